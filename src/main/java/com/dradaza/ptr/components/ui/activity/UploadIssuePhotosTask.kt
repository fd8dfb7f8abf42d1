/*
 * Starts uploads for every photo in the issue data whose state is still loading. Each photo's
 * captured image is turned into a multipart body and handed to the view model together with its
 * subcategory. When the multipart cannot be built, the photo's state is updated to an error
 * instead, so the failure is recorded per photo rather than stopping the loop.
 */
package com.dradaza.ptr.components.ui.activity

import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRCameraCaptureUtils
import com.dradaza.ptr.error.PTRError

import com.dradaza.ptr.R

internal class UploadIssuePhotosTask(
    private val issueData: IssueData,
    private val activity: ReportAProblemActivity
) {

    fun run() {
        // Build the multipart for each submitted photo and initiate a request to upload it
        for (issue in issueData.subcategories) {
            for (photo in issue.photos) {
                // Photos in any other status are left untouched.
                if (PTRUiState.Status.LOADING == photo.state.status) {
                    val (filename, multipart) =
                        PTRCameraCaptureUtils.buildMultipartFromCapturedImage(
                            activity,
                            photo.uri
                        )
                    // Both the file name and the multipart body must be present. If either is
                    // null, no upload request is made for this photo.
                    if (filename != null && multipart != null) {
                        activity.reportAProblemWizardViewModel.uploadIssuePhoto(
                            issue,
                            photo,
                            multipart
                        )
                    } else {
                        // The error carries the localized upload-failed title and the
                        // cannot-restart-upload message from string resources.
                        val errorData = PTRError(
                            "",
                            activity.getString(R.string.file_upload_status_upload_failed),
                            activity.getString(R.string.file_upload_unable_to_restart_upload)
                        )
                        activity.reportAProblemWizardViewModel.updateIssuePhotos(
                            issue,
                            photo,
                            PTRUiState.error(errorData)
                        )
                    }
                }
            }
        }
    }
}
