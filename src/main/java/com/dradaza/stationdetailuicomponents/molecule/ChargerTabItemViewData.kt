/*
 * Describes an item in the charger tab list. The title, subtitle, item type and click handler are
 * passed up to ListItemViewData, and the class adds an open uniqueItemId that defaults to 0.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * Because both the class and uniqueItemId are open, subclasses can override the id.
 */
open class ChargerTabItemViewData(
    open val uniqueItemId: Long = 0L,
    itemType: ItemType,
    title: String = "",
    subtitle: String = "",
    shouldFlashConnectors: Boolean = false,
    onClick : () -> Unit = {}
) : ListItemViewData(
    title = title,
    subtitle = subtitle,
    itemType = itemType,
    onClick = onClick
)
