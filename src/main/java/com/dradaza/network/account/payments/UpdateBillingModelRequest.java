/*
 * Sends a billing model update through the AccountsApiManager singleton's service, bypassing
 * getService(), and expects the resulting BillingModel back.
 */
package com.dradaza.network.account.payments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.network.account.AccountsApiManager;
import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.BillingModel.BillingModel;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class UpdateBillingModelRequest extends BaseAccountsRequest<BillingModel> {

	private final BillingModelUpdateParams billingModel;

	public UpdateBillingModelRequest(@NonNull final BillingModelUpdateParams billingModel) {
		this.billingModel = billingModel;
	}

	@Nullable
	@SuppressWarnings("unchecked")
	@Override
	public Call getCall() {
		// Returns a raw Call, which passes for the BillingModel request type only because
		// unchecked warnings are suppressed. The params object is sent as it was given.
		return AccountsApiManager.getInstance().getAccountApiService().updateBillingModel(billingModel);
	}

}
