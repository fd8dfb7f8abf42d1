package com.cp.ui.view.charging;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.coulombtech.R;

import java.util.Calendar;

/**
 * Small analog clock face with an hour hand and a minute hand, drawn inside the power graph popup.
 */
public class PowerGraphPopupClock {


    // -- object pool stuff

    public final Paint borderPaint;
    public final Paint fillPaint;
    public final Paint hourHandPaint;
    public final Paint minuteHandPaint;

    // constants

    public final Calendar calendar;

    public long timestamp;

    public final float radius;
    public final float borderWidth;
    public final float hourHandLength;
    public final float minuteHandLength;

    /**
     * Calendar.getInstance uses the default time zone, so the hands show local time.
     */
    public PowerGraphPopupClock(Resources res, long timestamp) {
        // initialize the timestamp
        this.timestamp = timestamp;

        // set up the calendar
        this.calendar = Calendar.getInstance();

        // populate the constants
        this.radius = res.getDimension(R.dimen.power_graph_popup_clock_radius);
        this.borderWidth = res.getDimension(R.dimen.power_graph_popup_clock_border);
        this.hourHandLength = res.getDimension(R.dimen.power_graph_popup_clock_hour_hand_length);
        this.minuteHandLength = res.getDimension(R.dimen.power_graph_popup_clock_minute_hand_length);

        // populate the paints
        this.borderPaint = GraphPaint.newPopupClockBorderPaint(res);
        this.fillPaint = GraphPaint.newPopupClockFillPaint(res);
        this.hourHandPaint = GraphPaint.newPopupClockHourHandPaint(res);
        this.minuteHandPaint = GraphPaint.newPopupClockMinuteHandPaint(res);
    }

    public float getDiameter() {
        // The border adds half its width outside the circle on each side. For example, radius 10
        // and border 2 give 22.
        return radius * 2 + borderWidth;
    }

    // angle is in radians, value of 0 means straight down (south position),
    // increasing clockwise towards the west
    public static PointF pointOffsetSouthWest(PointF from, float radius, double angle) {
        // Screen y grows downward, so moving south adds to y.
        float y = from.y + (float)((Math.cos(angle)) * radius);
        float x = from.x - (float)((Math.sin(angle)) * radius);
        return new PointF(x, y);
    }

    // angle is in radians, value of 0 means straight right (east position),
    // increasing clockwise towards the south
    public static PointF pointOffsetSouthEast(PointF from, float radius, double angle) {
        float y = from.y + (float)((Math.sin(angle)) * radius);
        float x = from.x + (float)((Math.cos(angle)) * radius);
        return new PointF(x, y);
    }

    public static PointF pointLeft(PointF from, float length) {
        return new PointF(from.x - length, from.y);
    }

    public static PointF pointDown(PointF from, float length) {
        return new PointF(from.x, from.y + length);
    }

    public static PointF pointRight(PointF from, float length) {
        return new PointF(from.x + length, from.y);
    }

    public static PointF pointUp(PointF from, float length) {
        return new PointF(from.x, from.y - length);
    }

    // angle is in radians, value of 0 means straight left (west position),
    // increasing clockwise towards the north
    public static PointF pointOffsetNorthWest(PointF from, float radius, double angle) {
        float y = from.y -(float)((Math.sin(angle)) * radius);
        float x = from.x - (float)((Math.cos(angle)) * radius);
        return new PointF(x, y);
    }

    // angle is in radians, value of 0 means straight up (north position),
    // increasing clockwise towards the east
    public static PointF pointOffsetNorthEast(PointF from, float radius, double angle) {
        float y = from.y - (float)((Math.cos(angle)) * radius);
        float x = from.x + (float)((Math.sin(angle)) * radius);
        return new PointF(x, y);
    }

    /**
     * Returns the end point of the hour hand, not an offset. Each quadrant helper measures its
     * angle from the quadrant's starting direction, so hourAngle is reduced by that start first.
     * For example, 3:30 gives 210/720 of a turn (105°); minus 90° leaves 15° below east.
     */
    public final PointF pointForTime(PointF center, int hour12, int minute) {
        // clockwise, in radians
        double hourAngle = 0;

        // normalize hour12 into the range [0 - 11]
        hour12 %= 12;

        // use that to calculate the hand's angle
        hourAngle = (((hour12 * 60) + minute) / 720.0) * (2 * Math.PI);

        // handle specific cases quickly using predefined points

        // 12 O'Clock
        if (hour12 == 0 && minute == 0) {
            return pointUp(center, hourHandLength);
        }
        // 3 O'Clock
        else if (hour12 == 3 && minute == 0) {
            return pointRight(center, hourHandLength);
        }
        // 6 O'Clock
        else if (hour12 == 6 && minute == 0) {
            return pointDown(center, hourHandLength);
        }
        // 9 O'Clock
        else if (hour12 == 9 && minute == 0) {
            return pointLeft(center, hourHandLength);
        }

        // handle the general case of 12 - 3 o'clock
        else if (hour12 >= 0 && hour12 < 3) {
            return pointOffsetNorthEast(center, hourHandLength, hourAngle);
        }

        // handle the general case of 3 - 6 o'clock
        else if (hour12 >= 3 && hour12 < 6) {
            return pointOffsetSouthEast(center, hourHandLength, hourAngle - (Math.PI / 2));
        }

        // handle the general case of 6 - 9 o'clock
        else if (hour12 >= 6 && hour12 < 9) {
            return pointOffsetSouthWest(center, hourHandLength, hourAngle - (Math.PI));
        }

        // handle the general case of 9 - 12 o'clock
        else {
            return pointOffsetNorthWest(center, hourHandLength, hourAngle - (3 * Math.PI / 2));
        }
    }

    /**
     * Expects minute in 0–59. Any value outside that range falls through to the northwest branch.
     * For example, 20 minutes is 120°; minus 90° leaves 30° below east.
     */
    public final PointF pointForMinute(PointF center, int minute) {
        // clockwise, in radians
        double angle = 0;

        angle = (minute / 60.0) * 2 * Math.PI;

        // handle the specific cases quickly

        // 0 minutes
        if (minute == 0) {
            return pointUp(center, minuteHandLength);
        }

        // 15 minutes
        else if (minute == 15) {
            return pointRight(center, minuteHandLength);
        }

        // 30 minutes
        else if (minute == 30) {
            return pointDown(center, minuteHandLength);
        }

        // 45 minutes
        else if (minute == 45) {
            return pointLeft(center, minuteHandLength);
        }

        // northeast quadrant
        else if (minute > 0 && minute < 15) {
            return pointOffsetNorthEast(center, minuteHandLength, angle);
        }

        // southeast quadrant
        else if (minute > 15 && minute < 30) {
            return pointOffsetSouthEast(center, minuteHandLength, angle - (Math.PI / 2));
        }

        // southwest quadrant
        else if (minute > 30 && minute < 45) {
            return pointOffsetSouthWest(center, minuteHandLength, angle - (Math.PI));
        }

        // northwest quadrant
        else {
            return pointOffsetNorthWest(center, minuteHandLength, angle - (3 * Math.PI / 2));
        }
    }

    public void draw(Canvas canvas, PointF at) {

        // The fill is drawn before the border so the border is not covered.
        canvas.drawCircle(at.x, at.y, radius, fillPaint);
        canvas.drawCircle(at.x, at.y, radius, borderPaint);

        // The shared Calendar is reset from the timestamp on each draw, so no Calendar is
        // allocated per frame.
        calendar.setTimeInMillis(timestamp);

        final int hour = calendar.get(Calendar.HOUR);
        final int minute = calendar.get(Calendar.MINUTE);


        final PointF hourHandDxDy = pointForTime(at, hour, minute);
        final PointF minuteHandDxDy = pointForMinute(at, minute);

        canvas.drawLine(at.x, at.y, hourHandDxDy.x, hourHandDxDy.y, hourHandPaint);
        canvas.drawLine(at.x, at.y, minuteHandDxDy.x, minuteHandDxDy.y, minuteHandPaint);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
