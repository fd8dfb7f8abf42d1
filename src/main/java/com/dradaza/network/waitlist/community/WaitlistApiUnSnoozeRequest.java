/*
 * Builds the unsnooze Call, which takes no token and returns the separate
 * WaitlistApiUnsnoozeResponse type.
 */
package com.dradaza.network.waitlist.community;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiUnsnoozeResponse;

import retrofit2.Call;

public class WaitlistApiUnSnoozeRequest extends BaseWaitListRequest<WaitlistApiUnsnoozeResponse>
{

    /**
     * Does not need token
     */
    public WaitlistApiUnSnoozeRequest()
    {
        //no token needed
    }

    @Override
    public Call<WaitlistApiUnsnoozeResponse> getCall()
    {
        // The service call has no arguments, unlike the other waitlist actions.
        return getService().get().unsnooze();
    }
}
