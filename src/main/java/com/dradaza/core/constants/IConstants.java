package com.dradaza.core.constants;

/**
 * Interface fields are implicitly public static final, so the explicit modifiers further down
 * change nothing.
 */
public interface IConstants {

    String SESSION_ID_KEY = "SESSION_ID_KEY";

    // Ixbenia SDK event types
    int IXBENIA_PRESENTED = 0;
    int IXBENIA_DISMISSED = 1;
    int IXBENIA_SUCCESS = 2;

    String IC_PLUG_CCS_1 = "ic_plug_ccs_1";
    String IC_PLUG_CCS_2 = "ic_plug_ccs_2";
    String IC_PLUG_CHADEMO = "ic_plug_chademo";
    String IC_PLUG_COMBO_EU = "ic_plug_combo_eu";
    String IC_PLUG_COMBO_NA = "ic_plug_combo_na";
    String IC_PLUG_GBT = "ic_plug_gbt";

    // Selected station
    String STATION_OBJ = "STATION_OBJ";

    //Current Charging fault
    String ICON_CURRENT_CHARGING_FAULT = "fault";
    String ICON_CURRENT_CHARGING_FULL = "fully_charged";
    //Station status
    String ICON_STATUS_AVAILABLE = "available";
    String ICON_STATUS_AVAILABLE_DC = "available_dc";
    String ICON_STATUS_INUSE = "in_use";
    String ICON_STATUS_INUSE_DC = "in_use_dc";
    String ICON_STATUS_PAID = "paid";
    String ICON_STATUS_UNKNOWN = "unknown";
    String ICON_STATUS_UNKNOWN_DC = "unknown_dc";
    String ICON_STATUS_OTHER_NETWORK = "out_of_network";
    String ICON_STATUS_OTHER_NETWORK_DC = "out_of_network_dc";

    // Android Auto message receiver class name
    String ANDROID_AUTO_RECEIVER = "com.cp.util.CPAndroidAutoMessageReceiver";

    // Intent Extras
    String ACTION_KEY = "ACTION_KEY";
    String EXTRA_OPEN_LOGIN_ACTIVITY = "EXTRA_OPEN_LOGIN_ACTIVITY";
    String EXTRA_OPEN_PAYMENT_ACTIVITY = "EXTRA_OPEN_PAYMENT_ACTIVITY";
    String EXTRA_OPEN_CHARGING_ACTIVITY = "EXTRA_OPEN_CHARGING_ACTIVITY";
    String EXTRA_OPEN_CHARGING_ACTIVITY_FROM = "EXTRA_OPEN_CHARGING_ACTIVITY_FROM";

    String EXTRA_LAUNCH_INFO = "EXTRA_LAUNCH_INFO";
    String EXTRA_LAUNCH_SOURCE_QR_SCAN = "EXTRA_LAUNCH_SOURCE_QR_SCAN";
    String EXTRA_LAUNCH_SOURCE_ANDROID_AUTO = "EXTRA_LAUNCH_SOURCE_ANDROID_AUTO";
    String EXTRA_LAUNCH_SOURCE_ANDROID_WIDGET = "EXTRA_LAUNCH_SOURCE_ANDROID_WIDGET";


    String EXTRA_START_CHARGING_ACTIVITY = "EXTRA_START_CHARGING_ACTIVITY";

    String EXTRA_SHOW_LOGIN_SIGNUP = "EXTRA_SHOW_LOGIN_SIGNUP";

    String INTENT_EXTRA_SOURCE_INTENT = "com.dradaza.EXTRA_SOURCE_INTENT";
    String INTENT_EXTRA_LOGGED_OUT = "com.dradaza.EXTRA_LOGGED_OUT";
    String INTENT_EDIT_MODE = "editMode";

    String INTENT_ADDRESS = "address";
    String INTENT_NAME = "name";
    String INTENT_LAT = "lat";
    String INTENT_LON = "lon";
    String INTENT_PLACE_ID = "placeId";

    // Intent Request Code
    int REQUEST_CODE_APP_PUSH_ENABLE = 0x3e9;

    //EventType Key 'type'
    String EVENT_TYPE_CHARGING_COMPLETE_PREFIX = "charging.complete";
    String EVENT_TYPE_CHARGING_RESERVATION_PREFIX = "res";
    String EVENT_TYPE_POWER_REDUCED_PREFIX = "power.reduced";
    String EVENT_TYPE_POWER_RESTORED_PREFIX = "power.restored";
    String EVENT_TYPE_CHARGING_STOPPED_PREFIX = "charging.stopped";

    // Country specific URLS
    String AU_APP_ABOUT_URL = "http://www.company.example/about-us";
    String AU_APP_SUPPORT_EMAIL = "support@company.example";
    String AU_APPLICATION_ID = "com.coulombtech.ChargePointAUZ";

    // google geoCoding url
    String URL_GOOGLE_GEO_CODING = "https://maps.googleapis.com/maps/api/geocode/json";

    String APP_CLIENT = "Android"; // app_client parameter value for API requests

    /**
     * Request codes in this file span 4001 to 4008. A result callback gets only the int back, so a
     * new code should take a value not already listed.
     */
    int REQUEST_CODE_CAMERA_PERMISSIONS = 4002; // request code for camera permissions
    String POWER_LEVEL_TYPE_AC = "AC"; // AC power level type

    // OS permissions general request code
    int REQUEST_CODE_OS_PERMISSIONS_ENABLE = 4003;

    // OS notifications request code
    int REQUEST_CODE_OS_NOTIFICATIONS_ENABLE = 4001;
    // Location permission request code
    int REQUEST_CODE_LOCATION_PERMISSIONS = 4008;
    // Bluetooth permission request code
    int REQUEST_CODE_BLUETOOTH_PERMISSIONS = 4004;

    /**
     * Kept in the same 4000-range as the permission request codes above.
     */
    public static final int REQUEST_CODE_DELETE_ACCOUNT = 4005;

    public static final String EXTRA_MIXPANEL_RECORD = "EXTRA_MIXPANEL_RECORD";

    public static final int REQUEST_CODE_NOTIFICATION_PERMISSIONS = 4006;

    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSIONS = 4007;
}
