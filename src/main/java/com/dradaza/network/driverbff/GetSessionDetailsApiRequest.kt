/*
 * Request for a single session's details, with the id in the path and the params as the body.
 */
package com.dradaza.network.driverbff

import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponse
import retrofit2.Call

class GetSessionDetailsApiRequest(
    private val sessionId: Long,
    private val requestParams: ChargingStatusRequestParams
) : BaseDriverBFFApiRequest<ChargingStatusResponse>() {
    /**
     * Gives null when no service is available; otherwise it returns a Call that has not been run
     * yet.
     */
    override fun getCall(): Call<ChargingStatusResponse>? =
        getService()?.get()?.getSessionDetails(sessionId, requestParams)
}
