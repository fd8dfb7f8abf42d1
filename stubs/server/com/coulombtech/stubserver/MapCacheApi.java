/*
 * Map cache service of the backend stand-in (see StubServer). MapCacheApiService POSTs every query
 * to "v2" and names it by the body's one top-level key (map_data, station_list, station_info,
 * station_summary_list, user_status, charging_status, recently_visited, place); the map cache Gson
 * uses snake_case names except where the app's classes give @SerializedName. Also the station
 * detail (GET v3/station/info, StationDetails) and the station states (StationStatesInfoResponse).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapCacheApi
{
	private static final String P = "/mapcache/";
	private static final int MAX_MAP_STATIONS = 200;

	void register(Router router)
	{
		router.add("POST", P + "v2", this::query);
		router.add("GET", P + "v3/station/info", this::stationDetails);
		router.add("GET", P + "v3/station/states/info", this::stationStates);
	}

	private JsonElement query(Router.Call call)
	{
		JsonObject body = call.obj();
		Store store = call.store;
		if (body.has("map_data"))
		{
			return mapData(store, call.accountOrNull(), Json.obj(body, "map_data"));
		}
		if (body.has("station_list"))
		{
			return stationList(store, call.accountOrNull(), Json.obj(body, "station_list"));
		}
		if (body.has("station_info"))
		{
			return stationInfo(store, Json.obj(body, "station_info"));
		}
		if (body.has("station_summary_list"))
		{
			return stationSummaries(store, Json.obj(body, "station_summary_list"));
		}
		if (body.has("user_status"))
		{
			return Json.o("user_status", SessionApi.userStatus(store, call.account()));
		}
		if (body.has("charging_status"))
		{
			Long sessionId = Json.lng(Json.obj(body, "charging_status"), "session_id");
			return Json.o("charging_status", SessionApi.chargingSession(store, call.account(), sessionId == null ? 0 : sessionId));
		}
		if (body.has("charging_trends"))
		{
			return Json.o("charging_trends", SessionApi.trends(store, call.account(), Json.obj(body, "charging_trends")));
		}
		if (body.has("recently_visited"))
		{
			return recentlyVisited(store, call.account(), Json.obj(body, "recently_visited"));
		}
		if (body.has("place"))
		{
			return MySpotsApi.places(store, call.account(), Json.obj(body, "place"));
		}
		if (body.has("add_place"))
		{
			return MySpotsApi.addPlace(store, call.account(), Json.obj(body, "add_place"));
		}
		if (body.has("delete_place"))
		{
			return MySpotsApi.deletePlace(store, call.account(), Json.obj(body, "delete_place"));
		}
		if (body.has("put_rate_plan"))
		{
			// home charger: the utility rate plan chosen for a charger (HomeChargerApi)
			return HomeChargerApi.putRatePlan(store, call.account(), Json.obj(body, "put_rate_plan"));
		}
		throw Router.invalid("body", "Unknown map cache query " + body.keySet());
	}

	// ---- map and list ----

	private JsonElement mapData(Store store, Store.Account account, JsonObject request)
	{
		double neLat, neLon, swLat, swLon;
		List<Store.Station> found;
		if (request.has("ne_lat"))
		{
			neLat = Json.dbl(request, "ne_lat");
			neLon = Json.dbl(request, "ne_lon");
			swLat = Json.dbl(request, "sw_lat");
			swLon = Json.dbl(request, "sw_lon");
			found = inBounds(store, neLat, neLon, swLat, swLon);
		}
		else
		{
			// Auto zoom (MapDataAutoZoomRequestParams): the smallest box around the position that
			// holds the nearest station, with the position in its centre.
			Double lat = Json.dbl(request, "lat");
			Double lon = Json.dbl(request, "lon");
			if (lat == null || lon == null)
			{
				throw Router.invalid("lat", "map_data needs either bounds or lat/lon.");
			}
			List<Store.Station> byDistance = sortedByDistance(store, lat, lon);
			double dLat = 0.01, dLon = 0.01;
			if (!byDistance.isEmpty())
			{
				Store.Station nearest = byDistance.get(0);
				dLat = Math.max(dLat, Math.abs(nearest.lat - lat) * 1.2);
				dLon = Math.max(dLon, Math.abs(nearest.lon - lon) * 1.2);
			}
			neLat = lat + dLat;
			neLon = lon + dLon;
			swLat = lat - dLat;
			swLon = lon - dLon;
			found = inBounds(store, neLat, neLon, swLat, swLon);
		}
		found.removeIf(s -> !matches(store, s, Json.obj(request, "filter")));
		double centerLat = (neLat + swLat) / 2, centerLon = (neLon + swLon) / 2;
		JsonArray stations = new JsonArray();
		for (Store.Station station : found.subList(0, Math.min(found.size(), MAX_MAP_STATIONS)))
		{
			stations.add(station(store, account, station, centerLat, centerLon));
		}
		// no station here: the list is left out, the form that the app reads as none
		return Json.o("map_data", Json.o("stations", stations.size() == 0 ? null : stations, "blobs", List.of(), "favorites", List.of(),
				"bounds", Json.o("ne_lat", neLat, "ne_lon", neLon, "sw_lat", swLat, "sw_lon", swLon),
				"waitlist", WaitlistApi.mapWaitlist(store, account, found)));
	}

	private JsonElement stationList(Store store, Store.Account account, JsonObject request)
	{
		double neLat = Json.dbl(request, "ne_lat"), neLon = Json.dbl(request, "ne_lon");
		double swLat = Json.dbl(request, "sw_lat"), swLon = Json.dbl(request, "sw_lon");
		double centerLat = (neLat + swLat) / 2, centerLon = (neLon + swLon) / 2;
		List<Store.Station> found = inBounds(store, neLat, neLon, swLat, swLon);
		found.removeIf(s -> !matches(store, s, Json.obj(request, "filter")));
		found.sort(Comparator.comparingDouble(s -> Store.distanceMeters(centerLat, centerLon, s.lat, s.lon)));
		// The plain StationList (no screen size) is the available-only list.
		if (!request.has("screen_width"))
		{
			found.removeIf(s -> !"available".equals(store.stationStatus(s)));
		}
		JsonObject page = page(store, account, found, request, centerLat, centerLon);
		if (found.isEmpty())
		{
			// no station here: the list is left out, as the app reads "none" (an empty list keeps the car loading)
			page.remove("stations");
		}
		// the area's waitlist, as in map_data
		JsonObject waitlist = WaitlistApi.mapWaitlist(store, account, found);
		if (waitlist != null)
		{
			page.add("waitlist", waitlist);
		}
		return Json.o("station_list", page);
	}

	private JsonElement recentlyVisited(Store store, Store.Account account, JsonObject request)
	{
		List<Store.Station> visited = new ArrayList<>();
		List<Store.Session> sessions = new ArrayList<>(store.sessions.values());
		for (int i = sessions.size() - 1; i >= 0; i--)
		{
			Store.Session session = sessions.get(i);
			Store.Station station = store.stations.get(session.deviceId);
			if (session.userId == account.userId && station != null && !visited.contains(station))
			{
				visited.add(station);
			}
		}
		Store.Station first = visited.isEmpty() ? null : visited.get(0);
		return Json.o("recently_visited", page(store, account, visited, request,
				first == null ? 0 : first.lat, first == null ? 0 : first.lon));
	}

	/** One page: page_offset is the index of the first station, sent back for the next page. */
	private JsonObject page(Store store, Store.Account account, List<Store.Station> all, JsonObject request,
			double fromLat, double fromLon)
	{
		Long pageSize = Json.lng(request, "page_size");
		int size = pageSize == null || pageSize <= 0 ? 20 : pageSize.intValue();
		int offset = 0;
		String pageOffset = Json.str(request, "page_offset");
		if (pageOffset != null && pageOffset.matches("\\d+"))
		{
			offset = Integer.parseInt(pageOffset);
		}
		JsonArray stations = new JsonArray();
		for (int i = offset; i < Math.min(all.size(), offset + size); i++)
		{
			stations.add(station(store, account, all.get(i), fromLat, fromLon));
		}
		return Json.o("stations", stations, "page_offset", offset + size < all.size() ? String.valueOf(offset + size) : null);
	}

	/** The FiltersSerializer object: each active filter is a key set to true. */
	static boolean matches(Store store, Store.Station station, JsonObject filter)
	{
		if (filter == null)
		{
			return true;
		}
		if (Json.bool(filter, "status_available") && !"available".equals(store.stationStatus(station)))
		{
			return false;
		}
		if (Json.bool(filter, "price_free") && station.price != null && !station.price.isFree())
		{
			return false;
		}
		if (Json.bool(filter, "dc_fast_charging") && !Store.hasLevel(station, "DC"))
		{
			return false;
		}
		String parking = station.parkingAccessibility == null ? "NONE" : station.parkingAccessibility;
		if (Json.bool(filter, "disabled_parking") && "NONE".equals(parking))
		{
			return false;
		}
		if (Json.bool(filter, "van_accessible") && !"VAN_ACCESSIBLE".equals(parking))
		{
			return false;
		}
		boolean anyConnector = false;
		for (String key : filter.keySet())
		{
			if (key.startsWith("connector_") && Json.bool(filter, key))
			{
				anyConnector = true;
				for (Store.Port port : station.ports)
				{
					if (key.equals(VehicleApi.connectorKey(port.plugType, port.level)))
					{
						return true;
					}
				}
			}
		}
		return !anyConnector;
	}

	private static List<Store.Station> inBounds(Store store, double neLat, double neLon, double swLat, double swLon)
	{
		List<Store.Station> found = new ArrayList<>();
		for (Store.Station station : store.stations.values())
		{
			if (Store.inBounds(station, neLat, neLon, swLat, swLon))
			{
				found.add(station);
			}
		}
		return found;
	}

	private static List<Store.Station> sortedByDistance(Store store, double lat, double lon)
	{
		List<Store.Station> all = new ArrayList<>(store.stations.values());
		all.sort(Comparator.comparingDouble(s -> Store.distanceMeters(lat, lon, s.lat, s.lon)));
		return all;
	}

	/** A map/list station (core.data.map.Station), snake_case. */
	static JsonObject station(Store store, Store.Account account, Store.Station station, double fromLat, double fromLon)
	{
		String chargingStatus = null;
		if (account != null)
		{
			Store.Session session = store.activeSession(account.userId);
			if (session != null && session.deviceId == station.deviceId)
			{
				chargingStatus = "charging".equals(session.state) ? "in_use" : "waiting";
			}
		}
		boolean free = station.price == null || station.price.isFree();
		return Json.o(
				"device_id", String.valueOf(station.deviceId),
				"lat", station.lat,
				"lon", station.lon,
				"name1", station.name1,
				"name2", station.name2,
				"address1", station.address1,
				"city", station.city,
				"station_status_v2", store.stationStatus(station),
				"display_level", displayLevel(station),
				"has_l1", Store.hasLevel(station, "L1"),
				"has_l2", Store.hasLevel(station, "L2"),
				"has_dc", Store.hasLevel(station, "DC"),
				"payment_type", free ? "free" : "paid",
				"currency_iso_code", store.currencyCode(),
				"network_display_name", store.seed.networkName,
				"is_home", false,
				"distance_in_meter", Store.distanceMeters(fromLat, fromLon, station.lat, station.lon),
				"parking_accessibility", station.parkingAccessibility == null ? "NONE" : station.parkingAccessibility,
				"charging_status", chargingStatus);
	}

	static String displayLevel(Store.Station station)
	{
		List<String> levels = new ArrayList<>();
		for (Store.Port port : station.ports)
		{
			if (!levels.contains(port.level))
			{
				levels.add(port.level);
			}
		}
		return String.join(", ", levels);
	}

	// ---- summaries ----

	private JsonElement stationInfo(Store store, JsonObject request)
	{
		Long deviceId = Json.lng(request, "device_id");
		Store.Station station = store.station(deviceId == null ? -1 : deviceId);
		Double lat = Json.dbl(request, "lat"), lon = Json.dbl(request, "lon");
		int available = 0;
		for (Store.Port port : station.ports)
		{
			available += "available".equals(store.portStatus(station, port)) ? 1 : 0;
		}
		long distance = lat == null || lon == null ? 0 : Math.round(Store.distanceMeters(lat, lon, station.lat, station.lon));
		JsonObject summary = Json.o(
				"device_id", String.valueOf(station.deviceId),
				"station_name", List.of(station.name1, station.name2 == null ? "" : station.name2),
				"address", Json.o("address1", station.address1, "city", station.city),
				"port_count", Json.o("total", station.ports.size(), "available", available),
				"distance", distance,
				"latitude", station.lat,
				"longitude", station.lon,
				"pricing", priceText(store, station),
				"station_status", store.stationStatus(station),
				"network_display_name", store.seed.networkName);
		return Json.o("station_info", Json.o("summaries", List.of(summary), "time", String.valueOf(System.currentTimeMillis())));
	}

	private JsonElement stationSummaries(Store store, JsonObject request)
	{
		JsonArray list = new JsonArray();
		JsonElement ids = request == null ? null : request.get("device_ids");
		if (ids != null && ids.isJsonArray())
		{
			for (JsonElement id : ids.getAsJsonArray())
			{
				Store.Station station = store.stations.get(id.getAsLong());
				if (station != null)
				{
					list.add(Json.o("deviceId", station.deviceId, "portInfo", portsInfo(store, station)));
				}
			}
		}
		return Json.o("station_summary_list", Json.o("station_summary_list", list));
	}

	static JsonObject portsInfo(Store store, Store.Station station)
	{
		JsonArray ports = new JsonArray();
		for (Store.Port port : station.ports)
		{
			String status = store.portStatus(station, port);
			// core.data.map.Port's names (camelCase, as its @SerializedName)
			ports.add(Json.o(
					"outletNumber", port.outlet,
					"outletLabel", String.valueOf(port.outlet),
					"level", port.level,
					"displayLevel", port.level,
					"evseId", station.deviceId + "*" + port.outlet,
					"statusV2", status,
					"powerRange", Json.o("min", "0", "max", trim(port.powerKw)),
					"connectorList", List.of(Json.o("plugType", port.plugType, "displayPlugType", port.plugType,
							"statusV2", status, "plugSequenceNum", "1", "adaptorGroupId", String.valueOf(port.outlet)))));
		}
		// Port and PortsInfo name their fields with @SerializedName (camelCase), whatever the Gson's policy.
		return Json.o("portCount", station.ports.size(), "ports", ports, "dc", Store.hasLevel(station, "DC"));
	}

	// ---- station detail ----

	private JsonElement stationDetails(Router.Call call)
	{
		Store store = call.store;
		String deviceId = call.query.get("deviceId");
		if (deviceId == null || !deviceId.matches("\\d+"))
		{
			throw Router.invalid("deviceId", "deviceId is required.");
		}
		Store.Station station = store.station(Long.parseLong(deviceId));
		long now = System.currentTimeMillis();
		boolean open = store.isOpen(station, now);
		Store.Account account = call.accountOrNull();
		String chargingStatus = null;
		if (account != null)
		{
			Store.Session session = store.activeSession(account.userId);
			if (session != null && session.deviceId == station.deviceId)
			{
				chargingStatus = "charging".equals(session.state) ? "in_use" : "waiting";
			}
		}
		long toNext = store.millisToNextOpenClose(station, now);
		return Json.o(
				"deviceId", String.valueOf(station.deviceId),
				"name", station.name2 == null ? List.of(station.name1) : List.of(station.name1, station.name2),
				"address", Json.o("address1", station.address1, "city", station.city, "zip_code", station.zipCode),
				"description", station.description,
				"time_zone", station.timeZone,
				"latitude", station.lat,
				"longitude", station.lon,
				"maxPower", Json.o("unit", "kW", "max", trim(Store.maxPowerKw(station))),
				"openCloseStatus", open ? "open" : "close",
				"nextOpenCloseStatus", toNext == 0 ? null : open ? "close" : "open",
				// in seconds, as StationDetails reads it
				"durationToNextOpenClose", toNext / 1000,
				"displayLevel", displayLevel(station),
				"stationStatusV2", store.stationStatus(station),
				"chargingStatus", chargingStatus,
				"parkingAccessibility", station.parkingAccessibility == null ? "NONE" : station.parkingAccessibility,
				"portsInfo", portsInfo(store, station),
				"portDisplayType", "LIST",
				"hoursOfOperation", hours(station),
				// StationNetwork names inNetwork and displayName with @SerializedName (camelCase), whatever the Gson's policy.
				"network", Json.o("inNetwork", true, "displayName", store.seed.networkName, "name", store.seed.networkName),
				"stationPrice", price(store, station),
				"startChargeConfig", List.of(Json.o("type", "CPV1")),
				"remoteStartCharge", true,
				"stopChargeSupported", true,
				"alertUserToPlugin", true,
				"enablePTR", true,
				"currentTime", now);
	}

	private static JsonObject hours(Store.Station station)
	{
		Map<String, Object> days = new LinkedHashMap<>();
		for (String day : Store.DAYS)
		{
			List<JsonObject> slots = new ArrayList<>();
			if (station.hours == null)
			{
				slots.add(Json.o("startTime", 0, "endTime", 86400));
			}
			else if (station.hours.get(day) != null)
			{
				for (int[] slot : station.hours.get(day))
				{
					slots.add(Json.o("startTime", slot[0], "endTime", slot[1]));
				}
			}
			days.put(day, slots);
		}
		return (JsonObject) Json.v(days);
	}

	/** StationPrice and its fees name their fields with @SerializedName (camelCase), whatever the Gson's policy. */
	private static JsonObject price(Store store, Store.Station station)
	{
		Store.Price price = station.price;
		if (price == null || price.isFree())
		{
			return Json.o("free", true, "currencyCode", store.currencyCode());
		}
		return Json.o(
				"free", false,
				"currencyCode", store.currencyCode(),
				"energyFee", price.perKwh == 0 ? null : Json.o("fixedFee", Json.o("amount", price.perKwh, "unit", "KWH",
						"unitAmount", 1, "localizedDisplay", store.money(price.perKwh) + "/kWh")),
				"parkingFee", price.perHour == 0 ? null : Json.o("fixedFee", Json.o("amount", price.perHour, "unit", "HOUR",
						"unitAmount", 1, "localizedDisplay", store.money(price.perHour) + "/hr")),
				"flatFee", price.flat == 0 ? null : Json.o("amount", price.flat, "unit", "SESSION",
						"localizedDisplay", store.money(price.flat) + "/session"),
				"taxes", price.taxPercent == 0 ? null : List.of(Json.o("name", "Tax", "percent", price.taxPercent)),
				"estimatedFeeOptions", estimatedFees(station),
				"tariffAltText", priceText(store, station));
	}

	/** Charging durations of the price estimates, in seconds; defaultIndex 1 makes the two hours' the one shown. */
	private static final int[] ESTIMATE_SECONDS = {3600, 7200, 14400};

	/**
	 * EstimatedFeeOptions: what charging for each duration at the station's top power costs at its
	 * price, tax included.
	 */
	private static JsonObject estimatedFees(Store.Station station)
	{
		Store.Price price = station.price;
		List<JsonObject> fees = new ArrayList<>();
		for (int seconds : ESTIMATE_SECONDS)
		{
			double hours = seconds / 3600.0;
			double net = price.flat + price.perKwh * Store.maxPowerKw(station) * hours + price.perHour * hours;
			fees.add(Json.o("duration", seconds, "price", Math.round(net * (1 + price.taxPercent / 100.0) * 100.0) / 100.0));
		}
		return Json.o("estimatedFeeForDurationList", fees, "defaultIndex", 1);
	}

	static String priceText(Store store, Store.Station station)
	{
		Store.Price price = station.price;
		if (price == null || price.isFree())
		{
			return "Free";
		}
		List<String> parts = new ArrayList<>();
		if (price.perKwh > 0)
		{
			parts.add(store.money(price.perKwh) + "/kWh");
		}
		if (price.perHour > 0)
		{
			parts.add(store.money(price.perHour) + "/hr");
		}
		if (price.flat > 0)
		{
			parts.add(store.money(price.flat) + "/session");
		}
		return String.join(" + ", parts);
	}

	static String trim(double value)
	{
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
	}

	// ---- station states ----

	private JsonElement stationStates(Router.Call call)
	{
		Map<String, Object> states = new LinkedHashMap<>();
		states.put("available", state("available", "Available", "0x2E7D32", "0xE8F5E9"));
		states.put("in_use", state("in_use", "In Use", "0x1565C0", "0xE3F2FD"));
		states.put("closed", state("closed", "Closed", "0x616161", "0xEEEEEE"));
		states.put("out_of_service", state("out", "Out of Service", "0xC62828", "0xFFEBEE"));
		states.put("unknown", state("unknown", "Unknown", "0x616161", "0xEEEEEE"));
		// Icons are not served; the base URL stays on this host so nothing is fetched elsewhere.
		return Json.o("icons_base_url", "http://" + call.header("Host") + P + "icons/", "states", states);
	}

	private static JsonObject state(String icon, String text, String color, String pill)
	{
		return Json.o("icon_base_name", icon, "display_text", text, "light_text_color", color, "light_pill_color", pill,
				"dark_text_color", pill, "dark_pill_color", color);
	}
}
