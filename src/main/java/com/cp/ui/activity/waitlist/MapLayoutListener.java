/*
 * One-shot global-layout listener that is half of a two-event handshake before a waitlist row's
 * map camera is fitted to a region. On the first layout it unregisters itself and sets its
 * layoutReady flag, and if cameraPending is already set it posts a CameraMoveRunnable. The flags
 * are one-element arrays shared with the holder that created the listener, so writes are visible
 * on both sides.
 */
package com.cp.ui.activity.waitlist;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.cp.util.log.Log;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final WaitListItemViewHolder viewHolder;
	public final boolean[] layoutReady;
	public final boolean[] cameraPending;
	public final GoogleMap map;
	public final LatLngBounds bounds;

	public MapLayoutListener(WaitListItemViewHolder viewHolder, boolean[] layoutReady, boolean[] cameraPending, GoogleMap map, LatLngBounds bounds)
	{
		this.viewHolder = viewHolder;
		this.layoutReady = layoutReady;
		this.cameraPending = cameraPending;
		this.map = map;
		this.bounds = bounds;
	}

	@Override
	public void onGlobalLayout()
	{
		Log.d(WaitListItemViewHolder.getLogTag(), "OnGlobalLayout called for:" + viewHolder.data.waitlistName);
		// Removed before anything else so later layout passes of the same map view do not move the
		// camera again.
		viewHolder.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		layoutReady[0] = true;
		if (cameraPending[0])
		{
			/*
			 * Post the camera move so it runs after the current layout pass.
			 * */
			new Handler().post(new CameraMoveRunnable(this));
		}
	}
}
