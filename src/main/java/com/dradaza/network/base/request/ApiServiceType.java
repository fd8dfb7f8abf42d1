/*
 * Lists the API services the network layer can call and resolves each one to its base URL through
 * a single switch. Most services take their URL from the UniNos endpoint lookup in shared prefs,
 * keyed by an ApiUrls entry. UNINOS_API uses the discovery endpoint, and the Google, log-upload,
 * PTR and Okta services read fixed values from CpNetworkEndPoints. The lookup runs again on every
 * baseurl() call because nothing is cached here.
 */
package com.dradaza.network.base.request;

import android.text.TextUtils;

import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.data.framework.config.Enums;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

/**
 * Enum used to identify the different types of supported api services.
 */
public enum ApiServiceType {
    UNINOS_API,
    PHP_API,
    MAP_CACHE_API,
    /**
     * Has no case in the switch, so its base URL is null and isBaseUrlValid returns false.
     */
    DYNAMIC_URL_API,
    ACCOUNT_API,
    PAYMENT_API,
    INTERNAL_GATEWAY_API,
    WAITLIST_API,
    GOOGLE_PLACES_API,
    GOOGLE_GEOCODE_API,
    LOG_UPLOAD_API,
    PTR_API,
    HCPO_ORG_MGMT_API,
    HCPO_CHARGER_MGMT_API,
    DRIVER_BFF_API,
	HCPO_AUTH_API,
 	OKTA_OAUTH_API,
    /**
     * Also has no case in the switch, so it resolves to a null base URL.
     */
    VIN_SERVICE_API,
    FRAUD_DETECTION_API;

    /**
     * valueFor is overridden to call get directly, so each lookup re-runs the switch instead of
     * reading a stored value.
     */
    private static final Enums.EnumProp<ApiServiceType, String> BASE_URLS = new Enums.EnumProp<ApiServiceType, String>(ApiServiceType.class) {
        @Override
        public String valueFor(ApiServiceType key) {
            return get(key);
        }

        public String get(ApiServiceType key) {
            switch (key) {
                case UNINOS_API:
                    // Only this constant uses the discovery endpoint, while the other prefs-backed
                    // cases go through getUniNosEndpoint.
                    return CPNetworkSharedPrefs.getDiscoveryEndpoint();
                case MAP_CACHE_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL);
                case ACCOUNT_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL);
                case PHP_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL);
                case WAITLIST_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL);
                case PAYMENT_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PAYMENT_API_URL);
                case INTERNAL_GATEWAY_API:
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL);
                case GOOGLE_PLACES_API:
                    // These cases come from CpNetworkEndPoints instead of shared prefs.
                    return CpNetworkEndPoints.getGooglePlacesApi();
                case GOOGLE_GEOCODE_API:
                    return CpNetworkEndPoints.getGoogleGeocodeApi();
                case LOG_UPLOAD_API:
                    return CpNetworkEndPoints.getLogsUploadUrl();
                case PTR_API:
                    return CpNetworkEndPoints.getPtrApi();
                case OKTA_OAUTH_API:
                    return CpNetworkEndPoints.getOktaOAuthApi();
                case HCPO_ORG_MGMT_API: {
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.HCPO_ORG_MGMT_API_URL);
                }
                case HCPO_CHARGER_MGMT_API: {
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.HCPO_CHARGER_MGMT_API_URL);
                }
                case DRIVER_BFF_API: {
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.DRIVER_BFF_API_URL);
                }
                case HCPO_AUTH_API:{
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.HCPO_AUTH_API_URL);
                }
                case FRAUD_DETECTION_API:{
                    return CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.FRAUD_DETECTION_API_URL);
                }

            }
            // Reached for DYNAMIC_URL_API and VIN_SERVICE_API, the two constants the switch does
            // not cover.
            return null;
        }
    };

    private static String getBaseUrl(ApiServiceType type) {
        return type.baseurl();
    }

    public static boolean isBaseUrlValid(ApiServiceType type) {
        // A null result and an empty string are both reported as invalid.
        return !TextUtils.isEmpty(getBaseUrl(type));
    }

    public String baseurl() {
        return BASE_URLS.valueFor(this);
    }
}
