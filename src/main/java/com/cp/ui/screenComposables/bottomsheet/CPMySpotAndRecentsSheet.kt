/*
 * Builds the "saved" panel of a bottom sheet: a heading above a tabbed pager whose page 0 shows
 * the paged recently visited stations and page 1 shows the user's spots. All data comes in as
 * arguments. The shared view model is handed to both pages, and each page reports a navigation
 * analytics event when its content is composed.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.location.Location
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.paging.compose.LazyPagingItems
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.Station
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.molecule.CPHorizontalViewPagerWithTabs
import com.coulombtech.R
import com.cp.util.log.Log
import com.cp.viewmodels.BottomSheetViewModel
import unnamed.CPTheme

/**
 * The order of tabsTitles must match the page indices handled below: index 0 is recents and index
 * 1 is my spots. Any other index renders an empty page. userLocation may be null and is passed
 * through to the recents list unchanged.
 */
@ExperimentalComposeUiApi
@Composable
fun CPMySpotAndRecentsSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    recentlyVisitedStations: LazyPagingItems<Station>,
    initialPage: Int = 0,
    tabsTitles: List<String>,
    userLocation: Location? = null,
    onRecentsStationItemClick: (ListItemViewData) -> Unit
) {
    // Runs on every recomposition of this function, so the log shows how often the sheet is
    // rebuilt.
    Log.d("Recomposition", "CPMySpotAndRecentsSheet")
        // The interop connection forwards nested scroll events from the inner lists to an
        // enclosing View-based scrolling parent.
        Surface(
            modifier =  Modifier.nestedScroll(rememberNestedScrollInteropConnection()).focusable(),
            color = CPTheme.colors.screenBackground
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                CPBoldHeadingText(
                    modifier = Modifier
                        .semantics {
                            // Exposes the "Saved" test tag as a resource id, so View-based UI test
                            // tools can find the heading.
                            testTagsAsResourceId = true
                        }
                        .testTag("Saved")
                        .padding(CPTheme.dimensions.paddingXExtraLarge)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    text = stringResource(id = R.string.saved),
                )
                // The pager calls the lambda with a page index, which chooses that page's content.
                CPHorizontalViewPagerWithTabs(
                    initialPage = initialPage,
                    tabItemsTitles = tabsTitles
                ) { page ->
                    when (page) {
                        0 -> {
                            // Because this call sits in the page's composable body, it fires
                            // whenever that page is composed.
                            AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("Recently Visited", "Bottom Sheet")
                            CPPaginatedStationListScreen(
                                bottomSheetViewModel = bottomSheetViewModel,
                                stations = recentlyVisitedStations,
                                location = userLocation,
                                onListItemClick = onRecentsStationItemClick
                            )
                        }

                        1 -> {
                            AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("My Spots", "Bottom Sheet")
                            // Unlike the recents page, this page gets only the view model and
                            // loads its own data from it.
                            CPMySpotsScreen(bottomSheetViewModel = bottomSheetViewModel)
                        }

                    }
                }
            }
        }

}
