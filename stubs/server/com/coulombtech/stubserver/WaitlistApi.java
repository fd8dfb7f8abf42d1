/*
 * Waitlist of the backend stand-in (see StubServer): joining for the stations in a map area
 * (WaitlistJoinRequestPayload), leaving, the place in line (WaitlistPlaceInLine), the waitlist
 * part of the user status (WaitlistSessionInfo, snake_case where not annotated) and of the map
 * answer, and the community calls on an offered port (WaitlistApiService: notification detail,
 * accept, snooze; WaitlistApiResponse). A freed port (HelpPushApi.portFreed) goes to the first
 * driver in line who waits for its station.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

final class WaitlistApi
{
	private static final String P = "/accounts/v1/driver/station/waitlist/";
	private static final String COMMUNITY = StubServer.PORTAL + "community/";
	/** Seconds to answer an offer and to plug in once it is accepted (the PortQueueConfig times). */
	private static final long ACCEPT_TIME = 300, PLUG_IN_TIME = 900;

	void register(Router router)
	{
		router.add("POST", P + "join", this::join);
		router.add("DELETE", P + "leave", this::leave);
		router.add("GET", P + "inlinestatus", this::placeInLine);
		router.add("POST", COMMUNITY + "get_notification_detail/{token}", this::notificationDetail);
		router.add("POST", COMMUNITY + "accept/{token}", this::accept);
		router.add("POST", COMMUNITY + "snooze/{token}", this::snooze);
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
		place.since = place.joinDate;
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
		Store.WaitlistPlace place = account.waitlist;
		account.waitlist = null;
		call.store.waitlistQueue.remove(account.userId);
		// a port offered to or held for the driver goes to the next in line
		if (place.deviceId != null)
		{
			offer(call.store, call.store.stations.get(place.deviceId));
		}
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
		// Waitlist names its fields with @SerializedName; its times are in seconds
		return Json.o(
				"state", Json.o("state", place.state, "startTimeUTC", place.since / 1000, "currentTimeUTC", now / 1000,
						"duration", place.duration, "token", place.token, "deviceId", place.deviceId, "portNo", place.outlet),
				// WaitlistPlaceInLine names its fields joinDate and positionInline
				"placeInLine", Json.o("joinDate", place.joinDate,
						"positionInline", store.waitlistQueue.indexOf(account.userId) + 1),
				"stations", stations,
				"currentTimeUTC", now,
				"startTimeUTC", place.joinDate,
				"duration", now - place.joinDate);
	}

	/**
	 * The map answer's waitlist: for a signed-in driver not in line, the offer to join (NOT_QUEUED)
	 * where every port of a station in view is taken; else none.
	 */
	static JsonObject mapWaitlist(Store store, Store.Account account, List<Store.Station> stations)
	{
		if (account == null || account.waitlist != null)
		{
			return null;
		}
		for (Store.Station station : stations)
		{
			if ("in_use".equals(store.stationStatus(station)))
			{
				return Json.o("state", "NOT_QUEUED");
			}
		}
		return null;
	}

	/**
	 * Offers a free port of the station (no car, session or other driver's offer holds it) to the
	 * first driver in line who waits for the station: that driver, or null.
	 */
	static Store.Account offer(Store store, Store.Station station)
	{
		for (Store.Port port : station.ports)
		{
			Store.Account account = inLine(store, p -> "WAITING".equals(p.state) && p.deviceIds.contains(station.deviceId));
			if (account != null && "available".equals(store.portStatus(station, port))
					&& inLine(store, p -> Objects.equals(p.deviceId, station.deviceId) && Objects.equals(p.outlet, port.outlet)) == null)
			{
				moveTo(account.waitlist, "ACCEPT_PENDING", ACCEPT_TIME);
				account.waitlist.token = UUID.randomUUID().toString();
				account.waitlist.deviceId = station.deviceId;
				account.waitlist.outlet = port.outlet;
				return account;
			}
		}
		return null;
	}

	/** The first driver in line whose place passes the test, or null. */
	private static Store.Account inLine(Store store, Predicate<Store.WaitlistPlace> test)
	{
		for (long userId : store.waitlistQueue)
		{
			Store.Account account = store.accounts.get(userId);
			if (test.test(account.waitlist))
			{
				return account;
			}
		}
		return null;
	}

	private static void moveTo(Store.WaitlistPlace place, String state, Long duration)
	{
		place.state = state;
		place.since = System.currentTimeMillis();
		place.duration = duration;
	}

	/** The driver whose offer the token names, or null. */
	private static Store.Account offered(Store store, String token)
	{
		return inLine(store, p -> token.equals(p.token));
	}

	/** WaitlistApiResponse: status 1 and the response, which holds the details, success and any error. */
	private static JsonObject answer(JsonObject response, String error)
	{
		response.addProperty("success", error == null);
		if (error != null)
		{
			response.addProperty("error", error);
		}
		return Json.o("status", 1, "response", response);
	}

	/** The offer (WaitlistNotificationDetails, its own field names). */
	private JsonElement notificationDetail(Router.Call call)
	{
		Store.Account account = offered(call.store, call.path.get("token"));
		if (account == null)
		{
			return answer(new JsonObject(), "This offer is no longer open.");
		}
		Store.WaitlistPlace place = account.waitlist;
		Store.Station station = place.deviceId == null ? null : call.store.stations.get(place.deviceId);
		return answer(Json.o(
				"subscriberId", String.valueOf(account.userId),
				"subscriberQueueState", place.state,
				"epochLastUpdatedTime", place.since / 1000,
				"deviceId", station == null ? null : String.valueOf(station.deviceId),
				"deviceName", station == null ? null : station.name1,
				"deviceFullAddress", station == null ? null : station.address1 + ", " + station.city + ", " + station.state,
				"deviceLat", station == null ? null : String.valueOf(station.lat),
				"deviceLon", station == null ? null : String.valueOf(station.lon),
				"deviceDetailOutletNumber", place.outlet,
				"remainingSnoozeCount", place.snoozesLeft,
				"subscriberPassCount", place.passCount,
				"PortQueueConfigAcceptTime", ACCEPT_TIME,
				"PortQueueConfigPlugInTime", PLUG_IN_TIME), null);
	}

	/** The driver takes the offered port: it is held while the driver comes to plug in. */
	private JsonElement accept(Router.Call call)
	{
		Store.Account account = offered(call.store, call.path.get("token"));
		if (account == null || !"ACCEPT_PENDING".equals(account.waitlist.state))
		{
			return answer(new JsonObject(), "This offer has expired.");
		}
		moveTo(account.waitlist, "PENDING_PLUG_IN", PLUG_IN_TIME);
		return answer(new JsonObject(), null);
	}

	/** The driver passes the port on for snoozeTime seconds and stays in line; the port goes to the next driver. */
	private JsonElement snooze(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = offered(store, call.path.get("token"));
		String snoozeTime = call.form().get("snoozeTime");
		if (snoozeTime == null || !snoozeTime.matches("\\d+"))
		{
			throw Router.invalid("snoozeTime", "snoozeTime is required.");
		}
		if (account == null || account.waitlist.deviceId == null || account.waitlist.snoozesLeft == 0)
		{
			return answer(new JsonObject(), "This offer can no longer be snoozed.");
		}
		Store.WaitlistPlace place = account.waitlist;
		Store.Station station = store.stations.get(place.deviceId);
		place.snoozesLeft--;
		place.passCount++;
		moveTo(place, "PASS", Long.parseLong(snoozeTime));
		place.deviceId = null;
		place.outlet = null;
		offer(store, station);
		return answer(new JsonObject(), null);
	}
}
