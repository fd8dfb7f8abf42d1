/*
 * Shapes the promo code check body as a promo code plus a details object that nests an address
 * built from a country and a postal code.
 */
package com.dradaza.network.account.promocode;

import com.dradaza.core.data.account.Address;

@SuppressWarnings("WeakerAccess")
public class ValidatePromoCodeRequestParams {
	public Details details;
	public String promoCode;

	public ValidatePromoCodeRequestParams(long postalCode, String country, String promoCode) {
		details = new Details();
		// Address takes the country first and the postal code second, the reverse of this
		// constructor's parameter order.
		details.address = new Address(country, postalCode);
		this.promoCode = promoCode;
	}

	public static class Details {
		public Address address;
	}
}
