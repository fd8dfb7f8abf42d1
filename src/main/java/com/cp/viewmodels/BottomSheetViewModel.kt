/*
 * Holds the state behind a bottom sheet that switches between modes: quick-filter selections,
 * station and blob lists, paged station lists, saved spots and a home charger status, each exposed
 * through LiveData or a Compose state map. UI actions call the public methods, which either set
 * LiveData directly or launch repository calls in viewModelScope and publish the outcome back
 * through LiveData. Quick-filter state is read from and written to FiltersSharedPrefs, and
 * filterItems fixes which map key belongs to which filter, so getFiltersList must run before the
 * other filter methods. Adding or editing a saved spot takes two steps: createMySpotRequestData
 * fills a private Bundle, then addMySpotIfValid or editMySpotIfValid checks it and sends the
 * request.
 */
package com.cp.viewmodels

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.Dimens
import com.dradaza.core.data.filters.EventModel
import com.dradaza.core.data.filters.FilterItem
import com.dradaza.core.data.map.Blob
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationInfo
import com.dradaza.core.threading.Schedulers
import com.dradaza.mapbottomsheets.viewmodels.MODE
import com.dradaza.mapbottomsheets.viewmodels.MultiModeBottomSheetViewModel
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.network.data.homecharger.HomeChargerStatus
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.network.data.php.GetHomeChargerStatusResponse
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse
import com.dradaza.network.mapcache.myspots.AddMySpotRequestParam
import com.dradaza.network.mapcache.myspots.AddMySpotResponse
import com.dradaza.network.mapcache.myspots.AddPlaceRequest
import com.dradaza.network.mapcache.myspots.DeleteMySpotResponse
import com.dradaza.network.mapcache.myspots.EditMySpotRequestParam
import com.dradaza.network.mapcache.myspots.EditMySpotResponse
import com.dradaza.network.mapcache.myspots.EditPlaceRequest
import com.dradaza.network.mapcache.myspots.MySpotsRepository
import com.dradaza.network.mapcache.stationlist.RecentlyVisitedListPagingSource
import com.dradaza.network.mapcache.stationlist.StationListPagingSource
import com.dradaza.network.mapcache.stationlist.StationListRepository
import com.dradaza.network.mapcache.stationlist.StationListRequestParams
import com.brivafen.auto.util.Constants
import com.cp.repositories.bottomsheet.FiltersRepository
import com.cp.session.Session
import com.cp.session.prefs.SharedPrefs
import com.cp.ui.activity.map.FiltersMenuItem
import com.cp.util.log.Log
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class BottomSheetViewModel : MultiModeBottomSheetViewModel() {

    /**
     * Kept only as a flag that the UI sets and reads; nothing in this class changes it.
     */
    var mySpotAddressDialogOpen: Boolean = false;
    /**
     * Non-null only while a quick-filter countdown is running, so startEventTimer can tell whether
     * one already exists.
     */
    private var eventTimer: CountDownTimer? = null;
    private val tag: String = "BottomSheetViewModel";
    private val stationListRepository: StationListRepository = StationListRepository()
    private val mySpotsRepository: MySpotsRepository = MySpotsRepository()
    val filtersRepository: FiltersRepository = FiltersRepository()

    /**
     * Empty until getFiltersList runs, and both filter loops below walk this list, so they do
     * nothing before that first call.
     */
    private var filterItems: ArrayList<FilterItem> = ArrayList()
    /**
     * The repository result is cast to ArrayList and cached in filterItems, so each call also
     * resets the order that the selection-map keys follow.
     */
    fun getFiltersList(): ArrayList<FilterItem> = (filtersRepository.getFilterItemListForBottomSheet() as ArrayList<FilterItem>)
            .also { filterItems = it }

    /**
     * Keyed by position: key 0 is set to false and never read by the loops here, and the filter at
     * list index i uses key i + 1.
     */
    val filterSelectionState = mutableStateMapOf<Int, Boolean>()
    /**
     * Rebuilds the selection map from stored preferences, e.g. for items [FREE, X, AVAILABLE], key
     * 1 gets the free-price flag and key 3 the available flag, while key 2 keeps any earlier value
     * or stays absent because its name is not matched.
     */
    fun getFiltersSelectedState(): SnapshotStateMap<Int, Boolean> {
        var counter = 0
        filterSelectionState[counter] = false
        for (filterItem in getFiltersList()) {
            counter++
            when (filterItem.name) {
                "FREE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterPriceFree()
                "DISABLED_PARKING" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterAccessibleParking()
                "AVAILABLE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterStatusAvailable()
                "VAN_ACCESSIBLE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterVanAccessibleParking()
                "DC_FAST" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterDCFastChargingSpeed()
            }
        }
        return filterSelectionState
    }

    enum class MYSPOT {
        ADD_SUCCESS, EDIT_SUCCESS
    }

    /**
     * Updated after changes made inside the bottom sheet; the global count below starts from the
     * same value but is posted only by postGlobalFiltersUpdated.
     */
    private val appliedFiltersCountData = MutableLiveData<Int>(FiltersMenuItem.getAppliedFiltersSectionCount())
    val bottomSheetSelectedFiltersCount: LiveData<Int> = appliedFiltersCountData

    private val globalSelectedFiltersCountData = MutableLiveData<Int>(FiltersMenuItem.getAppliedFiltersSectionCount())
    val globalSelectedFiltersCount: LiveData<Int> = globalSelectedFiltersCountData

    private val filterIconClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val filterIconClicked: LiveData<SingleUseEvent<Boolean>> = filterIconClickedData

    private val searchBarClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val searchBarClicked: LiveData<SingleUseEvent<Boolean>> = searchBarClickedData

    private val heartIconClickedData = MutableLiveData<SingleUseEvent<Boolean>>()
    val heartIconClicked: LiveData<SingleUseEvent<Boolean>> = heartIconClickedData

    private val stationsData = MutableLiveData<List<Station>>(ArrayList())
    val stations: LiveData<List<Station>> = stationsData

    private val blobsData = MutableLiveData<List<Blob>>(ArrayList())
    val blobs: LiveData<List<Blob>> = blobsData

    private val stationsForBlobsData = MutableLiveData<List<Station>>(ArrayList())
    val stationsForBlobs: MutableLiveData<List<Station>> = stationsForBlobsData

    private val stationListInitializedData = MutableLiveData(false)
    val isStationListInitialized: LiveData<Boolean> = stationListInitializedData

    private val mySpotsInitializedData = MutableLiveData(false)
    val isMySpotsInitialized: LiveData<Boolean> = mySpotsInitializedData

    private val mySpotsListData = MutableLiveData<List<MySpot>>(ArrayList())
    val mySpotsListLiveData: LiveData<List<MySpot>>
        get() = mySpotsListData

    private val deleteMySpotData = MutableLiveData<Boolean>()
    val deleteMySpotLiveData: LiveData<Boolean>
        get() = deleteMySpotData
    private val searchTextData = MutableLiveData<String>()
    val searchTextLiveData: LiveData<String>
        get() = searchTextData

    private val showProgressBarData = MutableLiveData<Boolean>(false)
    val showProgressBarLiveData: LiveData<Boolean>
        get() = showProgressBarData

    private val mySpotClickedData = MutableLiveData<SingleUseEvent<StationInfo>>()
    val mySpotClicked: LiveData<SingleUseEvent<StationInfo>> = mySpotClickedData

    private val mySpotAddressAddedData = MutableLiveData<String>()
    var mySpotAddressAddedLiveData: MutableLiveData<String> = mySpotAddressAddedData
    private val mySpotApiData = MutableLiveData<String>()
    var mySpotApiLiveData: MutableLiveData<String> = mySpotApiData
    var selectedStationDeviceId = MutableLiveData<Long>()
    var stationDetailSheetState = MutableLiveData<Int>(6)
    var selectedStationName = MutableLiveData<String>()
    private val newAppPromptDismissEventData = MutableLiveData<SingleUseEvent<Boolean>>()
    val newAppPrompDismissEvent: LiveData<SingleUseEvent<Boolean>> = newAppPromptDismissEventData


    fun onFilterIconClicked() {
        filterIconClickedData.value = SingleUseEvent(true)
    }

    fun onSearchBarClicked() {
        searchBarClickedData.value = SingleUseEvent(true)
    }

    /**
     * A signed-in user is switched straight to the saved-spots mode; otherwise the UI is told the
     * heart was tapped, and it decides what to show.
     */
    fun onHeartIconClicked() {
        val hasSession = Session.hasActiveSession()
        if (hasSession) {
            postBottomSheetMode(MODE.MY_SPOTS_RECENT)
            return
        }
        heartIconClickedData.postValue(SingleUseEvent(true))
    }

    fun setStations(stationsList: List<Station>) {
        // Clears any loading or error text before the new stations are shown.
        showStationsLoadingOrErrorMsg("")
        // Setting an empty list first means an active observer gets two updates, empty and then
        // the new list, even when the new list is the same object as the old one; setValue
        // requires the main thread.
        stationsData.value = ArrayList()
        stationsData.value = stationsList
    }

    /**
     * Same empty-then-new update as setStations, but leaves the loading or error message
     * untouched.
     */
    fun setStationsForBlobs(stationsList: List<Station>) {
        stationsForBlobsData.value = ArrayList()
        stationsForBlobsData.value = stationsList
    }

    fun setBlobs(blobsList: List<Blob>) {
        showStationsLoadingOrErrorMsg("")
        blobsData.value = ArrayList()
        blobsData.value = blobsList
    }

    /**
     * These four flags let the UI know whether the station list or the saved-spots list has been
     * set up; the reset methods allow setup to run again.
     */
    fun postStationListInitialisation() {
        stationListInitializedData.value = true
    }

    fun resetStationListInitialisation() {
        stationListInitializedData.value = false
    }

    fun postMySpotRecentInitialisation() {
        mySpotsInitializedData.value = true
    }

    fun resetMySpotRecentInitialisation() {
        mySpotsInitializedData.value = false
    }

    /**
     * Resets the one-shot results of delete, address and add or edit calls, plus the network error
     * flag, so old outcomes are not seen again when the screen is reopened.
     */
    fun clearLiveDataValues() {
        deleteMySpotData.value = null
        mySpotAddressAddedData.value = null
        mySpotApiData.value = null
        networkErrorCPLiveData.value = false
    }

    /**
     * Each call builds a new Pager with pages of 10 items, whose factory makes a new paging source
     * for each refresh; cachedIn keeps loaded pages in viewModelScope so a collector that restarts
     * does not reload them.
     */
    fun fetchPagedStationList(stationListRequestParams: StationListRequestParams): Flow<PagingData<Station>> {
        val pagingConfig = PagingConfig(pageSize = 10)
        val pager = Pager(config = pagingConfig, pagingSourceFactory = {
            StationListPagingSource(stationListRepository, stationListRequestParams)
        })
        val flow = pager.flow
        return flow.cachedIn(viewModelScope)
    }

    fun fetchPagedRecentlyVisitedStationList(): Flow<PagingData<Station>> {
        // The progress bar is turned on here but never off; the caller has to hide it through
        // refreshRecentProgressBar once loading ends.
        showProgressBarData.postValue(true)
        val pagingConfig = PagingConfig(pageSize = 10)
        val pager = Pager(config = pagingConfig, pagingSourceFactory = {
            RecentlyVisitedListPagingSource(stationListRepository)
        })
        val flow = pager.flow
        return flow.cachedIn(viewModelScope)
    }

    fun refreshRecentProgressBar(isVisible: Boolean) {
        showProgressBarData.postValue(isVisible)
    }

    /**
     * Fetches stations for the visible map area and puts them only into stationsForBlobs; a
     * success with no station list leaves the old value, and any other result sets the shared
     * network error flag.
     */
    fun fetchStationsBasedOnMapBounds(latLngBounds: LatLngBounds, dimens: Dimens, autoZoom: Boolean) {
        // The same bounds, dimens and zoom flag are passed on with the active user id and fixed
        // values for the other parameters.
        val stationListRequestParams = StationListRequestParams(latLngBounds, dimens, 20, null, Session.getActiveUserId(), false, false, autoZoom)
        // viewModelScope runs on the main dispatcher, which is why the result can be set with
        // value rather than posted.
        viewModelScope.launch {
            when (val result = stationListRepository.getStationList(stationListRequestParams)) {
                is Result.Success -> {
                    val stationsList = result.data?.stationList?.stations
                    stationsList?.let {
                        setStationsForBlobs(it)
                    }
                }
                else -> {
                    networkErrorCPLiveData.value = true
                }
            }
        }
    }

    fun mySpotAddressAdded(mySpotAddress: String) {
        mySpotAddressAddedData.postValue(mySpotAddress)
    }

    fun updateSearchAddress(address: String) {
        searchTextData.postValue(address)
    }

    fun updateSearchAddressWithPlaceHolderText(placeHolderText: String) {
        searchTextData.postValue(placeHolderText)
    }


    fun mySpotClicked(mySpot: MySpot) {
        // A spot has no station id, so a fixed id is used and only its position and description
        // are carried.
        val stationInfo = StationInfo("0", mySpot.lat, mySpot.lon, mySpot.description)
        mySpotClickedData.postValue(SingleUseEvent(stationInfo))
        // The mode switch waits SCREEN_PUSH_DELAY on the main handler, so the click event is
        // posted before the sheet changes to the station list.
        Schedulers.MAIN.handler().postDelayed({ postBottomSheetMode(MODE.STATION_LIST) }, Constants.SCREEN_PUSH_DELAY)
    }

    fun refreshMySpotList(mySpotList: List<MySpot>) {
        mySpotsListData.postValue(mySpotList)
    }

    /**
     * Publishes true only when the call succeeds and the response reports status true; a missing
     * response, a false status or a failed call all publish false.
     */
    fun deleteMySpots(id: Long) {
        viewModelScope.launch {
            val deleteMySpotResult = mySpotsRepository.deleteMySpot(id)
            when (deleteMySpotResult) {
                is Result.Success -> {
                    val deleteMySpotResponse: DeleteMySpotResponse? = deleteMySpotResult.data
                    if (deleteMySpotResponse?.deletePlace?.status == true) {
                        deleteMySpotData.postValue(true)
                    } else {
                        deleteMySpotData.postValue(false)
                    }
                }
                else -> {
                    deleteMySpotData.postValue(false)
                }

            }
        }
    }


    /**
     * The progress bar is shown before the request and hidden in both branches, so it cannot stay
     * on after a reply.
     */
    fun fetchMySpotsList() {
        showProgressBarData.postValue(true)
        viewModelScope.launch {
            // Spots are requested around the last known location kept in SharedPrefs.
            val mySpotsListResult = mySpotsRepository.getMySpotsList(SharedPrefs.getLastKnownLocation())
            when (mySpotsListResult) {
                is Result.Success -> {
                    showProgressBarData.postValue(false)
                    val mySpotsResponse = mySpotsListResult.data
                    val placeMap = mySpotsResponse?.place?.placeMap
                    // A missing place map becomes an empty list, so observers still get an update
                    // and can show an empty state.
                    if (placeMap != null) {
                        mySpotsListData.postValue(placeMap.mySpots as MutableList<MySpot>)
                    } else {
                        mySpotsListData.postValue(ArrayList())
                    }
                }
                else -> {

                    showProgressBarData.postValue(false)
                    // On failure the current list is left as it is and a generic HTTP error is
                    // posted through the parent class.
                    postError(ErrorType.HTTP_ERROR, ErrorType.HTTP_ERROR.defaultResId, "")
                }
            }
        }
    }

    /**
     * setStations and setBlobs call this with an empty string each time they publish data.
     */
    fun showStationsLoadingOrErrorMsg(displayError: String) {
        showStationsLoadingOrErrorMsgData.postValue(SingleUseEvent(displayError))
    }

    private val showStationsLoadingOrErrorMsgData = MutableLiveData<SingleUseEvent<String>>()
    val showStationsLoadingOrErrorMsg: LiveData<SingleUseEvent<String>> = showStationsLoadingOrErrorMsgData

    /**
     * Rereads every known filter from preferences after the full filter screen has changed them; a
     * key for an unmatched filter name is set to false only when it has no value yet.
     */
    fun postGlobalFiltersUpdated() {
        var counter = 0
        for (filterItem in filterItems) {
            counter++
            filterSelectionState[counter] = filterSelectionState[counter] ?: false
            when (filterItem.name) {
                "FREE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterPriceFree()
                "DISABLED_PARKING" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterAccessibleParking()
                "AVAILABLE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterStatusAvailable()
                "VAN_ACCESSIBLE" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterVanAccessibleParking()
                "DC_FAST" -> filterSelectionState[counter] = FiltersSharedPrefs.getFilterDCFastChargingSpeed()
            }
        }
        // Only the global count is posted here; the bottom sheet count changes in
        // filtersSelectionChanged.
        globalSelectedFiltersCountData.postValue(FiltersMenuItem.getAppliedFiltersSectionCount())
    }

    /**
     * Copies the UI's selections into filterSelectionState, saves each known filter to preferences
     * and records selected ones for analytics, then posts the count and starts the event timer.
     */
    fun filtersSelectionChanged(states: SnapshotStateMap<Int, Boolean>) {
        var counter = 0
        for (filterItem in filterItems) {
            counter++
            val currSelect = states[counter]
            // A key the UI did not send counts as not selected, e.g. states {1: true} with FREE as
            // the first item stores Free = "true" in the event map and saves true, while any
            // missing key is saved as false.
            filterSelectionState[counter] = currSelect ?: false
            when (filterItem.name) {
                "FREE" -> {
                    if (currSelect == true)
                        quickFilterPropMap["Free"] = currSelect.toString()
                    else
                        quickFilterPropMap.remove("Free")
                    FiltersSharedPrefs.putFilterPriceFree(currSelect ?: false)
                }
                "DISABLED_PARKING" -> {
                    if (currSelect == true)
                        quickFilterPropMap["Accessible"] = currSelect.toString()
                    else
                        quickFilterPropMap.remove("Accessible")
                    FiltersSharedPrefs.putFilterAccessibleParking(currSelect ?: false)

                }
                "AVAILABLE" -> {
                    if (currSelect == true)
                        quickFilterPropMap["Available"] = currSelect.toString()
                    else
                        quickFilterPropMap.remove("Available")
                    FiltersSharedPrefs.putFilterStatusAvailable(currSelect ?: false)

                }
                "VAN_ACCESSIBLE" -> {
                    if (currSelect == true)
                        quickFilterPropMap["Van Accessible"] = currSelect.toString()
                    else
                        quickFilterPropMap.remove("Van Accessible")
                    FiltersSharedPrefs.putFilterVanAccessibleParking(currSelect ?: false)

                }
                "DC_FAST" -> {
                    if (currSelect == true)
                        quickFilterPropMap["DC Fast"] = currSelect.toString()
                    else
                        quickFilterPropMap.remove("DC Fast")
                    FiltersSharedPrefs.putFilterDCFastChargingSpeed(currSelect ?: false)
                }
            }
        }
        appliedFiltersCountData.postValue(FiltersMenuItem.getAppliedFiltersSectionCount())

        /** Calling startEventTimer to send the filter event after 10s from the filter selection **/
        startEventTimer()
    }

    /**
     * Edit mode needs an existing spot with both a name and a description; otherwise the screen
     * adds a new spot.
     */
    fun isEditMode(mySpot: MySpot?): Boolean {
        return mySpot != null && !TextUtils.isEmpty(mySpot.name) && !TextUtils.isEmpty(mySpot.description)
    }

    // True when the entered name or the selected address differs from the saved spot
    fun checkChangeInMySpotData(mySpot: MySpot?, selectedMySpotAddress: String?, mySpotNameUserInput: String): Boolean {
        // Example: a saved spot named "Home" at "A" with input "Home" gives true for address "B",
        // false for a null or empty address or for "A", and true for any other name or when there
        // is no saved spot.
        if (mySpot != null && mySpot.name == mySpotNameUserInput) {
            if (!TextUtils.isEmpty(selectedMySpotAddress) && mySpot.description != selectedMySpotAddress) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * Bundle getters give 0.0 and null for missing keys, so a bundle that createMySpotRequestData
     * never filled fails; a latitude or longitude of exactly 0.0 also fails.
     */
    private fun isMySpotDataValid(): Boolean {
        return !(intentExtras.getDouble(intentLatKey) == 0.0
                || intentExtras.getDouble(intentLonKey) == 0.0
                || TextUtils.isEmpty(intentExtras.getString(intentAddressKey)) || TextUtils.isEmpty(intentExtras.getString(intentNameKey)))
    }

    fun editMySpotIfValid(mySpotName: String): Boolean {
        // The typed name is written first so the check and the request both use it rather than the
        // stored name.
        intentExtras.putString(intentNameKey, mySpotName)

        // A zero id means createMySpotRequestData had no saved spot, so there is nothing to edit.
        val mySpotId = intentExtras.getLong(intentPlaceIdKey)
        if (mySpotId == 0L || !isMySpotDataValid())
            return false
        // The cast holds because buildMySpotRequest returns the edit type when passed true.
        val editMySpotRequestParam: EditMySpotRequestParam = buildMySpotRequest(true) as EditMySpotRequestParam
        viewModelScope.launch {
            when (val result = mySpotsRepository.editNewMySpot(editMySpotRequestParam)) {
                is Result.Success -> {
                    val editMySpotResponse: EditMySpotResponse? = result.data
                    val editPlace = editMySpotResponse?.editPlace
                    if (editPlace?.status == true) {
                        mySpotApiData.value = MYSPOT.EDIT_SUCCESS.name
                    } else {
                        mySpotApiData.value = editPlace?.geError()
                    }
                }
                else -> {
                    networkErrorCPLiveData.setValue(true)
                }
            }
        }
        // True means only that the request was sent; the outcome arrives later in
        // mySpotApiLiveData as EDIT_SUCCESS's name or the response's error text, or through the
        // network error flag.
        return true
    }

    fun addMySpotIfValid(mySpotName: String): Boolean {
        intentExtras.putString(intentNameKey, mySpotName)
        if (!isMySpotDataValid())
            return false
        val addMySpotRequestParam: AddMySpotRequestParam = buildMySpotRequest(false) as AddMySpotRequestParam
        viewModelScope.launch {
            when (val result = mySpotsRepository.addNewMySpot(addMySpotRequestParam)) {
                is Result.Success -> {
                    val addMySpotResponse: AddMySpotResponse? = result.data
                    val addPlace = addMySpotResponse?.addPlace
                    // An add counts as done only when the server returns a place id, unlike edit,
                    // which reads a status flag.
                    if (addPlace?.placeId != null) {
                        mySpotApiData.value = MYSPOT.ADD_SUCCESS.name
                    } else {
                        mySpotApiData.value = addPlace?.geError()
                    }
                }
                else -> {
                    networkErrorCPLiveData.setValue(true)
                }
            }
        }
        // As with edit, true only means the request was launched after the checks passed.
        return true
    }

    fun clearMySpotList() {
        mySpotsListData.value = ArrayList()
    }

    fun handleNewAppPromptDismissEvent(newAppPromptDismissed: Boolean) {
        newAppPromptDismissEventData.postValue(SingleUseEvent(newAppPromptDismissed))
    }

    /**
     * Place details win over the saved spot for position and address, with 0.0, "" and 0L as the
     * last fallbacks. The bundle is filled on the main thread, so add or edit calls see these
     * values once this coroutine has run.
     */
    fun createMySpotRequestData(mySpot: MySpot?, placeDetails: GooglePlaceDetailsResponse?) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            intentExtras.clear()
            intentExtras.putDouble(intentLatKey, placeDetails?.latLng?.latitude ?: mySpot?.lat ?: 0.0)
            intentExtras.putDouble(intentLonKey, placeDetails?.latLng?.longitude ?: mySpot?.lon ?: 0.0)
            intentExtras.putString(intentNameKey, mySpot?.name ?: "")
            intentExtras.putString(intentAddressKey, placeDetails?.address ?: mySpot?.description ?: "")
            // Passing no saved spot stores 0L, which makes editMySpotIfValid refuse and leaves
            // only the add path.
            intentExtras.putLong(intentPlaceIdKey, mySpot?.id ?: 0L)
        }
    }

    /**
     * Returns Any, so each caller casts to the type that matches the flag it passed; both callers
     * check the bundle first, so name and address are not empty here.
     */
    private fun buildMySpotRequest(isItForEdit: Boolean): Any {
        val lat = intentExtras.getDouble(intentLatKey)
        val lon = intentExtras.getDouble(intentLonKey)
        val name = intentExtras.getString(intentNameKey).toString()
        val address = intentExtras.getString(intentAddressKey).toString()
        if (isItForEdit) {
            val placeId = intentExtras.getLong(intentPlaceIdKey)
            val editPlaceRequest = EditPlaceRequest(lat, lon, name, address, placeId)
            return EditMySpotRequestParam().apply { this.editPlaceRequest = editPlaceRequest }
        } else {
            val addPlaceRequest = AddPlaceRequest(lat, lon, name, address)
            return AddMySpotRequestParam().apply { this.addPlace = addPlaceRequest }
        }
    }

    /**
     * These keys and the bundle are used only inside this class.
     */
    private val intentLatKey = "INTENT_LAT"
    private val intentLonKey = "INTENT_LON"
    private val intentNameKey = "INTENT_NAME"
    private val intentAddressKey = "INTENT_ADDRESS"
    private val intentPlaceIdKey = "INTENT_PLACE_ID"
    private val intentExtras = Bundle()
    private val homeChargerStatusLiveData = MutableLiveData<HomeChargerStatus?>()
    /**
     * Maps an event label to "true" for each selected quick filter; it lives across timers and is
     * emptied only by clearEventMapAndCancelTimer.
     */
    private var quickFilterPropMap = HashMap<String, String>()
    /**
     * Set true only when sendQuickFilterEvent really sends, and reset whenever a timer starts or
     * is cancelled.
     */
    private var quickFilterEventSent = false
    /**
     * Starts a single 10-second countdown with 1-second ticks; further calls while it runs are
     * ignored, so edits made at 0 s and 4 s produce one event at 10 s with the map as it stood
     * after the 4 s edit.
     */
    fun startEventTimer() {
        if (eventTimer == null) {
            quickFilterEventSent = false
            object : CountDownTimer(10000, 1000) {
                // after 10 seconds send the event and stop the timer
                override fun onFinish() {
                    sendQuickFilterEvent(quickFilterPropMap)
                    // Cancelling after sending sets eventTimer back to null, so the next filter
                    // change starts a new countdown.
                    cancelEventTimer()
                }

                override fun onTick(millisUntilFinished: Long) {
                    Log.d(tag, "onTick ==> $millisUntilFinished")
                }
            }.apply {
                eventTimer = this
            }.start()
        } else
            Log.e(tag, "Event Timer already running don't do anything")
    }


    /**
     * Sends the pending event at once if a countdown is still running and nothing has been sent
     * yet, then stops the timer and empties the map so later events start fresh.
     */
    fun clearEventMapAndCancelTimer() {
        if (!quickFilterEventSent)
            eventTimer?.let {
                sendQuickFilterEvent(quickFilterPropMap)
            }
        cancelEventTimer()
        quickFilterPropMap.clear()
    }


    /**
     * Does nothing when no timer exists; otherwise stops it and clears both the timer field and
     * the sent flag.
     */
    fun cancelEventTimer() {
        eventTimer?.let {
            Log.e(tag, "Cancel Quick Filter Event Timer")
            quickFilterEventSent = false
            it.cancel()
            eventTimer = null
        }
    }

    /**
     * An empty map sends nothing, so deselecting every quick filter before the countdown ends
     * produces no event.
     */
    private fun sendQuickFilterEvent(props: HashMap<String, String>) {
        if (props.isNotEmpty()) {
            /** event send success **/
            val events = ArrayList<EventModel>()
            quickFilterEventSent = true
            val eventModel = EventModel()
            eventModel.eventName = "Quick Filters"
            eventModel.eventProperties = props
            events.add(eventModel)
            // The event goes into preferences first and is then read back from there for tracking,
            // and cleared right after the tracking call.
            FiltersSharedPrefs.putPendingEvents(events)
            AnalyticsWrapper.mMainInstance.trackFilterEvent(FiltersSharedPrefs.getPendingEvents())
            //Clear SharedPrefs immediately if event is sent once
            clearPendingEvents()
            Log.d(tag, "Quick filter Event sent successfully")
        } else {
            /** event send failure **/
            quickFilterEventSent = false
            Log.e(tag, "No Quick Filter selected")
        }
    }

    private fun clearPendingEvents() {
        FiltersSharedPrefs.putPendingEvents(null)
    }

    /**
     * Exposed as MutableLiveData, so callers can both observe and change the status.
     */
    fun getHomeChargerStatusLiveData(): MutableLiveData<HomeChargerStatus?> {
        return homeChargerStatusLiveData
    }

    fun resetHomeChargerStatus() {
        homeChargerStatusLiveData.value = null
    }

    /**
     * -1 means no home charger row is known; the callback below updates a station only for an
     * index inside the current list.
     */
    private var homeChargerIndex = -1
    fun setHomeChargerIndexInStationList(index: Int) {
        homeChargerIndex = index
    }

    fun getHomeChargerIndexInStationList(): Int {
        return homeChargerIndex
    }

    /**
     * Failures are only logged, and a null status is ignored, so the previous status and stations
     * stay as they were.
     */
    val homeChargerStatusCallback: NetworkCallbackCP<HomeChargerStatus> = object : NetworkCallbackCP<HomeChargerStatus>() {
        override fun failure(error: NetworkErrorCP) {
            Log.d("Error on receiving home charger status " + (error))
        }

        override fun success(hcStatusResponse: HomeChargerStatus?) {
            val hcStatus = hcStatusResponse
            hcStatus?.let {
                homeChargerStatusLiveData.postValue(hcStatus)
                Log.d("Setting home charger status")
                //update the home charger's station if its index lies within the list of stations
                val stationsListSize = this@BottomSheetViewModel.stations.value?.size ?: 0
                if (homeChargerIndex >= 0 && homeChargerIndex < stationsListSize) {
                    this@BottomSheetViewModel.stations.value?.get(this@BottomSheetViewModel.getHomeChargerIndexInStationList())?.homeChargerChargingStatus = hcStatus.chargingStatus
                }

                //republish the stations with the updated status
                this@BottomSheetViewModel.stations.value?.let {
                    this@BottomSheetViewModel.setStations(it)
                }
            }

        }
    }
}
