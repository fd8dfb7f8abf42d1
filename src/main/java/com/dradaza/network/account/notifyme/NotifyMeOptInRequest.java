/*
 * Opts in to notify-me alerts by handing its parameters to the accounts service's notifyMeOptIn
 * endpoint, and the call returns no body.
 */
package com.dradaza.network.account.notifyme;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class NotifyMeOptInRequest extends BaseAccountsRequest<Void> {
	private NotifyMeOptInRequestParams optInRequestParams;

	public NotifyMeOptInRequest(NotifyMeOptInRequestParams optInRequestParams) {
		this.optInRequestParams = optInRequestParams;
	}

	@Nullable
	@Override
	public Call<Void> getCall() {
		// The parameters are passed on as given, and their filter snapshot was taken when they
		// were constructed, not here.
		return getService().get().notifyMeOptIn(optInRequestParams);
	}
}
