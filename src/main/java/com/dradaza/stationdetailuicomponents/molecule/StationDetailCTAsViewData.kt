/*
 * Holds one list item with a station's details, a call-to-action kind and its click handler.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.StationDetails
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

/**
 * The item type is fixed to STATION_DETAIL_CTAs. Because onClick is a lambda, data-class equality
 * compares it by reference.
 */
data class StationDetailCTAsViewData(
    override val uniqueItemId: Int,
    val stationDetail: StationDetails,
    val descType: STATION_DETAIL_CTA_TYPE,
    override val onClick: () -> Unit
) : StationDetailListItemViewData(uniqueItemId, ItemType.STATION_DETAIL_CTAs)
