/*
 * Exposes suspend entry points for place details and autocomplete. Each builds one request object
 * and runs it through BaseRepository's executeOnIO.
 */
package com.dradaza.network.googleplaces

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.googleplaces.GooglePlaceDetailsRequest.GooglePlaceDetailsRequest
import com.dradaza.network.googleplaces.GooglePlacesAutoCompleteRequest.GooglePlacesAutoCompleteRequest

class GooglePlacesRepository : BaseRepository() {
    suspend fun fetchGooglePlaceDetail(placeId: String) =
        executeOnIO(GooglePlaceDetailsRequest(placeId))

    suspend fun getSearchAutoCompletion(query: String) =
        executeOnIO(GooglePlacesAutoCompleteRequest(query))
}
