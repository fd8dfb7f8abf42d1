/*
 * Body for the card edit call, holding only the nickname that EditCardRequest sends.
 */
package com.dradaza.network.account.editcard;

public class EditCardRequestPayload
{
	public String nickname;

	public EditCardRequestPayload(String nickname)
	{
		this.nickname = nickname;
	}
}
