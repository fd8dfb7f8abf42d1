/*
 * Callback that closes the owning activity by calling finish on it.
 */
package com.dradaza.ptr.components.ui.activity

internal class FinishActivityAction(private val activity: ReportAProblemActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
