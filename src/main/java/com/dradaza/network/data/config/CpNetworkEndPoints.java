/*
 * Chooses base URLs for the app's backend services from the app flavor and the stored region. A
 * flavor containing "qa" selects QA hosts, and every other case selects production. The stored
 * region from CPNetworkSharedPrefs decides which log host is used. The PTR endpoint first takes a
 * per-service endpoint stored in shared preferences and falls back to the fixed constants only
 * when that value is empty. The Google Maps geocode and places bases are fixed and do not depend
 * on flavor.
 */
package com.dradaza.network.data.config;

import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

public class CpNetworkEndPoints
{
	/* -- PROD -- */
	public static final String LOG_UPLOAD_API_US_PROD = "https://mobile-logs-us.evnetwork.example/";
	private static final String LOG_UPLOAD_API_CA_PROD = "https://mobile-logs-ca.evnetwork.example/";
	private static final String LOG_UPLOAD_API_EU_PROD = "https://mobile-logs-eu.evnetwork.example/";

	private static final String PTR_API_PROD = "https://api.int.evnetwork.example/ext/";

	private static final String OKTA_OAUTH_API_PROD = "https://evnetwork.okta.example/oauth2/OKTA_AUTH_SERVER_ID_PROD/";

	/* -- QA -- */
	private static final String LOG_UPLOAD_API_US_QA = "https://mobile-logs-us.evnetwork-qa.example/";
	private static final String LOG_UPLOAD_API_EU_QA = "https://mobile-logs-eu.evnetwork-qa.example/";

	private static final String PTR_API_QA = "https://api.int-qa.evnetwork.example/ext/qa/";

	private static final String OKTA_OAUTH_API_QA = "https://evnetwork.oktapreview.example/oauth2/OKTA_AUTH_SERVER_ID_QA/";


	public String ACCOUNT_API;
	public String PHP_API;
	public String PAYMENT_API;
	public String WEB_SOCKET_API;
	public String WAITLIST_API;
	public String INTERNAL_GATEWAY_API;
	public String MAP_CACHE_API;
	public String LOG_UPLOAD_API;

	private static final String GOOGLE_GEOCODE_API = "https://maps.googleapis.com/maps/api/";
	private static final String GOOGLE_PLACES_API = "https://maps.googleapis.com/maps/api/";

	public static String getGoogleGeocodeApi()
	{
		return GOOGLE_GEOCODE_API;
	}

	public static String getGooglePlacesApi()
	{
		return GOOGLE_PLACES_API;
	}

	/**
	 * The endpoint is only persisted here. Later reads of stored endpoints, such as the one in
	 * getPtrApi, are what pick it up.
	 */
	public static void setDiscoveryEndPoint(String endpoint)
	{
		CPNetworkSharedPrefs.putDiscoveryEndpoint(endpoint);
	}

	/**
	 * When the utility is null, the production branch is taken. In QA only an exact "EU" (any
	 * case) selects the EU host, and every other region, CA included, uses the US QA host.
	 */
	public static String getLogsUploadUrl()
	{
		String base_url = "";

		if (CPCore.getInstance().getUtility() != null && CPCore.getInstance().getUtility().getAppFlavor().contains("qa"))
		{
			if (CPNetworkSharedPrefs.getRegion().equalsIgnoreCase("EU"))
			{
				base_url = LOG_UPLOAD_API_EU_QA;
			}
			else
			{
				base_url = LOG_UPLOAD_API_US_QA;
			}
		}
		else
		{
			// In production "EU" is compared ignoring case, but CA is a case-sensitive substring
			// test. For example, "CA" and "US-CA" select the CA host, while "ca" falls through to
			// US.
			if (CPNetworkSharedPrefs.getRegion().equalsIgnoreCase("EU"))
			{
				base_url = LOG_UPLOAD_API_EU_PROD;
			}
			else if (CPNetworkSharedPrefs.getRegion().contains("CA"))
			{
				base_url = LOG_UPLOAD_API_CA_PROD;
			}
			else
			{
				base_url = LOG_UPLOAD_API_US_PROD;
			}
		}

		return base_url;
	}

	public static String getOktaOAuthApi()
	{
		// A missing core instance or utility counts as production, so the QA OAuth server is
		// chosen only when the flavor is known to contain "qa".
		if (CPCore.getInstance() == null || CPCore.getInstance().getUtility() == null || !CPCore.getInstance().getUtility().getAppFlavor().contains("qa"))
		{
			return OKTA_OAUTH_API_PROD;
		}
		else
		{
			return OKTA_OAUTH_API_QA;
		}
	}

	public static String getPtrApi()
	{
		// A non-empty stored endpoint for PTR_API_URL always wins over the built-in hosts,
		// whatever the flavor.
		String serviceEndpoint = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PTR_API_URL);
		if (!TextUtils.isEmpty(serviceEndpoint))
		{
			return serviceEndpoint;
		}

		// Falls back to the flavor check used for the OAuth base, and treats a missing core or
		// utility as production.
		if (CPCore.getInstance() == null || CPCore.getInstance().getUtility() == null || !CPCore.getInstance().getUtility().getAppFlavor().contains("qa"))
		{
			return PTR_API_PROD;
		}
		else
		{
			return PTR_API_QA;
		}
	}

}
