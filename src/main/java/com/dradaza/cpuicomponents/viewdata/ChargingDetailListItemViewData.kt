/*
 * Describes a charging detail list row as list item view data with an added numeric id, passing
 * the title, subtitle, item type, click handler and test tag on to ListItemViewData.
 */
package com.dradaza.cpuicomponents.viewdata

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

open class ChargingDetailListItemViewData(open val uniqueItemId: Long,
                                     chargingDetailItemType: ItemType,
                                     title: String = "",
                                     subtitle: String = "",
                                     onClick: () -> Unit = {},
                                     testTag: String = "") : ListItemViewData(title, subtitle, itemType = chargingDetailItemType, onClick = onClick, testTag = testTag) {

    // Re-declares testTag as a mutable property, starting from the constructor argument, so it can
    // be changed after construction.
    override var testTag: String = testTag
}
