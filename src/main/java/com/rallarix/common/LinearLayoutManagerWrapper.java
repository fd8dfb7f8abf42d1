/*
 * Extends LinearLayoutManager so that scrolling on each axis can be switched off at runtime. Any
 * IndexOutOfBoundsException or NullPointerException thrown while laying out children is caught and
 * reported to analytics under the tag passed to the constructor.
 */
package com.rallarix.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;

/**
 * Just a thin wrapper around LinearLayoutManager that allows customized scrolling
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

	/**
	 * Both flags start true, so the wrapper scrolls like the base class until a setter turns an
	 * axis off.
	 */
	public boolean horizontalScrollEnabled = true;
	public boolean verticalScrollEnabled = true;
	public String analyticsTag;

	public LinearLayoutManagerWrapper(Context context, String analyticsTag) {
		super(context);
		this.analyticsTag = analyticsTag;
	}

	public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout, String analyticsTag) {
		super(context, orientation, reverseLayout);
		this.analyticsTag = analyticsTag;
	}

	public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, String analyticsTag) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.analyticsTag = analyticsTag;
	}


	@Override
	public boolean canScrollHorizontally() {
		// Both the flag and the base class must allow it, so a vertical manager still reports
		// false here even with the flag left true.
		return horizontalScrollEnabled && super.canScrollHorizontally();
	}

	@Override
	public boolean canScrollVertically() {
		return verticalScrollEnabled && super.canScrollVertically();
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			AnalyticsWrapper.mMainInstance.trackRecycleViewException("Inconsistency Data",analyticsTag);
		}
	}

	public void setHorizontalScrollEnabled(boolean enabled) {
		horizontalScrollEnabled = enabled;
	}

	public void setVerticalScrollEnabled(boolean enabled) {
		verticalScrollEnabled = enabled;
	}

}
