/*
 * Holds app-wide constants that other classes share: intent extra keys and action strings, request
 * and result codes, client error codes, filter and navigation tags, timing intervals, input length
 * limits, and keys for localized resource lookups. Every field is a public static final
 * compile-time constant, so callers get the values inlined when they compile and must be
 * recompiled after a value changes. Most string values act as keys that the sending and receiving
 * sides must match exactly, so the value matters more than the field name.
 */
package com.cp.util;

/**
 * Only static constants live here; the class has no instance state or behavior.
 */
public class Constants
{
    /**
     * A literal rather than File.separator, so paths built with it use a forward slash on every
     * platform.
     */
    public static final String FILE_SEPARATOR = "/";


    public static final String TAG_ON_CLICK_REFRESH_ICON="TAG_ON_CLICK_REFRESH_ICON";
    /**
     * Each card-info key's value equals its field name, so an extra put under one of these must be
     * read back with the same constant.
     */
    public static final String EXTRA_CARD_INFO_NUM = "EXTRA_CARD_INFO_NUM";
    public static final String EXTRA_CARD_INFO_CVV = "EXTRA_CARD_INFO_CVV";
    public static final String EXTRA_CARD_INFO_EXP_MON = "EXTRA_CARD_INFO_EXP_MON";
    public static final String EXTRA_CARD_INFO_EXP_YEAR = "EXTRA_CARD_INFO_EXP_YEAR";
    public static final String EXTRA_CARD_INFO_POSTAL_CODE = "EXTRA_CARD_INFO_POSTAL_CODE";
    public static final String EXTRA_CARD_INFO_STATE_CODE = "EXTRA_CARD_INFO_STATE_CODE";
    public static final String EXTRA_CARD_INFO_CURRENCY_CODE = "EXTRA_CARD_INFO_CURRENCY_CODE";
    public static final String EXTRA_CARD_INFO_COUNTRY_CODE = "EXTRA_CARD_INFO_COUNTRY_CODE";
    public static final String EXTRA_CARD_INFO_COUNTRY_ID = "EXTRA_CARD_INFO_COUNTRY_ID";
    public static final String EXTRA_CARD_INFO_FULL_NAME = "EXTRA_CARD_INFO_FULL_NAME";
    public static final String EXTRA_CARD_INFO_ADDRESS_1 = "EXTRA_CARD_INFO_ADDRESS_1";
    public static final String EXTRA_CARD_INFO_ADDRESS_2 = "EXTRA_CARD_INFO_ADDRESS_2";
    public static final String EXTRA_CARD_INFO_CITY = "EXTRA_CARD_INFO_CITY";
    /**
     * Case-sensitive text that the constant's users match against; changing it changes what they
     * recognize.
     */
    public static final String API_ERROR_PREFIX = "CPTServer";
    public static final int REQUEST_API_ERROR_CODE_ADD_PAYMENT_SOURCE = 65;

    /**
     * The 1000 to 1009 codes lie above every three-digit HTTP status, so a local failure such as a
     * parse error (1004) can never be mistaken for a status the server returned.
     */
    public static final int REQUEST_HTTP_ERROR_CODE_INVALID = 1000;
    /**
     * Equal to HTTP 200, so a real OK status and this success code compare equal.
     */
    public static final int REQUEST_HTTP_ERROR_CODE_SUCCESS = 200;
    public static final int REQUEST_HTTP_ERROR_CODE_EMPTY_RESPONSE = 1001;
    public static final int REQUEST_HTTP_ERROR_CODE_CONNECTION_IO = 1002;
    public static final int REQUEST_HTTP_ERROR_CODE_HTTP_IO = 1003;
    public static final int REQUEST_HTTP_ERROR_CODE_PARSE_FAILED = 1004;
    public static final int REQUEST_HTTP_ERROR_CODE_UNKNOWN = 1005;
    public static final int REQUEST_HTTP_ERROR_CODE_RETRY_FAILED = 1006;
    public static final int REQUEST_HTTP_ERROR_CODE_NULL_RESPONSE = 1007;
    public static final int REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_SPACE_LIMIT = 1008;
    public static final int REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_PHOTO_SZIE = 1009;

    /**
     * A lowercase key, unlike the uppercase EXTRA_ and ACTION_ values around it.
     */
    public static final String CLICKED_STATION_ITEM = "clicked_station";
    /**
     * A stored file name; changing the value leaves data saved under the old name unreachable
     * through this constant.
     */
    public static final String GLOBAL_CONFIG_PREFERENCE_FILENAME = "global_config";

    //Station List related keys
    public static final String TAG_FROM_WIDGET = "FROM_WIDGET";
    public static final String TAG_FROM_STATION_LIST = "FROM_STATION_LIST";
    public static final String DEEP_LINK_MAP_ARGS = "DEEP_LINK_MAP_ARGS";
    /**
     * Camel-case values such as "AddMySpot" are compared case-sensitively, so "addmyspot" would
     * not match.
     */
    public static final String AddMySpotTag = "AddMySpot";
    public static final String EditMySpotTag = "EditMySpot";
    public static final String TAG_FROM_RESPONSE_STATIONLIST_API = "response_widget";


    /**
     * Capitalized theme names; String.equals against "light" or "dark" would fail.
     */
    public static final String THEME_LIGHT ="Light";
    public static final String THEME_DARK = "Dark";

    //Request Code Values
    public static final int REQUEST_CONNECTION_REQUEST_CODE = 1;
    public static final int WIDGET_TTC_PROCESS_STARTED = 1;
    public static final int REQUEST_CODE_NETWORK_SECURITY_PROVIDER_CHECK = 3;
    /**
     * Request codes come back unchanged in the activity-result callback; every value in this group
     * is a small positive int inside the 16-bit range that fragment-based activity results accept.
     */
    public static final int REQUEST_CODE_ADD_PAYMENT_NOTIFICATION = 4;
    public static final int REQUEST_CODE_LOGIN_SIGNUP = 5;
    public static final int REQUEST_CODE_LOGIN_AND_ADD_PAYMENT = 6;
    public static final int REQUEST_CODE_SIGNUP_SKIP_ADD_PAYMENT = 7;
    public static final int REQUEST_CODE_ACCOUNT_SETUP = 8;
    public static final int REQUEST_CODE_ALARM = 10;
    public static final int REQUEST_CODE_CONNECT_TO_NEST_ACTIVITY = 3529;

    /**
     * Character counts: USERNAME_MIN_LENGTH, BANK_ACC_MIN_LENGTH and PASSWORD_MIN_LENGTH are lower
     * bounds, while SMS_OTP_LENGTH is a fixed code length.
     */
    public static final int USERNAME_MIN_LENGTH = 4;
    public static final int BANK_ACC_MIN_LENGTH = 6;
    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int SMS_OTP_LENGTH = 4;

    /**
     * Decimal degrees, latitude then longitude; the negative longitude lies west of the prime
     * meridian.
     */
    public static final double CHARGEPOINT_DEFAULT_LOCATION_LAT = 37.2685;
    public static final double CHARGEPOINT_DEFAULT_LOCATION_LONG = -121.9551;

    /**
     * A period as the decimal separator, paired with the region and dollar symbol below as the
     * values used when no other is set.
     */
    public static final String DEFAULT_CURRENCY_SEPARATOR = ".";
    public static final String DEFAULT_REGION = "NA-US";
    public static final String US_CURRENCY_SYMBOL = "$";

    /**
     * The failure value is "FAILED", not "FAILURE", so compare against the constant rather than
     * its name.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAILURE = "FAILED";
    //Tags used for filter,
    public static final String TAG_ON_CLICK_ALL_BUTTON = "AllTag";
    /**
     * Button tags ("AllTag", "AvailableTag") are distinct from the filter values "All" and
     * "Available" below, so the two must not be swapped.
     */
    public static final String TAG_ON_CLICK_AVAILABLE_BUTTON = "AvailableTag";

    public static final String UNKNOWN = "UNKNOWN";

    /**
     * The debug id is the production id with ".debug" appended.
     */
    public static final String CHARGEPOINT_APP_PROD_VERSION_APPLICATION_ID = "com.example.evdriver";
    public static final String CHARGEPOINT_APP_PROD_DEBUG_VERSION_APPLICATION_ID = "com.example.evdriver.debug";

    /**
     * Concatenation of two constants is itself a compile-time constant, so the store page address
     * ends in "id=" followed by the production application id.
     */
    public static final String chargePointPlayStoreLink = "http://play.google.com/store/apps/details?id="
            + CHARGEPOINT_APP_PROD_VERSION_APPLICATION_ID;

    /**
     * The same id in the market: scheme, which an installed store app opens rather than a browser.
     */
    public static final String chargePointPlayStoreMarketId = "market://details?id="
            + CHARGEPOINT_APP_PROD_VERSION_APPLICATION_ID;

    public static final String FILTER_ALL = "All";
    public static final String FILTER_AVAILABLE = "Available";

    /**
     * Both delays are in milliseconds: 100 ms and 250 ms.
     */
    public static final long DELAY_100_MS = 100;

    public static final long DELAY_250_MS = 250;

    // Schedule an Alarm
    public static final String ACTION_SCHEDULE_ALARM = "SCHEDULE_ALARM";
    /**
     * A camel-case key, unlike the uppercase EXTRAS_ keys that follow.
     */
    public static final String IS_FROM_WIDGET = "isFromWidget";
    /**
     * Alarm extras for station, waitlist and cancel share the EXTRAS_SCHEDULE_ALARM_FOR_ prefix,
     * and each value equals its field name.
     */
    public static final String EXTRAS_SCHEDULE_ALARM_FOR_STATION = "EXTRAS_SCHEDULE_ALARM_FOR_STATION";
    public static final String EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST = "EXTRAS_SCHEDULE_ALARM_FOR_WAITLIST";
    public static final String EXTRAS_SCHEDULE_ALARM_FOR_CANCEL = "EXTRAS_SCHEDULE_ALARM_FOR_CANCEL";
    //TTC related
    public static final String EXTRAS_SCHEDULE_ALARM_FOR_CHARGING = "EXTRAS_SCHEDULE_ALARM_FOR_CHARGING";
    public static final String EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE = "EXTRAS_SCHEDULE_ALARM_FOR_TAP_TO_CHARGE";
    public static final String TAP_TO_CHARGE_EVENT = "TAP_TO_CHARGE_EVENT";
    /**
     * Values drop the TAP_TO_CHARGE_ prefix of the field names.
     */
    public static final String TAP_TO_CHARGE_DEACTIVATION_DESELECTED = "DEACTIVATION_DESELECTED";
    public static final String TAP_TO_CHARGE_DEACTIVATION_LINK_LOSS = "DEACTIVATION_LINK_LOSS";

    /**
     * Key for where an alarm was scheduled from; its value omits the KEY_ prefix.
     */
    public static final String KEY_SCHEDULE_ALARM_FROM = "SCHEDULE_ALARM_FROM";
    public static final String EXTRAS_MY_SPOTS = "myspot";
    public static final String EXTRAS_LOGIN_AGAIN_FROM_WIDGET = "EXTRAS_LOGIN_AGAIN_FROM_WIDGET";
    public static final String EXTRAS_DEFAULT_NO_DEEP_LINK = "EXTRAS_DEFAULT_NO_DEEP_LINK";
    public static final String EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_TYPE = "EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_TYPE";
    /**
     * The year and month values lack the EXTRAS_ prefix their field names carry, unlike the type,
     * list and detail keys.
     */
    public static final String EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_YEAR = "DEEP_LINK_MONTHLY_STATEMENTS_YEAR";
    public static final String EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_MONTH = "DEEP_LINK_MONTHLY_STATEMENTS_MONTH";
    public static final String EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_LIST = "EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_LIST";

    public static final String EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_DETAIL = "EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_DETAIL";

    /**
     * Map redirect extras; each value repeats its field name exactly.
     */
    public static final String EXTRA_MAP_REDIRECT_TO_PAYMENTS = "EXTRA_MAP_REDIRECT_TO_PAYMENTS";
    public static final String EXTRA_MAP_REDIRECT_TO_HOMECHARGER_SETTINGS = "EXTRA_MAP_REDIRECT_TO_HOMECHARGER_SETTINGS";

    public static final String EXTRA_MAP_REDIRECT_TO_REIMBURSEMENT = "EXTRA_MAP_REDIRECT_TO_REIMBURSEMENT";

    public static final String EXTRA_MAP_SHOW_AUTOCHARGE = "EXTRA_MAP_SHOW_AUTOCHARGE";
    public static final String EXTRA_REDIRECT_TO_HOMECHARGER_TAB = "EXTRA_REDIRECT_TO_HOMECHARGER_TAB";

    public static final String EXTRA_SHOW_CREATE_LOGIN_ACTIVITY = "EXTRA_SHOW_CREATE_LOGIN_ACTIVITY";

    public static final String ACTION_PICK_MYSPOTS = "ACTION_PICK_MYSPOTS";
    public static final String ACTION_CLICK_ON_WAITLIST_PENDING_WIDGET = "ACTION_CLICK_ON_WAITLIST_PENDING_WIDGET";
    /**
     * A bare uppercase action string; receivers compare the whole string.
     */
    public static final String REMOVE_PERSISTENT_NOTIF_AND_LOC_SERVICE = "REMOVE_PERSISTENT_NOTIF_AND_LOC_SERVICE";

    public static final String EXTRAS_WAITLIST_CURRENT_STATE = "EXTRAS_WAITLIST_CURRENT_STATE";
    public static final String ACTION_CLICK_ON_WAITLIST_PENDING_PLUGIN_WIDGET = "ACTION_CLICK_ON_WAITLIST_PENDING_PLUGIN_WIDGET";
    public static final String ACTION_CLICK_ON_WAITLIST_ERROR_MSG = "ACTION_CLICK_ON_WAITLIST_ERROR_MSG";
    public static final String ACTION_CLICK_ON_LOGIN_AGAIN_ERROR_MSG = "ACTION_CLICK_ON_LOGIN_AGAIN_ERROR_MSG";

    public static final String ACTION_CLICK_ON_WAITLIST_PASS_WIDGET = "ACTION_CLICK_ON_WAITLIST_PASS_WIDGET";
    public static final String ACTION_CLICK_ON_WAITLIST_ACCEPT_PENDING_WIDGET = "ACTION_CLICK_ON_WAITLIST_ACCEPT_PENDING_WIDGET";

    public static final String ACTION_CLICK_TO_REFRESH_LOCATION_PERMISSION = "ACTION_CLICK_TO_REFRESH_LOCATION_PERMISSION";
    public static final String ACTION_CLICK_TO_REFRESH_STATIONVIEW = "ACTION_CLICK_TO_REFRESH_STATIONVIEW";

    public static final String ACTION_CLICK_ON_WAITLIST_PLACEINLINE_WIDGET = "ACTION_CLICK_ON_WAITLIST_PLACEINLINE_WIDGET";

    public static final String ACTION_SET_LATEST_LOCATION_AND_REFRESH = "ACTION_SET_LATEST_LOCATION_AND_REFRESH";

    public static final String ACTION_CLICK_TO_ENABLE_GPS = "ACTION_CLICK_TO_ENABLE_GPS";
    /**
     * 2020 is a request code, not a year.
     */
    public static final int ENABLE_GPS_REQUEST_CODE = 2020;

    public static final String CAPTURE_ERROR_LOCATION_ON_FIREBASE = "CAPTURE_ERROR_LOCATION_ON_FIREBASE";

    /**
     * Written in dotted package form, unlike the bare uppercase actions above, which keeps it
     * apart from plain action names.
     */
    public static final String ACTION_PHOTO_UPLOAD = "com.cp.service.stationphotos.startPhotoUpload";

    public static final String START_CHARGE_IMMEDIATELY = "START_CHARGE_IMMEDIATELY";
    public static final String EXTRA_CHARGE_AMP_SETTING = "EXTRA_CHARGE_AMP_SETTING";
    //Update driver tip reply
    public static final String DRIVER_TIP_REPLY_PARAM_REPLY = "driver_tip_reply";
    /**
     * Parameter names "driver_tip_reply" and "station" go out as-is, so they must match what the
     * receiving side expects.
     */
    public static final String DRIVER_TIP_REPLY_PARAM_STATION = "station";


    /**
     * Two-letter uppercase ISO 3166-1 alpha-2 country codes.
     */
    public static final String ISO_COUNTRY_CODE_US = "US";
    public static final String ISO_COUNTRY_CODE_CANADA = "CA";
    public static final String ISO_COUNTRY_CODE_MEXICO = "MX";

    // Branch Constants
    public static final String BRANCH_DEEPLINK_DOMAIN = "app.link";
    /**
     * Extra key for a home charger model.
     */
    public static final String EXTRA_HC_MODEL="EXTRA_HC_MODEL";


    /**
     * Lowercase keys "branch_data" and "destination" for deep-link payload data.
     */
    public static final String BRANCH_DATA_EXTRA = "branch_data";
    public static final String EXTRA_BRANCHDATA_DESTINATION = "destination";

    /**
     * Distinct from "destination" above, so the two keys never collide in one bundle.
     */
    public static final String EXTRA_DEEPLINK_DESTINATION = "deeplink_destination";

    public static final String ACTION_CLICK_REFRESH_ICON = "ACTION_CLICK_REFRESH_ICON";
    /**
     * Wear OS matches capability names by exact string, so the watch side must declare this same
     * value.
     */
    public static final String wearOSTTCCapability = "TapToCharge";
    public static final String ACTION_SET_LOCATION = "ACTION_SET_LOCATION";

    public static final String ACTION_SET_STATION_LIST = "ACTION_SET_STATION_LIST";

    /**
     * A separate action from ACTION_SET_STATION_LIST, so receivers can tell mock station lists
     * from real ones.
     */
    public static final String ACTION_SET_STATION_LIST_MOCK = "ACTION_SET_STATION_LIST_MOCK";

    public static final String LOCATION_CAPTURE_AT_TAP = "LOCATION_CAPTURE_AT_TAP";
    /**
     * Two location capture triggers, tap and watch request, with values equal to their names.
     */
    public static final String LOCATION_CAPTURE_REQUEST_FROM_WATCH = "LOCATION_CAPTURE_REQUEST_FROM_WATCH";

    /**
     * A count of months, not milliseconds like the intervals below.
     */
    public static final int NOTIFICATION_MONTHS_INTERVAL = 3;

    public static final String ACTION_CHARGING_ACTIVITY_START_BY_USER = "ACTION_CHARGING_ACTIVITY_START_BY_USER";
    public static final String ACTION_CHARGING_ACTIVITY_STOP_BY_USER = "ACTION_CHARGING_ACTIVITY_STOP_BY_USER";
    public static final String ACTION_VIEW_CHARGING_ACTIVITY = "ACTION_VIEW_CHARGING_ACTIVITY";

    /**
     * Differs from FILTER_AVAILABLE ("Available"); this value is its own name in uppercase.
     */
    public static final String FILTER_AVAILABLE_ONLY = "FILTER_AVAILABLE_ONLY";
    /**
     * 60000 ms is one minute.
     */
    public static final long INTERAL_TIME_FOR_CHARGING_STATUS = 60000L;
    /**
     * Long arithmetic: 5 * 60000L = 300000 ms, five minutes.
     */
    public static final long INTERVAL_TIME_FOR_CHARGING_STATUS_5_MIN = 5 * INTERAL_TIME_FOR_CHARGING_STATUS;
    /**
     * The underscore is only a digit separator: 40000 ms, 40 seconds.
     */
    public static final long INTERVAL_TIME_FOR_TAP_TO_CHARGE = 40_000;

    /**
     * A text prefix for model or name matching; CPH50_MODEL_FAMILY holds the same "CPH50" value.
     */
    public static final String CHARGEPOINT_HOME_CHARGER_CPH50_PREFIX = "CPH50";
    /**
     * Lowercase with no separators, so any string tested against it must use that same form.
     */
    public static final String CHARGEPOINT_HOME_CHARGER_MAC_ID_PREFIX = "0024b1";

    /**
     * Lowercase snake-case values for account change kinds.
     */
    public static final String DELETE_ACCOUNT = "delete_account";
    public static final String EMAIL_CHANGE = "email_change";
    public static final String PASSWORD_CHANGE = "password_change";
    public static final String PAYMENT_MODE_CHANGE = "payment_mode_change";

    /**
     * 3000 ms, three seconds.
     */
    public static final long NOT_ALLOWED_TO_RUN_APP_ON_EMULATOR_MSG_DURATION = 3000L;
    // OTP auto fill consent request code.
    public static final int REQUEST_USER_SMS_AUTOFILL_CONSENT = 200;

    /**
     * Android's Activity.RESULT_OK is -1 and RESULT_CANCELED is 0; the custom results 3, 4 and 5
     * below avoid both.
     */
    public static final int DIALOG_RESULT_OK = android.app.Activity.RESULT_OK;
    public static final int DIALOG_RESULT_CANCELLED = android.app.Activity.RESULT_CANCELED;
    public static final int RESULT_USER_LOGGED_OUT = 3;
    public static final int RESULT_USER_SIGNED_UP = 4;
    public static final int RESULT_USER_LOGGED_IN = 5;
    /**
     * A request code, separate from the result codes above it.
     */
    public static final int REQUEST_CODE_PROMO_CODE = 7018;

    /**
     * Three seconds, in milliseconds.
     */
    public static final long DELAY_DISMISS_AUTOCHARGE_ENROLLING = 3000L;

    // recaptha related strings
    public static final String GOOGLE_RECAPTCHA_TERMS_URL = "https://policies.google.com/terms";

    /**
     * Fixed policy address paired with the terms address above it.
     */
    public static final String GOOGLE_RECAPTCHA_PRIVACY_POLICY_URL = "https://policies.google.com/privacy";

    /**
     * Request code 2, used when asking the user to accept an agreement.
     */
    public static final int REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE = 2;
    public static final String USER_AGREEMENT_TERMS_SERVICE = "termsOfService";
    /**
     * Same "privacyPolicy" value as LOCALIZED_RESOURCE_PRIVACY_POLICY, so a lookup with either
     * constant uses the same key.
     */
    public static final String USER_AGREEMENT_PRIVACY_POLICY = "privacyPolicy";

    /**
     * Prefixed to a phone number to form a dial URI, for example "tel:" + "5550100" gives
     * "tel:5550100".
     */
    public static final String URI_TEL_PREFIX = "tel:";
    /**
     * A stored file name; the same rule about changing values applies as for the global config
     * file.
     */
    public static final String HOME_CHARGER_CONFIGS_FILENAME = "home_charger_configs";

    /**
     * As a prefix "http" also matches "https" strings, since "https" starts with "http".
     */
    public static final String LOCALIZED_RESOURCE_URL_PREFIX = "http";
    /**
     * Attribute name under which a localized resource carries its address.
     */
    public static final String LOCALIZED_RESOURCE_ATTR_URI = "uri";
    public static final String LOCALIZED_RESOURCE_ANONYMOUS_TERMS_AND_CONDITIONS = "termsOfServicesAnonymous";
    public static final String LOCALIZED_RESOURCE_TERMS_AND_CONDITIONS = "termsAndConditions";
    public static final String LOCALIZED_RESOURCE_PRIVACY_POLICY = "privacyPolicy";
    public static final String LOCALIZED_RESOURCE_CONTACT_US = "contactUs";
    public static final String LOCALIZED_RESOURCE_SEND_US_FEEDBACK = "sendUsFeedback";
    public static final String LOCALIZED_RESOURCE_PUBLIC_CHARGING_FAQS = "publicChargingFAQs";
    public static final String LOCALIZED_RESOURCE_BUYING_GUIDE = "homeBuyingGuide";
    public static final String LOCALIZED_RESOURCE_LEANER_MORE = "homeLearnMore";
    public static final String LOCALIZED_RESOURCE_OPERATION = "homeOperation";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING = "homeTroubleshooting";
    public static final String LOCALIZED_RESOURCE_INSTALLTION_YOUTUBE = "installationYoutube";
    public static final String LOCALIZED_RESOURCE_HARD_WIRED_INSTALLATION_HELP = "installationHelp";
    /**
     * Each _SUFFIX begins with '#', so appended to a page address it forms a fragment pointing
     * into that page.
     */
    public static final String LOCALIZED_RESOURCE_HARD_WIRED_INSTALLATION_HELP_SUFFIX = "#powersource";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_ADD_HOMECHARGER = "troubleshootingAddHomeCharger";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_ADD_HOMECHARGER_SUFFIX = "#unableadd";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_CONFIGURE_POWERSOURCE = "troubleshootingConfigurePowerSource";
    /**
     * Shares "#cantfind" with the look-for-home-charger suffix, so both lead to the same page
     * section.
     */
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_CONFIGURE_POWERSOURCE_SUFFIX = "#cantfind";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_CONNECT_TO_HOME_CHARGER = "troubleshootingConnectToHomeCharger";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_CONNECT_TO_HOME_CHARGER_SUFFIX = "#unableconnect";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_FIND_WIFI_NETWORK = "troubleshootingFindWifiNetwork";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_FIND_WIFI_NETWORK_SUFFIX = "#unablefindwifi";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_JOIN_WIFI_NETWORK = "troubleshootingJoinWifiNetwork";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_JOIN_WIFI_NETWORK_SUFFIX = "#unablejoinwifi";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_LOOK_FOR_HOME_CHARGER = "troubleshootingLookForHomeCharger";
    public static final String LOCALIZED_RESOURCE_TROUBLESHOOTING_LOOK_FOR_HOME_CHARGER_SUFFIX = "#cantfind";

    // Google places request code
    public static final int AUTOCOMPLETE_REQUEST_CODE = 800;
    /**
     * Model family strings are compared as text; CPH50 matches the home charger prefix above.
     */
    public static final String CPH50_MODEL_FAMILY = "CPH50";
    public static final String CPH32_MODEL_FAMILY = "CPH32";
    public static final String CPH25_MODEL_FAMILY = "CPH32";

    /**
     * Host and path with no scheme; whatever is compared with it must be in the same scheme-less
     * form.
     */
    public static final String waitlistTokenPrefix = "ev-network.example/d/";

    /**
     * Keys for localized display and service fee lookups.
     */
    public static final String LOCALIZED_RESOURCE_DISPLAY = "localizedDisplay";

    public static final String LOCALIZED_RESOURCE_SERVICE_FEE_PRICING_FAQ = "serviceFeePricingFAQs";

    public static final String LOCALIZED_RESOURCE_SERVICE_FEE_LEARN_MORE = "serviceFeeLearnMore";

    /**
     * Fixed service fee addresses that sit beside the two localized service fee keys above.
     */
    public static final String SERVICE_FEE_PRICING_FAQ_URL = "https://www.ev-network.example/drivers/support/faqs/what-are-pricing-policies-and-fees-i-should-be-aware";

    public static final String SERVICE_FEE_LEARN_MORE_URL = "https://www.ev-network.example/service-fee";

}
