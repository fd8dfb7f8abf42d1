/*
 * Base for MapCache requests: each getService call wraps the service held by the
 * MapCacheApiManager singleton in a new Service.
 */
package com.dradaza.network.mapcache;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseMapCacheRequest<T> extends BaseRequest<T, MapCacheApiService>
{
	@Override
	public Service<MapCacheApiService> getService()
	{
		return new Service<MapCacheApiService>(MapCacheApiManager.getInstance().getMapCacheApiService());
	}
}
