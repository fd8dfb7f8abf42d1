/*
 * Draws the fixed backdrop of the monthly trends chart: a unit label at the top, five evenly
 * spaced horizontal grid lines, and a number beside each line. setData reads the trend list once,
 * fills the label arrays for cost, energy and distance together, and records the widest label.
 * setMode then only picks which array and unit label to show, and requests a redraw. onSizeChanged
 * turns the height into line spacing, and onDraw paints the unit label, the lines and the labels
 * from these shared fields.
 */
package com.cp.ui.view.charging.trendschart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.charging.Cost;
import com.dradaza.core.data.charging.MonthlyChargingTrend;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.ui.activity.charging.TrendsUtil;
import com.cp.ui.view.charging.GraphPaint;
import com.cp.util.MathUtil;

import java.util.List;

public class TrendsChartBackground extends View {

	private static final int GRID_LINE_COUNT = 5;
	private float labelWidth, labelMarginRight, labelBaselineOffset;
	private float unitLabelHeight, monthYearLabelHeight;

	private Paint labelPaint, unitLabelPaint;

	private String unitLabel;

	private float gridLineSpacing;
	private Paint gridPaint;
	private final String[] costLabels = new String[GRID_LINE_COUNT], energyLabels = new String[GRID_LINE_COUNT],
			distanceLabels = new String[GRID_LINE_COUNT];
	private String[] currentLabels = costLabels;

	private String currencyCode = "USD";

	public TrendsChartBackground(Context context) {
		super(context);
		initPaints();
	}

	public TrendsChartBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public TrendsChartBackground(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		Resources resources = getResources();
		gridPaint = GraphPaint.newGridPaint(resources);

		labelPaint = GraphPaint.newTrendGridLineLabelTextPaint(resources);

		unitLabelPaint = GraphPaint.newTrendGridLineLabelTextPaint(resources);
		unitLabelPaint.setTextAlign(Paint.Align.LEFT);

		unitLabelHeight = resources.getDimension(R.dimen.trend_unit_label_height);
		labelMarginRight = resources.getDimension(R.dimen.trend_grid_line_label_margin_right);
		// Moves each label's baseline down by half the text height, so the text sits roughly
		// centred on its line instead of above it.
		labelBaselineOffset = GraphPaint.getPaintHeight(labelPaint) / 2.0F;
		monthYearLabelHeight = resources.getDimension(R.dimen.trend_month_year_label_height);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// The height left after the top unit-label strip and the bottom month/year strip is split
		// into four gaps; e.g. height 500 with strips of 40 and 60 gives (500 - 100) / 4 = 100.
		gridLineSpacing = (height - monthYearLabelHeight - unitLabelHeight) / (currentLabels.length - 1);
	}

	@Override
	public void onDraw(@NonNull Canvas canvas) {
		drawUnitLabel(canvas);
		drawGridLines(canvas);
		drawLabels(canvas);
	}

	public void setData(@Nullable List<MonthlyChargingTrend> trends, @NonNull TrendMode mode) {
		currencyCode = getCurrencyCode(trends);
		// Currency is resolved first because setMode, called last, builds the cost unit label from
		// it. All three arrays are filled regardless of mode, and labelWidth is the widest label
		// of any series, so switching modes needs no remeasuring and does not move the grid.
		labelWidth = measureLabels(trends, costLabels, energyLabels, distanceLabels, labelPaint);

		setMode(mode);
	}

	private void drawLabels(Canvas canvas) {
		// Drawing starts at the top line and walks down, so index 4 (the largest value) lands at
		// the top and index 0 at the bottom.
		float y = unitLabelHeight + labelBaselineOffset;
		for (int i = currentLabels.length - 1; i >= 0; i--) {
			canvas.drawText(currentLabels[i], labelWidth, y, labelPaint);
			y += gridLineSpacing;
		}
	}

	private void drawGridLines(Canvas canvas) {

		float startX = getGridLineStartX();
		float endX = getWidth();

		float y = unitLabelHeight;
		for (int i = 0; i < currentLabels.length; i++) {
			canvas.drawLine(startX, y, endX, y, gridPaint);
			y += gridLineSpacing;
		}
	}

	public static float measureLabels(List<MonthlyChargingTrend> trends, String arrayCost[], String arrayKwh[],
									  String arrayMiles[], Paint paint) {
		float maxWidth = 0;

		// With no trends every label is an empty string and the width stays 0; getMaxGridLineValue
		// then returns 0 because parsing fails.
		if (CollectionUtil.isEmpty(trends)) {
			for (int i = 0; i < GRID_LINE_COUNT; i++) {
				arrayCost[i] = arrayKwh[i] = arrayMiles[i] = "";
			}
		} else {
			int maxValueCost = 0, maxValueKwh = 0, maxValueMiles = 0;
			for (MonthlyChargingTrend trend : trends) {
				maxValueCost = Math.max(maxValueCost, trend.cost.total());
				maxValueKwh = Math.max(maxValueKwh, trend.energyKwh.total());
				maxValueMiles = Math.max(maxValueMiles, trend.milesAdded.totalMilesOrKm());
			}

			int gridLineSpacingCost = computeGridLineSpacing(maxValueCost, TrendMode.COST.gridLineSpacingMinimum,
					TrendMode.COST.gridLineSpacingMultiple);
			int gridLineSpacingKwh = computeGridLineSpacing(maxValueKwh, TrendMode.ENERGY.gridLineSpacingMinimum,
					TrendMode.ENERGY.gridLineSpacingMultiple);
			int gridLineSpacingMiles = computeGridLineSpacing(maxValueMiles, TrendMode.DISTANCE.gridLineSpacingMinimum,
					TrendMode.DISTANCE.gridLineSpacingMultiple);
			int costValue = 0, kwhValue = 0, mileValue = 0;

			// Labels are 0, s, 2s, 3s, 4s for each series' step s; e.g. a step of 40 gives "0",
			// "40", "80", "120", "160". maxWidth keeps the widest of all fifteen measured strings.
			for (int i = 0; i < GRID_LINE_COUNT; i++) {
				arrayCost[i] = Integer.toString(costValue);
				arrayKwh[i] = Integer.toString(kwhValue);
				arrayMiles[i] = Integer.toString(mileValue);

				maxWidth = MathUtil.max(maxWidth, paint.measureText(arrayCost[i]), paint.measureText(arrayKwh[i]), paint.measureText(arrayMiles[i]));
				costValue += gridLineSpacingCost;
				kwhValue += gridLineSpacingKwh;
				mileValue += gridLineSpacingMiles;
			}
		}

		return maxWidth;
	}

	private String getCurrencyCode(List<MonthlyChargingTrend> trends) {
		MonthlyChargingTrend trend = CollectionUtil.isEmpty(trends) ? null : trends.get(0);

		// Only the first trend's cost is consulted; if it or its ISO code is missing, the currency
		// from the network shared preferences is used.
		if (trend != null && trend.cost != null && trend.cost.currencyIsoCode != null) {
			return trend.cost.currencyIsoCode;
		} else {
			return CPNetworkSharedPrefs.getCurrency().code;
		}
	}

	private void drawUnitLabel(Canvas canvas) {
		Rect bounds = new Rect();
		labelPaint.getTextBounds(unitLabel, 0, unitLabel.length(), bounds);

		// The unit label is measured with labelPaint so that it compares like-for-like with
		// labelWidth. If it is wider than the number column, it is drawn from x = 0 with the
		// left-aligned paint; otherwise it shares the numbers' paint and anchor. Its baseline at
		// the text height places it at the top of the view.
		if (bounds.width() > labelWidth) {
			canvas.drawText(unitLabel, 0, bounds.height(), unitLabelPaint);
		} else {
			canvas.drawText(unitLabel, labelWidth, bounds.height(), labelPaint);
		}
	}

	public float getGridLineStartX() {
		return labelWidth + labelMarginRight;
	}

	/**
	 * Returns the top grid line's value, 4 × that series' step, by parsing its label back; it is 0
	 * before any data is set.
	 */
	public int getMaxGridLineValue(@NonNull TrendMode mode) {
		if (mode == TrendMode.COST) {
			return parseIntSafe(costLabels[GRID_LINE_COUNT - 1]);
		} else if (mode == TrendMode.ENERGY) {
			return parseIntSafe(energyLabels[GRID_LINE_COUNT - 1]);
		} else {
			return parseIntSafe(distanceLabels[GRID_LINE_COUNT - 1]);
		}
	}

	/**
	 * unitLabel is assigned only here, so this method (directly or through setData) has to run
	 * before the first draw.
	 */
	public void setMode(@NonNull TrendMode mode) {
		unitLabel = getUnitLabel(getResources(), mode, currencyCode);
		if (mode == TrendMode.COST) {
			currentLabels = costLabels;
		} else if (mode == TrendMode.ENERGY) {
			currentLabels = energyLabels;
		} else {
			currentLabels = distanceLabels;
		}
		invalidate();
	}

	public static String getUnitLabel(Resources resources, TrendMode mode, String currencyCode) {
		if (mode == TrendMode.COST) {
			return TrendsUtil.getCostUnitLabel(currencyCode);
		} else if (mode == TrendMode.ENERGY) {
			return TrendsUtil.getEnergyUnitLabel(resources);
		} else {
			return TrendsUtil.getDistanceUnitLabel(resources);
		}
	}

	/**
	 * Uses integer division; e.g. a maximum of 130 gives 130 / 4 = 32.
	 * MathUtil.nextGreatestMultiple turns that into a multiple of the mode's step, and the mode's
	 * minimum floors the result, for instance when every total is 0.
	 */
	private static int computeGridLineSpacing(int maxValue, int gridLineSpacingMinimum, int gridLineSpacingMultiple) {
		int dataRange = maxValue / (GRID_LINE_COUNT - 1);
		int gridLineSpacing = MathUtil.nextGreatestMultiple(dataRange, gridLineSpacingMultiple);
		return Math.max(gridLineSpacingMinimum, gridLineSpacing);
	}

	private static int parseIntSafe(String string) {
		try {
			return Integer.parseInt(string);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
