/*
 * Help, push, widget, watch and background work of the backend stand-in (see StubServer): a
 * station photo that the app's upload service sends (multipart "image" part, URL-encoded JSON
 * metadata in the "metadata" query parameter), the help pages (FAQ, contact, privacy, terms ...,
 * seed.json's "helpPages") that the configuration's localized links point at, and the waitlist's
 * "your turn" push (its FCM data) when a station reports a port freed.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HelpPushApi
{
	/** A station photo as the app's upload service sent it. */
	public static final class StationPhoto
	{
		public long deviceId;
		public long userId;
		public String fileName;
		public String content;
		public String comments;
		public boolean allStations;
		public boolean landscape;
	}

	/** The station photos the server has received, oldest first. */
	public static List<StationPhoto> stationPhotos(StubServer server)
	{
		synchronized (server.store())
		{
			return new ArrayList<>(server.store().stationPhotoUploads);
		}
	}

	/** The ids of the users on a waitlist, in join order. */
	public static List<Long> waitingUsers(StubServer server)
	{
		synchronized (server.store())
		{
			return new ArrayList<>(server.store().waitlistQueue);
		}
	}

	/** The user's waitlist state (WAITING, ACCEPT_PENDING, PENDING_PLUG_IN, PASS), or null when not in line. */
	public static String waitlistState(StubServer server, long userId)
	{
		synchronized (server.store())
		{
			Store.Account account = server.store().accounts.get(userId);
			return account == null || account.waitlist == null ? null : account.waitlist.state;
		}
	}

	/**
	 * The station reports that the car on its taken port has left (stations report to the backend
	 * themselves, not through the app): the port goes to the first driver in line who waits for the
	 * station, whom the backend pushes. The push's FCM data, or null when nobody waits.
	 */
	public static Map<String, String> portFreed(StubServer server, long deviceId, int outlet)
	{
		synchronized (server.store())
		{
			Store store = server.store();
			Store.Station station = store.station(deviceId);
			store.port(station, outlet).occupied = false;
			Store.Account up = WaitlistApi.offer(store, station);
			return up == null ? null : Map.of("type", "waitlist", "user_id", String.valueOf(up.userId),
					"text", "A station is ready for you.", "category", "WAITLIST_ACCEPT_PENDING", "notify", "true",
					"link", "https://links.example/d/" + up.waitlist.token,
					"waitlist", Json.o("state", up.waitlist.state, "responseTime", up.waitlist.duration).toString());
		}
	}

	/** The id of the user's running charging session, or 0. */
	public static long activeSessionId(StubServer server, long userId)
	{
		synchronized (server.store())
		{
			Store.Session session = server.store().activeSession(userId);
			return session == null ? 0 : session.sessionId;
		}
	}

	void register(Router router)
	{
		router.add("POST", "/accounts/v1/driver/station/{deviceId}/image", this::addStationPhoto);
		router.add("GET", "/help/{key}", this::helpPage);
	}

	/**
	 * The configuration's localizedResources: each help page's link on this server, by the name
	 * "localhost", the host that the app opens in its own web view (R.array.white_listed_domains).
	 */
	static JsonObject localizedResources(Store store, int port)
	{
		JsonObject links = new JsonObject();
		store.seed.helpPages.keySet().forEach(key -> links.add(key, Json.o("uri", "http://localhost:" + port + "/help/" + key)));
		return links;
	}

	private Object helpPage(Router.Call call)
	{
		String title = call.store.seed.helpPages.get(call.path.get("key"));
		if (title == null)
		{
			throw Router.notFound("key", "No such help page.");
		}
		return Router.Page.html(title, "<h1>" + Router.Page.escape(title) + "</h1><p>" + Router.Page.escape(call.store.seed.networkName)
				+ ": " + Router.Page.escape(title) + ".</p>");
	}

	private JsonElement addStationPhoto(Router.Call call)
	{
		Store.Account account = call.account();
		long deviceId = call.pathLong("deviceId");
		if (!call.store.stations.containsKey(deviceId))
		{
			throw Router.notFound("deviceId", "No such station.");
		}
		String contentType = call.header("Content-Type");
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0)
		{
			throw Router.invalid("image", "A multipart body is required.");
		}
		String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "").trim();
		StationPhoto upload = null;
		for (String part : call.rawBytes.split(java.util.regex.Pattern.quote(boundary)))
		{
			int headersEnd = part.indexOf("\r\n\r\n");
			if (headersEnd < 0)
			{
				continue;
			}
			String headers = part.substring(0, headersEnd);
			if (!headers.contains("name=\"image\""))
			{
				continue;
			}
			upload = new StationPhoto();
			int f = headers.indexOf("filename=\"");
			upload.fileName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
			String content = part.substring(headersEnd + 4);
			upload.content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
		}
		if (upload == null || upload.content.isEmpty())
		{
			throw Router.invalid("image", "The photo is missing.");
		}
		// The app URL-encodes the metadata JSON itself before it goes into the query.
		String metadata = call.query.get("metadata");
		JsonObject meta = metadata == null ? new JsonObject()
				: JsonParser.parseString(URLDecoder.decode(metadata, StandardCharsets.UTF_8)).getAsJsonObject();
		upload.deviceId = deviceId;
		upload.userId = account.userId;
		upload.comments = Json.str(meta, "comments");
		upload.allStations = meta.has("allStations") && meta.get("allStations").getAsBoolean();
		upload.landscape = meta.has("landscape") && meta.get("landscape").getAsBoolean();
		call.store.stationPhotoUploads.add(upload);
		StationDetailApi.addUploadedPhoto(call.store, upload);
		return Router.NO_CONTENT;
	}
}
