/*
 * Loads the driver's issues from the repository and publishes them as a nullable UI state flow of
 * CaseData. A call to loadCases reaches the private fetchDriverIssues, which sets loading, runs
 * the request in viewModelScope, and converts successful records with CaseData.fromPTRIssues. Two
 * LiveData streams carry one-off signals to the screen: one to load cases and one to go to the
 * report-a-problem flow. Each is posted as a fresh SingleUseEvent wrapping true. After loading,
 * updateCaseFeedback edits one case's feedback in the held list without a network call.
 * resetLoadCasesEvent clears the list back to null.
 */
package com.dradaza.ptr.components.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.network.base.Result
import com.dradaza.network.ptr.getDriverIssues.GetDriverIssuesResponse
import com.dradaza.ptr.components.dataModels.CaseData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.error.PTRError
import com.dradaza.ptr.repository.PTRRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class CaseListViewModel(
    private val adapter: PTRUIAdapter? = null,
) : BaseViewModel() {
    val tag: String = CaseListViewModel::class.java.getName()
    private val repository: PTRRepository = PTRRepository()

    /**
     * Changed only through showError; null means no error is shown.
     */
    private val mutableShowError = MutableStateFlow<PTRError?>(null)

    /**
     * Null means nothing has been loaded yet or the list was reset.
     */
    private val mutableCaseList = MutableStateFlow<PTRUiState<List<CaseData>>?>(null)
    public val caseList: StateFlow<PTRUiState<List<CaseData>>?>
        get() = mutableCaseList

    /**
     * postLoadCasesEvent posts here; the post itself does not fetch anything.
     */
    private val mutableLoadCasesEvent:MutableLiveData<SingleUseEvent<Boolean>> = MutableLiveData<SingleUseEvent<Boolean>>()

    public val loadCasesEvent: LiveData<SingleUseEvent<Boolean>>
        get() = mutableLoadCasesEvent

    private val mutableNavigateToReportAProblemEvent: MutableLiveData<SingleUseEvent<Boolean>> = MutableLiveData<SingleUseEvent<Boolean>>()

    public val navigateToReportAProblemEvent: LiveData<SingleUseEvent<Boolean>>
        get() = mutableNavigateToReportAProblemEvent


    /**
     * Read-only view of the error set through showError.
     */
    val showError: StateFlow<PTRError?> = mutableShowError

    private fun fetchDriverIssues() {
        val startTime = System.currentTimeMillis()
        // Set before launching so observers see loading right away; a later call overwrites
        // whatever an earlier one set.
        mutableCaseList.value = PTRUiState.loading()
        viewModelScope.launch {
            val result = repository.getDriverIssues()
            when (result) {
                is Result.Success -> {
                    // Null data from a successful call becomes an error state with no data and no
                    // exception.
                    if (result.data == null) {
                        adapter?.let {
                            mutableCaseList.value = PTRUiState.error(error = PTRError.buildGetDriverIssuesError(null, it))
                        }
                    } else result.data?.let {
                        Log.d("RESULT DRIVER ISSUES--->$it")
                        // The analytics call runs before the records are converted, so the tracked
                        // duration does not include the mapping.
                        if(it.isSuccess){
                            Log.d("RESULT DRIVER ISSUES--->${it.records}")
                            // call tracking API
                            AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                                "PTR API - Fetch Driver Issues",
                                System.currentTimeMillis() - startTime,
                                null
                            )
                            // Records are converted only on the success path; that list is what
                            // updateCaseFeedback later rewrites.
                            val cases: List<CaseData> = CaseData.fromPTRIssues(it.records)
                            mutableCaseList.value = PTRUiState.success(cases)
                        } else {
                            // The server answered without success: the error has no exception and
                            // no analytics call is made.
                            adapter?.let {
                                val error = PTRError.buildGetDriverIssuesError(null, it)
                                mutableCaseList.value = PTRUiState.error(error = error)
                            }
                        }
                    }
                }

                is Result.Error -> {
                    // State and analytics are updated only when an adapter exists; otherwise the
                    // state stays loading.
                    adapter?.let {
                        val error = PTRError.buildGetDriverIssuesError(result.exception, uiAdapter = it)
                        mutableCaseList.value = PTRUiState.error(error = error)
                        AnalyticsWrapper.mMainInstance.trackPTRApiStatus(
                            "PTR API - Fetch Driver Issues",
                            System.currentTimeMillis() - startTime,
                            result.exception
                        )
                    }
                }

                else -> {
                    // Any other Result type is only logged and leaves the loading state in place.
                    Log.d("RESULT DRIVER ISSUES--> Something went wrong $result")
                }
            }
        }
    }

    /**
     * Each call launches a new fetch without cancelling an earlier one, so whichever finishes last
     * sets the state.
     */
    public fun loadCases()
    {
        fetchDriverIssues()
    }

    /**
     * postValue can be called from any thread; observers get the new event later on the main
     * thread.
     */
    public fun postLoadCasesEvent() {
        mutableLoadCasesEvent.postValue(SingleUseEvent<Boolean>(true))
    }

    public fun postNavigateToReportAProbelmEvent()
    {
        mutableNavigateToReportAProblemEvent.postValue(SingleUseEvent<Boolean>(true))
    }

    /**
     * This clears the case list state to null; it does not touch the loadCasesEvent LiveData.
     */
    public fun resetLoadCasesEvent()
    {
        mutableCaseList.value = null
    }

    public fun showError(error: PTRError?) {
        mutableShowError.value = error
    }

    /**
     * Replaces the feedback of every case whose id matches, keeping the other cases as they are.
     * For example, with cases "1" and "2", the call ("2", "ok") returns case 1 unchanged and case
     * 2 with feedback "ok". If no data is held, the result is an empty list.
     */
    public fun updateCaseFeedback(caseId: String, feedback: String) {
        val updatedCaseList = mutableCaseList.value?.data?.map { case ->
            if (case.id == caseId) {
                case.copy(feedback = feedback)
            } else {
                case
            }
        } ?: emptyList()

        // The state always becomes success, even if it was loading or an error before this call.
        mutableCaseList.value = PTRUiState.success(updatedCaseList)
    }
}
