/*
 * Builds the accounts API call that leaves the waitlist; it takes no parameters, so it needs no
 * constructor.
 */
package com.dradaza.network.account.waitlist;

import com.dradaza.network.account.AccountApiService;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class LeaveWaitlistRequest extends BaseAccountsRequest<Void> {

    @Override
    public Call<Void> getCall() {
        return ((AccountApiService) getService().get()).leaveWaitlist();
    }
}
