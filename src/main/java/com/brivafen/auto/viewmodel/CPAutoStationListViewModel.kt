/*
 * Drives the car-screen station lists: a screen calls getStationsList for a list type, which sets
 * a fresh LiveData and calls triggerStationRequest. That request either loads recently visited
 * stations, fetches around the stored search location, or waits for a device location that
 * onLocationUpdateReceived passes to fetchStations. fetchStations turns the list type into map
 * bounds and filter flags, trims the response to the screen's row limit and posts it, or reports
 * an error through postError. Station details and the user's charging status go to their own
 * LiveData, all delivered from network callbacks with postValue.
 */
package com.brivafen.auto.viewmodel

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import androidx.car.app.CarContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.RecentlyVisitedResponse
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.AndroidUtil
import com.dradaza.core.util.LocationBroadCaster
import com.dradaza.core.util.LocationUtil
import com.dradaza.core.util.MapUtil
import com.dradaza.core.util.OneTimeLocation
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.session.UserStatus
import com.dradaza.network.mapcache.recentlyvisited.RecentlyVisitedRequest
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedRequestParams
import com.dradaza.network.mapcache.stationlist.StationListApiRequest
import com.dradaza.network.mapcache.stationlist.StationListRequestParams
import com.dradaza.network.mapcache.stationlist.StationListResponse
import com.dradaza.network.mapcache.userstatus.UserStatusApiRequest
import com.dradaza.network.mapcache.userstatus.UserStatusRequestParams
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.view.common.StationListType.*
import com.brivafen.auto.view.common.ViewUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * View model that loads station lists, station details and the user's charging state for the car screens
 */
class CPAutoStationListViewModel(carContext: CarContext, stationListType: StationListType) :
    BaseViewModel(carContext), LocationBroadCaster.LocationUpdateListener {
    lateinit var currLocation: Location
    /**
     * Kept as the CarContext for string lookups and the row limit; appContext below refers to the
     * same object typed as a plain Context.
     */
    var carContext: CarContext
    /**
     * Written only by the constructor and getStationsList, and read by onLocationUpdateReceived to
     * decide which list a new location refreshes.
     */
    var currentStationListType: StationListType
        private set
    /**
     * Receives every list type except MYSPOTS: a list of stations, an empty list for an empty
     * recently visited result, or null after a failed station-list request.
     */
    var stationsLiveData = MutableLiveData<List<Station?>?>()
    /**
     * Receives the MYSPOTS results only, with null after a failed request; getStationsList
     * replaces it with a new instance each time MYSPOTS is requested.
     */
    var mySpotStationsLiveData = MutableLiveData<List<Station?>?>()
    /**
     * One instance shared by every fetchUserChargingState call, so observers attached once keep
     * receiving later results.
     */
    var userChargingLiveData = MutableLiveData<UserStatusResponse?>()
    var currentChargingDeviceIdLiveData = MutableLiveData<Int?>()
    /**
     * Posted with null when the detail response is null or the request fails, so observers must
     * treat null as "no details".
     */
    var stationDetailLiveData =
        MutableLiveData<StationDetails?>()
    private val appContext: Context = carContext
    val tag: String? = CPAutoStationListViewModel::class.simpleName


    init {
        this.carContext = carContext
        currentStationListType = stationListType

    }

    /**
     * Requests the user's recently visited stations, limited to maxRowsCount. Results go to
     * stationsLiveData, and an empty list is posted after every error so the screen always leaves
     * its loading state.
     */
    fun loadRecentlyVisitedStations() {
        val request = RecentlyVisitedRequestParams(maxRowsCount, null)
        val recentlyVisitedRequest = RecentlyVisitedRequest(request)
        recentlyVisitedRequest.makeAsync(object :
            NetworkCallbackCP<RecentlyVisitedResponse?>() {
            override fun success(recentlyVisitedResponse: RecentlyVisitedResponse?) {
                var stationList: List<Station?>? = null
                // Both the wrapper and its stations list must be non-null; an empty but non-null
                // list is still posted as a normal result.
                if (recentlyVisitedResponse?.recentlyVisited != null
                    && recentlyVisitedResponse.recentlyVisited.stations != null
                ) {
                    stationList = recentlyVisitedResponse.recentlyVisited.stations
                    stationsLiveData.postValue(stationList!!)

                } else {
                    // A missing list is reported as "no matching stations" under the recently
                    // visited title, then an empty list is posted.
                    postError(
                        ErrorType.NO_MATCHING_STATIONS,
                        appContext.getString(R.string.chargePoint),
                        appContext.getString(R.string.no_recently_visited_stations),
                        appContext.getString(R.string.title_recently_visited), StationListType.RECENTLY_VISTED
                    )
                    stationsLiveData.postValue(
                        listOf()
                    )
                }
            }

            // A network failure uses the generic network-error message but the same error type and
            // title as an empty result.
            override fun failure(error: NetworkErrorCP) {
                postError(
                    ErrorType.NO_MATCHING_STATIONS,
                    appContext.getString(R.string.chargePoint),
                    appContext.getString(R.string.cp_global_message_network_error),
                    appContext.getString(R.string.title_recently_visited), StationListType.RECENTLY_VISTED
                )
                stationsLiveData.postValue(
                    listOf()
                )

            }
        })
    }

    /**
     * Builds a bounded station query for one list type and posts the trimmed result. Without a
     * location the query uses MapUtil's default bounds. The callbacks read stationsLiveData when
     * they post, so a response arriving after getStationsList has replaced it lands in the new
     * instance.
     */
    fun fetchStations(location: Location?, stationListType: StationListType) {
        var stationList: List<Station?>? = null
        var mapBoundsLimit: LatLngBounds = MapUtil.getDefaultBounds()
        if (location != null) {
            val LENGTH_10_MILES = 16093.4
            val LENGTH_1_MILE = 1609.34
            // MYSPOTS searches a 10-mile radius (16093.4 m) and every other type a 1-mile radius
            // (1609.34 m).
            val radiusInMeters: Double =
                if (stationListType === StationListType.MYSPOTS) LENGTH_10_MILES else LENGTH_1_MILE
            val screenHeading: Double =
                LocationUtil.computeHeading(AndroidUtil.getDisplayDimens())
            // The bounds are built around the location, stretched by the radius along a heading
            // taken from the display's dimensions.
            mapBoundsLimit = LocationUtil.computeBounds(
                LatLng(location.latitude, location.longitude),
                radiusInMeters,
                screenHeading
            )
        }

        // Each flag is true only for its NEARBY or SEARCH variant; PARK_AND_CHARGE_STATIONS also
        // sets isAvailableOnly.
        val isDcOnly = (stationListType === StationListType.NEARBY_DC_ONLY || stationListType === SEARCH_LOCATION_DC_ONLY)
        val isAvailableOnly =
            (stationListType === NEARBY_AVAILABLE_ONLY || stationListType === SEARCH_AVAILABLE_ONLY
                    || stationListType === PARK_AND_CHARGE_STATIONS)
        val isFreeOnly = stationListType === NEARBY_FREE_ONLY || stationListType === SEARCH_FREE_ONLY
        var isWorksWithMyEv =
            stationListType === NEARBY_WORKS_WITH_MYEV_ONLY || stationListType === SEARCH_WORKS_WITH_MYEV_ONLY
        val isDisabledParking =
            stationListType === StationListType.NEARBY_DISABLED_PARKING_ONLY || stationListType === StationListType.SEARCH_DISABLED_PARKING_ONLY
        // Subdomains are included for every type except MYSPOTS.
        val includeSubdomains = stationListType !== StationListType.MYSPOTS
        val androidAutoInstance: CPAndroidAuto? = CPAndroidAuto.getInstance()
        val isAAOSApp: Boolean = androidAutoInstance != null && androidAutoInstance.isAAOSApp()
        // On AAOS the works-with-my-EV filter ignores the list type and follows the DC flag:
        // NEARBY_ALL sends true, NEARBY_DC_ONLY sends false.
        if (isAAOSApp) {
            isWorksWithMyEv = !isDcOnly
        }

        val stationListRequestParams = StationListRequestParams(
            mapBoundsLimit,
            AndroidUtil.getDisplayDimens(),
            maxRowsCount, null, isDcOnly, isFreeOnly, isAvailableOnly, isWorksWithMyEv,
            includeSubdomains, isDisabledParking, isAAOSApp
        )
        val request = StationListApiRequest(stationListRequestParams)
        request.makeAsync(object : NetworkCallbackCP<StationListResponse?>() {
            override fun success(stationListResponse: StationListResponse?) {
                // A null response is only logged; no list or error is posted, so observers keep
                // their previous value.
                if (stationListResponse == null) {
                    Log.d(tag, "StationListResponse is NULL")
                    return
                }
                var isSearch = false
                var stationListTitle: String? = null
                if (stationListResponse.stationList != null &&
                    stationListResponse.stationList.stations != null
                ) {
                    Log.d(
                        tag, "stations: are: listType" + stationListType + " " +
                                stationListResponse.stationList.stations
                    )
                    // Every branch trims to maxRowsCount with limitStations; only MYSPOTS posts to
                    // mySpotStationsLiveData, and only search types mark the analytics event as a
                    // search.
                    when (stationListType) {
                        SEARCH_DEEPLINK, SEARCH_LOCATION, SEARCH_LOCATION_DC_ONLY, SEARCH_AVAILABLE_ONLY, SEARCH_FREE_ONLY, SEARCH_DISABLED_PARKING_ONLY, SEARCH_WORKS_WITH_MYEV_ONLY -> {
                            isSearch = true
                            stationList = limitStations(
                                stationListResponse.stationList,
                                maxRowsCount
                            )
                            stationsLiveData.postValue(stationList)
                        }
                        PARK_AND_CHARGE_STATIONS -> {
                            stationListTitle = carContext.getString(R.string.park_and_charge_stations)
                            // Replaces the server list with the stations that pass the
                            // park-and-charge filter relative to the last stored location, before
                            // trimming.
                            stationListResponse.stationList.stations = stationListResponse.filteredStationsForParkNCharge(SharedPrefs.getLastKnownLocation())
                            if (stationListResponse.stationList.stations.isEmpty()) {
                                // When nothing passes the filter, only the error is posted and the
                                // method returns, so no list and no analytics event follow.
                                postError(
                                    ErrorType.NO_MATCHING_STATIONS,
                                    appContext.getString(R.string.chargePoint),
                                    appContext.getString(R.string.there_are_no_matching_stations),
                                    stationListTitle,
                                    stationListType
                                )
                                return
                            }
                            stationList = limitStations(
                                stationListResponse.stationList,
                                maxRowsCount
                            )
                            stationsLiveData.postValue(stationList)
                        }
                        NEARBY_ALL, NEARBY_DC_ONLY, NEARBY_AVAILABLE_ONLY, NEARBY_FREE_ONLY, NEARBY_DISABLED_PARKING_ONLY, NEARBY_WORKS_WITH_MYEV_ONLY -> {
                            stationList = limitStations(
                                stationListResponse.stationList,
                                maxRowsCount
                            )
                            stationsLiveData.postValue(stationList)
                        }
                        MYSPOTS -> {
                            stationList = limitStations(
                                stationListResponse.stationList,
                                maxRowsCount
                            )
                            mySpotStationsLiveData.postValue(stationList)
                        }
                        else -> {
                            // RECENTLY_VISTED and any other unlisted type return here without
                            // posting, since that list is loaded by loadRecentlyVisitedStations
                            // instead.
                            Log.d(tag, "Unsupported List Type")
                            return
                        }
                    }
                    val centerLocation = Location("CENTER_LOCATION")
                    val center = mapBoundsLimit.center
                    centerLocation.latitude = center.latitude
                    centerLocation.longitude = center.longitude
                    // The count sent is the size of the untrimmed response list, after the
                    // park-and-charge filter if it applied, not the number of rows shown; location
                    // may be null.
                    AnalyticsWrapper.mAndroidAutoInstance.trackNearByStationList(
                        location, stationListResponse.stationList
                            .stations.size, isSearch
                    )
                } else {
                    // With no station list in the response, the error title is chosen from the
                    // list type, with nearby stations as the fallback title.
                    when (stationListType) {
                        NEARBY_DC_ONLY -> stationListTitle = appContext.getString(R.string.dcfast_stations)
                        SEARCH_LOCATION, SEARCH_LOCATION_DC_ONLY, SEARCH_DEEPLINK, SEARCH_DISABLED_PARKING_ONLY ->
                            stationListTitle = appContext.getString(R.string.search_location_stations)
                        MYSPOTS -> stationListTitle = appContext.getString(R.string.my_spots)
                        NEARBY_DISABLED_PARKING_ONLY -> stationListTitle = appContext.getString(R.string.accessible_parking_filter_text)
                        RECENTLY_VISTED -> stationListTitle =
                            appContext.getString(R.string.title_recently_visited)
                        else -> stationListTitle = appContext.getString(R.string.nearby_stations)
                    }
                    var msg: String =
                        appContext.getString(R.string.there_are_no_matching_stations)
                    var errorType: ErrorType = ErrorType.NO_MATCHING_STATIONS
                    // A non-empty error from the server turns the "no matching stations" message
                    // into "unable to retrieve stations" with its own error type.
                    if (stationListResponse.stationList?.error != null && !stationListResponse.stationList.error.isEmpty()) {
                        msg = appContext.getString(R.string.unable_to_retrieve_stations)
                        errorType = ErrorType.UNABLE_TO_RETRIEVE_STATIONS
                    }
                    postError(
                        errorType, appContext.getString(R.string.chargePoint), msg, stationListTitle,
                        stationListType
                    )
                }
                Log.d(tag,
                    "Success in StationListApiRequest response: $stationListResponse"
                )
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(
                    tag,
                    "Failure in StationListApiRequest,  error: $error"
                )
                // Posting null first lets the list screen leave its loading state before the error
                // arrives; RECENTLY_VISTED returns here without posting an error.
                when (stationListType) {
                    NEARBY_ALL, NEARBY_AVAILABLE_ONLY, NEARBY_DC_ONLY, NEARBY_DISABLED_PARKING_ONLY, NEARBY_FREE_ONLY, SEARCH_DEEPLINK, SEARCH_LOCATION, SEARCH_LOCATION_DC_ONLY, PARK_AND_CHARGE_STATIONS, SEARCH_AVAILABLE_ONLY, SEARCH_DISABLED_PARKING_ONLY, SEARCH_FREE_ONLY, SEARCH_WORKS_WITH_MYEV_ONLY, NEARBY_WORKS_WITH_MYEV_ONLY -> stationsLiveData.postValue(
                        null
                    )
                    MYSPOTS -> mySpotStationsLiveData.postValue(null)
                    else -> {
                        Log.d(tag, "Unsupported List Type")
                        return
                    }
                }
                // Failure errors carry an empty title, unlike the empty-result errors, which use a
                // list title.
                postError(
                    ErrorType.NO_MATCHING_STATIONS, appContext.getString(R.string.chargePoint),
                    appContext.getString(R.string.cp_global_message_network_error), "",
                    stationListType
                )
            }
        })
    }

    /**
     * Computed on every access from the car context, so it follows the host's current row limit.
     */
    val maxRowsCount: Int
        get() = ViewUtils.getPlacesListMaxRowsCount(carContext)

    /**
     * Returns a new list with the first min(size, maxItems) stations: 25 stations and maxItems 6
     * give 6, 3 stations give 3. A null or empty source, or maxItems of zero or less, gives an
     * empty list.
     */
    fun limitStations(stationList: StationListResponse.StationList, maxItems: Int): List<Station?> {
        val newStationsList: MutableList<Station?> = ArrayList()
        if (stationList.stations == null || stationList.stations.isEmpty()) {
            return newStationsList
        }
        var limit = maxItems
        if (stationList.stations.size < limit) {
            limit = stationList.stations.size
        }
        for (i in 0 until limit) {
            newStationsList.add(stationList.stations[i])
        }
        return newStationsList
    }

    /**
     * Subscribes for every list type; a later broadcast location re-runs fetchStations only for
     * the nearby and park-and-charge lists (see onLocationUpdateReceived).
     */
    fun triggerStationRequest(stationListType: StationListType) {
        Log.d(
            tag,
            "triggerStationRequest with stationListType:$stationListType"
        )
        // Subscribes on every call, whatever the list type, so each getStationsList call needs a
        // matching unSubscribeFromLocationUpdates.
        subscribeToLocationUpdates()
        when (stationListType) {
            NEARBY_ALL, NEARBY_DC_ONLY, NEARBY_DISABLED_PARKING_ONLY, NEARBY_AVAILABLE_ONLY, NEARBY_FREE_ONLY, NEARBY_WORKS_WITH_MYEV_ONLY, PARK_AND_CHARGE_STATIONS -> {
                val androidAutoInstance: CPAndroidAuto? =
                    CPAndroidAuto.getInstance()
                val isAAOSApp: Boolean = androidAutoInstance != null && androidAutoInstance.isAAOSApp()
                if (isAAOSApp) {
                    // On AAOS a single location fix is requested and handed straight to
                    // onLocationUpdateReceived, which runs fetchStations for the current list
                    // type.
                    OneTimeLocation.requestSingleUpdate(carContext, object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            onLocationUpdateReceived(location)
                        }

                        override fun onStatusChanged(
                            provider: String,
                            status: Int,
                            extras: Bundle
                        ) {
                        }

                        override fun onProviderEnabled(provider: String) {}
                        override fun onProviderDisabled(provider: String) {}
                    })
                } else {
                    // Outside AAOS this method only asks the helper for the current location and
                    // never calls fetchStations itself; the list loads when a location later
                    // reaches onLocationUpdateReceived.
                    val cpAutoHelper: CPAutoHelper? =
                        CPAutoHelper.getInstance(
                            carContext
                        )
                    cpAutoHelper?.fetchCurrentLocation()
                }
            }

            // Search types use the location stored in the companion object, so
            // setUserPreferredSearchLocation must run first; reading the uninitialized lateinit
            // property throws.
            SEARCH_DEEPLINK, SEARCH_LOCATION, SEARCH_LOCATION_DC_ONLY, SEARCH_AVAILABLE_ONLY, SEARCH_FREE_ONLY, SEARCH_DISABLED_PARKING_ONLY, SEARCH_WORKS_WITH_MYEV_ONLY -> fetchStations(
                getUserPreferredSearchLocation(),
                stationListType
            )
            // MYSPOTS also queries around the stored search location, with the 10-mile radius
            // chosen in fetchStations.
            MYSPOTS -> fetchStations(getUserPreferredSearchLocation(), MYSPOTS)
            RECENTLY_VISTED -> loadRecentlyVisitedStations()
        }
    }

    /**
     * Posts the details of one station, keyed by its device id sent as a string, to
     * stationDetailLiveData.
     */
    fun fetchStationDetail(deviceId: Long) {
        val stationDetailApiRequest: StationDetailApiRequest = StationDetailApiRequest(
            deviceId.toString(), false
        )
        stationDetailApiRequest.makeAsync(object : NetworkCallbackCP<StationDetails?>() {
            override fun success(stationDetails: StationDetails?) {
                if (stationDetails == null) {
                    stationDetailLiveData.postValue(null)
                    Log.d(tag, "stationDetails is NULL")
                    return
                } else {
                    stationDetailLiveData.postValue(stationDetails)
                }
            }

            override fun failure(error: NetworkErrorCP) {
                stationDetailLiveData.postValue(null)
            }
        })
    }


    /**
     * Sends a user status request and returns userChargingLiveData at once; the response, or null
     * on failure, is posted to it later.
     */
    fun fetchUserChargingState(): LiveData<UserStatusResponse?> {
        val params = UserStatusRequestParams()
        val mUserStatusApiRequest = UserStatusApiRequest(params)
        mUserStatusApiRequest.makeAsync(object : NetworkCallbackCP<UserStatusResponse?>() {
            override fun success(userStatusResponse: UserStatusResponse?) {
                // The status and charging session are read here but nothing is stored from them;
                // the whole response is posted as received, null included.
                if (userStatusResponse != null) {
                    val userStatus: UserStatus? = userStatusResponse.getUserStatus()
                    userStatus?.getChargingSessionInfo()
                }
                userChargingLiveData.postValue(userStatusResponse)
            }

            override fun failure(error: NetworkErrorCP) {
                userChargingLiveData.postValue(null)
            }
        })
        return userChargingLiveData
    }

    /**
     * Measures meters from the last stored location to the station, formats them into the display
     * distance without a locale, and parses the formatted value back into a Double.
     */
    fun getStationDistanceWithoutUnits(station: Station): Double {
        return UnitsUtil.formatDistanceFromMetersWithoutLocale(
            UnitsUtil.calculateDistanceMeters(
                SharedPrefs.getLastKnownLocation(), station.latLng
            ).toDouble()
        ).toString().toDouble()
    }

    fun getStationsList(stationListType: StationListType): LiveData<List<Station?>?> {
        // Set before the request starts so a location arriving during it refreshes this list type.
        currentStationListType = stationListType
        when (stationListType) {
            NEARBY_ALL, NEARBY_DC_ONLY, NEARBY_DISABLED_PARKING_ONLY, NEARBY_AVAILABLE_ONLY, NEARBY_FREE_ONLY, NEARBY_WORKS_WITH_MYEV_ONLY, PARK_AND_CHARGE_STATIONS, SEARCH_DEEPLINK, SEARCH_LOCATION, SEARCH_LOCATION_DC_ONLY, SEARCH_AVAILABLE_ONLY, SEARCH_FREE_ONLY, SEARCH_DISABLED_PARKING_ONLY, SEARCH_WORKS_WITH_MYEV_ONLY -> {
                // A new LiveData is created for each request, so observers of an earlier instance
                // receive nothing more; the caller must observe the returned instance.
                stationsLiveData = MutableLiveData()
                triggerStationRequest(stationListType)
                return stationsLiveData
            }

            RECENTLY_VISTED -> {
                stationsLiveData = MutableLiveData()
                // Seeds an empty list; because postValue keeps only the latest pending value, a
                // result posted before the main thread runs replaces this seed.
                stationsLiveData.postValue(ArrayList())
                triggerStationRequest(stationListType)
                return stationsLiveData
            }

            MYSPOTS -> {
                // Same fresh-instance and empty-seed handling as recently visited, but on the My
                // Spots LiveData.
                mySpotStationsLiveData = MutableLiveData()
                mySpotStationsLiveData.postValue(ArrayList())
                triggerStationRequest(stationListType)
                return mySpotStationsLiveData
            }
        }
    }

    override fun onLocationUpdateReceived(location: Location?) {
        var knownLocation = location
        // A real location is saved as the last known location, which later feeds distance and
        // park-and-charge filtering; a null falls back to the saved one.
        if (knownLocation != null) {
            SharedPrefs.putLastKnownLocation(knownLocation)
        } else {
            knownLocation = SharedPrefs.getLastKnownLocation()
        }
        // Only nearby and park-and-charge lists follow the device location; search, My Spots and
        // recently visited lists keep their own results (the screen subscribes on every resume).
        when (currentStationListType) {
            NEARBY_ALL, NEARBY_DC_ONLY, NEARBY_DISABLED_PARKING_ONLY, NEARBY_AVAILABLE_ONLY, NEARBY_FREE_ONLY, NEARBY_WORKS_WITH_MYEV_ONLY, PARK_AND_CHARGE_STATIONS -> fetchStations(knownLocation, currentStationListType)
            else -> Log.d(tag, "Location update ignored for $currentStationListType")
        }
    }

    /**
     * Registers this view model with the shared broadcaster so device locations reach
     * onLocationUpdateReceived.
     */
    fun subscribeToLocationUpdates() {
        LocationBroadCaster.getInstance().subscribe(this)
    }

    fun unSubscribeFromLocationUpdates() {
        LocationBroadCaster.getInstance().unsubscribe(this)
    }

    companion object {
        /**
         * Shared by every instance of this view model: one stored search location serves all
         * search and My Spots lists.
         */
        lateinit var userSearchLocation: Location

        fun getUserPreferredSearchLocation(): Location {
            return userSearchLocation
        }

        fun setUserPreferredSearchLocation(location: Location) {
            userSearchLocation = location
        }
    }
}
