package com.dradaza.ptr.components.dataModels

//status types for the given case. Maps to server-side values and supplied given type.
enum class CaseStatus(val type: String) {
    UNKNOWN ("unknown"),
    OPEN("Open"),
    IN_PROGRESS("In Progress"),
    RESOLVED("Resolved"),
    CLOSED("Closed"),
    ;

    companion object {
        /**
         * Unmatched or differently cased values fall back to UNKNOWN, so this never returns null.
         */
        fun fromType(type: String): CaseStatus {
            return entries.find { it.type == type } ?: UNKNOWN
        }
    }
}
