/*
 * Shows when a station was last used, as a relative date under a last-used label, and ends with a
 * divider it adds itself. Each bind first removes the children it added on the previous bind,
 * counted in addedViewCount, then adds a new divider.
 */
package com.dradaza.stationdetaillib.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.stationdetaillib.R;
import com.rallarix.common.ExpandableLabel;

public class LastChargedView extends LinearLayout
{
	public ExpandableLabel lastUsedLabel;
	/**
	 * Number of trailing children the last bind appended; the next bind removes that many from the
	 * end before adding again.
	 */
	public int addedViewCount = 0;

	public LastChargedView(Context context)
	{
		super(context);
	}

	public LastChargedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LastChargedView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public final void applyMargins(boolean applyLastChildMargin, View... views)
	{
		int leftMargin = (int) getResources().getDimension(R.dimen.content_margin_4x_and_half);
		int defaultMargin = (int) getResources().getDimension(R.dimen.content_margin_half);
		int bottomMargin = (int) getResources().getDimension(R.dimen.content_margin);

		for (int i = 0; i < views.length; i++)
		{
			int margin;
			// The bottom margin goes only to the last view, and only when that view is at an odd
			// index and applyLastChildMargin is true. For example, with two views and true, index
			// 0 gets the half margin and index 1 the full one.
			if (i % 2 == 0 || i != views.length - 1 || !applyLastChildMargin)
				margin = defaultMargin;
			else
				margin = bottomMargin;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) views[i].getLayoutParams();
			params.setMargins(leftMargin, 0, 0, margin);

		}
	}

	public void bind(StationDetails stationDetails)
	{
		Context context = getContext();
		String sessionInfo = context.getString(R.string.last_used);

		if (addedViewCount > 0)
		{
			removeViews(getChildCount() - addedViewCount, addedViewCount);
			addedViewCount = 0;
		}

		TextView vehicleView = findViewById(R.id.TextView_vehicle);
		TextView timestampView = findViewById(R.id.TextView_timestamp);
		applyMargins(true, vehicleView, timestampView);
		// An empty date gives 0, and any non-positive millisecond value leaves the timestamp
		// blank.
		long lastChargedMillis = TextUtils.isEmpty(stationDetails.lastChargedDate) ? 0 : TimeUtil.StringDateToMillis(stationDetails.lastChargedDate);
		timestampView.setText(lastChargedMillis > 0 ? TimeUtil.getRelativeDateString(lastChargedMillis) : "");

		lastUsedLabel.bind(sessionInfo, R.drawable.ic_station_car);


		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.horizontal_divider, this, true);
		addedViewCount++;
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		lastUsedLabel = findViewById(R.id.lastUsedLabel);
	}
}
