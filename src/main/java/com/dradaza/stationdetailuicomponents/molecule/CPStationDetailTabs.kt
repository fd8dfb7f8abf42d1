/*
 * Shows a station's details as a two-page tabbed pager: a charger feed and a tips list. One pager
 * state is driven in both directions. The caller's page parameter scrolls the pager to a page, and
 * the pager's current page is reported back through stationDetailTabViewData.onPageChange.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.molecule.CPHorizontalViewPagerWithTabs
import com.dradaza.stationdetailuicomponents.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.CPTheme

@Composable
fun CPStationDetailTabs(
    tipList: List<ListItemViewData>?,
    stationDetailTabViewData: StationDetailTabViewData,
    page: Int,
) {
    // The order of the titles must match the branches below (0 is the charger tab, 1 is the tips
    // tab), and the list size sets the pager's page count of 2.
    val tabTitles =
        listOf(
            stringResource(id = R.string.charger),
            stringResource(id = R.string.tips),
        )
    // With no keys, remember keeps the feed list read on first composition, even if a different
    // stationDetailTabViewData is passed later.
    val chargerTabFeedList =
        remember {
            stationDetailTabViewData.chargerTabFeedList
        }
    // initialPage applies only when the state is first created; later changes to page arrive
    // through the effect below.
    val pagerState = rememberPagerState(initialPage = page) { tabTitles.size }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Restarts each time page changes, so a page going from 0 to 1 jumps the pager to the tips tab
    // without animation.
    LaunchedEffect(page) {
        coroutineScope.launch {
            pagerState.scrollToPage(page)
        }
    }
    // Reports every page change of the pager to the view data
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page on start and then only on distinct changes, so
        // onPageChange also receives the initial page once.
        snapshotFlow { pagerState.currentPage }.collect { pageNumber ->
            Log.d("Page change", "Page changed to $pageNumber")
            stationDetailTabViewData.onPageChange(pageNumber)
        }
    }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .focusable(),
        color = CPTheme.colors.screenBackground,
    ) {
        Column(
            modifier = Modifier
                .background(CPTheme.colors.screenBackground)
                .fillMaxSize(),
        ) {
            CPHorizontalViewPagerWithTabs(
                initialPage = 0,
                tabItemsTitles = tabTitles,
                state = pagerState,
                false,
            ) { pageIndex ->
                when (pageIndex) {
                    0 -> {
                        CPChargerTabContent(
                            mFeedList = chargerTabFeedList,
                        )
                    }

                    1 -> {
                        TipsListScreen(tipList, stationDetailTabViewData)
                    }
                }
            }
        }
    }
}
