/*
 * Builds a login call from a username and password, which are packed with device data into
 * LoginRequestParams when the request is constructed.
 */
package com.dradaza.network.account.login;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class UserLoginRequest extends BaseAccountsRequest<LoginResponse> {

    private LoginRequestParams loginRequest;

    public UserLoginRequest(String username, String password) {
        // Device data is read from the session once here, not again on each getCall.
        loginRequest = new LoginRequestParams(username, password);
    }

    @Override
    public Call<LoginResponse> getCall() {
        // Goes through AccountsIxbeNiaApiManager rather than getService(), unlike the other
        // account requests here.
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().logIn(loginRequest);
    }
}
