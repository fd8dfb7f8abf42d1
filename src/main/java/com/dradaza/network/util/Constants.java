/*
 * Shared constants for the network layer: the default region, distance conversions in meters,
 * sentinel values, local error codes, the shared-preferences file name, ISO country codes and keys
 * for localized links.
 */
package com.dradaza.network.util;

public class Constants {
    public static final String DEFAULT_REGION = "NA-US";

    /**
     * Distances are in meters. The half-mile and four-mile values derive from this one, giving
     * 804.67 and 6437.36.
     */
    public static final double MILE_IN_METERS = 1609.34;
    public static final double QUARTER_MILE_IN_METERS = 402.335;
    public static final double HALF_MILE_IN_METERS = MILE_IN_METERS / 2;
    public static final double FOUR_MILES_IN_METERS = MILE_IN_METERS * 4;
    /**
     * Written as a literal, and equal to MILE_IN_METERS * 100.
     */
    public static final double HUNDRED_MILES_IN_METERS = 160934.0;
    /**
     * -1 marks a missing session id, and INVALID_PORT_NUM below uses the same sentinel for ports.
     */
    public static final long INVALID_SESSION_ID = -1L;

    public static final String API_ERROR_PREFIX = "CPTServer";
    public static final int INVALID_PORT_NUM = -1;

    public static final String DC_FAST = "dc";

    // Local API error codes
    public static final int REQUEST_HTTP_ERROR_CODE_SUCCESS = 200;
    public static final int REQUEST_HTTP_ERROR_CODE_IP_BLOCKED = 403;
    /**
     * Codes 1000 to 1009 lie outside the 100 to 599 range of HTTP statuses, so they do not overlap
     * real server statuses such as 200 and 403 above.
     */
    public static final int REQUEST_HTTP_ERROR_CODE_EMPTY_RESPONSE = 1001;
    public static final int REQUEST_API_ERROR_CODE_ADD_PAYMENT_SOURCE = 65;
    public static final int REQUEST_HTTP_ERROR_CODE_INVALID = 1000;
    public static final int REQUEST_HTTP_ERROR_CODE_CONNECTION_IO = 1002;
    public static final int REQUEST_HTTP_ERROR_CODE_HTTP_IO = 1003;
    public static final int REQUEST_HTTP_ERROR_CODE_PARSE_FAILED = 1004;
    public static final int REQUEST_HTTP_ERROR_CODE_UNKNOWN = 1005;
    public static final int REQUEST_HTTP_ERROR_CODE_RETRY_FAILED = 1006;
    public static final int REQUEST_HTTP_ERROR_CODE_NULL_RESPONSE = 1007;
    public static final int REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_SPACE_LIMIT = 1008;
    public static final int REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_PHOTO_SZIE = 1009;

    public static final String CP_NETWORK_SAHRED_PREFS = "CP_NETWORK_SAHRED_PREFS";

    public static final String ISO_COUNTRY_CODE_US = "US";
    public static final String ISO_COUNTRY_CODE_CANADA = "CA";
    public static final String ISO_COUNTRY_CODE_MEXICO = "MX";

    // keys for localized urls
    public static final String USER_AGREEMENT_PRIVACY_POLICY = "privacyPolicy";
    /**
     * Both localized-URL keys share the same value.
     */
    public static final String LOCALIZED_RESOURCE_PRIVACY_POLICY = "privacyPolicy";
}
