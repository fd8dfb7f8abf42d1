/*
 * Fetches the extended details of one connection, using the id passed to the constructor.
 */
package com.dradaza.network.account.connections;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.ExtendedConnection;

import retrofit2.Call;

public class GetConnectionInfoRequest extends BaseAccountsRequest<ExtendedConnection>
{
	/**
	 * Set once in the constructor and read only by getCall().
	 */
	long company_ID;
	public GetConnectionInfoRequest(long connectionId){
		company_ID = connectionId;
	}
	@Override
	public Call<ExtendedConnection> getCall()
	{
		return getService().get().getConnection(company_ID);
	}
}
