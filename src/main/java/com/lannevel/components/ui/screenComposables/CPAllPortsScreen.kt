/*
 * Shows one station's port grid as the only item of a list screen, under a titled top bar with
 * back navigation.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.molecule.CPPortsViewGrid
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData
import com.lannevel.components.R
import unnamed.CPTheme

@Composable
fun CPAllPortsScreen(
    stationPortsViewData: StationPortGridViewData, onBackClick: (() -> Unit)? = null
) {
    // The feed holds exactly one element, so itemContent runs once, and the cast to
    // StationPortGridViewData holds because that element is the data passed in.
    CPRecyclerViewWithTopBar(mFeedList = listOf(stationPortsViewData),
        color = CPTheme.colors.screenBackground,
        title = stringResource(id = R.string.all_ports_title),
        showNavigation = true,
        onNavigationClick = onBackClick,
        itemContent = { item ->
            CPPortsViewGrid(
                stationPortGridViewData = item as StationPortGridViewData,
                hideHeader = true
            )
        })
}
