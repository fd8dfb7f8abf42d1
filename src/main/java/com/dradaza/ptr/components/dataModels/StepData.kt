/*
 * Immutable text for one step; number stays a string, never parsed.
 */
package com.dradaza.ptr.components.dataModels

data class StepData(
    val number: String,
    val title: String,
    val description: String
)
