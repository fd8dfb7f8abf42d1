package com.cp.util.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * This class extends ReplacementSpan. It draws the string shifted right by the width of a space (" ")
 * and measures the size of the string plus that space.
 */
public class LeadingSpaceSpan extends ReplacementSpan {
    public LeadingSpaceSpan() {
        super();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Uses the same rounded space width as getSize, so the shifted text fits the width
        // reserved for it.
        canvas.drawText(text, start, end, x + Math.round(paint.measureText(" ", 0, 1)), y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Both widths are rounded separately, matching draw's offset: text 40.4 plus space 5.6
        // gives 40 + 6 = 46.
        return Math.round(paint.measureText(text, start, end)) + Math.round(paint.measureText(" ", 0, 1));
    }
}
