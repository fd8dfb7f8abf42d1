/*
 * Renders one lazy-list item for a ports grid: station connector grid items are drawn through
 * CPPortsViewGrid with its flag set to true, and every other item type draws nothing.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPPortsViewGrid
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData

object PortsGridItemContent {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, listItemViewData: ListItemViewData) {
        when (listItemViewData.itemType) {
            // The cast assumes STATION_CONNECTORS_GRID items are StationPortGridViewData; any
            // other class carrying that type throws ClassCastException.
            ItemType.STATION_CONNECTORS_GRID -> CPPortsViewGrid(
                listItemViewData as StationPortGridViewData,
                true
            )

            else -> Unit
        }
    }
}
