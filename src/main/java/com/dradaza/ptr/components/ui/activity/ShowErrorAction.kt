/*
 * OK callback of the error dialog, calling showError with null to dismiss the error.
 */
package com.dradaza.ptr.components.ui.activity

internal class ShowErrorAction(private val activity: ReportAProblemActivity) : () -> Unit {

    override fun invoke() {
        activity.reportAProblemWizardViewModel.showError(null)
    }
}
