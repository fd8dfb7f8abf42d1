/*
 * Builds the four horizontal value lines of the power graph's kW axis from a list of charging
 * samples. computeAxisMax rounds the peak up to a multiple of 3, 15 or 30. The constructor then
 * splits that maximum into three equal value steps and three equal pixel steps.
 */
package com.cp.ui.view.charging;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.ChargingDataPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Grid
{
	@NonNull
	public final List<GridLine> gridLines;

	public Grid(){
		gridLines = Collections.emptyList();
	}

	public Grid(List<ChargingDataPoint> dataPoints, float viewHeight, float topMargin, float bottomMargin) {
		int axisMax = computeAxisMax(dataPoints);
		// Every axis maximum is a multiple of 3, so this division is exact; a maximum of 9 gives
		// lines at 0, 3, 6 and 9.
		int valueStep = axisMax / 3;
		float height = viewHeight - topMargin - bottomMargin;
		// Value 0 sits on the baseline, and each step moves up a third of the plot height, so the
		// fourth line lands exactly at topMargin.
		float startY = viewHeight - bottomMargin;
		float yStep = height / 3;

		// Grid lines are listed in order of increasing value.
		// This also results in the reverse top-to-bottom Y order.
		gridLines = new ArrayList<>(4);

		// 0 at the bottom
		int value = 0;
		float y = startY;

		for (int i = 0; i <= 3; ++i) {
			gridLines.add(new GridLine(value, y));
			value += valueStep;
			y -= yStep;
		}
	}

	// Rounds the highest kW value up to an axis maximum that gives nice labels.
	public static int computeAxisMax(List<ChargingDataPoint> dataPoints) {
		double maxPower = maxPowerKw(dataPoints);

		if (maxPower == 0) {
			return 3;
		}

		int magnitude;
		if (maxPower < 12) {
			magnitude = 3;
		} else if (maxPower < 15) {
			magnitude = 15;
		} else {
			magnitude = 30;
		}

		// A peak of 7.2 gives 3 * ceil(2.4) = 9, a peak of 13 gives 15, and a peak of 40 gives 30
		// * 2 = 60.
		return magnitude * (int)Math.ceil(maxPower / magnitude);
	}

	public static double maxPowerKw(List<ChargingDataPoint> dataPoints) {
		double maxPowerKw = 0;

		if (dataPoints != null) {
			for (ChargingDataPoint dataPoint : dataPoints) {
				if (dataPoint.powerKw > maxPowerKw) {
					maxPowerKw = dataPoint.powerKw;
				}
			}
		}
		return maxPowerKw;
	}

	public float getMaxLabelWidth(Paint paint) {
		float maxWidth = 0.0f;
		for (GridLine gridLine : gridLines) {
			float width = paint.measureText(gridLine.label);
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	public int getTopGridLineValue() {
		// Needs a grid built from data; the empty default grid has no lines to read.
		return gridLines.get(gridLines.size() - 1).value;
	}
}
