/*
 * Sends a card order built from an OrderCardsRequestBody to the accounts service and yields an
 * OrderCardsResponse.
 */
package com.dradaza.network.account.getcards;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.OrderCardsResponse;

import retrofit2.Call;

public class OrderCardsRequest extends BaseAccountsRequest<OrderCardsResponse> {

	/**
	 * Passed unchanged to orderCards on every getCall; null is not checked here.
	 */
	OrderCardsRequestBody orderCardsRequestBody;

	public OrderCardsRequest(OrderCardsRequestBody orderCardsRequestBody) {
		this.orderCardsRequestBody = orderCardsRequestBody;
	}

	@Override
	public Call<OrderCardsResponse> getCall() {
		return getService().get().orderCards(orderCardsRequestBody);
	}
}
