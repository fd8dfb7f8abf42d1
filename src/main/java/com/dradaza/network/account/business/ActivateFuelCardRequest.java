/*
 * Builds the authenticated account call that activates a fuel card by posting the given body; no
 * response content is expected.
 */
package com.dradaza.network.account.business;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class ActivateFuelCardRequest extends BaseAccountsRequest<Void> {

	private FuelCardActivationRequestBody requestParams;

	public ActivateFuelCardRequest(FuelCardActivationRequestBody requestParams, String token, String userId) {
		super(token, userId);
		this.requestParams = requestParams;
	}

	@Override
	public Call<Void> getCall() {
		// The token and user id go to the base class, and only the body is sent in this call.
		return getService().get().activateFuelCard(requestParams);
	}

}
