/*
 * Turns a subclass's raw data points into pixel coordinates and grid lines for a line graph, and
 * maps a touch x position to the nearest plotted point. Subclasses supply the data, axis bounds,
 * labels and colors through the abstract members. createGraphPathPoints and the two grid builders
 * fill the shared lists for a renderer to read. onGraphTouch depends on graphPoints being built
 * already and on touchPopUpData having been set by putTouchPopUpData, which it either updates in
 * place or clears. Y is inverted, so larger values sit nearer the top and zero is at the bottom
 * edge.
 */
package com.dradaza.cpuicomponents.composablestates

import kotlin.math.abs

abstract class GraphState(
    val graphSegments: Int = 3
) {
    /**
     * One line per segment; the capacity is only a sizing hint, and each builder clears and
     * refills its list.
     */
    val horizontalGridLines = ArrayList<GridLine>(graphSegments)
    var verticalGridLines = ArrayList<GridLine>(graphSegments)

    // List of graph points for the path to render
    val graphPoints = ArrayList<GraphPoint>()
    /**
     * Stays NONE until createGraphPathPoints copies in the subclass's colors.
     */
    var pathColor: GRAPH_COLORS = GRAPH_COLORS.NONE
    var graphFillColor: GRAPH_COLORS = GRAPH_COLORS.NONE

    // Graph point nearest to the last touch
    var nearestSelectedGraphPoint: GraphPoint? = null
    var touchPopUpData: TouchPopUpData? = null

    /**
     * Maps xValue onto 0..graphWidth relative to startXValue. The span is widened to at least
     * minimumXAxisLength, and values past it are clamped to graphWidth. Example: 150 between 100
     * and 200 on a 300-pixel width gives 300*50/100 = 150, but with a minimum length of 500 it
     * gives 300*50/500 = 30.
     */
    fun calculateXPosition(xValue: Long, startXValue: Long, endXValue: Long, graphWidth: Float): Float {
        // returning zero if any x value is zero
        return if (xValue == 0L || startXValue == 0L || endXValue == 0L)
            0f
        else {
            val deltaValueX = xValue - startXValue
            val deltaTimeX = (endXValue - startXValue).coerceAtLeast(minimumXAxisLength)
            if (deltaValueX > deltaTimeX) graphWidth else graphWidth * deltaValueX / deltaTimeX
        }
    }

    /**
     * Flips to screen coordinates: with height 200 and maximum 100, a value of 25 lands at 150,
     * the maximum at 0 and zero at 200.
     */
    fun calculateYPosition(yValue: Double, maxYValue: Double, graphHeight: Float): Float {
        return graphHeight - (graphHeight * yValue / maxYValue).toFloat()
    }

    /**
     * The first point is pinned at x = 0 rather than mapped from its x value. The rest are placed
     * between firstXValue and lastXValue in index order.
     */
    open fun createGraphPathPoints(graphHeight: Float, graphWidth: Float) {
        pathColor = pathColor()
        graphFillColor = graphFillColor()

        graphPoints.clear()
        graphPoints.add(
            GraphPoint(
                0F,
                calculateYPosition(getYValueFromActualDataPoint(0), maxYAxisValue.toDouble(), graphHeight)
            )
        )

        for (i in 1 until actualDataPointsListSize) {
            val x1Coordinate = calculateXPosition(getXValueFromActualDataPoint(i), firstXValue, lastXValue, graphWidth)
            val y1Coordinate = calculateYPosition(getYValueFromActualDataPoint(i), maxYAxisValue.toDouble(), graphHeight)
            val point = GraphPoint(x1Coordinate, y1Coordinate)
            graphPoints += point
        }
    }

    open fun createHorizontalGridLines(graphHeight: Float) {
        horizontalGridLines.clear()
        // Int division: a maximum of 100 over 3 segments gives labels 33, 66 and 99, placed a
        // third, two thirds and the full height up from the bottom.
        val gridLabelValue = maxYAxisValue / graphSegments
        val gridYValue = graphHeight / graphSegments
        var initLabelYAxis = gridLabelValue
        var initGraphYAxis = graphHeight - gridYValue
        repeat(graphSegments) {
            var currentValueToDisplayRounded: String = getYAxisLabel(initLabelYAxis)
            horizontalGridLines += GridLine(
                currentValueToDisplayRounded,
                0F,
                initGraphYAxis
            )
            initLabelYAxis = initLabelYAxis.plus(gridLabelValue)
            initGraphYAxis = initGraphYAxis.minus(gridYValue)
        }
    }

    open fun createVerticalGridLines(graphWidth: Float) {
        verticalGridLines.clear()
        // Lines start one step right of the left edge, and the last falls on graphWidth. With
        // first 1000, last 1600 and 3 segments, the labels are 1200, 1400 and 1600.
        val gridXValue = graphWidth / graphSegments
        val gridLabelValue = (lastXValue - firstXValue).coerceAtLeast(minimumXAxisLength) / graphSegments
        val startXValue = firstXValue
        var initGraphLabel = startXValue + gridLabelValue
        var graphXOffset = gridXValue
        repeat(graphSegments) {
            // Follows calculateXPosition's zero-means-no-data rule by leaving the labels blank.
            var currentValueToDisplayRounded: String = if (startXValue != 0L) getXAxisLabel(initGraphLabel) else ""
            verticalGridLines += GridLine(
                currentValueToDisplayRounded,
                graphXOffset,
                0F
            )
            graphXOffset = graphXOffset.plus(gridXValue)
            initGraphLabel += gridLabelValue
        }
    }

    /**
     * Keeps the point whose x is closest to the touch, tracking the best x so far in
     * nearestDistance. On a tie the earlier index wins, and with no points the index passed on is
     * -1 and null is returned.
     */
    open fun findNearestDataPoint(x: Float): GraphPoint? {
        var nearestIndex = -1
        var nearestPoint: GraphPoint? = null
        var nearestDistance = Float.MAX_VALUE
        graphPoints.forEachIndexed { index, point ->
            if (abs(point.x - x) < abs(nearestDistance - x)) {
                nearestDistance = point.x
                nearestPoint = point
                nearestIndex = index
            }
        }
        setNearestSelectedDataPointIndex(nearestIndex)
        return nearestPoint
    }

    fun putTouchPopUpData(touchPopUpData: TouchPopUpData) {
        this.touchPopUpData = touchPopUpData
    }

    abstract fun getYValueFromActualDataPoint(index: Int): Double

    abstract fun getXValueFromActualDataPoint(index: Int): Long

    abstract val firstXValue: Long
    abstract val lastXValue: Long
    abstract val actualDataPointsListSize: Int
    abstract val maxYAxisValue: Int

    abstract fun pathColor(): GRAPH_COLORS

    abstract fun graphFillColor(): GRAPH_COLORS

    abstract fun setNearestSelectedDataPointIndex(index: Int)

    abstract fun getYAxisLabel(yValue: Int): String

    abstract fun getXAxisLabel(xValue: Long): String

    abstract val minimumXAxisLength: Long

    /**
     * minX is always 0 because the first value maps to the left edge. With width 300 and snap
     * range 20, and a data span at least the minimum length, a touch counts when x is in -20..320.
     */
    open fun isValidTouchPoint(graphPoints: List<GraphPoint>, x: Float, graphWidth: Float, touchSnapRange: Float): Boolean {
        if (graphPoints.isEmpty()) {
            return false
        }
        val minX = calculateXPosition(firstXValue, firstXValue, lastXValue, graphWidth)
        val maxX = calculateXPosition(lastXValue, firstXValue, lastXValue, graphWidth) + touchSnapRange
        return ((x in (minX - touchSnapRange)..maxX))
    }

    /**
     * Needs graphPoints built first. An invalid touch drops the stored pop-up data, so
     * putTouchPopUpData must be called again before later touches can return anything.
     */
    fun onGraphTouch(
        x: Float, graphWidth: Float, touchSnapRange: Float
    ): TouchPopUpData? {
        if (isValidTouchPoint(graphPoints, x, graphWidth, touchSnapRange)) {
            // find nearest x coordinate to show Info
            val nearestDataPoint = findNearestDataPoint(x)
            nearestSelectedGraphPoint = nearestDataPoint
            // Updates the existing pop-up in place; if none was put, null is returned even for a
            // valid touch.
            touchPopUpData?.nearestTouchPoint = nearestDataPoint
        } else {
            touchPopUpData = null
        }

        return touchPopUpData
    }
}
