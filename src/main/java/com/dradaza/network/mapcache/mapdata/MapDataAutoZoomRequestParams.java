/*
 * Builds the request body for an auto-zoom map query. The outer class wraps one MapDataAutoZoom
 * object whose fields form the JSON sent to the service. The nested constructor copies the anchor
 * point and the screen size, serializes the current filters, and attaches an mfhs request only for
 * an active session with a stored home charger device.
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
import com.google.gson.JsonElement;
import com.google.gson.annotations.Since;

import java.util.Objects;

/**
 * Class that encapsulates the parameters sent to the map data service
 */

public class MapDataAutoZoomRequestParams
{
	// This is part of what gets sent to the service.
	private final MapDataAutoZoom mapData;


	public MapDataAutoZoomRequestParams(boolean allowMapMove, @NonNull LatLng closestSpotLatLng,
			@NonNull Dimens screenResolution)
	{
		mapData = new MapDataAutoZoom(allowMapMove, closestSpotLatLng, screenResolution);
	}

	/**
	 * A class used for setting the parameters of a map query around a given location.
	 */
	public static class MapDataAutoZoom
	{

		final JsonElement filter;
		final boolean allowMapCentering;
		/**
		 * Gson leaves this always-true flag out when it is configured with a version below
		 * Versions.WAITLIST_VERSION.
		 */
		@Since(Versions.WAITLIST_VERSION)
		final boolean waitlist = true;

		@Since(Versions.MFHS_VERSION)
		MFHS.Request mfhs;
		/**
		 * Always sent as 300; nothing in the constructor changes it.
		 */
		final int initialMapSizeForAutoZoom = 300;
		final double lat;
		final double lon;
		final int screenWidth;
		final int screenHeight;

		public MapDataAutoZoom(boolean allowMapMove, @NonNull LatLng closestSpotLatLng,
				@NonNull Dimens screenResolution)
		{
			allowMapCentering = allowMapMove;
			lat = closestSpotLatLng.latitude;
			lon = closestSpotLatLng.longitude;
			screenWidth = screenResolution.w;
			screenHeight = screenResolution.h;
			filter = FiltersSerializer.serialize();

			// mfhs stays null unless a session is active and the saved home charger device id is
			// neither null nor "-1"; for example, a stored id of "-1" leaves it null.
			if (CPNetwork.instance.sessionDetails() != null &&
					CPNetwork.instance.sessionDetails().hasActiveSession() &&
					SharedPrefs.getHomeChargerDeviceId() != null &&
					!Objects.equals(SharedPrefs.getHomeChargerDeviceId(), "-1")) {
				mfhs = new MFHS.Request();
			}
		}

	}
}
