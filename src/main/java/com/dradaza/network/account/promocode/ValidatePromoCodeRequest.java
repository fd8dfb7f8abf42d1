/*
 * Checks a promo code with the accounts service. The constructor stores prepared parameters, and
 * getCall() passes them to validatePromoCode, whose response becomes a ValidatePromoCodeResponse.
 */
package com.dradaza.network.account.promocode;

import androidx.annotation.Nullable;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.ValidatePromoCodeResponse;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess")
public class ValidatePromoCodeRequest extends BaseAccountsRequest<ValidatePromoCodeResponse> {
	private ValidatePromoCodeRequestParams mValidatePromoCodeRequestParams;

	public ValidatePromoCodeRequest(ValidatePromoCodeRequestParams validatePromoCodeRequestParams) {
		mValidatePromoCodeRequestParams = validatePromoCodeRequestParams;
	}

	@Nullable
	@Override
	public Call<ValidatePromoCodeResponse> getCall() {
		return getService().get().validatePromoCode(mValidatePromoCodeRequestParams);
	}
}
