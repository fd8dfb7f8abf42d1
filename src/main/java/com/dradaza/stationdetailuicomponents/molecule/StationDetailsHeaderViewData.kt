/*
 * Holds the data for the header row of a station detail list (address, waitlist text, optional
 * station state, distance, access flag and extra details) and tags it as a STATION_DETAIL_HEADER
 * item.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.StationState
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

/**
 * stationStatus may be null, and stationDistance is an empty string when the caller omits it.
 */
data class StationDetailsHeaderViewData(
    override val uniqueItemId: Int,
    override var title: String,
    val stationAddress: String,
    val waitlistStatus: String,
    val stationStatus: StationState?,
    val stationDistance: String = "",
    val restrictedAccess: Boolean,
    val extraDetails : MutableList<ExtraStationDetailsInformation>
): StationDetailListItemViewData(
    uniqueItemId = uniqueItemId,
    viewType = ItemType.STATION_DETAIL_HEADER,
)
