/*
 * Builds a call that deletes a stored card using the id given at construction. A successful call
 * carries no response body.
 */
package com.dradaza.network.account.deletecard;

import com.dradaza.network.account.BaseAccountsRequest;

import retrofit2.Call;

public class DeleteCardRequest extends BaseAccountsRequest<Void>
{
	private long cardId;

	public DeleteCardRequest (long cardId)
	{
		this.cardId = cardId;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().deleteCard(cardId);
	}
}
