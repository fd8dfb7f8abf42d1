/*
 * Builds the accounts API call that sends a verification code for an anonymous user, passing the
 * stored phone parameters unchanged; the request is typed with Void, so it carries no typed
 * response body.
 */
package com.dradaza.network.account.verifycode;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class AnonymousSendVerifyCodeRequest extends BaseAccountsRequest<Void> {
    private SendVerifyCodeRequestParams requestParams;

    public AnonymousSendVerifyCodeRequest(SendVerifyCodeRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Call getCall() {
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().sendVerifycodeForAnonymousUser(requestParams);
    }
}
