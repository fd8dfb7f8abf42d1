package com.coulombtech.stubserver;

/** Test-side reading of the stand-in server's charging sessions (its Store is package-private). */
public final class ServerSessions
{
	private ServerSessions()
	{
	}

	/** "deviceId/outlet/state" of the user's session that has not ended, or null. */
	public static String active(StubServer server, long userId)
	{
		Store.Session session = server.store().activeSession(userId);
		return session == null ? null : session.deviceId + "/" + session.outlet + "/" + session.state;
	}

	/** Id of the user's latest session (ended or not), or -1. */
	public static long latestId(StubServer server, long userId)
	{
		long id = -1;
		for (Store.Session session : server.store().sessions.values())
		{
			if (session.userId == userId)
			{
				id = session.sessionId;
			}
		}
		return id;
	}

	public static String state(StubServer server, long sessionId)
	{
		Store.Session session = server.store().sessions.get(sessionId);
		return session == null ? null : session.state;
	}

	/** Lets the station charge for the given minutes more: the session's start moves that far back. */
	public static void chargeFor(StubServer server, long sessionId, int minutes)
	{
		server.store().sessions.get(sessionId).startMs -= minutes * 60_000L;
	}

	/** Another driver's charging session on the station's port (the port is then in use); its id. */
	public static long occupy(StubServer server, long deviceId, int outlet, long otherUserId)
	{
		Store.Session session = new Store.Session();
		session.sessionId = server.store().nextId();
		session.userId = otherUserId;
		session.deviceId = deviceId;
		session.outlet = outlet;
		session.startMs = System.currentTimeMillis();
		session.state = "charging";
		server.store().sessions.put(session.sessionId, session);
		return session.sessionId;
	}

	/** Ends the session at once, as the station does when its driver unplugs. */
	public static void end(StubServer server, long sessionId)
	{
		Store.Session session = server.store().sessions.get(sessionId);
		session.stopMs = System.currentTimeMillis();
		session.state = "done";
	}

	/** Takes the driver's card and balance off file; what to give back to restorePayment. */
	public static Object[] removePayment(StubServer server, long userId)
	{
		Store.Account account = server.store().accounts.get(userId);
		Object[] was = {account.paymentMethod, account.balance};
		account.paymentMethod = null;
		account.balance = 0;
		return was;
	}

	public static void restorePayment(StubServer server, long userId, Object[] was)
	{
		Store.Account account = server.store().accounts.get(userId);
		account.paymentMethod = (String) was[0];
		account.balance = (Double) was[1];
	}
}
