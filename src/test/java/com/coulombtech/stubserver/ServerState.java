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
}
