/*
 * Renders a location search screen. The search bar sends typed text to the view model for
 * autocomplete. A scrollable list shows the view model's observed address list, which starts as
 * recent searches. Tapping an item or submitting the query hides the keyboard and starts either
 * current-location handling or a place-detail fetch. Clearing the query restores the recent list
 * only after a delay posted on the main handler, and typing again cancels that pending restore. A
 * blocking progress dialog follows the view model's progress flag.
 */
package com.cp.ui.screenComposables.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.dradaza.core.threading.Schedulers
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPSearchBar
import com.dradaza.cpuicomponents.molecule.search.CPSearchListItem
import com.dradaza.cpuicomponents.molecule.search.CPSearchListItemData
import com.coulombtech.R
import com.cp.ui.screenComposables.bottomsheet.hideKeyboardAndDismissDialog
import com.cp.viewmodels.LocationSearchViewModel

/**
 * Marks the current-location entry. It selects the location icon and sends position-0 clicks to
 * handleLocationClick instead of a place lookup.
 */
private const val MY_LOCATION_PLACE_ID = "MYLOCATION_PLACE_ID"

// Delay before the recent-search list is restored after the query is cleared.
private const val EMPTY_SUGGESTION_DELAY = 250L

@Composable
fun LocationSearchScreen(
    locationSearchViewModel: LocationSearchViewModel,
    noSearchResultCallback: (query: String) -> Unit,
    onBackClick: () -> Unit = { }
) {
    val myLocationText = stringResource(R.string.my_location)
    // Recent searches show until the LiveData emits. The callbacks read searchList.value when they
    // fire, so they act on the list shown at that moment.
    val searchList = locationSearchViewModel.searchedAddressListLiveData.observeAsState(
        initial = locationSearchViewModel.getRecentlySearchedItems(myLocationText)
    )
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val showProgressBar =
        locationSearchViewModel.showProgressBarLiveData.observeAsState(initial = false)
    // Only non-empty queries are stored here, so after the field is cleared an item click still
    // passes the last typed text.
    var searchedQuery by remember { mutableStateOf("") }
    // Remembered so every recomposition reuses the same Runnable instance. removeCallbacks matches
    // by instance, so a fresh Runnable per composition would leave earlier posts uncancelled.
    val emptyQueryRunnable = remember(locationSearchViewModel, myLocationText) {
        Runnable { locationSearchViewModel.setEmptyQueryUI(myLocationText) }
    }

    CPSearchBar(
        focusRequester = requester,
        placeHolderText = stringResource(R.string.search_hint),
        backIconContentDescription = stringResource(R.string.navigate_up),
        searchIconContentDescription = "",
        crossIconContentDescription = stringResource(R.string.clear),
        onValueChange = { query ->
            if (query.isEmpty()) {
                // Deferred instead of run at once. For example, clearing the field and typing "a"
                // within 250 ms removes the post, so the recent list does not replace the new
                // autocomplete results.
                Schedulers.MAIN.handler().postDelayed(
                    emptyQueryRunnable,
                    EMPTY_SUGGESTION_DELAY
                )
            } else {
                Schedulers.MAIN.handler().removeCallbacks(emptyQueryRunnable)
                searchedQuery = query
                locationSearchViewModel.getSearchAutoCompletion(query)
            }
        },
        onSearchQueryImeActionClick = { query ->
            if (query.isNotEmpty()) {
                searchedQuery = query
                hideKeyboardAndDismissDialog(
                    focusManager,
                    keyboardController,
                    null
                )
                // Submitting acts on the list already on screen rather than starting a new search
                // for the query.
                fetchSearchQueryDetail(
                    locationSearchViewModel,
                    searchList.value,
                    query,
                    noSearchResultCallback
                )
            }
        },
        onBackClick = {
            hideKeyboardAndDismissDialog(
                focusManager,
                keyboardController,
                null
            )
            onBackClick()
        }
    )
    {
        Column(
            modifier = Modifier
                .semantics { this.testTagsAsResourceId = true }
                .testTag("SearchResultsList")
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // showDivider is the same for all rows: true whenever the list holds more than one
            // item.
            searchList.value.forEach { searchListItemData ->
                CPSearchListItem(
                    showDivider = searchList.value.size > 1,
                    icon = if (searchListItemData.placeId == MY_LOCATION_PLACE_ID) {
                        R.drawable.ic_location
                    } else {
                        R.drawable.ic_search_item
                    },
                    searchListItemData = searchListItemData,
                    onClick = {
                        if (it.itemPosition == 0 && it.placeId == MY_LOCATION_PLACE_ID) {
                            // This branch needs both the marker id and position 0. A marker item
                            // at any other position falls through to a place-detail fetch.
                            locationSearchViewModel.handleLocationClick(true)
                        } else {
                            // The item is fetched again from the current list by itemPosition, so
                            // itemPosition must equal the item's index in searchList.value.
                            locationSearchViewModel.fetchGooglePlaceDetail(
                                searchList.value[it.itemPosition],
                                searchedQuery
                            )
                        }
                        hideKeyboardAndDismissDialog(
                            focusManager,
                            keyboardController,
                            null
                        )
                    }
                )
            }
        }
    }

    CPBlockingProgressBarDialog(
        visible = showProgressBar.value
    )
}

private fun fetchSearchQueryDetail(
    locationSearchViewModel: LocationSearchViewModel,
    searchList: ArrayList<CPSearchListItemData>?,
    query: String,
    noSearchResultCallback: (query: String) -> Unit
) {
    // The null and size checks run first, so searchList[0] is only read on a non-empty list.
    // Examples: null or empty goes to the callback, [marker, X] goes to the callback, and [X, Y]
    // fetches X.
    if (searchList != null && searchList.size > 0 && searchList[0].placeId != MY_LOCATION_PLACE_ID)
        locationSearchViewModel.fetchGooglePlaceDetail(searchList[0], query)
    else {
        noSearchResultCallback(query)
    }
}
