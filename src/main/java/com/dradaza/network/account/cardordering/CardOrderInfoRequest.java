/*
 * Fetches card ordering info from the account service; the constructor takes nothing and the call
 * sends no arguments.
 */
package com.dradaza.network.account.cardordering;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.CardOrderingInfo;

import retrofit2.Call;

public class CardOrderInfoRequest extends BaseAccountsRequest<CardOrderingInfo> {

	public CardOrderInfoRequest() {
	}

	@Override
	public Call<CardOrderingInfo> getCall() {
		return getService().get().getCardOrderingInfo();
	}
}
