// Stands in for play-services-maps' UiSettings (a Google Play services delegate, absent under Robolectric).
package com.google.android.gms.maps;

public final class UiSettings
{
	private boolean scroll = true, zoom = true, rotate = true, tilt = true;

	UiSettings()
	{
	}

	public void setAllGesturesEnabled(boolean enabled)
	{
		scroll = zoom = rotate = tilt = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled)
	{
		scroll = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled)
	{
		zoom = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled)
	{
		rotate = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled)
	{
		tilt = enabled;
	}

	/**
	 * These four setters keep nothing, so unlike the real class their settings cannot be read
	 * back.
	 */
	public void setCompassEnabled(boolean enabled)
	{
	}

	public void setIndoorLevelPickerEnabled(boolean enabled)
	{
	}

	public void setMapToolbarEnabled(boolean enabled)
	{
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
	}

	public boolean isScrollGesturesEnabled()
	{
		return scroll;
	}
}
