package com.dradaza.stationdetailuicomponents.composablestates

/**
 * [ClosedLine] stores coordinates used to describe the dotted line displayed
 * along the X-axis when the station is closed during a specific hour range.
 */
data class ClosedLine(
  val startX: Float,
  val startY: Float,
  val endX: Float,
  val endY: Float,
)
