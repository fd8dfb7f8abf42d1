package com.dradaza.network.account.changePassword;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

/**
 * Request that changes the account password through the IxbeNia-protected account API
 */
public class ChangePasswordRequest extends BaseAccountsRequest<Void> {
	private ChangePasswordRequestParams mChangePasswordRequestParams;

	public ChangePasswordRequest(ChangePasswordRequestParams changePasswordRequestParams) {
		mChangePasswordRequestParams = changePasswordRequestParams;
	}

	@Override
	public Call<Void> getCall() {
		// Uses the IxbeNia manager's account service, not getService() from the base class, so
		// this call goes through that separate client.
		return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().changePassword(mChangePasswordRequestParams);
	}
}
