/*
 * Builds a map bottom sheet in Compose: a station list underneath, overlaid by an elevated header
 * that holds a search field and a horizontal row of filter chips. After layout, the header
 * measures itself and stores its height in state. That height is passed to the station list and
 * also reported to the host as the sheet's peek height. Tapping a filter chip flips that entry in
 * the view model's selection map, then hands the whole map to the caller. The number of applied
 * filters comes from LiveData and is turned into a button label only when it is nonzero.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.location.Location
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPSearchText
import com.dradaza.cpuicomponents.molecule.CPHorizontalFilterItemsView
import com.cp.util.log.Log
import com.cp.viewmodels.BottomSheetViewModel
import com.coulombtech.R
import java.util.ArrayList
import unnamed.CPTheme

@Composable
fun CPMapBottomSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    location: Location? = null,
    filterItemsTitles: ArrayList<String>,
    searchTextLiveData: LiveData<String>,
    onSearchBarClick: () -> Unit,
    onClearSearchClick: () -> Unit,
    onHeartIconClick: () -> Unit,
    onFilterIconClick: () -> Unit,
    setPeekHeightForBottomSheet: (Int) -> Unit,
    onFilterItemClick: (filterItemsState: SnapshotStateMap<Int, Boolean>) -> Unit,
    onNearByStationItemClick: (item: ListItemViewData) -> Unit
) {
    // Header height is kept in pixels for the peek-height callback and in dp for the list. Both
    // start at zero, so the first composition passes 0.dp to the list until layout reports a real
    // size.
    var headerHeightPx by remember { mutableStateOf(0f) }
    var headerHeightDp by remember { mutableStateOf(0.dp) }

    Log.d("Recomposition", "CPMapBottomSheet")

    val density = LocalDensity.current
    Surface(
        modifier = Modifier
            // Needed to parse nested scrolling correctly while compose
            // inter-op with view
            .nestedScroll(rememberNestedScrollInteropConnection()),
        color = CPTheme.colors.screenBackground,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp // shadow includes into search bar
    ) {
        // Box draws its children in order, so the list is drawn first and the header surface
        // second, placing the header on top at the top-start corner.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            CPStationListScreen(
                headerHeightDp,
                bottomSheetViewModel,
                location, onNearByStationItemClick
            )

            Surface(
                color = CPTheme.colors.screenBackground,
                tonalElevation = 0.dp,
                shadowElevation = CPTheme.dimensions.topBarElevation,
            ) {

                // Default column layout defined that arrange the elements in vertical
                Column(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            // Need to use these states since onGlobally callback is invoked which is not composable
                            // So, needed composable block (which is CPStationList) to be invoked.
                            // It is used to set height of composable.
                            headerHeightPx = coordinates.size.height.toFloat()
                            // The conversion uses the current density; for example, a 168 px
                            // header at density 2.0 becomes 84.dp. Writing these states triggers
                            // recomposition, which passes the new height down to
                            // CPStationListScreen.
                            headerHeightDp = with(density) { coordinates.size.height.toDp() }
                            // This runs on every layout callback of the header, not only when its
                            // height changes, so the host may receive the same value repeatedly.
                            setPeekHeightForBottomSheet(headerHeightPx.toInt())
                        }
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CPSearchText(
                        searchTextLiveData,
                        stringResource(id = R.string.search_hint),
                        onSearchBarClick, onClearSearchClick
                    )
                    InsertFilterItems(
                        bottomSheetViewModel,
                        filterItemsTitles,
                        onHeartIconClick,
                        onFilterIconClick,
                        onFilterItemClick
                    )
                }
            }
        }
    }
}

@Composable
private fun InsertFilterItems(
    model: BottomSheetViewModel,
    filterItemsTitles: ArrayList<String>,
    onHeartIconClick: () -> Unit,
    onFilterIconClick: () -> Unit,
    onFilterItemClick: (filterItemsState: SnapshotStateMap<Int, Boolean>) -> Unit
) {
    val globalFiltersCountState by model.globalSelectedFiltersCount.observeAsState()
    // A count of 0 maps to an empty string and any other value to its text, so 3 becomes "3" and 0
    // becomes "".
    val globalSelectedFiltersCount = if (globalFiltersCountState != 0) globalFiltersCountState.toString() else ""

    // When the count string is empty the button text is empty too; otherwise the count is
    // formatted into the filters-selected resource string.
    val filtersAppliedButtonText =
        if (TextUtils.isEmpty(globalSelectedFiltersCount)) "" else stringResource(R.string.filters_selected_cd, globalSelectedFiltersCount)

    val filtersButtonContentDescription = stringResource(R.string.filters_cd)
    val favouriteTitle = stringResource(R.string.favourites)
    val favouriteContentDescription = stringResource(R.string.favourite_chip_click_label)
    val multiSelectSheetTitle = stringResource(R.string.filters_chip_click_label)
    // The cast only changes the static type to the nullable key and value form that the filter row
    // expects; it does not copy the map, so the row reads the view model's live state.
    val filtersList = (model.getFiltersSelectedState() as SnapshotStateMap<Int?, Boolean?>)


    CPHorizontalFilterItemsView(filtersList, filterItemsTitles, filtersAppliedButtonText, filtersButtonContentDescription, favouriteTitle, favouriteContentDescription,
        multiSelectSheetTitle, globalSelectedFiltersCount, onHeartIconClick, onFilterIconClick, { index ->
            val filterSelection = model.filterSelectionState[index]
            // If the tapped index has no entry in the selection map, nothing is toggled, but
            // onFilterItemClick still fires with the unchanged map.
            if (filterSelection != null)
                model.filterSelectionState[index] = !filterSelection
            onFilterItemClick(model.filterSelectionState)
        })
}
