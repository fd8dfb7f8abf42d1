/*
 * Holds the state behind a case-details screen as state flows: a loading flag and message, an
 * error, the current issue id, and the fetched case. getDriverIssueDetails puts the case into
 * loading, fetches through the repository in viewModelScope, and settles it as success or error,
 * reporting the call duration to analytics. Error states and key-based loading messages are built
 * only when a PTRUIAdapter was supplied. updateCaseFeedback edits the stored case afterwards.
 */
package com.dradaza.ptr.components.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.network.base.Result
import com.dradaza.ptr.components.dataModels.CaseData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.components.util.StringResourceKey
import com.dradaza.ptr.error.PTRError
import com.dradaza.ptr.repository.PTRRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CaseDetailsViewModel(private val uiAdapter: PTRUIAdapter? = null) : BaseViewModel() {
    val tag: String = CaseDetailsViewModel::class.java.name
    private val repository = PTRRepository()

    private val mutableShowLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showLoading: StateFlow<Boolean> = mutableShowLoading

    private val mutableLoadingMessage: MutableStateFlow<String> = MutableStateFlow("")
    val loadingMessage: StateFlow<String> = mutableLoadingMessage

    private val mutableShowError: MutableStateFlow<PTRError?> = MutableStateFlow(null)
    val showError: StateFlow<PTRError?> = mutableShowError

    private val mutableIssueId: MutableStateFlow<String?> = MutableStateFlow(null)
    val issueId: StateFlow<String?> = mutableIssueId

    /**
     * Exposed read-only through getCase; null until the first fetch starts.
     */
    private val mutableCase: MutableStateFlow<PTRUiState<CaseData>?> = MutableStateFlow(null)

    fun showLoading(message: String) {
        mutableLoadingMessage.value = message
        mutableShowLoading.value = true
    }

    /**
     * Without a uiAdapter the key cannot be resolved, so nothing changes and no loader is shown.
     */
    fun showLoading(key: StringResourceKey) {
        uiAdapter?.let {
            mutableLoadingMessage.value = uiAdapter.getString(key)
            mutableShowLoading.value = true
        }
    }

    fun getDriverIssueDetails(issueId: String) {
        // The timer starts before launching, so the tracked duration includes coroutine dispatch
        // as well as the network call.
        val startTimeApiCall = System.currentTimeMillis()
        mutableCase.value = PTRUiState.loading()
        viewModelScope.launch {
            when (val result = repository.getDriverIssueDetails(issueId)) {
                is Result.Success ->
                    if (result.data == null) {
                        // A success without data becomes an error state only when an adapter
                        // exists. Otherwise the case stays in loading.
                        uiAdapter?.let {
                            val error = PTRError.buildGetDriverIssueDetailsError(error = null, uiAdapter = uiAdapter)
                            mutableCase.value = PTRUiState.error(error)
                        }
                    } else result.data?.let {
                        Log.d("RESULT DRIVER ISSUES--->${result.data}")
                        // Success needs both the response flag and at least one record; only the
                        // first record is turned into CaseData.
                        if (it.isSuccess && !it.records.isNullOrEmpty()) {
                            Log.d("RESULT DRIVER ISSUES--->${it.records}")
                            mutableCase.value = PTRUiState.success(CaseData.fromPTRIssue(it.records.first()))
                            AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                                "PTR API - Fetch Driver Issue Details",
                                System.currentTimeMillis() - startTimeApiCall,
                                null
                            )
                        } else {
                            // An unsuccessful response or an empty record list gets the same error
                            // as missing data, without a cause. Unlike the other outcomes, no
                            // analytics event is sent here.
                            uiAdapter?.let {
                                val error = PTRError.buildGetDriverIssueDetailsError(error = null, uiAdapter = uiAdapter)
                                mutableCase.value = PTRUiState.error(error)
                            }
                        }
                    }

                is Result.Error -> {
                    // The repository exception is passed both into the built error and to
                    // analytics. Both are skipped when no adapter is present.
                    uiAdapter?.let {
                        val error = PTRError.buildGetDriverIssueDetailsError(error = result.exception, uiAdapter = uiAdapter)
                        mutableCase.value = PTRUiState.error(error)
                        AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                            "PTR API - Fetch Driver Issue Details",
                            System.currentTimeMillis() - startTimeApiCall,
                            result.exception
                        )
                    }
                }

                else -> Log.d("RESULT DRIVER ISSUES--->Something went wrong $result")
            }
        }
    }

    /**
     * Clears the message too, so a later showLoading with no new message won't show stale text.
     */
    fun hideLoading() {
        mutableShowLoading.value = false
        mutableLoadingMessage.value = ""
    }

    fun getCase(): StateFlow<PTRUiState<CaseData>?> = mutableCase.asStateFlow()

    fun setCurrentIssueId(issueId: String?) {
        mutableIssueId.value = issueId
    }

    fun showError(error: PTRError?) {
        mutableShowError.value = error
    }

    /**
     * The result is always wrapped as success, whatever the previous state was. If no case data is
     * held, the new state carries null data.
     */
    fun updateCaseFeedback(feedback: String) {
        val currentCase = mutableCase.value?.data
        mutableCase.value = PTRUiState.success(currentCase?.copy(feedback = feedback))
    }
}
