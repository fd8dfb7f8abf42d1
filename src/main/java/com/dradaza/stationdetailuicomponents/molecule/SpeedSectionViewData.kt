/*
 * Holds the data for one connector speed section row in the connector details list.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.stationdetailuicomponents.ConnectorDetailsListItemViewData

/**
 * The item type is always CONNECTOR_SPEED_ITEM. Only the id, the bolt count and the range text
 * change from one instance to another.
 */
data class SpeedSectionViewData(
    override val uniqueItemId: Int,
    val noOfSelectedBolts: Int,
    val powerAndDistanceRange: String
) : ConnectorDetailsListItemViewData(uniqueItemId, ItemType.CONNECTOR_SPEED_ITEM, "", "")
