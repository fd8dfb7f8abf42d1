/*
 * Each public factory pairs a color resource with a size resource and passes them to one of three
 * private builders, which make a stroke, fill or text paint. The curve paints add round joins and
 * caps on top of a stroke paint. Every paint is anti-aliased, takes its color without a theme and
 * takes its size in pixels, so the look changes only through the resources. getPaintHeight works
 * on any of the text paints, letting callers space lines of labels.
 */
package com.cp.ui.view.charging;

import android.content.res.Resources;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.coulombtech.R;

/**
 * Builds the paints of the charging graphs: the power graph with its popup and clock, the trends
 * chart grid and the pie chart rings. Each call returns a new Paint, so a caller may change its copy
 * (e.g. the text alignment) without touching the others.
 */
public final class GraphPaint
{
	/**
	 * Holds only static factories, so it is never instantiated.
	 */
	private GraphPaint()
	{
	}

	/**
	 * Height of one line of text drawn with the paint, from ascent to descent.
	 */
	public static float getPaintHeight(@NonNull Paint paint)
	{
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Ascent is negative and descent positive, so the difference is the full line height:
		// ascent -28 and descent 7 give 35.
		return fontMetrics.descent - fontMetrics.ascent;
	}

	/*
		Grid and labels
	 */

	@NonNull
	public static Paint newGridPaint(@NonNull Resources res)
	{
		return newStrokePaint(res, R.color.power_graph_grid, R.dimen.power_graph_grid_line_width);
	}

	@NonNull
	public static Paint newUnitsTextPaint(@NonNull Resources res)
	{
		return newTextPaint(res, R.color.power_graph_label_text, R.dimen.power_graph_label_text_size, Paint.Align.LEFT);
	}

	@NonNull
	public static Paint newRightAlignedTextPaint(@NonNull Resources res)
	{
		// With RIGHT alignment the x given to drawText is where the text ends, so labels line up
		// on their right edge.
		return newTextPaint(res, R.color.power_graph_label_text, R.dimen.power_graph_label_text_size, Paint.Align.RIGHT);
	}

	@NonNull
	public static Paint newLeftAlignedTextPaint(@NonNull Resources res)
	{
		return newTextPaint(res, R.color.power_graph_label_text, R.dimen.power_graph_label_text_size, Paint.Align.LEFT);
	}

	@NonNull
	public static Paint newTrendGridLineLabelTextPaint(@NonNull Resources res)
	{
		// Uses its own text size but the same color as the power graph labels.
		return newTextPaint(res, R.color.power_graph_label_text, R.dimen.trend_grid_line_label_text_size, Paint.Align.RIGHT);
	}

	/*
		Power curve: a session in progress and a finished one
	 */

	@NonNull
	public static Paint newActiveStrokePaint(@NonNull Resources res)
	{
		// Active and past curves share one stroke width and differ only in color.
		return newCurvePaint(res, R.color.power_graph_active_stroke);
	}

	@NonNull
	public static Paint newActiveFillPaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_active_fill);
	}

	@NonNull
	public static Paint newActiveTouchLinePaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_active_touch_line);
	}

	@NonNull
	public static Paint newPastStrokePaint(@NonNull Resources res)
	{
		return newCurvePaint(res, R.color.power_graph_past_stroke);
	}

	@NonNull
	public static Paint newPastFillPaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_past_fill);
	}

	@NonNull
	public static Paint newPastTouchLinePaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_past_touch_line);
	}

	/*
		Popup
	 */

	@NonNull
	public static Paint newPopupLabelPaint(@NonNull Resources res)
	{
		// labels end at the column between labels and values
		return newTextPaint(res, R.color.power_graph_popup_label_text, R.dimen.power_graph_popup_text_size, Paint.Align.RIGHT);
	}

	@NonNull
	public static Paint newPopupValuePaint(@NonNull Resources res)
	{
		// Starts from the time paint's settings and adds bold.
		Paint paint = newTextPaint(res, R.color.power_graph_popup_value_text, R.dimen.power_graph_popup_text_size, Paint.Align.LEFT);
		// Fake bold makes the current typeface look bold without a bold font, so values stand out
		// from labels of the same size.
		paint.setFakeBoldText(true);
		return paint;
	}

	@NonNull
	public static Paint newPopupTimePaint(@NonNull Resources res)
	{
		return newTextPaint(res, R.color.power_graph_popup_value_text, R.dimen.power_graph_popup_text_size, Paint.Align.LEFT);
	}

	@NonNull
	public static Paint newPopupBackgroundPaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_popup_background);
	}

	/*
		Popup clock
	 */

	@NonNull
	public static Paint newPopupClockBorderPaint(@NonNull Resources res)
	{
		return newStrokePaint(res, R.color.power_graph_popup_clock_border, R.dimen.power_graph_popup_clock_border);
	}

	@NonNull
	public static Paint newPopupClockFillPaint(@NonNull Resources res)
	{
		return newFillPaint(res, R.color.power_graph_popup_clock_fill);
	}

	@NonNull
	public static Paint newPopupClockHourHandPaint(@NonNull Resources res)
	{
		// Both clock hands share one color and differ only in width.
		Paint paint = newStrokePaint(res, R.color.power_graph_popup_clock_hand, R.dimen.power_graph_popup_clock_hour_hand_width);
		// A round cap adds a half-circle of half the stroke width at each end of the hand.
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	@NonNull
	public static Paint newPopupClockMinuteHandPaint(@NonNull Resources res)
	{
		Paint paint = newStrokePaint(res, R.color.power_graph_popup_clock_hand, R.dimen.power_graph_popup_clock_minute_hand_width);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	/*
		Pie chart rings: arcs drawn as strokes of the ring width
	 */

	@NonNull
	public static Paint newPieChartHomePaint(@NonNull Resources res)
	{
		// An arc stroked with this width is centered on its radius, so the ring reaches half the
		// width inside and outside that radius.
		return newStrokePaint(res, R.color.pie_chart_home, R.dimen.pie_chart_ring_width);
	}

	@NonNull
	public static Paint newPieChartPublicPaint(@NonNull Resources res)
	{
		return newStrokePaint(res, R.color.pie_chart_public, R.dimen.pie_chart_ring_width);
	}

	@NonNull
	public static Paint newPieChartDividerPaint(@NonNull Resources res)
	{
		return newStrokePaint(res, R.color.pie_chart_divider, R.dimen.pie_chart_divider_width);
	}

	/*
		Private Methods
	 */

	private static Paint newCurvePaint(Resources res, int colorId)
	{
		// Starts from a plain stroke paint and rounds its corners and ends.
		Paint paint = newStrokePaint(res, colorId, R.dimen.power_graph_stroke_width);
		// Round joins smooth the corners where the curve's segments meet.
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	private static Paint newStrokePaint(Resources res, int colorId, int widthId)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// Passing a null theme resolves the color resource on its own, without theme attributes.
		paint.setColor(ResourcesCompat.getColor(res, colorId, null));
		// getDimension gives a density-scaled size in pixels as an unrounded float.
		paint.setStrokeWidth(res.getDimension(widthId));
		return paint;
	}

	private static Paint newFillPaint(Resources res, int colorId)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourcesCompat.getColor(res, colorId, null));
		return paint;
	}

	private static Paint newTextPaint(Resources res, int colorId, int textSizeId, Paint.Align align)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text is drawn with FILL, so the glyphs are solid rather than outlined.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ResourcesCompat.getColor(res, colorId, null));
		paint.setTextSize(res.getDimension(textSizeId));
		// Alignment decides whether the x given to drawText marks the start or the end of the
		// text.
		paint.setTextAlign(align);
		return paint;
	}
}
