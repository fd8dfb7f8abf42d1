/*
 * Holds view data for a pagination row with next and previous arrows, tagged with the
 * pagination-arrows item type.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * Click callbacks default to no-ops, and both arrows start enabled.
 */
open class PaginatedArrowsListItemViewData(
    val uniqueItemId: Int,
    var onNextArrowClicked: ((ListItemViewData) -> Unit) = {},
    var onPreviousArrowClicked: ((ListItemViewData) -> Unit) = {},
    var pageOffset: String,
    var disableNextArrow: Boolean = false,
    var disablePreviousArrow: Boolean = false,
    var pageItemCountContentDescription: String = ""
) : ListItemViewData("", "", ItemType.LIST_ITEM_PAGINATION_ARROWS)
