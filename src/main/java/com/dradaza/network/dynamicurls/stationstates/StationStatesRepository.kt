/*
 * Runs a station-states request for a caller-given URL through BaseRepository's executeOnIO.
 */
package com.dradaza.network.dynamicurls.stationstates

import com.dradaza.network.base.BaseRepository

class StationStatesRepository : BaseRepository() {
    suspend fun getStationStatesInfo(urlString : String) =
        executeOnIO(StationStatesRequest(urlString))
}
