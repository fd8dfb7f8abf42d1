/*
 * Wraps the cancel action for one token as a Retrofit Call, built from the shared service that
 * BaseWaitListRequest provides.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import retrofit2.Call;

public class WaitlistApiCancelRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private final String token;

    public WaitlistApiCancelRequest(@NonNull String token)
    {
        this.token = token;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        // This creates the Call only; the caller decides when it runs.
        return getService().get().cancel(token);
    }
}
