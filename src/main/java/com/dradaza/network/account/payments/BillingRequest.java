/*
 * Fetches the current billing model by calling the AccountsApiManager singleton's service
 * directly. The raw Call return type is accepted where Call<BillingModel> is expected only because
 * unchecked warnings are suppressed.
 */
package com.dradaza.network.account.payments;

import androidx.annotation.Nullable;

import com.dradaza.network.account.AccountsApiManager;
import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.BillingModel.BillingModel;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class BillingRequest extends BaseAccountsRequest<BillingModel> {

	public BillingRequest() {
		// Nothing to do
	}

	@Nullable
	@SuppressWarnings("unchecked")
	@Override
	public Call getCall() {
		return AccountsApiManager.getInstance().getAccountApiService().billingModel();
	}

}
