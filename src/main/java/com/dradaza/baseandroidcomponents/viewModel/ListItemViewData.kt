/*
 * Holds one list row's display data and click callback. Only isEnabled is Compose state, so
 * changing it triggers recomposition, while changes to the plain var fields do not.
 */
package com.dradaza.baseandroidcomponents.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

open class ListItemViewData(
    open var title: String,
    var subtitle : String,
    open val itemType: ItemType = ItemType.SIMPLE_LIST_ITEM,
    var isClickable: Boolean = true,
    open var showItem: Boolean = true,
    open val onClick: () -> Unit = {},
    open var testTag: String = "",
    var value: String?=null,
    var isEnabled : MutableState<Boolean> = mutableStateOf(true)
) {
    // This is not a constructor parameter, so callers assign it after construction.
    var contentDescription : String = ""
}
