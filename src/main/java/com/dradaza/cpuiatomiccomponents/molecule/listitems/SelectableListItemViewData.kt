/*
 * Wraps a SelectionOption with an id as a selectable list item. The title and subtitle are blank,
 * and the click callback is a settable no-op by default.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

open class SelectableListItemViewData(
    val uniqueItemId: Long,
    val selectionOption: SelectionOption,
    var onOptionClicked: (SelectionOption) -> Unit  = {},
) : ListItemViewData(
    title = "",
    subtitle = "",
    itemType = ItemType.SELECTABLE_LIST_ITEM
)
