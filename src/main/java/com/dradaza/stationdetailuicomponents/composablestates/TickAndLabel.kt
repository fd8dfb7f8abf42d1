/*
 * An hour label for the X-axis and the X position where its segment starts.
 */
package com.dradaza.stationdetailuicomponents.composablestates

data class TickAndLabel(
  val label: String,
  val xOffset: Float,
)
