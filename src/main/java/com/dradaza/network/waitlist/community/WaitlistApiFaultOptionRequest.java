/*
 * Builds the Call for the fault-option action from an integer option and a token.
 */
package com.dradaza.network.waitlist.community;

import androidx.annotation.NonNull;

import com.dradaza.network.waitlist.BaseWaitListRequest;
import com.dradaza.network.waitlist.WaitlistApiResponse;

import retrofit2.Call;

public class WaitlistApiFaultOptionRequest extends BaseWaitListRequest<WaitlistApiResponse>
{

    private int option;
    private final String token;

    public WaitlistApiFaultOptionRequest(int option, @NonNull String token)
    {
        this.option = option;
        this.token = token;
    }

    @Override
    public Call<WaitlistApiResponse> getCall()
    {
        // The option comes before the token here, in the constructor as in the service call.
        // WaitlistApiBlockedRequest uses the opposite order.
        return getService().get().faultOption(option, token);
    }
}
