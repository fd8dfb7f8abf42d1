/*
 * Backs a location search screen: typed text becomes Google Places autocomplete rows, and an empty
 * query shows a "My Location" row followed by saved recent places. A tapped row is resolved to
 * place details, saved to shared prefs, tracked in analytics and published as a result Intent on
 * searchedAddressLiveData. A device location is reverse-geocoded into an Address, which
 * parseAddressDTO reshapes into the same place-details form and publishes the same way. A
 * URI-shaped query carrying station_id instead fetches a station summary and publishes it under
 * its own extra, or raises an error event. The predictions list is shared state:
 * fetchGooglePlaceDetail reads rows by itemPosition, so predictions must match the rows currently
 * shown.
 */
package com.cp.viewmodels

import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.StationSummary
import com.dradaza.core.data.map.StationSummaryInfo
import com.dradaza.cpuicomponents.molecule.search.CPSearchListItemData
import com.dradaza.data.places.Address
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse
import com.dradaza.network.googleplaces.GooglePlacesRepository
import com.dradaza.network.googleplaces.Prediction
import com.dradaza.network.manager.GeocoderManager
import com.dradaza.network.mapcache.stationinfo.StationInfoRequest
import com.dradaza.network.mapcache.stationinfo.StationInfoRequestParams
import com.dradaza.network.mapcache.stationinfo.StationInfoResponse
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.cp.session.Session
import com.cp.util.log.Log
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.parceler.Parcels

class LocationSearchViewModel : BaseViewModel() {

    private val tag: String = LocationSearchViewModel::class.java.name

    private val searchResults = MutableLiveData<ArrayList<CPSearchListItemData>>()
    val searchedAddressListLiveData: LiveData<ArrayList<CPSearchListItemData>> = searchResults

    private val searchedItemIntent = MutableLiveData<Intent?>()
    val searchedAddressLiveData: LiveData<Intent?> = searchedItemIntent

    /**
     * Holds the last non-empty autocomplete response. It is emptied only by setEmptyQueryUI, and
     * an empty predictions list makes fetchGooglePlaceDetail treat the click as one on the
     * recent-places list.
     */
    private var predictions = ArrayList<Prediction>()
    private val googlePlacesRepository = GooglePlacesRepository()

    private val myLocationFlag = MutableLiveData<Boolean>()
    val myLocationLiveData: LiveData<Boolean> = myLocationFlag

    private val addressDto = MutableLiveData<Address?>()
    val addressDTOLiveData: LiveData<Address?> = addressDto

    private val showProgressBarData = MutableLiveData(false)
    val showProgressBarLiveData: LiveData<Boolean>
        get() = showProgressBarData

    /**
     * Written with postValue from network callbacks, which may run off the main thread.
     */
    private val stationSummaryError = MutableLiveData<SingleUseEvent<Boolean>>()
    val stationSummaryErrorLiveData: LiveData<SingleUseEvent<Boolean>> = stationSummaryError

    private val myLocationLabel: String = "My Location"

    /**
     * Sends the tap to analytics, using 0.0 for each coordinate when the place or its location is
     * null. It then wraps the place under EXTRAS_SEARCHED_ITEM and publishes the Intent.
     */
    private fun trackAndEmitPlace(
        place: GooglePlaceDetailsResponse?,
        tappedLocation: String,
        typedLocation: String
    ) {
        AnalyticsWrapper.mMainInstance
            .trackSearchBarItemTappedEvent(
                typedLocation,
                tappedLocation,
                place?.location?.lat ?: 0.0,
                place?.location?.lng ?: 0.0
            )

        val args = Bundle()
        args.putParcelable(EXTRAS_SEARCHED_ITEM, Parcels.wrap(place))
        val resultIntent = Intent()
        resultIntent.putExtras(args)
        // Switches to Main because parseAddressDTO calls this from the IO dispatcher, and
        // LiveData.setValue must run on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            searchedItemIntent.value = resultIntent
        }
    }

    /**
     * Station results use their own extra key plus the show-detail flag, so the receiver can tell
     * them apart from place results.
     */
    private fun emitStationSummaryIntent(station: StationSummary.Summary, showStationDetail: Boolean) {
        val args = Bundle()
        args.putParcelable(EXTRAS_SEARCHED_BY_STATION_ID_ITEM, Parcels.wrap(station))
        args.putBoolean(EXTRAS_SHOW_STATION_DETAIL, showStationDetail)
        val resultIntent = Intent()
        resultIntent.putExtras(args)
        viewModelScope.launch(Dispatchers.Main) {
            searchedItemIntent.value = resultIntent
        }
    }

    /**
     * Requests the station by ID with zero coordinates and the active user ID. Only the first
     * returned summary is published.
     */
    private fun fetchStationSummary(stationID: Long, showStationDetail: Boolean) {
        val stationSummaryInfo = StationSummaryInfo(stationID, 0.0, 0.0)
        val stationInfoRequestParams =
            StationInfoRequestParams(stationSummaryInfo, Session.getActiveUserId())
        val stationInfoRequest = StationInfoRequest(stationInfoRequestParams)

        stationInfoRequest.makeAsync(object : NetworkCallbackCP<StationInfoResponse>() {
            override fun success(response: StationInfoResponse?) {
                val stationSummaries = response?.stationInfo?.summaries

                // A null summaries list raises the error event. An empty list publishes nothing
                // and raises no error.
                if (stationSummaries != null) {
                    if (stationSummaries.size > 0) {
                        emitStationSummaryIntent(stationSummaries[0], showStationDetail)
                    }
                } else {
                    stationSummaryError.postValue(SingleUseEvent(true))
                }
            }

            override fun failure(error: NetworkErrorCP) {
                stationSummaryError.postValue(SingleUseEvent(true))
            }
        })
    }

    /**
     * Looks up place details for the tapped row. With coordinates present, it saves the matching
     * prediction to prefs, then tracks and publishes the place. Without coordinates or data, it
     * publishes a null Intent.
     */
    fun fetchGooglePlaceDetail(clickedItem: CPSearchListItemData, searchedQuery: String) {
        val cpSearchListItemData: CPSearchListItemData = clickedItem

        viewModelScope.launch {
            when (val geoPlaceResult =
                googlePlacesRepository.fetchGooglePlaceDetail(cpSearchListItemData.placeId)) {
                is Result.Success -> {
                    geoPlaceResult.data?.let {
                        if (it.latLng != null) {
                            // Recently searched rows are shifted by one because of the My Location row
                            if (predictions.isNotEmpty()) {
                                // Autocomplete rows are built with itemPosition equal to their
                                // index in predictions, so the position indexes the list directly.
                                CPNetworkSharedPrefs.savePlaceToSharedPrefs(predictions[cpSearchListItemData.itemPosition])
                            } else {
                                val placesToShowList = CPNetworkSharedPrefs.getPlacesToShowFromSharedPrefs() as ArrayList<Prediction>
                                if (placesToShowList.isNotEmpty()) {
                                    // Recent rows use itemPosition index + 1. The saved place at
                                    // index 1 shows as position 2, and 2 - 1 reads it back.
                                    CPNetworkSharedPrefs.savePlaceToSharedPrefs(placesToShowList[cpSearchListItemData.itemPosition - 1])
                                }
                            }
                            trackAndEmitPlace(
                                it,
                                cpSearchListItemData.area + " - " + cpSearchListItemData.address,
                                searchedQuery
                            )
                        } else {
                            // Details without coordinates clear the result rather than publish a
                            // place that cannot be located.
                            searchedItemIntent.value = null
                        }
                    } ?: kotlin.run {
                        searchedItemIntent.value = null
                    }
                }

                else -> {
                    Log.e(tag, "Failed with error")
                    // Any non-success result only logs and flags the shared network error. No
                    // Intent is published.
                    networkErrorCPLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Reverse geocoding runs on IO, and only the first address is published, on Main. A null or
     * empty list publishes null.
     */
    fun findAddressFromLocation(location: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            val addressList = GeocoderManager.getAddressList(
                null,
                location.latitude,
                location.longitude
            )

            viewModelScope.launch(Dispatchers.Main) {
                if (addressList != null && addressList.isNotEmpty()) {
                    val addressDTO: Address? = addressList[0]
                    addressDto.value = addressDTO
                } else {
                    addressDto.value = null
                }
            }
        }
    }

    /**
     * Row 0 is always the My Location row with a fixed placeholder ID. Saved places follow at
     * positions 1..n, and fetchGooglePlaceDetail relies on that offset.
     */
    fun getRecentlySearchedItems(firstRowHeadingText: String): ArrayList<CPSearchListItemData> {
        val recentlySearchedItems = ArrayList<CPSearchListItemData>().apply {
            // Add My location Text
            add(
                CPSearchListItemData(
                    "MYLOCATION_PLACE_ID",
                    firstRowHeadingText,
                    address = "",
                    itemPosition = 0
                )
            )
        }

        // The saved places are appended after the My Location row before the list is returned.
        run {
            val placesToShowList =
                CPNetworkSharedPrefs.getPlacesToShowFromSharedPrefs() as ArrayList<Prediction>
            if (placesToShowList.isNotEmpty()) {
                placesToShowList.forEachIndexed { index, prediction ->
                    val predictionFiltered: String =
                        if (prediction.structuredFormatting != null) {
                            // A prediction without structured formatting gets an empty title. Its
                            // description still fills the address.
                            prediction.structuredFormatting.mainText
                        } else {
                            ""
                        }
                    recentlySearchedItems.add(
                        CPSearchListItemData(
                            prediction.placeId,
                            predictionFiltered,
                            address = prediction.description,
                            itemPosition = index + 1
                        )
                    )
                }
            }
        }

        return recentlySearchedItems
    }

    /**
     * Clearing predictions first makes a later tap resolve against the saved places, not stale
     * autocomplete results.
     */
    fun setEmptyQueryUI(firstRowHeadingText: String) {
        if (predictions.isNotEmpty()) {
            predictions.clear()
        }
        searchResults.value = getRecentlySearchedItems(firstRowHeadingText)
    }

    /**
     * Each call launches its own request, and whichever response arrives last sets the rows.
     */
    fun getSearchAutoCompletion(searchText: String) {
        val searchLocationResults = ArrayList<CPSearchListItemData>()
        viewModelScope.launch {
            val autoComplete = googlePlacesRepository.getSearchAutoCompletion(searchText)
            when (autoComplete) {
                is Result.Success -> {
                    val placeAPIResponse = autoComplete.data
                    if (placeAPIResponse?.predictions != null && placeAPIResponse.predictions.isNotEmpty()) {
                        // Replacing predictions here keeps fetchGooglePlaceDetail's index lookup
                        // aligned with the rows set below.
                        predictions = placeAPIResponse.predictions as ArrayList<Prediction>

                        predictions.forEachIndexed { index, prediction ->
                            searchLocationResults.add(
                                CPSearchListItemData(
                                    prediction.placeId,
                                    prediction.structuredFormatting?.mainText ?: prediction.description,
                                    address = prediction.description,
                                    itemPosition = index
                                )
                            )
                        }
                        searchResults.value = searchLocationResults
                    } else {
                        Log.d(tag, "Response is null")
                        // An empty response shows no rows but leaves the previous predictions in
                        // place.
                        searchResults.value = ArrayList()
                    }
                }

                else -> {
                    // A failed request also clears the rows and raises no network error.
                    searchResults.value = ArrayList()
                }
            }
        }
    }

    fun handleLocationClick(isClicked: Boolean) {
        myLocationFlag.value = isClicked
    }

    fun handleSearchByStationIDInQA(query: String): Boolean {
        try {
            val stationUri = URI.create(query)
            val authority = stationUri.authority
            val uriQuery = stationUri.query
            // Remove the "station_id=" from query to get Station ID
            if (uriQuery != null) {
                if (uriQuery.contains("station_id=")) {
                    // Only the first "station_id=" is removed, so the remainder must be the bare
                    // number for toLong.
                    val stationID = "station_id=".toRegex().replaceFirst(uriQuery, "")

                    if (authority == "station" || authority == "zoom") {
                        fetchStationSummary(
                            stationID.toLong(),
                            authority == "station"
                        )
                    }

                    return true
                }
            }
        } catch (exception: IllegalArgumentException) {
            // URI.create throws IllegalArgumentException on malformed syntax. The method then
            // returns false so the text is treated as an ordinary search.
            Log.d(tag, "Illegal URI syntax")
        }
        return false
    }

    fun notifyProgressBar(isShow: Boolean) {
        showProgressBarData.value = isShow
    }

    /**
     * Resets the result Intent, network error flag and My Location flag before base cleanup.
     */
    override fun onCleared() {
        searchedItemIntent.value = null
        networkErrorCPLiveData.value = false
        myLocationFlag.value = false
        super.onCleared()
    }

    //parsing addressDTO to GooglePlaceDetailsResponse
    fun parseAddressDTO(data: Address) {
        // Builds a place-details response from the geocoded Address on IO. With name set to empty,
        // the tapped label becomes " - " followed by the address. The typed value sent to
        // analytics is the My Location label.
        viewModelScope.launch(Dispatchers.IO) {
            val result = GooglePlaceDetailsResponse.Result()
            result.formattedAddress = data.address

            result.addressComponents = data.addressComponents
            result.name = ""
            val geometry = GooglePlaceDetailsResponse.Result.Geometry()
            val geoLocation = GooglePlaceDetailsResponse.Result.Geometry.GeoLocation()
            geoLocation.lat = data.latitude
            geoLocation.lng = data.longitude
            geometry.location = geoLocation
            result.geometry = geometry
            val googlePlaceDetailsResponse = GooglePlaceDetailsResponse()
            googlePlaceDetailsResponse.result = result
            trackAndEmitPlace(googlePlaceDetailsResponse, result.name+" - "+result.formattedAddress, myLocationLabel)
        }
    }


    /**
     * Intent extra keys that the receiver of searchedAddressLiveData reads. Place results and
     * station results are stored under different keys.
     */
    companion object {
        const val EXTRAS_SHOW_STATION_DETAIL: String = "EXTRAS_SHOW_STATION_DETAIL"
        const val EXTRAS_SEARCHED_ITEM: String = "SEARCHED_CLICKED_ITEM"
        const val EXTRAS_SEARCHED_BY_STATION_ID_ITEM: String = "EXTRAS_SEARCHED_BY_STATION_ID_ITEM"
    }
}
