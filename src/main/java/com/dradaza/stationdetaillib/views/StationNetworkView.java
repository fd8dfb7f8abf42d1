/*
 * Builds a horizontal row in code, with a square logo image and a name label, and fills it from a
 * station's network through bind. bind stores the network in a field that the row's click listener
 * reads when tapped. A tap therefore reaches the listener only after bind has found a network and
 * a listener has been set. The logo is loaded with Picasso from the URL that StationUtil derives
 * from the network's logo URL.
 */
package com.dradaza.stationdetaillib.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationNetwork;
import com.dradaza.core.util.StationUtil;
import com.dradaza.stationdetaillib.R;
import com.squareup.picasso.Picasso;

/**
 * The network section of the station details: the network's logo and display name. A tap on it is
 * passed to the EventListener with the station's network.
 */
public class StationNetworkView extends LinearLayout
{
	public interface EventListener
	{
		void onStationNetworkClicked(StationNetwork network);
	}

	public ImageView networkLogoView;
	public TextView networkNameView;

	private EventListener eventListener;
	/**
	 * The network from the last bind, or null; the click listener reads it at tap time.
	 */
	private StationNetwork network;

	public StationNetworkView(Context context)
	{
		super(context);
		// Every constructor ends in initView, so the child views exist however the view is
		// inflated.
		initView(context);
	}

	public StationNetworkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public StationNetworkView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The dimension is truncated to whole pixels and used three ways: as padding on all sides,
		// as the gap before the name, and as the base of the logo size.
		int margin = (int) getResources().getDimension(R.dimen.content_margin);
		setPadding(margin, margin, margin, margin);

		networkLogoView = new ImageView(context);
		networkLogoView.setAdjustViewBounds(true);
		// The logo is a square four margins wide, e.g. a 16 px margin gives a 64 by 64 logo.
		int logoSize = margin * 4;
		addView(networkLogoView, new LayoutParams(logoSize, logoSize));

		networkNameView = new TextView(context);
		// Zero width with weight 1 gives the name all the width left after the logo, the gap and
		// the padding.
		LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		nameParams.setMarginStart(margin);
		addView(networkNameView, nameParams);

		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Nothing happens on a tap before setEventListener has been called, or when the
				// bound station has no network.
				if (eventListener != null && network != null)
					eventListener.onStationNetworkClicked(network);
			}
		});
	}

	public void setEventListener(EventListener eventListener)
	{
		this.eventListener = eventListener;
	}

	/**
	 * A station without a network hides the section.
	 */
	public void bind(StationDetails stationDetails)
	{
		// The network is stored before the null check, so a station without a network also clears
		// the previous one and disables taps.
		network = stationDetails.network;
		if (network == null)
		{
			setVisibility(GONE);
			return;
		}

		// Restores visibility in case an earlier bind with no network hid the row.
		setVisibility(VISIBLE);
		// Falls back to name when displayName is null or empty.
		networkNameView.setText(TextUtils.isEmpty(network.displayName) ? network.name : network.displayName);

		String logoUrl = StationUtil.getDensityNetworkLogoUrl(network.logoUrl);
		if (TextUtils.isEmpty(logoUrl))
		{
			// Only the logo is hidden; because of its weight, the name then takes the freed width.
			networkLogoView.setVisibility(GONE);
		}
		else
		{
			networkLogoView.setVisibility(VISIBLE);
			Picasso.with(getContext()).load(logoUrl).into(networkLogoView);
		}
	}
}
