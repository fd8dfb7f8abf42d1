package com.dradaza.cpuicomponents.molecule.mySpots

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * This data class is for Saved Spot List Items, which will have an address and a status text
 */
data class MySpotListItemData(
    val stationAddress: String,
    val name: String,
    override val itemType: ItemType = ItemType.CARD_LIST_ITEM,
    val stationStatus: String,
    val uniqueItemId: Int,
    val itemPosition:Int = -1,
) : ListItemViewData(
    title = stationAddress,
    subtitle = name,
    itemType = itemType
)
