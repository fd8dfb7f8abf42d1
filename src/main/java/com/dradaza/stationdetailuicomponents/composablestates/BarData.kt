/*
 * One hour's bar: its drawn rectangle and whether it marks today's current hour.
 */
package com.dradaza.stationdetailuicomponents.composablestates

import android.graphics.RectF

data class BarData(
  val rect: RectF,
  val isCurrentHour: Boolean,
)
