/*
 * Sends a logout call to the accounts service with an empty params object as its body, and expects
 * no response body.
 */
package com.dradaza.network.account.logout;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class UserLogOutRequest extends BaseAccountsRequest<Void> {
    private LogOutRequestParams logoutRequest;

    public UserLogOutRequest() {
        logoutRequest = new LogOutRequestParams();
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().logOut(logoutRequest);
    }
}
