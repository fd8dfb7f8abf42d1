/*
 * Handles the result of a tax-info save request. Either outcome is first reported to analytics
 * with the caller's source; success then posts true to the view model's saved-flag LiveData, and
 * failure forwards the error's type, code and message to the view model.
 */
package com.cp.ui.activity.account.profile.viewmodel

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.account.taxInfo.SaveTaxInfoResponse
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.util.AnalyticsUtil

class MexicanEntryViewModelSaveTaxInfoCallback(val source: String, private val viewModel: MexicanEntryViewModel) :
    NetworkCallbackCP<SaveTaxInfoResponse>() {
    override fun success(response: SaveTaxInfoResponse) {
        // The third argument is false here and true in the update callback; otherwise the two
        // callbacks match.
        AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Saved", "SUCCESS", false, source)
        // postValue can be called off the main thread; observers receive the value later on the
        // main thread.
        viewModel.taxInfoSavedLiveData.postValue(true)
    }

    override fun failure(error: NetworkErrorCP) {
        // The status comes from the error instead of the fixed SUCCESS label used on success.
        AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Saved", AnalyticsUtil.getEventStatusFromThrowable(error), false, source)
        viewModel.postError(error.errorType, error.errorCode, error.message)
    }
}
