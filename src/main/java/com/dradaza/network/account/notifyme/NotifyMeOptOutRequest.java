/*
 * Builds the opt-out call directly from the AccountsApiManager singleton's service rather than
 * getService(). It returns a raw Call, which the unchecked suppression lets pass as the Void
 * request type.
 */
package com.dradaza.network.account.notifyme;

import androidx.annotation.Nullable;

import com.dradaza.network.account.AccountsApiManager;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class NotifyMeOptOutRequest extends BaseAccountsRequest<Void> {

	public NotifyMeOptOutRequest() {
		//NOTHING TO DO
	}

	@Nullable
	@SuppressWarnings("unchecked")
	@Override
	public Call getCall() {
		return AccountsApiManager.getInstance().getAccountApiService().notifyMeOptOut();
	}
}
