/*
 * Sends a card-activation call whose body is the payload given to the constructor, and expects an
 * empty response.
 */
package com.dradaza.network.account.activatecard;

import com.dradaza.network.account.BaseAccountApiRequestWithPayload;

import retrofit2.Call;

public class ActivateCardRequest extends BaseAccountApiRequestWithPayload<Void, ActivateCardRequestPayload>
{
	public ActivateCardRequest(ActivateCardRequestPayload body)
	{
		super(body);
	}


	@Override
	public Call<Void> getCall()
	{
		// requestBody is inherited, and it holds what the constructor passed through super(body).
		return getService().get().activateCard(requestBody);
	}
}
