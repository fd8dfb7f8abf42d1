/*
 * Holds a grid of call-to-action buttons for the station detail list, with visibility flags that
 * can be changed.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.StationDetails
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

/**
 * showItem and showFavCta are vars, so they can be changed in place without a copy. showFavCta
 * defaults to true, and changing either one changes equals and hashCode.
 */
data class StationDetailGridCTAsViewData(
    override val uniqueItemId: Int,
    val stationDetail: StationDetails,
    override var showItem: Boolean,
    var showFavCta: Boolean = true,
    override val onClick: () -> Unit
) : StationDetailListItemViewData(uniqueItemId, ItemType.STATION_DETAIL_GRID_CTAS)
