/*
 * Enrolls in auto-charge. The constructor keeps the payload, and getCall passes it to the account
 * service's enrollment method, which has an empty response.
 */
package com.dradaza.network.account.autocharge;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class AutoChargeEnrollmentRequest extends BaseAccountsRequest<Void>
{
	AutoChargeEnrollmentPayload payload;


	public AutoChargeEnrollmentRequest(AutoChargeEnrollmentPayload body)
	{
		payload = body;
	}


	@Override
	public Call<Void> getCall()
	{
		return getService().get().enrollInAutoCharge(payload);
	}
}
