package com.dradaza.ptr.components.dataModels

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * This is the ListItemViewData for a case.
 */
data class CaseListItemViewData(
    override var itemType: ItemType = ItemType.CASE_LIST_ITEM_VIEW,
    val caseData: CaseData) : ListItemViewData(
    subtitle="",
    title="",
    itemType = itemType,
)
