/*
 * Adds a vehicle to the account by sending an AddEvRequestBody, and yields the reply parsed as
 * EVInfo.
 */
package com.dradaza.network.account.myev;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.filters.EVInfo;

import retrofit2.Call;

public class AddEvRequest extends BaseAccountsRequest<EVInfo> {
	private AddEvRequestBody addEvRequestBody;
	public AddEvRequest(AddEvRequestBody body) {
		this.addEvRequestBody = body;
	}

	@Override
	public Call<EVInfo> getCall() {
		return getService().get().addEv(addEvRequestBody);
	}
}
