/*
 * Turns a full URL into a station-states call on the dynamic-URL service.
 */
package com.dradaza.network.dynamicurls.stationstates

import com.dradaza.core.data.map.StationStatesInfoResponse
import com.dradaza.network.dynamicurls.BaseDynamicUrlRequest

/**
 * Data request object for [StationStatesInfoResponse]
 */
class StationStatesRequest(var strUrl: String) : BaseDynamicUrlRequest<StationStatesInfoResponse>() {
    /**
     * strUrl is read only when getCall runs, so reassigning it beforehand changes the target.
     */
    override fun getCall() = getService()?.get()?.getStationStatesInfo(strUrl)
}
