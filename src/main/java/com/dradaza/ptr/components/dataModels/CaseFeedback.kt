/*
 * Pairs each feedback constant with a display string.
 */
package com.dradaza.ptr.components.dataModels

//Feedback types for case submission
enum class CaseFeedback(val type: String) {
    NONE("None"),
    SATISFIED("Satisfied"),
    NOT_SATISFIED("Not Satisfied");

    companion object {
        fun fromType(type: String): CaseFeedback? {
            // Case-sensitive exact match; unknown text gives null, not NONE.
            return entries.find { it.type == type }
        }
    }
}
