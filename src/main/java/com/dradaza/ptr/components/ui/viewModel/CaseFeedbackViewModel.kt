/*
 * Sends a driver's feedback on an issue through the repository and publishes the outcome as a
 * nullable UI state flow. A caller invokes submitCaseFeedback, which logs the params and passes
 * them to updateDriverIssueDetails. That method sets a loading state at once, then runs the
 * request in viewModelScope and maps the repository Result to a success or error state that
 * carries the submitted params. Error states can only be built through the adapter, so with no
 * adapter every failure path leaves the state at loading. The showError flow is separate and
 * changes only when a caller sets it.
 */
package com.dradaza.ptr.components.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.network.base.Result
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueResponse
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.error.PTRError
import com.dradaza.ptr.repository.PTRRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class CaseFeedbackViewModel(
    private val adapter: PTRUIAdapter? = null,
) : BaseViewModel() {
    val tag: String = CaseFeedbackViewModel::class.java.getName()
    /**
     * Each view model instance builds its own repository rather than receiving one.
     */
    private val repository: PTRRepository = PTRRepository()

    /**
     * Holds the error the screen should show; null means none, and only showError changes it.
     */
    private val mutableShowError = MutableStateFlow<PTRError?>(null)
    val showError: StateFlow<PTRError?> = mutableShowError

    //Case Feedback
    private val mutableCaseFeedback =
        MutableStateFlow<PTRUiState<UpdateDriverIssueParams>?>(null)
    /**
     * Stays null until the first submission; success and error states carry the params that were
     * sent, not anything from the response.
     */
    public val caseFeedback: StateFlow<PTRUiState<UpdateDriverIssueParams>?>
        get() = mutableCaseFeedback

    fun updateDriverIssueDetails(params: UpdateDriverIssueParams) {
        // Captured before the loading state and the launch, so the reported duration in
        // milliseconds covers the whole round trip.
        val startTime = System.currentTimeMillis()
        // Set synchronously, so observers see loading before the coroutine even starts.
        mutableCaseFeedback.value = PTRUiState.loading()
        viewModelScope.launch {
            val result = repository.updateDriverIssueDetails(params)
            when (result) {
                is Result.Success -> {
                    // A successful call with null data is handled like a failure with no
                    // exception.
                    if (result.data == null) {
                        adapter?.let {
                            mutableCaseFeedback.value = PTRUiState.error(
                                error = PTRError.buildUpdateDriverIssueDetailsError(null, it), data = params
                            )
                        }
                    } else result.data?.let {
                        Log.d("RESULT UPDATE DRIVER ISSUE DETAILS--->$it")
                        // Only the first element of the response list decides the outcome; an
                        // empty list goes to the error branch.
                        if (it.isNotEmpty() && (it.first() as UpdateDriverIssueResponse).isSuccess) {
                            Log.d("RESULT UPDATE DRIVER ISSUE DETAILS--->$it")
                            // Analytics runs only after the success state is set. For example, a
                            // start of 1000 ms and a finish at 1350 ms report 350 with no
                            // exception.
                            mutableCaseFeedback.value =
                                PTRUiState.success(
                                    data = params
                                )
                            // call tracking API
                            AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                                "PTR API - Case Feedback",
                                System.currentTimeMillis() - startTime,
                                null
                            )
                        } else {
                            // The server answered but did not report success, so the error carries
                            // no exception and no analytics call is made on this path.
                            adapter?.let {
                                val error =
                                    PTRError.buildUpdateDriverIssueDetailsError(null, it)
                                mutableCaseFeedback.value =
                                    PTRUiState.error(
                                        error = error,
                                        data = params
                                    )
                            }
                        }
                    }
                }

                is Result.Error -> {
                    // The exception goes both to the error builder and to analytics, but only when
                    // an adapter exists.
                    adapter?.let {
                        val error =
                            PTRError.buildUpdateDriverIssueDetailsError(result.exception, uiAdapter = it)
                        mutableCaseFeedback.value = PTRUiState.error(
                            error = error,
                            data = params
                        )
                        // call tracking API with exception
                        AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                            "PTR API - Case Feedback",
                            System.currentTimeMillis() - startTime,
                            result.exception
                        )
                    }
                }

                else -> {
                    // Any other Result type is only logged, and the state keeps whatever the
                    // method last set, which is loading.
                    Log.d("RESULT UPDATE DRIVER ISSUE DETAILS--> Something went wrong $result")
                }
            }
        }
    }

    public fun showError(error: PTRError?) {
        mutableShowError.value = error
    }

    /**
     * Callers should use this entry point; it only logs the data before delegating.
     */
    public fun submitCaseFeedback(data: UpdateDriverIssueParams) {
        Log.d("submitCaseFeedback $data")
        updateDriverIssueDetails(data)
    }
}
