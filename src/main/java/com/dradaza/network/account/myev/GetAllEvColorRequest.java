/*
 * Fetches the color options for one model ID and model year; both values are passed, in that
 * order, to getAllEvColors.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetAllEvColorRequest extends BaseAccountsRequest<List<MyEv.ModelYearColor>> {

	private long modelId;
	private int year;

	public GetAllEvColorRequest(long modelId, int year) {
		this.modelId = modelId;
		this.year = year;
	}

    @Override
    public Call<List<MyEv.ModelYearColor>> getCall() {
        return getService().get().getAllEvColors(modelId, year);
    }
}
