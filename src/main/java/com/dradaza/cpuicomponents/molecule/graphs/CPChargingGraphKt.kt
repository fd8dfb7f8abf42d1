/*
 * Draws a filled line graph with a grid, axis labels and a touch pop-up on a Compose Canvas.
 * CPLineGraphWithFill works out pixel sizes from the given width or the screen width and passes
 * them to graphState's create calls. It then reads back graphState's grid lines and path points
 * and draws from them. Pointer handlers write the remembered isTouchActive and touchX state. While
 * a touch is active, the draw block asks graphState.onGraphTouch for the nearest point and the
 * pop-up rows, then lays them out. getColorFromGraphColors maps GRAPH_COLORS values to theme
 * colors and falls back to black.
 */
package com.dradaza.cpuicomponents.molecule.graphs

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.toSize
import com.dradaza.cpuiatomiccomponents.util.nonScaledSp
import com.dradaza.cpuicomponents.composablestates.GRAPH_COLORS
import com.dradaza.cpuicomponents.composablestates.GraphPoint
import com.dradaza.cpuicomponents.composablestates.GridLine
import com.dradaza.cpuicomponents.composablestates.TouchPopUpData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CPTheme

/**
 * Each composition does the work in this order: compute sizes in dp and px, let graphState build
 * its grid and path data for those sizes, measure the first labels to reserve space, then draw.
 * The plot inside the Canvas starts at its top-left corner and is graphWidthInPx wide and
 * graphHeightInPx tall.
 */
@Composable
fun CPLineGraphWithFill(graphViewData: LineGraphViewData, state: LazyListState? = null) {
    var xTextLayoutResult: TextLayoutResult
    var yTextLayoutResult: TextLayoutResult
    val horizontalPadding = 20.dp
    val density = LocalDensity.current
    val axisStrokeWidth = with(density) { 1.dp.toPx() }
    val gridStrokeWidth = with(density) { 1.dp.toPx() }
    val strokeWidth = with(density) { 2.dp.toPx() }
    var popUpTextMaxWidth: Float
    val pathPopUpPadding = with(density) { 8.dp.toPx() }
    val pathPointRadius = with(density) { 9.dp.toPx() }
    val timeValuePadding = with(density) { 5.dp.toPx() }
    val touchIndicatorHeightByTwo = with(density) { 8.dp.toPx() }
    val touchIndicatorWidthByTwo = with(density) { 4.dp.toPx() }
    val indicatorStrokeWidth = with(density) { 1.dp.toPx() }
    val lineWidthByTwo = with(density) { 20.dp.toPx() }
    val configuration = LocalConfiguration.current
    // A width of zero or less means the graph takes the screen width; for example, a 360dp screen
    // gives graphSize 360dp.
    val graphSize = if (graphViewData.width > 0.dp) graphViewData.width else configuration.screenWidthDp.dp

    // This height only feeds the outer Box's total height. The plot itself uses gridSpacing, so
    // 360dp here gives 150dp.
    val graphHeight = graphSize / 2.4f

    // Side padding is only applied when the graph takes the screen width
    val sidePadding = if (graphViewData.width > 0.dp) 0.dp else horizontalPadding
    // With the screen-width case, 360dp minus 20dp on each side leaves 320dp.
    val fieldWidth = graphSize - 2 * (sidePadding)

    // The plot height is the field width divided by 2.4, so 320dp gives about 133.3dp.
    val gridSpacing = fieldWidth / 2.4f

    // The plot height in px comes from gridSpacing, not from graphHeight.
    val graphHeightInPx = with(density) { gridSpacing.toPx() }
    val graphWidthInPx = with(density) { fieldWidth.toPx() }

    val gapBetweenFirstAndSecondYLabels = CPTheme.dimensions.paddingMediumLarge

    val textMeasurer = rememberTextMeasurer()

    val regularMedium = CPTheme.typography.regularMedium
    val labelStyle = regularMedium.copy(
        color = CPTheme.colors.textPrimary,
        fontSize = CPTheme.typography.regularMedium.fontSize.nonScaledSp
    )
    val secondaryLabelStyle = regularMedium.copy(
        color = Color.White,
        fontSize = CPTheme.typography.regularMedium.fontSize.nonScaledSp
    )

    /*
    * The graph state provides the grid lines, the labels and the path points
    * for the given graph canvas size.
    * */
    val graphState = graphViewData.graphState
    // These values are remembered, so the pointer handlers can change them and trigger a redraw
    // with the pop-up shown or hidden.
    var isTouchActive by remember { mutableStateOf(false) }
    var touchX by remember {
        mutableStateOf<Float?>(null)
    }
    var nearestPathValue: GraphPoint? = null
    var touchPopUpData: TouchPopUpData? = null
    // The create calls run on every composition with the current px sizes. The lists read below
    // reflect the result of these calls.
    graphState.createHorizontalGridLines(graphHeightInPx)
    graphState.createVerticalGridLines(graphWidthInPx)
    graphState.createGraphPathPoints(graphHeightInPx, graphWidthInPx)

    val scopedScrollState = state

    /*
    * Once we arrive at this stage, we know that we already possess the grid line data,
    * including their respective x or y axis offsets
    * and the corresponding labels.
    *
    * This information allows us to proceed with drawing the grid lines, labels,
    * and the path using the Canvas composable.
    */
    val horizontalGridLinesData: List<GridLine> = graphState.horizontalGridLines
    // The code below indexes horizontalGridLinesData[0] and verticalGridLinesData[0] and [1], so
    // these lists need at least one and two entries respectively, or an index exception is thrown.
    val verticalGridLinesData: List<GridLine> = graphState.verticalGridLines
    val graphPathPointData: List<GraphPoint> = graphState.graphPoints

    // Measure the first labels for the total height
    xTextLayoutResult = textMeasurer.measure(
        AnnotatedString(horizontalGridLinesData[0].label), labelStyle
    )

    // The maximum width of an axis label under the plot is 65% of the gap between the first two
    // vertical grid lines; lines at 0px and 100px give 65px.
    val horizontalGridTotalSpacing = (verticalGridLinesData[1].xOffset - verticalGridLinesData[0].xOffset) * 0.65f

    // The label is measured with a maxWidth constraint, so a long label wraps and grows taller.
    // That extra height is then reserved in graphTotalHeight.
    yTextLayoutResult = textMeasurer.measure(
        text = AnnotatedString(verticalGridLinesData[0].label),
        style = labelStyle,
        constraints = Constraints(maxWidth = horizontalGridTotalSpacing.toInt())
    )

    // These two heights set the layout: xAxisLabelsHeight becomes the Box's top padding, and both
    // heights are added to graphHeight to get the Box height.
    val xAxisLabelsHeight = xTextLayoutResult.size.toSize().height
    val xAxisLabelsHeightInDp = with(density) { xAxisLabelsHeight.toDp() }
    val yAxisLabelsHeight = yTextLayoutResult.size.toSize().height
    val graphTotalHeight = graphHeight + xAxisLabelsHeightInDp + with(density) { yAxisLabelsHeight.toDp() }

    // Pop-up text wider than this is re-wrapped to this width. At density 1, (8*2 + 9 + 5 + 8) / 2
    // = 19, so a 320px plot gives 301px.
    popUpTextMaxWidth = graphWidthInPx - (pathPopUpPadding * 2 + pathPointRadius + timeValuePadding + touchIndicatorHeightByTwo) / 2

    // Pre-fetch all colors to avoid Composable calls in drawing scope
    val graphMainAxisColor = CPTheme.colors.graphMainAxis
    val graphGridLinesColor = CPTheme.colors.graphGridLines
    val graphPathColor = getColorFromGraphColors(graphState.pathColor)
    val graphFillColor = getColorFromGraphColors(graphState.graphFillColor)
    val graphTouchPopUpBackgroundColor = CPTheme.colors.graphTouchPopUpBackground

    // The top padding leaves room for the topmost horizontal label, which is drawn above its line.
    // The bottom padding leaves room for the labels under the x axis.
    Box(
        modifier = Modifier
            .size(
                width = graphSize, height = graphTotalHeight
            )
            .semantics { contentDescription = graphViewData.contentDescription }
            .padding(start = sidePadding, top = xAxisLabelsHeightInDp, end = sidePadding, bottom = horizontalPadding)
    ) {
        // The Canvas fills the padded area, so its origin is the plot's top-left corner and labels
        // may draw outside its bounds.
        Canvas(modifier = Modifier
            .matchParentSize()
            .pointerInput(Unit) {
                // Each vertical drag event starts a coroutine on the main dispatcher that scrolls
                // the optional list by the negated amount and hides the pop-up. When state is
                // null, nothing scrolls, but the pop-up is still hidden.
                detectVerticalDragGestures { change, dragAmount ->
                    CoroutineScope(Dispatchers.Main).launch {
                        scopedScrollState?.scrollBy(-dragAmount)
                        isTouchActive = false
                    }
                }
            }
            .pointerInput(Unit) {
                // A horizontal drag follows the finger's x and keeps the pop-up visible until the
                // drag ends.
                detectHorizontalDragGestures(onDragStart = { offset ->
                    touchX = offset.x
                    isTouchActive = true
                }, onDragEnd = {
                    isTouchActive = false
                }) { change, dragAmount ->
                    touchX = change.position.x
                    isTouchActive = true
                }
            }
            .pointerInput(key1 = Unit) {
                // Pressing shows the pop-up at the press x, and completing a tap hides it again.
                // The pop-up therefore stays up only while the finger is held down or dragging.
                detectTapGestures(onPress = {
                    touchX = it.x
                    isTouchActive = true
                }, onTap = {
                    isTouchActive = false
                })
            }
        ) {
            //Draw Y Axis
            drawLine(color = graphMainAxisColor,
                start = Offset(0F, 0F),
                end = Offset(0F, y = graphHeightInPx),
                strokeWidth = axisStrokeWidth)

            //Draw X Axis
            drawLine(color = graphMainAxisColor,
                start = Offset(0F, y = graphHeightInPx),
                end = Offset(graphWidthInPx, y = graphHeightInPx),
                strokeWidth = axisStrokeWidth)

            //Draw grid lines and their labels
            for (index in 0 until horizontalGridLinesData.size) {
                // One index serves both lists: each pass draws a horizontal line with its label
                // and a vertical line with its label. verticalGridLinesData needs at least as many
                // entries as horizontalGridLinesData.
                drawLine(color = graphGridLinesColor,
                    start = Offset(0f, y = horizontalGridLinesData[index].yOffset),
                    end = Offset(x = graphWidthInPx, y = horizontalGridLinesData[index].yOffset),
                    strokeWidth = gridStrokeWidth)

                xTextLayoutResult = textMeasurer.measure(
                    AnnotatedString(horizontalGridLinesData[index].label), labelStyle
                )
                // The label sits inside the plot, indented by the theme padding, with its bottom
                // edge on its grid line.
                drawText(
                    textLayoutResult = xTextLayoutResult,
                    topLeft = Offset(
                        gapBetweenFirstAndSecondYLabels.toPx(),
                        horizontalGridLinesData[index].yOffset - xAxisLabelsHeight
                    )
                )

                yTextLayoutResult = textMeasurer.measure(
                    text = AnnotatedString(verticalGridLinesData[index].label),
                    style = labelStyle,
                    constraints = Constraints(maxWidth = horizontalGridTotalSpacing.toInt())
                )
                // The last label ends at its grid line, the others are centered on it
                val labelX = if (index < horizontalGridLinesData.size - 1) {
                    verticalGridLinesData[index].xOffset - yTextLayoutResult.size.width / 2
                } else {
                    verticalGridLinesData[index].xOffset - yTextLayoutResult.size.width
                }
                // The top edge is at the x axis, so these labels fall in the Box's bottom padding.
                drawText(textLayoutResult = yTextLayoutResult, topLeft = Offset(labelX, graphHeightInPx))

                drawLine(color = graphGridLinesColor,
                    start = Offset(verticalGridLinesData[index].xOffset, 0F),
                    end = Offset(verticalGridLinesData[index].xOffset, graphHeightInPx),
                    strokeWidth = gridStrokeWidth)
            }

            // The label for firstXValue is laid out at a fixed width and drawn from x = 0 under
            // the axis.
            yTextLayoutResult = textMeasurer.measure(
                text = AnnotatedString(graphState.getXAxisLabel(graphState.firstXValue)),
                style = labelStyle,
                constraints = Constraints.fixedWidth(horizontalGridTotalSpacing.toInt())
            )
            drawText(textLayoutResult = yTextLayoutResult, topLeft = Offset(0F, graphHeightInPx))

            if (graphPathPointData.isNotEmpty()) {

                /*
                 * The line is drawn through the path points, then the path is
                 * closed along the X axis and filled.
                 */
                var lastXPosition = 0F
                // The first point starts the path and each later point adds a segment.
                // lastXPosition holds the x of the final point for closing the fill.
                val path = Path().apply {
                    graphPathPointData.forEachIndexed { index, point ->
                        if (index == 0) moveTo(point.x, point.y) else lineTo(point.x, point.y)
                        lastXPosition = point.x
                    }
                }

                // The stroke is drawn before the path is extended, so the outline does not include
                // the closing edges along the axis.
                drawPath(
                    path = path, color = graphPathColor, style = Stroke(width = strokeWidth)
                )

                // The same path is extended down to the axis at the last x and back to x = 0.
                // Filling then closes it to the first point, which gives the area under the line.
                path.lineTo(lastXPosition, graphHeightInPx)
                path.lineTo(0F, graphHeightInPx)
                drawPath(
                    path = path,
                    color = graphFillColor,
                )
            }

            // The pop-up is rebuilt on every draw while a touch is active, so it follows touchX as
            // the finger moves.
            if (isTouchActive) {
                var currentY = pathPopUpPadding
                var popUpWidth = pathPopUpPadding * 2
                touchX?.let {
                    // The result supplies nearestTouchPoint, the linesItems rows and the
                    // additionalInfo text used below. When touchX is null, touchPopUpData keeps
                    // its last value.
                    touchPopUpData = graphState.onGraphTouch(
                        it,
                        graphWidthInPx,
                        lineWidthByTwo
                    )
                }
                nearestPathValue = touchPopUpData?.nearestTouchPoint

                // In portrait the pop-up top is placed above the plot. A 133px plot with 20px
                // labels gives -(133 - 60) = -73px. In landscape it sits at 133 / 2.5 ≈ 53px below
                // the plot top.
                var yOffset = -(graphHeightInPx - 3 * xAxisLabelsHeight)
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    yOffset = graphHeightInPx / 2.5f
                }

                touchPopUpData?.let { nearestPathValueData ->
                    val touchPopUpRows = ArrayList<TouchPopUpRowUIHolder>()
                    var rectOffset = Offset(0F, yOffset)
                    var maxLabelWidth = 0F
                    var maxValueWidth = 0F

                    // Rows are first laid out with the pop-up at x = 0, and currentY starts at the
                    // top padding. The horizontal position is fixed only after popUpWidth is
                    // known.
                    for (line in nearestPathValueData.linesItems) {
                        var labelRes = textMeasurer.measure(AnnotatedString(line.label), secondaryLabelStyle)
                        var valueRes = textMeasurer.measure(AnnotatedString(line.value), secondaryLabelStyle)
                        // When text is too wide, it is re-measured at exactly popUpTextMaxWidth so
                        // that it wraps onto more lines.
                        if (valueRes.size.toSize().width > popUpTextMaxWidth) {
                            valueRes = textMeasurer.measure(
                                AnnotatedString(line.value),
                                secondaryLabelStyle,
                                constraints = Constraints.fixedWidth(popUpTextMaxWidth.toInt())
                            )
                        }
                        if (labelRes.size.toSize().width > popUpTextMaxWidth) {
                            labelRes = textMeasurer.measure(
                                AnnotatedString(line.label),
                                secondaryLabelStyle,
                                constraints = Constraints.fixedWidth(popUpTextMaxWidth.toInt())
                            )
                        }
                        if (maxLabelWidth < labelRes.size.toSize().width) {
                            maxLabelWidth = labelRes.size.toSize().width
                        }
                        if (maxValueWidth < valueRes.size.toSize().width) {
                            maxValueWidth = valueRes.size.toSize().width
                        }

                        // The label x leaves room for the bullet. At density 1, this is 8 + 9 + 5
                        // = 22px from the pop-up's left edge.
                        val labelOffset = Offset(
                            rectOffset.x + pathPopUpPadding + pathPointRadius + timeValuePadding,
                            rectOffset.y + currentY
                        )
                        // Each value first follows its own label. The drawing loop later realigns
                        // it after the widest label.
                        val valueOffset = Offset(
                            rectOffset.x + pathPopUpPadding + pathPointRadius + timeValuePadding
                                    + labelRes.size.toSize().width + touchIndicatorHeightByTwo,
                            rectOffset.y + currentY
                        )
                        // The bullet is half the point radius, placed just inside the left padding
                        // and centered on the label's height.
                        val bulletRadius = pathPointRadius / 2
                        val bulletCenter = Offset(
                            rectOffset.x + pathPopUpPadding + bulletRadius,
                            rectOffset.y + currentY + labelRes.size.toSize().height / 2
                        )

                        // Each row advances currentY by the taller of its label and its value, so
                        // wrapped text pushes the next row down.
                        currentY += if (labelRes.size.toSize().height > valueRes.size.toSize().height) {
                            labelRes.size.toSize().height
                        } else {
                            valueRes.size.toSize().height
                        }

                        // Running maxima are used, so the width only grows. At density 1, a label
                        // max of 60 and a value max of 40 give 60 + 40 + 9 + 5 + 8 + 16 = 138px.
                        val rowWidth = maxLabelWidth + maxValueWidth + pathPointRadius +
                                timeValuePadding + touchIndicatorHeightByTwo + pathPopUpPadding * 2
                        if (popUpWidth < rowWidth) {
                            popUpWidth = rowWidth
                        }

                        // Each row stores the rectOffset it was laid out with, so the drawing loop
                        // can shift it once the pop-up moves.
                        if (line.drawBullet) {
                            touchPopUpRows.add(
                                TouchPopUpRowUIHolder(labelRes, labelOffset, valueRes, valueOffset, bulletRadius, bulletCenter, rectOffset)
                            )
                        } else {
                            touchPopUpRows.add(
                                TouchPopUpRowUIHolder(labelRes, labelOffset, valueRes, valueOffset, null, null, rectOffset)
                            )
                        }
                    }

                    // This text is measured after all rows so it can use the final width minus
                    // both side paddings.
                    val measuredAdditionalInfo = textMeasurer.measure(
                        AnnotatedString(nearestPathValueData.additionalInfo),
                        secondaryLabelStyle,
                        constraints = Constraints.fixedWidth((popUpWidth - pathPopUpPadding * 2).toInt())
                    )

                    // If there is no nearest point, the pop-up stays at x = 0 and no marker is
                    // drawn. With a 320px plot and a 138px pop-up, a point at 150 gives 81, a
                    // point at 30 gives 0 and a point at 300 gives 182.
                    nearestPathValue?.let { point ->
                        // Keep the pop up inside the graph width
                        val halfPopUpWidth = popUpWidth / 2
                        if (point.x >= halfPopUpWidth && graphWidthInPx - point.x >= halfPopUpWidth) {
                            rectOffset = Offset(point.x - halfPopUpWidth, rectOffset.y)
                        } else if (point.x < halfPopUpWidth) {
                            rectOffset = Offset(0F, rectOffset.y)
                        } else if (graphWidthInPx - point.x < halfPopUpWidth) {
                            rectOffset = Offset(graphWidthInPx - popUpWidth, rectOffset.y)
                        }

                        // A filled dot in the path color is drawn first, then a white ring on top,
                        // both at the nearest point.
                        drawCircle(
                            color = graphPathColor,
                            radius = touchIndicatorWidthByTwo,
                            center = Offset(point.x, point.y)
                        )
                        drawCircle(
                            color = Color.White,
                            radius = touchIndicatorWidthByTwo,
                            center = Offset(point.x, point.y),
                            style = Stroke(width = indicatorStrokeWidth)
                        )
                    }

                    // The additional info starts directly under the last row.
                    val additionalInfoOffset = Offset(
                        rectOffset.x + pathPopUpPadding,
                        rectOffset.y + currentY
                    )

                    // The height is the top padding plus all rows (currentY), plus the info text
                    // and the bottom padding. The background is drawn before the text so the text
                    // stays visible.
                    drawRect(
                        color = graphTouchPopUpBackgroundColor,
                        topLeft = rectOffset,
                        size = Size(popUpWidth, currentY + (measuredAdditionalInfo.size.toSize().height + pathPopUpPadding))
                    )

                    // Stored offsets are relative to x = 0. This loop aligns the value column and
                    // then moves each row with the final pop-up position.
                    for (row in touchPopUpRows) {
                        var valueOffset = row.offsetValue
                        var labelOffset = row.offsetLabel
                        var bulletCenter = row.bulletCenter

                        // Align all values after the widest label
                        val alignedValueX = row.rectOffset.x + pathPopUpPadding + pathPointRadius +
                                timeValuePadding + maxLabelWidth + touchIndicatorHeightByTwo
                        // Values are only moved right to the shared column and never left, so a
                        // value placed after a wider label keeps its position.
                        if (row.offsetValue.x < alignedValueX) {
                            valueOffset = Offset(alignedValueX, row.offsetValue.y)
                        }

                        // Move the row along with the repositioned pop up
                        if (row.rectOffset.x != rectOffset.x) {
                            // Every x shifts by the difference between the final rectOffset.x and
                            // the one stored at layout time.
                            valueOffset = Offset(valueOffset.x - row.rectOffset.x + rectOffset.x, valueOffset.y)
                            labelOffset = Offset(labelOffset.x - row.rectOffset.x + rectOffset.x, labelOffset.y)
                            if (bulletCenter != null) {
                                bulletCenter = Offset(bulletCenter.x - row.rectOffset.x + rectOffset.x, bulletCenter.y)
                            }
                        }

                        // Only rows whose line had drawBullet set carry a radius and a center, so
                        // other rows draw no bullet.
                        row.bulletRadius?.let { radius ->
                            bulletCenter?.let { center ->
                                drawCircle(color = graphPathColor, radius = radius, center = center)
                            }
                        }

                        drawText(textLayoutResult = row.textLayoutResultLabel, topLeft = labelOffset)
                        drawText(textLayoutResult = row.textLayoutResultValue, topLeft = valueOffset)
                    }

                    drawText(
                        textLayoutResult = measuredAdditionalInfo,
                        topLeft = Offset(additionalInfoOffset.x, additionalInfoOffset.y)
                    )
                }
            }
        }
    }
}
/**
 * This is composable because it reads CPTheme colors. A null value or any value not listed falls
 * through to black.
 */
@Composable
fun getColorFromGraphColors(colors: GRAPH_COLORS?): androidx.compose.ui.graphics.Color {
    return when (colors) {
        GRAPH_COLORS.ACTUAL_POWER_COLOR -> CPTheme.colors.actualPowerLine
        GRAPH_COLORS.POWER_GRAPH_FILL_COLOR -> CPTheme.colors.powerGraphFill
        GRAPH_COLORS.POWER_GRAPH_FILL_COLOR_FAULT_STATE -> CPTheme.colors.powerGraphFillFaulty
        GRAPH_COLORS.POWER_GRAPH_FILL_COLOR_NOT_CHARGING_STATE -> CPTheme.colors.powerGraphFillNotCharging
        GRAPH_COLORS.ACTUAL_POWER_COLOR_FAULT_STATE -> CPTheme.colors.actualPowerLineFaulty
        GRAPH_COLORS.ACTUAL_POWER_COLOR_NOT_CHARGING_STATE -> CPTheme.colors.actualPowerLineNotCharging
        else -> androidx.compose.ui.graphics.Color.Black
    }
}
