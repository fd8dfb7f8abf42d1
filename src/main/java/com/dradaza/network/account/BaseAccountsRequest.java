/*
 * Base for account-service requests that have no body and may target a given host and routing key.
 * Subclasses supply only the call and reuse the shared account service.
 */
package com.dradaza.network.account;

import com.dradaza.network.base.request.BaseRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseAccountsRequest<Response> extends BaseRequest<Response, AccountApiService>
{
	public BaseAccountsRequest()
	{
		// The no-argument form passes null for both the host and the routing key.
		this(null, null);
	}


	public BaseAccountsRequest(String host, String routingKey)
	{
		super(host, routingKey);
	}


	@Override
	public Service<AccountApiService> getService()
	{
		return new Service<>(AccountsApiManager.getInstance().getAccountApiService());
	}

}
