/*
 * Wraps the accept action for one token as a Retrofit Call typed to WaitlistApiResponse, built
 * from the service that BaseWaitListRequest supplies.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import retrofit2.Call;

public class WaitlistApiAcceptRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private final String token;

    public WaitlistApiAcceptRequest(@NonNull String token)
    {
        this.token = token;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        // This only creates the Call; nothing is sent until the caller executes or enqueues it.
        return getService().get().accept(token);
    }
}
