package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

/**
 * View data for the station's connector grid, holding the [connectors] to display.
 */
data class StationPortGridViewData(
    var itemId: Long = 0L,
    val connectors: List<PortConnectorViewItemData>,
    val seeAllPortsClickListener: () -> Unit = {},
    val showSharedPower: Boolean,
    val showReducedPower: Boolean,
    val randomizedDelayedString: String,
    val startChargeOptionDisplayName: String = "",
    val footerPricingText: String = "",
    val hintViewData: HintViewData? = null,
    val showSelectConnectorsString: Boolean,
    val shouldFlashConnectors: Boolean = false,
    val reportProblemClickListener: () -> Unit = {},
    var showReportProblem: Boolean = true
) : ChargerTabItemViewData(uniqueItemId = itemId, itemType = ItemType.STATION_CONNECTORS_GRID)
