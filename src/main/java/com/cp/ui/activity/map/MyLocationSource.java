package com.cp.ui.activity.map;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.LocationSource;

/**
 * Location source of the map's my-location layer. The map activity feeds it the fixes it gets
 * from ContinuousLocation; the map receives them while it has activated this source.
 */
public class MyLocationSource implements LocationSource
{
	private OnLocationChangedListener listener;
	private Location lastLocation;

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener)
	{
		listener = onLocationChangedListener;
		// The map gets the last fix at once instead of waiting for the next update.
		if (lastLocation != null)
		{
			listener.onLocationChanged(lastLocation);
		}
	}

	@Override
	public void deactivate()
	{
		listener = null;
	}

	@Nullable
	public Location getLastLocation()
	{
		return lastLocation;
	}

	public void onLocationChanged(Location location)
	{
		lastLocation = location;
		if (listener != null)
		{
			listener.onLocationChanged(location);
		}
	}
}
