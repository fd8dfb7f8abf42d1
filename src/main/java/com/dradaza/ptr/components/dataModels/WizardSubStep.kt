package com.dradaza.ptr.components.dataModels

import androidx.compose.runtime.Composable
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator

/**
 * Unlike WizardStep, content is required and a sub-step cannot hold further sub-steps.
 */
data class WizardSubStep(
    val title: String,  // The title of the sub-step
    val content: @Composable (StepWizardNavigator) -> Unit  // The composable content for this sub-step
)
