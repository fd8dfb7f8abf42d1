/*
 * Wraps the about entries into a single charger tab item.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

/**
 * The item type is always ABOUT_ITEM_VIEW, and the entries keep the order they were given in.
 */
data class StationAboutListItemViewData(
    val aboutList: List<StationAboutItemViewData>
) : ChargerTabItemViewData(itemType = ItemType.ABOUT_ITEM_VIEW)
