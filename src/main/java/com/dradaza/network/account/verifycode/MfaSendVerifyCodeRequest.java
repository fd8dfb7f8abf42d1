/*
 * Builds the accounts API call that sends a multi-factor verification code with the parameters
 * given at construction; unlike the plain send requests, its result is typed as a
 * SendCodeResponse.
 */
package com.dradaza.network.account.verifycode;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class MfaSendVerifyCodeRequest extends BaseAccountsRequest<SendCodeResponse> {

    private SendMfaVerificationCodeRequestParams requestParams;

    public MfaSendVerifyCodeRequest(SendMfaVerificationCodeRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Call<SendCodeResponse> getCall() {
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().sendMfaValidationCode(requestParams);
    }
}
