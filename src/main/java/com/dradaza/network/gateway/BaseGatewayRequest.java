/*
 * Base for gateway requests: each getService call wraps the manager's cached gateway service, or
 * its mock, in a new Service.
 */
package com.dradaza.network.gateway;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseGatewayRequest<T> extends BaseRequest<T, GatewayApiService> {
	@Override
	public Service<GatewayApiService> getService() {
		return new Service<>(GatewayApiManager.getInstance().getGatewayApiService());
	}
}
