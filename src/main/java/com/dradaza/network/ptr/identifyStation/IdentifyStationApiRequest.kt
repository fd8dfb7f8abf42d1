/*
 * Wraps params in an identifyStation call; getCall returns null when service or its get() result
 * is null.
 */
package com.dradaza.network.ptr.identifyStation

import com.dradaza.network.ptr.PTRBaseApiRequest
import retrofit2.Call

class IdentifyStationApiRequest(private val params: IdentifyStationParams) : PTRBaseApiRequest<IdentifyStationResponse>() {
    override fun getCall(): Call<IdentifyStationResponse>? =
        service?.get()?.identifyStation(params)
}
