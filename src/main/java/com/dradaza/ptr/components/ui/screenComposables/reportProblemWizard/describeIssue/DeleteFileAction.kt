/*
 * Function object used as the delete handler for an issue's photos. Each call builds a new
 * confirmation message and hands it to the view model to show, so nothing is removed until the
 * user confirms. The captured issue, scope and context decide what is removed and where the file
 * deletion runs.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import android.content.Context
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssuePhoto
import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.dradaza.ptr.components.util.PTRFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asks before removing one photo from an issue. On confirm the photo leaves the issue first, then
 * its file is deleted in the given scope; dismissing keeps both.
 */
internal class DeleteFileAction(
    private val title: String,
    private val message: String,
    private val confirmButtonText: String,
    private val dismissButtonText: String,
    private val viewModel: ReportAProblemWizardViewModel,
    private val issue: Issue,
    private val coroutineScope: CoroutineScope,
    private val context: Context
) : (IssuePhoto) -> Unit {

    override fun invoke(photo: IssuePhoto) {
        // The photo is removed from the issue synchronously inside the confirm action, before the
        // launch, so the issue changes even while the file deletion is still pending.
        viewModel.showConfirmationMessage(
            PTRUIConfirmationMessage(
                title = title,
                message = message,
                confirmButtonText = confirmButtonText,
                confirmButtonAction = {
                    viewModel.deletePhoto(issue, photo)
                    coroutineScope.launch {
                        // The deletion runs in the given scope, so if that scope is cancelled
                        // before the coroutine runs, the file stays on disk.
                        PTRFileUtils.deleteFile(context, photo.uri)
                    }
                },
                dismissButtonText = dismissButtonText
            )
        )
    }
}
