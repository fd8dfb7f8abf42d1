/*
 * Narrows the untyped bind of the header/footer base to ChargingSession, so the charging-detail
 * header and footer only implement a typed bind.
 */
package com.dradaza.stationdetaillib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dradaza.core.data.map.ChargingSession;

public abstract class ChargingDetailsHeaderFooterView extends HeaderFooterView
{
	public ChargingDetailsHeaderFooterView(Context context)
	{
		super(context);
	}

	public ChargingDetailsHeaderFooterView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChargingDetailsHeaderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ChargingDetailsHeaderFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void bind(Object data)
	{
		// Any other type, and null (instanceof is false for null), is ignored and the view stays
		// as it was.
		if (data instanceof ChargingSession)
			bind((ChargingSession) data);
	}

	/**
	 * bind(Object) reaches this only with a non-null session, but it is public, so callers may
	 * also pass one directly.
	 */
	public abstract void bind(ChargingSession session);
}
