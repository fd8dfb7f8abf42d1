/*
 * Wraps the remove-region service call. It sends the form data built from
 * RemoveWaitlistRequestParams, and the result is typed as WaitListApiActionResponse.
 */
package com.dradaza.network.waitlist.managewaitlist;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitListApiActionResponse;

import retrofit2.Call;

public class RemoveWaitlistRequest extends BaseWaitListRequest<WaitListApiActionResponse>
{
    private RemoveWaitlistRequestParams removeWaitlistRequestParams;

    public RemoveWaitlistRequest(RemoveWaitlistRequestParams removeWaitlistRequestParams)
    {
        this.removeWaitlistRequestParams = removeWaitlistRequestParams;
    }

    @Override
    public Call<WaitListApiActionResponse> getCall()
    {
        // The params are turned into form data only when the Call is created, so a null params
        // object fails here.
        return getService().get().removeRegion(removeWaitlistRequestParams.getFormDataRequestParams());
    }
}
