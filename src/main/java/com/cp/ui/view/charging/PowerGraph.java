/*
 * Draws a charging session's power over time as a filled line graph, with kW grid lines, start and
 * end time labels, and a touch highlight with a popup. setDataPoints or a size change runs
 * updateLayout. That builds the Grid, the left label gutter and the time range, then turns the
 * samples into pixel paths and points. onDraw paints from that cached state. Touch events store
 * the finger's X, and onDraw snaps it to the nearest sample.
 */
package com.cp.ui.view.charging;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradaza.core.data.charging.ChargingDataPoint;
import com.coulombtech.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PowerGraph extends View
{
	public Paint gridPaint;
	public Paint unitsTextPaint;

	public Paint strokePaint;
	public Paint fillPaint;
	public Paint touchLinePaint;
	public Paint rightAlignedTextPaint; // for power levels and the end time
	public Paint leftAlignedTextPaint; // for time stamps

	/**
	 * Set by onSizeChanged, so they stay zero until the first layout pass.
	 */
	public int viewWidth;
	public int viewHeight;

	public float textHalfHeight;
	public float labelMargin;
	public float touchLineWidth;
	public float touchSnapRange;

	/**
	 * plotTop is the Y of the top grid line; bottomMargin is the band below the baseline that
	 * holds the time labels.
	 */
	public float plotTop;
	public float bottomMargin;
	public float graphLeft;
	/**
	 * Subtracted from the right edge in every width calculation; initPaints sets it to 0.
	 */
	public float scrollOffset;

	public String startLabel = "";
	public String endLabel = "";
	public String unitsLabel;

	public List<ChargingDataPoint> dataPoints;

	/** Points along our power-level curve. */
	public List<PointF> curvePoints = Collections.emptyList();

	public final Path curvePath = new Path();
	public final Path fillPath = new Path();
	/**
	 * Recreated by updateLayout, so its bounds and start time follow the current layout.
	 */
	public PowerGraphPopup popup;

	/** Range of time represented by the graph, in UTC milliseconds. */
	public long startTime;
	public long endTime;

	public Grid grid = new Grid();

	/**
	 * Last touch X in pixels, read only while touching is true.
	 */
	public float touchX;
	public boolean touching;


	public PowerGraph(Context context) {
		super(context);

		dataPoints = Collections.emptyList();

		initPaints();
	}

	public PowerGraph(Context context, AttributeSet attrs) {
		super(context, attrs);

		dataPoints = Collections.emptyList();

		initPaints();
	}

	public PowerGraph(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		dataPoints = Collections.emptyList();

		initPaints();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Height defaults to half the width: 1080 px wide gives 540, and an AT_MOST limit of 400
		// lowers it to 400.
		int preferredHeight = (int)(preferredWidth / 2.0f);

		// Apply height restrictions
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			// The parent has decided an exact size for this view.
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Use the preferred height, but don't exceed the parent's maximum.
			height = Math.min(preferredHeight, heightSize);
		} else {
			// MeasureSpec.UNSPECIFIED
			// The parent has given no constraints. Let's go with what we want.
			height = preferredHeight;
		}

		setMeasuredDimension(preferredWidth, height);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;

		// Every X and Y depends on the view size, so the whole layout is rebuilt for the current
		// samples.
		updateLayout(dataPoints);
	}

	// Converts the given power level in kW to a Y position in pixels.
	// Assumes the Y range starts at 0 and goes to maxY at the top margin.
	public final float powerToY(double power, double maxY) {
		// With height 540, bottom margin 60 and top 40, the range is 440. 6 kW on a 9 kW axis is
		// 293.3 px up, returned as 480 - 293.3 = 186.7.
		float range = viewHeight - bottomMargin - plotTop;
		float y = (float)(range * power / maxY);
		return viewHeight - bottomMargin - y;
	}

	public final float timeToX(long time, long startTime, long endTime,
		float graphLeft) {
		float x = graphLeft;

		// A zero time or an unset range maps to graphLeft.
		if (time != 0 && startTime != 0 && endTime != 0) {
			long duration = endTime - startTime;
			// Durations under 30 minutes are stretched to 30. A 10-minute session then fills a
			// third of the width, and a sample 5 minutes in lands one sixth of the way across.
			duration = Math.max(duration, DateUtils.MINUTE_IN_MILLIS * 30);
			long offset = time - startTime;
			float range = viewWidth - scrollOffset - graphLeft;
			x += range * offset / duration;
		}

		return x;
	}

	public final void initPaints() {
		Resources res = getResources();

		gridPaint = GraphPaint.newGridPaint(res);
		unitsTextPaint = GraphPaint.newUnitsTextPaint(res);
		strokePaint = GraphPaint.newActiveStrokePaint(res);
		fillPaint = GraphPaint.newActiveFillPaint(res);
		touchLinePaint = GraphPaint.newActiveTouchLinePaint(res);
		rightAlignedTextPaint = GraphPaint.newRightAlignedTextPaint(res);
		leftAlignedTextPaint = GraphPaint.newLeftAlignedTextPaint(res);

		unitsLabel = res.getString(R.string.power_graph_kw_units);
		textHalfHeight = GraphPaint.getPaintHeight(leftAlignedTextPaint) / 2.0f;
		labelMargin = res.getDimension(R.dimen.power_graph_label_margin);

		touchLineWidth =
			res.getDimension(R.dimen.power_graph_touch_line_width);

		touchSnapRange =
			res.getDimension(R.dimen.power_graph_touch_snap_range);

		// Four half text heights leave room above the top grid line for the units label, drawn at
		// plotTop minus two half heights.
		plotTop = textHalfHeight * 4;
		bottomMargin = labelMargin + leftAlignedTextPaint.getFontSpacing();
		scrollOffset = 0;
	}

	public final void buildCurves(List<ChargingDataPoint> dataPoints, Grid grid, float graphLeft) {
		curvePath.reset();
		fillPath.reset();

		// One sample cannot form a line, so both paths stay empty.
		if (dataPoints.size() <= 1) {
			return;
		}

		int gridMaxPower = grid.getTopGridLineValue();
		float prevX;
		ChargingDataPoint dataPointZero = dataPoints.get(0);
		// The first sample is placed at graphLeft directly, which matches timeToX because the
		// first timestamp becomes startTime.
		prevX = graphLeft;
		float prevY = powerToY(dataPointZero.powerKw, gridMaxPower);

		curvePath.moveTo(prevX, prevY);
		fillPath.moveTo(prevX, prevY);

		float newX = prevX;
		float newY = prevY;

		// Expects samples in time order; out-of-order timestamps make the path run backwards.
		for (int i = 1, size = dataPoints.size(); i < size; i++) {
			ChargingDataPoint dataPoint = dataPoints.get(i);
			newX = timeToX(dataPoint.timestamp, startTime, endTime, graphLeft);
			newY = powerToY(dataPoint.powerKw, gridMaxPower);

			curvePath.lineTo(newX, newY);
			fillPath.lineTo(newX, newY);
		}

		// Drops to the baseline under the last sample, runs back to the left edge and up to
		// plotTop; filling closes the remaining gap to the first sample.
		fillPath.lineTo(newX, viewHeight - bottomMargin);
		fillPath.lineTo(this.graphLeft, viewHeight - bottomMargin);
		fillPath.lineTo(this.graphLeft, plotTop);
	}

	public final void updateLayout(List<ChargingDataPoint> newDataPoints) {
		// Labels, Title, and Popup
		grid = new Grid(newDataPoints, viewHeight, plotTop, bottomMargin);

		// The gutter is the widest value label plus a margin, so right-aligned labels drawn at
		// graphLeft - labelMargin stay clear of the grid.
		graphLeft = grid.getMaxLabelWidth(rightAlignedTextPaint) + labelMargin;

		// the time range must be known before the curves are built
		updateTimeLabels(newDataPoints);

		buildCurves(newDataPoints, grid, graphLeft);

		RectF bounds = new RectF(graphLeft, textHalfHeight, viewWidth
			- scrollOffset, viewHeight - bottomMargin);

		// The popup area spans from the gutter to the right edge, and from half a text line down
		// to the baseline.
		popup = new PowerGraphPopup(getResources(), bounds, startTime);

		curvePoints = toPoints(newDataPoints, startTime, endTime, graphLeft, grid);
	}

	public final List<PointF> toPoints(List<ChargingDataPoint> dataPoints, long startTime, long endTime, float graphLeft, Grid grid) {
		double gridMaxPower = grid.getTopGridLineValue();
		List<PointF> points = new ArrayList<PointF>(dataPoints.size());

		for (ChargingDataPoint dataPoint : dataPoints) {
			float x = timeToX(dataPoint.timestamp, startTime, endTime, graphLeft);
			float y = powerToY(dataPoint.powerKw, gridMaxPower);
			points.add(new PointF(x, y));
		}
		return points;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Compute intercepts
		float verticalLineStart = viewHeight - bottomMargin;
		float horizontalLineStart = graphLeft;
		float endX = viewWidth - scrollOffset;
		float verticalPadding = labelMargin;
		float textY = viewHeight - verticalPadding / 2;

		// The fill goes first so labels, grid lines and the curve draw over it.
		canvas.drawPath(fillPath, fillPaint);

		canvas.drawText(startLabel, horizontalLineStart, textY,
			leftAlignedTextPaint);

		canvas.drawText(endLabel, endX, textY, rightAlignedTextPaint);

		// draw labels and grid lines

		canvas.drawText(unitsLabel, 0, plotTop - textHalfHeight * 2,
			unitsTextPaint);

		for (GridLine gridLine : grid.gridLines) {
			float y = gridLine.y;
			canvas.drawLine(horizontalLineStart, y, endX, y, gridPaint);
			float labelY = gridLine.y + textHalfHeight;
			canvas.drawText(gridLine.label, horizontalLineStart - labelMargin, labelY,
				rightAlignedTextPaint);
		}

		float nearestX = touchX; // originally the same as touch X
		ChargingDataPoint nearestPoint = null;
		if (touching) {
			// If the nearest sample lies within touchSnapRange, the band is drawn there with a
			// popup; otherwise it is drawn at the raw touch X without one.
			nearestPoint = findNearestPoint(touchX);
			if(nearestPoint != null){
				nearestX = timeToX(nearestPoint.timestamp, startTime, endTime, graphLeft);
				if(!isWithinSnapRange(touchX, nearestX)){
					// touch is not close enough to touch the point, deselect it
					nearestPoint = null;
					nearestX = touchX;
				}
				canvas.drawPath(buildHighlightPath(nearestX), touchLinePaint);
				// The baseline is drawn again after the band so the band does not hide it.
				canvas.drawLine(horizontalLineStart, verticalLineStart, endX, verticalLineStart, gridPaint);
			}
		}

		// the curve must be drawn after the highlight to give it precedence
		canvas.drawPath(curvePath, strokePaint);

		if (nearestPoint != null) {
			popup.setTimestamp(nearestPoint.timestamp);
			popup.setPower(nearestPoint.powerKw);
			popup.setEnergy(nearestPoint.energyKwh);
			popup.setDesiredX(nearestX);
			popup.draw(canvas);
		}
	}

	public final ChargingDataPoint findNearestPoint(float x){
		ChargingDataPoint nearestPoint = null;
		// Starting at MAX_VALUE lets the first sample win at once, and the strict comparison keeps
		// the earlier sample on ties. An empty list returns null.
		float nearestPointX = Float.MAX_VALUE;
		float curPointX;
		for(ChargingDataPoint curPoint : dataPoints){
			curPointX = timeToX(curPoint.timestamp, startTime, endTime, graphLeft);
			if(Math.abs(curPointX - x) < Math.abs(nearestPointX - x)){
				nearestPoint = curPoint;
				nearestPointX = curPointX;
			}
		}

		return nearestPoint;
	}

	public final boolean isWithinSnapRange(float touchX, float pointX){
		// A distance exactly equal to touchSnapRange still counts as in range.
		if (Math.abs(pointX - touchX) > touchSnapRange){
			return false;
		}
		return true;
	}

	/**
	 * Sets the data points for this graph and updates its appearance.
	 * 
	 * @param isInProgress - if true, display the data as currently charging data
	 */
	public void setDataPoints(boolean isInProgress, List<ChargingDataPoint>
		newDataPoints) {

		Resources resources = getResources();

		// The paints switch even for a null list, but only a non-null list triggers a relayout and
		// redraw.
		if (isInProgress) {
			strokePaint = GraphPaint.newActiveStrokePaint(resources);
			fillPaint = GraphPaint.newActiveFillPaint(resources);
			touchLinePaint = GraphPaint.newActiveTouchLinePaint(resources);
		} else {
			strokePaint = GraphPaint.newPastStrokePaint(resources);
			fillPaint = GraphPaint.newPastFillPaint(resources);
			touchLinePaint = GraphPaint.newPastTouchLinePaint(resources);
		}

		if (newDataPoints != null) {
			dataPoints = newDataPoints;
			updateLayout(dataPoints);
			invalidate();
		}
	}

	public final void updateTimeLabels(List<ChargingDataPoint> dataPoints) {
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

		if (!dataPoints.isEmpty()) {
			ChargingDataPoint firstDataPoint = dataPoints.get(0);
			startTime = firstDataPoint.timestamp;
			ChargingDataPoint lastDataPoint = dataPoints.get(dataPoints.size() - 1);
			endTime = lastDataPoint.timestamp;
			startLabel = timeFormat.format(new Date(startTime));
			// The end label is blank for sessions of 30 minutes or less. timeToX stretches those
			// to 30 minutes, so the last sample falls short of the right edge where the label is
			// drawn.
			endLabel = endTime - startTime > DateUtils.MINUTE_IN_MILLIS * 30 ? timeFormat.format(new Date(endTime)) : "";
		} else {
			startTime = 0;
			endTime = 0;
			startLabel = "";
			endLabel = "";
		}
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Moving outside the samples' X span, widened by the snap range, clears the
				// highlight.
				touching = isTouchInRange(event.getX());
				touchX = event.getX();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				invalidate();
				break;
			default:
				break;
		}

		// Returning true for every event keeps the move and up events coming after a down.
		return true;
	}

	public final boolean isTouchInRange(float x){
		if(dataPoints.isEmpty()){
			return false;
		}

		ChargingDataPoint rangeStartPoint = dataPoints.get(0);
		ChargingDataPoint rangeEndPoint = dataPoints.get(dataPoints.size() - 1);

		float rangeStartX = timeToX(rangeStartPoint.timestamp, startTime, endTime, graphLeft);
		float rangeEndX = timeToX(rangeEndPoint.timestamp, startTime, endTime, graphLeft);

		if(x < rangeStartX - touchSnapRange || x > rangeEndX + touchSnapRange){
			return false;
		}
		return true;
	}

	public final Path buildHighlightPath(float x){
		if(curvePoints.isEmpty()){
			return new Path();
		}

		PointF highlightStart = curvePoints.get(0);
		PointF highlightEnd = curvePoints.get(curvePoints.size() - 1);
		// The band is touchLineWidth wide, centred on x and clipped to the first and last curve
		// points, so getYForX only sees X values inside the curve.
		float startX = Math.max(x - touchLineWidth/2, highlightStart.x);
		float endX = Math.min(x + touchLineWidth/2, highlightEnd.x);

		float yBaseLine = viewHeight - bottomMargin;
		float startY = getYForX(startX);
		float endY = getYForX(endX);

		// Fill Region
		List<PointF> highlightPoints = getPointsInRange(startX, endX);

		Path highlightPath = new Path();
		// The outline runs up the left edge, along the curve, down the right edge and back along
		// the baseline.
		highlightPath.moveTo(startX, yBaseLine);
		highlightPath.lineTo(startX, startY);
		for(PointF point : highlightPoints){
			highlightPath.lineTo(point.x, point.y);
		}
		highlightPath.lineTo(endX, endY);
		highlightPath.lineTo(endX, yBaseLine);
		highlightPath.lineTo(startX, yBaseLine);

		return highlightPath;
	}

	public final List<PointF> getPointsInRange(float startX, float endX){
		List<PointF> pointsInRange = new ArrayList<PointF>(0);
		for(PointF curPoint : curvePoints){
			if(curPoint.x > startX && curPoint.x < endX){
				pointsInRange.add(curPoint);
			}
		}

		return pointsInRange;
	}

	/**
	 * curvePoints must be in ascending X. An X equal to a point returns its Y; otherwise the first
	 * point past X and the one before it are interpolated. X must lie within the curve's span,
	 * which the clipping in buildHighlightPath ensures.
	 */
	public final float getYForX(float x){
		float y = 0;
		for(int ctr = 0; ctr < curvePoints.size(); ctr++){
			PointF curPoint = curvePoints.get(ctr);
			if(curPoint.x == x){
				// this point is the x we're looking for
				y = curPoint.y;
				break;
			}else if(x < curPoint.x){
				// this point is past the x
				// so we have to calculate the y for our x
				PointF prevPoint = curvePoints.get(ctr-1);
				y = interpolateY(x, prevPoint, curPoint);
				break;
			}
		}

		return y;
	}

	public final float interpolateY(float x, PointF prevPoint, PointF curPoint){
		// prevPoint.x is below x and curPoint.x above it, so the divisor is never zero. From (100,
		// 200) to (200, 100) at x 150, this gives 200 + (-1) * 50 = 150.
		float y = prevPoint.y + ((curPoint.y - prevPoint.y) / (curPoint.x - prevPoint.x)) * (x - prevPoint.x);
		return y;
	}
}
