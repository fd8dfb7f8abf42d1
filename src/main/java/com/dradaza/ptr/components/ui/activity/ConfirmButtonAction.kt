/*
 * Confirm-button callback for the confirmation dialog: it runs the message's own confirm action
 * when one is set, then hides the dialog through the view model in both cases.
 */
package com.dradaza.ptr.components.ui.activity

import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage

internal class ConfirmButtonAction(
    private val message: PTRUIConfirmationMessage?,
    private val activity: ReportAProblemActivity
) : () -> Unit {

    override fun invoke() {
        if (message?.confirmButtonAction != null) {
            message?.confirmButtonAction?.invoke()
            activity.reportAProblemWizardViewModel.hideConfirmationMessage()
        } else {
            activity.reportAProblemWizardViewModel.hideConfirmationMessage()
        }
    }
}
