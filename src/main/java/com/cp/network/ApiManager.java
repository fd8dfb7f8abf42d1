/*
 * Central static setup for the app's HTTP layer. It picks a Gson configuration for each back-end
 * service and resolves each service's base URL from stored discovery endpoints. It also holds the
 * shared cookie store and the cached service instances. getGlobalConfig builds request parameters
 * from the session, the last known location and resource capabilities. It reports each reply
 * twice, first as a pre-save callback and then as the main callback, each time to the caller's
 * listener and then to weakly held registered listeners. fetchGlobalConfigFromServer decides from
 * the stored timestamp, TTL, version and language whether that fetch is needed.
 */
package com.cp.network;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.service.stationPhotos.PhotoManager;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.cookies.CookieStore;
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener;
import com.dradaza.network.data.framework.config.Enums;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.googleplaces.GooglePlacesApiService;
import com.dradaza.network.mapcache.myspots.MySpotsResponse;
import com.dradaza.network.payment.PaymentApiService;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.dradaza.network.uninos.GlobalConfigRequestManager;
import com.dradaza.network.uninos.UniNosRequestParams;
import com.dradaza.network.waitlist.WaitlistApiService;
import com.coulombtech.R;
import com.cp.service.wear.WearablesManager;
import com.cp.session.Session;
import com.cp.session.analytics.BranchWrapper;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.CrashLog;
import com.cp.util.LocaleUtil;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiManager {

	public static final String TAG = "ApiManager";
	/**
	 * Timeouts in milliseconds: 20 s to connect, 15 s to read and 30 s to write.
	 */
	public static final long MAX_CONNECTION_TIMEOUT_MS = 20000;
	public static final long MAX_READ_TIMEOUT_MS = 15000;
	public static final long MAX_WRITE_TIMEOUT_MS = 30000;
	public static final String CP_HTTP_HEADER_SESSION_TOKEN = "CP-Session-Token";
	/**
	 * App-level cookie store shared by every caller; clearSessionCookies empties it together with
	 * the network client's own cookie jar.
	 */
	public static final CookieStore cookieStore = new CookieStore();

	/**
	 * Empty until the MAP_CACHE_API base URL is first resolved; each resolution of that service
	 * overwrites it.
	 */
	public static String mapCacheBaseUrl = "";

	/**
	 * Path prefix that a device id is appended to.
	 */
	public static String HTTP_REQUEST_STATION_DETAIL_SIGNATURE = "/station/info?deviceId=";

	public static Map<ApiServiceType, Object> apiServiceCache = new EnumMap<>(ApiServiceType.class);

	/**
	 * Drops cached service instances. It runs on every successful global config fetch and whenever
	 * fetchGlobalConfigFromServer decides to serve the config from cache.
	 */
	public static void resetApiServices() {
		apiServices.clearServices();
	}

	public static void resetMockServices() {
		mockServices.clearServices();
	}

	public static void setMapCacheBaseUrl(String baseUrl) {
		ApiManager.mapCacheBaseUrl = baseUrl;
	}

	/**
	 * Both stores are cleared so that neither the app-level store nor the client's jar keeps
	 * sending old session cookies.
	 */
	public static void clearSessionCookies() {
		cookieStore.clear();
		CPNetwork.instance.cookieJarFromClient().clearCookie();
	}

	public static CookieStore getCookieStore() {
		return cookieStore;
	}

	public static Gson createGson(ApiServiceType apiServiceClassName) {
		switch (apiServiceClassName) {
			case PHP_API:
			case MAP_CACHE_API:
				return new GsonBuilder().setVersion(5.1502)
				                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				                        .registerTypeAdapter(boolean.class, new BooleanAdapter2())
				                        .registerTypeAdapter(PowerSource.class, new PowerSource.Serializer())
				                        .registerTypeAdapter(MySpotsResponse.MySpots.class, new MySpotsResponse.MySpots.Deserializer())
				                        .registerTypeAdapter(HomeChargerStatus.Model.class, new HomeChargerStatus.Deserializer())
				                        .create();

			case WAITLIST_API:
				return new GsonBuilder().setVersion(5.1502)
				                        .registerTypeAdapter(boolean.class, new BooleanAdapter2())
				                        .registerTypeAdapter(Boolean.class, new BooleanAdapter2())
				                        .registerTypeAdapter(Integer.class, new IntegerAdapter())
				                        .registerTypeAdapter(Long.class, new LongAdapter())
				                        .create();

			case GOOGLE_GEOCODE_API:
			case GOOGLE_PLACES_API:
				return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

			case UNINOS_API:
			case ACCOUNT_API:
			case INTERNAL_GATEWAY_API:
			case PAYMENT_API:
			default:
				return new GsonBuilder().setVersion(5.1502).create();
		}
	}

	/**
	 * Parse the boolean from data
	 */
	public static class BooleanAdapter2 extends TypeAdapter<Boolean> {

		@Override
		public Boolean read(JsonReader reader) throws IOException {
			// Accepts several encodings: true gives true, 0 gives false, 3 gives true, "TRUE"
			// gives true because parseBoolean ignores case, "1" gives true and "yes" gives false.
			// JSON null gives false, not null, and objects or arrays throw.
			final JsonToken jsonToken = reader.peek();
			switch (jsonToken) {
				case BOOLEAN:
					return reader.nextBoolean();
				case NUMBER: {
					final int peek = reader.nextInt();
					return (peek != 0);
				}
				case STRING: {
					String string = reader.nextString();
					return Boolean.parseBoolean(string) || "1".equals(string);
				}
				case NULL: {
					reader.nextNull();
					return false;
				}
				default:
					throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + jsonToken);
			}
		}

		@Override
		public void write(JsonWriter out, Boolean value) throws IOException {
			// A null Boolean is written as false, so this adapter never emits JSON null.
			if (value == null) {
				out.value(false);
			} else {
				out.value(value);
			}
		}
	}

	/**
	 * Parse the integer from data which returns as empty string
	 */
	public static class IntegerAdapter extends TypeAdapter<Integer> {

		@Override
		public Integer read(JsonReader reader) throws IOException {

			// JSON null stays null; only an empty string is turned into a number.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return null;
			} else {
				try {
					// nextString also accepts number tokens, so 42 and "42" both give 42 and ""
					// gives 0. "4.5" or "abc" raise NumberFormatException, which is rethrown as
					// JsonParseException.
					String intValue = reader.nextString();
					return ("".equals(intValue)) ? 0 : Integer.valueOf(intValue);
				} catch (NumberFormatException e) {
					throw new JsonParseException(e);
				}
			}
		}

		@Override
		public void write(JsonWriter out, Integer value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value);
			}
		}
	}

	/**
	 * Parse the Long from data which returns as empty string
	 */
	public static class LongAdapter extends TypeAdapter<Long> {

		@Override
		public Long read(JsonReader reader) throws IOException {

			// Same rules as the integer adapter: null stays null, "" gives 0L, and text that is
			// not a whole number fails as JsonParseException.
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return null;
			} else {
				try {
					String longValue = reader.nextString();
					return ("".equals(longValue)) ? 0L : Long.valueOf(longValue);
				} catch (NumberFormatException e) {
					throw new JsonParseException(e);
				}
			}
		}

		@Override
		public void write(JsonWriter out, Long value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value);
			}
		}
	}

	/**
	 * This enum contains all of the known services managed by the ApiManager. For each service,
	 * there is an associated base url.
	 */
	public enum ApiServiceType {
		/**
		 * Discovery
		 */
		UNINOS_API,

		/**
		 * PHP API
		 */
		PHP_API,

		MAP_CACHE_API,

		/**
		 * Account API
		 */
		ACCOUNT_API,

		/**
		 * GATEWAY API
		 */
		INTERNAL_GATEWAY_API,

		/**
		 * The Payment endpoint
		 */
		PAYMENT_API,

		/**
		 * The Waitlist endpoint
		 */
		WAITLIST_API,


		/**
		 * Google Places API
		 */
		GOOGLE_PLACES_API,

		/**
		 * Google Geocode API
		 */
		GOOGLE_GEOCODE_API,


		/**
		 * Fraud detection API
		 */
		FRAUD_DETECTION_API;

		/**
		 * Returns the base url for this service type.
		 *
		 * @return the base url, or null if none is known
		 */
		public String baseurl() {
			// Resolved anew on every call, so the result follows the current stored endpoints.
			return endpointResolver.valueFor(this);
		}

		/**
		 * valueFor does not store a result; each lookup reads shared prefs through resolveBaseUrl.
		 */
		public static final Enums.EnumProp<ApiServiceType, String> endpointResolver = new Enums.EnumProp<ApiServiceType, String>(ApiServiceType.class) {
			@Override
			public String valueFor(ApiServiceType from) {
				return resolveBaseUrl(from);
			}

			private String resolveBaseUrl(ApiServiceType apiServiceType) {

				switch (apiServiceType) {
					case UNINOS_API:
						return CPNetworkSharedPrefs.getDiscoveryEndpoint();

					case MAP_CACHE_API:
						String newMapCacheBaseUrl = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL);
						// Resolving the map-cache URL also refreshes the static mapCacheBaseUrl,
						// so asking MAP_CACHE_API for its base URL is what keeps that field
						// current.
						ApiManager.setMapCacheBaseUrl(newMapCacheBaseUrl);
						return newMapCacheBaseUrl;

					case ACCOUNT_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL);

					case PHP_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL);

					case WAITLIST_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL);

					case PAYMENT_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PAYMENT_API_URL);

					// Both Google services use the same fixed maps API root instead of a
					// discovered endpoint.
					case GOOGLE_PLACES_API:
						return "https://maps.googleapis.com/maps/api/";

					case GOOGLE_GEOCODE_API:
						return "https://maps.googleapis.com/maps/api/";

					case INTERNAL_GATEWAY_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL);

					case FRAUD_DETECTION_API:
						return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.FRAUD_DETECTION_API_URL);

				}
				// Reached only for a constant without a case; each of the ten current constants
				// has one.
				return null;
			}
		};
	}

	/**
	 * Holder of cached api service instances.
	 */
	public static class ApiServiceHolder {

		/**
		 * Each field is null until set by a caller and again after clearServices.
		 */
		public PaymentApiService paymentService;
		public WaitlistApiService waitlistService;
		public GooglePlacesApiService googlePlacesService;
		public Object lock = new Object();

		/**
		 * Synchronized on the holder. Besides nulling the services, it replaces lock with a fresh
		 * object.
		 */
		public synchronized void clearServices() {
			paymentService = null;
			waitlistService = null;
			googlePlacesService = null;

			lock = new Object();
		}

	}

	// Cached api service instances.
	public static final ApiServiceHolder apiServices = new ApiServiceHolder();
	// Holder for mock api services.
	public static final ApiServiceHolder mockServices = new ApiServiceHolder();


	/**
	 * Holds WeakReference entries, so registering does not keep a listener alive; cleared entries
	 * stay in the list and are skipped when notifying.
	 */
	public static List responseListeners = new ArrayList();
	public static Map<String, String> cachedValues = new HashMap();

	/**
	 * There is no duplicate check, so a listener registered twice is notified twice.
	 */
	public static void registerGlobalConfigResponseListener(GetGlobalConfigResponseListener listener) {
		WeakReference<GetGlobalConfigResponseListener> reflistener = new WeakReference<>(listener);
		responseListeners.add(reflistener);
	}

	/**
	 * Skips null references and listeners that have been collected. getGlobalConfig calls this
	 * after the caller's own listener.
	 */
	public static void notifyGetGlobalConfigListeners(CPResult result, UniNosResponse response) {
		Iterator iterator = responseListeners.iterator();

		while (iterator.hasNext()) {
			Reference<GetGlobalConfigResponseListener> reference = (Reference) iterator.next();
			if (reference != null) {
				GetGlobalConfigResponseListener listener = reference.get();
				if (listener != null) {
					listener.onGetGlobalConfigResponse(result, response);
				}
			}
		}
	}

	public static void publishGetGlobalConfig(CPResult result, UniNosResponse response) {
		notifyGetGlobalConfigListeners(result, response);
	}
	/**
	 * Pre-save counterpart of the method above; getGlobalConfig calls it before the main callback
	 * on both success and failure.
	 */
	public static void notifyPreSaveGlobalConfigListeners(CPResult result, UniNosResponse response) {
		Iterator iterator = responseListeners.iterator();

		while (iterator.hasNext()) {
			Reference<GetGlobalConfigResponseListener> reference = (Reference) iterator.next();
			if (reference != null) {
				GetGlobalConfigResponseListener listener = reference.get();
				if (listener != null) {
					listener.onPreSaveGlobalConfigResponse(result, response);
				}
			}
		}
	}


	public static void publishPreSaveGlobalConfig(CPResult result, UniNosResponse response) {
		notifyPreSaveGlobalConfigListeners(result, response);
	}

	// --------------------------------------------------------------------------------
	// UniNos configuration
	// --------------------------------------------------------------------------------

	/**
	 * @param apiServiceType the service type
	 * @return base url for the given service type
	 */
	public static String getBaseUrl(ApiServiceType apiServiceType) {
		return apiServiceType.baseurl();
	}

	/**
	 * Valid means non-null and non-empty. Checking MAP_CACHE_API also updates mapCacheBaseUrl as a
	 * side effect.
	 */
	public static boolean isBaseUrlValid(ApiServiceType apiServiceType) {
		return !(TextUtils.isEmpty(getBaseUrl(apiServiceType)));
	}

	/**
	 * @return true if the current active language tag is the same when previous global config fetched or cached. else false
	 */
	public static boolean isLanguageUnchanged() {
		// An empty stored tag gives false, which forces a fetch. A stored "en-US" against a
		// current "fr-FR" also gives false.
		final String previousLanguageTag = CPNetworkSharedPrefs.getPreviousLaunchLanguageTag();

		return !TextUtils.isEmpty(previousLanguageTag) && previousLanguageTag.equals(LocaleUtil.getLanguageTag());
	}

	/**
	 * @return true if the global config should be fetched from server. else false.
	 */
	public static boolean fetchGlobalConfigFromServer() {
		final boolean isCacheExpired;

		long timeStamp = CPNetworkSharedPrefs.getUniNosTimestamp();

		// timestamp has not been set yet, return true to fetch global config from server
		if (timeStamp <= 0) {
			return true;
		}

		// Timestamps are compared with currentTimeMillis, so the TTL is in milliseconds. For
		// example, with a timestamp of 1,000,000 and a TTL of 60,000, the cache expires once now
		// exceeds 1,060,000.
		isCacheExpired = System.currentTimeMillis() > (timeStamp + CPNetworkSharedPrefs.getResponseTTL());
		// not expired
		if (!isCacheExpired) {
			// cached config belongs to another app version code
			if (CPNetworkSharedPrefs.getGlobalConfigAppVersion() != 1621) {
				// we have a new build published, so never get the global config from cache
				return true;
			} else if (isLanguageUnchanged()) {
				// active language has not been changed, get it from cache
				ApiManager.resetApiServices();
				return false;
			}
		}

		// Reached when the cache has expired or the language has changed.
		return true;
	}

	public static void getGlobalConfig(Context context, String uninosCapability, String username, String languageTag,
									   final GetGlobalConfigResponseListener responseListener) {
		// Tracked before the request is sent, whatever the outcome.
		AnalyticsWrapper.mMainInstance.trackGlobalConfigFetch(false, CPNetworkSharedPrefs.getRegion(),
		                                                      CPNetworkSharedPrefs.getMaintenanceMode());
		final String sessionToken = Session.getSessionToken();

		final double latitude;
		final double longitude;
		Location cachedLocation = SharedPrefs.getLastKnownLocation();
		// Without a cached location the request sends 0, 0.
		if (cachedLocation == null) {
			latitude = 0;
			longitude = 0;
		} else {
			latitude = cachedLocation.getLatitude();
			longitude = cachedLocation.getLongitude();
		}

		// An empty username is replaced by the active session's username; with no session it stays
		// empty.
		if (TextUtils.isEmpty(username) && Session.hasActiveSession()) {
			username = Session.getActiveUsername();
		}

		String[] capabilities = context.getResources()
				.getStringArray(R.array.capabilities);
		final UniNosRequestParams params = new UniNosRequestParams(uninosCapability, username, sessionToken,
		                                                           latitude, longitude, capabilities, languageTag);
		// Start time for the response-time log, used on both success and failure.
		final long requestStartMillis = System.currentTimeMillis();
		GlobalConfigRequestManager.getInstance().fetchUniNosResponse(params, new NetworkCallbackCP<UniNosResponse>() {
			@Override
			public void success(UniNosResponse response) {
				// Cached services are dropped before any listener sees the new config.
				resetApiServices();
				// Order: pre-save to the caller, then pre-save to registered listeners, then the
				// response-time log, then the main callback to the caller, then to registered
				// listeners.
				if (responseListener != null) {
					responseListener.onPreSaveGlobalConfigResponse(new CPResult(),response);
				}
				publishPreSaveGlobalConfig(new CPResult(),response);
				AnalyticsWrapper.mMainInstance
				                .logApiResponseTime(AnalyticsEvents.EVENT_GET_GLOBAL_CONFIG_API, System.currentTimeMillis() - requestStartMillis);
				if (responseListener != null) {
					responseListener.onGetGlobalConfigResponse(new CPResult(), response);
				}
				publishGetGlobalConfig(new CPResult(), response);
				// Branch, photo and wearable setup run only after every listener has returned.
				BranchWrapper.init();
				// only initialize the PhotoManager for an active session
				if(Session.hasActiveSession()) {
					PhotoManager.getInstance()
							.initialize();
				}
				WearablesManager.getInstance()
						.sendNetworkEndPointConfigsToWearOS();
			}


			@Override
			public void failure(NetworkErrorCP error) {
				// Pre-save callbacks get a CPResult without the error and a null response; only
				// the main callback carries the error.
				if (responseListener != null) {
					responseListener.onPreSaveGlobalConfigResponse(new CPResult(), null);
				}
				publishPreSaveGlobalConfig(new CPResult(), null);
				if (responseListener != null) {
					responseListener.onGetGlobalConfigResponse(new CPResult(error), null);
				}
				publishGetGlobalConfig(new CPResult(error), null);
				CrashLog.log(TAG, "UniNosObserver: onError: " + error);
				AnalyticsWrapper.mMainInstance
				                .logApiResponseTime(AnalyticsEvents.EVENT_GET_GLOBAL_CONFIG_API, System.currentTimeMillis() - requestStartMillis, error);
			}
		});

	}

}
