/*
 * In-memory state of the backend stand-in (see StubServer), seeded from seed.json: stations with
 * ports, prices and hours; accounts with their vehicles, cards and home chargers; the vehicle
 * catalogue. Sessions, tokens, waitlist places and problem reports are added as requests come in.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store
{
	// ---- seed shapes (seed.json) ----

	static final class Seed
	{
		String region;
		Country country;
		Currency currency;
		String networkName;
		List<Station> stations = new ArrayList<>();
		/** Driver tips and station photos already posted (StationDetailApi). */
		List<Tip> tips = new ArrayList<>();
		List<Photo> photos = new ArrayList<>();
		List<Account> accounts = new ArrayList<>();
		List<Make> vehicleCatalog = new ArrayList<>();
		// ---- devices waiting to be paired by their PIN (DevicesApi) ----
		List<PairingDevice> pairingDevices = new ArrayList<>();
		/** Help page key -> title: the pages that the configuration's localized links point at (HelpPushApi). */
		Map<String, String> helpPages = new LinkedHashMap<>();
		// ---- connections ----
		List<ConnectionOffer> connectionOffers = new ArrayList<>();
		// ---- autocharge ----
		List<VinCode> vinCodes = new ArrayList<>();
		// wallet: promo codes and the cards whose issuer asks for a 3-D Secure challenge
		List<PromoCode> promoCodes = new ArrayList<>();
		List<String> challengeCards = new ArrayList<>();
		/** Cards whose issuer takes part in 3-D Secure and authenticates them without a challenge. */
		List<String> frictionlessCards = new ArrayList<>();
		/** What a set of charging cards costs and holds, and how many cards an account gets free (CardOrderingInfo). */
		CardOrdering cardOrdering;
		// ---- tax set-up: the other countries the service knows, and each country's tax regimes and CFDI uses ----
		List<Country> moreCountries = new ArrayList<>();
		Map<String, List<JsonObject>> taxRegimes = new HashMap<>();
		Map<String, List<JsonObject>> cfdiUses = new HashMap<>();
		// ---- map search ----
		List<Place> places = new ArrayList<>();
		/** Problem reports (PTR): cases already filed, see ptrSeedIssues. */
		List<ProblemReportSeed> problemReports = new ArrayList<>();
		// ---- car my spots ----
		List<SavedPlace> mySpots = new ArrayList<>();
		// ---- home charger: the utilities and their rate plans, by the zip codes they serve ----
		List<Utility> utilities = new ArrayList<>();
		/** The home charger set-up's configuration (HomeChargerConfigResponse) and the model families' help pages by region. */
		JsonObject homeChargerConfig;
		List<JsonObject> homeChargerConfigs = new ArrayList<>();
	}

	static final class CardOrdering
	{
		double costPerMailer;
		int cardsPerMailer;
		int freeCardsAllowed;
	}

	/** A device that shows a PIN to be paired with an account (DevicesApi). */
	static final class PairingDevice
	{
		String pin;
		String deviceName;
	}

	/** A utility of the seed (home charger rate plans), in the app's Utility shape plus its zip codes. */
	static final class Utility
	{
		long id;
		String name;
		List<String> zipCodes = new ArrayList<>();
		List<JsonObject> plans = new ArrayList<>();
	}

	/** A named place that the map's place search finds (PlacesApi). */
	static final class Place
	{
		String placeId;
		String name;
		String address;
		double lat;
		double lon;
	}

	/** The make and model that a VIN's manufacturer code (WMI, characters 1-3) and descriptor (VDS, 4-7) stand for. */
	static final class VinCode
	{
		String wmi;
		String vds;
		long makeId;
		long modelId;
	}

	/** A company whose drivers may ask to connect, with the fields that it asks them for. */
	static final class ConnectionOffer
	{
		long companyId;
		String companyName;
		String category;
		String benefit;
		String availableTo;
		String serviceTcTitle;
		String serviceTcLink;
		String companyTcLink;
		List<Map<String, Object>> fields = new ArrayList<>();
	}

	static final class Country
	{
		long id;
		String name;
		String code;
		/** network.data.account.State without countryId. */
		List<JsonObject> states = new ArrayList<>();
	}

	static final class Currency
	{
		String code;
		String name;
		String symbol;
		int maxDecimalPlaces;
	}

	static final class Station
	{
		long deviceId;
		String name1;
		String name2;
		String address1;
		String city;
		String state;
		String zipCode;
		String country;
		String timeZone;
		String description;
		double lat;
		double lon;
		String parkingAccessibility;
		/** Day ("mon".."sun") to open slots in seconds from midnight; absent means always open. */
		Map<String, List<int[]>> hours;
		Price price;
		List<Port> ports = new ArrayList<>();
	}

	static final class Price
	{
		double perKwh;
		double perHour;
		double flat;
		double taxPercent;

		boolean isFree()
		{
			return perKwh == 0 && perHour == 0 && flat == 0;
		}
	}

	static final class Port
	{
		int outlet;
		String level;
		String plugType;
		double powerKw;
		boolean outOfService;
		/** A car that charges without the app (with a card) holds the port until the station reports it gone (HelpPushApi.portFreed). */
		boolean occupied;
	}

	static final class Account
	{
		long userId;
		String username;
		String email;
		String password;
		String givenName;
		String familyName;
		String zipCode;
		long countryId;
		double balance;
		String phone;
		/** As PaymentMethod reads it: "CC", "PayPal", "AndroidPay"; null when none is on file. */
		String paymentMethod;
		String ccLastFour;
		List<Vehicle> vehicles = new ArrayList<>();
		List<Card> cards = new ArrayList<>();
		List<HomeCharger> homeChargers = new ArrayList<>();
		transient List<Issue> issues;
		transient List<JsonObject> reports;
		transient WaitlistPlace waitlist;
		transient long companyId;
		// ---- home charger reimbursement: the bank account on file (HomeChargerApi) ----
		transient JsonObject bankAccount;
		// ---- payment type (WalletApi): the billing models offered, the one in force and a change waiting for next month ----
		List<String> billingModels = new ArrayList<>();
		String billingModel;
		transient String pendingBillingModel;
		/** The charging card orders (OrderCardsRequestBody as sent, with what was charged). */
		transient List<JsonObject> cardOrders = new ArrayList<>();
		// ---- fleet (BusinessApi): the company that runs the account and its fuel card ----
		Business business;
		FuelCard fuelCard;
		/** Profile.DriverTaxInfo, null until the driver sets up the tax data (TaxApi). */
		transient JsonObject driverTaxInfo;
	}

	static final class Business
	{
		String name;
		boolean reimbursePublicCharging;
		boolean reimburseHomeCharging;
	}

	/** A fuel card of a fleet account: 1 pending activation, 2 activated (UserConfig.FUEL_CARD_STATUS). */
	static final class FuelCard
	{
		long sourceId;
		int status;
		String nextAction;
		/** What the driver must enter to activate the card: key, text (the field's hint) and the answer. */
		List<Map<String, String>> fields = new ArrayList<>();
	}

	static final class Vehicle
	{
		long id;
		long makeId;
		long modelId;
		int year;
		long colorId;
		boolean primaryVehicle;
		boolean isAutochargeEnabled;
		boolean isAutochargeEnrolled;
		String nickname;
		String vin;
		String mac;
	}

	static final class Card
	{
		long id;
		String serialNumber;
		String nickname;
		boolean virtualCard;
		int type;
		/** A card held on the phone for tap to charge. */
		boolean hceCard;
	}

	static final class HomeCharger
	{
		long deviceId;
		String name;
		String macAddress;
		String model;
		int amperageLimit;
		boolean pluggedIn;
		String street;
		String city;
		String zipCode;
		// ---- home charger settings, schedule and pricing (HomeChargerApi) ----
		int ledBrightness = 3;
		/** The amperage the charger is limited to; 0 means its circuit's amperageLimit. */
		int chargeLimit;
		boolean scheduleEnabled;
		/** network.data.homecharger.ChargingSchedule as the app sent it. */
		JsonObject userSchedule;
		/** The off-peak hours the service proposes when scheduling is turned on (ChargingSchedule). */
		JsonObject defaultSchedule;
		/** The manual price per kWh; null when none is set. */
		Double manualPrice;
		/** Utility (time-of-use) events the charger can be opted in or out of. */
		List<ScheduleSlot> scheduleSlots = new ArrayList<>();
		/** The utility and rate plan chosen for the charger; 0 when none is. */
		long utilityId;
		long ratePlanId;
	}

	static final class ScheduleSlot
	{
		String id;
		long startTime;
		long endTime;
		boolean optIn = true;
	}

	static final class Make
	{
		long id;
		String name;
		List<Model> models = new ArrayList<>();
	}

	static final class Model
	{
		long id;
		String name;
		String trim;
		List<ModelYear> years = new ArrayList<>();
	}

	static final class ModelYear
	{
		long id;
		int year;
		boolean level1;
		boolean level2;
		boolean dcchademo;
		boolean dcsaecombo;
		boolean dctesla;
		List<Color> colors = new ArrayList<>();
	}

	static final class Color
	{
		long colorId;
		String colorName;
		String imageUrl;
	}

	// ---- run-time state ----

	static final class Session
	{
		long sessionId;
		long userId;
		long deviceId;
		int outlet;
		long startMs;
		long stopMs;
		String paymentUuid;
		/** "starting" until the start is acknowledged, then "charging", "stopping", "done". */
		String state;
	}

	static final class Ack
	{
		long ackId;
		long sessionId;
		String action;
	}

	static final class WaitlistPlace
	{
		long joinDate;
		List<Long> deviceIds = new ArrayList<>();
		/** The app's State name: WAITING, ACCEPT_PENDING once a port is offered, PENDING_PLUG_IN once accepted, PASS while snoozed. */
		String state = "WAITING";
		/** When the state began (ms) and how long it lasts (s; null while waiting). */
		long since;
		Long duration;
		/** The offer: its token (the push link's) and the port that it holds. */
		String token;
		Long deviceId;
		Integer outlet;
		int snoozesLeft = 3;
		int passCount;
	}

	static final class Issue
	{
		String id;
		String caseNumber;
		String description;
		String category;
		String subCategory;
		String status;
		String driverSurvey = "";
		String driverComments;
		String evseId;
		String stationName;
		String createdDate;
		String lastModifiedDate;
	}

	final Seed seed;
	final Map<Long, Station> stations = new LinkedHashMap<>();
	final Map<Long, Account> accounts = new LinkedHashMap<>();
	final Map<String, Long> tokens = new HashMap<>();
	final Map<Long, Session> sessions = new LinkedHashMap<>();
	final Map<Long, Ack> acks = new HashMap<>();
	/** Waitlist join order across users, for the place in line. */
	final List<Long> waitlistQueue = new ArrayList<>();
	private long nextId = 900000;

	private Store(Seed seed)
	{
		this.seed = seed;
		for (Station station : seed.stations)
		{
			stations.put(station.deviceId, station);
		}
		tips.addAll(seed.tips);
		nextTipId += tips.size();
		photos.addAll(seed.photos);
		nextPhotoId += photos.size();
		for (Account account : seed.accounts)
		{
			account.issues = new ArrayList<>();
			account.reports = new ArrayList<>();
			for (Vehicle vehicle : account.vehicles)
			{
				vehicle.id = vehicle.id != 0 ? vehicle.id : nextId();
			}
			for (Card card : account.cards)
			{
				card.id = card.id != 0 ? card.id : nextId();
			}
			accounts.put(account.userId, account);
		}
	}

	static Store load(Path seedFile)
	{
		try
		{
			String text = Files.readString(seedFile, StandardCharsets.UTF_8);
			return new Store(Json.GSON.fromJson(text, Seed.class));
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read seed " + seedFile, e);
		}
	}

	/**
	 * The seed file: the system property stubserver.seed, else stubs/server/seed.json under the
	 * working directory or one of its parents.
	 */
	static Path findSeed()
	{
		String property = System.getProperty("stubserver.seed");
		if (property != null)
		{
			return Path.of(property);
		}
		for (Path dir = Path.of("").toAbsolutePath(); dir != null; dir = dir.getParent())
		{
			Path candidate = dir.resolve("stubs/server/seed.json");
			if (Files.isRegularFile(candidate))
			{
				return candidate;
			}
		}
		throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.seed=<path>");
	}

	long nextId()
	{
		return ++nextId;
	}

	// ---- accounts ----

	Account accountForToken(String token)
	{
		Long userId = token == null ? null : tokens.get(token);
		return userId == null ? null : accounts.get(userId);
	}

	Account findAccount(String usernameOrEmail)
	{
		if (usernameOrEmail == null)
		{
			return null;
		}
		for (Account account : accounts.values())
		{
			if (usernameOrEmail.equalsIgnoreCase(account.username) || usernameOrEmail.equalsIgnoreCase(account.email))
			{
				return account;
			}
		}
		return null;
	}

	String newToken(Account account)
	{
		String token = UUID.randomUUID().toString();
		tokens.put(token, account.userId);
		return token;
	}

	// ---- stations ----

	Station station(long deviceId)
	{
		Station station = stations.get(deviceId);
		if (station == null)
		{
			throw Router.notFound("deviceId", "Station " + deviceId + " was not found.");
		}
		return station;
	}

	Port port(Station station, int outlet)
	{
		for (Port port : station.ports)
		{
			if (port.outlet == outlet)
			{
				return port;
			}
		}
		return null;
	}

	/** The session that occupies this port, if any. */
	Session sessionOn(long deviceId, int outlet)
	{
		for (Session session : sessions.values())
		{
			if (session.deviceId == deviceId && session.outlet == outlet && !"done".equals(session.state))
			{
				return session;
			}
		}
		return null;
	}

	Session activeSession(long userId)
	{
		for (Session session : sessions.values())
		{
			if (session.userId == userId && !"done".equals(session.state))
			{
				return session;
			}
		}
		return null;
	}

	/** Port state names; they are the keys of the station states answer. */
	String portStatus(Station station, Port port)
	{
		if (port.outOfService)
		{
			return "out_of_service";
		}
		if (!isOpen(station, System.currentTimeMillis()))
		{
			return "closed";
		}
		return port.occupied || sessionOn(station.deviceId, port.outlet) != null ? "in_use" : "available";
	}

	String stationStatus(Station station)
	{
		boolean anyInUse = false;
		boolean anyInService = false;
		for (Port port : station.ports)
		{
			String status = portStatus(station, port);
			if ("available".equals(status))
			{
				return "available";
			}
			if ("closed".equals(status))
			{
				return "closed";
			}
			anyInUse |= "in_use".equals(status);
			anyInService |= !"out_of_service".equals(status);
		}
		return anyInUse ? "in_use" : anyInService ? "unknown" : "out_of_service";
	}

	static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

	static String dayKey(DayOfWeek day)
	{
		return DAYS[day.getValue() - 1];
	}

	ZonedDateTime localTime(Station station, long millis)
	{
		ZoneId zone = station.timeZone == null ? ZoneId.of("UTC") : ZoneId.of(station.timeZone);
		return ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), zone);
	}

	boolean isOpen(Station station, long millis)
	{
		if (station.hours == null)
		{
			return true;
		}
		ZonedDateTime local = localTime(station, millis);
		int second = local.toLocalTime().toSecondOfDay();
		List<int[]> slots = station.hours.get(dayKey(local.getDayOfWeek()));
		if (slots != null)
		{
			for (int[] slot : slots)
			{
				if (second >= slot[0] && second < slot[1])
				{
					return true;
				}
			}
		}
		return false;
	}

	/** Milliseconds until the open/closed state next changes (at most a week ahead), or 0 if never. */
	long millisToNextOpenClose(Station station, long now)
	{
		if (station.hours == null)
		{
			return 0;
		}
		boolean open = isOpen(station, now);
		long step = 60_000L;
		long start = now - now % step + step;
		for (long t = start; t < now + 7 * 24 * 3600_000L; t += step)
		{
			if (isOpen(station, t) != open)
			{
				return t - now;
			}
		}
		return 0;
	}

	static boolean hasLevel(Station station, String level)
	{
		for (Port port : station.ports)
		{
			if (level.equalsIgnoreCase(port.level))
			{
				return true;
			}
		}
		return false;
	}

	static double maxPowerKw(Station station)
	{
		double max = 0;
		for (Port port : station.ports)
		{
			max = Math.max(max, port.powerKw);
		}
		return max;
	}

	static boolean inBounds(Station station, double neLat, double neLon, double swLat, double swLon)
	{
		boolean latOk = station.lat <= neLat && station.lat >= swLat;
		boolean lonOk = swLon <= neLon ? station.lon >= swLon && station.lon <= neLon
				: station.lon >= swLon || station.lon <= neLon;
		return latOk && lonOk;
	}

	/** Great-circle distance in meters. */
	static double distanceMeters(double lat1, double lon1, double lat2, double lon2)
	{
		double r = 6371008.8;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	// ---- sessions ----

	/** Energy delivered so far: the port's power over the charging time. */
	double energyKwh(Session session)
	{
		Station station = stations.get(session.deviceId);
		Port port = station == null ? null : port(station, session.outlet);
		double powerKw = port == null ? 0 : port.powerKw;
		return powerKw * chargingMillis(session) / 3600_000.0;
	}

	long chargingMillis(Session session)
	{
		if ("starting".equals(session.state))
		{
			return 0;
		}
		long end = session.stopMs > 0 ? session.stopMs : System.currentTimeMillis();
		return Math.max(0, end - session.startMs);
	}

	/** Cost of a session at its station's price, tax included. */
	double cost(Session session)
	{
		Station station = stations.get(session.deviceId);
		if (station == null || station.price == null || station.price.isFree())
		{
			return 0;
		}
		Price price = station.price;
		double net = price.flat + price.perKwh * energyKwh(session) + price.perHour * chargingMillis(session) / 3600_000.0;
		return Math.round(net * (1 + price.taxPercent / 100.0) * 100.0) / 100.0;
	}

	String money(double amount)
	{
		String symbol = seed.currency == null || seed.currency.symbol == null ? "" : seed.currency.symbol;
		return symbol + String.format(Locale.ROOT, "%.2f", amount);
	}

	String currencyCode()
	{
		return seed.currency == null ? "USD" : seed.currency.code;
	}

	// ---- account area (AccountApi) ----
	final java.util.Random random = new java.util.Random();
	/** Phone number -> the verification code last sent to it. */
	final Map<String, String> phoneCodes = new HashMap<>();
	/** User id -> the change (validationFor) an MFA code was last sent for. */
	final Map<Long, String> mfaPending = new HashMap<>();
	/** "userId:validationFor" of MFA codes verified and not yet used. */
	final java.util.Set<String> mfaVerified = new java.util.HashSet<>();
	/** Mails the server sent: "to kind subject". */
	final List<String> sentMails = new ArrayList<>();
	/** User id -> stored notification settings (NotificationSettings without userInfo). */
	final Map<Long, JsonObject> notificationSettings = new HashMap<>();
	// ---- devices (DevicesApi): each account's mobile app card, and the PIN of each paired device -> its user id ----
	final Map<Long, JsonObject> mobileAppCards = new HashMap<>();
	final Map<String, Long> pairedDevices = new HashMap<>();
	// ---- log-in protection (CaptchaApi): wrong passwords in a row by user id, captchas handed out and solved ----
	final Map<Long, Integer> wrongPasswords = new HashMap<>();
	final java.util.Set<String> captchaChallenges = new java.util.HashSet<>();
	final java.util.Set<String> solvedCaptchas = new java.util.HashSet<>();
	// ---- help, push, widget, watch and background work (HelpPushApi) ----

	final List<HelpPushApi.StationPhoto> stationPhotoUploads = new ArrayList<>();
	// ---- station detail (StationDetailApi): driver tips and station photos ----

	static final class Tip
	{
		long id;
		long deviceId;
		/** Set for a tip on the whole site (the stations at one address). */
		Long siteId;
		long userId;
		String text;
		long submittedMs;
	}

	static final class Photo
	{
		long id;
		long deviceId;
		long userId;
		String url;
		String comments;
		long uploadedMs;
		int width;
		int height;
		/** The file of a photo the app uploaded; null for the seed's photos (StationDetailApi.photoFile). */
		transient byte[] bytes;
	}

	final List<Tip> tips = new ArrayList<>();
	long nextTipId = 1;
	final List<Photo> photos = new ArrayList<>();
	long nextPhotoId = 1;
	// ---- wallet: cards authorised but not yet on file, promo codes (seed.json "promoCodes") ----

	static final class PromoCode
	{
		String code;
		String name;
		String description;
		double amount;
		boolean paymentRequired;
		/** Days the credit lasts from its redemption. */
		int validDays;
	}

	/** Payment id -> {user id, last four digits} of a card the network authorised. */
	final Map<String, String[]> authorizedCards = new HashMap<>();
	/** 3-D Secure server transaction id -> {user id, card number, status} from check-version on; status "Y" once authenticated. */
	final Map<String, String[]> threeDSecureTransactions = new HashMap<>();
	private final Map<Long, List<PromoCode>> redeemedPromos = new HashMap<>();

	List<PromoCode> redeemedPromos(Account account)
	{
		return redeemedPromos.computeIfAbsent(account.userId, id -> new ArrayList<>());
	}

	List<String> challengeCards()
	{
		return seed.challengeCards;
	}

	// ---- Problem reports (PTR) ----
	/** The create request of each issue, by issue id. */
	final Map<String, JsonObject> ptrCreateRequests = new HashMap<>();
	/** Uploaded photos (their form fields, file name and size), by document id. */
	final Map<String, JsonObject> ptrFiles = new HashMap<>();
	private boolean ptrSeeded;

	/** A case of the seed: its issue, the user who filed it, and how long ago it last changed. */
	static final class ProblemReportSeed
	{
		long userId;
		long modifiedHoursAgo;
		Issue issue;
	}

	/** Hands the seed's cases to their accounts, once; their dates count back from now. */
	void ptrSeedIssues()
	{
		if (ptrSeeded)
		{
			return;
		}
		ptrSeeded = true;
		java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter
				.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);
		for (ProblemReportSeed report : seed.problemReports)
		{
			java.time.Instant modified = java.time.Instant.now().minusSeconds(report.modifiedHoursAgo * 3600);
			report.issue.lastModifiedDate = format.format(modified);
			report.issue.createdDate = format.format(modified.minusSeconds(3 * 24 * 3600));
			accounts.get(report.userId).issues.add(report.issue);
		}
	}

	// ---- my spots (car my spots, MySpotsApi): the places each user saved ----
	/** A place a user saved (my spots). */
	static final class SavedPlace
	{
		long userId;
		long id;
		String name;
		String description;
		double lat;
		double lon;
	}

	/** Each user's saved places, in the order saved; the seed's places first. */
	private final Map<Long, List<SavedPlace>> mySpots = new HashMap<>();

	List<SavedPlace> mySpots(long userId)
	{
		return mySpots.computeIfAbsent(userId, id -> {
			List<SavedPlace> saved = new ArrayList<>();
			for (SavedPlace spot : seed.mySpots)
			{
				if (spot.userId == id)
				{
					saved.add(spot);
				}
			}
			return saved;
		});
	}
	// ---- home charger activation (HomeChargerApi): the challenge (nonce) handed out for each charger MAC address ----
	final Map<String, String> homeChargerChallenges = new HashMap<>();
	/** The organisation set up for each activated charger MAC address, and each online charger's link to the service. */
	final Map<String, JsonObject> homeChargerOrganizations = new HashMap<>();
	final Map<String, HomeChargerApi.ChargerLink> homeChargerLinks = new HashMap<>();
}
