/*
 * Drives three map bottom sheets (a station list, a my-spots/recents sheet and a station detail
 * sheet owned by StationDetailComposeAdapter) from the bottomSheetMode LiveData of
 * BottomSheetViewModel. Construction finds each sheet's ComposeView and BottomSheetBehavior,
 * registers observers, and adds callbacks that post MODE.STATION_LIST when the my-spots or detail
 * sheet collapses or hides. Each mode value reaches setBottomSheetContent, which hides the
 * competing sheets and sets Compose content for a sheet only on its first show, guarded by view
 * model flags; later shows only change behavior state. List and recent item clicks post selection
 * data and a mode change back through the view model. The host calls onStopBottomSheet and
 * resumeBottomSheet around its own stop and resume.
 */
package com.cp.ui.screenComposables.composeadapters

import android.location.Location
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.filters.FilterItem
import com.dradaza.core.data.map.Station
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.UnitsUtil
import com.dradaza.cpuicomponents.molecule.stationlist.StationListItemData
import com.dradaza.mapbottomsheets.viewmodels.MODE
import com.brivafen.auto.util.Constants
import com.coulombtech.R
import com.cp.session.prefs.SharedPrefs
import com.cp.ui.activity.map.MapActivity
import com.cp.ui.activity.map.MapActivityAccess
import com.cp.ui.activity.map.MapCacheFragment
import com.cp.ui.screenComposables.bottomsheet.CPMySpotAndRecentsSheet
import com.cp.ui.screenComposables.bottomsheet.CPMapBottomSheet
import com.cp.util.log.Log
import com.cp.viewmodels.BottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.ui.screenComposables.composeadapters.StationDetailComposeAdapter
import unnamed.CPTheme

/**
 * When stationDetailComposeAdapter is null, every detail-sheet call below is skipped through safe
 * calls, and STATION_DETAILS mode does nothing.
 */
class BottomSheetComposeAdapter(
    private val stationListBottomSheetView: RelativeLayout,
    private val mySpotRecentBottomSheet: RelativeLayout,
    private val bottomSheetViewModel: BottomSheetViewModel,
    private val mapActivityAccess: MapActivityAccess,
    val stationDetailComposeAdapter: StationDetailComposeAdapter? = null
) {
    val TAG: String? = BottomSheetComposeAdapter::class.simpleName
    /**
     * Milliseconds to wait on the main handler before the my-spots sheet is expanded, both on its
     * first content set and on every later show.
     */
    private val BOTTOM_SHEET_MODE_TRANSITION_DELAY: Long = 300
    var isInitialized: Boolean = true
    /**
     * Assigned inside the my-spots composable from the paged flow, so it stays null until that
     * sheet has been composed once.
     */
    var recentlyVisitedStations : LazyPagingItems<Station>? = null

    var stationListComposeView: ComposeView? = null
    var mySpotRecentComposeView: ComposeView? = null
    var stationListBottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    var mySpotRecentBottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null


    init {
        // findViewById searches only the given parent's subtree, so the shared id compose_content
        // resolves to a different ComposeView for each sheet.
        stationListComposeView = stationListBottomSheetView.findViewById(R.id.compose_content)
        mySpotRecentComposeView = mySpotRecentBottomSheet.findViewById(R.id.compose_content)
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, so both layouts must be bottom sheets inside a
        // CoordinatorLayout.
        stationListBottomSheetBehavior = BottomSheetBehavior.from(stationListBottomSheetView)
        mySpotRecentBottomSheetBehavior = BottomSheetBehavior.from(mySpotRecentBottomSheet)
        // The fields above must be assigned before this call, because mode observers reach
        // setBottomSheetContent, which reads them. The cast throws ClassCastException if the
        // view's context is not a LifecycleOwner, and LiveData delivers values only while that
        // owner is at least started.
        setObservers(stationListBottomSheetView.context as LifecycleOwner)

        // Observe Bottom sheet state changes
        mySpotRecentBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // A collapsed or hidden my-spots sheet sends the mode back to STATION_LIST, and
            // setBottomSheetContent then sets this sheet to hidden again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d(TAG, "New BottomSheet States My Spots->$newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetViewModel.postBottomSheetMode(MODE.STATION_LIST)
                    }
                }
            }
        })
        stationDetailComposeAdapter?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d(TAG, "New BottomSheet States Station Details->$newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        // When the detail sheet closes while the my-spots sheet is still expanded,
                        // the mode is left unchanged, so the user stays on my-spots instead of
                        // being switched to the station list.
                        if (mySpotRecentBottomSheetBehavior != null && (mySpotRecentBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED))
                            return
                        bottomSheetViewModel.postBottomSheetMode(MODE.STATION_LIST)
                    }
                }
            }
        })

    }

    @Composable
    private fun StationListSheetContent(
        model: BottomSheetViewModel,
        location: Location? = null,
        setPeekHeightForBottomSheet: (peekForFilter: Int) -> Unit = {},
        onNearByStationItemClick: (ListItemViewData) -> Unit = {},
    ) {
        Log.d("Recomposition", "SheetContent")
        CPMapBottomSheet(
            bottomSheetViewModel = model,
            location = location,
            filterItemsTitles = processFilterItemsForTitles(filterList = model.getFiltersList()),
            model.searchTextLiveData,
            { model.onSearchBarClicked() },
            {
                // Restores the search_hint placeholder rather than clearing the text; the
                // searchTextLiveData observer treats that placeholder as "no search" and hides the
                // search location.
                model.updateSearchAddressWithPlaceHolderText(
                    stationListBottomSheetView.context.getString(R.string.search_hint)
                )
            },
            { model.onHeartIconClicked() },
            { model.onFilterIconClicked() },
            setPeekHeightForBottomSheet = setPeekHeightForBottomSheet,
            onFilterItemClick = { model.filtersSelectionChanged(it) },
            onNearByStationItemClick
        )
    }

    /**
     * After Constants.SCREEN_PUSH_DELAY milliseconds on the main thread, it switches back to the
     * list mode, shows the station on the map and copies its address into the search text, in that
     * order.
     */
    fun onRecentStationItemClick(stationListItemData: StationListItemData) {
        Schedulers.MAIN.handler().postDelayed({
            bottomSheetViewModel.postBottomSheetMode(MODE.STATION_LIST)
            mapActivityAccess.showTargetStation(stationListItemData.station)
            bottomSheetViewModel.updateSearchAddress(stationListItemData.stationAddress)
        }, Constants.SCREEN_PUSH_DELAY.toLong())
    }
    internal fun onStationListItemClick(
        stationListItemData: StationListItemData,
        stationDetailSheetState: Int?
    ) {
        // Items flagged showTargetStationOnClick only move the map and search text; they neither
        // open details nor log analytics.
        if (stationListItemData.showTargetStationOnClick) {
            mapActivityAccess.showTargetStation(stationListItemData.station)
            bottomSheetViewModel.updateSearchAddress(stationListItemData.stationAddress)
        } else {
            // Home stations skip setSelectedStation, so the mode does not change to
            // STATION_DETAILS for them, but selectStationOrActiveSession and analytics still run.
            if (stationListItemData.station != null && !stationListItemData.station!!.isHome) {
                    setSelectedStation(
                        stationListItemData.uniqueItemId.toLong(),
                        stationListItemData.stationName,
                        stationListItemData.station,
                        stationDetailSheetState
                    )
            }
            mapActivityAccess.selectStationOrActiveSession(
                stationListItemData.station, false, true
            )
            // Uses "List View" as the navigated-from label, so these events are told apart from
            // other entry points.
            logStationSelectedAnalytics(stationListItemData.station, "List View")
        }
    }

    @Composable
    private fun processFilterItemsForTitles(filterList: ArrayList<FilterItem>): ArrayList<String> {
        val processedListOfTitles = ArrayList<String>()
        for (i in filterList.indices) {
            val currentItem = filterList[i]
            when (currentItem.name) {
                "DC_FAST" -> {
                    processedListOfTitles.add(stringResource(R.string.dc_fast))
                }

                "VAN_ACCESSIBLE" -> {
                    processedListOfTitles.add(stringResource(R.string.van_accessible_text))
                }

                "FREE" -> {
                    processedListOfTitles.add(stringResource(R.string.free))
                }

                "DISABLED_PARKING" -> {
                    processedListOfTitles.add(stringResource(R.string.accessible_text))
                }

                "AVAILABLE" -> {
                    processedListOfTitles.add(stringResource(R.string.available))
                }

                else -> {
                    processedListOfTitles.add(currentItem.displayName)
                }
            }
        }
        return processedListOfTitles
    }

    /**
     * Runs once for each bottomSheetMode value delivered by the observer. A mode not listed here
     * changes nothing.
     */
    private fun setBottomSheetContent(mode: MODE) {
        Log.d(TAG, "New bottom sheet mod:$mode")
        when (mode) {

            MODE.STATION_LIST -> {
                // The list sheet cannot be hidden in this mode; MY_SPOTS_RECENT makes it hideable
                // again before hiding it.
                stationListBottomSheetBehavior?.isHideable = false
                mySpotRecentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                stationDetailComposeAdapter?.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
                Log.d(
                    TAG,
                    "Station List Compose view already initialized->" + bottomSheetViewModel.isStationListInitialized.value
                )
                // A null flag counts as not initialized. The flag is posted before setContent, so
                // later entries take the else branch and only recompute the sheet state.
                if (bottomSheetViewModel.isStationListInitialized.value != true) {
                    bottomSheetViewModel.postStationListInitialisation()
                    stationListComposeView?.setContent {
                        CPTheme {

                            val bottomNavHeight =
                                stationListBottomSheetView.context.resources.getDimensionPixelSize(
                                    R.dimen.navigation_view_height
                                )
                            val dragHandleHeight =
                                stationListBottomSheetView.context.resources.getDimensionPixelSize(
                                    R.dimen.map_bottom_sheet_drag_handle_height
                                )

                            val composeContentPadding =
                                stationListBottomSheetView.context.resources.getDimensionPixelSize(
                                    R.dimen.margin_top_compose_view_bottom_sheet
                                )
                            // Holds the last height reported by the content across recompositions,
                            // so the state reset below runs only when that height changes.
                            val bottomSheetPeekHeight = remember {
                                mutableIntStateOf(0)
                            }
                            StationListSheetContent(
                                model = bottomSheetViewModel,
                                location = com.dradaza.core.prefs.SharedPrefs.getLastPlaceSearchLocation()
                                    ?: SharedPrefs.getLastKnownLocation(),
                                setPeekHeightForBottomSheet = {
                                    if (it > 0) {
                                        // The peek is built from pixel dimensions plus the
                                        // reported content height. For example, nav 56, content
                                        // 200, handle 24 and padding 8 give a peek of 288, and the
                                        // map's bottom padding is set to that same value.
                                        stationListBottomSheetBehavior?.peekHeight =
                                            bottomNavHeight + it + dragHandleHeight + composeContentPadding

                                        stationListBottomSheetBehavior?.let { behavior ->
                                            mapActivityAccess.mapCacheFragment.setPaddingBottom(
                                                behavior.getPeekHeight()
                                            )
                                        }
                                    }
                                    if (bottomSheetPeekHeight.intValue != it) {
                                        // Runs on any change of the reported height, including a
                                        // change to 0. A repeated value, such as 200 then 200,
                                        // does not reset the state.
                                        setStationListBottomSheetState(false)
                                    }
                                    bottomSheetPeekHeight.intValue = it
                                },
                                onNearByStationItemClick = {
                                    if (it is StationListItemData) {
                                        onStationListItemClick(
                                            it,
                                            stationListBottomSheetBehavior?.state
                                        )
                                    }
                                }
                            )
                            // These run on each composition of this content, setting the peek to
                            // the drag handle height alone and the map padding without content
                            // height. A positive report through the callback above then sets the
                            // larger peek.
                            stationListBottomSheetBehavior?.isFitToContents = false
                            stationListBottomSheetBehavior?.peekHeight =
                                dragHandleHeight
                            mapActivityAccess.mapCacheFragment.setPaddingBottom(bottomNavHeight + dragHandleHeight + composeContentPadding)
                        }
                    }
                } else {
                    // Content already exists, so only the expand or collapse state is recomputed
                    // from current data.
                    setStationListBottomSheetState(false)
                }
            }

            MODE.MY_SPOTS_RECENT -> {
                stationListBottomSheetBehavior?.isHideable = true
                stationListBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                Log.d(
                    TAG,
                    "My Spot/Recent Compose view already initialized->" + bottomSheetViewModel.isMySpotsInitialized.value
                )
                // The same first-time guard as the list sheet applies, using the my-spots flag.
                if (bottomSheetViewModel.isMySpotsInitialized.value != true) {
                    bottomSheetViewModel.postMySpotRecentInitialisation()
                    mySpotRecentComposeView?.setContent {
                        CPTheme {
                            // These calls run on every composition of this block: the stored
                            // place-search location is cleared and the my-spots list is requested
                            // again.
                            com.dradaza.core.prefs.SharedPrefs.putLastPlaceSearchLocation(null)
                            bottomSheetViewModel.fetchMySpotsList()
                            val tabList = listOf(
                                stringResource(id = R.string.recents_tab_title),
                                stringResource(id = R.string.myspots_tab_title)
                            )
                            // collectAsLazyPagingItems ties the paged flow to this composition,
                            // and the result is kept on the field for the sheet below.
                            recentlyVisitedStations = bottomSheetViewModel.fetchPagedRecentlyVisitedStationList().collectAsLazyPagingItems()
                            CPMySpotAndRecentsSheet(
                                bottomSheetViewModel,
                                recentlyVisitedStations = recentlyVisitedStations!!,
                                initialPage = 0, tabsTitles = tabList,
                                userLocation = SharedPrefs.getLastKnownLocation(),
                                onRecentsStationItemClick = {
                                    if (it is StationListItemData) {
                                        onRecentStationItemClick(it)
                                    }
                                }
                            )
                            // After the transition delay, the sheet is set to fit its content with
                            // no peek and is expanded, so it opens fully at content height. The
                            // post is issued from composition, so each composition queues it
                            // again.
                            com.cp.session.Schedulers.MAIN.handler().postDelayed({
                                mySpotRecentBottomSheetBehavior?.isFitToContents = true
                                mySpotRecentBottomSheetBehavior?.peekHeight = 0
                                mySpotRecentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            }, BOTTOM_SHEET_MODE_TRANSITION_DELAY)
                        }
                    }
                } else {
                    // The content already exists, so only the delayed expand is needed.
                    com.cp.session.Schedulers.MAIN.handler().postDelayed({
                        mySpotRecentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }, BOTTOM_SHEET_MODE_TRANSITION_DELAY)
                }
            }

            MODE.STATION_DETAILS -> {
                val detailSheetState = bottomSheetViewModel.stationDetailSheetState.value
                // Only a stored EXPANDED state switches the detail sheet to fit-to-contents with a
                // zero peek before its content is set.
                if (detailSheetState != null && detailSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                    stationDetailComposeAdapter?.stationDetailsBottomSheetBehavior?.isFitToContents =
                        true
                    stationDetailComposeAdapter?.stationDetailsBottomSheetBehavior?.peekHeight = 0
                }
                // When the view model holds no values yet, the fallbacks are HALF_EXPANDED, device
                // id 0 and an empty name.
                stationDetailComposeAdapter?.setBottomSheetContent(
                    bottomSheetViewModel.stationDetailSheetState.value ?: BottomSheetBehavior.STATE_HALF_EXPANDED,
                    bottomSheetViewModel.selectedStationDeviceId.value ?: 0,
                    bottomSheetViewModel.selectedStationName.value ?: ""
                )
            }

            else -> {}
        }
    }

    private fun setObservers(context: LifecycleOwner) {
        // The non-null assertion throws if a null mode is ever posted.
        bottomSheetViewModel.bottomSheetMode.observe(context) { mode ->
            setBottomSheetContent(mode!!)
        }

        // These empty observers keep stations and blobs active while the owner is started; only
        // their current values are read, in setStationListBottomSheetState.
        bottomSheetViewModel.stations.observe(context) {}

        bottomSheetViewModel.blobs.observe(context) {}

        // An empty search text is replaced with the placeholder, which makes this observer fire
        // again. Text equal to the placeholder then hides the search location on the map.
        bottomSheetViewModel.searchTextLiveData.observe(context) { searchText ->
            if (TextUtils.isEmpty(searchText)) {
                bottomSheetViewModel.updateSearchAddressWithPlaceHolderText(
                    stationListBottomSheetView.context.getString(R.string.search_hint)
                )
            }
            if (stationListBottomSheetView.context != null) {
                if (stationListBottomSheetView.context.getString(R.string.search_hint) == searchText) {
                    mapActivityAccess.mapCacheFragment.hideSearchLocation()
                }
            }
        }

        // contentIfNotHandled yields the payload only on first delivery, so the permission request
        // runs once per event even if the observer is re-attached.
        bottomSheetViewModel.newAppPrompDismissEvent.observe(context) { event ->
            event.contentIfNotHandled.let {
                if (it == true) {
                    mapActivityAccess.askForLocationPermission()
                }
            }
        }

        // Seeds the search text with the placeholder, so the observer above starts from the "no
        // search" state.
        bottomSheetViewModel.updateSearchAddress(
            stationListBottomSheetView.context.getString(R.string.search_hint)
        )
    }

    private fun setSelectedStation(
        deviceId: Long,
        stationName: String,
        station: Station?,
        stationDetailSheetState: Int?
    ) {
        // The id, the optional state and the name are posted before the mode change is requested,
        // so STATION_DETAILS handling can read them from the view model.
        bottomSheetViewModel.selectedStationDeviceId.postValue(deviceId)
        // Only EXPANDED or HALF_EXPANDED is stored. A null, collapsed or hidden state keeps the
        // previously stored value, and STATION_DETAILS falls back to HALF_EXPANDED when none
        // exists.
        if (stationDetailSheetState == BottomSheetBehavior.STATE_EXPANDED || stationDetailSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) bottomSheetViewModel.stationDetailSheetState.postValue(
            stationDetailSheetState
        )
        bottomSheetViewModel.selectedStationName.postValue(stationName)
        bottomSheetViewModel.postBottomSheetMode(MODE.STATION_DETAILS)
        mapActivityAccess.setSelectedStation(station)
    }

    private fun setStationListBottomSheetState(
        animateBottomSheetWithDelay: Boolean,
        initialState: Int? = null
    ) {
    // An explicit initialState is applied directly and skips every mode and data check below.
    if(initialState != null){
        stationListBottomSheetBehavior?.state = initialState
        Log.d(
            TAG,
            "Setting Station list Bottom Sheet State:Current State ->" + stationListBottomSheetBehavior?.state
        )
        return
    }
        Log.d(
            TAG,
            "Setting Station list Bottom Sheet State:Current State ->" + stationListBottomSheetBehavior?.state
        )
        // Without braces, the else-if chain binds to the inner if, so every branch runs only in
        // STATION_LIST mode, and an expanded sheet is never changed.
        if (bottomSheetViewModel.bottomSheetMode.value == MODE.STATION_LIST)
            if (stationListBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
                return
            else if (bottomSheetViewModel.stations.value?.isEmpty() == true && bottomSheetViewModel.blobs.value?.isEmpty() == true) {
                stationListBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                Log.d(
                    TAG,
                    "Setting Station list Bottom Sheet State:New State ->" + stationListBottomSheetBehavior?.state
                )
            } else if (bottomSheetViewModel.blobs.value?.isNotEmpty() == true){
                stationListBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                Log.d(
                    TAG,
                    "Setting Station list Bottom Sheet State:New State ->" + stationListBottomSheetBehavior?.state
                )}else {
                // The cast throws if the view's context is not MapActivity. The half-expand
                // happens only while the map tab is selected, after 750 ms when animation is
                // requested and otherwise on the next main loop pass.
                val activityContext = stationListBottomSheetView.context as MapActivity
                if (activityContext.mMapAccess.selectedTabFragment is MapCacheFragment) {
                    com.cp.session.Schedulers.MAIN.handler().postDelayed({

                            stationListBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                            Log.d(
                                TAG,
                                "Setting Station list Bottom Sheet State:New State ->" + stationListBottomSheetBehavior?.state
                            )

                    }, if (animateBottomSheetWithDelay) 750 else 0)
                }
            }
    }

    fun cancelQuickFilterEventTimer() {
        bottomSheetViewModel.clearEventMapAndCancelTimer()
    }

    /**
     * Hides both layouts and sets all three sheets to closed states; the station list is collapsed
     * rather than hidden.
     */
    fun onStopBottomSheet() {
        Log.d("onStopBottomSheet", "onStopBottomSheet called")
        stationListBottomSheetView.visibility = View.GONE
        mySpotRecentBottomSheet.visibility = View.GONE
        stationDetailComposeAdapter?.hideBottomSheet()

        stationListBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        mySpotRecentBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        stationDetailComposeAdapter?.setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun resumeBottomSheet() {
        // Re-posts the current mode (STATION_LIST when unset), so the mode observer runs
        // setBottomSheetContent again for it.
        bottomSheetViewModel.postBottomSheetMode(bottomSheetViewModel.bottomSheetMode.value ?: MODE.STATION_LIST)
        if (bottomSheetViewModel.bottomSheetMode.value == MODE.STATION_LIST) {
            setStationListBottomSheetState(false)
        }
    }

    fun selectStation(selectedStation: Station?, expand: Boolean? = false) {
        // Reselecting the station whose device id the detail sheet already shows does nothing.
        if (selectedStation != null && selectedStation.deviceId != null && selectedStation.deviceId == stationDetailComposeAdapter?.getCurrentStationDeviceId()) {
            Log.d(TAG, "selected station already selected")
            return
        }
        if (selectedStation != null) {
            val curStationBehaviour = stationListBottomSheetBehavior
            val beh = stationListBottomSheetBehavior

            // Detail sheet opens in the state of whichever sheet is currently open, half expanded otherwise
            val state: Int = if (expand == true) {
                BottomSheetBehavior.STATE_EXPANDED
            } else if (beh?.state == BottomSheetBehavior.STATE_HALF_EXPANDED || beh?.state == BottomSheetBehavior.STATE_EXPANDED) {
                curStationBehaviour?.state ?: 0
            } else if (mySpotRecentBottomSheetBehavior != null && mySpotRecentBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                mySpotRecentBottomSheetBehavior?.state ?: 0
            } else
                BottomSheetBehavior.STATE_HALF_EXPANDED

            // The camera moves only in list mode and only while the list sheet is not fully
            // expanded.
            if (bottomSheetViewModel.bottomSheetMode.value == MODE.STATION_LIST
                && stationListBottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED
            ) {
                mapActivityAccess.moveCameraToSelectedStation(selectedStation)
            }

            setSelectedStation(
                selectedStation.deviceId.toLong(),
                selectedStation.stationNameDisplay,
                selectedStation,
                state
            )
        } else {
            // A null station clears the detail sheet's selection without changing the mode.
            Log.d(TAG, "Clearing station selection")
            stationDetailComposeAdapter?.clearStationSelection()
        }
    }

    /**
     * Sets the station list sheet state while in station list mode, unless the sheet is already expanded.
     */
    fun setStationListState(state: Int) {
        if (bottomSheetViewModel.bottomSheetMode.value == MODE.STATION_LIST) {
            if (stationListBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
                return
            stationListBottomSheetBehavior?.state = state
        }
    }

    /**
     * Sends one of three analytics events and nothing for a null station. Home is checked first,
     * so a home station with an active session is logged as "Home Charger". Other stations send
     * their distance from the last known location.
     */
    fun logStationSelectedAnalytics(station: Station?, navigatedFrom: String) {
        if (station != null && station.isHome) {
            AnalyticsWrapper.mMainInstance
                .trackNavigatedFromEvent("Home Charger", navigatedFrom)
        } else if (station != null && station.isActiveSession) {
            AnalyticsWrapper.mMainInstance.trackChargingDetailsEvent(
                navigatedFrom,
                station.chargingInfo?.currentCharging
            )
        } else {
            if (station != null) {
                AnalyticsWrapper.mMainInstance.trackStationDetailsEvent(
                    navigatedFrom, UnitsUtil.getDistanceForMixpanel(
                        station, SharedPrefs.getLastKnownLocation()
                    )
                )
            }
        }
    }
}
