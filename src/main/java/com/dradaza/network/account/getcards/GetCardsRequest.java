/*
 * Requests the account's list of Card objects from the accounts service, with no parameters.
 */
package com.dradaza.network.account.getcards;

import com.dradaza.network.account.BaseAccountsRequest;
import com.dradaza.network.data.account.Card;

import java.util.List;

import retrofit2.Call;

public class GetCardsRequest extends BaseAccountsRequest<List<Card>> {
	@Override
	public Call<List<Card>> getCall() {
		return getService().get().getCards();
	}
}
