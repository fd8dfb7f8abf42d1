/*
 * Describes one search result row, passing placeId, area and itemType up to ListItemViewData while
 * keeping address and itemPosition locally.
 */
package com.dradaza.cpuicomponents.molecule.search

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

data class CPSearchListItemData(
    val placeId: String,
    val area: String,
    override val itemType: ItemType = ItemType.CUSTOM_LIST_ITEM,
    val address: String,
    val itemPosition: Int = -1,
) : ListItemViewData(placeId, area, itemType)
