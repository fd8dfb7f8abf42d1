package com.cp.ui.view.charging.trendschart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dradaza.core.data.charging.MonthInfo;
import com.dradaza.core.data.charging.TrendMode;
import com.coulombtech.R;
import com.cp.ui.view.charging.GraphPaint;
import com.cp.util.MathUtil;

/**
 * Draws a pie chart ring showing the distribution of sessions between public and home.
 */
public class Ring extends View {

    public ValueAnimator sweepAnimator;
    public float sweepAngle;

    public final RectF arcRect = new RectF();
    public float ringWidth;

    public Paint homePaint;
    public Paint publicPaint;
    public Paint dividerPaint;

    public Ring(Context context) {
        super(context);
        initPaints();
    }

    public Ring(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public Ring(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Set the bounding box of the arcs to be as big as possible within this view.
        int min = Math.min(w, h);
        // The ring is stroked along the middle of its width, so the box is inset by half the
        // stroke to keep the stroke inside the view. For min 200 and ringWidth 20 the box spans 10
        // to 190.
        float halfRingWidth = ringWidth / 2.0f;
        float ringRadius = min - halfRingWidth;
        arcRect.set(halfRingWidth, halfRingWidth, ringRadius, ringRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw the home values starting at the top, minus half of the sweep angle.
        float startAngle = -(sweepAngle / 2.0f);
        // Canvas angles are degrees clockwise from the positive x axis, so the home arc runs from
        // -sweep/2 to +sweep/2 and is centered on that axis.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, homePaint);

        // Draw the public values starting at the top, plus half of the sweep angle.
        startAngle = -startAngle;
        // The public arc covers whatever the home arc leaves, so the two arcs always add up to a
        // full circle.
        float stopAngle = 360 - sweepAngle;
        canvas.drawArc(arcRect, startAngle, stopAngle, false, publicPaint);

        // Dividers are drawn last so they sit on top of both arcs.
        drawDividers(canvas, sweepAngle);
    }

    /**
     * Set the sweep angle of the ring. Used to both manually set, and animate the
     * value in setData()
     * @param sweepAngle The sweep angle in degrees from 0 to 360.
     */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * Set the data values in the trends chart. This sets the sweep angle of the ring,
     * and triggers an animation of the change.
     * @param monthInfo The data this module shows.
     * @param mode Indicates which values from the month trend are used.
     */
    public void setData(MonthInfo monthInfo, TrendMode mode) {
        // A null month leaves the current angle and any running animation untouched.
        if (monthInfo != null) {
            int homeValue = 0;
            int totalValue = 0;

            // When the mode's values are missing, control falls through to the next branch. If
            // nothing matches, both values stay zero and calculateSweepAngle's zero-total rules
            // apply.
            if (mode == TrendMode.COST && monthInfo.cost != null) {
                homeValue = monthInfo.cost.home;
                totalValue = monthInfo.cost.total();
            } else if (mode == TrendMode.ENERGY && monthInfo.energyKwh != null) {
                homeValue = monthInfo.energyKwh.home;
                totalValue = monthInfo.energyKwh.total();
            } else if (monthInfo.milesAdded != null) {
                homeValue = monthInfo.milesAdded.home;
                totalValue = monthInfo.milesAdded.totalMilesOrKm();
            }

            boolean isPublicVisible = monthInfo.hasPublicData();

            animateData(homeValue, totalValue, isPublicVisible);
        }
    }

    /**
     * Calculates the sweep angle of the ring using a float division
     * per the business rules:
     * <br>
     * <br>The sweep angle is the home share of the total in degrees, or zero if the total is zero.
     * <br>If public data isn't shown and the sweep angle is zero, then sweep angle = 360.
     * <br>If home value is positive, the min sweep angle = 6 degrees.
     * <br>If home value is below the total, the max sweep angle = 354 degrees.
     *
     * @param value The home value of the data.
     * @param totalValue The total value of the data.
     * @param isPublicVisible Whether public data is being displayed.
     * @return The sweep angle of the ring.
     */
    public static float calculateSweepAngle(int value, int totalValue, boolean isPublicVisible) {
        // Guard against divide by zero.
        float sweepAngle = 0;

        if (totalValue != 0) {
            // The float factor comes first, so the product is computed in float and a large value
            // can't overflow int. For 25 of 100 this gives 90 degrees.
            sweepAngle = 360.0f * value / totalValue;
        }

        // Fall back to a completely full ring when no public data is shown.
        if (!isPublicVisible && sweepAngle == 0) {
            sweepAngle = 360;
        }

        // Keeps a small home share visible: 1 of 100 gives 3.6 degrees, which is raised to 6.
        if (value > 0 && sweepAngle < 6) {
            sweepAngle = 6;
        }

        // Keeps a small public share visible: 99 of 100 gives 356.4, which is lowered to 354. This
        // also runs after the 360 fallback, so 0 of 50 with public hidden ends at 354. Only a zero
        // total stays at 360.
        if (value < totalValue && sweepAngle > 354) {
            sweepAngle = 354;
        }

        return sweepAngle;
    }

    /**
     * Initializes the paints used in drawing the ring and dividers.
     */
    public final void initPaints() {
        // Called from every constructor. The method is final so a subclass can't override it and
        // run before its own fields exist.
        Resources res = getResources();
        homePaint = GraphPaint.newPieChartHomePaint(res);
        publicPaint = GraphPaint.newPieChartPublicPaint(res);
        dividerPaint = GraphPaint.newPieChartDividerPaint(res);

        ringWidth = res.getDimension(R.dimen.pie_chart_ring_width);
    }

    /**
     * Animates the data in the graph.
     * @param value The home value of the data.
     * @param totalValue The total value of the data.
     * @param isPublicVisible Whether public data is being displayed.
     */
    public final void animateData(int value, int totalValue, boolean isPublicVisible) {
        // Starting from the current angle, which may be mid-animation, keeps the ring from jumping
        // when new data arrives during an animation.
        float fromSweepAngle = sweepAngle;
        float toSweepAngle = calculateSweepAngle(value, totalValue, isPublicVisible);
        animateSweep(fromSweepAngle, toSweepAngle);
    }

    /**
     * Animates the sweep angle of the ring to a new value.
     * @param fromValue The value to animate from.
     * @param toValue The value to animate to.
     */
    public final void animateSweep(float fromValue, float toValue) {
        if (sweepAnimator == null) {
            sweepAnimator = new ValueAnimator();
            sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        else {
            sweepAnimator.cancel();
            // Without this, each call would add another listener, and old listeners would keep
            // writing their angles.
            sweepAnimator.removeAllUpdateListeners();
        }

        sweepAnimator.setFloatValues(fromValue, toValue);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator delivers float values boxed, hence the Float cast.
                setSweepAngle((Float) animation.getAnimatedValue());
                invalidate();
            }
        });

        // Two milliseconds per degree of change: 0 to 180 degrees lasts 360 ms, and an unchanged
        // angle gives a zero duration.
        long duration = (long)Math.abs((toValue - fromValue) * 2);
        sweepAnimator.setDuration(duration);
        sweepAnimator.start();
    }

    /**
     * Draws the two divider lines which metaphorically cut the ring and show
     * how much Home data and Public data there is.
     * @param canvas     The canvas to draw on.
     * @param sweepAngle The sweep angle of the ring.
     */
    public final void drawDividers(Canvas canvas, float sweepAngle) {
        // Don't draw dividers if there is no sweep angle, or if we're full.
        if (sweepAngle == 0 || sweepAngle == 360) {
            // At 0 or 360 degrees there is no boundary between two arcs to mark.
            return;
        }

        // Calculate 4 points based on trigonometry, the value of the sweep angle
        // and the dimensions of the ring. Two on the top divider line, and two
        // on the bottom divider line.
        float center = getWidth() / 2.0f;
        // Both ends of a divider use the same half angle. The inner end uses center - ringWidth
        // and the outer end uses center, so each line spans the ring's thickness.
        float halfSweepAngle = Math.abs(sweepAngle / 2.0f);
        float topStartX = center + (float)MathUtil.calculateAdjacent(halfSweepAngle, center - ringWidth);
        float topStartY = center - (float)MathUtil.calculateOpposite(halfSweepAngle, center - ringWidth);
        float topEndX = center + (float)MathUtil.calculateAdjacent(halfSweepAngle, center);
        float topEndY = center - (float)MathUtil.calculateOpposite(halfSweepAngle, center);

        // Draw the top divider, then draw the bottom divider the same way:
        // mirrored across the x-axis.
        canvas.drawLine(topStartX, topStartY, topEndX, topEndY, dividerPaint);
        // The bottom divider reuses both X values and flips Y about the center, because the home
        // arc is symmetric about the horizontal axis.
        topStartY = center + (float)MathUtil.calculateOpposite(halfSweepAngle, center - ringWidth);
        topEndY = center + (float)MathUtil.calculateOpposite(halfSweepAngle, center);
        canvas.drawLine(topStartX, topStartY, topEndX, topEndY, dividerPaint);
    }
}
