package com.dradaza.network.account.resetPassword;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class ResetPasswordRequest extends BaseAccountsRequest<Void> {

	public final ResetPasswordRequestParams mResetPasswordParams;

	public ResetPasswordRequest(@NonNull ResetPasswordRequestParams resetPasswordParams) {
		mResetPasswordParams = resetPasswordParams;
	}

	@Nullable
	@Override
	public Call<Void> getCall() {
		// Routed through AccountsIxbeNiaApiManager instead of getService(), so it uses a
		// different manager from the getService() requests here.
		return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().resetPassword(mResetPasswordParams);
	}
}
