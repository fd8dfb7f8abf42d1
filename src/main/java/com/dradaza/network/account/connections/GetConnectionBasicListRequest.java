/*
 * Fetches a basic list of connections filtered by a category id and search text. Both values are
 * stored at construction and passed straight to the service.
 */
package com.dradaza.network.account.connections;

import com.dradaza.core.data.account.Connection;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetConnectionBasicListRequest extends BaseAccountsRequest<List<Connection>>
{
	long categoryId;
	/**
	 * Passed on as given: nothing here checks it for null or empty text.
	 */
	String searchText;

	public GetConnectionBasicListRequest(long categoryId, String searchText) {
		this.categoryId = categoryId;
		this.searchText = searchText;
	}
	@Override
	public Call<List<Connection>> getCall()
	{
		return getService().get().getConnectionBasicList(categoryId, searchText);
	}
}
