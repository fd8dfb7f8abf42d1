/*
 * Builds the accounts API call that checks a multi-factor code against the target it was issued
 * for; the request is typed with Void, so only the outcome of the call matters.
 */
package com.dradaza.network.account.verifycode;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class MfaValidateVerifyCodeRequest extends BaseAccountsRequest<Void> {

    private ValidateMfaVerificationCodeRequestParams requestParams;

    public MfaValidateVerifyCodeRequest(ValidateMfaVerificationCodeRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Call getCall() {
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().verifyMfaValidationCode(requestParams);
    }
}
