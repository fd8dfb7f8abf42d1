/*
 * Holds a composable lambda that shows PermissionRequiredView with the camera access title and the
 * first message paragraph, backed by a new ReportAProblemWizardViewModel.
 */
package com.dradaza.ptr.components.ui.screenComposables.permissionRequired

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

class PermissionRequiredViewLambda {
    companion object {
        /**
         * The view model is built inside the lambda body and is not remembered, so each time the
         * lambda runs it builds another one.
         */
        val instance: @Composable () -> Unit = {
            PermissionRequiredView(
                viewModel = ReportAProblemWizardViewModel(),
                title = stringResource(R.string.ptr_camera_access_required_title),
                body = stringResource(R.string.ptr_camera_access_required_message_para_first)
            )
        }
    }
}
