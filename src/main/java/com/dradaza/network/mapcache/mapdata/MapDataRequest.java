/*
 * Builds the map-data service call for a fixed-bounds query. The constructor turns the visible
 * bounds, screen size and the two flags into MapDataFixedZoomRequestParams, and getCall sends them
 * through getMapData.
 */
package com.dradaza.network.mapcache.mapdata;

import com.dradaza.core.data.Dimens;
import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;
import com.google.android.gms.maps.model.LatLngBounds;

import retrofit2.Call;

public class MapDataRequest extends BaseMapCacheRequest<MapDataResponse>
{
	MapDataFixedZoomRequestParams requestParams;

	public MapDataRequest(LatLngBounds mapViewBounds, Dimens screenResolution, boolean mapMovedByUser, boolean applySavedWaitlistFilter)
	{
		super();
		// The parameter constructor takes the flag first and the bounds second, an order that
		// differs from this constructor's.
		this.requestParams = new MapDataFixedZoomRequestParams(mapMovedByUser, mapViewBounds, screenResolution, applySavedWaitlistFilter);
	}

	@Override
	public Call<MapDataResponse> getCall()
	{
		return (((MapCacheApiService)getService().get()).getMapData(requestParams));
	}
}
