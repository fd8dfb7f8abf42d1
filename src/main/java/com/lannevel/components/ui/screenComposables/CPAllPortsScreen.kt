package com.lannevel.components.ui.screenComposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData
import com.lannevel.components.R
import unnamed.CPTheme

@Composable
fun CPAllPortsScreen(
    stationPortsViewData: StationPortGridViewData, onBackClick: (() -> Unit)? = null
) {
    // The screen renders one item, wrapping the grid data in a single-element list. The content
    // lambda reads the first element of that item's list and casts it, so an empty list or another
    // type throws.
    CPRecyclerViewWithTopBar(list = listOf(stationPortsViewData),
        backgroundColor = CPTheme.colors.screenBackground,
        title = stringResource(id = R.string.all_ports_title),
        showToolBarHelpButton = true,
        onBackClick = onBackClick,
        content = { item ->
            CPStationPortsLayoutView(
                stationPortGridViewData = item.list[0] as StationPortGridViewData
            )
        })
}
