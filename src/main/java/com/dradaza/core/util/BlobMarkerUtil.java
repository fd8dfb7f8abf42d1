/*
 * Builds a round map-marker bitmap for a Blob whose size grows with its port count and whose
 * colored ring shows how its ports split between available, in-use and other.
 * createBlobMarkerBitmap converts the size helpers' dp values to pixels, then draws in order: the
 * shadowed white outline, the white inner disc, the port count, and either one orange ring or the
 * status arcs with their separators. Every call reuses and reconfigures the same static Paint
 * objects. The static colors read resources through CPCore.instance, so that context must be set
 * before this class is first loaded.
 */
package com.dradaza.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;
import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.StatusV2;

public class BlobMarkerUtil {

	public static final int orangeColor = CPCore.instance.getCONTEXT().getResources().getColor(R.color.orange2);
	public static final int availableColor = CPCore.instance.getCONTEXT().getResources().getColor(R.color.station_status_available);
	public static final int inUseColor = CPCore.instance.getCONTEXT().getResources().getColor(R.color.stations_status_in_use);
	public static final int otherColor = CPCore.instance.getCONTEXT().getResources().getColor(R.color.station_status_other);
	public static final int darkTextColor = CPCore.instance.getCONTEXT().getResources().getColor(R.color.text_dark);
	public static final Paint outlinePaint = createOutlinePaint();
	public static final Paint arcPaint = createArcPaint();
	public static final Paint separatorPaint = createStrokePaint();
	public static final Paint fillPaint = createFillPaint();
	/**
	 * Declared after darkTextColor on purpose: static fields initialize top to bottom, so
	 * createTextPaint reads an already-set color.
	 */
	public static final Paint textPaint = createTextPaint();

	public static Bitmap createBlobMarkerBitmap(@NonNull Blob blob) {
		int portCount = blob.getPortCount();
		final float strokeWidth = (float)AndroidUtil.dpToPixels(getStrokeWidth(portCount));
		final float arcWidth = (float)AndroidUtil.dpToPixels(getArcWidth(portCount));
		final float innerDiameter = (float)AndroidUtil.dpToPixels(getInnerDiameter(portCount));
		final float textSize = (float)AndroidUtil.dpToPixels(getTextSize(portCount));

		// With sizes of 2, 8 and 20 after conversion (port count 1), this gives 4 + 16 + 20 = 40,
		// a ring radius of 20, a shadow of 2, a bitmap of 44 and a center of 22.
		float bitmapDimen = strokeWidth * 2 + arcWidth * 2 + innerDiameter; //distance from side to side, without the shadow
		final float radius = bitmapDimen / 2.0f; //radius of the outer ring
		float shadowRadius = bitmapDimen * 0.05f;
		bitmapDimen += shadowRadius * 2;
		float center = bitmapDimen / 2.0f;

		// The int cast truncates, so a fractional size loses up to one pixel.
		Bitmap iconBitmap = Bitmap.createBitmap((int)bitmapDimen, (int)bitmapDimen, Bitmap.Config.ARGB_8888);

		// elements are drawn in order, each one on top of the previous ones
		Canvas canvas = new Canvas(iconBitmap);

		//draw outline
		outlinePaint.setStrokeWidth(strokeWidth);
		// The shadow blur equals the margin added on each side, so the shadow stays inside the
		// bitmap.
		outlinePaint.setShadowLayer(shadowRadius, 0, 0, Color.DKGRAY);
		// A stroke is centered on its path, so moving inward by half the stroke width puts the
		// outer edge exactly at radius.
		canvas.drawCircle(center, center, (float)(radius - strokeWidth / 2.0), outlinePaint);

		//draw circle fill
		canvas.drawCircle(center, center, (float)(innerDiameter / 2.0), fillPaint);

		//draw text
		textPaint.setTextSize(textSize);
		// Moving the baseline down by half the ascent roughly centers the digits vertically on
		// center.
		float yOffset = Math.abs(textPaint.ascent()) / 2.0f; //ascent is negative
		float textPositionV = center + yOffset;
		canvas.drawText(String.valueOf(portCount), center, textPositionV, textPaint);

		//draw arcs
		final float arcRadius = (float)(radius - strokeWidth - arcWidth / 2.0); // radius of the middle of the arc stroke
		RectF arcBounds = new RectF(center - arcRadius, center - arcRadius, center + arcRadius, center + arcRadius);

		if (blob.ignoreAvailability) {
			arcPaint.setColor(orangeColor);
			arcPaint.setStrokeWidth(arcWidth);
			// Sweeps a full 360 degrees, so no separators are needed.
			canvas.drawArc(arcBounds, 0.0f, 360.0f, false, arcPaint);
		}
		else {
			drawStatusArcs(canvas, blob, center, arcRadius, arcWidth, strokeWidth);
		}
		return iconBitmap;
	}

	/**
	 * Used for separatorPaint: white strokes drawn over the colored arcs.
	 */
	public static Paint createStrokePaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		return paint;
	}

	public static Paint createFillPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		return paint;
	}

	public static Paint createOutlinePaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		return paint;
	}

	public static Paint createArcPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		return paint;
	}

	public static Paint createTextPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setColor(darkTextColor);
		return paint;
	}

	/**
	 * Draws short white radial ticks across the arc band, one at the top where the available arc
	 * starts, one where it ends, and one where the in-use arc ends. Angles are degrees clockwise
	 * from the top. Each tick's end points are offset from center using MathUtil.calculateOpposite
	 * for x and calculateAdjacent for y at the two radii.
	 */
	public static void drawSeparators(Canvas canvas, float center, float degAvailable, float degInUse, float degOther, float separatorWidth, float radius, float arcWidth) {
		// When one arc fills the whole ring there is no boundary to mark, so nothing is drawn.
		if (degAvailable != 360f && degInUse != 360f && degOther != 360f) {
			separatorPaint.setStrokeWidth(separatorWidth);

			boolean available = degAvailable > 0;
			boolean inUse = degInUse > 0;

			// outer and inner edges of the arc stroke, widened by one pixel on each side
			float radiusForLowerYLine = radius + arcWidth / 2 + 1;
			// The one-pixel overshoot on each side makes each tick fully cross the arc band's
			// anti-aliased edges.
			float radiusForUpperYLine = radius - arcWidth / 2 - 1;

			//draw vertical line separator (first line)
			canvas.drawLine(center, center - radiusForLowerYLine, center, center - radiusForUpperYLine, separatorPaint);
			if (available) {
				// draw second line, at the end of the available arc
				canvas.drawLine(center + (float)MathUtil.calculateOpposite(degAvailable, radiusForLowerYLine), center - (float)MathUtil.calculateAdjacent(degAvailable, radiusForLowerYLine),
					center + (float)MathUtil.calculateOpposite(degAvailable, radiusForUpperYLine), center - (float)MathUtil.calculateAdjacent(degAvailable, radiusForUpperYLine), separatorPaint);
			}
			if (inUse) {
				// draw third line, at the end of the in-use arc
				degAvailable += degInUse;
				canvas.drawLine(center + (float)MathUtil.calculateOpposite(degAvailable, radiusForLowerYLine), center - (float)MathUtil.calculateAdjacent(degAvailable, radiusForLowerYLine),
					center + (float)MathUtil.calculateOpposite(degAvailable, radiusForUpperYLine), center - (float)MathUtil.calculateAdjacent(degAvailable, radiusForUpperYLine), separatorPaint);
			}
		}
	}

	/**
	 * Draws the available, in-use and other arcs around the center, followed by their separators.
	 */
	public static void drawStatusArcs(Canvas canvas, Blob blob, float center, float radius, float arcWidth, float strokeWidth) {
		// The three fractions are turned into sweep angles in order: available first from the top,
		// then in-use, then other.
		float degAvailable = (float)blob.getAvailableFraction() * 360.0f; // first arc from top going clockwise
		float degInUse = (float)blob.getInUseFraction() * 360.0f; // second arc follows first
		float degOther = (float)blob.getOtherFraction() * 360.0f; // third one follows

		// set all arcs to at least 15 degrees each (except if it's 0)
		float minDegForArc = 15;
		// Makes a tiny share still visible. For example, 0.98 and 0.02 give 352.8 and 7.2 degrees,
		// and 7.2 is raised to 15.
		degAvailable = (degAvailable > 0) ? Math.max(degAvailable, minDegForArc) : 0;
		degInUse = (degInUse > 0) ? Math.max(degInUse, minDegForArc) : 0;
		degOther = (degOther > 0) ? Math.max(degOther, minDegForArc) : 0;

		// adjust the biggest arc so that the total is 360
		if (degAvailable >= degInUse && degAvailable >= degOther)
			degAvailable = 360 - degInUse - degOther;
		else if (degInUse >= degAvailable && degInUse >= degOther)
			degInUse = 360 - degAvailable - degOther;
		else
			degOther = 360 - degAvailable - degInUse;

		RectF arcBounds = new RectF(center - radius, center - radius, center + radius, center + radius);

		float startAngle = -90.0f; // -90 to start at the top

		arcPaint.setStrokeWidth(arcWidth);

		// Arc colors come from StatusV2.pillBgColor for fixed status keys, not from the static
		// color fields.
		arcPaint.setColor(new StatusV2("available").pillBgColor());
		canvas.drawArc(arcBounds, startAngle, degAvailable, false, arcPaint);
		startAngle += degAvailable;

		arcPaint.setColor(new StatusV2("in_use").pillBgColor());
		canvas.drawArc(arcBounds, startAngle, degInUse, false, arcPaint);
		startAngle += degInUse;

		arcPaint.setColor(new StatusV2("unknown").pillBgColor());
		canvas.drawArc(arcBounds, startAngle, degOther, false, arcPaint);

		// The outline's stroke width is reused as the separator width.
		drawSeparators(canvas, center, degAvailable, degInUse, degOther, strokeWidth, radius, arcWidth);
	}

	/**
	 * these methods determine the size of marker based on port count
	 */
	public static double getInnerDiameter(int portCount) {
		// Linear interpolation between 20 dp at one port and 60 dp at 10000 ports, clamped outside
		// that range. For example, 5001 ports gives 40/9999 × 5000 + 20 ≈ 30.0 dp.
		return portCount <= 1 ? 20 : portCount >= 10000 ? 60 : ((60.0-20.0) / (10000.0-1.0)) * (double)(portCount-1) + 20;
	}

	public static double getStrokeWidth(int portCount) {
		// The same clamped interpolation, from 2 to 4 dp.
		return portCount <= 1 ? 2 : portCount >= 10000 ? 4 : ((4.0-2.0) / (10000.0-1.0)) * (double)(portCount-1) + 2;
	}

	public static double getArcWidth(int portCount) {
		// The same clamped interpolation, from 8 to 24 dp.
		return portCount <= 1 ? 8 : portCount >= 10000 ? 24 : ((24.0-8.0) / (10000.0-1.0)) * (double)(portCount-1) + 8;
	}

	public static double getTextSize(int portCount) {
		// The same clamped interpolation, from 10 to 14 sp-sized dp text.
		return portCount <= 1 ? 10 : portCount >= 10000 ? 14 : ((14.0-10.0) / (10000.0-1.0)) * (double)(portCount-1) + 10;
	}
}
