/*
 * Describes one station card row; stationAddress, stationName and itemType go to ListItemViewData,
 * while the other fields carry display text, colors and flags.
 */
package com.dradaza.cpuicomponents.molecule.stationlist

import androidx.compose.ui.graphics.Color
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.data.map.Station

/**
 * The three color fields and showTargetStationOnClick are var, so they can change after
 * construction, and the data class's equals and hashCode still include them.
 */
data class StationListItemData(
    val station: Station?,
    val stationAddress: String,
    val stationName: String,
    val distanceWithUnit: String,
    override val itemType: ItemType = ItemType.CARD_LIST_ITEM,
    val networkImageUrl: String,
    val networkImageContentDescription: String,
    val stationStatus: String,
    val waitlistStatus: String = "",
    var stationStatusColor: Color,
    var pillBorderColor: Color,
    var pillTextColor: Color,
    val additionalTextInfo: String,
    val showRestrictedAccess: Boolean = false,
    val showParkingAccessible: Boolean = false,
    val parkingAccessibleContentDescription: String? = null,
    val uniqueItemId: Int,
    var showTargetStationOnClick: Boolean = false
) : ListItemViewData(stationAddress, stationName, itemType) {
}
