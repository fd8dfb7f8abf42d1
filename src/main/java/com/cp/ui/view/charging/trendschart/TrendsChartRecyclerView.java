/*
 * Horizontal list backed by a TrendsChartAdapter, which receives the trends, the mode and the grid
 * size. setData moves the list right by the space left of the grid, using its left margin.
 * onSizeChanged removes the top and bottom label strips from the height, so the adapter sizes
 * items against the grid area only.
 */
package com.cp.ui.view.charging.trendschart;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.charging.MonthlyChargingTrend;
import com.dradaza.core.data.charging.TrendMode;
import com.coulombtech.R;
import com.rallarix.common.LinearLayoutManagerWrapper;

import java.util.List;

public class TrendsChartRecyclerView extends RecyclerView {

	private final TrendsChartAdapter adapter = new TrendsChartAdapter();

	public TrendsChartRecyclerView(Context context) {
		super(context);
		init(context);
	}

	public TrendsChartRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TrendsChartRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setHasFixedSize(true);
		LinearLayoutManager layoutManager =
				new LinearLayoutManagerWrapper(context, HORIZONTAL, false, getClass().getSimpleName());
		// Stacking from the end pins the last items to the right edge and starts the list scrolled
		// to its end.
		layoutManager.setStackFromEnd(true);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Width is the offered size minus the left margin, ignoring the spec mode; e.g. 1080
		// offered with a 120 margin measures 960.
		MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		width -= layoutParams.leftMargin;

		setMeasuredDimension(width, height);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		Resources resources = getResources();
		// These are the same dimensions the background subtracts, so the adapter's height matches
		// its grid area.
		height -= resources.getDimensionPixelSize(R.dimen.trend_unit_label_height);
		height -= resources.getDimensionPixelSize(R.dimen.trend_month_year_label_height);

		adapter.setGridDimensions(width, height);
	}

	public void setData(List<MonthlyChargingTrend> trends, TrendMode mode, int gridHeight, int spaceLeftOfGrid) {
		ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		// Resetting the params requests a new layout, in which onMeasure subtracts this margin.
		layoutParams.leftMargin = spaceLeftOfGrid;
		setLayoutParams(layoutParams);

		adapter.setData(trends, mode, gridHeight);
	}

	public void setMode(TrendMode mode, int maxGridLineValue) {
		adapter.setMode(mode, maxGridLineValue);
	}
}
