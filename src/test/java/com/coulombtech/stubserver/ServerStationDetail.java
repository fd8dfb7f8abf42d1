package com.coulombtech.stubserver;

import java.util.ArrayList;
import java.util.List;

/** Test-side view of the station detail state that the stand-in server holds (tips, my spots). */
public final class ServerStationDetail
{
	private ServerStationDetail()
	{
	}

	/** The stored tips, each as "deviceId text". */
	public static List<String> tips( StubServer server )
	{
		final List<String> tips = new ArrayList<>();
		for( Store.Tip tip : server.store().tips )
		{
			tips.add( tip.deviceId + " " + tip.text );
		}
		return tips;
	}

	/** The state that the server gives a station's port now ("available", "closed" ...). */
	public static String portStatus( StubServer server, long deviceId, int outlet )
	{
		final Store.Station station = server.store().station( deviceId );
		return server.store().portStatus( station, server.store().port( station, outlet ) );
	}

	/** The stored my spots of that user, each as "name: description". */
	public static List<String> mySpots( StubServer server, String username )
	{
		final long userId = server.store().findAccount( username ).userId;
		final List<String> spots = new ArrayList<>();
		for( Store.SavedPlace place : server.store().mySpots( userId ) )
		{
			spots.add( place.name + ": " + place.description );
		}
		return spots;
	}
}
