/*
 * Sends a ConnectionRequestBody to the connection endpoint and expects no response body, which is
 * why the result type is Void.
 */
package com.dradaza.network.account.connections;

import androidx.annotation.NonNull;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class ConnectionsRequest extends BaseAccountsRequest<Void>
{
	@NonNull ConnectionRequestBody connectionRequestBody;

	public ConnectionsRequest(@NonNull ConnectionRequestBody connectionRequestBody){
		this.connectionRequestBody = connectionRequestBody;
	}
	@Override
	public Call<Void> getCall()
	{
		// The body given at construction is passed unchanged on every call to getCall().
		return getService().get().connectionRequest(connectionRequestBody);
	}
}
