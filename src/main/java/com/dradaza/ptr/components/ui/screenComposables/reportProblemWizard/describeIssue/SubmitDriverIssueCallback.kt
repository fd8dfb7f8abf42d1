package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import android.content.Context
import androidx.compose.runtime.State
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * Runs once the driver issue was created: the photo files of the submitted issues are no longer
 * needed and are deleted, then the wizard moves on (past the last step, which ends the flow).
 */
internal class SubmitDriverIssueCallback(
    private val navigator: StepWizardNavigator?,
    private val viewModel: ReportAProblemWizardViewModel,
    private val context: Context,
    private val selectedIssueData: State<IssueData?>
) : () -> Unit {

    override fun invoke() {
        viewModel.deleteIssueFiles(context, selectedIssueData.value)
        navigator?.onNext()
    }
}
