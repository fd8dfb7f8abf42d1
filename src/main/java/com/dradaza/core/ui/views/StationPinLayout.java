package com.dradaza.core.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.dradaza.core.R;
import com.dradaza.core.util.AndroidUtil;

/**
 * Compound view that inflates station_pin_layout into itself. Every constructor ends in initViews
 * so both image views are set before bind.
 */
public class StationPinLayout extends RelativeLayout {

	public ImageView stationPin;
	public ImageView badgeIcon;
	private int badgeMarginLeft, badgeMarginTop, badgeMarginRight, badgeMarginBottom;
	
	public StationPinLayout(Context context) {
		super(context);
		initViews();
	}

	public StationPinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public StationPinLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Final because the constructors call it, and an override would run before subclass fields are
	 * initialised.
	 */
	public final void initViews() {
		View.inflate(getContext(), R.layout.station_pin_layout, this);
		badgeIcon = (ImageView) findViewById(R.id.badgeIcon);
		stationPin = (ImageView) findViewById(R.id.stationPin);
		RelativeLayout.LayoutParams badgeIconLayoutParams = (LayoutParams) badgeIcon.getLayoutParams();
		badgeMarginLeft = badgeIconLayoutParams.leftMargin;
		badgeMarginTop = badgeIconLayoutParams.topMargin;
		badgeMarginRight = badgeIconLayoutParams.rightMargin;
		badgeMarginBottom = badgeIconLayoutParams.bottomMargin;
	}
	
	/**
	 * Use this method if you don't need an iconDescription
	 */
	public void bind(@DrawableRes int pinDrawable, @DrawableRes int badgeIconId, boolean showBadge, boolean displayCpeWelcomeData) {
		// An empty description leaves the current content description unchanged.
		this.bind(pinDrawable, badgeIconId, "", showBadge, displayCpeWelcomeData);
	}

	/**
	 * Use this method, and provide iconDescription, for accessibility
	 * @param pinDrawable - main pin image
	 * @param badgeIconId - icon to be overlaid on top of the main pin
	 * @param iconDescription - description that will be spoken when clicking the pin
	 * @param showBadge - whether to show the overlaid icon
	 * @param displayCpeWelcomeData - whether to shift the overlaid icon towards the top right corner
	 */
	public void bind(@DrawableRes int pinDrawable, @DrawableRes int badgeIconId, String iconDescription, boolean showBadge, boolean displayCpeWelcomeData) {
		stationPin.setImageResource(pinDrawable);
		stationPin.setVisibility(View.VISIBLE);
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		if (showBadge) {
			badgeIcon.setImageResource(badgeIconId);
			if(displayCpeWelcomeData) {
				// The shifted margins are set here; otherwise the layout's own margins are
				// restored below. Casting truncates, e.g. -7 dp at
				// density 2.75 is -19.25, which becomes -19 px.
				RelativeLayout.LayoutParams badgeIconLayoutParams = (LayoutParams) badgeIcon.getLayoutParams();
				badgeIconLayoutParams.setMargins(0, (int) AndroidUtil.dpToPixels(-3), (int) AndroidUtil.dpToPixels(-7), 0);
				badgeIcon.setLayoutParams(badgeIconLayoutParams);
			} else {
				RelativeLayout.LayoutParams badgeIconLayoutParams = (LayoutParams) badgeIcon.getLayoutParams();
				badgeIconLayoutParams.setMargins(badgeMarginLeft, badgeMarginTop, badgeMarginRight, badgeMarginBottom);
				badgeIcon.setLayoutParams(badgeIconLayoutParams);
			}
			badgeIcon.setVisibility(View.VISIBLE);
		} else {
			badgeIcon.setVisibility(View.GONE);
		}
		// The content description is set whenever a description is given.
		if (!TextUtils.isEmpty(iconDescription)) {
			setContentDescription(iconDescription);
		}
	}
}
