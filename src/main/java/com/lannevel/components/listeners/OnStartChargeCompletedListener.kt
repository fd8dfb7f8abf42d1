/*
 * Callback reporting whether a start-charge attempt finished successfully.
 */
package com.lannevel.components.listeners

interface OnStartChargeCompletedListener {

    fun onStartChargingCompeted(success: Boolean)
}
