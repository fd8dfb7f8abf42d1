/*
 * Fetches the account's vehicles as a list of MyEv, taking no parameters.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class MyEvRequest extends BaseAccountsRequest<List<MyEv>> {

	@Override
	public Call<List<MyEv>> getCall() {
		return getService().get().getEvs();
	}
}
