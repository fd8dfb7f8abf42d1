/*
 * Pairs an untyped value with a STAT_ITEM_TYPE tag; equality covers both.
 */
package com.cp.viewmodels.data.chargingsession

data class ChargingStatItemData(val itemType: STAT_ITEM_TYPE, val value: Any)
