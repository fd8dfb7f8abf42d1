/*
 * Pairs a numeric identifier with an untyped payload for one list entry.
 */
package com.cp.viewmodels.data

data class ListItemData(val itemId: Long, val itemData: Any)
