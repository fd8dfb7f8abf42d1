/*
 * Request with no parameters whose call fetches the report-problem sections as a
 * GetReportProblemResponse.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class GetReportProblemRequest extends BaseAccountsRequest<GetReportProblemResponse>
{
	@Override
	public Call<GetReportProblemResponse> getCall()
	{
		return getService().get().getReportProblem();
	}
}
