package com.dradaza.network.dynamicurls

import com.dradaza.core.data.map.StationStatesInfoResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * These functions aren't meant to be used directly, but rather within a [BaseDynamicUrlRequest].
 */
interface DynamicUrlAPIService {

    @GET
    fun getStationStatesInfo(@Url url: String): Call<StationStatesInfoResponse>?

}
