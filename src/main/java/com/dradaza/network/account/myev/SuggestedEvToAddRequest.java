/*
 * Asks the accounts service for one suggested vehicle to add, with no parameters, and yields it as
 * a single MyEv.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class SuggestedEvToAddRequest extends BaseAccountsRequest<MyEv> {

	@Override
	public Call<MyEv> getCall() {
		return getService().get().getSuggestedEvToAdd();
	}
}
