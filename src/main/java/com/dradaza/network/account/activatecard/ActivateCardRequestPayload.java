/*
 * Holds a card's serial number and nickname, which ActivateCardRequest sends as its request body.
 */
package com.dradaza.network.account.activatecard;

public class ActivateCardRequestPayload
{
	public String serialNumber;
	public String nickname;


	public ActivateCardRequestPayload(String serial, String name)
	{
		serialNumber = serial;
		nickname = name;
	}
}
