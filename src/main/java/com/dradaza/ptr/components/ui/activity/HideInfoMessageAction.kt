/*
 * OK callback of the info dialog, clearing the info message through the view model.
 */
package com.dradaza.ptr.components.ui.activity

internal class HideInfoMessageAction(private val activity: ReportAProblemActivity) : () -> Unit {

    override fun invoke() {
        activity.reportAProblemWizardViewModel.hideInfoMessage()
    }
}
