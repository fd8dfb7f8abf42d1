/*
 * Builds the accounts API call that joins a waitlist, sending the payload kept by the base class
 * as the request body.
 */
package com.dradaza.network.account.waitlist;

import com.dradaza.network.account.AccountApiService;
import com.dradaza.network.account.BaseAccountApiRequestWithPayload;

import retrofit2.Call;

public class JoinWaitListRequest extends BaseAccountApiRequestWithPayload<Void, WaitlistJoinRequestPayload> {

    public JoinWaitListRequest(WaitlistJoinRequestPayload requestBody) {
        super(requestBody);
    }

    @Override
    public Call<Void> getCall() {
        // The service is cast to AccountApiService, so getService must yield that type.
        return ((AccountApiService) getService().get()).joinWaitlist(requestBody);
    }
}
