/*
 * Requests notification detail for one token, returning a Call typed to WaitlistApiResponse that
 * is built from the service BaseWaitListRequest supplies.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import retrofit2.Call;

public class WaitlistApiNotificationDetailRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private final String token;

    public WaitlistApiNotificationDetailRequest(@NonNull String token)
    {
        this.token = token;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        return getService().get().getNotificationDetail(token);
    }
}
