/*
 * Sends an UpdateUserRequestParams object through the service's updateUser call and expects no
 * response body; the constructor relies on the implicit super() call.
 */
package com.dradaza.network.account.updateUser;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class UpdateUserRequest extends BaseAccountsRequest<Void> {
    private UpdateUserRequestParams mUpdateUserRequestParams;

    public UpdateUserRequest(UpdateUserRequestParams updateUserRequestParams) {
        mUpdateUserRequestParams = updateUserRequestParams;
    }

    @Override
    public Call<Void> getCall() {
        return getService().get().updateUser(mUpdateUserRequestParams);
    }

}
