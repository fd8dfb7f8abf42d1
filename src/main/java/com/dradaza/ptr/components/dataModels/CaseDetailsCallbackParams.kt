package com.dradaza.ptr.components.dataModels

/************************************************************************************************
 * Enum class to hold callback parameters for case details
 *
 **********************************************************************************************/
enum class CaseDetailsCallbackParams(val type: String) {
    /**
     * The type string is the key passed back through the case details callback.
     */
    FEEDBACK(type = "feedback"),
}
