/*
 * Draws a full-width row of step dots joined by connecting lines, one dot per step. Each line
 * takes weight 1f, so the lines split the width left over by the fixed-size dots equally. Steps
 * before currentStep show a filled dot with a checkmark, and later steps show a dot in the
 * in-progress color. The current step shows a plain filled dot, or the checkmarked dot when
 * currentFlowStep equals it.
 */
package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import unnamed.CPTheme

@Composable
fun CPStepperProgressIndicator(
    totalSteps: Int,
    currentStep: Int,
    stepCompletedIndicatorColor: Color = CPTheme.colors.progressBarTint,
    stepInProgressIndicatorColor: Color = Color.LightGray,
    indicatorTint: Dp = CPTheme.dimensions.stepperProgressIndicatorDotSize,
    dotStrokeWidth: Dp = CPTheme.dimensions.stepperProgressIndicatorStrokeWidth,
    lineColor: Color = CPTheme.colors.progressBarTint,
    lineInactiveColor: Color = Color.LightGray,
    checkmarkTint: Color = Color.White,
    currentFlowStep: Int? = -1
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(CPTheme.dimensions.stepperProgressIndicatorPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // When totalSteps is zero or negative the row stays empty; otherwise it draws totalSteps
        // dots and totalSteps - 1 lines, since a line is drawn only before steps after the first.
        for (step in 0 until totalSteps) {
            if (step > 0) {
                Canvas(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                ) {
                    val centerY = size.height / 2
                    // The line before step s is active when s <= currentStep, so the line leading
                    // into the current step is active; with currentStep 1 and four steps, only the
                    // line before step 1 is active.
                    drawLine(
                        color = if (step <= currentStep) lineColor else lineInactiveColor,
                        start = Offset(0f, centerY),
                        end = Offset(size.width, centerY),
                        strokeWidth = dotStrokeWidth.toPx()
                    )
                }
            }

            // The default currentFlowStep of -1, and null, never match a step index of zero or
            // more, so the current step gets the checkmark only when the caller passes
            // currentFlowStep equal to currentStep.
            if ((step == currentStep && currentFlowStep != null && step == currentFlowStep) || step < currentStep) {
                // Completed step with checkmark
                val checkmarkPainter = rememberVectorPainter(Icons.Default.Check)
                Canvas(
                    modifier = Modifier.size(indicatorTint)
                ) {
                    drawCircle(
                        color = stepCompletedIndicatorColor,
                        radius = size.minDimension / 2
                    )

                    // Offset is a quarter of the dot's size in pixels, centring a checkmark half
                    // the dot's size.
                    val checkOffset = size.minDimension / 4
                    // For a 24px dot this gives a 12px checkmark drawn from 6px to 18px on each
                    // axis.
                    val checkSize = size.minDimension / 2
                    drawContext.transform.translate(checkOffset, checkOffset)
                    with(checkmarkPainter) {
                        draw(
                        size = Size(checkSize, checkSize),
                        colorFilter = ColorFilter.tint(checkmarkTint)
                    ) }
                    // Undoes the translate above so the canvas transform is restored after the
                    // checkmark is drawn.
                    drawContext.transform.translate(-checkOffset, -checkOffset)
                }
            } else if (step == currentStep) {
                // Current step
                Canvas(
                    modifier = Modifier.size(indicatorTint)
                ) {
                    // Uses the completed color, so a plain current dot differs from a completed
                    // dot only by the missing checkmark.
                    drawCircle(
                        color = stepCompletedIndicatorColor,
                        radius = size.minDimension / 2
                    )
                }
            } else {
                // Inactive step
                Canvas(
                    modifier = Modifier.size(indicatorTint)
                ) {
                    drawCircle(
                        color = stepInProgressIndicatorColor,
                        radius = size.minDimension / 2
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun PreviewStepperProgressIndicator() {
    // Renders step 0 checkmarked, step 1 as a plain filled dot, and steps 2 and 3 as in-progress
    // dots.
    CPStepperProgressIndicator(totalSteps = 4, currentStep = 1, currentFlowStep = -1)
}
