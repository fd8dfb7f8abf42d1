package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import androidx.fragment.app.FragmentManager
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssuePhoto
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * A tap on a photo whose upload failed retries it: the photo goes back to LOADING and the hosting
 * activity is asked to restart the uploads, which sends every LOADING photo again. Photos in any
 * other state are left alone. Without a FragmentManager (no hosting activity, as in a preview)
 * nothing would run the upload, so the tap does nothing.
 */
internal class IssuePhotoAction(
    private val viewModel: ReportAProblemWizardViewModel,
    private val issue: Issue,
    private val fragmentManager: FragmentManager?
) : (IssuePhoto) -> Unit {

    override fun invoke(photo: IssuePhoto) {
        if (fragmentManager == null || photo.state.status != PTRUiState.Status.ERROR) return
        viewModel.updateIssuePhotos(issue, photo, PTRUiState.loading())
        viewModel.postRestartReportedPhotosUploadEvent()
    }
}
