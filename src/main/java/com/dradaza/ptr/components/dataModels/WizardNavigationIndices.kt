package com.dradaza.ptr.components.dataModels

//Define a data class representing the indices of the step and its sub-steps
data class  WizardNavigationIndices(
    val stepIndex: Int,  // The index of the main step
    val subStepIndex: Int?,  // The index of the sub-step, or null if it's a top-level step
)
