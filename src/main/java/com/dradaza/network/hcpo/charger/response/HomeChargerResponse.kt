/*
 * Holds a user's home charger list and fetches it asynchronously. getAsync starts a request for
 * the session's active user. On success it records in analytics whether any charger exists, then
 * forwards the response. Failures pass straight to the listener.
 */
package com.dradaza.network.hcpo.charger.response

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.hcpo.charger.GetHomeChargersRequestHCPO
import com.google.gson.annotations.SerializedName

data class HomeChargerResponse(@SerializedName("data") val chargers: List<Charger>) {

    /**
     * Id of the first charger, or "-1" when the list is empty.
     */
    val deviceId: String
        get() = if (chargers.isNotEmpty()) chargers[0].deviceId else "-1"


    companion object {
        fun getAsync(listener: NetworkCallbackCP<HomeChargerResponse>?): GetHomeChargersRequestHCPO = GetHomeChargersRequestHCPO(CPNetwork.instance.sessionDetails().activeUserId).also {
            it.makeAsync(object : NetworkCallbackCP<HomeChargerResponse>() {
                override fun success(response: HomeChargerResponse?) {
                    // A null response or list counts as zero, so analytics is set to false.
                    val size = response?.chargers?.size ?: 0
                    if (size > 0) {
                        AnalyticsWrapper.mMainInstance.setUserHomeCharger(true)
                    } else {
                        AnalyticsWrapper.mMainInstance.setUserHomeCharger(false)
                    }
                    listener?.success(response)
                }

                override fun failure(error: NetworkErrorCP) {
                    listener?.failure(error)
                }
            })
        }
    }

}
