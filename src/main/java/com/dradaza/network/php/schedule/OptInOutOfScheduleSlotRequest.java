package com.dradaza.network.php.schedule;

import com.dradaza.network.data.php.OptInOutOfScheduleSlotResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

/**
 * Request to opt in or out of a schedule slot.
 */
public class OptInOutOfScheduleSlotRequest extends BasePhpApiRequest<OptInOutOfScheduleSlotResponse, OptInOutOfScheduleSlotRequestBody>
{
	/**
	 * Constructor.
	 *
	 * @param aOptSlotRequestBody OptInOutSlot request body.
	 */
	public OptInOutOfScheduleSlotRequest(OptInOutOfScheduleSlotRequestBody aOptSlotRequestBody)
	{
		super(aOptSlotRequestBody);
	}


	@Override
	public Call<OptInOutOfScheduleSlotResponse> getCall()
	{
		// The Call is returned without running, and the caller executes or enqueues it. Opt in and
		// opt out share this one call.
		return getService().get().optInOutOfScheduleSlot(requestBody);
	}
}
