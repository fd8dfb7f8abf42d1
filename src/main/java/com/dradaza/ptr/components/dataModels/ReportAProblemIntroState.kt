/*
 * Immutable intro state holding the ordered steps; starts empty by default.
 */
package com.dradaza.ptr.components.dataModels

data class ReportAProblemIntroState(
    val steps: List<StepData> = emptyList()
)
