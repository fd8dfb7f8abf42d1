/*
 * Builds the account-deletion call on the shared account service, and the response is typed as
 * empty.
 */
package com.dradaza.network.account;

import retrofit2.Call;

public class DeleteAccountRequest extends BaseAccountsRequest<Void>
{

	@Override
	public Call getCall()
	{
		return AccountsApiManager.getInstance().getAccountApiService().deleteAccount();
	}
}
