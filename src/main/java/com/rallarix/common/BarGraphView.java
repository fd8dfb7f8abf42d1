package com.rallarix.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rallarix.R;

import java.util.Arrays;

/**
 * A very simple and dependency-free Bar graph view.
 * Each bar is drawn with Canvas.drawRect every time onDraw is called.
 */
@SuppressWarnings("FieldCanBeLocal ,unused")
public class  BarGraphView extends View
{
    public float[] values;
    public String[] labels;
    /**
     * Top of the vertical scale. A bar with this value reaches the top of the graph area.
     */
    public float maxValue;

    public float leftLabelOverhang = 0;
    public float rightLabelOverhang = 0;
    public float graphPaddingTop = 0;
    public float graphPaddingBottom = 0;

    // View vars
    public Rect textBounds = new Rect();
    public RectF viewBounds = new RectF();
    public RectF graphBounds = new RectF();

    /* Graph Attrs */
    public int lineColor;
    public float lineStrokeWidth;
    public Paint linePaint;
    public int textColor;
    /* Text size read from the styled attributes.
    * A value of 0 means the size of the text paint is used.
    * */
    public float textSize;
    public Paint textPaint;
    public float textMargin;
    public float tickHeight;

    public BarGraphView(Context context) {
        super(context);
        initFromAttributes(context, null, 0);
    }

    public BarGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs, 0);
    }

    public BarGraphView(Context context, @Nullable AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initFromAttributes(context, attrs, defaultStyle);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs, int defaultStyle) {
        context.getResources();

        // R.style.BarGraphView supplies the values that neither the layout nor defaultStyle sets.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.BarGraphView, defaultStyle, R.style.BarGraphView);
        int black = ContextCompat.getColor(context, android.R.color.black);
        int barFillColor;
        try {
            // Use getColor to make sure that we retrieved a packaged ARGB color
            barFillColor = attributes.getColor(R.styleable.BarGraphView_barFillColor
                    , black);

            lineColor = attributes.getColor(R.styleable.BarGraphView_lineColor
                    , black);
            lineStrokeWidth = attributes.getDimension(R.styleable.BarGraphView_lineStrokeWidth, 1);
            textColor = attributes.getColor(R.styleable.BarGraphView_textColor
                    , black);
            textSize = attributes.getDimension(R.styleable.BarGraphView_textSize, 0);
            textMargin = attributes.getDimension(R.styleable.BarGraphView_textMargin, 1);
            tickHeight = attributes.getDimension(R.styleable.BarGraphView_tickHeight, 1);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            attributes.recycle();
        }

        // Initialize the paint for axis and ticks
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        this.linePaint = linePaint;

        // Initialize the paint for labels
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // A zero size from attributes is replaced by the paint's default, so textSize is never 0
        // after construction.
        if (textSize == 0) {
            textSize = textPaint.getTextSize();
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint = textPaint;

        // Initialize the paint for drawing bars
        Paint barFill = new Paint();
        barFill.setStyle(Paint.Style.FILL);
        barFill.setAntiAlias(true);
        barFill.setColor(barFillColor);
        this.barFillPaint = barFill;
    }

    /**
     * Measure the height based on the text size.
     * The minimum height is ten times the text size, resolved against the given measure spec.
     *
     * @param measureSpec - What is the spec for measuring this view
     * @return - How large should this view be?
     */
    public final int measureHeight(int measureSpec) {
        // Get the minimum view height based on the text size
        int minimumViewHeight = (int) (getTextSize() * 10);

        return resolveSize(minimumViewHeight, measureSpec);
    }

    /**
     * Quantitatively measure the width.
     * We just want size to be whatever was given, based on the given mode.
     *
     * @param measureSpec - What is the spec for measuring this view
     * @return - The resolved width
     */
    public final int measureWidth(int measureSpec) {
        // Is a special way of getting a dimension from a measure spec
        int specWidth = MeasureSpec.getSize(measureSpec);
        // Passing the spec's own size means the result is always that size. Under UNSPECIFIED this
        // may be 0.
        return resolveSize(specWidth, measureSpec);
    }

    public void drawGridLines(Canvas canvas, RectF graphBounds) {
        canvas.drawLine(graphBounds.left, graphBounds.bottom, graphBounds.right
                , graphBounds.bottom, linePaint);
    }

    /**
     * Draws some tick marks below the bars, and puts a label below those tick marks
     */
    public void drawTicksAndLabels(Canvas canvas, RectF graphBounds) {
        if (labels != null && labels.length > 0) {
            // Spreads the ticks over the width less one stroke, so the first and last ticks sit
            // half a stroke inside each edge. For example, width 301, stroke 1 and 4 labels give
            // spacing 100 and ticks at left + 0.5, 100.5, 200.5 and 300.5.
            float labelBarSpacing = (graphBounds.width() - getLineStrokeWidth()) / (labels.length - 1) ;
            float tickY    = graphBounds.bottom;
            // The label baseline sits below the tick by the text margin plus one text size, so the
            // text clears the tick.
            float textOriginY = tickY + getTickHeight() + getTextMargin() + getTextSize();
            float tickX    = graphBounds.left + getLinePaint().getStrokeWidth() / 2;
            float textOriginX = tickX;

            for (int index = 0; index < labels.length; index++) {
                canvas.drawText(labels[index], textOriginX - getTextPaint().measureText(labels[index]) / 2f, textOriginY, getTextPaint());
                canvas.drawLine(tickX, tickY, tickX, tickY + tickHeight, getLinePaint());
                textOriginX += labelBarSpacing;
                tickX += labelBarSpacing;
            }
        }
    }

    /**
     * Draw the bars
     *
     * @param canvas   - The canvas to draw them on
     * @param viewRect - The rect to draw them in, if the canvas doesn't provide the proper rect
     */
    public void drawBars(Canvas canvas, RectF viewRect) {
        drawBars(canvas, viewRect, viewRect.left, viewRect.right);
    }

    /**
     * Draw some bars within the canvas, the canvas's bounds are sufficient to determine left/right
     *
     * @param canvas      - The canvas to draw them on
     * @param viewRect    - The rect to draw them in (for vertical bounds), if the canvas doesn't provide the proper rect
     * @param clipLeft    - At what x-coordinate should the left edge of the clipping region lie?
     * @param clipRight   - ... the right edge?
     */
    public void drawBars(Canvas canvas, RectF viewRect, float clipLeft, float clipRight) {
        // Abort if the parameters are bad
        if (clipLeft >= clipRight
                || clipLeft < viewRect.left || clipLeft >= viewRect.right
                || clipRight <= viewRect.left || clipRight > viewRect.right) {
            // Returns without drawing when the clip range is empty or its ends lie outside
            // viewRect.
            return;
        }

        int numValues = getNumValues();
        if (numValues > 0) {
            float barWidthWithSpace = viewRect.width() / numValues;
            // For example, width 300 with 3 values gives slots 100 wide. clipLeft 150 at left 0
            // gives startIndex 1, and that bar is drawn from 150 to 200.
            int startIndex = (int) ((clipLeft - viewRect.left) / (float) barWidthWithSpace);
            float barLeft  = viewRect.left + startIndex * barWidthWithSpace;
            float barRight = barLeft + barWidthWithSpace;
            for (int index = startIndex; index < numValues; ++index) {
                // Draw the bar, clipped to the clipping region
                drawBar(canvas, viewRect, index,
                        barLeft > clipLeft ? barLeft : clipLeft,
                        barRight < clipRight ? barRight : clipRight);
                // Stops once a bar reaches past the clip range, since later bars lie further
                // right.
                if (barRight > clipRight)
                    break;
                barLeft = barRight;
                barRight += barWidthWithSpace;
            }
        }
    }

    /**
     * Draws one bar between the given x-limits, rising from the bottom of viewRect in proportion
     * to values[index] / maxValue.
     */
    public final void drawBar(Canvas canvas, RectF viewRect, int index, float barLeft, float barRight) {
        // We want to make sure that values that are less
        // than or equal to zero are not drawn, to be consistent with the fact that the axis
        // can only show values from 0 to the maximum value.  Otherwise, we'd just rely on
        // the fact that the row would appear to be above or right at the x-axis, which
        // might not be desirable.
        if (values[index] <= 0) {
            return;
        }

        // For example, bottom 200, height 200, value 5 and maxValue 10 give barTop 100. A value
        // equal to maxValue reaches the top of viewRect.
        float barTop     = viewRect.bottom - viewRect.height() * values[index] / maxValue;

        // Draw the outline of the bar and fill it in
        canvas.drawRect(barLeft, barTop, barRight, viewRect.bottom, getBarOutlinePaint(index));
        // The fill is drawn second, so it paints over the inner half of the outline stroke.
        canvas.drawRect(barLeft, barTop, barRight, viewRect.bottom, getBarFillPaint(index));
    }

    /**
     * Proper way to compute the size of this view
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = measureWidth(widthMeasureSpec);
        int desiredHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * This is where the size of the view is known
     */
    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // viewBounds must be set first, because updateGraphBounds derives the graph area from it.
        viewBounds.set(0, 0, newWidth, newHeight);
        updateGraphBounds();
    }

    /**
     * Draws the x-axis, the tick marks with their labels and then the bars
     * inside the graph bounds.
     * <p>
     * YOU ARE NOT EXPECTED (NOR FORCED) TO CALL THIS METHOD DIRECTLY!!!
     */
    @Override
    public void onDraw(Canvas canvas) {
        RectF viewRect = getGraphBounds();

        // Draw x-axis and then labels
        drawGridLines(canvas, viewRect);
        drawTicksAndLabels(canvas, viewRect);
        // Bars come last, so they cover the axis line along their bottom edge.
        drawBars(canvas, viewRect);
    }

    /**
     * Returns the width in pixels of the stroke of the line
     * used to draw the graph's axes and labels.  Defaults to 1.
     *
     * @return The width of the stroke in pixels
     */
    public float getLineStrokeWidth() {
        return lineStrokeWidth;
    }

    /**
     * Update the width of the stroke used to draw the graph's axes and labels.
     *
     * @param lineStrokeWidth - The new number of pixels the line should be wide.
     *                        Must be a positive non-zero number.
     */
    public void setLineStrokeWidth(float lineStrokeWidth) {
        // Equal values return early so no needless redraw is queued.
        if (this.lineStrokeWidth == lineStrokeWidth) {
            return;
        }

        this.lineStrokeWidth = lineStrokeWidth;
        getLinePaint().setStrokeWidth(lineStrokeWidth);
        // Redraw
        invalidate();
    }

    /**
     * Get the color of the line which draws the graph's axes and
     * labels.
     *
     * @return The color of the line as a packed ARGB
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * Update the color of the line which draws the graph's
     * axes and labels.
     *
     * @param lineColor - The packed ARGB color
     */
    public void setLineColor(int lineColor) {
        if (this.lineColor == lineColor) {
            return;
        }

        this.lineColor = lineColor;
        getLinePaint().setColor(lineColor);
        // Redraw
        invalidate();
    }

    /**
     * Return the color that is used to display the text labels for the axes.
     *
     * @return - The packed ARGB color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Update the color used to display the labels for the axes
     *
     * @param textColor - The new color as a packed ARGB
     */
    public void setTextColor(int textColor) {
        if (this.textColor == textColor) {
            return;
        }

        this.textColor = textColor;
        getTextPaint().setColor(textColor);
        // Redraw
        invalidate();
    }

    /**
     * Return the height of the text labels used for the x and y axes.
     *
     * @return - The height based on the mode and size of the text specified
     * in the layout or during construction
     */
    public float getTextSize() {
        return textSize == 0 ? getTextPaint().getTextSize() : textSize;
    }

    /**
     * Update the text size of the x/y axis labels
     * Does not redraw if the size hasn't changed.
     *
     * @param textSize - The new text size to display the axis labels
     */
    public void setTextSize(float textSize) {
        // 0 is ignored, so the stored size stays non-zero and getTextSize keeps returning it.
        if (this.textSize == textSize || textSize == 0) {
            return;
        }

        this.textSize = textSize;
        getTextPaint().setTextSize(this.textSize);
        // Recompute label spacing and redraw
        setGraphData(values, labels, maxValue);
    }

    /**
     * Return the number of pixels between a tick on the bottom axis and its label
     *
     * @return the number of pixels between a tick on the bottom axis and its label
     */
    public float getTextMargin() {
        return textMargin;
    }

    /**
     * Update the margin (distance pixels between the tick mark and label) used on the
     * tick labels.
     *
     * @param textMargin the desired margin in pixels
     */
    public void setTextMargin(float textMargin) {
        if (this.textMargin == textMargin) {
            return;
        }

        this.textMargin = textMargin;
        // Rerun some of the computations performed by setData in case the margin between the text and
        // ticks on the bottom affects spacing requirements
        setGraphData(values, labels, maxValue);
    }

    public float getTickHeight() {
        return tickHeight;
    }

    public void setTickHeight(float tickHeight) {
        if (this.tickHeight == tickHeight) {
            return;
        }

        this.tickHeight = tickHeight;
        // Recompute bottom padding and redraw so that the ticks refresh
        setGraphData(values, labels, maxValue);
    }


    /**
     * Return the padding between the top of this View (in pixels) and the top edge of the actual graph area.
     *
     * @return the number of pixels between the top of this View and the top edge of the graph
     */
    public float getGraphPaddingTop() {
        return graphPaddingTop;
    }

    /**
     * Set the padding between the top of this view and the top of the graph area.
     * This is useful to display elements that can not otherwise be constrained
     * in height, yet should still "fit" in the View bounds.  The pixels are allocated
     * to an area at the top of the View, but these do not contribute to x/y ranges.
     *
     * @param graphPaddingTop the padding of the top of the graph in pixels
     */
    public void setGraphPaddingTop(float graphPaddingTop) {
        if (this.graphPaddingTop == graphPaddingTop) {
            return;
        }

        this.graphPaddingTop = graphPaddingTop;
        // The top padding feeds graphBounds, so the bounds must be recomputed before redrawing.
        updateGraphBounds();
        // Redraw
        invalidate();
    }

    /**
     * Return the padding between the bottom of this View (in pixels) and the bottom edge of the actual graph area.
     *
     * @return the number of pixels between the bottom of this View and the bottom edge of the graph
     */
    public float getGraphPaddingBottom() {
        return graphPaddingBottom;
    }


    /**
     * This rect describes the area of this view that is actually used for the graph.
     * It is the rectangle (0, 0, width, height) reduced by the label overhangs
     * on the left and right and by the top and bottom graph paddings.
     *
     * @return The bounding rect for the graph, WITHIN this view
     */
    public RectF getGraphBounds() {
        return graphBounds;
    }

    /**
     * Recomputes the graph area from the view bounds, the label overhangs and the paddings.
     * This does not trigger a redraw.
     */
    public final void updateGraphBounds() {
        // For example, a 400x300 view with overhangs 10 and 12 and paddings 0 and 20 gives (10, 0,
        // 388, 280).
        graphBounds.set(
                viewBounds.left + leftLabelOverhang,
                viewBounds.top + getGraphPaddingTop(),
                viewBounds.right - rightLabelOverhang,
                viewBounds.bottom - getGraphPaddingBottom());
    }

    /**
     * Returns the number of values displayed in this graph
     *
     * @return The number of values which this graph shows
     */
    public int getNumValues() {
        if (values != null) {
            return values.length;
        }
        // No values
        return 0;
    }

    /**
     * Update the graph, such as if data changes.
     * The invalidate() call happens in here, so this is the way to update the graph when shared data changes.
     *
     * @param values   - float array with the values for each bar
     * @param labels   - the labels for each bar
     * @param maxValue - the max value or 0 to automatically compute it
     */
    public void setGraphData(float[] values, String[] labels, float maxValue) {
        // The array is kept by reference, not copied, so later changes to it show on the next
        // draw.
        this.values = values;
        this.maxValue = maxValue;
        if (maxValue == 0) {
            if (values == null || values.length == 0) {
                // With no values, 1 keeps the scale division in drawBar away from zero.
                this.maxValue = 1;
            } else {
                // Sorts a copy, so the caller's array keeps its order. For example, {3, 8, 5}
                // gives maxValue 8.
                final float[] sortedValues = Arrays.copyOf(values, values.length);
                Arrays.sort(sortedValues);
                this.maxValue = sortedValues[sortedValues.length - 1];
            }
        }

        this.labels = labels;


        // Bottom space is at least one text size whenever labels are set, even if every measured
        // label is shorter.
        float maxTextHeight = labels == null ? 0 : getTextSize();

        for (int index = 0; labels != null && index < labels.length; ++index) {
            // Measure the label bounds
            textPaint.getTextBounds(labels[index], 0, labels[index].length(), textBounds);

            if (textBounds.height() > maxTextHeight) {
                maxTextHeight = textBounds.height();
            }

            // Half of the first and last label widths are reserved at the sides, so labels centred
            // on the edge ticks fit inside the view. When labels is null both overhangs keep their
            // earlier values.
            if (index == 0) {
                leftLabelOverhang = textBounds.width() / 2f;
            }
            if (index == labels.length - 1) {
                rightLabelOverhang = textBounds.width() / 2f;
            }
        }
        // Pre-compute the graph padding based on the label space requested and the labels
        graphPaddingBottom = tickHeight + maxTextHeight + textMargin;

        // Redraw
        updateGraphBounds();
        invalidate();
    }


    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public Paint barFillPaint;

    /**
     * Returns the paint used to fill the bars
     *
     * @return current fill paint
     */
    public Paint getBarFillPaint() {
        return barFillPaint;
    }

    /**
     * index is ignored, so every bar shares one fill paint.
     */
    public Paint getBarFillPaint(int index) {
        return getBarFillPaint();
    }

    /**
     * index is ignored, so bar outlines use the axis line paint.
     */
    public Paint getBarOutlinePaint(int index) {
        return getLinePaint();
    }
}
