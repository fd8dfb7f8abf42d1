/*
 * Renders the last-charged row of a station detail screen: CPLastChargedListItem decides whether
 * anything appears and, if so, wraps ChargedVehicleInfoItem as the collapsed content of an
 * expandable list item.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

@Composable
fun CPLastChargedListItem(lastChargedListItemViewData: LastChargedListItemViewData) {
    val chargedVehicleDetails = lastChargedListItemViewData.chargedVehicleInfoItemViewData
    // The row is left out entirely when there are no vehicle details or the date text is empty, so
    // no blank entry appears.
    if (chargedVehicleDetails != null && chargedVehicleDetails.lastChargingDate.isNotEmpty()) {
        CPExpandableListItem(
            stringResource(R.string.last_charged_title),
            null,
            R.drawable.ic_directions_car,
            null,
            false,
            false,
            "StationDetailLastCharged",
            collapsedStateContent = { ChargedVehicleInfoItem(chargedVehicleDetails) }
        )
    }
}

@Composable
fun ChargedVehicleInfoItem(chargedVehicleInfoItemViewData: ChargedVehicleInfoItemViewData) {
    Column(
        modifier = Modifier.background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The date string is shown exactly as received, with no formatting done here.
        CPRegularMediumPrimaryText(text = chargedVehicleInfoItemViewData.lastChargingDate, color = CPTheme.colors.textFade)
    }
}
