/*
 * Builds the request body for a map query over fixed bounds. The outer class wraps one
 * MapDataFixedZoom object whose fields form the JSON sent to the service. Its constructor splits
 * the bounds into northeast and southwest coordinates and copies the screen size. It also picks
 * which filter set to serialize, and attaches an mfhs request only for an active session with a
 * stored home charger device.
 */
package com.dradaza.network.mapcache.mapdata;

import androidx.annotation.NonNull;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.Versions;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Since;

import java.util.Objects;

/**
 * Class that encapsulates the parameters sent to the map data service
 */

public class MapDataFixedZoomRequestParams
{
	// This is part of what gets sent to the service.
	private final MapDataFixedZoom mapData;


	/**
	 * The caller's mapMovedByUser flag is stored as allowMapCentering on the nested object.
	 */
	public MapDataFixedZoomRequestParams(boolean mapMovedByUser, @NonNull LatLngBounds boundsForRequest,
			@NonNull Dimens screenResolution, boolean applySavedWaitlistFilter)
	{
		mapData = new MapDataFixedZoom(mapMovedByUser, boundsForRequest, screenResolution, applySavedWaitlistFilter);
	}

	/**
	 * A class used for setting the parameters of a map query for the given map bounds.
	 */
	public static class MapDataFixedZoom
	{
		//Used for wait list call
		@Since(Versions.WAITLIST_VERSION)
		final boolean waitlist = true;

		final boolean allowMapCentering;
		final double neLat;
		final double neLon;
		final double swLat;
		final double swLon;
		final int screenWidth;
		final int screenHeight;
		final JsonElement filter;

		/**
		 * Stays null unless the session check in the constructor passes, so by Gson's default it
		 * is not written. Gson also drops it when configured below Versions.MFHS_VERSION.
		 */
		@Since(Versions.MFHS_VERSION)
		MFHS.Request mfhs;

		public MapDataFixedZoom(boolean allowMapCentering, @NonNull LatLngBounds boundsForRequest,
				@NonNull Dimens screenResolution, boolean applySavedWaitlistFilter)
		{
			this.allowMapCentering = allowMapCentering;
			LatLng northeast = boundsForRequest.northeast;
			this.neLat = northeast.latitude;
			this.neLon = northeast.longitude;
			LatLng southwest = boundsForRequest.southwest;
			this.swLat = southwest.latitude;
			this.swLon = southwest.longitude;
			this.screenWidth = screenResolution.w;
			this.screenHeight = screenResolution.h;
			// When true, this sends the filters of saved waitlists instead of the general
			// FiltersSerializer.serialize() output.
			if(applySavedWaitlistFilter){
				this.filter = FiltersSerializer.getFiltersForSavedWaitlists();
			} else {
				this.filter = FiltersSerializer.serialize();
			}
			if (CPNetwork.instance.sessionDetails() != null &&
					CPNetwork.instance.sessionDetails().hasActiveSession() &&
					SharedPrefs.getHomeChargerDeviceId() != null &&
					!Objects.equals(SharedPrefs.getHomeChargerDeviceId(), "-1")) {
				mfhs = new MFHS.Request();
			}
		}

	}
}
