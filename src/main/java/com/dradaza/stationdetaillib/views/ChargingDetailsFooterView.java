/*
 * Shows a charging session's short address in a footer and passes taps on it to the library's
 * utility object. bind sets the text and a fresh click listener each time. The text view is looked
 * up in onFinishInflate, so bind must run after inflation.
 */
package com.dradaza.stationdetaillib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;

public class ChargingDetailsFooterView extends ChargingDetailsHeaderFooterView
{

	public TextView shortAddressView;

	public ChargingDetailsFooterView(Context context)
	{
		super(context);
	}

	public ChargingDetailsFooterView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChargingDetailsFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ChargingDetailsFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void bind(ChargingSession session)
	{
		CharSequence shortAddress = session.getShortAddressDisplayText(false);

		shortAddressView.setText(shortAddress);

		// Each bind replaces the previous listener, so a tap always reports the session from the
		// latest bind.
		shortAddressView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The singleton and its utility are checked when the tap happens, not at bind
				// time, so a tap made while either is null does nothing.
				if (StationDetailLib.getInstance() != null
						&& StationDetailLib.getInstance().getUtility() != null && session != null)
					StationDetailLib.getInstance().getUtility().onStationAddressClickFromFooterView(session);
			}
		});
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		shortAddressView = findViewById(R.id.TextView_shortAddress);
	}
}
