/*
 * Fetches the current auto-charge enrollment status as an AutoCharge. It takes no payload and uses
 * the parent's default null host and routing key.
 */
package com.dradaza.network.account.autocharge;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.AutoCharge;

import retrofit2.Call;

public class AutoChargeEnrollmentStatusRequest extends BaseAccountsRequest<AutoCharge>
{
	@Override
	public Call<AutoCharge> getCall()
	{
		return getService().get().getAutoChargeEnrollmentStatus();
	}
}
