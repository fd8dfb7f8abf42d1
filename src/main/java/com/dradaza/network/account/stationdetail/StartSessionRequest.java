/*
 * Request that posts StartSessionRequestParams to the start-session endpoint and yields a
 * StartStopSessionResponse. The params, device data included, are fixed when they are constructed,
 * not when the call is built.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class StartSessionRequest extends BaseAccountsRequest<StartStopSessionResponse>
{
	private StartSessionRequestParams requestParams;

	/**
	 * Constructor
	 */
	public StartSessionRequest(StartSessionRequestParams requestParams)
	{
		this.requestParams = requestParams;
	}

	@Override
	public Call<StartStopSessionResponse> getCall()
	{
		return getService().get().startSession(requestParams);
	}
}
