/*
 * Fetches the vehicle models for one make ID, and model IDs are what GetAllEvYearRequest and
 * GetAllEvColorRequest take.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetAllEvModelRequest extends BaseAccountsRequest<List<MyEv.Model>> {

	private long makeID;

	public GetAllEvModelRequest(long makeID) {
		this.makeID = makeID;
	}

	@Override
	public Call<List<MyEv.Model>> getCall() {
		return getService().get().getAllEvModels(makeID);
	}
}
