/*
 * Edits an existing vehicle: the ID picks which vehicle and the PutEvRequestBody carries its new
 * values, and the reply is parsed as EVInfo.
 */
package com.dradaza.network.account.myev;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.filters.EVInfo;

import retrofit2.Call;

public class PutEvRequest extends BaseAccountsRequest<EVInfo> {

	private PutEvRequestBody putEvRequestBody;
	private long mEvID;

	public PutEvRequest(long evID, PutEvRequestBody putEvRequestBody) {
		this.putEvRequestBody = putEvRequestBody;
		this.mEvID = evID;
	}

	@Override
	public Call<EVInfo> getCall() {
		return getService().get().editEv(mEvID, putEvRequestBody);
	}
}
