package com.dradaza.ptr.components.dataModels

import androidx.compose.runtime.Composable
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator

/**
 * Both content and subSteps default to null, and nothing here requires a step to set either.
 */
data class WizardStep(
    val title: String,  // The title of the step
    val content: (@Composable (StepWizardNavigator) -> Unit)? = null,  // The composable content for this step
    val subSteps: List<WizardSubStep>? = null  // A list of sub-steps (if any) under this step
)
