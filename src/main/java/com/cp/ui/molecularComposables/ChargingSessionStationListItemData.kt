package com.cp.ui.molecularComposables

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.Station
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

/**
 * ViewData class for Station list item in *Charging Sessions*
 */
data class ChargingSessionStationListItemData(
    override val uniqueItemId: Long,
    val powerRange: String?,
    val station: Station,
) : ChargingDetailListItemViewData(uniqueItemId, ItemType.STATION_LIST_ITEM)
