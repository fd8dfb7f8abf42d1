/*
 * Collects UI state emissions and maps each one's status to the activity's result code.
 */
package com.dradaza.ptr.components.ui.activity

import android.app.Activity

import com.dradaza.ptr.components.ui.PTRUiState

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val activity: ReportAProblemActivity) :
    FlowCollector<PTRUiState<*>?> {

    override suspend fun emit(value: PTRUiState<*>?) {
        handleState(value)
    }

    private suspend fun handleState(state: PTRUiState<*>?) {
        // SUCCESS also refreshes the options menu and sets result 1, and ERROR sets
        // RESULT_CANCELED. Any other status, or a null state, sets 3.
        when {
            (state?.status == PTRUiState.Status.SUCCESS) -> {
                activity.invalidateOptionsMenu()
                activity.setResult(1)
            }
            (state?.status == PTRUiState.Status.ERROR) -> activity.setResult(Activity.RESULT_CANCELED)
            else -> activity.setResult(3)
        }
    }
}
