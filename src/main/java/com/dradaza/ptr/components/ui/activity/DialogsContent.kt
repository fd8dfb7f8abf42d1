/*
 * Composes the wizard screen and layers the loading, error, info and confirmation dialogs over it,
 * all driven by state from the activity's view model. Each value is read with collectAsState, so a
 * change in the view model recomposes this content. Every alert dialog is visible only while its
 * value is non-null. Its button callbacks clear that value through the view model, which hides the
 * dialog on the next recomposition.
 */
package com.dradaza.ptr.components.ui.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPOkAlertDialog
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.screenComposables.CPLoadingDialog
import com.dradaza.ptr.components.ui.screenComposables.PTRKeyboardAwareView

import unnamed.CPTheme

internal class DialogsContent(private val activity: ReportAProblemActivity) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Called inside a lambda: a class passed itself as a composable function type has no
        // Function2 bridge for the runtime to invoke.
        PTRKeyboardAwareView { WizardContent(activity = activity)() }

        val showLoadingDialog by activity.reportAProblemWizardViewModel.showLoading.collectAsState()
        val loadingMessageText by activity.reportAProblemWizardViewModel.loadingMessage.collectAsState()

        // When the flag is false, the loading dialog is left out of composition entirely rather
        // than composed hidden.
        if(showLoadingDialog) {
            CPLoadingDialog(
                isLoadingDialog = showLoadingDialog,
                loadingText = loadingMessageText
            )
        }

        // A non-null error opens the dialog, and ShowErrorAction clears it by passing null back to
        // the view model.
        val error by activity.reportAProblemWizardViewModel.showError.collectAsState()
        // An error without its own title falls back to the localized generic error title.
        CPOkAlertDialog(
            visible = error != null,
            title = error?.title ?: stringResource(id = R.string.alert_dialog_error_title),
            message = error?.message,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = CPTheme.dimensions.paddingXXExtraLarge),
            onConfirm = ShowErrorAction(activity)
        )

        val infoMessage by activity.reportAProblemWizardViewModel.infoMessage.collectAsState()
        CPOkAlertDialog(
            visible = infoMessage != null,
            title = infoMessage?.title ?: stringResource(
                id = R.string.alert_dialog_info_message_title
            ),
            message = infoMessage?.message,
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = CPTheme.dimensions.paddingXXExtraLarge),
            onConfirm = HideInfoMessageAction(activity)
        )

        val confirmationMessage by activity.reportAProblemWizardViewModel.confirmationMessage.collectAsState()
        // Both action objects capture the confirmation message read in this composition, so a
        // newer message gets fresh actions on recomposition. A missing confirm label falls back to
        // the OK string resource.
        CPCTADialog(
            visible = confirmationMessage != null,
            title = confirmationMessage?.title ?: stringResource(
                id = R.string.alert_dialog_info_message_title
            ),
            message = confirmationMessage?.message,
            confirmButtonText = confirmationMessage?.confirmButtonText ?: activity.getString(
                R.string.button_title_ok
            ),
            dismissButtonText = confirmationMessage?.dismissButtonText ?: "",
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = CPTheme.dimensions.paddingXXExtraLarge),
            onConfirm = ConfirmButtonAction(confirmationMessage, activity),
            onDismiss = DismissButtonAction(confirmationMessage, activity)
        )
    }
}
