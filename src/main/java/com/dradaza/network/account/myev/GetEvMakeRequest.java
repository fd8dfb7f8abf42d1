/*
 * Fetches every vehicle make with no parameters, and a make's ID is the input for
 * GetAllEvModelRequest.
 */
package com.dradaza.network.account.myev;

import com.dradaza.core.data.myev.MyEv;
import com.dradaza.network.account.BaseAccountsRequest;

import java.util.List;

import retrofit2.Call;

public class GetEvMakeRequest extends BaseAccountsRequest<List<MyEv.Make>> {

	@Override
	public Call<List<MyEv.Make>> getCall() {
		return getService().get().getAllEvMakes();
	}
}
