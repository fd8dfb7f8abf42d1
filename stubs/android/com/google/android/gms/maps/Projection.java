// Stands in for play-services-maps' Projection (a Google Play services delegate, absent under Robolectric): the
// Web Mercator projection of the GoogleMap stand-in's camera onto its view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection
{
	private final GoogleMap map;

	Projection(GoogleMap map)
	{
		this.map = map;
	}

	public Point toScreenLocation(LatLng location)
	{
		double scale = GoogleMap.worldSize(map.zoom);
		double x = (GoogleMap.x(location.longitude) - GoogleMap.x(map.center.longitude)) * scale + map.width() / 2.0;
		double y = (GoogleMap.y(location.latitude) - GoogleMap.y(map.center.latitude)) * scale + map.height() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point)
	{
		double scale = GoogleMap.worldSize(map.zoom);
		double x = GoogleMap.x(map.center.longitude) + (point.x - map.width() / 2.0) / scale;
		double y = GoogleMap.y(map.center.latitude) + (point.y - map.height() / 2.0) / scale;
		return new LatLng(GoogleMap.latitude(y), x * 360 - 180);
	}

	public VisibleRegion getVisibleRegion()
	{
		// The corners assume no tilt or bearing, so the region is always the view's plain
		// rectangle, never the trapezoid that a tilted real map gives.
		LatLng nearLeft = fromScreenLocation(new Point(0, map.height()));
		LatLng nearRight = fromScreenLocation(new Point(map.width(), map.height()));
		LatLng farLeft = fromScreenLocation(new Point(0, 0));
		LatLng farRight = fromScreenLocation(new Point(map.width(), 0));
		return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
	}
}
