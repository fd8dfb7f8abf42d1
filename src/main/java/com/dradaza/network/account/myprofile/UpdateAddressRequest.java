/*
 * Wraps address update parameters in a request whose call sends them to the accounts service's
 * updateAddress endpoint. The response has no body, so the result type is Void.
 */
package com.dradaza.network.account.myprofile;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class UpdateAddressRequest extends BaseAccountsRequest<Void> {
	/**
	 * Final and set only in the constructor, so every getCall() builds its call from the same
	 * parameters object.
	 */
	private final UpdateAddressRequestParams updateAddressRequestParams;

	public UpdateAddressRequest(UpdateAddressRequestParams updateAddressRequestParams) {
		this.updateAddressRequestParams = updateAddressRequestParams;
	}

	@Nullable
	@Override
	public Call<Void> getCall() {
		return getService().get().updateAddress(updateAddressRequestParams);
	}
}
