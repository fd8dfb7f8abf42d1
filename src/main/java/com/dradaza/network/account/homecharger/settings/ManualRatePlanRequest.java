/*
 * Builds a request that stores a manual rate plan for one home charger. getCall passes the string
 * device id and the plan to setManualRatePlan and expects no response body.
 */
package com.dradaza.network.account.homecharger.settings;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.homecharger.ManualRatePlan;

import retrofit2.Call;

public class ManualRatePlanRequest
		extends BaseAccountsRequest<Void>
{
	public ManualRatePlan manualRatePlan;
	public String deviceId;

	public ManualRatePlanRequest(String deviceId, ManualRatePlan plan)
	{
		super();
		this.deviceId = deviceId;
		this.manualRatePlan = plan;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().setManualRatePlan(deviceId, manualRatePlan);
	}
}
