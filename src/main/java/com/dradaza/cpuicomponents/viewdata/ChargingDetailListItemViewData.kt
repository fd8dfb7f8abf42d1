package com.dradaza.cpuicomponents.viewdata

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

open class ChargingDetailListItemViewData(val uniqueItemId: Long,
                                     chargingDetailItemType: ItemType,
                                     title: String = "",
                                     subtitle: String = "",
                                     onClick: () -> Unit = {},
                                     testTag: String = "") : ListItemViewData(title, subtitle, itemType = chargingDetailItemType, onClickEvent = onClick, testTagValue = testTag) {

    // Replaces the inherited testTag with a mutable property. It starts from the same value that
    // is passed to the base class as testTagValue.
    override var testTag: String = testTag
}
