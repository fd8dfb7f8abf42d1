/*
 * Retrofit interface for the driver BFF endpoints; both calls POST a body serialized by the
 * manager's Gson converter.
 */
package com.dradaza.network.driverbff

import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyRequestParams
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DriverBFFApiService {

    @POST("v1/sessions")
    fun getMonthlyChargingActivities(
        @Body chargingActivityMonthly: GetChargingActivityMonthlyRequestParams
    ): Call<GetChargingActivityMonthlyResponse>

    /**
     * The sessionId fills the path segment, so 42 posts to v1/sessions/42 relative to the base
     * URL.
     */
    @POST("v1/sessions/{sessionId}")
    fun getSessionDetails(
        @Path("sessionId") sessionId: Long,
        @Body requestBody: ChargingStatusRequestParams
    ): Call<ChargingStatusResponse>
}
