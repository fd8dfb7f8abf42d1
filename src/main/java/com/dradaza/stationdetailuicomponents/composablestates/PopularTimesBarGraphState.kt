package com.dradaza.stationdetailuicomponents.composablestates

import android.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2

/**
 * Fixes the day at 24 hours, so each of the six labels spans four hours.
 */
class PopularTimesBarGraphState(
  override var mValueMax: Float,
  override var isCurrentDay: Boolean,
  override var mValues: FloatArray,
  private val mClosedHours: List<Pair<Float, Float>>? = null
) : ValueAndHourBarGraphState(mValueMax, 24, isCurrentDay, mValues) {

  /**
   * Only appended to, so each prepareClosedLineData call adds another full set of segments.
   */
  val closedLines = ArrayList<ClosedLine>()

  /**
   * Iterates through the closed hours data and converts it into a list of [ClosedLine] objects.
   * These lines are later used by the Canvas to draw a dotted line along the X-axis to indicate
   * which hours the station is not open for charging.
   *
   * @param graphLeft The starting X coordinate of the graph's drawable area.
   * @param graphRight The ending X coordinate of the graph's drawable area.
   * @param graphBottom The bottom Y coordinate (where the X-axis and 0 hour meet).
   * @param xAxisStrokeWidth The width of the axis stroke to perfectly offset the dotted line below it.
   */
  fun prepareClosedLineData(
    graphLeft: Float,
    graphRight: Float,
    graphBottom: Float,
    xAxisStrokeWidth: Float
  ) {
    // Null closed hours leave closedLines unchanged.
    mClosedHours?.let { closedHours ->

      // We want to draw a dotted line onto 'graph' object along the X-axis. This line connects
      // all the hours for which the station is closed. Since the line will be drawn along the
      // X-axis, its starting and ending Y coordinates would remain constant (closedLineYOffset).
      // Only X coordinates will be determined for start-point and end-point of each dotted line
      // segment (corresponding to a closed hour-range)
      var closedLineStartX: Float
      var closedLineEndX: Float
      // Lines sit one stroke width above graphBottom, since canvas Y grows downward.
      val closedLineYOffset = graphBottom - xAxisStrokeWidth

      // Each pair holds start and end fractions of the width: left 0, right 240 and (0.25, 0.5)
      // give 60 to 120.
      for ((startOffsetFraction, endOffsetFraction) in closedHours) {
        closedLineStartX = graphLeft + ((graphRight - graphLeft)*startOffsetFraction)
        closedLineEndX = graphLeft + ((graphRight - graphLeft)*endOffsetFraction)
        closedLines.add(
          ClosedLine(
            startX = closedLineStartX,
            startY = closedLineYOffset,
            endX = closedLineEndX,
            endY = closedLineYOffset
          )
        )
      }
    }
  }
}
