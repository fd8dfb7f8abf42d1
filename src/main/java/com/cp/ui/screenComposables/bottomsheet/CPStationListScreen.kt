/*
 * Turns the bottom sheet's station data from BottomSheetViewModel into list screens.
 * CPStationListScreen observes stations, blobs, stationsForBlobs, a loading or error event and the
 * home charger status. It converts stations into StationListItemData through
 * processStationItemsForUi, then shows one of four views: the event text, a "no stations found"
 * message, a zoom-in prompt, or a keyed list. CPPaginatedStationListScreen shows paged stations, a
 * progress bar, or an empty background. Both report the home charger's position through
 * setHomeChargerIndexInStationList.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.location.Location
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.map.Blob
import com.dradaza.core.data.map.Station
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPLazyLoadingColumn
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuicomponents.molecule.stationlist.CPStationListItem
import com.dradaza.cpuicomponents.molecule.stationlist.StationListItemData
import com.dradaza.network.data.homecharger.HomeChargerStatus
import com.cp.ui.screenComposables.uiadapters.processStationItemForUi
import com.cp.viewmodels.BottomSheetViewModel
import com.coulombtech.R
import unnamed.CPTheme

@Composable
fun CPStationListScreen(
    topContentPadding: Dp,
    bottomSheetViewModel: BottomSheetViewModel,
    location: Location? = null,
    onListItemClick: (viewData: ListItemViewData) -> Unit,
) {
    // Each observeAsState recomposes this screen when its LiveData changes, and every value is
    // null until the first emission.
    val stations: List<Station>? by bottomSheetViewModel.stations.observeAsState()
    val blobs: List<Blob>? by bottomSheetViewModel.blobs.observeAsState()
    val stationsForBlobs: List<Station>? by bottomSheetViewModel.stationsForBlobs.observeAsState()
    val loadingOrErrorEvent: SingleUseEvent<String>? by bottomSheetViewModel.showStationsLoadingOrErrorMsg.observeAsState()
    // A fresh list on every composition, so items and the spacer entry never pile up across
    // recompositions.
    val stationListItems = ArrayList<StationListItemData>()
    val homeChargerStatus by bottomSheetViewModel.getHomeChargerStatusLiveData().observeAsState(null)

    // Direct stations take priority. stationsForBlobs is used only when stations is null or empty
    // and both stationsForBlobs and blobs are non-empty. The second call passes true for
    // showTargetStationOnClick.
    if (stations != null && stations!!.isNotEmpty()) {
        processStationItemsForUi(
            stations!!, false, stationListItems,
            location ?: SharedPrefs.getLastKnownLocation(),
            bottomSheetViewModel,
            homeChargerStatus
        )
    } else if (stationsForBlobs != null && stationsForBlobs!!.isNotEmpty()
        && blobs != null && blobs!!.isNotEmpty()
    ) {
        // This call passes no home charger status, so the parameter's default of null is used.
        processStationItemsForUi(
            stationsForBlobs!!, true, stationListItems,
            location ?: SharedPrefs.getLastKnownLocation(),
            bottomSheetViewModel
        )
    }

    // Logs on every recomposition of this screen.
    Log.d("Recomposition", "CPStationListScreen normal list")

    // The condition and the body both read peekContent, so the shown text stays across
    // recompositions.
    if (!TextUtils.isEmpty(loadingOrErrorEvent?.peekContent())) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = topContentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            CPGeneralInfoView("", loadingOrErrorEvent?.peekContent() ?: "", false)
        }
    }
    else if (stationListItems.isEmpty() && (blobs != null && blobs!!.isEmpty())) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = topContentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            CPGeneralInfoView(stringResource(R.string.no_stations_found), stringResource(R.string.zoom_out))
        }
    } else if (stationListItems.isEmpty()) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = topContentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            CPGeneralInfoView("", stringResource(R.string.zoom_in), false)
        }
    } else {
        // Prepend a spacer entry built from the first item, with an id of its own: the list is
        // keyed by uniqueItemId, which must not repeat the first station's.
        val firstItem:StationListItemData = stationListItems[0]
        // With three processed stations the list becomes four entries, and index 0 is the copied
        // spacer with id -1.
        stationListItems.add(0, firstItem.copy(itemType = ItemType.LIST_TOP_OR_BOTTOM_SPACE_MEDIUM, uniqueItemId = -1))
        // Remembered across recompositions, starting at the first item with zero offset.
        val lazyListState = rememberLazyListState(0, 0)

        // The key lambda casts every entry to StationListItemData, which holds because
        // stationListItems only ever contains that type.
        CPRecyclerView(
            stationListItems, Modifier
                .semantics { testTagsAsResourceId = true }
                .background(color = CPTheme.colors.screenBackground)
                .testTag("StationList")
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    top = topContentPadding,
                    end = CPTheme.dimensions.paddingExtraLarge,
                    bottom = CPTheme.dimensions.paddingExtraLarge
                ),
            null, lazyListState,
            { listViewData -> (listViewData as StationListItemData).uniqueItemId }
        ) { item: ListItemViewData ->
            CPStationListItem(item as StationListItemData, onListItemClick)
        }
    }
}

/**
 * Renders a LazyPagingItems source of stations. A progress bar from the view model takes
 * precedence over the list.
 */
@Composable
fun CPPaginatedStationListScreen(
    bottomSheetViewModel: BottomSheetViewModel,
    stations: LazyPagingItems<Station>,
    location: Location? = null,
    onListItemClick: (viewData: ListItemViewData) -> Unit,
) {
    Log.d("Recomposition", "CPStationListScreen LazyPagingItems")

    val showProgressBar by bottomSheetViewModel.showProgressBarLiveData.observeAsState(false)
    val homeChargerStatus by bottomSheetViewModel.getHomeChargerStatusLiveData().observeAsState(null)
    // Runs during composition, so it fires again on each recomposition while items are present. It
    // clears the progress flag once paged data has arrived.
    if (stations.itemCount > 0)
        bottomSheetViewModel.refreshRecentProgressBar(false)

    // Defaults to false, so before the LiveData emits, the list or empty background is shown.
    if (showProgressBar) {
        CPCircularProgressBar()
    } else {
        if (stations.itemCount > 0) {
            CPLazyLoadingColumn(
                items = stations,
                modifier = Modifier
                    .background(color = CPTheme.colors.screenBackground)
                    .semantics { testTagsAsResourceId = true }
                    .testTag("RecentsTab")
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(CPTheme.dimensions.paddingMedium),
                key = { station -> station.deviceId },
            ) { position ->
                stations[position]?.let {
                    // Only composed rows are visited, so the home index is reported when the home
                    // station's row is first composed. The position is its index in the paged
                    // list.
                    if (it.isHome) {
                        bottomSheetViewModel.setHomeChargerIndexInStationList(position)
                    }
                    // Rows are converted one at a time as they compose, with
                    // showTargetStationOnClick set to false.
                    CPStationListItem(processStationItemForUi(it, location, false, bottomSheetViewModel, homeChargerStatus), onListItemClick)
                }
            }
        } else {
            // The empty Scaffold fills the sheet with the screen background when there are no
            // paged items.
            Scaffold(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                containerColor = CPTheme.colors.screenBackground,
                content = {}
            )
        }
    }
}

/**
 * Appends one StationListItemData per usable station to the caller's list. It resets the home
 * charger index to -1 first, so a stale index does not survive when the home station is absent.
 */
@Composable
private fun processStationItemsForUi(
    stations: List<Station>, showTargetStationOnClick: Boolean,
    stationListItems: ArrayList<StationListItemData>, location: Location?,
    model: BottomSheetViewModel, status: HomeChargerStatus? = null
) {
    // Device ids already added, to skip duplicate stations
    val uniqueStationNames = ArrayList<String>()
    // Both callers pass only non-empty lists. With an empty list the stored home index is left as
    // it was.
    if (stations.isNotEmpty()) {
        model.setHomeChargerIndexInStationList(-1)
        // The index recorded for a home station is its position in the input list, counting
        // skipped entries. With stations [A with a null networkDisplayName, B home], index 1 is
        // stored, even though B becomes output item 0.
        for ((index, station) in stations.withIndex()) {
            // A station is dropped when networkDisplayName is null or its deviceId was already
            // added. The first occurrence of each deviceId wins.
            if (station.networkDisplayName != null && !uniqueStationNames.contains(station.deviceId)) {
                uniqueStationNames.add(station.deviceId)

                // If more than one kept station is home, the last one's index is stored.
                if (station.isHome){
                    model.setHomeChargerIndexInStationList(index)
                }

                stationListItems.add(
                    processStationItemForUi(station, location, showTargetStationOnClick, model, status)
                )
            }
        }
    }
}
