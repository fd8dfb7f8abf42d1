/*
 * Pages the recently visited stations by string offset keys. load writes each key into the shared
 * request params, asks StationListRepository for a page, and maps the result to a Page or an
 * Error. Paging only ever runs forward, because prevKey is always null.
 */
package com.dradaza.network.mapcache.stationlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dradaza.core.data.map.RecentlyVisitedResponse
import com.dradaza.core.data.map.Station
import com.dradaza.network.base.Result

class RecentlyVisitedListPagingSource(
    private val stationListRepository: StationListRepository,
    private val recentlyVisitedRequestParams: RecentlyVisitedRequestParams = RecentlyVisitedRequestParams(
        DEFAULT_PAGE_SIZE,
        null
    )
) : PagingSource<String, Station>() {

    /**
     * Sentinel key that ends paging: a load with this key never reaches the network.
     */
    private val OFFSET_CODE_LAST_PAGE = "last_page"

    /**
     * Refresh uses the nextKey of the page nearest the anchor, so it reloads from the page after
     * the one being viewed rather than from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Station>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey
        }
    }

    /**
     * Lets Paging accept a nextKey equal to an earlier key without treating it as an error.
     */
    override val keyReuseSupported: Boolean = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Station> {
        return try {
            val recentlyVisited = recentlyVisitedRequestParams.recentlyVisited

            // A load with the sentinel key returns Error straight away instead of issuing another
            // request.
            if (OFFSET_CODE_LAST_PAGE == params.key) {
                //if the page key is last page, it means page is already fetched, request is made for last page
                return LoadResult.Error(Exception())
            }

            //Assign new page offset
            recentlyVisited.pageOffset = params.key

            // The same params object serves every load, and its pageOffset is overwritten each
            // time. The first load has a null key, so it sends a null offset.
            val result =
                stationListRepository.getRecentlyVisitedStationList(recentlyVisitedRequestParams)
            if (result is Result.Success) {
                val response: RecentlyVisitedResponse? = result.data
                // A page is emitted only when stations exist; its nextKey is the offset from the
                // response.
                if (response != null && response.recentlyVisited.stations.isNotEmpty()) {
                    return LoadResult.Page(
                        response.recentlyVisited.stations,
                        null,
                        response.recentlyVisited.pageOffset
                    )
                }
                // A null or empty response gives an empty page with a null nextKey, which stops
                // further appends.
                return LoadResult.Page(
                    data = ArrayList(),
                    prevKey = null,
                    nextKey = null
                )

            } else {
                // Any non-success Result becomes a generic Error with no cause.
                LoadResult.Error(Exception())
            }
        } catch (exception: Exception) {
            // A thrown exception, including one from the repository call, becomes an Error
            // carrying it.
            LoadResult.Error(exception)
        }
    }
}

/**
 * Passed as the first argument of the default RecentlyVisitedRequestParams.
 */
private const val DEFAULT_PAGE_SIZE = 10
