/*
 * Holds optional parking accessibility text for one connector-details list row.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.stationdetailuicomponents.ConnectorDetailsListItemViewData

/**
 * Passes the fixed parking item type and empty strings to the parent; both texts default to null.
 */
data class ParkingSectionViewData(
    override val uniqueItemId: Int,
    val parkingAccessibleText1: String? = null,
    val parkingAccessibleText2: String? = null
) : ConnectorDetailsListItemViewData(uniqueItemId, ItemType.CONNECTOR_PARKING_ITEM, "", "")
