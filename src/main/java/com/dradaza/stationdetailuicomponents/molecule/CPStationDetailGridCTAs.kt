/*
 * Lays out one equal-width outlined button for each StationDetailGridCTA_TYPE value, in
 * declaration order, inside a full-width padded row. Each button only forwards to a callback from
 * the caller. Directions passes back the whole view data, share passes the StationDetails, and
 * favourites builds a MySpot from the station's description and coordinates. With showFavCta false
 * the favourites button is left out, and the remaining buttons share the width.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.core.data.map.StationDetails
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

/**
 * The row of station actions under the header: directions, save as a favourite spot (unless
 * showFavCta is off) and share. Favourites hands on a MySpot made from the station's position.
 */
@Composable
fun CPStationDetailGridCTAs(
    gridCTAs: StationDetailGridCTAsViewData,
    onClick: (StationDetailGridCTAsViewData) -> Unit,
    onFavouriteClick: (MySpot) -> Unit,
    onShareClick: (StationDetails) -> Unit
) {
    val station = gridCTAs.stationDetail
    Row(
        modifier = Modifier.fillMaxWidth().padding(CPTheme.dimensions.paddingLarge),
        horizontalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingLarge)
    ) {
        // The order of values() is the left-to-right order of the buttons; a new constant gets a
        // button only through a branch in the when below.
        for (type in StationDetailGridCTA_TYPE.values()) {
            // Skipping before the weighted Row leaves no empty slot, so two buttons each take half
            // the width instead of a third.
            if (type == StationDetailGridCTA_TYPE.FAVOURITES && !gridCTAs.showFavCta) {
                continue
            }
            // weight(1f) on each wrapper splits the row's width equally among the drawn buttons,
            // after the paddingLarge gaps.
            Row(modifier = Modifier.weight(1f)) {
                when (type) {
                    StationDetailGridCTA_TYPE.DIRECTIONS ->
                        CPFullWidthOutlinedButton(PaddingValues(), stringResource(R.string.directions), "StationDetailDirections") {
                            onClick(gridCTAs)
                        }
                    StationDetailGridCTA_TYPE.FAVOURITES ->
                        CPFullWidthOutlinedButton(PaddingValues(), stringResource(R.string.favourites), "StationDetailFavourite") {
                            // Built at tap time from the station's description, latitude and
                            // longitude.
                            onFavouriteClick(MySpot(0, station.description, station.latitude, station.longitude))
                        }
                    StationDetailGridCTA_TYPE.SHARE ->
                        CPFullWidthOutlinedButton(PaddingValues(), stringResource(R.string.share), "StationDetailShare") {
                            onShareClick(station)
                        }
                }
            }
        }
    }
}
