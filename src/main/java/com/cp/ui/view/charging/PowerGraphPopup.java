package com.cp.ui.view.charging;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.dradaza.core.util.UnitsUtil;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.util.MathUtil;
import com.cp.util.TimeUtil;

import java.text.DateFormat;

/**
 * Popup drawn over the power graph with rows for power, energy and duration, and a clock row
 * showing the time of day. Paints and Rects are kept as fields so that draw() can reuse them on
 * every frame.
 */
public class PowerGraphPopup {
    public static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public final String powerLabel;
    public final String energyLabel;
    public final String durationLabel;

    // -- object pool of the sorts: don't allocate/deallocate memory during drawing

    public final Paint labelPaint;
    public final Paint valuePaint;
    public final Paint timePaint;
    public final Paint backgroundPaint;

    // -- state

    public final float sidePadding;
    public final float spacing;
    public final float maxLabelWidth;

    public final RectF anchor;
    public final RectF bounds;
    public final float roundedRectRadius;

    /**
     * The starting time of the session that this popup describes
     */
    public final long startTime;

    /**
     * This timestamp is used as both the time of day, and the duration
     */
    public long timestamp;

    public double power;
    public double energy;

    public float desiredX;

    public final PowerGraphPopupClock clock;

    // -- bounds

    public final Rect powerLabelBounds = new Rect();
    public final Rect energyLabelBounds = new Rect();
    public final Rect durationLabelBounds = new Rect();

    public final Rect powerValueBounds = new Rect();
    public final Rect energyValueBounds = new Rect();
    public final Rect timeValueBounds = new Rect();
    public final Rect clockTextBounds = new Rect();

    public PowerGraphPopup(@NonNull Resources res, @NonNull RectF anchor, long startTime) {
        this.anchor = anchor;
        this.startTime = startTime;
        this.timestamp = startTime;
        this.clock = new PowerGraphPopupClock(res, startTime);

        this.bounds = new RectF();
        this.desiredX = anchor.centerX();

        this.labelPaint = GraphPaint.newPopupLabelPaint(res);
        this.valuePaint = GraphPaint.newPopupValuePaint(res);
        this.timePaint = GraphPaint.newPopupTimePaint(res);
        this.backgroundPaint = GraphPaint.newPopupBackgroundPaint(res);

        this.roundedRectRadius = res.getDimension(R.dimen.power_graph_popup_rounded_rect_radius);
        this.spacing = res.getDimension(R.dimen.power_graph_popup_spacing);
        this.sidePadding = res.getDimension(R.dimen.power_graph_popup_side_padding);

        this.powerLabel = res.getString(R.string.power);
        this.energyLabel = res.getString(R.string.energy);
        this.durationLabel = res.getString(R.string.duration);

        labelPaint.getTextBounds(powerLabel, 0, powerLabel.length(), powerLabelBounds);
        labelPaint.getTextBounds(energyLabel, 0, energyLabel.length(), energyLabelBounds);
        labelPaint.getTextBounds(durationLabel, 0, durationLabel.length(), durationLabelBounds);
        // The clock is drawn around the right edge of the label column, so its diameter counts
        // toward that column's width as well as the label texts.
        maxLabelWidth = MathUtil.max(powerLabelBounds.width(), energyLabelBounds.width(),
                durationLabelBounds.width(), (int)clock.getDiameter());
    }

    /**
     * Ensure that this popup's bounds fully lie within the anchor, and if they do not then
     * shift the popup bounds such that they do lie within the anchor's bounds while still
     * centered as close as possible to the desired location (specified by desiredX)
     */
    public final float clampToAnchor(float popupWidth) {
        // Returns the popup's left edge, not its centre. For example, desiredX 190 with width 40
        // in an anchor from 0 to 200 gives 170..210, which is clamped to 160. If the popup is
        // wider than the anchor, the left check wins and the popup overflows on the right.
        final float minimumX = desiredX - popupWidth / 2;
        final float maximumX = minimumX + popupWidth;

        // If the left edge of the popup is smaller than the left edge of the anchor
        // return the left edge of the anchor
        if (minimumX < anchor.left) return anchor.left;

        // If the right edge of the popup is bigger than the right edge of the anchor
        // then return the right edge of the anchor, but offset by the popup width
        // such that the right edge of the anchor ends up on the right edge of the popup
        else if (maximumX > anchor.right) return anchor.right - popupWidth;

        // OK! Neither edge is too large, so simply return the minimum x
        else return minimumX;
    }

    public final String formatPowerText() {
        return CpApplication.getInstance().getResources().getString(R.string.kw_value,
                UnitsUtil.formatKw(this.power));
    }

    public final String formatEnergyText() {
        return CpApplication.getInstance().getResources().getString(R.string.kwh_value,
                UnitsUtil.formatKwh(this.energy));
    }

    /**
     * The duration is measured from the session start, so it is negative if the timestamp is set
     * before startTime.
     */
    public final String formatDuration() {
        return TimeUtil.getHourMinuteFormat(timestamp - startTime).toString();
    }

    public final String formatTimeOfDay() {
        return TimeUtil.getSimpleTimeFormat(timestamp, null);
    }

    /**
     * Bounds are recomputed on every draw because the value texts, and so the popup's width,
     * change as the popup moves along the graph.
     */
    public void draw(Canvas canvas) {
        final String powerText = formatPowerText();
        final String energyText = formatEnergyText();
        final String durationText = formatDuration();
        final String timeText = formatTimeOfDay();

        // Get bounding rectangles for all the values
        {
            valuePaint.getTextBounds(powerText, 0, powerText.length(), powerValueBounds);
            valuePaint.getTextBounds(energyText, 0, energyText.length(), energyValueBounds);
            // timeValueBounds holds the duration text. clockTextBounds holds the time of day shown
            // beside the clock.
            valuePaint.getTextBounds(durationText, 0, durationText.length(), timeValueBounds);
            timePaint.getTextBounds(timeText, 0, timeText.length(), clockTextBounds);
        }

        final float labelAndValueWidth;
        // The label column plus half a spacing on each side of the widest value. The time-of-day
        // text is included so the clock row fits too.
        labelAndValueWidth =
                maxLabelWidth + (spacing / 2)
                        +
                        MathUtil.max(powerValueBounds.width(), energyValueBounds.width(),
                                timeValueBounds.width(), clockTextBounds.width())
                        + (spacing / 2);

        final float clockWidth =
                clock.getDiameter() + this.spacing + this.clockTextBounds.width();

        final float labelValueClockWidth =
                sidePadding + Math.max(labelAndValueWidth, clockWidth) + sidePadding;

        final float powerTextHeight = Math.max(powerLabelBounds.height(), powerValueBounds.height());
        final float energyTextHeight = Math.max(energyLabelBounds.height(), energyValueBounds.height());
        final float timeTextHeight = Math.max(durationLabelBounds.height(), timeValueBounds.height());
        final float clockHeight = Math.max(clock.getDiameter(), this.clockTextBounds.height());

        // Place this popup at the top of the anchor, sized to hold all rows plus spacing
        bounds.top = this.anchor.top;
        // The left edge must be clamped before the right edge is derived from it, so the width
        // stays exact.
        bounds.left = clampToAnchor(labelValueClockWidth);
        bounds.right = bounds.left + labelValueClockWidth;
        // Five spacings: one above each of the four rows and one below the last.
        bounds.bottom = bounds.top
                + spacing + powerTextHeight
                + spacing + energyTextHeight
                + spacing + timeTextHeight
                + spacing + clockHeight
                + spacing;

        // The background goes first so the text and clock are painted over it.
        canvas.drawRoundRect(bounds, roundedRectRadius, roundedRectRadius, backgroundPaint);

        // Draw the "Power" - "XX kW" text,
        //      the "Energy" - "XX kWh" text, and
        //      the "Time" - "XX:XX" text

        // x position between the label column and the value column
        float centerX = bounds.centerX() - labelAndValueWidth / 2 + maxLabelWidth + spacing / 2;
        float leftX = centerX - spacing / 2;
        float rightX = centerX + spacing / 2;
        float startY = bounds.top + spacing;
        // drawText takes a baseline, so each row's y is the bottom of that row's height.
        float powerY = startY + powerTextHeight;
        float energyY = powerY + spacing + energyTextHeight;
        float timeY = energyY + spacing + timeTextHeight;

        canvas.drawText(powerLabel, leftX, powerY, labelPaint);
        canvas.drawText(powerText, rightX, powerY, valuePaint);
        canvas.drawText(energyLabel, leftX, energyY, labelPaint);
        canvas.drawText(energyText, rightX, energyY, valuePaint);
        canvas.drawText(durationLabel, leftX, timeY, labelPaint);
        canvas.drawText(durationText, rightX, timeY, valuePaint); // actually duration

        // the clock row goes below the duration row
        float clockCenterY = timeY + spacing + clockHeight / 2;
        // Dropping the baseline by half the text height centres the time text on the clock's
        // centre line.
        float clockTextOffsetY = clockTextBounds.height() / 2;
        float clockTextY = clockCenterY + clockTextOffsetY;

        float clockOffsetX = clock.getDiameter() / 2;
        // The clock is centred on leftX, the right edge of the label column.
        float clockX = leftX - clockOffsetX;

        clock.draw(canvas, new PointF(clockX, clockCenterY));
        canvas.drawText(timeText, rightX, clockTextY, timePaint);
    }

    /**
     * @param power - measured in kw
     */
    public void setPower(double power) {
        this.power = power;
    }

    /**
     * @param energy - measured in kwh
     */
    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public void setDesiredX(float desiredX) {
        this.desiredX = desiredX;
    }

    /*
     * Timestamp is the time of day that this popup represents, it is set directly as the Calendar
     * time, so this is just a long integer representing the milliseconds since the epoch...
     */
    public void setTimestamp(long timestamp) {
        // The clock keeps its own copy of the timestamp, so both must be updated together.
        this.timestamp = timestamp;
        this.clock.setTimestamp(timestamp);
    }
}
