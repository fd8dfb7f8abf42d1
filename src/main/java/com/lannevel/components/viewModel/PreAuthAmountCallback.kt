/*
 * Reports the result of a pre-auth amount request to StationDetailViewModel through resultData.
 * The value is a pair of the amount this callback was built with and the response. A success is
 * forwarded only when the amount value is present.
 */
package com.lannevel.components.viewModel

import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP

class PreAuthAmountCallback internal constructor(val amount: CurrencyAmount?, private val model: StationDetailViewModel) :
    NetworkCallbackCP<PreAuthAmountResponse?>() {
    // NOTE: any failure, including a missing amount, posts the amount with a null pre-auth response.
    override fun success(preAuthAmountResponse: PreAuthAmountResponse?) {
        // The safe call treats a null CurrencyAmount and a null inner amount the same way.
        if (amount?.amount == null) {
            failure(NetworkErrorCP.emptyResponse())
        } else {
            model.resultData.postValue(SingleUseEvent(Pair(amount, preAuthAmountResponse)))
        }
    }

    override fun failure(error: NetworkErrorCP) {
        // The cast fixes the second element type to PreAuthAmountResponse?, matching the pair
        // posted on success.
        model.resultData.postValue(SingleUseEvent(Pair(amount, null as PreAuthAmountResponse?)))
    }
}
