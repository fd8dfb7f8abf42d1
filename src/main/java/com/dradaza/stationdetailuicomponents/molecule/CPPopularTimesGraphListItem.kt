/*
 * Shows an expandable "popular times" list item whose body is a horizontal pager with one bar
 * graph per entry in the week list, followed by a circular page indicator. Two LiveData values
 * from the view data drive it: the selected index scrolls the pager, and the day name fills the
 * collapsed link text. Page changes go back out through onPageChange, and link clicks report the
 * visible page through onLinkClick. A preview builds seven sample graph states to show the layout.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalViewPager
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.cpuiatomiccomponents.molecule.pagerindicators.CPCircularPagerIndicator
import com.dradaza.stationdetailuicomponents.R
import com.dradaza.stationdetailuicomponents.composablestates.PopularTimesBarGraphState

import kotlinx.coroutines.launch

import unnamed.CPTheme

@Composable
fun CPPopularTimesGraphListItem(popularTimesGraphItemViewData: PopularTimesGraphItemViewData) {

    val popularTimesForWeek = popularTimesGraphItemViewData.popularTimesForWeek
    val numOfPages = popularTimesForWeek.size
    val currentDayName = popularTimesGraphItemViewData.dayOfWeek.observeAsState()
    val selectedIndex = popularTimesGraphItemViewData.selectedIndex.observeAsState()
    // The start page is read from the selected index at first composition, with 0 when it is null;
    // the page count lambda returns the list size, so an empty list gives zero pages.
    val pagerState = rememberPagerState(initialPage = selectedIndex.value ?: 0) {
        numOfPages
    }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the observed index, so each new value restarts the effect and scrolls the pager;
    // for example, a change from 0 to 3 calls scrollToPage(3).
    LaunchedEffect(key1 = selectedIndex.value) {
        coroutineScope.launch {
            pagerState.scrollToPage(selectedIndex.value ?: 0)
        }
    }

    // snapshotFlow emits the current page once at start and then only when it changes. As a
    // result, onPageChange runs for the initial page, for every swipe, and for the scrolls started
    // by the effect above.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            Log.d("Page change", "Page changed to $page")
            popularTimesGraphItemViewData.onPageChange(page)
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPExpandableListItem(
            title = popularTimesGraphItemViewData.popularTimesTitle,
            startIcon = R.drawable.ic_show_chart,
            accessibilityId = "StationDetailPopularTimes",
            collapsedStateContent = { isExpanded ->
                CPRegularMediumLinkText(text = currentDayName.value ?: "") {
                    // Passes the page the pager shows at click time rather than the selected
                    // index, so the value still matches the screen after the user swipes.
                    popularTimesGraphItemViewData.onLinkClick(pagerState.currentPage)
                }
            }
        )
        Column(
            modifier = Modifier
                .background(CPTheme.colors.screenBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each page index reads the same index in popularTimesForWeek, so the page count and
            // the list must stay the same length.
            CPHorizontalViewPager(pagerState!!) { page ->
                val pageData = popularTimesForWeek[page]
                CPPopularTimesGraph(valuesAndHourGraphState = pageData)
            }
            CPXExtraLargeSpace()
            CPCircularPagerIndicator(
                numOfPages,
                pagerState!!
            )
        }
    }
}

/**
 * Appends seven graph states to the given list. The first is marked as the current day and uses
 * barWeights. The other six share the single modified copy.
 */
fun addSampleWeeks(popularTimesForWeek: ArrayList<PopularTimesBarGraphState>) {
    // The array has 24 entries. Entry k is (k+1)*3, except index 10 is 0 and index 16 is 90, so
    // the last entry is 72, which is below the maximum of 100.
    val barWeights = floatArrayOf(
        1F * 3, 2F * 3, 3F* 3, 4F* 3, 5F* 3, 6F* 3, 7F* 3, 8F* 3, 9F* 3, 10F* 3,
        0F, 12F* 3, 13F* 3, 14F* 3, 15F* 3, 16F* 3, 90F, 18F* 3, 19F* 3, 20F* 3,
        21F* 3, 22F* 3, 23F* 3, 24F* 3
    )

    val maxBarWeight = 100F

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = true,
            mValues = barWeights
        )
    )
    // The copy keeps the first day's array unchanged. In the copy, index 10 rises from 0 to 100
    // and index 16 drops from 90 to 0.
    val newBarWeights = barWeights.copyOf()
    newBarWeights[10] = maxBarWeight
    newBarWeights[16] = 0F

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )

    popularTimesForWeek.add(
        PopularTimesBarGraphState(
            mValueMax = maxBarWeight,
            isCurrentDay = false,
            mValues = newBarWeights
        )
    )
}

@Composable
@Preview(showSystemUi = true, showBackground = true)
fun previewPopularTimesView() {
    val popularTimesForWeek = arrayListOf<PopularTimesBarGraphState>()
    addSampleWeeks(popularTimesForWeek)

    // Fixed LiveData values stand in for a live source: the link shows "Wednesday", and the pager
    // starts on page 0.
    val popularTimesGraphItemViewData = PopularTimesGraphItemViewData(
        dayOfWeek = MutableLiveData("Wednesday"),
        popularTimesTitle = "Popular Times",
        selectedIndex = MutableLiveData(0),
        popularTimesForWeek = popularTimesForWeek
    )

    CPPopularTimesGraphListItem(popularTimesGraphItemViewData = popularTimesGraphItemViewData)
}
