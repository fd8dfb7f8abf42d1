/*
 * Builds a call to getMyConnectionBasicList that, unlike GetConnectionBasicListRequest, sends no
 * category or search filter.
 */
package com.dradaza.network.account.connections;

import com.dradaza.core.data.account.Connection;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetMyConnectionBasicListRequest extends BaseAccountsRequest<List<Connection>>
{
	@Override
	public Call<List<Connection>> getCall()
	{
		return getService().get().getMyConnectionBasicList();
	}
}
