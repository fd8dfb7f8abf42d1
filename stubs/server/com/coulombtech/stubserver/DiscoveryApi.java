/*
 * Discovery (UniNos) service of the backend stand-in (see StubServer): the global config answer
 * (UniNosResponse), whose endPoints all point back at this server, and the station states info; the
 * home charger set-up's configuration and the region's charger models come from seed.json.
 */
package com.coulombtech.stubserver;

import com.google.gson.JsonObject;

import java.util.List;

final class DiscoveryApi
{
	private final StubServer server;

	DiscoveryApi(StubServer server)
	{
		this.server = server;
	}

	void register(Router router)
	{
		// UniNosApiService.getGlobalConfig(UniNosRequestParams)
		router.add("POST", "/discovery/v3/globalconfig", this::globalConfig);
	}

	private JsonObject endpoint(String prefix)
	{
		return Json.o("value", server.serviceUrl(prefix), "ixbeNia", false, "blockedServices", List.of());
	}

	private JsonObject globalConfig(Router.Call call)
	{
		JsonObject request = call.obj();
		Store store = call.store;
		// A request without deviceData did not come from UniNosRequestParams.
		if (Json.obj(request, "deviceData") == null && !request.has("capabilities"))
		{
			throw Router.invalid("deviceData", "deviceData is required.");
		}
		// The token of a signed-in user must still be valid; an unknown one asks for a new discovery
		// with the user id (ApiError.REFETCH_DISCOVERY_WITH_USERID).
		String token = Json.str(request, "token");
		if (token != null && !token.isEmpty() && store.accountForToken(token) == null)
		{
			throw Router.refuse(401, 242, "AUTHORIZATION", "token", "The session has expired. Please sign in again.");
		}

		JsonObject endPoints = Json.o(
				"accounts_endpoint", endpoint(StubServer.ACCOUNTS),
				"mapcache_endpoint", endpoint(StubServer.MAP_CACHE),
				"webservices_endpoint", endpoint(StubServer.PHP),
				"payment_java_endpoint", endpoint(StubServer.PAYMENT),
				"payment_php_endpoint", endpoint(StubServer.PHP),
				"internal_api_gateway_endpoint", endpoint(StubServer.GATEWAY),
				"portal_domain_endpoint", endpoint(StubServer.PORTAL),
				"portal_subdomain", endpoint(StubServer.PORTAL),
				"ptr_api_endpoint", endpoint(StubServer.PTR),
				"driver_bff_endpoint", endpoint(StubServer.DRIVER_BFF),
				"fraud_detection_api_endpoint", endpoint(StubServer.FRAUD),
				"hcpo_org_endpoints", endpoint(StubServer.HCPO_ORG),
				"hcpo_hcm_endpoint", endpoint(StubServer.HCPO_HCM),
				"hcpo_auth_endpoint", endpoint(StubServer.HCPO_AUTH));
		endPoints.add("websocket_endpoint", Json.o("value",
				server.serviceUrl(StubServer.WEBSOCKET).replaceFirst("^http", "ws"), "ixbeNia", false));

		JsonObject country = country(store);
		Store.Currency currency = store.seed.currency;
		return Json.o(
				"maintenanceMode", false,
				"endPoints", endPoints,
				"region", store.seed.region,
				"defaultCountry", country,
				"supportedCountries", List.of(country),
				"currency", Json.o("code", currency.code, "name", currency.name, "symbol", currency.symbol,
						"maxDecimalPlaces", currency.maxDecimalPlaces, "initialDeposit", 10, "replenishmentThreshold", 5),
				"stationStatesUrl", server.serviceUrl(StubServer.MAP_CACHE) + "v3/station/states/info",
				"stationStatesLastUpdate", 1L,
				// the help pages' links, on this server (HelpPushApi)
				"localizedResources", HelpPushApi.localizedResources(store, server.port()),
				"responseTTL", 43200000L,
				"userAgreements", List.of(),
				"webviewUrls", Json.o("chargingReceiptUrl", server.serviceUrl(StubServer.DRIVER_BFF) + SessionApi.RECEIPTS + "{sessionId}"),
				"taxInfo", TaxApi.taxInfo(store, request),
				"homeChargerConfig", store.seed.homeChargerConfig,
				"regionalHomeChargers", HomeChargerApi.regionalHomeChargers(store));
	}

	/** The seeded country, zoomed to the box around the seeded stations. */
	static JsonObject country(Store store)
	{
		double neLat = -90, neLon = -180, swLat = 90, swLon = 180;
		for (Store.Station station : store.stations.values())
		{
			neLat = Math.max(neLat, station.lat);
			neLon = Math.max(neLon, station.lon);
			swLat = Math.min(swLat, station.lat);
			swLon = Math.min(swLon, station.lon);
		}
		double margin = 0.05;
		Store.Country country = store.seed.country;
		return Json.o("id", country.id, "name", country.name, "originalName", country.name, "code", country.code,
				"requiresFullBillingAddress", false, "signupPaymentOptional", true,
				"zoomBounds", Json.o("ne_lat", neLat + margin, "ne_lon", neLon + margin,
						"sw_lat", swLat - margin, "sw_lon", swLon - margin));
	}
}
