/*
 * Sends the given AckRequestParams through the service's ack endpoint and yields an AckResponse.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.AckResponse;

import retrofit2.Call;

public class AckRequest extends BaseAccountsRequest<AckResponse>
{
	/**
	 * Held by reference and passed unchanged to every call that getCall builds.
	 */
	private AckRequestParams requestParams;
	/**
	 * Constructor
	 */
	public AckRequest(AckRequestParams requestParams)
	{
		this.requestParams = requestParams;
	}

	@Override
	public Call<AckResponse> getCall()
	{
		return getService().get().ack(requestParams);
	}
}
