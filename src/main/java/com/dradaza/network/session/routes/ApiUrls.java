/*
 * Lists the backend endpoint keys, one enum constant per API, under which base URLs are stored;
 * the constants themselves hold no URL.
 */
package com.dradaza.network.session.routes;

/**
 * Holds URLS for API endpoints
 */
public interface ApiUrls {
	enum ApiUrl {
		PHP_API_URL,
		MAP_CACHE_API_URL,
		ACCOUNT_API_URL,
		PAYMENT_API_URL,
		WAITLIST_API_URL,
		WEBSOCKET_API_URL,
		PTR_API_URL,
		GOOGLE_PLACES_API_URL,
		GOOGLE_GEOCODE_API_URL,
		INTERNAL_GATEWAY_API_URL,
		HCPO_ORG_MGMT_API_URL,
		HCPO_CHARGER_MGMT_API_URL,
		DRIVER_BFF_API_URL,
		HCPO_AUTH_API_URL,
		FRAUD_DETECTION_API_URL,
		LOG_UPLOAD_API_URL
	}
}
