/*
 * Renders a fixed, non-expandable "station info" list item with the ev_station icon, whose
 * collapsed content shows the title of the given view data.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R

@Composable
fun CPStationInfoListItem(stationInfoViewData: ChargerTabItemViewData) {
    // No expanded content is passed, and expandable is false, so the title text is the only body
    // shown.
    CPExpandableListItem(
        title = stringResource(id = R.string.station_info_title),
        startIcon = R.drawable.ev_station,
        initiallyExpanded = false,
        expandable = false,
        collapsedStateContent = {
            CPRegularMediumPrimaryText(text = stationInfoViewData.title)
        },
        accessibilityId = "StationDetailInfo",
    )
}
