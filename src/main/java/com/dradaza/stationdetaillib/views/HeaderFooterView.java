/*
 * Base LinearLayout for header and footer rows. It passes the four standard view constructors
 * straight to LinearLayout and requires each subclass to take its data through one untyped bind
 * method.
 */
package com.dradaza.stationdetaillib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class HeaderFooterView extends LinearLayout
{
	public HeaderFooterView(Context context)
	{
		super(context);
	}

	public HeaderFooterView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HeaderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * LinearLayout's four-argument constructor exists only from API 21, hence the TargetApi mark.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HeaderFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public abstract void bind(Object data);
}
