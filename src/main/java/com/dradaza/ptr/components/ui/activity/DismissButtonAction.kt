/*
 * Dismiss-button callback: it runs the message's own dismiss action when one is set, and hides the
 * dialog only otherwise. With a custom action, the dialog stays open unless that action clears it.
 */
package com.dradaza.ptr.components.ui.activity

import com.dradaza.ptr.components.ui.PTRUIConfirmationMessage

internal class DismissButtonAction(
    private val message: PTRUIConfirmationMessage?,
    private val activity: ReportAProblemActivity
) : () -> Unit {

    override fun invoke() {
        if (message?.dismissButtonAction != null) {
            message?.dismissButtonAction?.invoke()
        } else {
            activity.reportAProblemWizardViewModel.hideConfirmationMessage()
        }
    }
}
