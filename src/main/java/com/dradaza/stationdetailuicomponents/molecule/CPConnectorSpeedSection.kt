/*
 * Shows the connector speed row as a list item set with expandable false. Its collapsed content
 * passes the selected bolt count and the power and distance range label to CPBoltsView, indented
 * by the theme's medium padding. The expanded content lambda draws nothing, and the collapsed
 * content ignores the parameter it receives.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

@Composable
fun CPConnectorSpeedSection(speedSectionViewData: SpeedSectionViewData) {
    CPExpandableListItem(stringResource(id = R.string.connector_speed_title),
        startIcon = null,
        initiallyExpanded = false,
        expandable = false,
        accessibilityId = "StationDetailConnectorSpeedSection",
        collapsedStateContent = { _ ->
            CPBoltsView(
                modifier = Modifier
                    .padding(start = CPTheme.dimensions.paddingMedium),
                noOfBolts = speedSectionViewData.noOfSelectedBolts,
                labelText = speedSectionViewData.powerAndDistanceRange
            )
        }, expandedContent = {

        })
}
