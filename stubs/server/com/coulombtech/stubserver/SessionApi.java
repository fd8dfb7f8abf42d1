/*
 * Charging sessions of the backend stand-in (see StubServer): start and stop
 * (StartSessionRequestParams / StopSessionRequestParams -> StartStopSessionResponse), their
 * acknowledgement (AckRequestParams), the session status (ChargingStatusResponse, through the map
 * cache and the driver BFF) and the user status (UserStatusResponse). Energy and cost follow from
 * the port's power, the elapsed time and the station's price.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SessionApi
{
	private static final String ACCOUNTS = "/accounts/";
	/** Range per kWh used for miles added. */
	private static final double MILES_PER_KWH = 3.5;
	/** Receipts of ended sessions, under the driver BFF (the discovery's webviewUrls.chargingReceiptUrl). */
	static final String RECEIPTS = "v1/receipts/";

	void register(Router router)
	{
		router.add("POST", ACCOUNTS + "v1/driver/station/startsession", this::start);
		router.add("POST", ACCOUNTS + "v1/driver/station/session/ack", this::ack);
		router.add("POST", ACCOUNTS + "v1/driver/station/stopSession", this::stop);
		router.add("POST", "/driverbff/v1/sessions", this::monthly);
		router.add("GET", "/driverbff/" + RECEIPTS + "{sessionId}", this::receipt);
		router.add("POST", "/driverbff/v1/sessions/{sessionId}", call ->
				Json.o("charging_status", chargingSession(call.store, call.account(), call.pathLong("sessionId"))));
	}

	private JsonElement start(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Long deviceId = Json.lng(request, "deviceId");
		String qrCode = Json.str(request, "qrCode");
		Store.Station station = deviceId == null ? null : store.stations.get(deviceId);
		if (qrCode != null && !qrCode.isEmpty())
		{
			Store.Station scanned = scannedStation(store, qrCode);
			if (scanned == null)
			{
				throw Router.refuse(400, 184, "VALIDATION", "qrCode", "This QR code does not belong to a station.");
			}
			if (station != null && station != scanned)
			{
				// the app offers to show the station whose code was scanned (StationSessionRequestHandler)
				throw new Router.Refusal(400, 185, "VALIDATION", "qrCode", "This QR code belongs to another station.",
						java.util.Map.<String, Object>of("deviceId", scanned.deviceId));
			}
			station = scanned;
		}
		if (station == null)
		{
			throw Router.notFound("deviceId", "Station " + deviceId + " was not found.");
		}
		if (store.activeSession(account.userId) != null)
		{
			throw Router.refuse(409, 30, "SESSION", "deviceId", "You already have a charging session in progress.");
		}
		if (!store.isOpen(station, System.currentTimeMillis()))
		{
			throw Router.refuse(409, 31, "SESSION", "deviceId", "This station is closed now.");
		}
		String paymentUuid = Json.str(request, "paymentUuid");
		boolean free = station.price == null || station.price.isFree();
		if (!free && account.paymentMethod == null && account.balance <= 0 && (paymentUuid == null || paymentUuid.isEmpty()))
		{
			throw Router.refuse(402, 65, "PAYMENT", "paymentUuid", "Add a payment method to charge at this station.");
		}
		Long connectorId = Json.lng(request, "connectorId");
		Store.Port chosen = null;
		for (Store.Port port : station.ports)
		{
			boolean wanted = connectorId == null || connectorId == port.outlet;
			if (wanted && "available".equals(store.portStatus(station, port)))
			{
				chosen = port;
				break;
			}
		}
		if (chosen == null)
		{
			throw Router.refuse(409, 32, "SESSION", "connectorId", "No port of this station is free.");
		}
		Store.Session session = new Store.Session();
		session.sessionId = store.nextId();
		session.userId = account.userId;
		session.deviceId = station.deviceId;
		session.outlet = chosen.outlet;
		session.paymentUuid = paymentUuid;
		session.state = "starting";
		store.sessions.put(session.sessionId, session);
		return Json.o("deviceId", String.valueOf(station.deviceId), "ackId", newAck(store, session, "start_session"));
	}

	private JsonElement stop(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Long sessionId = Json.lng(request, "sessionId");
		Long deviceId = Json.lng(request, "deviceId");
		Store.Session session = sessionId == null ? store.activeSession(account.userId) : store.sessions.get(sessionId);
		if (session == null || session.userId != account.userId || (deviceId != null && deviceId != session.deviceId))
		{
			throw Router.notFound("sessionId", "No charging session of yours was found at this station.");
		}
		if ("done".equals(session.state))
		{
			throw Router.refuse(409, 33, "SESSION", "sessionId", "This session has already stopped.");
		}
		session.state = "stopping";
		return Json.o("deviceId", String.valueOf(session.deviceId), "ackId", newAck(store, session, "stop_session"));
	}

	/**
	 * The station that a scanned code names: a station's code ends in its EVSE id (device id, then
	 * "*" and a port, as the station details give it) or in its device id alone; null for any other code.
	 */
	private static Store.Station scannedStation(Store store, String qrCode)
	{
		java.util.regex.Matcher id = java.util.regex.Pattern.compile("(\\d{1,18})(\\*\\d+)?$").matcher(qrCode.trim());
		return id.find() ? store.stations.get(Long.parseLong(id.group(1))) : null;
	}

	private int newAck(Store store, Store.Session session, String action)
	{
		Store.Ack ack = new Store.Ack();
		ack.ackId = store.nextId();
		ack.sessionId = session.sessionId;
		ack.action = action;
		store.acks.put(ack.ackId, ack);
		return (int) ack.ackId;
	}

	/** The station carries out the command when it is acknowledged. */
	private JsonElement ack(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject request = call.obj();
		Long ackId = Json.lng(request, "ackId");
		Store.Ack ack = ackId == null ? null : store.acks.get(ackId);
		Store.Session session = ack == null ? null : store.sessions.get(ack.sessionId);
		if (session == null || session.userId != account.userId || !ack.action.equals(Json.str(request, "action")))
		{
			throw Router.notFound("ackId", "Unknown acknowledgement " + ackId + ".");
		}
		store.acks.remove(ackId);
		long now = System.currentTimeMillis();
		if ("start_session".equals(ack.action))
		{
			session.state = "charging";
			session.startMs = now;
		}
		else
		{
			session.stopMs = now;
			session.state = "done";
			if (session.paymentUuid == null && account.paymentMethod == null)
			{
				account.balance = Math.round((account.balance - store.cost(session)) * 100.0) / 100.0;
			}
		}
		return new JsonObject();
	}

	/** core.data.map.ChargingSession, snake_case (map cache and driver BFF Gson). */
	static JsonObject chargingSession(Store store, Store.Account account, long sessionId)
	{
		Store.Session session = store.sessions.get(sessionId);
		if (session == null || session.userId != account.userId)
		{
			throw Router.notFound("sessionId", "Session " + sessionId + " was not found.");
		}
		Store.Station station = store.stations.get(session.deviceId);
		Store.Port port = station == null ? null : store.port(station, session.outlet);
		double energy = store.energyKwh(session);
		boolean charging = "charging".equals(session.state);
		double powerKw = charging && port != null ? port.powerKw : 0;
		boolean free = station == null || station.price == null || station.price.isFree();
		long now = System.currentTimeMillis();
		return Json.o(
				"session_id", session.sessionId,
				"device_id", String.valueOf(session.deviceId),
				"outlet_number", session.outlet,
				"session_time", store.chargingMillis(session),
				"start_time", session.startMs == 0 ? now : session.startMs,
				"stop_time", session.stopMs == 0 ? null : session.stopMs,
				"end_time", session.stopMs == 0 ? null : session.stopMs,
				"energy_kwh", energy,
				"energy_kwh_display", String.format(Locale.ROOT, "%.2f", energy),
				"miles_added", energy * MILES_PER_KWH,
				"miles_added_per_hour", powerKw * MILES_PER_KWH,
				"power_kw", powerKw,
				"power_kw_display", String.format(Locale.ROOT, "%.1f", powerKw),
				"current_charging", charging ? "in_use" : "done".equals(session.state) ? "done" : "waiting",
				"payment_type", free ? "free" : "paid",
				"payment_completed", "done".equals(session.state),
				"total_amount", String.format(Locale.ROOT, "%.2f", store.cost(session)),
				"currency_iso_code", store.currencyCode(),
				"company_name", store.seed.networkName,
				"address1", station == null ? null : station.address1,
				"city", station == null ? null : station.city,
				"state_name", station == null ? null : station.state,
				"country", station == null ? null : station.country,
				"billing_time", session.stopMs,
				"has_charging_receipt", "done".equals(session.state),
				"lat", station == null ? 0 : station.lat,
				"lon", station == null ? 0 : station.lon,
				"enable_stop_charging", charging,
				"stop_charge_supported", true,
				"is_home_charger", false,
				"purpose", "PERSONAL",
				"update_period", 60,
				"last_update_data_timestamp", now,
				"update_data", updateData(store, session, port));
	}

	/** The receipt of an ended session, as the page that the receipt web view shows: where, when, the energy and the amount paid. */
	private Object receipt(Router.Call call)
	{
		Store store = call.store;
		Store.Session session = store.sessions.get(call.pathLong("sessionId"));
		if (session == null || !"done".equals(session.state))
		{
			throw Router.notFound("sessionId", "No receipt for session " + call.pathLong("sessionId") + ".");
		}
		Store.Station station = store.stations.get(session.deviceId);
		java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a z", Locale.US);
		String[][] rows = {
				{"Receipt", String.valueOf(session.sessionId)},
				{"Station", station == null ? "" : station.name1 + (station.name2 == null ? "" : " " + station.name2)},
				{"Address", station == null ? "" : station.address1 + ", " + station.city},
				{"Port", String.valueOf(session.outlet)},
				{"Started", time.format(started(store, session))},
				{"Ended", time.format(started(store, session).plusNanos((session.stopMs - session.startMs) * 1_000_000L))},
				{"Energy", String.format(Locale.ROOT, "%.2f kWh", store.energyKwh(session))},
				{"Total", store.money(store.cost(session)) + " " + store.currencyCode()}};
		StringBuilder body = new StringBuilder("<h1>").append(Router.Page.escape(store.seed.networkName)).append(" receipt</h1><table>");
		for (String[] row : rows)
		{
			body.append("<tr><th>").append(row[0]).append("</th><td>").append(Router.Page.escape(row[1])).append("</td></tr>");
		}
		return Router.Page.html("Receipt " + session.sessionId, body.append("</table>").toString());
	}

	/**
	 * The driver's charging activity by month, newest first (GetChargingActivityMonthlyResponse):
	 * whole months until page_size sessions are given; page_offset is the index of the next month, or
	 * "last_page" after the last one (the code that the app reads as the end of the list).
	 */
	private JsonElement monthly(Router.Call call)
	{
		Store store = call.store;
		Store.Account account = call.account();
		JsonObject params = Json.obj(call.obj(), "charging_activity_monthly");
		Long pageSize = params == null ? null : Json.lng(params, "page_size");
		String offset = params == null ? null : Json.str(params, "page_offset");
		List<Store.Session> mine = new ArrayList<>();
		for (Store.Session session : store.sessions.values())
		{
			if (session.userId == account.userId && session.startMs > 0)
			{
				mine.add(session);
			}
		}
		mine.sort((a, b) -> Long.compare(b.startMs, a.startMs));
		// sessions grouped by the month (in the station's time zone) in which they started
		java.util.LinkedHashMap<java.time.YearMonth, List<Store.Session>> months = new java.util.LinkedHashMap<>();
		for (Store.Session session : mine)
		{
			months.computeIfAbsent(java.time.YearMonth.from(started(store, session)), key -> new ArrayList<>()).add(session);
		}
		List<java.time.YearMonth> keys = new ArrayList<>(months.keySet());
		int first = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
		List<JsonObject> monthInfo = new ArrayList<>();
		int given = 0;
		int next = first;
		for (; next < keys.size() && (pageSize == null || given < pageSize); next++)
		{
			List<JsonObject> sessions = new ArrayList<>();
			double cost = 0;
			double energy = 0;
			for (Store.Session session : months.get(keys.get(next)))
			{
				sessions.add(chargingSession(store, account, session.sessionId));
				cost += store.cost(session);
				energy += store.energyKwh(session);
			}
			given += sessions.size();
			JsonObject info = month(store, keys.get(next), cost, energy);
			info.add("sessions", Json.a(sessions));
			monthInfo.add(info);
		}
		return Json.o("charging_activity_monthly", Json.o(
				"month_info", monthInfo,
				"page_offset", next < keys.size() ? String.valueOf(next) : "last_page"));
	}

	/** When the session started, in its station's time zone (UTC without a station). */
	private static java.time.ZonedDateTime started(Store store, Store.Session session)
	{
		Store.Station station = store.stations.get(session.deviceId);
		return station == null ? java.time.Instant.ofEpochMilli(session.startMs).atZone(java.time.ZoneOffset.UTC)
				: store.localTime(station, session.startMs);
	}

	/** A month's public totals (cost, energy, miles), as the monthly activity and the trends give them; home stays 0. */
	private static JsonObject month(Store store, java.time.YearMonth month, double cost, double energy)
	{
		return Json.o(
				"year", month.getYear(),
				"month", month.getMonthValue(),
				"cost", Json.o("public", (int) Math.round(cost), "home", 0, "currency_iso_code", store.currencyCode()),
				"energy_kwh", Json.o("public", (int) Math.round(energy), "home", 0),
				"miles_added", Json.o("public", (int) Math.round(energy * MILES_PER_KWH), "home", 0));
	}

	/** Months shown by the trends chart, the current one last. */
	private static final int TREND_MONTHS = 12;

	/**
	 * The driver's charging trends (core.data.charging.ChargingTrends, map cache snake_case): for
	 * each of the last twelve months, oldest first, the cost, energy and miles of the sessions that
	 * started in it (in the station's time zone); with exclude_uncompleted_sessions_from_totals only
	 * ended sessions count. Home figures stay 0: home charger sessions are not kept here.
	 */
	static JsonObject trends(Store store, Store.Account account, JsonObject request)
	{
		boolean endedOnly = request == null || !request.has("exclude_uncompleted_sessions_from_totals")
				|| Json.bool(request, "exclude_uncompleted_sessions_from_totals");
		java.time.YearMonth current = java.time.YearMonth.now(java.time.ZoneOffset.UTC);
		java.util.Map<java.time.YearMonth, double[]> totals = new java.util.LinkedHashMap<>();
		for (int i = TREND_MONTHS - 1; i >= 0; i--)
		{
			totals.put(current.minusMonths(i), new double[2]);
		}
		for (Store.Session session : store.sessions.values())
		{
			if (session.userId != account.userId || session.startMs == 0 || (endedOnly && !"done".equals(session.state)))
			{
				continue;
			}
			// months ago in the station's time zone, so that its current month is the chart's last
			java.time.ZonedDateTime started = started(store, session);
			double[] month = totals.get(current.minusMonths(java.time.temporal.ChronoUnit.MONTHS.between(
					java.time.YearMonth.from(started), java.time.YearMonth.now(started.getZone()))));
			if (month != null)
			{
				month[0] += store.cost(session);
				month[1] += store.energyKwh(session);
			}
		}
		List<JsonObject> trends = new ArrayList<>();
		for (java.util.Map.Entry<java.time.YearMonth, double[]> month : totals.entrySet())
		{
			trends.add(month(store, month.getKey(), month.getValue()[0], month.getValue()[1]));
		}
		Store.HomeCharger home = account.homeChargers.isEmpty() ? null : account.homeChargers.get(0);
		return Json.o(
				"home_charger_id", home == null ? null : String.valueOf(home.deviceId),
				"trends", trends);
	}

	/** Meter samples (core.data.charging.ChargingDataPoint), one a minute of charging and one at its end. */
	static List<JsonObject> updateData(Store store, Store.Session session, Store.Port port)
	{
		List<JsonObject> points = new ArrayList<>();
		long charged = store.chargingMillis(session);
		double powerKw = port == null ? 0 : port.powerKw;
		for (long at = 0; session.startMs > 0; at = Math.min(at + 60_000, charged))
		{
			points.add(Json.o("timestamp", session.startMs + at, "power_kw", powerKw,
					"energy_kwh", powerKw * at / 3600_000.0));
			if (at == charged)
			{
				break;
			}
		}
		return points;
	}

	/** network.data.session.UserStatus (the value of "user_status"). */
	static JsonObject userStatus(Store store, Store.Account account)
	{
		JsonObject status = new JsonObject();
		Store.Session session = store.activeSession(account.userId);
		long now = System.currentTimeMillis();
		if (session != null)
		{
			Store.Station station = store.stations.get(session.deviceId);
			status.add("charging", Json.o(
					"state", "charging".equals(session.state) ? "in_use" : "waiting",
					"sessionId", session.sessionId,
					"stations", List.of(Json.o("deviceId", String.valueOf(station.deviceId), "lat", station.lat,
							"lon", station.lon, "name", station.name1)),
					"currentTimeUTC", now,
					"startTimeUTC", session.startMs == 0 ? now : session.startMs,
					"duration", store.chargingMillis(session)));
		}
		JsonObject waitlist = WaitlistApi.sessionInfo(store, account);
		if (waitlist != null)
		{
			status.add("waitlist", waitlist);
		}
		return status;
	}
}
