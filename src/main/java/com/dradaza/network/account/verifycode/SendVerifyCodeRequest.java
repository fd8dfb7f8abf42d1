/*
 * Builds the accounts API call that sends a verification code to a phone number, using the same
 * parameter type as the anonymous variant; the request is typed with Void.
 */
package com.dradaza.network.account.verifycode;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class SendVerifyCodeRequest extends BaseAccountsRequest<Void> {
    private SendVerifyCodeRequestParams requestParams;

    public SendVerifyCodeRequest(SendVerifyCodeRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Call getCall() {
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().sendVerifyCode(requestParams);
    }
}
