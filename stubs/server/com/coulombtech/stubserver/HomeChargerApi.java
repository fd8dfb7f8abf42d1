/*
 * Home chargers of the backend stand-in (see StubServer): the PHP service, which takes every query
 * as a POST to mobileapi/v5 named by the body's key (get_pandas, get_panda_status, remove_panda,
 * restart_panda, get_current_schedule_slot, opt_in_out_of_schedule_slot, configure_panda),
 * snake_case. As in the app's PHP responses, a failure is an errorCode inside the answer
 * (HomeChargerError: 200 device not found). Also the charger management (HCPO) service, REST and
 * camelCase: the account's chargers, status, settings, nickname, LED brightness, amperage limit,
 * schedule and rate plans; and the accounts service's manual rate plan. The utility rate plan a driver
 * picks comes through the map cache (put_rate_plan, see MapCacheApi); the reimbursement bank account
 * through the accounts service (v2/bank). Activation of a new charger (HCPO org): the challenge for
 * its MAC address, then the organisation set-up, which verifies the charger over the charger's own
 * link (ChargerLink, its cloud connection) and adds it to the account, with the amperage of the
 * circuit that the charger reports. The discovery service's home charger configs: each model
 * family's help pages, for the seed's region.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class HomeChargerApi
{
	private static final int DEVICE_NOT_FOUND = 200;

	private static final String HCM = StubServer.HCPO_HCM + "api/v1/";

	void register(Router router)
	{
		router.add("POST", "/php/mobileapi/v5", this::query);
		router.add("GET", HCM + "configuration/users/{userId}/chargers", this::chargers);
		router.add("GET", HCM + "configuration/users/{userId}/chargers/{deviceId}/status", call -> statusOf(charger(call)));
		router.add("GET", HCM + "configuration/users/{userId}/chargers/{deviceId}/configurations", call -> settings(call.store, call.account(), charger(call)));
		router.add("POST", HCM + "configuration/users/{userId}/chargers/{deviceId}/remove", this::remove);
		router.add("PUT", HCM + "configuration/chargers/{deviceId}/nickname", this::nickname);
		router.add("PUT", HCM + "configuration/chargers/{deviceId}/led-brightness", this::brightness);
		router.add("PUT", HCM + "configuration/chargers/{deviceId}/charge-amperage-limit", this::amperage);
		router.add("GET", HCM + "configuration/chargers/{deviceId}/rate-plans", call -> ratePlans(call.store, call.account(), charger(call)));
		router.add("PUT", HCM + "configuration/chargers/{deviceId}/manual-rate-plan", this::manualRatePlan);
		router.add("GET", HCM + "schedule/charger/{deviceId}/schedule", call -> schedule(call.store, call.account(), charger(call)));
		router.add("PUT", HCM + "schedule/charger/{deviceId}/schedule", this::putSchedule);
		router.add("POST", StubServer.ACCOUNTS + "v1/driver/station/{deviceId}/manualrateplan", this::manualRatePlan);
		router.add("DELETE", StubServer.ACCOUNTS + "v1/driver/station/{deviceId}/manualrateplan", this::deleteManualRatePlan);
		router.add("GET", StubServer.ACCOUNTS + "v2/bank/configuration", this::bankConfiguration);
		router.add("GET", StubServer.HCPO_ORG + "v1/chargers/{macAddress}/challenge", this::activationChallenge);
		router.add("POST", StubServer.HCPO_ORG + "v1/organizations-demo", this::setUpOrganization);
		router.add("POST", StubServer.ACCOUNTS + "v2/bank", this::setBankAccount);
		router.add("GET", "/discovery/v3/home_charger_configs", call -> Json.o("homeChargerConfigs", regionalConfigs(call.store)));
	}

	/** The seed's home charger model families sold in its region, as the home charger configs list them. */
	private static List<JsonObject> regionalConfigs(Store store)
	{
		List<JsonObject> configs = new ArrayList<>();
		for (JsonObject family : store.seed.homeChargerConfigs)
		{
			if (family.getAsJsonArray("regions").contains(new com.google.gson.JsonPrimitive(store.seed.region)))
			{
				JsonObject config = family.deepCopy();
				config.remove("regions");
				configs.add(config);
			}
		}
		return configs;
	}

	/** The discovery answer's regionalHomeChargers (RegionalHomeCharger): each family of the region and its model names. */
	static List<JsonObject> regionalHomeChargers(Store store)
	{
		List<JsonObject> families = new ArrayList<>();
		for (JsonObject config : regionalConfigs(store))
		{
			List<String> models = new ArrayList<>();
			config.getAsJsonArray("models").forEach(model -> models.add(Json.str(model.getAsJsonObject(), "model")));
			families.add(Json.o("modelFamily", Json.str(config, "modelFamily"), "models", models));
		}
		return families;
	}

	/** The stored state of one charger, as JSON, for a test to see what reached the server; null if no account holds it. */
	public static JsonObject storedCharger(StubServer server, long deviceId)
	{
		synchronized (server.store())
		{
			for (Store.Account account : server.store().accounts.values())
			{
				for (Store.HomeCharger charger : account.homeChargers)
				{
					if (charger.deviceId == deviceId)
					{
						return Json.GSON.toJsonTree(charger).getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	// ---- charger management (HCPO) ----

	/** The signed-in account's charger named by the path's deviceId; 404 when it holds none such. */
	private static Store.HomeCharger charger(Router.Call call)
	{
		Store.Account account = call.account();
		if (call.path.containsKey("userId") && call.pathLong("userId") != account.userId)
		{
			throw Router.unauthorized();
		}
		long deviceId = call.pathLong("deviceId");
		for (Store.HomeCharger charger : account.homeChargers)
		{
			if (charger.deviceId == deviceId)
			{
				return charger;
			}
		}
		throw Router.notFound("deviceId", "No home charger " + deviceId + " on this account.");
	}

	/** hcpo.charger.response.HomeChargerResponse */
	private JsonElement chargers(Router.Call call)
	{
		Store.Account account = call.account();
		if (call.pathLong("userId") != account.userId)
		{
			throw Router.unauthorized();
		}
		List<JsonObject> data = new ArrayList<>();
		for (Store.HomeCharger charger : account.homeChargers)
		{
			data.add(Json.o("id", String.valueOf(charger.deviceId)));
		}
		return Json.o("data", data);
	}

	private JsonElement remove(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		call.account().homeChargers.remove(charger);
		return Router.NO_CONTENT;
	}

	private JsonElement nickname(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		String nickname = Json.str(call.obj(), "nickname");
		if (nickname == null || nickname.isBlank())
		{
			throw Router.invalid("nickname", "A nickname is required.");
		}
		charger.name = nickname.trim();
		return Router.NO_CONTENT;
	}

	private JsonElement brightness(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		Long level = Json.lng(call.obj(), "ledBrightnessLevel");
		if (level == null || !BRIGHTNESS_LEVELS.contains(level.intValue()))
		{
			throw Router.invalid("ledBrightnessLevel", "Brightness must be one of " + BRIGHTNESS_LEVELS);
		}
		charger.ledBrightness = level.intValue();
		return Router.NO_CONTENT;
	}

	private static final List<Integer> BRIGHTNESS_LEVELS = List.of(0, 1, 2, 3, 4, 5);

	private JsonElement amperage(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		Long amps = Json.lng(call.obj(), "chargeAmperageLimit");
		if (amps == null || !possibleChargeLimits(charger).contains(amps.intValue()))
		{
			throw Router.invalid("chargeAmperageLimit", "The limit must be one of " + possibleChargeLimits(charger));
		}
		charger.chargeLimit = amps.intValue();
		return Router.NO_CONTENT;
	}

	/** What the charger's circuit allows: every 8 A step from 8 A up to its amperage limit, the limit last. */
	private static List<Integer> possibleChargeLimits(Store.HomeCharger charger)
	{
		List<Integer> limits = new ArrayList<>();
		for (int amps = 8; amps < charger.amperageLimit; amps += 8)
		{
			limits.add(amps);
		}
		limits.add(charger.amperageLimit);
		return limits;
	}

	private static int chargeLimit(Store.HomeCharger charger)
	{
		return charger.chargeLimit > 0 ? charger.chargeLimit : charger.amperageLimit;
	}

	/**
	 * php.GetHomeChargerSettingsResponse: settings (network.data.homecharger.HomeChargerSettings); there is utility info
	 * where a utility serves the charger, and the utility is the chosen one with its plan.
	 */
	private static JsonElement settings(Store store, Store.Account account, Store.HomeCharger charger)
	{
		return Json.o("settings", Json.o(
				"stationNickname", charger.name,
				"serialNumber", charger.macAddress,
				"streetAddress", charger.street,
				"led", Json.o("brightness", Json.o("level", charger.ledBrightness, "isEnabled", true, "supportedLevels", BRIGHTNESS_LEVELS)),
				"manualRatePlan", charger.manualPrice == null ? null : Json.o("price", charger.manualPrice),
				"hasUtilityInfo", !utilitiesAt(store, account, charger).isEmpty(),
				"utility", chosenUtility(store, charger),
				"resetToFactoryDefaults", Json.o("isEnabled", true),
				"reconfigureWifi", Json.o("isEnabled", true),
				"errorCode", 0));
	}

	/** network.data.homecharger.HomeChargerStatus, camelCase as the charger management service sends it. */
	private static JsonElement statusOf(Store.HomeCharger charger)
	{
		return Json.o(
				"isConnected", true,
				"lastConnectedAt", System.currentTimeMillis() / 1000,
				"isPluggedIn", charger.pluggedIn,
				"macAddress", charger.macAddress,
				"model", charger.model,
				"chargingStatus", charger.pluggedIn ? "NOT_CHARGING" : "AVAILABLE",
				"scheduledFor", charger.scheduleEnabled ? nextScheduledStart(charger) : null,
				"needsAuthentication", false,
				"isDuringScheduledTime", false,
				"isReminderEnabled", false,
				"chargeAmperageSettings", Json.o("chargeLimit", chargeLimit(charger), "possibleChargeLimit", possibleChargeLimits(charger), "inProgress", false),
				"faultId", 0,
				"errorCode", 0,
				"features", Json.o("scheduling", Json.o("isEnabled", true), "startCharge", Json.o("isEnabled", true),
						"stopCharge", Json.o("isEnabled", true)));
	}

	/** The start ("HH:mm") of today's slot of the user's schedule: saturdays/sundays, else weekends, else weekdays. */
	private static String nextScheduledStart(Store.HomeCharger charger)
	{
		if (charger.userSchedule == null)
		{
			return null;
		}
		java.time.DayOfWeek day = java.time.LocalDate.now().getDayOfWeek();
		JsonObject slot = null;
		if (day == java.time.DayOfWeek.SATURDAY || day == java.time.DayOfWeek.SUNDAY)
		{
			slot = Json.obj(charger.userSchedule, day == java.time.DayOfWeek.SATURDAY ? "saturdays" : "sundays");
			if (slot == null)
			{
				slot = Json.obj(charger.userSchedule, "weekends");
			}
		}
		if (slot == null)
		{
			slot = Json.obj(charger.userSchedule, "weekdays");
		}
		return Json.str(slot, "startTime");
	}

	/**
	 * network.data.homecharger.HomeChargerSchedule: the default is the charger's off-peak hours, based on the chosen
	 * utility plan if there is one; utility info where a utility serves the charger.
	 */
	private static JsonElement schedule(Store store, Store.Account account, Store.HomeCharger charger)
	{
		return Json.o(
				"scheduleEnabled", charger.scheduleEnabled,
				"userSchedule", charger.userSchedule,
				"defaultSchedule", charger.defaultSchedule,
				"basedOnUtility", chosenUtility(store, charger),
				"hasUtilityInfo", !utilitiesAt(store, account, charger).isEmpty(),
				"hasTouPricing", false,
				"errorCode", 0);
	}

	/** Body: mapcache.homecharger.UpdatePandaScheduleParam; a null schedule turns scheduling off. */
	private JsonElement putSchedule(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		JsonObject schedule = Json.obj(call.obj(), "schedule");
		if (schedule != null)
		{
			for (String days : schedule.keySet())
			{
				JsonObject slot = Json.obj(schedule, days);
				if (slot != null && (!isTime(Json.str(slot, "startTime")) || !isTime(Json.str(slot, "endTime"))))
				{
					throw Router.invalid(days, "Start and end must be times of day (HH:mm).");
				}
			}
		}
		charger.scheduleEnabled = schedule != null;
		charger.userSchedule = schedule;
		return schedule(call.store, call.account(), charger);
	}

	private static boolean isTime(String value)
	{
		return value != null && value.matches("([01]?\\d|2[0-3]):[0-5]\\d");
	}

	/** network.data.homecharger.GetRatePlans: the utilities serving the charger's zip code (else the account's), and the plan chosen. */
	private static JsonElement ratePlans(Store store, Store.Account account, Store.HomeCharger charger)
	{
		List<JsonObject> utilities = new ArrayList<>();
		for (Store.Utility utility : utilitiesAt(store, account, charger))
		{
			utilities.add(Json.o("id", utility.id, "name", utility.name, "plans", utility.plans));
		}
		return Json.o(
				"utilities", utilities,
				"selectedRatePlan", charger.ratePlanId == 0 ? null : Json.o("utilityId", charger.utilityId, "ratePlanId", charger.ratePlanId),
				"manualRatePlan", charger.manualPrice == null ? null : Json.o("price", charger.manualPrice));
	}

	/** core.data.homecharger.Utility: the utility chosen for the charger with just the chosen plan; null if none is. */
	private static JsonObject chosenUtility(Store store, Store.HomeCharger charger)
	{
		for (Store.Utility utility : store.seed.utilities)
		{
			for (JsonObject plan : utility.plans)
			{
				if (utility.id == charger.utilityId && Json.lng(plan, "id") == charger.ratePlanId)
				{
					return Json.o("id", utility.id, "name", utility.name, "plans", List.of(plan));
				}
			}
		}
		return null;
	}

	/** The utilities serving the charger's zip code, else the account's. */
	private static List<Store.Utility> utilitiesAt(Store store, Store.Account account, Store.HomeCharger charger)
	{
		String zipCode = charger.zipCode != null ? charger.zipCode : account.zipCode;
		List<Store.Utility> found = new ArrayList<>();
		for (Store.Utility utility : store.seed.utilities)
		{
			if (utility.zipCodes.contains(zipCode))
			{
				found.add(utility);
			}
		}
		return found;
	}

	/**
	 * Map cache query put_rate_plan (mapcache.homecharger.PutRatePlanRequestParams, snake_case): the plan
	 * must be one of the utility's, and the utility must serve the charger's place. Answers PutRatePlanResponse.
	 */
	static JsonElement putRatePlan(Store store, Store.Account account, JsonObject query)
	{
		Long deviceId = Json.lng(query, "device_id");
		Store.HomeCharger charger = find(account, query);
		if (charger == null)
		{
			throw Router.notFound("device_id", "No home charger " + deviceId + " on this account.");
		}
		Long utilityId = Json.lng(query, "utility_id");
		Long ratePlanId = Json.lng(query, "rate_plan_id");
		for (Store.Utility utility : utilitiesAt(store, account, charger))
		{
			for (JsonObject plan : utility.plans)
			{
				if (utilityId != null && utility.id == utilityId && ratePlanId != null && Json.lng(plan, "id").longValue() == ratePlanId)
				{
					charger.utilityId = utilityId;
					charger.ratePlanId = ratePlanId;
					return Json.o("put_rate_plan", Json.o());
				}
			}
		}
		throw Router.invalid("rate_plan_id", "Plan " + ratePlanId + " of utility " + utilityId + " does not serve this charger.");
	}

	// ---- activation of a new charger (HCPO org management) ----

	/**
	 * The challenge a charger being set up must answer (sent to it over Bluetooth, returned encrypted): plain text, a
	 * fresh nonce for each request. The MAC address is the charger's 8-byte (16 hex digit) one; a charger already on
	 * an account cannot be activated again.
	 */
	private JsonElement activationChallenge(Router.Call call)
	{
		call.account();
		String mac = call.path.get("macAddress").toLowerCase(java.util.Locale.ROOT);
		if (!mac.matches("[0-9a-f]{16}"))
		{
			throw Router.invalid("macAddress", "Not a charger MAC address: " + mac);
		}
		for (Store.Account account : call.store.accounts.values())
		{
			for (Store.HomeCharger charger : account.homeChargers)
			{
				if (charger.macAddress != null && mac.endsWith(charger.macAddress.toLowerCase(java.util.Locale.ROOT)))
				{
					throw Router.invalid("macAddress", "This charger is already activated.");
				}
			}
		}
		byte[] nonce = new byte[16];
		new java.security.SecureRandom().nextBytes(nonce);
		StringBuilder hex = new StringBuilder();
		for (byte b : nonce)
		{
			hex.append(String.format("%02x", b));
		}
		call.store.homeChargerChallenges.put(mac, hex.toString());
		return new com.google.gson.JsonPrimitive(hex.toString());
	}

	/** The challenge last handed out for the MAC address; null if none was. */
	public static String storedChallenge(StubServer server, String macAddress)
	{
		synchronized (server.store())
		{
			return server.store().homeChargerChallenges.get(macAddress.toLowerCase(java.util.Locale.ROOT));
		}
	}

	/**
	 * A charger's own link to the service (its cloud connection), over which the service verifies it: the service
	 * hands it a challenge, the charger answers it as over Bluetooth (EncryptedMacAddressFromStation: nonce, header,
	 * ciphertext, tag, certificate), and the service tells it whether it is now activated.
	 */
	public interface ChargerLink
	{
		JsonObject prove(String challenge);

		void activated(boolean activated);

		/** The amperage of the circuit that the charger's installer configured (its electrical configuration). */
		int amperageLimit();
	}

	/** The charger with this MAC address comes online (opens its link to the service). */
	public static void connect(StubServer server, String macAddress, ChargerLink link)
	{
		synchronized (server.store())
		{
			server.store().homeChargerLinks.put(macAddress.toLowerCase(java.util.Locale.ROOT), link);
		}
	}

	/**
	 * Body: hcpo.org.setupcpoorg.requestmodel.SetupDemoCPOOrgRequestModel (server-initiated verification). The MAC
	 * must hold a challenge handed out before and the address a street, city and country; the service then verifies
	 * the charger over its link with that challenge, and only a charger whose answer decrypts to its own MAC address
	 * is activated: its organisation (address, time zone, place) is stored and the charger is added to the account.
	 * Answers SetupCPOOrgResponse.
	 */
	private JsonElement setUpOrganization(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject body = call.obj();
		String mac = String.valueOf(Json.str(body, "macAddress")).toLowerCase(java.util.Locale.ROOT);
		String challenge = call.store.homeChargerChallenges.get(mac);
		if (challenge == null)
		{
			throw Router.invalid("macAddress", "No activation challenge was asked for " + mac + ".");
		}
		JsonObject address = Json.obj(body, "address");
		for (String field : List.of("address1", "city", "countryCode"))
		{
			String value = Json.str(address, field);
			if (value == null || value.isBlank())
			{
				throw Router.invalid("address." + field, "A full address is required.");
			}
		}
		ChargerLink link = call.store.homeChargerLinks.get(mac);
		if (link == null)
		{
			throw Router.notFound("macAddress", "The charger " + mac + " is not connected.");
		}
		if (!verifies(link.prove(challenge), challenge, mac))
		{
			link.activated(false);
			throw Router.invalid("serverInitiatedVerification", "The charger's answer does not verify.");
		}
		call.store.homeChargerChallenges.remove(mac);
		Store.HomeCharger charger = new Store.HomeCharger();
		charger.deviceId = call.store.nextId();
		charger.macAddress = mac;
		charger.amperageLimit = link.amperageLimit();
		charger.street = Json.str(address, "address1");
		charger.city = Json.str(address, "city");
		charger.zipCode = Json.str(address, "zipCode");
		account.homeChargers.add(charger);
		JsonObject coordinates = Json.obj(body, "coordinates");
		call.store.homeChargerOrganizations.put(mac, Json.o("organizationUrn", "urn:org:" + charger.deviceId, "userId", account.userId,
				"deviceId", charger.deviceId, "timezone", Json.str(body, "timezone"), "address", address,
				"latitude", Json.dbl(coordinates, "latitude"), "longitude", Json.dbl(coordinates, "longitude")));
		link.activated(true);
		return Json.o("organizationUrn", "urn:org:" + charger.deviceId, "cpoUserUrn", "urn:user:" + account.userId,
				"cpoUserAuthorization", Json.o("accessToken", token(), "refreshToken", token(), "expiresIn", 3600,
						"scope", "charger", "tokenType", "Bearer"));
	}

	/**
	 * The charger's answer: AES-GCM under the SHA-256 of the challenge, its header (the additional data) and its
	 * plaintext both the charger's MAC address.
	 */
	private static boolean verifies(JsonObject answer, String challenge, String mac)
	{
		try
		{
			java.util.Base64.Decoder base64 = java.util.Base64.getDecoder();
			byte[] ciphertext = base64.decode(Json.str(answer, "ciphertext"));
			byte[] tag = base64.decode(Json.str(answer, "tag"));
			byte[] sealed = java.util.Arrays.copyOf(ciphertext, ciphertext.length + tag.length);
			System.arraycopy(tag, 0, sealed, ciphertext.length, tag.length);
			byte[] key = java.security.MessageDigest.getInstance("SHA-256").digest(challenge.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
					new javax.crypto.spec.GCMParameterSpec(128, base64.decode(Json.str(answer, "nonce"))));
			String header = Json.str(answer, "header");
			cipher.updateAAD(header.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			String plain = new String(cipher.doFinal(sealed), java.nio.charset.StandardCharsets.UTF_8);
			return mac.equalsIgnoreCase(header) && mac.equalsIgnoreCase(plain);
		}
		catch (Exception | AssertionError e)
		{
			return false;
		}
	}

	private static String token()
	{
		byte[] bytes = new byte[24];
		new java.security.SecureRandom().nextBytes(bytes);
		return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	/** The organisation the service set up for the charger's MAC address (with its userId and deviceId); null if none. */
	public static JsonObject storedOrganization(StubServer server, String macAddress)
	{
		synchronized (server.store())
		{
			return server.store().homeChargerOrganizations.get(macAddress.toLowerCase(java.util.Locale.ROOT));
		}
	}

	// ---- reimbursement: the bank account the home charging is paid back to (accounts service) ----

	/** The fields of a bank account (core.data.account.BankConfigResponse, Form.Field). */
	private static final List<String[]> BANK_FIELDS = List.of(
			new String[] {"accountHolder", "Account holder"},
			new String[] {"routingNumber", "Routing number"},
			new String[] {"accountNumber", "Account number"});

	private JsonElement bankConfiguration(Router.Call call)
	{
		call.account();
		List<JsonObject> fields = new ArrayList<>();
		for (String[] field : BANK_FIELDS)
		{
			fields.add(Json.o("id", field[0], "name", field[1], "type", "String"));
		}
		return Json.o("title", "Bank account", "fields", fields);
	}

	/**
	 * Body: the form's values by field id. Answers SetBankAccountResponse (the account number's last four digits);
	 * the account waits for verification (PENDING).
	 */
	private JsonElement setBankAccount(Router.Call call)
	{
		Store.Account account = call.account();
		JsonObject body = call.obj();
		for (String[] field : BANK_FIELDS)
		{
			String value = Json.str(body, field[0]);
			if (value == null || value.isBlank())
			{
				throw Router.invalid(field[0], field[1] + " is required.");
			}
		}
		String routing = Json.str(body, "routingNumber").trim();
		if (!isRoutingNumber(routing))
		{
			throw Router.invalid("routingNumber", "Not a valid routing number.");
		}
		String number = Json.str(body, "accountNumber").trim();
		if (!number.matches("\\d{4,17}"))
		{
			throw Router.invalid("accountNumber", "The account number must be 4 to 17 digits.");
		}
		account.bankAccount = Json.o("id", account.userId, "status", "PENDING", "name", Json.str(body, "accountHolder").trim(),
				"routingNumber", routing, "accountNumber", number.substring(number.length() - 4));
		return Json.o("id", account.userId, "status", "PENDING", "name", Json.str(account.bankAccount, "name"),
				"accountNumber", Json.str(account.bankAccount, "accountNumber"));
	}

	/** Nine digits whose ABA checksum (weights 3, 7, 1) is a multiple of 10. */
	private static boolean isRoutingNumber(String routing)
	{
		if (!routing.matches("\\d{9}"))
		{
			return false;
		}
		int[] weights = {3, 7, 1};
		int sum = 0;
		for (int i = 0; i < 9; i++)
		{
			sum += (routing.charAt(i) - '0') * weights[i % 3];
		}
		return sum % 10 == 0;
	}

	/** account.UserConfig.ReimbursementConfig, as the log-in answer carries it: the bank account on file, else status NONE. */
	static JsonObject reimbursementConfig(Store.Account account)
	{
		return account.bankAccount == null ? Json.o("status", "NONE") : Json.o("id", Json.lng(account.bankAccount, "id"),
				"name", Json.str(account.bankAccount, "name"), "accountNumber", Json.str(account.bankAccount, "accountNumber"),
				"status", Json.str(account.bankAccount, "status"));
	}

	/** The account's bank account on file, as JSON, for a test to see what reached the server; null if none. */
	public static JsonObject storedBankAccount(StubServer server, long userId)
	{
		synchronized (server.store())
		{
			Store.Account account = server.store().accounts.get(userId);
			return account == null ? null : account.bankAccount;
		}
	}

	/** Body: network.data.homecharger.ManualRatePlan. */
	private JsonElement manualRatePlan(Router.Call call)
	{
		Store.HomeCharger charger = charger(call);
		Double price = Json.dbl(call.obj(), "price");
		if (price == null || price < 0)
		{
			throw Router.invalid("price", "The price must be zero or more.");
		}
		charger.manualPrice = price;
		return Router.NO_CONTENT;
	}

	private JsonElement deleteManualRatePlan(Router.Call call)
	{
		charger(call).manualPrice = null;
		return Router.NO_CONTENT;
	}

	// ---- PHP ----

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
		if (body.has("get_current_schedule_slot"))
		{
			return Json.o("get_current_schedule_slot", currentSlot(account));
		}
		if (body.has("configure_panda"))
		{
			return Json.o("configure_panda", configure(account, Json.obj(body, "configure_panda")));
		}
		if (body.has("opt_in_out_of_schedule_slot"))
		{
			JsonObject query = Json.obj(body, "opt_in_out_of_schedule_slot");
			Store.HomeCharger charger = find(account, query);
			Store.ScheduleSlot slot = charger == null ? null : slot(charger, Json.str(query, "schedule_slot_id"));
			if (slot != null)
			{
				slot.optIn = Json.bool(query, "opt_in");
			}
			return Json.o("opt_in_out_of_schedule_slot", Json.o("status", slot != null));
		}
		throw Router.invalid("body", "Unknown home charger query " + body.keySet());
	}

	/**
	 * PutHomeChargerSettingsRequestPayload.ConfigurePanda: a power source (PowerSource, camelCase) that the app set
	 * on the charger gives its circuit's amperage. Answers PutHomeChargerSettings.
	 */
	private static JsonObject configure(Store.Account account, JsonObject query)
	{
		Store.HomeCharger charger = find(account, query);
		if (charger == null)
		{
			return Json.o("error_code", DEVICE_NOT_FOUND);
		}
		Long amps = Json.lng(Json.obj(query, "power_source"), "amps");
		if (amps != null && amps > 0)
		{
			charger.amperageLimit = amps.intValue();
		}
		return Json.o("error_code", 0);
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

	private static Store.ScheduleSlot slot(Store.HomeCharger charger, String slotId)
	{
		for (Store.ScheduleSlot slot : charger.scheduleSlots)
		{
			if (slot.id.equals(slotId))
			{
				return slot;
			}
		}
		return null;
	}

	/** data.php.GetCurrentScheduleSlotResponse: the account's utility event that has not ended yet and starts first. */
	private static JsonObject currentSlot(Store.Account account)
	{
		long now = System.currentTimeMillis() / 1000;
		Store.ScheduleSlot first = null;
		long deviceId = 0;
		for (Store.HomeCharger charger : account.homeChargers)
		{
			for (Store.ScheduleSlot slot : charger.scheduleSlots)
			{
				if (slot.endTime > now && (first == null || slot.startTime < first.startTime))
				{
					first = slot;
					deviceId = charger.deviceId;
				}
			}
		}
		return first == null ? Json.o() : Json.o("schedule_slot_id", first.id, "device_id", deviceId, "opt_in", first.optIn,
				"event_start_time", first.startTime, "event_end_time", first.endTime);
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
