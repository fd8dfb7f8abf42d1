/*
 * Groups the spot operations: fetch the list near a location, delete by id, add and edit. Each
 * method wraps its params in a request object and hands it to the inherited executeOnIO.
 */
package com.dradaza.network.mapcache.myspots

import android.location.Location
import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class MySpotsRepository : BaseRepository() {
    /**
     * A null location is still wrapped and sent, because MySpotsRequestParams takes a nullable
     * Location.
     */
    suspend fun getMySpotsList(location: Location?) = executeOnIO(
        MySpotsRequest(
            MySpotsRequestParams(location)
        )
    )

    suspend fun deleteMySpot(id: Long) = executeOnIO(
        DeleteMySpotRequest(
            DeleteMySpotRequestParam(id)
        )
    )

    suspend fun addNewMySpot(param: AddMySpotRequestParam) = executeOnIO(AddMySpotRequest(param))

    suspend fun editNewMySpot(param: EditMySpotRequestParam) = executeOnIO(EditMySpotRequest(param))
}
