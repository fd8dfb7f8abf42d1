/*
 * Builds the call that fetches bank configuration from the accounts service, with the response
 * parsed into a BankConfigResponse.
 */
package com.dradaza.network.account.reimbursement;

import androidx.annotation.Nullable;

import com.dradaza.core.data.account.BankConfigResponse;
import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class GetBankConfigRequest extends BaseAccountsRequest<BankConfigResponse> {
	@Nullable
	@Override
	public Call<BankConfigResponse> getCall() {
		return getService().get().getBankConfig();
	}
}
