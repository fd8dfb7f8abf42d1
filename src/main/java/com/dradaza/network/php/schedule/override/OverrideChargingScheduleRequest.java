/*
 * Pairs an OverrideChargingSchedulePayload with the service's OverrideChargingSchedule endpoint,
 * typed to return an OverrideChargingScheduleResponse, so the PHP base request can obtain a
 * Retrofit call.
 */
package com.dradaza.network.php.schedule.override;

import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Request to override the charging schedule.
 */
public class OverrideChargingScheduleRequest extends BasePhpApiRequest<OverrideChargingScheduleResponse, OverrideChargingSchedulePayload>
{
    public OverrideChargingScheduleRequest(OverrideChargingSchedulePayload aOverrideChargingSchedulePayload){
        super(aOverrideChargingSchedulePayload);
    }

	@Override
	public Call<OverrideChargingScheduleResponse> getCall()
	{
		return getService().get().OverrideChargingSchedule(requestBody);
	}
}
