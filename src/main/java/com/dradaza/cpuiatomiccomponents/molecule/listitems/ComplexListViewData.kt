/*
 * Holds data for one complex list row: a left image URL, a right drawable resource, two titles, a
 * description and its nested reply items. Its visibility flags can change after creation, and by
 * default the left drawable is shown and the right hidden.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * Only itemType, which defaults to COMPLEX_LIST_ITEM, is forwarded to the base, while title and
 * subtitle go as empty strings and onClick does nothing.
 */
open class ComplexListViewData(
    open val uniqueItemId: Int,
    open val drawableLeftImageurl: String,
    open val drawableLeftContentDescription: String = "",
    open val drawableRight: Int,
    open val drawableRightContentDescription: String = "",
    open val title1: String,
    open val title2: String,
    open val description: String,
    open val pageOffset: String? = null,
    open var showDrawableRight: Boolean = false,
    open var showDrawableLeft: Boolean = true,
    open var complexItemReplyViewData: List<ComplexItemReplyViewData>,
    override var itemType: ItemType = ItemType.COMPLEX_LIST_ITEM
) :
    ListItemViewData(
        title =
        "",
        subtitle = "",
        itemType = itemType,
        onClick = {})
