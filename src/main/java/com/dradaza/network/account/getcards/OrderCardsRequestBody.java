/*
 * Immutable payload pairing a shipping address with the number of cards to order; neither value is
 * validated.
 */
package com.dradaza.network.account.getcards;

import com.dradaza.core.data.account.Address;

public class OrderCardsRequestBody {
	public final Address shippingAddress;
	public final int totalCards;

	public OrderCardsRequestBody(Address address, int totalCards) {
		this.shippingAddress = address;
		this.totalCards = totalCards;
	}
}
