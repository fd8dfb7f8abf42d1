/*
 * Updates a card. The payload goes to the base class constructor and is read back here as
 * requestBody. getCall() sends it together with the card id.
 */
package com.dradaza.network.account.editcard;

import androidx.annotation.NonNull;

import com.dradaza.network.account.BaseAccountApiRequestWithPayload;

import retrofit2.Call;

public class EditCardRequest extends BaseAccountApiRequestWithPayload<Void, EditCardRequestPayload>
{
	private final long cardId;

	public EditCardRequest(@NonNull EditCardRequestPayload payload, long cardId)
	{
		super(payload);
		this.cardId = cardId;
	}

	@Override
	public Call<Void> getCall()
	{
		return getService().get().editCard(cardId, requestBody);
	}
}
