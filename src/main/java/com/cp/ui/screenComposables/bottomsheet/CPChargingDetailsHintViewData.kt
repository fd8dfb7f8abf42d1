/*
 * Holds a hint list item's description, link text and replaceable click handler, passing its id to
 * the base as a HINT_ITEM.
 */
package com.cp.ui.screenComposables.bottomsheet

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

data class CPChargingDetailsHintViewData(
    override val uniqueItemId: Long,
    val desc: String,
    val linktext: String,
    override var onClick: () -> Unit
) : ChargingDetailListItemViewData(uniqueItemId, ItemType.HINT_ITEM)
