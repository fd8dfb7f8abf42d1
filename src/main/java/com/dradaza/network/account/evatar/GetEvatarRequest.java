/*
 * Builds a parameterless call that fetches the list of Evatar items through the service from
 * getService().get().
 */
package com.dradaza.network.account.evatar;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.Evatar;

import java.util.List;

import retrofit2.Call;

public class GetEvatarRequest extends BaseAccountsRequest<List<Evatar>>
{

	@Override
	public Call<List<Evatar>> getCall()
	{
		return getService().get().getEvatars();
	}
}
