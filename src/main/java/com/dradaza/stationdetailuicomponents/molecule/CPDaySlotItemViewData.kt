/*
 * Holds one day row's label, its open/close text and whether both are bold.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class CPDaySlotItemViewData(
    val dayLabel: String,
    val slotOpenCloseLabel: String,
    val isBold: Boolean
)
