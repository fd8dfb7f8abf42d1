// Stands in for play-services-maps' CameraUpdate (made by Google Play services, absent under Robolectric): a camera
// move that the GoogleMap stand-in applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate
{
	final LatLng target;
	final float zoom; // NaN: keep the zoom
	final LatLngBounds bounds;
	final int width, height, padding; // 0 width: the map's own size

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding)
	{
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
		this.padding = padding;
	}
}
