/*
 * Charger-tab item of type HINT_ITEM carrying description, link text and a mutable click callback.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

data class HintViewData(
    val desc: String,
    val linktext: String,
    override var onClick: () -> Unit
) : ChargerTabItemViewData(itemType = ItemType.HINT_ITEM)
