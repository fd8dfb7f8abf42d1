/*
 * Builds the map-data service call for an auto-zoom query around a point: the stored parameters
 * are passed to getMapData on the service obtained from the base request.
 */
package com.dradaza.network.mapcache.mapdata;

import com.dradaza.network.mapcache.BaseMapCacheRequest;
import com.dradaza.network.mapcache.MapCacheApiService;

import retrofit2.Call;

public class MapDataAutoZoomRequest extends BaseMapCacheRequest<MapDataResponse>
{
	MapDataAutoZoomRequestParams requestParams;

	public MapDataAutoZoomRequest(MapDataAutoZoomRequestParams requestParams)
	{
		super();
		this.requestParams = requestParams;
	}

	@Override
	public Call<MapDataResponse> getCall()
	{
		return (((MapCacheApiService)getService().get()).getMapData(requestParams));
	}
}
