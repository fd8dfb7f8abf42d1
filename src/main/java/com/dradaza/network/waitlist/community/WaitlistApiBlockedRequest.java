/*
 * Builds the Call for the blocked action, sending the token together with a caller-chosen option
 * string.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import retrofit2.Call;

public class WaitlistApiBlockedRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private final String token;
    private String option;

    public WaitlistApiBlockedRequest(@NonNull String token, String option)
    {
        this.token = token;
        this.option = option;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        return getService().get().blocked(token, option);
    }
}
