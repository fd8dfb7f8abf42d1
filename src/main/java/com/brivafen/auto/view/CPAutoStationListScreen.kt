/*
 * Shows charging stations in the car app as a place list on a map, with the title, map anchor and
 * action strip chosen by the station list type. On resume it fetches network discovery first if
 * needed, then runs sign-in and permission checks. After that it observes the view model's station
 * list, and each emission replaces the stored stations and redraws the template built in
 * onGetTemplate. In parallel, on the first launch of NEARBY_ALL, it checks the user's charging
 * state; an active session leads to a station detail fetch, whose result pushes the charging
 * status screen. The filter and search buttons push a new instance of this screen with a launch
 * flag, and that instance opens the filter or search screen when it resumes.
 */
package com.brivafen.auto.view

import android.location.Location
import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.CarPropertiesInitialized
import com.dradaza.core.util.JsonUtil
import com.dradaza.core.util.PermissionUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.data.session.ChargingSessionInfo
import com.dradaza.network.mapcache.userstatus.UserStatusResponse
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.BrivaFenAppService
import com.brivafen.auto.utils.ChargingUpdateBroadCaster
import com.brivafen.auto.utils.Session
import com.brivafen.auto.view.common.StationListType
import com.brivafen.auto.view.common.ViewUtils
import com.brivafen.auto.viewmodel.BaseViewModel
import com.brivafen.auto.viewmodel.CPAutoStationListViewModel
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe

class CPAutoStationListScreen(
    carContext: CarContext, stationListType: StationListType, stations: List<Station> = ArrayList()
    , preferredScreenTitle: String, isFirstLaunch: Boolean = false, stationListViewModel: CPAutoStationListViewModel = CPAutoStationListViewModel(carContext, stationListType),
    launchFiltersScreen: Boolean = false, launchSearchAddressScreen: Boolean = false
) : BaseScreen(
    PlaceListMapTemplate::class.java, carContext, stationListViewModel
), BrivaFenAppService.LocationPermissionCheckCallback, ChargingUpdateBroadCaster.ChargingUpdateListener {

    /**
     * Set when the user status reports a session that is not DONE; fetchData clears it as soon as
     * it pushes the charging status screen, and onStop clears it too. While true, charging updates
     * trigger a new station detail fetch.
     */
    private var isCharging = false
    /**
     * Assigned only in the same branch that sets isCharging to true, and fetchData reads it only
     * when isCharging is true, so it is never read uninitialised.
     */
    private lateinit var currentChargingSessionInfo: ChargingSessionInfo
    /**
     * While true, station taps, the filter button and the search button do nothing. It is cleared
     * when the status shows no active session, when the response is null, when the charging status
     * screen returns, or on pause.
     */
    private var isUserStatusPending = false


    val tag: String? = CPAutoStationListScreen::class.simpleName
    /**
     * An empty list means "not loaded yet". onGetTemplate shows a loading state for it, onResume
     * refetches, and the search and car-property paths reload only while it is empty.
     */
    private var stations: List<Station>
    private var stationListType = stationListType
    private val screenTitle: String
    private var isFirstLaunch = isFirstLaunch
    /**
     * Runs only on the first launch of a NEARBY_ALL list. isFirstLaunch becomes false in onPause,
     * so later resumes skip this check.
     */
    private fun observeUserChargingState() {
        if (!isFirstLaunch || stationListType != StationListType.NEARBY_ALL) {
            return
        }
        isUserStatusPending = true
        stationListViewModel.fetchUserChargingState().observe(this, { resp: UserStatusResponse? ->
            if (resp != null) {
                val chargingSessionInfo = resp.userStatus?.chargingSessionInfo
                if (chargingSessionInfo != null && chargingSessionInfo.chargingStatus != null && chargingSessionInfo.chargingStatus != ChargingStatus.DONE) {
                    isCharging = true
                    currentChargingSessionInfo = chargingSessionInfo
                    // Session is told to check the session, and its current session's deviceId is
                    // then used for the detail fetch. If that deviceId is null, no detail is
                    // fetched and no charging screen follows from this response.
                    Session.getInstance()?.checkChargingStatus(chargingSessionInfo.sessionId)
                    val deviceId = Session.getInstance()?.currentChargingSession?.deviceId
                    if (deviceId != null) {
                        stationListViewModel.fetchStationDetail(deviceId.toLong())
                    }
                } else {
                    isCharging = false
                    isUserStatusPending = false
                }
            } else {
                isUserStatusPending = false
            }
        })
    }

    /**
     * Without known endpoints, discovery is fetched first and loading continues only on success;
     * on failure nothing further happens.
     */
    fun fetchStationsWithDiscovery() {
        if (doesAppHaveNetworkEndPoints()) {
            checkPermissionsAndLoad()
        } else {
            fetchDiscoveryWithCallback(object : NetworkCallbackCP<UniNosResponse?>() {
                override fun success(ignored: UniNosResponse?) {
                    checkPermissionsAndLoad()
                }

                override fun failure(error: NetworkErrorCP) {}
            })
        }
    }

    /**
     * A non-blank price yields " • " followed by the price, and a blank one yields "". The !!
     * throws if the station returns a null price string.
     */
    private fun getPriceSuffix(station: Station): String {
        val priceString = station.getPriceString(carContext)!!
        return if (priceString.trim().length > 0) {
            " • " + station.getPriceString(carContext)
        } else {
            ""
        }
    }

    /**
     * Each call registers a new observer for the current stationListType. A null emission is
     * ignored; otherwise null entries are dropped and the result replaces stations.
     */
    private fun observeStationsList() {
        if (doesAppHaveNetworkEndPoints()) {
            stationListViewModel.getStationsList(stationListType).observe(this, object : Observer<List<Station?>?> {
                override fun onChanged(stationItems: List<Station?>?) {
                    if (stationItems != null) {
                        Log.d("Station Items", JsonUtil.toJson(stationItems))
                        if (!stationItems.isEmpty()) {
                            // A non-empty result clears any earlier error, so onGetTemplate goes
                            // back to building rows instead of the no-items message.
                            stationListViewModel.errorLiveData.postValue(null)
                        }
                        stations = stationItems.filterNotNull()
                        invalidateIfLoaded()
                    }
                }
            })
        } else {
            CarToast.makeText(carContext, carContext.getString(R.string.auto_open_mobile_app), CarToast.LENGTH_LONG).show()
        }
    }

    fun isUserStatusPending(): Boolean {
        return isUserStatusPending
    }

    /**
     * These declarations sit before the init block, so their false defaults are assigned first and
     * then overwritten by the constructor arguments in init.
     */
    private var launchFiltersScreen = false
    private var launchSearchAddressScreen = false
    private val stationListViewModel: CPAutoStationListViewModel

    init {
        this.screenTitle = preferredScreenTitle
        this.stations = stations
        this.stationListViewModel = stationListViewModel
        this.launchFiltersScreen = launchFiltersScreen
        this.launchSearchAddressScreen = launchSearchAddressScreen
    }

    /**
     * Analytics are recorded for every call, but pushChargingStatusScreen pushes only on first
     * launch or after a station tap.
     */
    fun showChargingStatus(sessionId: Long, chargingStatus: ChargingStatus, displayLevel: String, fromStationClick: Boolean) {
        AnalyticsWrapper.mAndroidAutoInstance.trackChargingDetailsEvent("List View", chargingStatus)
        pushChargingStatusScreen(sessionId, displayLevel, fromStationClick)
    }

    /**
     * This instance was created with launchFiltersScreen set, by pushFiltersList or by an earlier
     * filter flow. A StationListType result switches this list to that type, reloads it and
     * returns true to the parent, which pops to root. Any other result is treated as back and
     * closes this screen. The flag is cleared so a later resume does not open the filters again.
     */
    private fun pushFiltersScreenIfRequested() {
        if (launchFiltersScreen) {
            val screen = CPAutoFiltersScreen(carContext, stationListType)
            pushForResult(screen, CPAutoStationListScreen(carContext, stationListType, emptyList<Station>(), "", launchFiltersScreen = true)) { result ->
                if (result is StationListType) {
                    stationListType = result
                    reloadStations()
                    setResult(true)
                } else {
                    Log.d("CPAutoStationListScreen", "User has pressed back button")
                    finish()
                }
            }
            launchFiltersScreen = false
        }
    }

    /**
     * Applies only to a fresh, empty search instance created by pushSearchLocationScreen. A String
     * result is shown as a toast and the screen stays. Any other non-null result is cast to
     * LatLng, saved both in the view model and in prefs, and the list is reloaded. Null is treated
     * as back and closes the screen.
     */
    private fun pushSearchScreenIfRequested() {
        if (stations.isEmpty() && launchSearchAddressScreen && isFirstLaunch) {
            pushForResult(CPAutoSearchScreen(carContext), CPAutoStationListScreen(carContext, StationListType.SEARCH_LOCATION, emptyList<Station>(), "", true, launchSearchAddressScreen = true)) { result ->
                if (result != null) {
                    if (result is String) {
                        CarToast.makeText(carContext, result, CarToast.LENGTH_LONG).show()
                    } else {
                        val location = result as LatLng
                        val searchLocation = Location("searchLocation")
                        searchLocation.latitude = location.latitude
                        searchLocation.longitude = location.longitude
                        // The location is stored in two places: the view model uses it for the
                        // reload, and the prefs copy is what onGetTemplate reads for the map
                        // anchor.
                        CPAutoStationListViewModel.setUserPreferredSearchLocation(searchLocation)
                        SharedPrefs.putLastPlaceSearchLocation(searchLocation)
                        reloadStations()
                        setResult(true)
                    }
                } else {
                    Log.d("CPAutoStationListScreen", "User has pressed back button")
                    finish()
                }
            }
            launchSearchAddressScreen = false
        }
    }

    fun onSearchAction() {
        pushSearchLocationScreen()
    }

    /**
     * For location-based list types, the detail screen is told to pop to root from its connectors
     * list.
     */
    private fun pushStationDetailScreen(station: Station) {
        val distance = stationListViewModel.getStationDistanceWithoutUnits(station)
        screenManager.push(CPAutoStationDetailScreen(carContext, station, distance, popToRootForConnectorsList = isLocationBasedList))
    }

    /**
     * The new instance opens the filters screen on resume. When it returns true (a filter was
     * applied), this screen pops to root so the filtered list becomes the visible screen.
     */
    private fun pushFiltersList() {
        if (isUserStatusPending()) {
            return
        }
        pushForResult(CPAutoStationListScreen(carContext, stationListType, emptyList<Station>(), "", launchFiltersScreen = true), CPAutoStationListScreen(carContext, stationListType, emptyList<Station>(), "", launchFiltersScreen = true)) { result ->
            if (result == true) {
                screenManager.popToRoot()
            }
        }
    }

    /**
     * A tap opens the charging status screen only if the active session's deviceId matches this
     * station, sessionId > 0 and a charging status is known. Otherwise the tap logs a details
     * event with the distance and opens station details.
     */
    private fun handleStationClick(station: Station) {
        if (isUserStatusPending()) {
            return
        }
        val currentChargingSession = Session.getInstance()?.currentChargingSession
        val stationMatchesSessionInfo = currentChargingSession != null
                && currentChargingSession.isActive && currentChargingSession.deviceId.equals(station.deviceId)
        val sessionId = currentChargingSession?.sessionId ?: 0L
        val currentCharging = currentChargingSession?.currentCharging
        if (stationMatchesSessionInfo && sessionId > 0 && currentCharging != null) {
            showChargingStatus(sessionId, currentCharging, station.displayLevel, true)
        } else {
            val distance = UnitsUtil.getDistanceForMixpanel(station, SharedPrefs.getLastKnownLocation())
            AnalyticsWrapper.mAndroidAutoInstance.trackStationDetailsEvent("List View", distance)
            pushStationDetailScreen(station)
        }
    }


    /**
     * Redraws only once there is data or an error, so the loading template stays in place until
     * one of them arrives.
     */
    private fun invalidateIfLoaded() {
        if (!stations.isEmpty() || stationListViewModel.errorLiveData.value != null) invalidate()
    }

    private fun reloadStations() {
        observeStationsList()
    }

    /**
     * NEARBY_ALL, the SEARCH_* variants other than SEARCH_LOCATION, RECENTLY_VISTED and
     * PARK_AND_CHARGE_STATIONS are not counted here.
     */
    private val isLocationBasedList: Boolean
        get() = stationListType === StationListType.NEARBY_AVAILABLE_ONLY
                || stationListType === StationListType.NEARBY_DC_ONLY
                || stationListType === StationListType.NEARBY_DISABLED_PARKING_ONLY
                || stationListType === StationListType.NEARBY_FREE_ONLY
                || stationListType === StationListType.NEARBY_WORKS_WITH_MYEV_ONLY
                || stationListType === StationListType.SEARCH_LOCATION
                || stationListType === StationListType.MYSPOTS

    /**
     * On a later resume that did not come from a tap, nothing is pushed. The result callback
     * clears isUserStatusPending.
     */
    private fun pushChargingStatusScreen(sessionId: Long, displayLevel: String, fromStationClick: Boolean) {
        if (isFirstLaunch || fromStationClick) {
            pushForResult(CPAutoChargingStatusScreen(carContext, sessionId, displayLevel), CPAutoChargingStatusScreen(carContext, sessionId, displayLevel)) { isUserStatusPending = false }
        }
    }

    /**
     * The sign-in is marked as shown before it is pushed, so checkPermissionsAndLoad will not push
     * it again. A non-empty String result shows a pairing toast; a non-null result of another type
     * would fail the String cast.
     */
    private fun pushAaosSignIn() {
        CPAndroidAuto.getInstance()?.utility?.let {
            SharedPrefs.putAaosSignInShown()
            screenManager.pushForResult(
                it.getSignInScreen(carContext, true)
            ) { result: Any? ->
                if (result != null) {
                    Log.d(tag, "Passing result from signed in screen")
                    if ((result as String).isNotEmpty()) {
                        CarToast.makeText(
                            carContext, carContext.getString(R.string.account_pairing_successful), CarToast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * When details arrive while isCharging is true, the flag is reset before showing, so later
     * detail emissions do not push the charging screen a second time. The display level is taken
     * from the fetched details.
     */
    public override fun fetchData() {
        stationListViewModel.stationDetailLiveData.observe(this) { details: StationDetails? ->
            if (details != null) {
                if (isCharging) {
                    Log.d("User is currently charging. Show them Charging screen")
                    isCharging = false
                    val sessionId = currentChargingSessionInfo.sessionId
                    val chargingStatus = currentChargingSessionInfo.chargingStatus
                    val displayLevel = details.displayLevel
                    showChargingStatus(sessionId, chargingStatus, displayLevel, false)
                }
            }
        }
    }

    /**
     * checkPermissionsAndLoad calls reloadStations only outside AAOS; on AAOS it schedules the car
     * property manager init, and this handler loads the list once properties are ready and nothing
     * has been loaded yet.
     */
    @Subscribe
    fun onCarPropertiesInitialized(properties: CarPropertiesInitialized) {
        if (stations.isEmpty()) reloadStations()
    }

    /**
     * Acts only while isCharging is true. The fetch is posted to the main handler so it runs on
     * the main thread whatever thread delivered the update, and the refreshed details then reach
     * the fetchData observer.
     */
    public override fun onChargingUpdateReceived(update: Any?) {
        Log.d("onChargingUpdateReceived in Station list template screen.. ")
        if (isCharging) {
            Schedulers.MAIN.handler().post(Runnable {
                val deviceId = Session.getInstance()?.currentChargingSession?.deviceId
                if (deviceId != null) {
                    stationListViewModel.fetchStationDetail(deviceId.toLong())
                }
            })
        }
    }

    /**
     * Rows are built only when there is no error. For the two "no stations" error types the error
     * text becomes the no-items message; other error types produce an empty list with no message.
     */
    override fun onGetTemplate(): Template {
        val itemList = ItemList.Builder()
        val errorMap = stationListViewModel.errorLiveData.value
        if (errorMap != null && (errorMap[stationListViewModel.errorType] === BaseViewModel.ErrorType.NO_MATCHING_STATIONS
                        || errorMap[stationListViewModel.errorType] === BaseViewModel.ErrorType.UNABLE_TO_RETRIEVE_STATIONS)) {
            val noStationMsg = errorMap[stationListViewModel.errorText]
            itemList.setNoItemsMessage(noStationMsg as CharSequence)
        }
        if (errorMap == null) {
            if (!stations.isEmpty()) {
                var index = 0
                for (station in stations) {
                    // Marker labels are 1-based, so the first station is labelled "1".
                    index++
                    val carLocation: Location = Location("Station")
                    carLocation.latitude = station.lat
                    carLocation.longitude = station.lon
                    var stationDistance = stationListViewModel.getStationDistanceWithoutUnits(station)
                    var stationStatusV2 = StatusV2(station.stationStatusV2)
                    var statusText = stationStatusV2.displayText()
                    // For example, status "Available" with restricted access, no accessible
                    // parking and price P gives "Available • <restricted emoji> • P".
                    var charSequenceSubTitle: SpannableString = SpannableString(statusText
                            + (if (station.shouldShowStationAccessRestriction()) " • " + carContext.getString(R.string.restricted_access_emoji) else "")
                            + (if (Station.isStationParkingAccessible(station.parkingAccessibility)) " • " + carContext.getString(R.string.parking_accessible_emoji) else "")
                            + getPriceSuffix(station))
                    var statusColor: CarColor = ViewUtils.getStationStatusColor(stationStatusV2)
                    var stationChargingStatus: ChargingStatus? = station.chargingInfo?.currentCharging
                    // Without charging info on the station, use the active session if it belongs to this station
                    if (stationChargingStatus == null) {
                        stationChargingStatus = if (Session.getInstance()?.currentChargingSession != null
                                && Session.getInstance()?.currentChargingSession?.isActive == true
                                && Session.getInstance()?.currentChargingSession?.deviceId?.equals(station.deviceId) == true) {
                            Session.getInstance()?.currentChargingSession?.currentCharging
                        } else {
                            null
                        }
                    }
                    // A charging status replaces the whole subtitle with the charging status name
                    // in red and makes the marker yellow. The restriction, parking and price parts
                    // are dropped.
                    if (stationChargingStatus != null) {
                        statusText = ViewUtils.getChargingStatusDisplayName(carContext, stationChargingStatus)
                        stationStatusV2 = StatusV2("in_use_by_driver")
                        statusColor = CarColor.YELLOW
                        charSequenceSubTitle = SpannableString(statusText)
                        ViewUtils.setForeGroundColorSpan(charSequenceSubTitle, CarColor.RED, 0, charSequenceSubTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    val marker = PlaceMarker.Builder().setLabel(index.toString()).setColor(statusColor).build()


                    // Colour the status text of in-use and available stations with the status colour
                    if (station.chargingInfo == null && stationStatusV2.name == "in_use" || stationStatusV2.name == "available") {
                        val chargingStatusStartIndex = charSequenceSubTitle.indexOf(statusText, 0, true)
                        ViewUtils.setForeGroundColorSpan(charSequenceSubTitle, statusColor, chargingStatusStartIndex, chargingStatusStartIndex + statusText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    val place: Place = Place.Builder(CarLocation.create(carLocation)).setMarker(marker).build()
                    val metadata = Metadata.Builder().setPlace(place).build()
                    // The title is the display level plus " •  ", and the distance span covers
                    // only the last character. For example, "L2" gives "L2 •  ", length 6, span 5
                    // to 6.
                    val charSequenceTitle = SpannableString(station.getDisplayLevel() + " •  ")
                    ViewUtils.setDistanceSpan(stationDistance, charSequenceTitle, charSequenceTitle.length - 1, charSequenceTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    itemList
                            .addItem(
                                    Row.Builder().setTitle(charSequenceTitle).addText(charSequenceSubTitle)
                                            .setOnClickListener { handleStationClick(station) }
                                            .setMetadata(metadata)
                                            .build()
                            )
                }
            }
        }
        var screenTitle = carContext.getString(R.string.nearby_stations)
        var listType: StationListType = stationListType
        var anchor: Place? = null

        // When an error is present, the list type stored in the error map decides the title and
        // actions, rather than the screen's own type.
        if (stationListViewModel.errorLiveData.value != null) {
            val errorHashMap = (stationListViewModel.errorLiveData.value) as HashMap<Any, Any>
            listType = errorHashMap[stationListViewModel.errorListType] as StationListType
        }
        when (listType) {
            StationListType.NEARBY_ALL -> screenTitle = carContext
                    .getString(R.string.nearby_stations)
            StationListType.NEARBY_DC_ONLY -> screenTitle = carContext
                    .getString(R.string.dcfast_stations)
            StationListType.NEARBY_AVAILABLE_ONLY -> screenTitle = carContext
                    .getString(R.string.nearby_available)
            StationListType.NEARBY_FREE_ONLY -> screenTitle = carContext
                    .getString(R.string.nearby_free)
            StationListType.NEARBY_WORKS_WITH_MYEV_ONLY -> screenTitle = carContext
                    .getString(R.string.my_ev_compatible_title)
            StationListType.NEARBY_DISABLED_PARKING_ONLY -> screenTitle = carContext
                    .getString(R.string.accessible_parking_filter_text)
            // Here the anchor is added only when a saved search location exists. The other
            // SEARCH_* branches below pass the saved location to CarLocation.create without that
            // check.
            StationListType.SEARCH_LOCATION, StationListType.SEARCH_DEEPLINK -> {
                screenTitle = carContext
                        .getString(R.string.search_location_stations)
                val searchedStationLocation = SharedPrefs.getLastPlaceSearchLocation()
                if (searchedStationLocation != null) {
                    val searchLocation = CarLocation.create(searchedStationLocation)
                    anchor = Place.Builder(searchLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
                }
            }
            StationListType.SEARCH_FREE_ONLY -> {
                screenTitle = carContext.getString(R.string.search_location_free)
                val searchedStationLocation = CarLocation.create(SharedPrefs.getLastPlaceSearchLocation())
                anchor = Place.Builder(searchedStationLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            }
            StationListType.SEARCH_LOCATION_DC_ONLY -> {
                screenTitle = carContext.getString(R.string.search_location_dcfast_stations)
                val searchedStationLocation = CarLocation.create(SharedPrefs.getLastPlaceSearchLocation())
                anchor = Place.Builder(searchedStationLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            }
            StationListType.SEARCH_WORKS_WITH_MYEV_ONLY -> {
                screenTitle = carContext.getString(R.string.my_ev_compatible_title)
                val searchedStationLocation = CarLocation.create(SharedPrefs.getLastPlaceSearchLocation())
                anchor = Place.Builder(searchedStationLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            }
            StationListType.SEARCH_AVAILABLE_ONLY -> {
                screenTitle = carContext.getString(R.string.search_location_available)
                val searchedStationLocation = CarLocation.create(SharedPrefs.getLastPlaceSearchLocation())
                anchor = Place.Builder(searchedStationLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            }
            StationListType.SEARCH_DISABLED_PARKING_ONLY -> {
                screenTitle = carContext.getString(R.string.accessible_parking_filter_text)
                val searchedStationLocation = CarLocation.create(SharedPrefs.getLastPlaceSearchLocation())
                anchor = Place.Builder(searchedStationLocation).setMarker(PlaceMarker.Builder().setColor(CarColor.BLUE).build()).build()
            }
            // MYSPOTS uses the preferred title given to the constructor when it is non-empty.
            StationListType.MYSPOTS -> screenTitle = if (this.screenTitle.isNullOrEmpty()) carContext.getString(R.string.my_spots) else this.screenTitle
            StationListType.RECENTLY_VISTED -> screenTitle = carContext.getString(R.string.title_recently_visited)
            StationListType.PARK_AND_CHARGE_STATIONS ->  screenTitle = carContext.getString(R.string.park_and_charge_stations)
            else -> {}
        }
        val builder = PlaceListMapTemplate.Builder().setTitle(screenTitle!!).setHeaderAction(Action.BACK)
        if (anchor != null) {
            builder.setAnchor(anchor)
        }
        val filterIcon = IconCompat.createWithResource(carContext, R.drawable.ic_filter)
        val filterCarIcon = CarIcon.Builder(filterIcon).build()
        val filterAction = Action.Builder().setIcon(filterCarIcon).setOnClickListener { pushFiltersList() }.build()
        val searchIcon = IconCompat.createWithResource(carContext, R.drawable.ic_search)
        val searchCarIcon = CarIcon.Builder(searchIcon).build()
        val searchAction = Action.Builder().setIcon(searchCarIcon).setOnClickListener { onSearchAction() }.build()
        // NEARBY_ALL gets both filter and search buttons, SEARCH_LOCATION and SEARCH_DEEPLINK get
        // only filter, and every other type gets no action strip.
        when (listType) {
            StationListType.NEARBY_ALL -> builder.setActionStrip(ActionStrip.Builder().addAction(filterAction).addAction(searchAction).build())
            StationListType.SEARCH_LOCATION, StationListType.SEARCH_DEEPLINK -> builder.setActionStrip(ActionStrip.Builder().addAction(filterAction).build())
            else -> Log.d(tag, "No Action Strip Required")
        }
        // With no stations and no error the template shows a loading state; otherwise the item
        // list is set, even when it is empty.
        if (stations.isEmpty() && errorMap == null) {
            builder.setLoading(true)
        } else {
            builder.setItemList(itemList.build())
        }
        return builder.build()
    }

    /**
     * The new instance is empty, of type SEARCH_LOCATION, marked as first launch and flagged to
     * open search, so all the conditions in its pushSearchScreenIfRequested hold on resume. A true
     * result pops to root.
     */
    private fun pushSearchLocationScreen() {
        if (isUserStatusPending()) {
            return
        }
        pushForResult(CPAutoStationListScreen(carContext,StationListType.SEARCH_LOCATION, emptyList(),"", true, launchSearchAddressScreen = true), CPAutoStationListScreen(carContext,StationListType.SEARCH_LOCATION, emptyList(),"", true, launchSearchAddressScreen = true)) { result ->
            if (result == true) {
                screenManager.popToRoot()
            }
        }
    }

    /**
     * Clearing isFirstLaunch stops the charging-state check and the automatic charging screen from
     * repeating on later resumes. Location updates stop until the next resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isFirstLaunch = false
        isUserStatusPending = false
        stationListViewModel.unSubscribeFromLocationUpdates()
    }

    /**
     * Steps run in this order: location updates, the station load (skipped for SEARCH_LOCATION,
     * which loads after a search result), the charging-state check behind discovery, and then any
     * pending search push before any pending filter push.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Log.d(tag, "On Resume with Station list Type: $stationListType")
        stationListViewModel.subscribeToLocationUpdates()
        if (stations.isEmpty() && stationListType != StationListType.SEARCH_LOCATION) {
            fetchStationsWithDiscovery()
        }
        when {
            doesAppHaveNetworkEndPoints() -> {
                observeUserChargingState()
            }
            else -> {
               fetchDiscoveryWithCallback(object : NetworkCallbackCP<UniNosResponse?>() {
                    override fun success(ignored: UniNosResponse?) {
                        observeUserChargingState()
                    }

                    override fun failure(error: NetworkErrorCP) {}
                })
            }
        }
        pushSearchScreenIfRequested()
        pushFiltersScreenIfRequested()
    }

    /**
     * templateType is reset to the place-list map template each time the screen starts. The screen
     * also starts receiving charging updates.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        templateType = PlaceListMapTemplate::class.java
        ChargingUpdateBroadCaster.getInstance().subscribe(this)
    }

    /**
     * isCharging is cleared so a charging update or detail emission after a restart does not push
     * the charging screen from stale state.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ChargingUpdateBroadCaster.getInstance().unsubscribe(this)
        isCharging = false
    }

    /**
     * Checks run in sequence and each one can stop loading: first the one-time AAOS sign-in, then
     * missing location permission, then location services turned off, then missing AAOS car sensor
     * permissions. Only outside AAOS with an empty list does this method reload directly.
     */
    fun checkPermissionsAndLoad() {
        val isAaos = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false
        if (isAaos && !SharedPrefs.didAlreadyShowAaosSignIn()) {
            pushAaosSignIn()
            return
        }
        val locationPermissionError = ViewUtils.getLocationPermissionError(carContext)
        if (locationPermissionError !== BaseViewModel.ErrorType.NONE) {
            if (locationPermissionError === BaseViewModel.ErrorType.APP_LOCATION_PERMISSIONS_NOT_ENABLED) {
                Log.d("App does not have sufficient location permissions. Show Message screen")
                val permissions: MutableList<String> = ArrayList()
                permissions.addAll(PermissionUtil.LOCATION_PERMISSIONS)

                val message =
                    if (isAaos) carContext.getString(R.string.ask_location_permission_message) else carContext.getString(R.string.enable_location_permissions)
                val title = carContext.getString(R.string.location_access_title)
                // This screen is passed in as the location-permission callback, with a request
                // code and a mode that invalidates on denial.
                screenManager.push(AskPermissionScreen(carContext, this, permissions, message, title, Action.APP_ICON, BaseScreen.requestCodeLocationPermission, AskPermissionScreen.MODE.MODE_INVALIDATE_ON_DENIAL))
                return
            }

            if (locationPermissionError === BaseViewModel.ErrorType.LOCATION_SERVICES_OFF) {
                val title = carContext.getString(R.string.location_services_title)
                var description: String? = carContext.getString(R.string.enable_location_services_vehicle)
                if (!isAaos) {
                    description = carContext.getString(R.string.enable_location_services)
                }
                // The message screen reads its title and description from this map under the view
                // model's key names.
                val map = HashMap<String, Any?>()
                map[stationListViewModel.msgTitle] = title
                map[stationListViewModel.msgDesc] = description
                val messageScreen = CPAutoMessageScreen(carContext, true, map)
                screenManager.pushForResult(messageScreen) { }
                return
            }
        }
        if (isAaos) {
            val instances = CPAndroidAuto.getInstance()
            // neededPermissions stays null when the instance or its utility is missing. That case
            // falls through to the else branch, whose safe call then does nothing.
            var neededPermissions: Array<String>? = null
            if (instances != null) {
                val utility = instances.utility
                if (utility != null) {
                    neededPermissions = utility.carSensorPermissions
                }
            }
            if (neededPermissions != null && !PermissionUtil.hasAllPermissions(carContext, neededPermissions)) {
                requestVehicleSensorPermissions(false)
                return
            } else {
                CPAndroidAuto.getInstance()?.utility?.scheduleCarPropertyManagerInit(carContext)
            }
        }

        if (!isAaos && stations.isEmpty()) {
            reloadStations()
        }
    }

}
