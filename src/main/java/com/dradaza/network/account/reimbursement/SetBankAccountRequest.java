/*
 * Submits bank account details as a free-form string-to-object map whose keys the caller chooses,
 * and parses the reply into a SetBankAccountResponse.
 */
package com.dradaza.network.account.reimbursement;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.SetBankAccountResponse;

import java.util.Map;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class SetBankAccountRequest extends BaseAccountsRequest<SetBankAccountResponse> {
	/**
	 * The constructor stores the caller's map itself, not a copy of it.
	 */
	private Map<String, Object> requestBody;

	public SetBankAccountRequest(Map<String, Object> requestBody) {
		this.requestBody = requestBody;
	}

	@Nullable
	@Override
	public Call<SetBankAccountResponse> getCall() {
		return getService().get().setBankAccount(requestBody);
	}
}
