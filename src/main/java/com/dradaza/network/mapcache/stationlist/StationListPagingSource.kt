package com.dradaza.network.mapcache.stationlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dradaza.core.data.map.Station
import com.dradaza.network.base.Result

class StationListPagingSource(
    val stationListRepository: StationListRepository, val stationListRequestParams: StationListRequestParams
) : PagingSource<String, Station>() {
    /**
     * Refresh resumes at the previous key of the page nearest the anchor; with prevKey always null, refresh starts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Station>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Station> {
        return try {
            // A failed cast throws, and the catch below returns it as LoadResult.Error.
            val phoneStationList = stationListRequestParams.stationList as StationListRequestParams.PhoneStationList

            //Assign new page offset
            phoneStationList.pageOffset = params.key

            // The request reads the offset that was just written into the shared params.
            val result = stationListRepository.getStationList(stationListRequestParams)
            if (result is Result.Success) {
                val response: StationListResponse? = result.data
                response?.let {
                    // Paging only appends: prevKey is null, and a null offset from the response
                    // ends the list.
                    return LoadResult.Page(
                        response.stationList.stations, null, response.stationList.pageOffset
                    )
                }
            }
            //If no data was loaded return an error result
            LoadResult.Error(Exception())
        } catch (exception: Exception) {
            // Any failure while loading is returned as LoadResult.Error.
            LoadResult.Error(exception)
        }
    }
}
