/*
 * Request body for listing saved spots: one Place object holding the caller's position, two fixed
 * counts and the serialized current filters.
 */
package com.dradaza.network.mapcache.myspots;

import android.location.Location;

import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.gson.JsonElement;

public class MySpotsRequestParams
{
	private Place place;

	public MySpotsRequestParams(Location location)
	{
		this.place = new Place(location);
	}

	public static class Place
	{
		public final Double lat;
		public final Double lon;
		public final int listPlaceCount;
		public final int listPlacePageSize;
		public final JsonElement filter;

		public Place(Location location)
		{
			// A null location leaves both lat and lon null instead of throwing.
			this.lat = (location == null) ? null : Double.valueOf(location.getLatitude());
			this.lon = (location == null) ? null : Double.valueOf(location.getLongitude());
			// These counts are fixed at 25 and 20 for every request.
			this.listPlaceCount = 25;
			this.listPlacePageSize = 20;
			this.filter = FiltersSerializer.serialize();
		}
	}
}
