package com.dradaza.cpuiatomiccomponents.molecule.listitems

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * ViewData to support displaying a list item with a switch
 */
data class SwitchListItemViewData(
    val uniqueItemId: Long,
    val switchCheckedState: Boolean,
    val onCheckedChange: ((Boolean) -> Unit)?
) : ListItemViewData(
    title = "",
    subtitle = "",
    itemType = ItemType.SWITCH_LIST_ITEM
)
