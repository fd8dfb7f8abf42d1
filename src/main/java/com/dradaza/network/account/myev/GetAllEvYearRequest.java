/*
 * Fetches the model years offered for one model ID, and such a year is what GetAllEvColorRequest
 * takes together with the same model ID.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetAllEvYearRequest extends BaseAccountsRequest<List<MyEv.ModelYear>> {

	private long modelID;

    public GetAllEvYearRequest(long modelID) {
		this.modelID = modelID;
    }

	@Override
	public Call<List<MyEv.ModelYear>> getCall() {
		return getService().get().getAllEvYears(modelID);
	}
}
