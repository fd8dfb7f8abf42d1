/*
 * Describes the map-data response body, which holds blobs, favourites, stations, bounds, an error
 * text, and version-gated mfhs and waitlist parts, all under one mapData object.
 */
package com.dradaza.network.mapcache.mapdata;

import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.Bounds;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.core.data.map.MySpot;
import com.dradaza.core.data.map.Station;
import com.dradaza.network.base.Versions;
import com.dradaza.network.data.waitlist.Waitlist;
import com.google.gson.annotations.Since;

import java.util.List;

// The format for the map data response body
public class MapDataResponse
{
	public MapDataResponse.MapData mapData;

	public MapDataResponse()
	{
		// Starting with an empty MapData means a fresh instance has null lists rather than a null
		// mapData.
		this.mapData = new MapDataResponse.MapData();
	}

	public static class MapData
	{

		public List<Blob> blobs;
		public List<MySpot> favorites;
		public List<Station> stations;
		public Bounds bounds;
		public String error;
		@Since(Versions.MFHS_VERSION)
		public MFHS.Response mfhs;
		@Since(Versions.WAITLIST_VERSION)
		public Waitlist waitlist;
	}

}
