/*
 * Base for Google Places requests: getService wraps the service held by the GooglePlacesApiManager
 * singleton in a new Service.
 */
package com.dradaza.network.googleplaces;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseGooglePlacesRequest<T> extends BaseRequest<T, GooglePlacesApiService> {

    @Override
    public Service<GooglePlacesApiService> getService() {
        return new Service<>(GooglePlacesApiManager.getInstance().getGooglePlacesApiService());
    }
}
