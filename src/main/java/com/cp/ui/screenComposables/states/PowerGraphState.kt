/*
 * Supplies a GraphState with charging-session data so a power-over-time chart can be drawn, using
 * point timestamps as X values and kilowatts as Y values. putChargingDataPoints replaces the held
 * points and recomputes the start and end timestamps. Those timestamps then set the X range, the
 * axis labels and the popup's duration line. The Y-axis top is recomputed from the points on every
 * read of maxYAxisValue. When the graph reports a touched index, the matching point is stored and
 * turned into popup lines, and line and fill colors depend only on the status passed at
 * construction.
 */
package com.cp.ui.screenComposables.states

import android.text.format.DateUtils
import com.dradaza.core.data.charging.ChargingDataPoint
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.util.TimeUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.cpuicomponents.composablestates.GRAPH_COLORS
import com.dradaza.cpuicomponents.composablestates.GraphState
import com.dradaza.cpuicomponents.composablestates.TouchPopUpData
import com.dradaza.cpuicomponents.composablestates.TouchPopUpLineItem
import com.coulombtech.R
import com.cp.CpApplication
import kotlin.math.ceil

class PowerGraphState(
    segmentCnt: Int = 3,
    val chargingStatus: ChargingStatus
) : GraphState(segmentCnt) {

    /**
     * Thirty minutes in milliseconds, returned as minimumXAxisLength.
     */
    val MINIMUM_X_AXIS_DURATION_MS: Long = DateUtils.MINUTE_IN_MILLIS * 30 //milliSec
    /**
     * Always holds an ArrayList, both at start and after each putChargingDataPoints, which is why
     * the cast there holds.
     */
    private var chargingDataPoints: List<ChargingDataPoint> = ArrayList()

    var mStartTimeStamp: Long = 0
    var mEndTimeStamp: Long = 0
    var selectedChargingDataPoint: ChargingDataPoint? = null

    /**
     * Call this before the graph reads sizes, ranges or values, because the start and end
     * timestamps are only refreshed here.
     */
    fun putChargingDataPoints(chargingDataPoints: List<ChargingDataPoint>) {
        (this.chargingDataPoints as ArrayList<ChargingDataPoint>).clear()
        // Keeps a copy, so later changes to the caller's list do not reach the graph.
        this.chargingDataPoints = ArrayList(chargingDataPoints)
        updateTimestamps(chargingDataPoints)
    }

    override val actualDataPointsListSize: Int
        get() = chargingDataPoints.size

    override fun pathColor(): GRAPH_COLORS = graphPathColorWrtSessionStatus(chargingStatus)

    override fun graphFillColor(): GRAPH_COLORS = graphFillColorWrtSessionStatus(chargingStatus)

    // Highest power value, never below zero
    private fun maxKilowatts(dataPoints: List<ChargingDataPoint>?): Double {
        // Starting at zero means a list that is empty, null or all negative yields 0.0, which
        // calculateMaxGridLineKw turns into an axis top of 3.
        var max = 0.0
        dataPoints?.forEach {
            if (it.powerKw > max) {
                max = it.powerKw
            }
        }
        return max
    }

    /**
     * Calculates the next multiple of 3, 15 or 30, given the maximum value.
     * @param dataPoints : List of data points.
     * @return the maximum value to be shown on an axis, 3 when there is no power.
     */
    private fun calculateMaxGridLineKw(dataPoints: List<ChargingDataPoint>): Int {
        val result = maxKilowatts(dataPoints)
        val description: Int
        // With no positive power, 3 is returned at once. This keeps the axis from collapsing to 0.
        if (result == 0.toDouble()) {
            return 3
        } else if (result < 12.0) {
            description = 3
        } else if (result < 15.0) {
            description = 15
        } else {
            description = 30
        }
        // Examples: a max of 10.2 uses step 3, giving ceil(3.4)=4, so the top is 12. A max of 13
        // uses step 15, giving ceil(0.87)=1, so the top is 15. A max of 40 uses step 30, giving
        // ceil(1.33)=2, so the top is 60.
        return ceil(result / description).toInt() * description
    }

    override fun getYAxisLabel(yValue: Int): String =
        CpApplication.getInstance().getString(R.string.power_graph_y_axis_labels, yValue)

    override fun getXAxisLabel(xValue: Long): String =
        xValue.takeIf { it != 0L }?.let {
            TimeUtil.getSimpleTimeFormat(xValue, null)
        } ?: ""

    /**
     * Recomputed on each read by scanning every point, so it follows the latest
     * putChargingDataPoints.
     */
    override val maxYAxisValue: Int get() = calculateMaxGridLineKw(chargingDataPoints)

    override val minimumXAxisLength: Long get() = MINIMUM_X_AXIS_DURATION_MS

    override val firstXValue: Long get() = mStartTimeStamp

    override val lastXValue: Long get() = mEndTimeStamp

    /**
     * On an empty list this returns 0 for any index. Otherwise the index must be within the list.
     */
    override fun getXValueFromActualDataPoint(index: Int): Long =
        if (!chargingDataPoints.isNullOrEmpty()) chargingDataPoints[index].timestamp else 0

    override fun getYValueFromActualDataPoint(index: Int): Double =
        if (!chargingDataPoints.isNullOrEmpty()) chargingDataPoints[index].powerKw else 0.0

    /**
     * Does nothing until a point has been selected. The power line alone is marked true and drawn
     * in the path color, while the energy and duration lines use NONE.
     */
    private fun setTouchPopUpData() {
        selectedChargingDataPoint?.let {
            val touchItems: MutableList<TouchPopUpLineItem> = ArrayList()
            touchItems.add(
                TouchPopUpLineItem(
                    CpApplication.getInstance()
                        .getString(R.string.touch_pop_up_actual_power_label),
                    CpApplication.getInstance().getString(
                        R.string.kw_value,
                        UnitsUtil.formatKwh(it.powerKw)
                    ),
                    true,
                    pathColor()
                )
            )
            touchItems.add(
                TouchPopUpLineItem(
                    CpApplication.getInstance().getString(R.string.touch_pop_up_energy_label),
                    CpApplication.getInstance().getString(
                        R.string.kwh_value,
                        UnitsUtil.formatKwh(it.energyKwh)
                    ),
                    false,
                    GRAPH_COLORS.NONE
                )
            )
            touchItems.add(
                TouchPopUpLineItem(
                    CpApplication.getInstance().getString(R.string.touch_pop_up_duration_label),

                    TimeUtil.getHourMinuteFormat(
                        it.timestamp - mStartTimeStamp
                    ).toString(),
                    false,
                    GRAPH_COLORS.NONE
                )
            )
            val simpleTimeFormat = TimeUtil.getSimpleTimeFormat(
                it.timestamp,
                null
            );
            val additionalInfoHeader = CpApplication.getInstance().getString(
                R.string.additional_info_power_graph_popup,
                simpleTimeFormat
            );

            putTouchPopUpData(TouchPopUpData(touchItems, additionalInfoHeader, null))
        }
    }

    /**
     * The range is taken from the first and last elements in list order. An empty list resets both
     * ends to 0.
     */
    private fun updateTimestamps(dataPoints: List<ChargingDataPoint>) {
        if (!dataPoints.isNullOrEmpty()) {
            mStartTimeStamp = dataPoints[0].timestamp
            mEndTimeStamp = dataPoints[dataPoints.size - 1].timestamp
        } else {
            mStartTimeStamp = 0
            mEndTimeStamp = 0
        }
    }

    override fun setNearestSelectedDataPointIndex(nearestSelectedDataPointIndex: Int) {
        // An index at or beyond the list size is ignored, which leaves the previous selection and
        // popup unchanged.
        if (chargingDataPoints.size > nearestSelectedDataPointIndex) {
            selectedChargingDataPoint = chargingDataPoints[nearestSelectedDataPointIndex]
            setTouchPopUpData()
        }
    }

    /**
     * The statuses are grouped the same way here as in graphPathColorWrtSessionStatus. Keep the
     * two mappings in step when changing either one.
     */
    private fun graphFillColorWrtSessionStatus(sessionStatus: ChargingStatus): GRAPH_COLORS =
        when (sessionStatus) {
            ChargingStatus.CHARGING,
            ChargingStatus.FULLY_CHARGED,
            ChargingStatus.DONE -> {
                GRAPH_COLORS.POWER_GRAPH_FILL_COLOR
            }
            ChargingStatus.NOT_CHARGING,
            ChargingStatus.WAITING -> {
                GRAPH_COLORS.POWER_GRAPH_FILL_COLOR_NOT_CHARGING_STATE
            }
            ChargingStatus.FAULT -> GRAPH_COLORS.POWER_GRAPH_FILL_COLOR_FAULT_STATE
        }

    private fun graphPathColorWrtSessionStatus(sessionStatus: ChargingStatus): GRAPH_COLORS =
        when (sessionStatus) {
            ChargingStatus.CHARGING,
            ChargingStatus.FULLY_CHARGED,
            ChargingStatus.DONE -> {
                GRAPH_COLORS.ACTUAL_POWER_COLOR
            }

            ChargingStatus.NOT_CHARGING,
            ChargingStatus.WAITING -> {
                GRAPH_COLORS.ACTUAL_POWER_COLOR_NOT_CHARGING_STATE
            }
            ChargingStatus.FAULT -> {
                GRAPH_COLORS.ACTUAL_POWER_COLOR_FAULT_STATE
            }
        }
}
