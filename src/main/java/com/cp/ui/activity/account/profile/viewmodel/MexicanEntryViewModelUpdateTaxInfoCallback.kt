/*
 * Handles the result of a tax-info update request, which returns the same response type as a save.
 * Each outcome is reported to analytics with the caller's source; success posts true to the view
 * model's saved flag and failure passes the error details on to the view model.
 */
package com.cp.ui.activity.account.profile.viewmodel

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.account.taxInfo.SaveTaxInfoResponse
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.util.AnalyticsUtil

class MexicanEntryViewModelUpdateTaxInfoCallback(val source: String, private val viewModel: MexicanEntryViewModel) :
    NetworkCallbackCP<SaveTaxInfoResponse>() {
    override fun success(response: SaveTaxInfoResponse) {
        // Same event name as a save, but the third argument is true, which is what tells the two
        // apart in analytics.
        AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Saved", "SUCCESS", true, source)
        viewModel.taxInfoSavedLiveData.postValue(true)
    }

    override fun failure(error: NetworkErrorCP) {
        AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Saved", AnalyticsUtil.getEventStatusFromThrowable(error), true, source)
        viewModel.postError(error.errorType, error.errorCode, error.message)
    }
}
