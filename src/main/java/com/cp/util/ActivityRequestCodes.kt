package com.cp.util

/**
 * Activity Request codes
 */
object ActivityRequestCodes {

    /**
     * Results are matched by this value, so no other request code may reuse it.
     */
    const val MAC_ADDRESS_FILTER = 100000
}
