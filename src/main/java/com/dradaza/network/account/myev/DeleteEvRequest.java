/*
 * Removes the vehicle with the given ID from the account; the reply is parsed as EVInfo.
 */
package com.dradaza.network.account.myev;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.filters.EVInfo;

import retrofit2.Call;

public class DeleteEvRequest extends BaseAccountsRequest<EVInfo> {

	private long evId;
	public DeleteEvRequest(long evId) {
		this.evId = evId;
	}

	@Override
	public Call<EVInfo> getCall() {
		return getService().get().deleteEv(evId);
	}
}
