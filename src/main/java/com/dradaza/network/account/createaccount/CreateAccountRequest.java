/*
 * Sends account-creation parameters to the account API and expects a LoginResponse. The parameters
 * object is stored at construction and passed unchanged to createAccount each time getCall()
 * builds a call.
 */
package com.dradaza.network.account.createaccount;

import androidx.annotation.NonNull;

import com.dradaza.network.account.AccountsIxbeNiaApiManager;
import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.account.login.LoginResponse;

import retrofit2.Call;

public class CreateAccountRequest extends BaseAccountsRequest<LoginResponse>
{
	/**
	 * Set once in the constructor and never reassigned, so repeated getCall() invocations send the
	 * same object.
	 */
	@NonNull
	private CreateAccountRequestParams createAccountRequestParams;

	public CreateAccountRequest(@NonNull CreateAccountRequestParams createAccountRequestParams)
	{
		this.createAccountRequestParams = createAccountRequestParams;
	}

	@NonNull
	@Override
	public Call<LoginResponse> getCall()
	{
		// The service comes from AccountsIxbeNiaApiManager, not from getService() as in most
		// other requests here.
		return AccountsIxbeNiaApiManager.getInstance().getAccountApiService().createAccount(createAccountRequestParams);
	}
}
