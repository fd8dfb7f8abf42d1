// Stand-in for com.cpiz.android:bubbleview's BubbleRelativeLayout, which no registry here serves.
// A RelativeLayout drawn as a speech bubble: a rounded box with an arrow at the top left, in the
// fill colour, with room for the arrow kept in the top padding.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class BubbleRelativeLayout extends RelativeLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final float cornerRadius;
    private final float arrowHeight;
    private final float arrowWidth;
    private final int basePadding;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes attrs only to RelativeLayout and fixes the corner radius, arrow size,
     * top-left arrow and fill colour, while the library's view reads these from its XML
     * attributes.
     */
    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = dp(4);
        arrowHeight = dp(6);
        arrowWidth = dp(10);
        basePadding = Math.round(dp(4));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xCC000000);
        setWillNotDraw(false);
        setPadding(basePadding, basePadding + Math.round(arrowHeight), basePadding, basePadding);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    /** Rebuilds the bubble outline for the current size and redraws it. */
    public void requestUpdateBubble() {
        updateBubblePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBubblePath(w, h);
    }

    private void updateBubblePath(int w, int h) {
        bubblePath.reset();
        if (w <= 0 || h <= arrowHeight) {
            return;
        }
        bubblePath.addRoundRect(new RectF(0, arrowHeight, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        float arrowLeft = cornerRadius + arrowWidth / 2;
        bubblePath.moveTo(arrowLeft, arrowHeight);
        bubblePath.lineTo(arrowLeft + arrowWidth / 2, 0);
        bubblePath.lineTo(arrowLeft + arrowWidth, arrowHeight);
        bubblePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawPath(bubblePath, fillPaint);
        }
        super.onDraw(canvas);
    }
}
