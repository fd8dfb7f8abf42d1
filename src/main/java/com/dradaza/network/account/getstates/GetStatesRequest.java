/*
 * Fetches the list of states for one country ID from the accounts service.
 */
package com.dradaza.network.account.getstates;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.State;

import java.util.List;

import retrofit2.Call;

public class GetStatesRequest extends BaseAccountsRequest<List<State>> {

	/**
	 * Sent as the only argument of getStates; no range check is made.
	 */
	long countryId;

	public GetStatesRequest(long countryId) {
		this.countryId = countryId;
	}

	@Override
	public Call<List<State>> getCall() {
		return getService().get().getStates(countryId);
	}
}
