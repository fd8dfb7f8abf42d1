/*
 * Holds the tab section of the station detail list: the charger tab feed, the selected station,
 * and callbacks for adding a tip and for page changes.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.Station
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

/**
 * currentSelectedTabIndex starts at 0 and is a var, so the selected tab can be stored without
 * copying the item.
 */
data class StationDetailTabViewData(
    override val uniqueItemId: Int,
    val chargerTabFeedList : List<ChargerTabItemViewData>,
    val selectedStation: Station,
    val onAddTipClick: () -> Unit,
    var currentSelectedTabIndex: Int = 0,
    val onPageChange: (page: Int) -> Unit
) : StationDetailListItemViewData(uniqueItemId, ItemType.STATION_DETAIL_TAB_VIEW)
