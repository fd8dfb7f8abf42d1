/*
 * Submits username, password, email, names and an optional address, wrapped in
 * ValidateUserDataRequestParams, to validateUserData, and reads the reply as
 * ValidateUserDataResponse, which holds a currency string.
 */
package com.dradaza.network.account.validateUserData;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class ValidateUserDataRequest extends BaseAccountsRequest<ValidateUserDataResponse> {
    private ValidateUserDataRequestParams mValidateUserDataRequestParams;

    /**
     * The params object is stored as given and not copied here.
     */
    public ValidateUserDataRequest(ValidateUserDataRequestParams validateUserDataRequestParams) {
        mValidateUserDataRequestParams = validateUserDataRequestParams;
    }

    @Override
    public Call<ValidateUserDataResponse> getCall() {
        // Uses AccountsIxbeNiaApiManager's service, as UserFromSessionRequest does, instead of
        // getService().
        return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().validateUserData(mValidateUserDataRequestParams);
    }
}
