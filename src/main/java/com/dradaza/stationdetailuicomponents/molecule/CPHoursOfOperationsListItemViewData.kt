package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.StationDetails

/**
 * ViewData for Hours of Operations list item
 */
data class CPHoursOfOperationsListItemViewData(
    val slots: List<CPDaySlotItemViewData>,
    val longestDayLabel: String,
    val currentStatus: String?,
    val nextStatus: String?,
    val nextOpenCloseStatus: StationDetails.OpenClose?
) : ChargerTabItemViewData(itemType = ItemType.HOURS_OF_OPERATIONS_ITEM_VIEW)
