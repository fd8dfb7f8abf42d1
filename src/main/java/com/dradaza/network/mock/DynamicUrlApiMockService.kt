/*
 * Implements DynamicUrlAPIService by holding the given real service as a delegate and forwarding
 * each getStationStatesInfo call to it, returning whatever Call the delegate gives, null included.
 */
package com.dradaza.network.mock

import com.dradaza.core.data.map.StationStatesInfoResponse
import com.dradaza.network.dynamicurls.DynamicUrlAPIService
import retrofit2.Call

class DynamicUrlApiMockService(
    realService: DynamicUrlAPIService,
    private val loadResponseFromJunitTestAsset: Boolean = false
) : DynamicUrlAPIService {

    private val mDelegate: DynamicUrlAPIService = realService

    override fun getStationStatesInfo(url: String): Call<StationStatesInfoResponse>? {
        // Delegates to the real service
        return mDelegate.getStationStatesInfo(url)
    }
}
