/*
 * Holds the given stop-session params and, in getCall, sends them to the account service's
 * stop-session endpoint, returning a StartStopSessionResponse.
 */
package com.dradaza.network.account.chargingsession;

import com.dradaza.core.data.account.StartStopSessionResponse;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

/**
 * This class is used to initiate a charging session stop
 */
public class StopSessionRequest extends BaseAccountsRequest<StartStopSessionResponse> {

	StopSessionRequestParams stopSessionRequestParams;

	public StopSessionRequest(StopSessionRequestParams requestParams) {
		stopSessionRequestParams = requestParams;
	}

	@Override
	public Call<StartStopSessionResponse> getCall() {
		// Each call to getCall builds a new call from the same params.
		return getService().get().stopSession(stopSessionRequestParams);
	}
}
