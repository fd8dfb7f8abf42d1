/*
 * Composable that renders the report-a-problem wizard against the activity's view model and
 * finishes the activity once the wizard signals that its flow is done.
 */
package com.dradaza.ptr.components.ui.activity

import androidx.compose.runtime.Composable

import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.ReportAProblemWizard

internal class WizardContent(private val activity: ReportAProblemActivity) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ReportAProblemWizard(
            viewModel = activity.reportAProblemWizardViewModel,
            onFlowFinished = FinishActivityAction(activity)
        )
    }
}
