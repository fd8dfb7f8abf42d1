/*
 * Issues the station list and recently visited requests through the inherited executeOnIO,
 * returning a typed Result. Both paging sources call this repository once for each page load.
 */
package com.dradaza.network.mapcache.stationlist

import com.dradaza.core.data.map.RecentlyVisitedResponse
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class StationListRepository : BaseRepository() {
    suspend fun getStationList(stationListRequestParams: StationListRequestParams): Result<StationListResponse> {
        return executeOnIO(
            StationListApiRequest(stationListRequestParams)
        )
    }

    suspend fun getRecentlyVisitedStationList(recentlyVisitedRequestParams: RecentlyVisitedRequestParams): Result<RecentlyVisitedResponse> {
        return executeOnIO(
            RecentlyVisitedRequest(recentlyVisitedRequestParams)
        )
    }
}
