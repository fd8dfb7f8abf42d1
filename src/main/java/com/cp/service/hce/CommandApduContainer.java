package com.cp.service.hce;

import android.content.Context;

import com.dradaza.network.data.account.MobileAppCard;
import com.cp.session.Session;

/**
 * Holds what an APDU exchange needs: the factory of its parser, the context that starts
 * activities, and the signed-in user's mobile app card.
 */
public final class CommandApduContainer
{
	private static CommandApduContainer instance;

	public CommandAPDUParserFactory commandAPDUParserFactory;
	public Context context;

	public static synchronized CommandApduContainer getInstance()
	{
		if(instance == null) {
			instance = new CommandApduContainer();
		}
		return instance;
	}

	public CommandApduContainer with(CommandAPDUParserFactory commandAPDUParserFactory)
	{
		this.commandAPDUParserFactory = commandAPDUParserFactory;
		return this;
	}

	public CommandApduContainer with(Context context)
	{
		this.context = context;
		return this;
	}

	/**
	 * The card of the user data. Before one is stored (no login yet) an empty card is returned,
	 * so a tap is still answered and recorded, with null ids.
	 */
	public MobileAppCard getMobileAppCard()
	{
		MobileAppCard mobileAppCard = Session.getMobileAppCard();
		return mobileAppCard != null ? mobileAppCard : new MobileAppCard();
	}
}
