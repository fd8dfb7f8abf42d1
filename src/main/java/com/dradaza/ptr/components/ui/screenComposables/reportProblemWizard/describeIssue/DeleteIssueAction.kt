package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import android.content.Context
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * Asks before removing a whole issue from the report; on confirm the view model removes it and
 * deletes its photo files. The dialog has no title, like the exit confirmation.
 */
internal class DeleteIssueAction(
    private val message: String,
    private val confirmButtonText: String,
    private val dismissButtonText: String,
    private val viewModel: ReportAProblemWizardViewModel,
    private val context: Context,
    private val issue: Issue
) : () -> Unit {

    override fun invoke() {
        viewModel.showConfirmationMessage(
            PTRUIConfirmationMessage(
                title = "",
                message = message,
                confirmButtonText = confirmButtonText,
                confirmButtonAction = { viewModel.deleteIssueItem(context, issue) },
                dismissButtonText = dismissButtonText
            )
        )
    }
}
