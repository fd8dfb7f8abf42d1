/*
 * Holds the display data for one tip row in a complex list. It adds a tip id, device id, station
 * count and delete and edit callbacks to ComplexListViewData. Shared fields are passed to the
 * parent constructor by position, so their order must match the parent's parameters.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuiatomiccomponents.molecule.listitems.ComplexItemReplyViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.ComplexListViewData

/**
 * Both callbacks receive this item, default to no-op lambdas and are var, so they can be set after
 * construction. itemType is passed to the parent and not stored here.
 */
open class TipsListItemViewData(
    override val uniqueItemId: Int,
    override val drawableLeftImageurl: String,
    override val drawableLeftContentDescription: String = "",
    override val drawableRight: Int,
    override val drawableRightContentDescription: String = "",
    override val title1: String = "",
    override val title2: String = "",
    override val description: String,
    override val pageOffset: String? = null,
    override var showDrawableRight: Boolean = false,
    override var showDrawableLeft: Boolean = true,
    var tipID: String,
    var deviceID: Long,
    var stationCount: Int = 0,
    var onDeleteTipClicked: (TipsListItemViewData) -> Unit = {},
    var onEditTipClicked: (TipsListItemViewData) -> Unit = {},
    override var complexItemReplyViewData: List<ComplexItemReplyViewData> = emptyList(),
    itemType: ItemType = ItemType.COMPLEX_LIST_ITEM
) : ComplexListViewData(uniqueItemId, drawableLeftImageurl, drawableLeftContentDescription, drawableRight, drawableRightContentDescription, title1, title2, description, pageOffset, showDrawableRight, showDrawableLeft, complexItemReplyViewData, itemType)
