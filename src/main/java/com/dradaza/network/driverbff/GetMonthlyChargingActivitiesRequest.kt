/*
 * Request that loads monthly charging activities by sending the stored params to POST v1/sessions.
 */
package com.dradaza.network.driverbff

import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse
import retrofit2.Call

class GetMonthlyChargingActivitiesRequest(private val monthlyChargingActivityRequestBody: GetChargingActivityMonthlyRequestParams) :
    BaseDriverBFFApiRequest<GetChargingActivityMonthlyResponse>() {
    /**
     * Gives null if the service is unavailable; it only creates the Call and does not run it.
     */
    override fun getCall(): Call<GetChargingActivityMonthlyResponse>? =
        getService()?.get()?.getMonthlyChargingActivities(
            monthlyChargingActivityRequestBody
        )
}
