/*
 * Builds a call that deletes one connection by id and returns no body.
 */
package com.dradaza.network.account.connections;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class DeleteConnectionRequest extends BaseAccountsRequest<Void>
{
	/**
	 * Set from the constructor's connectionId argument, then passed to deleteConnection.
	 */
	long company_ID;

	public DeleteConnectionRequest(long connectionId){
		company_ID = connectionId;
	}
	@Override
	public Call<Void> getCall()
	{
		return getService().get().deleteConnection(company_ID);
	}
}
