/*
 * Base for account-service POST requests that carry a body. The constructor hands the payload to
 * the parent, and each request gets its service from the shared AccountsApiManager singleton.
 */
package com.dradaza.network.account;

import com.dradaza.network.base.request.BasePostRequest;
import com.dradaza.network.base.service.Service;

public abstract class BaseAccountApiRequestWithPayload<Response, RequestBody> extends BasePostRequest<Response, AccountApiService, RequestBody>
{
	public BaseAccountApiRequestWithPayload(final RequestBody body)
	{
		super(body);
	}

	@Override
	public Service<AccountApiService> getService()
	{
		return new Service<>(AccountsApiManager.getInstance().getAccountApiService());
	}
}
