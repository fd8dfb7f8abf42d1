/*
 * Waitlist of the backend stand-in (see StubServer): joining for the stations in a map area
 * (WaitlistJoinRequestPayload), leaving, the place in line (WaitlistPlaceInLine) and the waitlist
 * part of the user status (WaitlistSessionInfo, snake_case where not annotated).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WaitlistApi
{
	private static final String P = "/accounts/v1/driver/station/waitlist/";

	void register(Router router)
	{
		router.add("POST", P + "join", this::join);
		router.add("DELETE", P + "leave", this::leave);
		router.add("GET", P + "inlinestatus", this::placeInLine);
	}

	private JsonElement join(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Double neLat = Json.dbl(request, "neLat"), neLon = Json.dbl(request, "neLon");
		Double swLat = Json.dbl(request, "swLat"), swLon = Json.dbl(request, "swLon");
		if (neLat == null || neLon == null || swLat == null || swLon == null)
		{
			throw Router.invalid("neLat", "The map area is required.");
		}
		if (store.activeSession(account.userId) != null)
		{
			throw Router.refuse(409, 34, "WAITLIST", "", "You are charging now.");
		}
		Store.WaitlistPlace place = new Store.WaitlistPlace();
		for (Store.Station station : store.stations.values())
		{
			if (Store.inBounds(station, neLat, neLon, swLat, swLon)
					&& MapCacheApi.matches(store, station, Json.obj(request, "mobileFilter")))
			{
				place.deviceIds.add(station.deviceId);
			}
		}
		if (place.deviceIds.isEmpty())
		{
			throw Router.refuse(400, 35, "WAITLIST", "", "There are no stations in this area to wait for.");
		}
		place.joinDate = System.currentTimeMillis();
		account.waitlist = place;
		store.waitlistQueue.remove(account.userId);
		store.waitlistQueue.add(account.userId);
		return Router.NO_CONTENT;
	}

	private JsonElement leave(Router.Call call)
	{
		Store.Account account = call.account();
		if (account.waitlist == null)
		{
			throw Router.notFound("", "You are not on a waitlist.");
		}
		account.waitlist = null;
		call.store.waitlistQueue.remove(account.userId);
		return Router.NO_CONTENT;
	}

	private JsonElement placeInLine(Router.Call call)
	{
		Store.Account account = call.account();
		if (account.waitlist == null)
		{
			throw Router.notFound("", "You are not on a waitlist.");
		}
		return Json.o("joinDate", account.waitlist.joinDate,
				"positionInline", call.store.waitlistQueue.indexOf(account.userId) + 1);
	}

	/** The "waitlist" of the user status, or null when the user waits for nothing. */
	static JsonObject sessionInfo(Store store, Store.Account account)
	{
		Store.WaitlistPlace place = account.waitlist;
		if (place == null)
		{
			return null;
		}
		long now = System.currentTimeMillis();
		JsonArray stations = new JsonArray();
		for (long deviceId : place.deviceIds)
		{
			Store.Station station = store.stations.get(deviceId);
			stations.add(Json.o("deviceId", String.valueOf(deviceId), "lat", station.lat, "lon", station.lon, "name", station.name1));
		}
		return Json.o(
				"state", Json.o("state", "WAITING", "start_time", place.joinDate, "start_time_utc", place.joinDate,
						"current_time_utc", now, "duration", now - place.joinDate),
				// WaitlistPlaceInLine names its fields joinDate and positionInline
				"placeInLine", Json.o("joinDate", place.joinDate,
						"positionInline", store.waitlistQueue.indexOf(account.userId) + 1),
				"stations", stations,
				"currentTimeUTC", now,
				"startTimeUTC", place.joinDate,
				"duration", now - place.joinDate);
	}
}
