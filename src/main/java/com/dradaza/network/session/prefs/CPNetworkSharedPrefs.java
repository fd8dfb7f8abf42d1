/*
 * Keeps network and global-configuration state in one private SharedPreferences file, mostly as
 * JSON strings written and parsed through JsonUtil. putUniNosConfig is the main write path: it
 * takes a UniNos response and spreads it over separate keys (endpoint URLs per ApiUrl, currency,
 * countries, agreements, analytics, response TTL and more), which the getters later read back one
 * by one. The currency, default-country, analytics and supported-country getters fall back to a
 * built-in value or a bundled asset when their key is missing or unparsable, and store that
 * fallback. Per-endpoint values sit under a key prefix followed by the ApiUrl enum name. Every
 * call reaches storage through CPNetwork.instance's context, so CPNetwork must be set up before
 * any method here runs.
 */
package com.dradaza.network.session.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.data.Currency;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.RegionalHomeCharger;
import com.dradaza.core.util.CollectionUtil;
import com.cp.util.CrashLog;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.googleplaces.Prediction;
import com.dradaza.network.session.routes.ApiUrls;
import com.dradaza.network.uninos.UniNosRequestParams;
import com.dradaza.network.uninos.bottomtabs.BottomTabsConfiguration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so the only shared state is the preferences file and the two non-final
 * row limits.
 */
public class CPNetworkSharedPrefs {

	/**
	 * Tag passed to CrashLog when a stored value is missing or fails to parse.
	 */
	private static final String TAG = CPNetworkSharedPrefs.class.getSimpleName();

	private static final boolean DEBUG = false;

	// SharedPreferences keys and defaults
	private static final String KEY_USER_AGREEMENTS = "key_user_agreements";
	/**
	 * Never used as a key by itself: getPrivacyPolicyVersionPrefKeyBasedOnRegion puts the current
	 * region and "_" in front of it.
	 */
	private static final String KEY_PRIVACY_POLICY_VERSION = "key_privacy_policy_version";
	private static final String KEY_REGION = "key_region";
	private static final String KEY_RESPONSE_TTL = "key_response_ttl";
	/**
	 * Written with the device language tag each time a non-null UniNos response is saved, and read
	 * back by getPreviousLaunchLanguageTag.
	 */
	private static final String KEY_DEVICE_LANGUAGE_TAG = "key_device_language_tag";
	private static final String KEY_DEVICE_LANGUAGE_TAG_STATIONS_PILLS = "key_device_language_tag_stations_pills";
	private static final String KEY_HOMECHARGER_CONFIG = "key_homecharger_config";
	private static final String KEY_LOCALIZED_RESOURCES = "key_localized_resources";
	private static final String KEY_USER_SELECTED_COUNTRY_ID = "key_selected_countryId";
	// 12 hours
	public static final long sDefaultResponseTTL = 43200000L;
	private static final String KEY_REGIONAL_HOME_CHARGERS = "key_regional_home_chargers";
	/**
	 * Prefix only; the stored boolean for an endpoint lives under this text followed by the ApiUrl
	 * enum name.
	 */
	private static final String KEY_IXBENIA_ENDPOINT = "key_ixbenia_endpoint";
	private static final String KEY_ACCEPTED_USER_AGREEMENT = "key_accepted_user_agreement";
	/**
	 * Prefix for endpoint URLs; for example ACCOUNT_API_URL is stored under
	 * "cp_network_key_uninos_endpointACCOUNT_API_URL".
	 */
	private static final String KEY_UNINOS_ENDPOINT = "cp_network_key_uninos_endpoint";
	private static final String KEY_DISCOVERY_ENDPOINT = "cp_network_key_discovery_endpoint";
	/**
	 * Holds a JSON list of Prediction objects, newest first, kept by savePlaceToSharedPrefs.
	 */
	private static final String KEY_RECENT_PLACES = "KEY_RECENT_PLACES";
	/**
	 * Prefix followed by the ApiUrl enum name; each value is a JSON list of blocked service names.
	 */
	private static final String KEY_BLOCKED_SERVICES = "key_blocked_services";
	private static final String KEY_TABS_CONFIG_TIMESTAMP = "key_tabs_config_timestamp";
	/**
	 * Holds a JSON map from user cohort to tab configuration; putTabsConfig writes it with a
	 * single entry.
	 */
	private static final String KEY_CACHED_TABS_CONFIG = "KEY_CACHED_TABS_CONFIG";
	private static final String KEY_WEBVIEW_URLS = "key_webview_urls";
	private static final String KEY_STATION_STATES_TIMESTAMP = "key_station_states_timestamp";
	private static final String KEY_MAINTENANCE_MODE = "key_maintenance_mode";

	// Global config API keys
	private static final String KEY_GLOBAL_CONFIG_APP_VERSION = "key_global_config_app_version";
	private static final String KEY_GLOBAL_CONFIG_REQUEST = "key_global_config_request";
	private static final String KEY_UNINOS_RESPONSE = "key_uninos_response";
	private static final String KEY_UNINOS_TAXINFO = "key_uninos_taxInfo";
	private static final String KEY_SUPPORTED_COUNTRIES = "key_supported_countries";
	private static final String KEY_DEFAULT_COUNTRY = "key_default_country";
	private static final String KEY_CURRENCY = "key_currency";
	private static final String KEY_UNINOS_TIMESTAMP = "key_uninos_timestamp";
	private static final String KEY_ANALYTICS = "key_analytics";

	/**
	 * North-east and south-west corners copied into the zoom bounds of the built-in fallback
	 * country.
	 */
	private static final double NE_LAT = 72.912376;
	private static final double NE_LON = -56.222767;
	private static final double SW_LAT = 11.463275;
	private static final double SW_LON = -165.993456;
	/**
	 * Service names looked up in the blocked-service lists by isAutoChargeAllowed and
	 * isPTRAllowed.
	 */
	private static final String BLOCKED_SERVICE_AUTOCHARGE = "AUTOCHARGE";
	private static final String BLOCKED_SERVICE_PTR_REPORT_PROBLEM = "PTR_REPORT_PROBLEM";

	public static final int DEFAULT_DECIMAL_PLACES = 4;

	/**
	 * Most recent places stored by savePlaceToSharedPrefs; getPlacesToShowFromSharedPrefs also
	 * compares against it.
	 */
	private static int MAX_ROWS_AUTO = 6;
	private static int MAX_ROWS_LAST_INDEX_AUTO = 5;

	/**
	 * Adds one accepted agreement to the stored list unless an entry with the same name and
	 * version is already there.
	 */
	public static void saveAcceptedUserAgreement(UserAgreementAcceptanceModel userAgreement) {
		List<UserAgreementAcceptanceModel> userAgreements = getAcceptedUserAgreements();
		if (userAgreements!=null && userAgreements.size() > 0) {
			for (UserAgreementAcceptanceModel uA : userAgreements) {
				// Names match ignoring case and versions must be equal; a duplicate returns before
				// anything is written.
				if (uA.getName().equalsIgnoreCase(userAgreement.getName()) && uA.getVersion() == userAgreement.getVersion()) {
					return;
				}
			}
		}

		// getAcceptedUserAgreements returns an empty mutable list rather than null when nothing is
		// stored, so this add also works on first use.
		userAgreements.add(userAgreement);
		saveAcceptedUserAgreement(userAgreements);
	}

	/**
	 * Replaces the whole stored accepted-agreement list; a null list leaves the stored value
	 * untouched.
	 */
	public static void saveAcceptedUserAgreement(List<UserAgreementAcceptanceModel> acceptedAgreement) {
		if(acceptedAgreement==null) return;
		String acceptedAgreementJson = JsonUtil.toJson(acceptedAgreement);
		// commit writes to disk synchronously before returning, unlike the apply calls used by
		// most setters here.
		getEditor().putString(KEY_ACCEPTED_USER_AGREEMENT, acceptedAgreementJson).commit();
	}

	/**
	 * Method to decide if the user belongs to NA region. Could be used to decide any logic that will be
	 * different for NA and world wide users.
	 *
	 * @return TRUE is user belongs to NA(US, CA, MX) region else FALSE.
	 */
	public static boolean belongsToNARegion() {
		// getDefaultCountry never returns null because it falls back to the built-in US country,
		// so country.code can be read directly.
		Country country = getDefaultCountry();
		Set<String> sNACountries = new HashSet<>();
		sNACountries.add("US");
		sNACountries.add("CA");
		sNACountries.add("MX");
		// For example a stored default country with code "CA" gives true, while "GB" gives false;
		// the match is case-sensitive.
		return sNACountries.contains(country.code);
	}


	public static void clearAcceptedUserAgreement() {
		// Stores an empty string instead of removing the key; getAcceptedUserAgreements treats
		// empty text as nothing accepted and returns an empty list.
		getEditor().putString(KEY_ACCEPTED_USER_AGREEMENT, "").commit();
	}

	public static void clearBottomTabsConfig() {
		getEditor().remove(KEY_CACHED_TABS_CONFIG).commit();
	}

	@Deprecated
	public static void clearPrivacyPolicyVersion() {
		// The key is built from the current region, so only the version saved under that region is
		// removed; versions saved under other regions stay.
		getEditor().remove(getPrivacyPolicyVersionPrefKeyBasedOnRegion()).commit();
	}

	public static void clearStationStatesTimestamp() {
		// Zero is also the getter's default, so after this a cleared timestamp reads the same as
		// one that was never stored.
		putStationStatesTimestamp(0);
	}

	public static void clearUniNosTimestamp() {
		putUniNosTimestamp(0);
	}

	private static AnalyticsConfig createDefaultAnalytics() {
		// Parses the bundled "analytics.json" asset; used whenever no analytics config is stored
		// or a UniNos response carries none.
		return JsonUtil.fromJsonAssets(JsonUtil.GSON, CPNetwork.instance.getContext(), "analytics.json", AnalyticsConfig.class);
	}

	private static Currency createDefaultCurrency() {
		// Built-in currency used when none is stored, the stored JSON fails to parse, or a UniNos
		// response has no currency.
		Currency currency = new Currency();
		currency.name = "U.S. Dollars";
		currency.code = "USD";
		currency.cardCost = 4.95;
		currency.symbol = "$";
		currency.initialDeposit = 10;
		currency.replenishmentThreshold = 5;
		currency.publicKey = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAER1YveYFm3kr6SL7hfyOkfYPqSttgg9KjJbdb1nmTxBRtaoO0GZFTnw7KSPMZ2LZ03Qlj4hiq250ErGtRcL9jIA==";
		currency.ellipticCurvePoint = "BEdWL3mBZt5K+ki+4X8jpH2D6krbYIPSoyW3W9Z5k8QUbWqDtBmRU58OykjzGdi2dN0JY+IYqtudBKxrUXC/YyA=";
		// Same value as DEFAULT_DECIMAL_PLACES.
		currency.maxDecimalPlaces = 4;
		return currency;
	}

	private static Country createDefaultDefaultCountry() {
		// Built-in fallback country used by getDefaultCountry and putDefaultDefaultCountry.
		Country defaultCountry = new Country();
		defaultCountry.id = 233L;
		defaultCountry.name = "United States";
		defaultCountry.code = "US";
		defaultCountry.requiresFullBillingAddress = true;

		Country.ZoomBounds zoomBounds = new Country.ZoomBounds();
		zoomBounds.ne_lat = NE_LAT;
		zoomBounds.ne_lon = NE_LON;
		zoomBounds.sw_lat = SW_LAT;
		zoomBounds.sw_lon = SW_LON;
		defaultCountry.zoomBounds = zoomBounds;
		return defaultCountry;
	}

	private static HomeChargerConfigResponse createDefaultHomeCharager() {
		// Parses the bundled "home_charger_config.json" asset into a config object.
		return JsonUtil.fromJsonAssets(JsonUtil.GSON, CPNetwork.instance.getContext(), "home_charger_config.json", HomeChargerConfigResponse.class);
	}

	public static Map<String, Map<String, String>> createDefaultLocalizedResources() {
		// Reads the bundled "localizedResources_config.json" asset; getLocalizedResources calls
		// this on every read while nothing usable is stored.
		return JsonUtil.fromJsonAssets(JsonUtil.GSON, CPNetwork.instance.getContext(), "localizedResources_config.json", new HashMap<String, Map<String, String>>().getClass());
	}

	private static List<Country> createDefaultSupportedCountries() {
		Country[] countries = JsonUtil.fromJsonAssets(JsonUtil.GSON, CPNetwork.instance.getContext(), "supported_countries.json", Country[].class);
		// Copies into an ArrayList because Arrays.asList gives a fixed-size list; gives null when
		// the asset yields no array.
		return countries != null ? new ArrayList<>(Arrays.asList(countries)) : null;
	}

	/**
	 * Returns the accepted agreements as a mutable list, never null, so callers may add to or
	 * remove from it before saving it back.
	 */
	public static List<UserAgreementAcceptanceModel> getAcceptedUserAgreements() {
		SharedPreferences preferences = getSharedPreferences();

		String acceptedAgreement = null;
		List<UserAgreementAcceptanceModel> models = null;
		acceptedAgreement = preferences.getString(KEY_ACCEPTED_USER_AGREEMENT, null);
		// A missing key and the empty string written by clearAcceptedUserAgreement both skip
		// parsing.
		if (!TextUtils.isEmpty(acceptedAgreement)) {
			Type listType = new TypeToken<List<UserAgreementAcceptanceModel>>() {
			}.getType();
			models = JsonUtil.fromJson(acceptedAgreement, listType);
		}
		// Unparsable or absent data becomes an empty list, which saveAcceptedUserAgreement relies
		// on when it adds.
		if (models == null) {
			models = new ArrayList<>();
		}
		return models;
	}

	public static AnalyticsConfig getAnalytics() {
		SharedPreferences preferences = getSharedPreferences();
		String analyticsJson = preferences.getString(KEY_ANALYTICS, null);

		AnalyticsConfig analytics = null;
		if (analyticsJson != null) {
			analytics = JsonUtil.fromJson(analyticsJson, AnalyticsConfig.class);
		}

		// Missing or unparsable analytics are replaced by the asset default, which is stored so
		// later reads parse it from preferences.
		if (analytics == null) {
			analytics = createDefaultAnalytics();
			putAnalytics(analytics);
		}
		return analytics;
	}

	public static List<String> getBlockedServicesForEndpoint(ApiUrls.ApiUrl whichUrl) {
		// For example PTR_API_URL reads the key "key_blocked_servicesPTR_API_URL".
		String key = KEY_BLOCKED_SERVICES + whichUrl.name();
		SharedPreferences preferences = getSharedPreferences();
		String blockedServicesJson = preferences.getString(key, null);
		// Null here means no list is stored; isAutoChargeAllowed and isPTRAllowed treat that as
		// nothing blocked.
		if (TextUtils.isEmpty(blockedServicesJson)) {
			return null;
		}
		Type listType = new TypeToken<List<String>>() {
		}.getType();
		return JsonUtil.fromJson(blockedServicesJson, listType);
	}

	public static BottomTabsConfiguration getBottomTabsConfig(String userCohort) {
		SharedPreferences preferences = getSharedPreferences();
		BottomTabsConfiguration config = null;
		String cachedTabsConfig = preferences.getString(KEY_CACHED_TABS_CONFIG, "");
		if (!TextUtils.isEmpty(cachedTabsConfig)) {
			// putTabsConfig stores a map with one cohort, so only the cohort from its last call
			// can be found here.
			HashMap<String, BottomTabsConfiguration> map = JsonUtil.fromJson(cachedTabsConfig, new TypeToken<HashMap<String, BottomTabsConfiguration>>() {}.getType());
			if(null != map) {
				// Gives null when the cached map has no entry for this cohort or when nothing is
				// cached.
				config = map.get(userCohort);
			}
		}
		return config;
	}

	public static Currency getCurrency() {
		SharedPreferences preferences = getSharedPreferences();
		String currencyJson = preferences.getString(KEY_CURRENCY, null);

		Currency currency = null;
		if (currencyJson != null) {
			currency = JsonUtil.fromJson(currencyJson, Currency.class);
		}

		// Fallback path: the default currency is stored so the next read finds it in preferences.
		if (currency == null) {
			currency = createDefaultCurrency();
			putCurrency(currency);
		}
		return currency;
	}

	public static String getCurrencyIsoCode() {
		// Relies on getCurrency never returning null, since it falls back to the built-in USD
		// currency.
		return getCurrency().code;
	}

	/**
	 * <p>
	 * Now there is no concept of privacyPolicy but all the policies
	 * so the 'current' user agreement is the first saved agreement
	 * whose name starts with 'privacyPolicy'
	 */
	@Deprecated
	public static UserAgreement getCurrentSavedUserAgreement() {
		// -1 is the getter default, meaning no privacy policy version is stored for the current
		// region.
		int policyVersion = getPrivacyPolicyVersion();
		if (policyVersion == -1) {
			return null;
		}

		// getUserAgreements leaves out agreements already accepted, so the result here can only be
		// an agreement not yet accepted.
		List<UserAgreement> userAgreements = getUserAgreements();
		if (userAgreements == null || userAgreements.size() == 0) {
			return null;
		}

		for (UserAgreement userAgreement : userAgreements) {
			// Compares upper-cased text, so a name such as "PrivacyPolicy_v2" matches the
			// "privacyPolicy" prefix.
			if (userAgreement.getName().toUpperCase().startsWith("privacyPolicy".toUpperCase())) {
				return userAgreement;
			}
		}
		return null;
	}

	public static boolean getIxbeNiaForEndpoint(ApiUrls.ApiUrl whichUrl) {
		String key = KEY_IXBENIA_ENDPOINT + whichUrl.name();
		SharedPreferences preferences = getSharedPreferences();
		// False when the flag was never written for this endpoint.
		return preferences.getBoolean(key, false);
	}

	public static Country getDefaultCountry() {
		SharedPreferences preferences = getSharedPreferences();
		String countryJson = preferences.getString(KEY_DEFAULT_COUNTRY, null);

		Country country = null;
		if (countryJson != null) {
			country = JsonUtil.fromJson(countryJson, Country.class);
		}

		// Fallback path: the built-in US country is stored so later reads find it.
		if (country == null) {
			country = createDefaultDefaultCountry();
			putDefaultCountry(country);
		}
		return country;
	}

	public static String getDiscoveryEndpoint() {
		SharedPreferences preferences = getSharedPreferences();
		String endpoint = preferences.getString(KEY_DISCOVERY_ENDPOINT, null);
		// A stored discovery URL takes precedence; otherwise the URL comes from CPNetwork.
		return endpoint == null ? CPNetwork.instance.getDiscoveryEndPoint() : endpoint;
	}

	@NonNull
	public static SharedPreferences.Editor getEditor() {
		// Each call opens a new editor, so every setter here must end in apply or commit for its
		// change to take effect.
		return getSharedPreferences().edit();
	}

	public static int getGlobalConfigAppVersion() {
		SharedPreferences preferences = getSharedPreferences();
		// -1 until putUniNosConfig stores the client app version code with a non-null response.
		return preferences.getInt(KEY_GLOBAL_CONFIG_APP_VERSION, -1);
	}

	public static UniNosRequestParams getGlobalConfigRequest() {
		SharedPreferences sp = getSharedPreferences();
		// Missing key reads as the empty string, which goes straight to JsonUtil.
		String uniNosRequestParamsJson = sp.getString(KEY_GLOBAL_CONFIG_REQUEST, "");
		UniNosRequestParams requestParams = JsonUtil.fromJson(uniNosRequestParamsJson, UniNosRequestParams.class);
		// When parsing gives null, callers get fresh default request params instead of null.
		if (requestParams == null) {
			requestParams = new UniNosRequestParams();
		}
		return requestParams;
	}

	public static HomeChargerConfigResponse getHomeChargerConfig() {
		SharedPreferences preferences = getSharedPreferences();
		String homechargerConfigJson = preferences.getString(KEY_HOMECHARGER_CONFIG, null);

		HomeChargerConfigResponse homechargerConfig = null;
		if (homechargerConfigJson != null) {
			homechargerConfig = JsonUtil.fromJson(homechargerConfigJson, HomeChargerConfigResponse.class);
		}
		// No built-in fallback here: the result stays null when the key is missing, and
		// putHomeChargerConfig(null) removes that key.
		return homechargerConfig;
	}

	public static Map<String, Map<String, String>> getLocalizedResources() {
		SharedPreferences preferences = getSharedPreferences();
		String localizedResourcesJson = preferences.getString(KEY_LOCALIZED_RESOURCES, null);

		LocalizedResources localizedResources = null;
		if (localizedResourcesJson != null) {
			localizedResources = JsonUtil.fromJson(localizedResourcesJson, LocalizedResources.class);
		}

		Map<String, Map<String, String>> localizedResourcesMap;
		// An empty stored map is treated the same as a missing or unparsable one.
		if (localizedResources != null && localizedResources.localizedResources != null && localizedResources.localizedResources.size() > 0) {
			localizedResourcesMap = localizedResources.localizedResources;
		} else {
			// The asset result is not stored, so every call repeats the asset read until
			// putLocalizedResources writes a map.
			localizedResourcesMap = createDefaultLocalizedResources();
		}
		return localizedResourcesMap;
	}

	public static boolean getMaintenanceMode() {
		SharedPreferences sp = getSharedPreferences();
		return sp.getBoolean(KEY_MAINTENANCE_MODE, false);
	}

	public static List<Prediction> getPlacesToShowFromSharedPrefs() {
		String search_feed = retrieveRecentlySearchedPlaces();
		// No stored places gives an empty mutable list rather than null.
		if (search_feed == null || search_feed.isEmpty()) {
			return new ArrayList<>();
		}

		Type listType = new TypeToken<List<Prediction>>() {
		}.getType();
		List<Prediction> places = JsonUtil.fromJson(search_feed, listType);
		// Unparsable JSON also ends up as an empty list.
		if (CollectionUtil.isEmpty(places)) {
			places = new ArrayList<>();
		} else if (places.size() > MAX_ROWS_AUTO) {
			places = places.subList(0, MAX_ROWS_LAST_INDEX_AUTO);
		}

		return places;
	}

	public static String getPreviousLaunchLanguageTag() {
		SharedPreferences sp = getSharedPreferences();
		// Empty string when no tag has been stored yet.
		return sp.getString(KEY_DEVICE_LANGUAGE_TAG, "");
	}

	public static String getPreviousLaunchLanguageTagForStationsPills() {
		SharedPreferences sp = getSharedPreferences();
		return sp.getString(KEY_DEVICE_LANGUAGE_TAG_STATIONS_PILLS, "");
	}

	@Deprecated
	public static int getPrivacyPolicyVersion() {
		SharedPreferences sp = getSharedPreferences();
		// Looks up the version under a region-specific key; -1 when none is stored for the current
		// region.
		return sp.getInt(getPrivacyPolicyVersionPrefKeyBasedOnRegion(), -1);
	}

	@Deprecated
	private static String getPrivacyPolicyVersionPrefKeyBasedOnRegion() {
		String privacyPolicyPrefKey = getRegion();
		// With the default region the key is "NA-US_key_privacy_policy_version".
		privacyPolicyPrefKey = privacyPolicyPrefKey.concat("_").concat(KEY_PRIVACY_POLICY_VERSION);
		return privacyPolicyPrefKey;
	}

	public static String getRegion() {
		SharedPreferences sp = getSharedPreferences();
		// Defaults to "NA-US", the same value putRegion stores for an empty region.
		return sp.getString(KEY_REGION, "NA-US");
	}

	public static List<RegionalHomeCharger> getRegionalHomeChargers() {
		SharedPreferences preferences = getSharedPreferences();
		String regionalHomeChargersJson = preferences.getString(KEY_REGIONAL_HOME_CHARGERS, null);

		List<RegionalHomeCharger> regionalHomeChargers = null;
		// Missing or empty JSON skips parsing; an unparsable value also ends as an empty list
		// below.
		if (!TextUtils.isEmpty(regionalHomeChargersJson)) {
			Type listType = new TypeToken<List<RegionalHomeCharger>>() {
			}.getType();
			regionalHomeChargers = JsonUtil.fromJson(regionalHomeChargersJson, listType);
		}

		if (regionalHomeChargers == null) {
			regionalHomeChargers = new ArrayList<>();
		}
		return regionalHomeChargers;
	}

	public static long getResponseTTL() {
		// The 12-hour default is returned only while the key is absent; after resetResponseTTL the
		// stored 0 is returned instead.
		return getSharedPreferences().getLong(KEY_RESPONSE_TTL, sDefaultResponseTTL);
	}

	public static long getSelectedCountryId() {
		// 0 means no country has been selected and stored.
		return getSharedPreferences().getLong(KEY_USER_SELECTED_COUNTRY_ID, 0);
	}

	@NonNull
	public static SharedPreferences getSharedPreferences() {
		// Android hands back the same SharedPreferences instance for a given file name within a
		// process, so all methods here share one store.
		return CPNetwork.instance.getContext().getSharedPreferences("CP_NETWORK_SAHRED_PREFS", Context.MODE_PRIVATE);
	}

	public static String getStationPillsUrl(String stationPillsEndPoint) {
		// When no waitlist endpoint is stored, getUniNosEndpoint gives "", so the result is just
		// stationPillsEndPoint on its own.
		String waitListApiUrl = getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL);
		return waitListApiUrl + stationPillsEndPoint;
	}

	public static long getStationStatesTimestamp() {
		SharedPreferences sp = getSharedPreferences();
		return sp.getLong(KEY_STATION_STATES_TIMESTAMP, 0);
	}

	public static List<Country> getSupportedCountries() {
		SharedPreferences preferences = getSharedPreferences();
		String supportedCountriesJson = preferences.getString(KEY_SUPPORTED_COUNTRIES, null);

		List<Country> countries = null;
		if (supportedCountriesJson != null) {
			Type listType = new TypeToken<List<Country>>() {
			}.getType();
			// A parse failure is logged along with the raw JSON and the stored UniNos response,
			// then treated like a missing value.
			try {
				countries = JsonUtil.fromJson(supportedCountriesJson, listType);
			} catch (Exception ex) {
				CrashLog.log(TAG, "Parsing countries error, supportedCountriesJson:" + supportedCountriesJson + ", UNINOS Response:" + getUniNosConfig());
			}
		}

		if (countries == null) {
			countries = createDefaultSupportedCountries();
			// putSupportedCountries ignores null, so if the asset also yields nothing, nothing is
			// stored and null is returned.
			putSupportedCountries(countries);
		}
		return countries;
	}

	public static String getSystemDefaultCurrencySymbol() {
		// Fall back to USD when the default locale has no currency
		java.util.Currency currSystemDefault = null;
		try {
			// Currency.getInstance throws for a locale whose country is not a supported ISO code,
			// for example a language-only locale with an empty country.
			currSystemDefault = java.util.Currency.getInstance(Locale.getDefault());
		} catch (Exception ignored) {
			currSystemDefault = java.util.Currency.getInstance(Locale.US);
		}
		return currSystemDefault.getSymbol();
	}
	public static long getTabsConfigTimestamp() {
		SharedPreferences sp = getSharedPreferences();
		return sp.getLong(KEY_TABS_CONFIG_TIMESTAMP, 0);
	}
	
	public static UniNosResponse getUniNosConfig() {
		SharedPreferences sp = getSharedPreferences();
		String uninosResponseJSON = sp.getString(KEY_UNINOS_RESPONSE, "");
		// No default here, unlike the currency and country getters; callers get whatever JsonUtil
		// returns for the stored or empty text.
		return JsonUtil.fromJson(uninosResponseJSON, UniNosResponse.class);
	}

	public static String getUniNosEndpoint(ApiUrls.ApiUrl whichUrl) {
		// Same key layout as putUniNosEndpoint: the prefix followed by the enum name.
		String key = KEY_UNINOS_ENDPOINT + whichUrl.name();
		SharedPreferences preferences = getSharedPreferences();
		String endpoint = preferences.getString(key, null);
		// A missing endpoint is logged and turned into "", so callers build URLs from an empty
		// base instead of getting null.
		if (endpoint == null) {
			CrashLog.log(TAG, "getUniNosEndpoint: key: " + key + " does not exist");
			endpoint = "";
		}
		return endpoint;
	}

	public static UniNosResponse.TaxInfo getUniNosTaxInfo() {
		SharedPreferences preferences = getSharedPreferences();
		String taxInfoJson = preferences.getString(KEY_UNINOS_TAXINFO, null);

		UniNosResponse.TaxInfo taxInfo = null;
		if (taxInfoJson != null) {
			taxInfo = JsonUtil.fromJson(taxInfoJson, UniNosResponse.TaxInfo.class);
		}
		// Null when no tax info is stored; putUniNosTaxInfo(null) removes the key.
		return taxInfo;
	}

	public static long getUniNosTimestamp() {
		SharedPreferences sp = getSharedPreferences();
		return sp.getLong(KEY_UNINOS_TIMESTAMP, 0);
	}

	/**
	 * Returns the stored agreements minus every one whose name and version match an accepted
	 * entry, as a mutable list that is never null.
	 */
	public static List<UserAgreement> getUserAgreements() {
		SharedPreferences preferences = getSharedPreferences();
		String userAgreementsJson = preferences.getString(KEY_USER_AGREEMENTS, null);

		List<UserAgreement> userAgreements = null;
		if (!TextUtils.isEmpty(userAgreementsJson)) {
			Type listType = new TypeToken<List<UserAgreement>>() {
			}.getType();
			userAgreements = JsonUtil.fromJson(userAgreementsJson, listType);
		}

		if (userAgreements == null) {
			userAgreements = new ArrayList<>();
		}

		// The accepted list comes from a separate key, so accepting an agreement hides it here
		// without changing the stored agreement list.
		List<UserAgreementAcceptanceModel> keys = getAcceptedUserAgreements();

		if (keys != null && keys.size() > 0) {
			for (UserAgreementAcceptanceModel key : keys) {
				for (UserAgreement userAgreement : userAgreements) {
					// Name compared ignoring case and version compared exactly, the same rule
					// saveAcceptedUserAgreement uses for duplicates.
					if (key.getName().equalsIgnoreCase(userAgreement.getName()) && key.getVersion() == userAgreement.version()) {
						userAgreements.remove(userAgreement);
						// Leaving the inner loop right after remove avoids a
						// ConcurrentModificationException and removes at most one agreement per
						// accepted entry.
						break;
					}
				}

			}
		}
		return userAgreements;
	}

	public static WebviewUrls getWebviewUrls() {
		SharedPreferences preferences = getSharedPreferences();
		String webviewUrlsJson = preferences.getString(KEY_WEBVIEW_URLS, null);

		if (webviewUrlsJson != null) {
			// Null when no URLs are stored.
			return JsonUtil.fromJson(webviewUrlsJson, WebviewUrls.class);
		}
		return null;
	}

	public static boolean isAutoChargeAllowed() {
		// Example: a stored internal gateway list ["AUTOCHARGE"] gives false, while a missing
		// list, an empty list or ["OTHER"] gives true.
		List<String> blockedServiceList = getBlockedServicesForEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL);
		return blockedServiceList == null || blockedServiceList.isEmpty() || !blockedServiceList.contains(BLOCKED_SERVICE_AUTOCHARGE);
	}

	public static boolean isPTRAllowed() {
		// Same rule as isAutoChargeAllowed, but reads the PTR endpoint's list and looks for
		// PTR_REPORT_PROBLEM.
		List<String> blockedServiceList = getBlockedServicesForEndpoint(ApiUrls.ApiUrl.PTR_API_URL);
		return blockedServiceList == null || blockedServiceList.isEmpty() || !blockedServiceList.contains(BLOCKED_SERVICE_PTR_REPORT_PROBLEM);
	}

	public static void putAnalytics(AnalyticsConfig analytics) {
		String analyticsJson = JsonUtil.toJson(analytics);
		getEditor().putString(KEY_ANALYTICS, analyticsJson).apply();
	}

	public static void putBlockedServicesForEndpoint(ApiUrls.ApiUrl whichUrl, List<String> blockedServices) {
		String key = KEY_BLOCKED_SERVICES + whichUrl.name();
		// Passing null to putString removes the key on Android, so a null list makes
		// getBlockedServicesForEndpoint return null.
		String ixbeNia = blockedServices != null ? JsonUtil.toJson(blockedServices) : null;
		getEditor().putString(key, ixbeNia).apply();
	}

	public static void putCurrency(Currency currency) {
		String currencyJson = JsonUtil.toJson(currency);
		getEditor().putString(KEY_CURRENCY, currencyJson).apply();
	}

	/**
	 * Stores one boolean per endpoint under the prefix followed by the enum name.
	 */
	public static void putIxbeNiaForEndpoint(ApiUrls.ApiUrl whichUrl, boolean ixbeNia) {
		String key = KEY_IXBENIA_ENDPOINT + whichUrl.name();
		getEditor().putBoolean(key, ixbeNia).apply();
	}

	private static void putDefaultAnalytics() {
		// Writes the asset analytics config; used when a UniNos response has no analytics.
		AnalyticsConfig fallbackAnalytics = createDefaultAnalytics();
		putAnalytics(fallbackAnalytics);
	}

	public static void putDefaultCountry(Country country) {
		String countryJson = JsonUtil.toJson(country);
		getEditor().putString(KEY_DEFAULT_COUNTRY, countryJson).apply();
	}

	public static void putDefaultCurrency() {
		// Writes the built-in USD currency; used when a UniNos response has no currency.
		Currency fallbackCurrency = createDefaultCurrency();
		putCurrency(fallbackCurrency);
	}

	public static void putDefaultDefaultCountry() {
		// Writes the built-in US country; used when a UniNos response has no default country.
		Country fallbackCountry = createDefaultDefaultCountry();
		putDefaultCountry(fallbackCountry);
	}

	private static void putDefaultHomeChargerConfig() {
		HomeChargerConfigResponse fallbackHomeChargerConfig = createDefaultHomeCharager();
		putHomeChargerConfig(fallbackHomeChargerConfig);
	}

	public static void putDefaultLocalizedResources() {
		// Writes the asset localized resources, wrapped the same way as putLocalizedResources.
		Map<String, Map<String, String>> fallbackLocalizedResources = createDefaultLocalizedResources();
		putLocalizedResources(fallbackLocalizedResources);
	}

	private static void putDefaultSupportedCountries() {
		List<Country> fallbackSupportedCountries = createDefaultSupportedCountries();
		putSupportedCountries(fallbackSupportedCountries);
	}

	public static void putDeviceLanguageTag() {
		// Records the language tag current at the moment of the call.
		getEditor().putString(KEY_DEVICE_LANGUAGE_TAG, LocaleUtil.getLanguageTag()).apply();
	}

	public static void putDeviceLanguageTagForStationsPills() {
		getEditor().putString(KEY_DEVICE_LANGUAGE_TAG_STATIONS_PILLS, LocaleUtil.getLanguageTag()).apply();
	}

	public static void putDiscoveryEndpoint(String discoveryEndpointUrl) {
		getEditor().putString(KEY_DISCOVERY_ENDPOINT, discoveryEndpointUrl).apply();
	}
	
	private static void putGlobalConfigAppVersion() {
		// Stores the running client's version code, which getGlobalConfigAppVersion then returns.
		getEditor().putInt(KEY_GLOBAL_CONFIG_APP_VERSION, CPNetwork.instance.getClientAppVersionCode()).apply();
	}

	private static void putGlobalConfigRequest(UniNosRequestParams requestParams) {
		getEditor().putString(KEY_GLOBAL_CONFIG_REQUEST, JsonUtil.toJson(requestParams)).apply();
	}

	public static void putHomeChargerConfig(HomeChargerConfigResponse homechargerConfigs) {
		// Null config removes the key, so getHomeChargerConfig then returns null.
		String homechargerConfigJson = homechargerConfigs != null ? JsonUtil.toJson(homechargerConfigs) : null;
		getEditor().putString(KEY_HOMECHARGER_CONFIG, homechargerConfigJson).apply();
	}

	public static void putLocalizedResources(Map<String, Map<String, String>> localizedResourcesMap) {
		// Wraps the map in LocalizedResources so the JSON has the shape getLocalizedResources
		// parses back.
		LocalizedResources localizedResources = new LocalizedResources();
		localizedResources.localizedResources = localizedResourcesMap;
		String localizedResourcesJson = JsonUtil.toJson(localizedResources);
		getEditor().putString(KEY_LOCALIZED_RESOURCES, localizedResourcesJson).apply();
	}

	private static void putMaintenanceMode(boolean maintenanceMode) {
		getEditor().putBoolean(KEY_MAINTENANCE_MODE, maintenanceMode).apply();
	}

	public static String putRegion(String region) {
		// Null or empty input becomes "NA-US"; the value actually stored is returned so callers
		// can use it.
		if (TextUtils.isEmpty(region)) {
			region = "NA-US";
		}
		getEditor().putString(KEY_REGION, region).apply();
		return region;
	}

	public static void putRegionalHomeChargers(List<RegionalHomeCharger> regionalHomeChargers) {
		// if there are no regional home chargers, set to empty list
		if (regionalHomeChargers == null) {
			regionalHomeChargers = new ArrayList<>();
		}
		String regionalHomeChargersJson = JsonUtil.toJson(regionalHomeChargers);
		// Written with commit, so the list is on disk before this method returns.
		getEditor().putString(KEY_REGIONAL_HOME_CHARGERS, regionalHomeChargersJson).commit();
	}

	private static void putResponseTTL(long responseTTL) {
		getEditor().putLong(KEY_RESPONSE_TTL, responseTTL).apply();
	}

	public static void putSelectedCountryId(Long countryId) {
		// The Long is unboxed for putLong, so a null id throws NullPointerException.
		getEditor().putLong(KEY_USER_SELECTED_COUNTRY_ID, countryId).apply();
	}

	public static void putStationStatesTimestamp(long timestamp) {
		getEditor().putLong(KEY_STATION_STATES_TIMESTAMP, timestamp).apply();
	}

	public static void putSupportedCountries(List<Country> supportedCountries) {
		// Null is ignored, so the previously stored list stays in place.
		if (supportedCountries == null) {
			return;
		}
		String supportedCountriesJson = JsonUtil.toJson(supportedCountries);
		getEditor().putString(KEY_SUPPORTED_COUNTRIES, supportedCountriesJson).apply();
	}

	public static void putTabsConfig(String userCohort, BottomTabsConfiguration bottomTabsConfig) {
		// A new single-entry map is written each time, replacing the whole cached map, so tabs
		// stored for any other cohort are lost.
		HashMap<String, BottomTabsConfiguration> map = new HashMap<>();
		map.put(userCohort, bottomTabsConfig);
		String json = JsonUtil.toJson(map);
		getEditor().putString(KEY_CACHED_TABS_CONFIG, json).apply();
	}

	public static void putTabsConfigTimestamp(long timestamp) {
		getEditor().putLong(KEY_TABS_CONFIG_TIMESTAMP, timestamp).apply();
	}

	/**
	 * Writes the raw response first, then, for a non-null response, its timestamp, request params,
	 * endpoints and every derived value; the per-endpoint flags and blocked lists come last and
	 * only when endpoints exist.
	 */
	public static void putUniNosConfig(UniNosRequestParams requestParams, UniNosResponse uninosResponse) {
		// Always persist the UniNos response
		getEditor().putString(KEY_UNINOS_RESPONSE, JsonUtil.toJson(uninosResponse)).apply();
		
		// A null response stops here: the timestamp, endpoints and derived keys keep their earlier
		// values.
		if (uninosResponse != null) {
			// Record the current time so we know when to refresh
			putUniNosTimestamp(System.currentTimeMillis());
			
			// Persist request params so the global config can be requested again with them
			putGlobalConfigRequest(requestParams);
			
			// Each URL is written only when its endpoint object is present; endpoints left out of
			// the response keep any URL stored earlier.
			if (uninosResponse.endPoints != null) {
				if (uninosResponse.endPoints.accounts_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL, uninosResponse.endPoints.accounts_endpoint.value);
				}
				if (uninosResponse.endPoints.mapcache_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL, uninosResponse.endPoints.mapcache_endpoint.value);
				}
				if (uninosResponse.endPoints.payment_java_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.PAYMENT_API_URL, uninosResponse.endPoints.payment_java_endpoint.value);
				}
				if (uninosResponse.endPoints.internal_api_gateway_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL, uninosResponse.endPoints.internal_api_gateway_endpoint.value);
				}
				if (uninosResponse.endPoints.webservices_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL, uninosResponse.endPoints.webservices_endpoint.value);
				}
				if (uninosResponse.endPoints.portal_domain_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL, uninosResponse.endPoints.portal_domain_endpoint.value);
				}
				if (uninosResponse.endPoints.websocket_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.WEBSOCKET_API_URL, uninosResponse.endPoints.websocket_endpoint.value);
				}
				if (uninosResponse.endPoints.ptr_api_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.PTR_API_URL, uninosResponse.endPoints.ptr_api_endpoint.value);
				}
				if (uninosResponse.endPoints.hcpo_org_endpoints != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.HCPO_ORG_MGMT_API_URL, uninosResponse.endPoints.hcpo_org_endpoints.value);
				}
				if (uninosResponse.endPoints.hcpo_hcm_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.HCPO_CHARGER_MGMT_API_URL, uninosResponse.endPoints.hcpo_hcm_endpoint.value);
				}
				if (uninosResponse.endPoints.driver_bff_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.DRIVER_BFF_API_URL, uninosResponse.endPoints.driver_bff_endpoint.value);
				}
				if (uninosResponse.endPoints.hcpo_auth_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.HCPO_AUTH_API_URL, uninosResponse.endPoints.hcpo_auth_endpoint.value);
				}
				if (uninosResponse.endPoints.fraud_detection_api_endpoint != null) {
					putUniNosEndpoint(ApiUrls.ApiUrl.FRAUD_DETECTION_API_URL, uninosResponse.endPoints.fraud_detection_api_endpoint.value);
				}
				// The log upload URL comes from CpNetworkEndPoints rather than the response, and
				// is written whenever the response has an endpoints block.
				String log_upload_endpoint = CpNetworkEndPoints.getLogsUploadUrl();
				putUniNosEndpoint(ApiUrls.ApiUrl.LOG_UPLOAD_API_URL, log_upload_endpoint);
			}
			HomeChargerConfigResponse configResponse = uninosResponse.homeChargerConfig;
			// A missing home charger config clears the stored one, because putHomeChargerConfig
			// removes the key for null.
			putHomeChargerConfig(configResponse);
			UniNosResponse.TaxInfo taxInfo = uninosResponse.taxInfo;
			// Same for tax info: null removes the stored value.
			putUniNosTaxInfo(taxInfo);
			putDeviceLanguageTag();
			String region = uninosResponse.region;
			// An empty or missing region is stored as "NA-US".
			putRegion(region);
			Filters filters = uninosResponse.filters;
			// Filters are kept by FiltersSharedPrefs, not in this preferences file.
			saveFilters(filters);
			List<UserAgreement> userAgreements = uninosResponse.userAgreements;
			// A null agreement list is stored as an empty JSON list.
			putUserAgreements(userAgreements);
			putWebviewUrls(uninosResponse.webviewUrls);

			List<RegionalHomeCharger> regionalHomeChargers = uninosResponse.regionalHomeChargers;
			putRegionalHomeChargers(regionalHomeChargers);
			putGlobalConfigAppVersion();

			long responseTTL = uninosResponse.responseTTL;
			// A TTL of 0 in the response means no value, so 0 is stored as 43,200,000 ms (12 ×
			// 3,600,000).
			if (responseTTL == 0) {
				responseTTL = sDefaultResponseTTL;
			}
			putResponseTTL(responseTTL);

			AnalyticsConfig analytics = uninosResponse.analytics;
			// Missing analytics, currency, default country, supported countries and localized
			// resources fall back to built-in or asset values, unlike home charger config and tax
			// info, which are cleared.
			if (analytics != null) {
				putAnalytics(analytics);
			} else {
				putDefaultAnalytics();
			}

			Currency currency = uninosResponse.currency;
			if (currency != null) {
				putCurrency(currency);
			} else {
				putDefaultCurrency();
			}

			Country defaultCountry = uninosResponse.defaultCountry;
			if (defaultCountry != null) {
				putDefaultCountry(defaultCountry);
			} else {
				putDefaultDefaultCountry();
			}

			ArrayList<Country> supportedCountries = uninosResponse.supportedCountries;
			if (supportedCountries != null) {
				putSupportedCountries(supportedCountries);
			} else {
				putDefaultSupportedCountries();
			}

			Map<String, Map<String, String>> localizedResources = uninosResponse.localizedResources;
			if (localizedResources != null) {
				putLocalizedResources(localizedResources);
			} else {
				putDefaultLocalizedResources();
			}

			// Always written, so a response without the flag stores the boolean field's value,
			// which defaults to false.
			putMaintenanceMode(uninosResponse.maintenanceMode);

			// Both helpers read uninosResponse.endPoints without their own null check, so they are
			// called only when it is present.
			if (uninosResponse.endPoints != null) {
				setIxbeNiaForEndPointsToSharedPrefs(uninosResponse);
				setBlockedServicesForEndPointsToSharedPrefs(uninosResponse);
			}
		}
	}

	public static void putUniNosEndpoint(ApiUrls.ApiUrl whichUrl, String uninosUrl) {
		// Example key for WEBSOCKET_API_URL: "cp_network_key_uninos_endpointWEBSOCKET_API_URL".
		String key = KEY_UNINOS_ENDPOINT + whichUrl.name();
		getEditor().putString(key, uninosUrl).apply();
	}

	public static void putUniNosTaxInfo(UniNosResponse.TaxInfo taxInfo) {
		String
				taxInfoJson =
				taxInfo != null ? JsonUtil.toJson(taxInfo) : null;
		// Null tax info is passed as a null string, which removes the key.
		getEditor().putString(KEY_UNINOS_TAXINFO, taxInfoJson).apply();
	}

	public static void putUniNosTimestamp(long timestamp) {
		getEditor().putLong(KEY_UNINOS_TIMESTAMP, timestamp).apply();
	}

	public static void putUserAgreements(List<UserAgreement> userAgreements) {
		// Null becomes an empty list, so the key always holds valid JSON after this call.
		if (userAgreements == null) {
			userAgreements = new ArrayList<>();
		}

		String userAgreementsJson = JsonUtil.toJson(userAgreements);
		// Written with commit, so the list is on disk before this method returns.
		getEditor().putString(KEY_USER_AGREEMENTS, userAgreementsJson).commit();
	}

	public static void putWebviewUrls(WebviewUrls webviewUrls) {
		// Serialises the URLs with no null check before writing.
		String webviewUrlsJson = JsonUtil.toJson(webviewUrls);
		getEditor().putString(KEY_WEBVIEW_URLS, webviewUrlsJson).apply();
	}

	public static void removeAcceptedUserAgreement(UserAgreementAcceptanceModel userAgreement) {
		// A null agreement does nothing.
		if (userAgreement != null) {
			List<UserAgreementAcceptanceModel> userAgreements = getAcceptedUserAgreements();
			if (userAgreements != null && userAgreements.size() > 0) {
				for (UserAgreementAcceptanceModel uA : userAgreements) {
					if (uA.getName().equalsIgnoreCase(userAgreement.getName()) && uA.getVersion() == userAgreement.getVersion()) {
						userAgreements.remove(uA);
						// The list is saved before break, and break stops the loop right after
						// remove so the iteration never continues over the changed list.
						saveAcceptedUserAgreement(userAgreements);
						break;
					}
				}
			}
		}
	}

	public static void removeUserAgreement(UserAgreementAcceptanceModel userAgreement) {
		// The TTL is reset before the null check, so every call stores 0 even when nothing is
		// removed.
		resetResponseTTL();
		if (userAgreement == null) {
			return;
		}

		// getUserAgreements already leaves out accepted agreements, so saving below also drops
		// every accepted agreement from the stored list.
		List<UserAgreement> userAgreements = getUserAgreements();
		if (userAgreements == null || userAgreements.size() == 0) {
			return;
		}

		for (UserAgreement uA : userAgreements) {
			// Same match rule as elsewhere: name ignoring case and equal version; only the first
			// match is removed.
			if (uA.getName().equalsIgnoreCase(userAgreement.getName()) && uA.version() == userAgreement.getVersion()) {
				userAgreements.remove(uA);
				break;
			}
		}
		putUserAgreements(userAgreements);
	}

	public static void resetResponseTTL() {
		// Stores 0, which getResponseTTL then returns instead of the 12-hour default.
		putResponseTTL(0);
	}

	public static String retrieveRecentlySearchedPlaces() {
		// Raw JSON text, or null when no places are stored.
		return getSharedPreferences().getString(KEY_RECENT_PLACES, null);
	}
	
	public static void saveFilters(Filters filters) {
		FiltersSharedPrefs.saveFilters(filters);
	}

	/**
	 * Moves the given place to the front of the recent list, dropping any older entry with the
	 * same placeId and keeping at most MAX_ROWS_AUTO entries.
	 */
	public static void savePlaceToSharedPrefs(Prediction p) {
		String search_feed = retrieveRecentlySearchedPlaces();
		Type listType = new TypeToken<List<Prediction>>() {
		}.getType();
		ArrayList<Prediction> places = JsonUtil.fromJson(search_feed, listType);
		// No stored list or an empty one starts a new mutable list.
		if (CollectionUtil.isEmpty(places)) {
			places = new ArrayList<>();
		}
		// Removing through the iterator avoids a ConcurrentModificationException and removes every
		// entry that shares the new place's placeId.
		for (Iterator<Prediction> iterator = places.iterator(); iterator.hasNext(); ) {
			Prediction place = iterator.next();
			if (place.placeId.equals(p.placeId)) {
				iterator.remove();
			}
		}
		places.add(0, p);
		// Example: with six stored places and a new placeId the list grows to seven, and only the
		// first six are saved, so the oldest is dropped.
		if (places.size() > MAX_ROWS_AUTO) {
			saveRecentlySearchedPlaces(JsonUtil.toJson(places.subList(0, MAX_ROWS_AUTO)));
		} else {
			saveRecentlySearchedPlaces(JsonUtil.toJson(places));
		}
	}

	public static void saveRecentlySearchedPlaces(String places) {
		// Stores the text as given, without checking it.
		getEditor().putString(KEY_RECENT_PLACES, places).apply();
	}

	/**
	 * Each list is written only when its endpoint is present.
	 */
	public static void setBlockedServicesForEndPointsToSharedPrefs(UniNosResponse uninosResponse) {
		// Only the account, PTR and internal gateway endpoints have their lists written here;
		// blocked-service keys for other endpoints keep whatever was stored earlier.
		if (uninosResponse.endPoints.accounts_endpoint != null) {
			CPNetworkSharedPrefs.putBlockedServicesForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL, uninosResponse.endPoints.accounts_endpoint.blockedServices);
		}
		if (uninosResponse.endPoints.ptr_api_endpoint != null) {
			CPNetworkSharedPrefs.putBlockedServicesForEndpoint(ApiUrls.ApiUrl.PTR_API_URL, uninosResponse.endPoints.ptr_api_endpoint.blockedServices);
		}
		if (uninosResponse.endPoints.internal_api_gateway_endpoint != null) {
			CPNetworkSharedPrefs.putBlockedServicesForEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL, uninosResponse.endPoints.internal_api_gateway_endpoint.blockedServices);
		}
	}

	public static void setIxbeNiaForEndPointsToSharedPrefs(UniNosResponse uninosResponse) {
		// Each flag is written only when its endpoint object is present, so endpoints missing from
		// the response keep their previous flag.
		if (uninosResponse.endPoints.mapcache_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL, uninosResponse.endPoints.mapcache_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.accounts_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL, uninosResponse.endPoints.accounts_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.webservices_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.PHP_API_URL, uninosResponse.endPoints.webservices_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.portal_domain_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL, uninosResponse.endPoints.portal_domain_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.payment_java_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.PAYMENT_API_URL, uninosResponse.endPoints.payment_java_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.websocket_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.WEBSOCKET_API_URL, uninosResponse.endPoints.websocket_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.internal_api_gateway_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL, uninosResponse.endPoints.internal_api_gateway_endpoint.ixbeNia);
		}
		if (uninosResponse.endPoints.fraud_detection_api_endpoint != null) {
			CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.FRAUD_DETECTION_API_URL, uninosResponse.endPoints.fraud_detection_api_endpoint.ixbeNia);
		}
		// These three endpoints are always stored as false, whatever the response contains.
		CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.GOOGLE_PLACES_API_URL, false);
		CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.GOOGLE_GEOCODE_API_URL, false);
		CPNetworkSharedPrefs.putIxbeNiaForEndpoint(ApiUrls.ApiUrl.LOG_UPLOAD_API_URL, false);
	}
	/**
	 * JSON wrapper: putLocalizedResources serialises the map under the field name
	 * "localizedResources" and getLocalizedResources parses it back through this class.
	 */
	public static class LocalizedResources {

		Map<String, Map<String, String>> localizedResources;
	}
}
