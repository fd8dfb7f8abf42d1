/*
 * Sends a password and the current device data, bundled in ValidateTokenRequestParams, to the
 * service's validateToken call and reads the reply as ValidateTokenResponse. The one params object
 * is reused on every getCall.
 */
package com.dradaza.network.account.validateToken;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.ValidateTokenResponse;

import retrofit2.Call;

public class ValidateTokenRequest extends BaseAccountsRequest<ValidateTokenResponse> {
    private ValidateTokenRequestParams mValidateTokenRequestParams;

    public ValidateTokenRequest(ValidateTokenRequestParams validateTokenRequestParams) {
        mValidateTokenRequestParams = validateTokenRequestParams;
    }

    @Override
    public Call<ValidateTokenResponse> getCall() {
        return getService().get().validateToken(mValidateTokenRequestParams);
    }
}
