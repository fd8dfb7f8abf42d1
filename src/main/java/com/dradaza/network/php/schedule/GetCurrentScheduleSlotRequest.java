/*
 * Pairs a GetCurrentScheduleSlotRequestPayload, which carries the schedule slot id and the active
 * user id, with the service's getCurrentScheduleSlot endpoint so the PHP base request can obtain a
 * Retrofit call.
 */
package com.dradaza.network.php.schedule;

import com.dradaza.network.data.php.GetCurrentScheduleSlotResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Get current schedule slot request.
 */
public class GetCurrentScheduleSlotRequest extends BasePhpApiRequest<GetCurrentScheduleSlotResponse, GetCurrentScheduleSlotRequestPayload>
{
	/**
	 * Constructor.
	 *
	 * @param aGetCurrentScheduleSlotRequestPayload Request payload.
	 */
	public GetCurrentScheduleSlotRequest(GetCurrentScheduleSlotRequestPayload aGetCurrentScheduleSlotRequestPayload)
	{
		super(aGetCurrentScheduleSlotRequestPayload);
	}


	@Override
	public Call<GetCurrentScheduleSlotResponse> getCall()
	{
		// Returns an unsent Call; executing or enqueueing it performs the request.
		return getService().get().getCurrentScheduleSlot(requestBody);
	}
}
