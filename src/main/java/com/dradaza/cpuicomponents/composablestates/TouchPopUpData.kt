package com.dradaza.cpuicomponents.composablestates

/**
 * nearestTouchPoint is reassigned in place by onGraphTouch on every accepted touch.
 */
data class TouchPopUpData(
    val linesItems: List<TouchPopUpLineItem>,
    // Additional info for the pop-up
    val additionalInfo: String,
    var nearestTouchPoint: GraphPoint?
)
