/*
 * Renders a tab row bound to a pager: the pager's current page selects the tab, places the
 * indicator and bolds that title, while tapping a tab animates the pager to that index. The pager
 * state is the only source of selection, so tabs and pages stay in step whichever one the user
 * moves.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.util.Log
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.CPTheme

@Composable
fun CPPagerTabs(
    pagerState: PagerState,
    tabItemsTitles: List<String>,
    modifier: Modifier = Modifier,
    scrollable: Boolean = true
) {
    // Logs every time this composable recomposes, which happens whenever the pager's current page
    // changes.
    Log.d("Recomposition", "CPPagerTabs")
    // Scope tied to this composition; tab clicks launch the page animation in it because
    // animateScrollToPage is a suspend function.
    val coroutineScope = rememberCoroutineScope()
    // Vertical scrolling is layered onto the caller's modifier only when scrollable is true;
    // otherwise the modifier passes through unchanged.
    val scrollModifier =
        if (scrollable) modifier.verticalScroll(rememberScrollState()) else modifier
    TabRow(selectedTabIndex = pagerState.currentPage,
        modifier = scrollModifier.padding(
            0.dp, 0.dp, 0.dp, CPTheme.dimensions.paddingExtraLarge
        ),
        containerColor = CPTheme.colors.screenBackground,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(
                    tabPositions[pagerState.currentPage]
                ),
                height = CPTheme.dimensions.viewPagerTabIndicatorHeight,
                color = CPTheme.colors.textPrimary,
            )
        }, tabs = {
            tabItemsTitles.forEachIndexed { index, _ ->
                Tab(selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        if (pagerState.currentPage == index) {
                            CPBoldLargePrimaryText(text = tabItemsTitles[index])
                        } else {
                            CPRegularLargePrimaryText(text = tabItemsTitles[index])
                        }
                    })
            }
        })
}
