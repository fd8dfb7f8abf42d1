/*
 * Draws an hourly bar chart on a Compose Canvas: a dashed top rule, a solid baseline, closed-hours
 * line segments, bars with the current hour in its own colour, and tick marks with labels below
 * the baseline. Pixel sizes come from screen width and density. They are passed to the state's
 * prepare methods, which fill barsRectF, tickAndLabels, closedLines and segmentWidth. The canvas
 * only reads those fields, so the prepare calls must run before anything reads them. A legend row
 * is added only when the state has closed lines.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.dradaza.cpuiatomiccomponents.atomic.CPDot
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.util.nonScaledSp
import com.dradaza.stationdetailuicomponents.R
import com.dradaza.stationdetailuicomponents.composablestates.PopularTimesBarGraphState

import unnamed.CPTheme

@Composable
fun CPPopularTimesGraph(
    valuesAndHourGraphState: PopularTimesBarGraphState,
) {

    val density = LocalDensity.current
    val horizontalMargin = 12.dp
    val dashPathWidth = with(density) { 4.dp.toPx() }
    val strokeWidth = with(density) { 2.dp.toPx() }
    val topLineStrokeWidth = with(density) { 1.dp.toPx() }
    val closeLineStrokeWidth = with(density) { 2.dp.toPx() }
    val bottomLineStrokeWidth = with(density) { 1.dp.toPx() }
    val tickLength = with(density) { 6.dp.toPx() }
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // A third of the screen width, used only to pad the box height. A 360dp screen gives 120dp.
    val graphWidth = screenWidth / 3
    // Width of the canvas once the Box padding below takes 12dp from each side. A 360dp screen
    // gives 336dp.
    val graphWidthWithMargins = screenWidth - (horizontalMargin * 2)
    // The plot is a third as tall as it is wide, so 336dp of width gives a baseline 112dp down.
    val xAxisHeight = graphWidthWithMargins / 3
    val xAxisHeightPx = with(density) { xAxisHeight.toPx() }
    val graphWidthWithMarginsPx = with(density) { graphWidthWithMargins.toPx() }

    val mainAxisColor = CPTheme.colors.graphMainAxis
    val barColorNormal = CPTheme.colors.popularTimesBarColourNormal
    val barColorCurrent = CPTheme.colors.popularTimesBarColourCurrent
    val closedHoursLineColor = CPTheme.colors.closedHoursGraphLineColor
    val timeTextStyle = CPTheme.typography.regularSmall
    val height = CPTheme.typography.regularSmall.fontSize.nonScaledSp
    val typographyValues = timeTextStyle.copy(
        color = CPTheme.colors.textFade,
        fontSize = height
    )

    val textMeasurer = rememberTextMeasurer()

    // These calls run on every recomposition and rebuild the state's geometry. Each one gets a
    // drawing span of dashPathWidth to width minus dashPathWidth, so bars and ticks stay inset
    // from the rules' ends.
    valuesAndHourGraphState.run {
        prepareBarsData(
            dashPathWidth,
            graphWidthWithMarginsPx - dashPathWidth,
            xAxisHeightPx - topLineStrokeWidth,
            strokeWidth
        )
        prepareTickAndLabels(
            dashPathWidth,
            graphWidthWithMarginsPx - dashPathWidth
        )
        prepareClosedLineData(
            dashPathWidth,
            graphWidthWithMarginsPx - dashPathWidth,
            xAxisHeightPx,
            bottomLineStrokeWidth
        )
    }
    // Label text may wrap at 65% of one segment. For example, a 20px segment allows labels up to
    // 13px wide.
    val textResult = valuesAndHourGraphState.segmentWidth * 0.65F
    // Only the first label is measured here, to size the box. This needs tickAndLabels to hold at
    // least one entry.
    var textLayoutResult: TextLayoutResult = textMeasurer.measure(
        AnnotatedString(valuesAndHourGraphState.tickAndLabels[0].label),
        style = typographyValues,
        constraints = Constraints(0, textResult.toInt())
    )
    // Box height is the first label's height plus a third of the screen width. For example, 16px
    // text at density 2 is 8dp, plus 120dp, giving 128dp. That leaves room below the 112dp
    // baseline for the 6dp tick and the label.
    val labelHeight =
        with(density) { textLayoutResult.size.toSize().height.toDp() + graphWidth }

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The start and end padding place the canvas origin at the left margin, so x coordinates
        // from the state run from 0 to graphWidthWithMarginsPx.
        Box(
            modifier = Modifier
                .size(screenWidth, labelHeight)
                .padding(start = horizontalMargin, end = horizontalMargin),
            contentAlignment = Alignment.TopStart
        ) {
            Canvas(
                modifier = Modifier.matchParentSize()
            ) {

                // Top line
                drawLine(
                    color = mainAxisColor,
                    start = Offset(0f, 0f),
                    end = Offset(graphWidthWithMarginsPx, 0f),
                    strokeWidth = topLineStrokeWidth,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(20F, 10F), 0f,
                    )
                )

                // Bottom line
                drawLine(
                    color = mainAxisColor,
                    start = Offset(0f, xAxisHeightPx),
                    end = Offset(graphWidthWithMarginsPx, xAxisHeightPx),
                    strokeWidth = bottomLineStrokeWidth,
                )

                // Closed lines
                for (line in valuesAndHourGraphState.closedLines) {
                    drawLine(
                        color = closedHoursLineColor,
                        start = Offset(line.startX, line.startY),
                        end = Offset(line.endX, line.endY),
                        strokeWidth = closeLineStrokeWidth
                    )
                }

                // Each bar's top is moved down by the top rule's stroke width so the bar does not
                // overlap the dashed line.
                for (bar in valuesAndHourGraphState.barsRectF) {
                    drawRect(
                        color = if (bar.isCurrentHour) barColorCurrent else barColorNormal,
                        topLeft = Offset(bar.rect.left, topLineStrokeWidth + bar.rect.top),
                        size = Size(bar.rect.width(), bar.rect.height()),
                    )
                }

                for (line in valuesAndHourGraphState.tickAndLabels) {
                    // In Compose, a stroke width of 0 draws a hairline, so ticks stay one pixel
                    // wide whatever the density.
                    drawLine(
                        color = mainAxisColor,
                        start = Offset(line.xOffset, xAxisHeightPx),
                        end = Offset(line.xOffset, xAxisHeightPx + tickLength),
                        strokeWidth = 0f,
                    )

                    // Each label is measured again with the same width limit and drawn with its
                    // left edge at the tick, just under the tick's end.
                    textLayoutResult = textMeasurer.measure(
                        AnnotatedString(line.label),
                        style = typographyValues,
                        constraints = Constraints(0, textResult.toInt())
                    )

                    drawText(
                        textLayoutResult = textLayoutResult,
                        topLeft = Offset(line.xOffset, xAxisHeightPx + tickLength)
                    )
                }
            }
        }

        // The legend dot uses the closed-line colour, so it appears only when at least one closed
        // segment was produced.
        if (valuesAndHourGraphState.closedLines.size > 0) {
            CPLargeSpacer()

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CPDot(colorFilter = ColorFilter.tint(closedHoursLineColor))
                CPMediumSpacer()
                CPRegularMediumPrimaryText(
                    text = stringResource(id = R.string.closed_hours_graph_title),
                    color = CPTheme.colors.textFade
                )
            }
        }
    }
}
