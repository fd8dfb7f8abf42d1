package com.dradaza.stationdetailuicomponents.composablestates

import android.graphics.RectF
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * [ValueAndHourBarGraphState] is utility-class that aids in preparing data (which remains constant on UI)
 * required to draw a Value-Hour graph (Vertical Bargraph) onto the canvas.
 *
 * @param mValueMax: Represents maximum y-value of graph
 * @param noOfHoursInaDay: Most probably it would be 24 for us. Corresponding to 24-hours in a day.
 * @param isCurrentDay: Represents whether graph values present for current day or historic day
 * @param mValues: Value of each bar of the graph
 */
open class ValueAndHourBarGraphState(
  open var mValueMax: Float = 0F,
  private val noOfHoursInaDay: Int = 24,
  open var isCurrentDay: Boolean = false,
  open var mValues: FloatArray = FloatArray(noOfHoursInaDay),
) {

  val tickAndLabels = ArrayList<TickAndLabel>()
  val barsRectF = ArrayList<BarData>()


  /**
   * For 24-hours we want to plot corresponding value of each hour in vertical bar graph and also
   * 6 labels along the X-Axis (each label representing every 4-hours of a day). So that user can
   * relate labels with corresponding bars easily. We will implement such graph enclosing 6 labels
   * in 6 group. Each group will cover a time window of 4-hours and will enclose 4 bars representing
   * each hour individually.
   */
  private val labelCount = 6
  /**
   * Integer division: 24 / 6 = 4 bars per label; other day lengths truncate.
   */
  private val hoursPerLabel = noOfHoursInaDay / labelCount

  private val calendar = Calendar.getInstance()
  /**
   * Read before formatHourLabel changes calendar, so it keeps the hour at construction.
   */
  private val currentHour = calendar.get(Calendar.HOUR_OF_DAY)

  // Formatter for the hour with its am/pm marker.
  private val hourFormat = SimpleDateFormat("ha", Locale.getDefault())


  var segmentWidth = 0F

  fun formatHourLabel(index: Int): String {
    val hour = index * hoursPerLabel

    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    // Index 1 gives hour 4, formatted as 4am in an English locale.
    return hourFormat.format(calendar.time).lowercase(Locale.getDefault())
  }

  fun prepareBarsData(barsLeftX: Float, barsRightX: Float, graphHeight: Float, spaceBetweenConsecutiveBars: Float) {

    // Width 240, gap 2: barWidth = (40 - 8) / 4 = 8, so four bars plus gaps fill one segment.
    val graphWidth = barsRightX - barsLeftX

    // width per bar
    val barWidth = (graphWidth / labelCount - (hoursPerLabel * spaceBetweenConsecutiveBars)) / hoursPerLabel
    var left = barsLeftX

    mValues.forEachIndexed { currentHour, ev ->
      val barHeight = graphHeight * (ev / mValueMax)

      // A value equal to mValueMax spans from Y 0 down to graphHeight.
      val top = graphHeight - barHeight
      val right = left + barWidth

      val barRectF = RectF(left, top, right, graphHeight)
      // Advances even for skipped bars so each bar stays in its hour slot.
      left = right + spaceBetweenConsecutiveBars

      // Only positive values produce a bar, so barsRectF positions need not match hour indices.
      if (ev > 0) {

        barsRectF.add(BarData(
          barRectF,
          currentHour == this.currentHour && this.isCurrentDay
        ))
      }
    }
  }

  fun prepareTickAndLabels(barsLeftX: Float, barsRightX: Float) {

    var left = barsLeftX

    val graphWidth = barsRightX - barsLeftX
    // Each tick sits at the left edge of its segment, starting at barsLeftX.
    segmentWidth = graphWidth / labelCount

    for (i in 0 until labelCount) {
      val segmentPosX = formatHourLabel(i)

      tickAndLabels.add(TickAndLabel(
        segmentPosX,
        left
      ))

      left += segmentWidth
    }
  }
}
