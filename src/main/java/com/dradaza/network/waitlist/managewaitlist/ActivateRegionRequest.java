/*
 * Turns ActivateRegionRequestParams into form data and wraps the activate-region service call,
 * whose result is typed as WaitListApiActionResponse.
 */
package com.dradaza.network.waitlist.managewaitlist;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitListApiActionResponse;

import retrofit2.Call;

public class ActivateRegionRequest extends BaseWaitListRequest<WaitListApiActionResponse>
{

    private ActivateRegionRequestParams activateRegionRequestParams;

    public ActivateRegionRequest(ActivateRegionRequestParams activateRegionRequestParams)
    {
        this.activateRegionRequestParams = activateRegionRequestParams;
    }

    @Override
    public Call<WaitListApiActionResponse> getCall()
    {
        // The params are converted when getCall runs, not in the constructor, so null params fail
        // only at this point.
        return getService().get().activateRegion(activateRegionRequestParams.getFormDataRequestParams());
    }
}
