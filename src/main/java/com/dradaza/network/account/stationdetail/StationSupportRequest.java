/*
 * Posts a StationSupportRequestBody to the report-problem endpoint; the response has no body, so
 * the call is typed Void.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class StationSupportRequest extends BaseAccountsRequest<Void>
{
	/**
	 * Held by reference, so setters applied to the body after construction still reach calls built
	 * later.
	 */
	StationSupportRequestBody stationSupportRequestBody;

	/**
	 * Constructor
	 *
	 * @param stationSupportRequestBody
	 */
	public StationSupportRequest(StationSupportRequestBody stationSupportRequestBody)
	{
		this.stationSupportRequestBody = stationSupportRequestBody;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().postReportProblem(stationSupportRequestBody);
	}
}
