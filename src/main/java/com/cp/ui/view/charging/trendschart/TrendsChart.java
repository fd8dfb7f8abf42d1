/*
 * Hosts a background view and a bar list view inflated from one layout, and keeps the two in step.
 * Each data or mode update goes to the background first; the maximum grid line value it then
 * reports, plus the grid line start x for new data, is passed on to the list view. Measuring sets
 * the height to half the width unless the parent fixes it.
 */
package com.cp.ui.view.charging.trendschart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.charging.MonthlyChargingTrend;
import com.dradaza.core.data.charging.TrendMode;
import com.coulombtech.R;

import java.util.List;

/**
 * A custom view class that wraps around two separate custom views:
 * TrendsChartBackground and TrendsChartRecyclerView. This container view
 * helps enforce their dependency on each other.
 */
public class TrendsChart extends FrameLayout {

    public TrendsChartBackground background;
    public TrendsChartRecyclerView recyclerView;

    public TrendsChart(Context context) {
        super(context);
        initView(context);
    }

    public TrendsChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrendsChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this, so both child fields are set before setData() or setMode() can
     * use them; the layout is attached with this view as its parent.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.trends_chart, this, true);

        background = findViewById(R.id.TrendsChartBackground);
        recyclerView = findViewById(R.id.TrendsChartRecyclerView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Force aspect ratio of view. In this case, we want to be 1:2 (height is half of width)
        // unless the height is given exactly.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 800 gives 400; an AT_MOST limit of 300 then yields 300, while an
        // UNSPECIFIED mode keeps 400.
        int maxHeight = (int)(widthSize / 2.0f);
        int heightSize = maxHeight;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSpecSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(maxHeight, heightSpecSize);
        }

        // Both specs become AT_MOST, so children may size themselves smaller than the chosen box
        // but not larger.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);

        // Force aspect ratio on the children as well.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }

        // The width spec's size is used whatever its mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setData(@Nullable List<MonthlyChargingTrend> data, @NonNull TrendMode mode) {
        // The background must take the new data first, since the grid line values read next come
        // from it.
        background.setData(data, mode);
        int maxGridLineValue = background.getMaxGridLineValue(mode);

        int gridLineStartX = (int)background.getGridLineStartX();

        recyclerView.setData(data, mode, maxGridLineValue, gridLineStartX);
    }

    public void setMode(@NonNull TrendMode mode) {
        // As in setData(), the background is updated before its maximum grid line value is read
        // for the list view.
        background.setMode(mode);
        int maxGridLineValue = background.getMaxGridLineValue(mode);
        recyclerView.setMode(mode, maxGridLineValue);
    }
}
