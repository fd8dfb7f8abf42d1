package com.coulombtech.stubserver;

import com.google.gson.JsonObject;

/** Test-side view of what the stand-in server holds (its Store is package-private). */
public final class ServerState
{
	private ServerState()
	{
	}

	/** The stored account with that username or email as JSON, or null when the server holds none. */
	public static JsonObject account( StubServer server, String usernameOrEmail )
	{
		final Store.Account account = server.store().findAccount( usernameOrEmail );
		return account == null ? null : Json.GSON.toJsonTree( account ).getAsJsonObject();
	}

	/** The verification code the server last sent to that phone number, as the text message carries it. */
	public static String phoneCode( StubServer server, String number )
	{
		return server.store().phoneCodes.get( number );
	}

	/** How many session tokens the server holds for that user. */
	public static int sessions( StubServer server, String username )
	{
		final Store.Account account = server.store().findAccount( username );
		return account == null ? 0 : (int) server.store().tokens.values().stream().filter( id -> id == account.userId ).count();
	}

	/** The mails the server sent, each as "to kind subject". */
	public static java.util.List<String> sentMails( StubServer server )
	{
		return server.store().sentMails;
	}

	/** The notification settings the server stored for that user, or null when none were saved. */
	public static JsonObject notificationSettings( StubServer server, String username )
	{
		return server.store().notificationSettings.get( server.store().findAccount( username ).userId );
	}
}
