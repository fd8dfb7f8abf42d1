/*
 * Sends a change-purpose payload to the account service and returns a ChangePurposeResponse; the
 * payload goes to the base class, which exposes it as requestBody for getCall.
 */
package com.dradaza.network.account.changepurpose;

import com.dradaza.network.account.BaseAccountApiRequestWithPayload;
import com.dradaza.network.data.account.ChangePurposeResponse;

import retrofit2.Call;

public class ChangePurposeRequest extends BaseAccountApiRequestWithPayload<ChangePurposeResponse, ChangePurposeRequestPayload> {

	public ChangePurposeRequest(ChangePurposeRequestPayload payload) {
		super(payload);
	}

	@Override
	public Call<ChangePurposeResponse> getCall() {
		return getService().get().changePurpose(requestBody);
	}
}
