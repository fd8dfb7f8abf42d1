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
}
