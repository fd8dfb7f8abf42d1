// Stands in for play-services-maps' BitmapDescriptorFactory, which needs Google Play services (absent under
// Robolectric): the descriptor wraps the bitmap or the resource id itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory
{
	private BitmapDescriptorFactory()
	{
	}

	public static BitmapDescriptor fromBitmap(Bitmap image)
	{
		return new BitmapDescriptor(ObjectWrapper.wrap(image));
	}

	public static BitmapDescriptor fromResource(int resourceId)
	{
		return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
	}
}
