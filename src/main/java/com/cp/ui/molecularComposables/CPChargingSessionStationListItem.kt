/*
 * Shows a charging-session station as a padded station list item. Its display data is built from
 * the station and the last known location on every composition. A tap reports the original
 * Station, not the item data.
 */
package com.cp.ui.molecularComposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dradaza.core.data.map.Station
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.cpuicomponents.molecule.stationlist.CPStationListItem
import com.cp.ui.screenComposables.uiadapters.processStationItemForUi

import unnamed.CPTheme

/**
 * A composable function for displaying the item for *Charging Sessions*
 */
@Composable
fun CPChargingSessionStationListItem(
    stationListItemViewData: ChargingSessionStationListItemData,
    onStationItemClick: (Station) -> Unit,
) {
    // The call gets no model, so the item is built only from the station and the saved location.
    val data =
        processStationItemForUi(
            stationListItemViewData.station,
            SharedPrefs.getLastKnownLocation(),
            model = null,
        )
    Box(
        modifier =
            Modifier.padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                top = CPTheme.dimensions.paddingXExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingExtraLarge,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The click lambda ignores its argument and passes on the station held in the view data.
        CPStationListItem(data) { onStationItemClick(stationListItemViewData.station) }
    }
}
