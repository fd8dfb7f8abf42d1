/*
 * Holds a configuration response: a maintenance flag, service endpoints, filters, localized
 * resources, countries, user agreements, currency, station state details, home charger settings,
 * analytics toggles and tax info. The imported Gson annotation shows the response is mapped by
 * Gson. Under Gson's default naming, each field binds to the JSON key of the same name unless
 * @SerializedName gives another.
 */
package com.dradaza.core.data.globalconfig;

import com.dradaza.core.data.Currency;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.data.globalconfig.WebViewUrls.WebviewUrls;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.RegionalHomeCharger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UniNosResponse
{
    public boolean maintenanceMode;
    public Endpoints endPoints;
    public WebviewUrls webviewUrls;
    public Filters filters;
    /**
     * The outer and inner maps are both keyed by strings from the response, and each inner map
     * holds string values.
     */
    public Map<String, Map<String, String>> localizedResources;
    public Country defaultCountry;
    public ArrayList<Country> supportedCountries;
    public String region;
    public List<UserAgreement> userAgreements;
    public Currency currency;
    public String stationStatesUrl;
    public long stationStatesLastUpdate;
    public long responseTTL;
    public List<RegionalHomeCharger> regionalHomeChargers;
    public HomeChargerConfigResponse homeChargerConfig;
    public AnalyticsConfig analytics;
    public TaxInfo taxInfo;

    /**
     * The snake_case field names are the JSON keys themselves. Renaming a field changes which key
     * it binds to, and an absent key leaves that property null.
     */
    public static class Endpoints
    {
        public EndPointProperty webservices_endpoint;

        public EndPointProperty payment_java_endpoint;

        public EndPointProperty mapcache_endpoint;

        public EndPointProperty internal_api_gateway_endpoint;

        public EndPointProperty hcpo_org_endpoints;

        public EndPointProperty hcpo_hcm_endpoint;

        public EndPointProperty hcpo_auth_endpoint;

        public EndPointProperty fraud_detection_api_endpoint;

        public EndPointProperty accounts_endpoint;

        public EndPointProperty driver_bff_endpoint;

        public EndPointProperty portal_subdomain;

        public EndPointProperty portal_domain_endpoint;

        public EndPointProperty ptr_api_endpoint;

        public EndPointProperty payment_php_endpoint;

        public EndPointProperty websocket_endpoint;
    }

    /**
     * Each endpoint carries its value plus a ixbeNia flag and a blocked-service list that may be
     * null.
     */
    public static class EndPointProperty
    {
        public String value;
        public boolean ixbeNia;
        public List<String> blockedServices;
    }

    /**
     * Both JSON keys differ from the Java names, so the annotation strings must match the server's
     * keys. The Java names can change freely.
     */
    public static class TaxInfo
    {
        @SerializedName("supports_mexican_tax_id")
        public boolean supportMexicanTaxID;

        @SerializedName("supported_countries")
        public List<String> supportedCountries;
    }
}
