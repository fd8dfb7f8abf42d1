/*
 * Carries a single billing model string as the body of a billing model update.
 */
package com.dradaza.network.account.payments;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
public class BillingModelUpdateParams {

	private final String billingModel;


	public BillingModelUpdateParams(@NonNull final String billingModel) {
		this.billingModel = billingModel;
	}
}
