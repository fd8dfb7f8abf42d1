/*
 * Pairs station details with its connector entries and an optional list of nullable strings as a
 * list item of the select-connector type.
 */
package com.lannevel.components.ui

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.data.map.StationDetails
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData

/**
 * The base list item gets two empty strings and a click handler that does nothing.
 */
data class OmniPortStartChargeConnectorData constructor(
    val stationDetails : StationDetails,
    val connectorList : List<ZeldaConnectorData> = mutableListOf(),
    val myEVList: List<String?> = mutableListOf()

): ListItemViewData("","", ItemType.ZELDA_SELECT_CONNECTOR_ITEM_VIEW, onClick = {})
