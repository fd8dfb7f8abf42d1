/*
 * Home chargers of the backend stand-in (see StubServer): the PHP service, which takes every query
 * as a POST to mobileapi/v5 named by the body's key (get_pandas, get_panda_status, remove_panda,
 * restart_panda), snake_case. As in the app's PHP responses, a failure is an errorCode inside the
 * answer (HomeChargerError: 200 device not found).
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeChargerApi
{
	private static final int DEVICE_NOT_FOUND = 200;

	void register(Router router)
	{
		router.add("POST", "/php/mobileapi/v5", this::query);
	}

	private JsonElement query(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject body = call.obj();
		Long userId = Json.lng(body, "user_id");
		if (userId != null && userId != account.userId)
		{
			throw Router.unauthorized();
		}
		if (body.has("get_pandas"))
		{
			List<Long> ids = new ArrayList<>();
			for (Store.HomeCharger charger : account.homeChargers)
			{
				ids.add(charger.deviceId);
			}
			return Json.o("get_pandas", Json.o("status", true, "message", "", "device_ids", ids));
		}
		if (body.has("get_panda_status"))
		{
			Store.HomeCharger charger = find(account, Json.obj(body, "get_panda_status"));
			return Json.o("get_panda_status", charger == null ? Json.o("error_code", DEVICE_NOT_FOUND) : status(charger));
		}
		if (body.has("remove_panda"))
		{
			Store.HomeCharger charger = find(account, Json.obj(body, "remove_panda"));
			if (charger != null)
			{
				account.homeChargers.remove(charger);
			}
			return Json.o("remove_panda", Json.o("error_code", charger == null ? DEVICE_NOT_FOUND : 0));
		}
		if (body.has("restart_panda"))
		{
			Store.HomeCharger charger = find(account, Json.obj(body, "restart_panda"));
			return Json.o("restart_panda", Json.o("error_code", charger == null ? DEVICE_NOT_FOUND : 0));
		}
		throw Router.invalid("body", "Unknown home charger query " + body.keySet());
	}

	private static Store.HomeCharger find(Store.Account account, JsonObject query)
	{
		Long deviceId = Json.lng(query, "device_id");
		for (Store.HomeCharger charger : account.homeChargers)
		{
			if (deviceId != null && charger.deviceId == deviceId)
			{
				return charger;
			}
		}
		return null;
	}

	/** network.data.homecharger.HomeChargerStatus */
	private static JsonObject status(Store.HomeCharger charger)
	{
		long now = System.currentTimeMillis();
		return Json.o(
				"is_connected", true,
				"last_connected_at", now / 1000,
				"is_plugged_in", charger.pluggedIn,
				"mac_address", charger.macAddress,
				"model", charger.model,
				"charging_status", charger.pluggedIn ? "NOT_CHARGING" : "AVAILABLE",
				"needs_authentication", false,
				"is_during_scheduled_time", false,
				"is_reminder_enabled", false,
				"fault_id", 0,
				"error_code", 0,
				"features", Json.o("scheduling", Json.o("is_enabled", true), "start_charge", Json.o("is_enabled", true),
						"stop_charge", Json.o("is_enabled", true)));
	}
}
