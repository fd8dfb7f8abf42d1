/*
 * Fits the map camera of its MapLayoutListener to that listener's bounds with 25 px padding, then
 * logs the bound waitlist name; it is posted once both layout and map load are done.
 */
package com.cp.ui.activity.waitlist;

import com.cp.util.log.Log;
import com.google.android.gms.maps.CameraUpdateFactory;

public class CameraMoveRunnable implements Runnable
{
	public final MapLayoutListener listener;

	public CameraMoveRunnable(MapLayoutListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.map.moveCamera(CameraUpdateFactory.newLatLngBounds(listener.bounds, 25));
		Log.d(WaitListItemViewHolder.getLogTag(), "Camera moved after layout load for:" + listener.viewHolder.data.waitlistName);
	}
}
