/*
 * Collects the string keys and values that analytics events and user-profile properties are
 * recorded with, as public static final fields grouped under short topic comments. The class has
 * no methods and no instance state, so every member is read statically. It supplies only constant
 * strings, plus two booleans. Each String field is initialised with a compile-time constant
 * expression, so javac copies its value into every class that reads it, and a changed value
 * reaches those classes only after they are recompiled. A few fields are built from other fields
 * by aliasing or concatenation and follow their edits. Many fields repeat another field's literal
 * and do not follow its edits.
 */
package com.dradaza.core.analytics;

/**
 * This class can be used as a one place to place all of the property key and value names associated with the
 * analytics tracking in ChargePoint Mobile.
 */
public class AnalyticsProperties {

    // App name identifiers
    public static final String APP_NAME = "ChargePointMobile";
    /**
     * The app-name strings are APP_NAME, this one, APP_NAME_ANDROID_AUTO and APP_NAME_AAOS further
     * down, and all four are different, so none of them can be confused with another by
     * String.equals.
     */
    public static final String APP_NAME_WEAR_OS = "ChargePointWear";

    // Launch Source
    public static final String PROP_LAUNCH_SOURCE = "Launch Source";
    /**
     * NAVIGATED_FROM_ strings continue in a second run after the PTR block. A value added in
     * either run produces the same constant, since position in the class has no effect on a
     * field's value.
     */
    public static final String NAVIGATED_FROM_GET_CARDS = "Get Cards";
    public static final String NAVIGATED_FROM_PAYMENTS = "Payments";
    public static final String NAVIGATED_FROM_FILTERS = "Filters";
    public static final String PROP_NAVIGATED_FROM = "Navigated From";
    public static final String PROP_ACCESSIBLE_PARKING_FILTER = "Accessible";
    /**
     * Concatenation of two constants is itself a constant expression, so this holds "Van
     * Accessible", fixed at compile time. It tracks PROP_ACCESSIBLE_PARKING_FILTER: changing that
     * literal to "Accessible Parking" would make this "Van Accessible Parking".
     */
    public static final String PROP_VAN_ACCESSIBLE_PARKING_FILTER = "Van " + PROP_ACCESSIBLE_PARKING_FILTER;

    //PTR Events and Properties
    public static final String PROP_NFC_ACTIVITY_DESTROYED = "Activity Destroyed";
    public static final String PROP_NFC_ACTIVITY_FINISHING = "Activity Finishing";
    public static final String PROP_REPORT_A_PROBLEM_FLOW = "Report a Problem Flow";
	public static final String PROP_EVENT_KEY = "Event Key";
	/**
	 * Evaluates to "Old Report a Problem Flow" and follows any edit to PROP_REPORT_A_PROBLEM_FLOW.
	 * PROP_PTR_REPORT_A_PROBLEM_FLOW a few lines down is an independent literal and does not.
	 */
	public static final String PROP_REPORT_A_PROBLEM_FLOW_OLD = "Old " + PROP_REPORT_A_PROBLEM_FLOW;
    public static final String PROP_NFC_COMMAND_PAYLOAD = "NFC Command Payload";
    public static final String PROP_TIME_TAKEN = "PTR Time Taken";
    public static final String PROP_PTR_REPORT_A_PROBLEM_FLOW = "PTR";
    public static final String PROP_PTR_REMOTE_CONFIG_FLAG = "PTR Remote Config Flag";
    public static final String PROP_PTR_DISCOVERY_FLAG = "PTR Discovery Flag";
    public static final String PROP_PTR_STATION_DETAIL_FLAG = "PTR StationDetail Flag";

    public static final String NAVIGATED_FROM_CHARGING_ACTIVITY = "Charging Activity";
    public static final String NAVIGATED_FROM_CHARGING_DETAILS = "Charging Details";
    public static final String NAVIGATED_FROM_ADD_PAYMENT = "Add Payment";
    public static final String NAVIGATED_FROM_CONNECTIONS = "Connections";
    public static final String NAVIGATED_FROM_MY_PROFILE = "My Profile";
    /**
     * Holds the same "Start Charge" text as STATION_LOCATION_CONTEXT_START_CHARGE. The two are
     * separate fields, so editing one leaves the other as it was.
     */
    public static final String NAVIGATED_FROM_START_CHARGE = "Start Charge";
    /**
     * Equal to PROP_STATION_DETAILS in the Networks block. Being identical literals, both resolve
     * to the same interned String, yet they are declared independently and can drift apart if only
     * one is edited.
     */
    public static final String NAVIGATED_FROM_STATION_DETAILS = "Station Details";
    public static final String NAVIGATED_FROM_MONTHLY_STATEMENT_DEEPLINK = "Monthly Statement Deeplink";
    public static final String NAVIGATED_FROM_STATION_DETAILS_CONNECTOR_DIALOG = "Station Details Connector Dialog";
    public static final String NAVIGATED_FROM_SIGN_UP = "Sign Up";
    public static final String NAVIGATED_FROM_TRENDS = "Trends";
    public static final String NAVIGATED_FROM_TOOL_TIP = "Tool Tip";
    public static final String NAVIGATED_FROM_PAYMENT_TYPE = "Payment Type";
    public static final String NAVIGATED_FROM_ACCOUNT = "Account";
    public static final String NAVIGATED_FROM_ACTIVATE_HOME_CHARGER_ACTIVITY = "Activate Home Charger Screen";
    public static final String NAVIGATED_FROM_IDENTIFY_MODEL = "Identify Home Charger Model Screen";
    /**
     * Carries a PROP_ prefix and a _VALUE suffix, but like the NAVIGATED_FROM_ fields around it,
     * it is just the plain literal "Map".
     */
    public static final String PROP_NAVIGATED_FROM_MAP_VALUE = "Map";
    public static final String NAVIGATED_FROM_LAUNCH = "Launch";
    public static final String NAVIGATED_FROM_LIST_VIEW = "List View";
    public static final String NAVIGATED_FROM_STATION_PHOTOS = "Station Photos";
    public static final String NAVIGATED_FROM_RFID_STATION_DETAILS = "RFID How to charge bottom sheet";

    // App Navigation
    public static final String PROP_APP_NAVIGATION = "App Navigation";
    /**
     * The two NAVIGATION_ values sit under the "App Navigation" key above. The three strings after
     * them, "Bottom Nav Tabs", "Navigation Drawer" and "Bottom Sheet", do not share the
     * NAVIGATION_ prefix in their field names.
     */
    public static final String NAVIGATION_TRADITIONAL = "Traditional";
    public static final String NAVIGATION_TAB_BASED = "Tab Based";
    public static final String BOTTOM_TABS = "Bottom Nav Tabs";
    public static final String NAVIGATION_DRAWER = "Navigation Drawer";
    public static final String BOTTOM_SHEET = "Bottom Sheet";
    // Navigated Bottom Tabs Values
    public static final String PROP_NAVIGATED_FAB_VALUE = "Fab";
    public static final String PROP_EMAIL_NOTIFICATION = "Email Notification";
    public static final String PROP_TEXT_NOTIFICATION = "Text Notification";

	/**
	 * The URL literal is repeated verbatim by PROP_MONTHLY_STATEMENTS_URL. The "Event Type"
	 * literal of PROP_EVENT_TYPE is repeated by PROP_NOTIFICATION_RECEIVED_PROP_EVENT_TYPE. A
	 * search by value therefore finds two fields for each.
	 */
	public static final String PROP_URL = "URL";
	public static final String PROP_API_URL = "API URL";
	public static final String PROP_API_PATH = "API Path";
    public static final String PROP_API_END_POINT = "API End Point";
	public static final String PROP_STATUS = "Status";
	public static final String PROP_SCREEN_NAME = "Screen Name";
    public static final String PROP_VIEW_NAME = "View Name";
	public static final String PROP_TIME_SPENT = "Time Spent";
	public static final String PROP_ERROR_MSG = "Error Message";
	public static final String PROP_API_NAME = "API Name";
	public static final String PROP_EVENT_TYPE = "Event Type";

    // Screen Names
    public static final String SCREEN_NAME_HI_USER = "Hi User";
    public static final String SCREEN_NAME_PERSONALIZE_EV = "Personalize EV";
    public static final String SCREEN_NAME_CHARGEPOINT_CARDS = "Chargepoint Cards";
    public static final String SCREEN_NAME_PHONE_NUMBER_VALIDATION = "Phone Number Validation";
    public static final String SCREEN_NAME_WHERE_TO_CHARGE = "Where To Charge";

    // Common
    public static final String PROP_YES = "Yes";
    /**
     * These are the String forms of yes and no. PROP_VALUE_TRUE and PROP_VALUE_FALSE further down
     * are primitive booleans, so the two pairs cannot stand in for each other where a String is
     * expected.
     */
    public static final String PROP_NO = "No";
    /**
     * "Type" is repeated by PROP_START_CHARGE_TYPE, so both fields yield the identical key string.
     */
    public static final String PROP_TYPE = "Type";
    /**
     * "Available" is also the literal of PROP_AVAILABLE_FILTER in the connector-filter block.
     * These are two constants with equal values.
     */
    public static final String PROP_AVAILABLE = "Available";
	public static final String PROP_UNIT = "Unit";
	public static final String PROP_DISTANCE = "Distance";
	public static final String PROP_DURATION = "Duration";
	/**
	 * PROP_STOP_CHARGE_PORT_NUMBER repeats this "Port Number" literal, just as
	 * PROP_STOP_CHARGE_SESSION_ID repeats PROP_SESSION_ID.
	 */
	public static final String PROP_PORT_NUMBER = "Port Number";
    public static final String PROP_USER_DURATION = "User Duration";

    public static final String PROP_STEP = "Step";
    /**
     * The prefix ends with a space after the dash. Prepending it to "Login" gives "API - Login",
     * and removing the trailing space would turn that into "API -Login".
     */
    public static final String API_EVENT_PREFIX = "API - ";

    //Tried to Finish
    public static final String PROP_TRIED_TO_FINISH = "Tried To Finish";

    // Search
    public static final String PROP_SEARCH_RESULT = "Search Result";
    public static final String PROP_NUMBER_OF_STATIONS = "Number Of Stations";
    public static final String PROP_TAPPED_LOCATION = "Tapped Location";
    public static final String PROP_TAP_PHONE_BEARING = "Phone Bearing";
    public static final String PROP_TAP_PHONE_BEARING_ACC = "Phone Bearing Accuracy";

    // Search Target
    public static final String PROP_SEARCH_QUERY_TARGET = "Target";
    /**
     * The three target values belong with the "Target" key just above. "Near me" keeps a
     * lower-case second word, so String.equals matches it only in exactly that casing.
     */
    public static final String SEARCH_QUERY_TARGET_ADDRESS = "Address";
    public static final String SEARCH_QUERY_TARGET_POI = "POI";
    public static final String SEARCH_QUERY_TARGET_NEAR_ME = "Near me";

    // Bottom Sheet
    public static final String PROP_BOTTOMSHEET_TYPE = "BottomsheetType";
    /**
     * The key is the bare word "Version", which is distinct from PROP_VERSION and
     * PROP_USER_AGREEMENT_VERSION. The bottom-sheet type key just above is the run-together
     * "BottomsheetType", so both must be matched exactly as spelled.
     */
    public static final String PROP_BOTTOMSHEET_VERSION = "Version";
    public static final String PROP_USER_SELECTED_ACTION = "User Selected Action";

    // Common
    public static final boolean PROP_VALUE_TRUE = true;
    /**
     * PROP_VALUE_TRUE and this field are the only non-String constants in the class. As static
     * final primitives with constant initialisers, they are inlined into callers in the same way
     * as the strings.
     */
    public static final boolean PROP_VALUE_FALSE = false;
    public static final String PROP_VALUE_HOME = "Home";
    public static final String PROP_VALUE_SETUP = "Setup";

    /**
     * "Unknown" is also the value of PROP_ERROR_TYPE_UNKNOWN_VALUE in the error-type block.
     */
    public static final String PROP_VALUE_UNKNOWN = "Unknown";
    public static final String PROP_VALUE_CANCEL = "Cancel";

    // User Properties
    @Deprecated
    public static final String PROP_LEGACY_DEVICE_ID = "DeviceId"; // Deprecated Property - need to remove
    @Deprecated
    public static final String PROP_LEGACY_PUSH_TOKEN = "PushToken"; // Deprecated Property - need to remove
    /**
     * "User Name" differs from the people-property "Username" a few lines down. "User ID" and
     * "UserId" differ by a space and casing, so these are three separate key strings, while the
     * people-property user-ID field repeats "User ID" exactly.
     */
    public static final String PROP_USERNAME = "User Name";
    public static final String PROP_USER_ID = "User ID";
    public static final String PROP_USERID = "UserId";
    public static final String PROP_PUSH_TOKEN = "Push Token";
    public static final String PROP_DEVICE_ID = "Device ID";
    /**
     * PROP_LAT and PROP_LON in the start-charge block are initialised from these two fields, so
     * they always match. Editing "Latitude" here changes PROP_LAT too. The lower-case "latitude"
     * of the station-identified block is a different string.
     */
    public static final String PROP_LOCATION_LAT = "Latitude"; // User Properties
    public static final String PROP_LOCATION_LONG = "Longitude"; // User Properties
    /**
     * The leading dollar sign is part of each key. The two alias fields after them are initialised
     * from these, so the four fields resolve to only two distinct strings.
     */
    public static final String PROP_DOLLAR_EMAIL = "$email";
    public static final String PROP_DOLLAR_NAME = "$name";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_EMAIL = PROP_DOLLAR_EMAIL; // Alias for $email
    public static final String PROP_MIXPANEL_PEOPLE_PROP_FULLNAME = PROP_DOLLAR_NAME; // Alias for $name
    public static final String PROP_MIXPANEL_PEOPLE_PROP_USERNAME = "Username";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_USER_ID = "User ID";
    /**
     * These people-property keys carry "Android" inside the string itself, unlike PROP_LOCALE's
     * plain "Locale", so the two locale keys never coincide.
     */
    public static final String PROP_MIXPANEL_PEOPLE_PROP_LOCALE = "Android App Locale";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_PAYMENT_SOURCE = "Payment Source";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_CONNECTIONS = "ChargePoint Connections";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_WEAR_OS_DEVICE = "WearOS Device";
    public static final String PROP_WATCH_ORIGINATED = "Watch Originated";

    public static final String PROP_MIXPANEL_PEOPLE_PROP_CHARGEPOINT_HOME = "ChargePoint Home";
    /**
     * This text, "Home Charger Model Number", is declared again as PROP_MODEL in the constants
     * block further down.
     */
    public static final String PROP_MIXPANEL_PEOPLE_PROP_HOME_CHARGER_MODEL_NUMBER = "Home Charger Model Number";
	public static final String PROP_MIXPANEL_PEOPLE_PROP_POSTAL_CODE = "Postal Code";

    public static final String PROP_MIXPANEL_PEOPLE_PROP_LOCATION_PERMISSION = "Android Location Services";
    public static final String PROP_MIXPANEL_PEOPLE_PROP_PUSH_NOTIFICATIONS = "Android Push Notifications";
    /**
     * The three in-car user keys are all distinct. Two end in lower-case "user" and the third in
     * "User", and each must be matched in exactly that casing.
     */
    public static final String PROP_MIXPANEL_AAOS_USER = "Android Automotive user";
	public static final String PROP_MIXPANEL_VOLVO_USER = "Volvo Automotive user";
	public static final String PROP_MIXPANEL_PEOPLE_PROP_ANDROID_AUTO = "Android Auto User";

    public static final String PROP_LOCALE = "Locale";
    public static final String PROP_COUNTRY = "Country";
    public static final String PROP_HAS_PROMO_CODE = "Has Promo Code";
    public static final String PROP_PROMO_CODE = "Promo Code";
	public static final String PROP_PROMO_CODE_NAME = "Promo Code Name";
	public static final String PROP_BUTTON_LINK = "Button Link";
	public static final String PROP_BUTTON_TITLE = "Button Title";

    /**
     * Same "Event Type" literal as PROP_EVENT_TYPE.
     */
    public static final String PROP_NOTIFICATION_RECEIVED_PROP_EVENT_TYPE = "Event Type";

    // Profile and account
    public static final String PROP_OWNS_HOME_CHARGER = "Owns Home Charger";
    public static final String PROP_ACTIVATED_HOME_CHARGER = "Activated Home Charger";
	public static final String PROP_SCREEN_PRESENTED = "Screen Presented";
	/**
	 * The is-prefixed camelCase keys in this block depart from the title-case style used
	 * elsewhere. The string written is exactly the quoted text, so
	 * PROP_NOTIFICATION_SETTINGS_UPDATED yields "isInfoUpdated" and not anything shaped like its
	 * field name.
	 */
	public static final String PROP_NOTIFICATION_SETTINGS_UPDATED = "isInfoUpdated";
	public static final String PROP_TAX_INFO_ADDED = "isTaxInfoAdded";
	public static final String PROP_TAX_INFO_UPDATED = "isTaxInfoUpdated";
	public static final String PROP_SETTING_NOTIFICATION_PERMISSION_ENABLED = "isNotificationSystemSettingEnabled";
	public static final String PROP_EXPIRING_CREDIT = "Credit Expiring Soon";
	public static final String PROP_USER_TYPE = "User Type";
	public static final String PROP_CARD_TYPE = "Card Type";
	/**
	 * The vehicle attribute keys are single words such as "Make" and "Model". "Model" is unrelated
	 * to PROP_MODEL, whose value is the longer home-charger model number key.
	 */
	public static final String PROP_EV_VIN = "Vin";
	public static final String PROP_EV_MODEL = "Model";
	public static final String PROP_EV_MAKE = "Make";
	public static final String PROP_EV_YEAR = "Year";
	public static final String PROP_EV_NICK_NAME = "Nickname";
	public static final String PROP_EV_IMAGE_URL = "Image Url";
	public static final String PROP_EV_COLOR = "Color";
    public static final String PROP_NOTIFICATION_ENABLED = "Notification Enabled";

    public static final String PROP_VEHICLE_ENABLED = "Vehicle Enabled";
    public static final String PROP_IS_AUTOCHARGE_ENABLED = "Autocharge Enabled";

    public static final String PROP_RATE_PLAN_ENABLED = "Rate Plan Enabled";
    /**
     * The three count keys are title case. PROP_AUTOCHARGE_ELIGIBLE_VEHICLE below spells its count
     * key in mostly lower-case words, so it must be matched as written.
     */
    public static final String PROP_EV_ENROLLED_AUTOCHARGE_COUNT = "Autocharge Enrolled Count";
    public static final String PROP_EV_DISABLE_AUTOCHARGE_COUNT = "Autocharge Disabled Count";
    public static final String PROP_EV_MATCHED_VEHICLE_COUNT = "Matched Vehicle Count";

    public static final String PROP_IS_AUTOCHARGE_ENROLLED = "Autocharge Enrolled";

    public static final String PROP_AUTOCHARGE_ELIGIBLE_VEHICLE = "Autocharge eligible vehicle count";

    public static final String PROP_STATUS_VIEW = "Status View";
    public static final String PROP_USER_MODE = "User Mode";
    public static final String PROP_MANAGE_CARDS = "Manage Cards";
    public static final String PROP_CARD_ID = "Card ID";
    public static final String PROP_NUM_OF_CARDS_ORDERED = "No. of Cards Ordered";
    public static final String PROP_ALLOWED_PAYMENT_LIST = "Allowed Payment Methods";
	public static final String PROP_WALLET_PAYMENT_PARAM_ID = "Wallet Payment Param Id";

    //Vehicle and Connectors
    public static final String CONNECTORS_FILTER_COUNT = "Connector Filters Count";
	/**
	 * The three filter-count fields lack the PROP_ prefix used elsewhere, but they are declared
	 * exactly like the other keys.
	 */
	public static final String NETWORK_FILTER_COUNT = "Network Filters Count";
	public static final String PROGRAM_FILTER_COUNT = "Program Filters Count";
	public static final String PROP_VEHICLE_CONNECTOR_FILTER = "Vehicle Connector";
    /**
     * "Custom" is also the value of PROP_CUSTOM_FILTER. The next field spells "My Ev" with a
     * lower-case v.
     */
    public static final String PROP_VEHICLE_CONNECTOR_CUSTOM = "Custom";
    public static final String PROP_VEHICLE_CONNECTOR_MY_EV = "My Ev";
    public static final String PROP_SELECTED_EV = "Selected Ev";

    // Networks
	public static final String PROP_NETWORKS_FILTER = "Networks";
	public static final String PROP_ALL_NETWORK_FILTER = "All Networks";
    public static final String PROP_OTHER_NETWORK_COUNT = "Other Network Count";
    /**
     * Identical literal to NAVIGATED_FROM_STATION_DETAILS.
     */
    public static final String PROP_STATION_DETAILS = "Station Details";

    // Connector filters (Connections in Filters)
    public static final String PROP_AVAILABLE_FILTER = "Available";
	public static final String PROP_CUSTOM_FILTER = "Custom";
	public static final String PROP_FREE_FILTER = "Free";
	public static final String PROP_DCFAST_FILTER = "DC Fast";
	/**
	 * "Mac Address" differs from PROP_MAC_ADDRESS's "MAC Address" only in case. They are unequal
	 * under String.equals and equal under equalsIgnoreCase.
	 */
	public static final String PROP_MAC_ADDRESS_FILTER = "Mac Address";

	/**
	 * "DC Fast Only" and PROP_DCFAST_FILTER's "DC Fast" are separate strings, and neither is the
	 * prefix of a concatenation here.
	 */
	public static final String PROP_DC_FAST_ONLY = "DC Fast Only";

    /**
     * Same "QR Code" literal as PROP_START_CHARGE_QR_CODE.
     */
    public static final String PROP_QR_CODE = "QR Code";

    // Station details
    public static final String PROP_SESSION_ID = "Session ID";
	public static final String PROP_CHARGING_STATE = "Charging State";
	public static final String PROP_STATION_LATITUDE = "Station Latitude";
	public static final String PROP_STATION_LONGITUDE = "Station Longitude";
	public static final String PROP_FAULT_ID = "Fault ID";
	public static final String PROP_ERROR_CODE = "Error Code";
	public static final String PROP_ERROR_DESC = "Error Description";
	public static final String PROP_ERROR_DETAILS = "Error Details";
	public static final String PROP_ERROR_COMPONENT = "Error Component";
    public static final String PROP_DEVICE_STATUS = "Device Status";
    public static final String PROP_DEVICE_TYPE = "Device Type";
    public static final String PROP_DEVICE_MODEL = "Device Model";
	public static final String PROP_ACTIVE_SESSION = "Active Session";
	public static final String PROP_HAS_ACTIVE_SESSION = "Has Active Session";
	/**
	 * Shares "Power Source Type" with PROP_POWER_SOURCE_TYPE in the start-charge block.
	 */
	public static final String PROP_POWER_SOURCE = "Power Source Type";

    //Station Identified Events
    public static final String PROP_STATION_IDENTIFIED_LATTITUDE = "latitude";
	/**
	 * These keys are lower camelCase, so "latitude" here and "Latitude" in PROP_LOCATION_LAT are
	 * different strings.
	 */
	public static final String PROP_STATION_IDENTIFIED_LONGITUDE = "longitude";
	public static final String PROP_STATION_IDENTIFIED_DISPLAY_STATUS_ID = "displayStatusID";
	public static final String PROP_STATION_IDENTIFIED_DEVICE_ID = "deviceID";

	//Station Describe Issue Events
	public static final String PROP_STATION_DESCRIBE_ISSUE_SELECTED_CATEGORY_ID = "selectedCategoryID";
	/**
	 * The describe-issue keys mix camelCase ("selectedCategoryID", "comments") with title case
	 * ("Problem Id", "Request ID"). PROP_SELECTED_DISPLAY_OPTION starts with an upper-case S, so
	 * casing has to be copied per field.
	 */
	public static final String PROP_STATION_DESCRIBE_ISSUE_SELECTED_SUB_CATEGORY_ID = "selectedSubCategoryID";
	public static final String PROP_SELECTED_DISPLAY_OPTION = "SelectedDisplayOptionId";
	public static final String PROP_STATION_DESCRIBE_ISSUE_IS_PHOTO_UPLOADED = "isPhotoUploaded";
	public static final String PROP_PROBLEM_ID = "Problem Id";
	public static final String PROP_REQUEST_ID = "Request ID";
	public static final String PROP_COMMENTS = "comments";
	public static final String PROP_PROBLEM_OPTION_ID = "Problem Option Id";

	//Station Add Photo Events
	public static final String PROP_EVENT_ADD_PHOTO_FROM_FULL = "Full Photo Viewer";
	public static final String PROP_EVENT_ADD_PHOTO_FROM_MINI = "Mini Photo Viewer";
	public static final String PROP_EVENT_SAVE_PHOTO_TYPE_STATION = "Station";
	public static final String PROP_EVENT_SAVE_PHOTO_TYPE_SITE = "Site";

    // Permission details
    public static final String PROP_PERMISSION_DENIED_STATION_IDENTIFICATION = "Station Identification";
    public static final String PROP_PERMISSION_DENIED_CREATE_ISSUE = "Create Issue";
    public static final String PROP_PERMISSION_DENIED_SOURCE = "Source";

    // Station Address events
    public static final String PROP_LOCATION_CAPTURED_PLUGIN = "Location At Plugin";
    public static final String PROP_LOCATION_CAPTURED_TAP = "Location At Tap";
    public static final String PROP_PHONE_LATITUDE = "Phone Latitude";
    public static final String PROP_PHONE_LONGITUDE = "Phone Longitude";
    public static final String PROP_PHONE_ACCURACY = "Phone Accuracy";
    public static final String PROP_PHONE_VERT_ACC = "Phone Vertical Accuracy";
    public static final String PROP_PHONE_ALTITUDE = "Phone Altitude";
    public static final String PROP_TYPED_LOCATION = "Typed Location";
    /**
     * "GPS Event Context" is the key, and the two STATION_LOCATION_CONTEXT_ strings follow it. The
     * "Start Charge" value is shared with NAVIGATED_FROM_START_CHARGE.
     */
    public static final String PROP_STATION_LOCATION_CONTEXT = "GPS Event Context";
    public static final String STATION_LOCATION_CONTEXT_START_CHARGE = "Start Charge";
    public static final String STATION_LOCATION_CONTEXT_UPLOAD_PHOTO = "Upload Photo";

    //Using For Starting and stopping charge
    public static final String PROP_STOP_CHARGE_SESSION_ID = "Session ID";
    public static final String PROP_STOP_CHARGE_PORT_NUMBER = "Port Number";

    //Used for notifications
	public static final String PROP_NOTIFICATION_ID = "Notification ID";
    public static final String PROP_PUSH_NOTIFICATION = "Push Notification";
    public static final String PROP_PUSH_ACTION = "Push Action";
    public static final String PROP_PUSH_CATEGORY = "Push Category";

    // Push Notification Values
    public static final String PROP_PUSH_EVENT_ACCEPT_PENDING_VALUE = "you_re_up";
    /**
     * The push values are snake_case, and the field names do not map word for word onto them. For
     * example, the accept-pending field holds "you_re_up" while the pending-plug-in field holds
     * "accepted", so matching must be done on the string.
     */
    public static final String PROP_PUSH_EVENT_PENDING_PLUG_IN_VALUE = "accepted";
    public static final String PROP_PUSH_EVENT_SNOOZE_VALUE = "snoozed";
    public static final String PROP_PUSH_EVENT_OTHER_VALUE = "other";
    public static final String PROP_PUSH_EVENT_DIB_PLUG_OUT_VALUE = "plugged_out";

    //Network data received event
    public static final String PROP_NEW_FILTER = "New Filter Selection";
    public static final String PROP_ERROR_MSG_TYPE = "Error Message Type";
    public static final String PROP_HTTP_STATUS_CODE = "HTTP Status Code";
    /**
     * The error-type values sit beside the "Error Message Type" key above. "Unknown" repeats
     * PROP_VALUE_UNKNOWN.
     */
    public static final String PROP_ERROR_TYPE_NO_DEVICE_FOUND_VALUE = "No Device Found";
    public static final String PROP_ERROR_TYPE_TIMEOUT_VALUE = "Time Out";
    public static final String PROP_ERROR_TYPE_UNKNOWN_VALUE = "Unknown";

    // NFC related properties
    public static final String PROP_NFC_TYPE = "NFC Type";
    public static final String PROP_NFC_TYPE_REGISTER_VALUE = "Register";
    public static final String PROP_NFC_TYPE_UNREGISTER_VALUE = "Unregister";

    // Permissions related properties
    public static final String PROP_PERMISSION_RATIONALE_TYPE = "Permission Type";
    public static final String PROP_LOCATION_TYPE = "Location Capture Type";
    public static final String PROP_LOCATION_PERMISSION_CURRENT_VALUE = "Current Value";
    public static final String PROP_LOCATION_PERMISSION_PREVIOUS_VALUE = "Previous Value";

    // RecyclerView exception properties
    public static final String PROP_RECYCLEVIEW_EXCEPTION_SOURCE_AND_TYPE = "Source And Type";
    /**
     * The value is exactly the simple class name, so it equals
     * NullPointerException.class.getSimpleName().
     */
    public static final String PROP_RECYCLEVIEW_NullPointerException_VALUE = "NullPointerException";
    public static final String PROP_RECYCLEVIEW_INCONSISTENCY_DATA_VALUE = "Inconsistency Data";

    //DWELL TIME EVENTS
    public static final String MY_WAITLIST = "My Waitlist";
    /**
     * The start-state and end-state keys enclose five waitlist status strings, each beginning with
     * "Waitlist".
     */
    public static final String PROP_DWELL_START_STATE = "Waitlist Start State";
    public static final String MODE_VIEW_STATUS_MODE_WAITLIST_PLACE = "Waitlist Place In Line";
    public static final String MODE_VIEW_STATUS_MODE_WAITLIST_STATUS_PASS = "Waitlist Status Pass";
    public static final String MODE_VIEW_STATUS_MODE_WAITLIST_STATUS_PENDING = "Waitlist Status Pending";
    public static final String MODE_VIEW_STATUS_MODE_WAITLIST_STATUS_PENDING_PLUGIN = "Waitlist Status Pending Plugin";
    public static final String MODE_VIEW_STATUS_MODE_WAITLIST_STATUS_ACCEPT_PENDING = "Waitlist Status Accept Pending";
    public static final String PROP_DWELL_END_STATE = "Waitlist End State";

	//Widget Events
	public static final String OPTIONS_VIEW_STATUS_SAVE_LOCATION = "Save Location";
    /**
     * The widget option strings do not echo their field verbs: CREATE_WIDGET holds "Widget
     * Initialize" and OPEN_CONFIGURATION_SCREEN holds "View Configuration Screen".
     */
    public static final String OPTIONS_VIEW_STATUS_SEARCH = "Use Search";
    public static final String OPTIONS_VIEW_STATUS_MY_SPOTS = "My Spots";
    public static final String OPTIONS_VIEW_STATUS_CREATE_WIDGET = "Widget Initialize";
    public static final String OPTIONS_VIEW_STATUS_REMOVE_WIDGET = "Widget Removed";
    public static final String OPTIONS_VIEW_STATUS_ALLOW_BACKGROUND_PERMISSION = "Allow Background Permission";
    public static final String OPTIONS_VIEW_STATUS_OPEN_CONFIGURATION_SCREEN = "View Configuration Screen";
    public static final String OPTIONS_VIEW_STATUS_CLICK_AVAILABLE_FILTER = "Available Filter";
    public static final String OPTIONS_VIEW_STATUS_CLICK_ALL_FILTER = "All Filter";
	public static final String MODE_VIEW_STATUS_MODE_CHARGING = "Charging";
	public static final String MODE_VIEW_STATUS_MODE_INFORMATIONAL = "Informational";
	public static final String MODE_VIEW_STATUS_MODE_NEARBY_STATIONS = "Nearby Stations";
	public static final String MODE_VIEW_STATUS_MODE_NO_NEARBY_STATIONS = "No Nearby Stations";
	public static final String MODE_VIEW_STATUS_MODE_REFRESH_ICON_CLICK = "Widget Refresh Icon Click";
	public static final String MODE_VIEW_STATUS_MODE_UNABLE_TO_GET_LOCATION = "Unable to get location";
	public static final String MODE_VIEW_STATUS_MODE_UNABLE_TO_RETRIEVE_INFO = "Unable to retrieve information";
	public static final String MODE_VIEW_STATUS_MODE_LOCATION_PERMISSION_PROMPT = "Location Permission Prompt";

    public static final String PROP_PHONE_NUMBER = "Phone Number";

    /**
     * The two update-priority sources each get their own key. PROP_IN_APP_UPDATE_TYPE pairs with
     * the "Immediate" and "Flexible" values declared after it.
     */
    public static final String PROP_FIREBASE_APP_UPDATE_PRIORITY = "Firebase Update Priority";
	public static final String PROP_PLAY_STORE_APP_UPDATE_PRIORITY = "Google Play Update Priority";
	public static final String PROP_IN_APP_UPDATE_TYPE = "Update Type";
	public static final String PROP_APP_UPDATE_IMMEDIATE = "Immediate";
	public static final String PROP_APP_UPDATE_FLEXIBLE = "Flexible";

	public static final String ANONYMOUS_START_CHARGE = "Anonymous Start Charge";
    public static final String GENERIC_START_CHARGE = "Generic Start Charge";
	/**
	 * "Type" is identical to PROP_TYPE in the common block.
	 */
	public static final String PROP_START_CHARGE_TYPE = "Type";
    public static final String PROP_START_CHARGE_QR_CODE = "QR Code";
    public static final String PROP_START_CHARGE_USERTYPE_ANONYMOUS = "Anonymous";
    public static final String PROP_START_CHARGE_USERTYPE_DRIVER = "Driver";

	public static final String PROP_ACK_ID = "Ack Id";
    /**
     * TTC_WALK_THROUGH and SCREEN_NAME_TAP_TO_CHARGE_WALKTHROUGH are two different strings, so
     * they never compare equal.
     */
    public static final String TTC_WALK_THROUGH = "TTC Walk Through";
    public static final String SCREEN_NAME_TAP_TO_CHARGE_WALKTHROUGH = "Tap To Charge Walkthrough";
    public static final String PROP_APDU_SELECT_RESPONSE = "APDU Select Response";
    public static final String PROP_APDU_READ_RECORD_RESPONSE = "APDU Read Record Response";
    public static final String PROP_APDU_SECURITY_RESPONSE = "APDU Security Response";
    public static final String PROP_APDU_STARTED = "APDU Started";
    public static final String PROP_APDU_ENDED = "APDU Ended";

    /**
     * Although its field name says error, the string is "APDU Failed", in the same APDU wording as
     * the keys above.
     */
    public static final String STATE_TAP_TO_CHARGE_ERROR = "APDU Failed";

	//Pre Auth Events
	public static final String PROP_PRE_AUTH_AMOUNT = "Pre-Auth Amount";
	/**
	 * "Pre-Auth Currency Code" is distinct from PROP_CURRENCY_CODE's plain "Currency Code".
	 */
	public static final String PROP_PRE_AUTH_CURRENCY_CODE = "Pre-Auth Currency Code";
	public static final String PROP_PRE_AUTH_ERROR = "Pre-Auth Amount Error";

	public static final String PROP_INTENT_EXTRAS = "Intent Extras";
    public static final String PROP_DEEPLINK = "Deeplink";

    //Account Events
	public static final String PROP_CREDIT_CARD = "Credit Card";
	public static final String PROP_PAYPAL = "PayPal";
	public static final String PROP_CARD_SERIAL_NUMBER = "Card Serial Number";
	public static final String PROP_VALIDATION_CODE = "Validation Code";
	public static final String PROP_EXPIRING_PAYMENT = "Expiring Payment";
	public static final String PROP_BLOB_TOTAL_COUNT = "Blob Count";
	/**
	 * The key text names the unit, bytes, while PROP_UPLOAD_RETRY_DELAY below states no unit.
	 */
	public static final String PROP_UPLOAD_SIZE = "Size In Bytes";
	/**
	 * The "Upload Phase" key is followed by six phase values. PROP_UPLOAD_PHASE_QUEUE has no
	 * _VALUE suffix but is declared the same way as the other five.
	 */
	public static final String PROP_UPLOAD_PHASE = "Upload Phase";
	public static final String PROP_UPLOAD_PHASE_QUEUE = "Queue";
	public static final String PROP_UPLOAD_PHASE_START_VALUE = "Start";
	public static final String PROP_UPLOAD_PHASE_COMPRESS_VALUE = "Compress";
	public static final String PROP_UPLOAD_PHASE_DONE_VALUE = "Done";
	public static final String PROP_UPLOAD_PHASE_RETRY_VALUE = "Retry";
	public static final String PROP_UPLOAD_PHASE_FAIL_VALUE = "Fail";
	public static final String PROP_UPLOAD_RETRY_DELAY = "Retry Delay";

	//Start Charge Events
	public static final String PROP_LAT = PROP_LOCATION_LAT;
	/**
	 * PROP_LAT and PROP_LON alias PROP_LOCATION_LAT and PROP_LOCATION_LONG, so their values are
	 * "Latitude" and "Longitude" and follow any edit made there.
	 */
	public static final String PROP_LON = PROP_LOCATION_LONG;
	public static final String PROP_POWER_SOURCE_TYPE = "Power Source Type";
	/**
	 * The key written is "Is Model With QR", which differs from the field name.
	 */
	public static final String PROP_HOME_CHARGER_MODEL_TYPE = "Is Model With QR";
	public static final String PROP_HOME_CHARGER_POWERSOURCE_HARDWIRED_VALUE = "Hard Wired";
	public static final String PROP_HOME_CHARGER_POWERSOURCE_PLUG_VALUE = "Plug";
	/**
	 * The key is only the word "Opted".
	 */
	public static final String PROP_UK_KOALA_HOME_CHARGER_REGULATION = "Opted";

    // Constants
    public final static String PROP_IS_COMPATIBLE = "isCompatible";
    /**
     * "final static" and "static final" are equivalent modifier orders in Java, so these fields
     * behave exactly like the rest of the class.
     */
    public final static String PROP_IS_DOWNLOAD = "isDownloadSuccess";
    public final static String PROP_IS_ZELDA = "isZelda";
    public final static String PROP_MODEL = "Home Charger Model Number";
    public final static String PROP_VERSION = "Home Charger Software Version";
    /**
     * "MAC Address" in upper case differs from PROP_MAC_ADDRESS_FILTER's "Mac Address".
     */
    public final static String PROP_MAC_ADDRESS = "MAC Address";
    public final static String PROP_IPV4_ADDRESS = "IPV4 Address";
    public final static String PROP_IPV6_ADDRESS = "IPV6 Address";
    public final static String PROP_SERIAL = "Home Charger Serial Number";
    public final static String PROP_INSTALLER_ID = "InstallerId";
    public final static String PROP_RSSI = "RSSI";

    public static final String PROP_ANALYTICS_USER_FLOW = "User Flow";
    public static final String PROP_ANALYTICS_REPORTING_APP_NAME = "Analytics Reporting App";
    public static final String PROP_ANALYTICS_REPORTING_VERSION_NAME = "Analytics Reporting Version";
    public static final String PROP_APP_VERSION_CODE = "Version Code";
    public static final String PROP_ANALYTICS_APP_THEME = "App Theme";
    /**
     * "AndroidAuto" has no space, while ANDROID_AUTO_PREFIX has one. ANDROID_AUTO_MENU_SCREEN
     * spells the prefix out as a separate literal and does not follow edits to it. The prefix also
     * has no trailing space, so "Android Auto" + "Menu" gives "Android AutoMenu".
     */
    public static final String APP_NAME_ANDROID_AUTO = "AndroidAuto";
    public static final String ANDROID_AUTO_PREFIX = "Android Auto";
    public static final String ANDROID_AUTO_MENU_SCREEN = "Android Auto Menu Screen";
	public static final String ACCOUNT_SCREEN = "Account Screen";
    public static final String ABOUT = "About";
	public static final String APP_NAME_AAOS = "ChargePointAAOS";

    // Home Charger Setup Events
    public static final String PROP_DEACTIVATION_STATUS = "NFC Deactivation Status";
    public static final String PROP_BUTTON_TAPPED = "Button Tapped";

    // Global Config Fetch Events
    public static final String PROP_GLOBAL_CONFIG_FETCH = "Global Config Fetch";
    /**
     * The region field's string is "Global Config Region", which is longer than its field name
     * suggests.
     */
    public static final String PROP_GLOBAL_CONFIG_FETCH_PROP_CACHED = "Cached";
    public static final String PROP_GLOBAL_CONFIG_FETCH_PROP_MAINTENANCE_MODE = "Maintenance Mode";
    public static final String PROP_REGION = "Global Config Region";

    // Google Pay Events
    public static final String PROP_GOOGLE_PAY = "Google Pay";
    public static final String PROP_GOOGLE_PAY_BILLING_COUNTRY = "Billing Country";
    public static final String PROP_GOOGLE_PAY_PAYMENT_NETWORK = "Payment Network";

    // 3D Secure
    public static final String PROP_THREE_D_SECURE_ACS_REFERENCE_NUMBER = "ACS Reference Number";
    public static final String PROP_THREE_D_SECURE_ACS_TRANSACTION_ID = "ACS Transaction ID";
    public static final String PROP_THREE_D_SECURE_AUTHENTICATE_STATUS = "Authenticate Status";
    public static final String PROP_THREE_D_SECURE_IS_ENROLLED = "Is Enrolled";
    public static final String PROP_THREE_D_SECURE_MESSAGE_VERSION = "Message Version";
    public static final String PROP_THREE_D_SECURE_SERVER_TRANSACTION_ID = "Server Transaction ID";
    public static final String PROP_THREE_D_SECURE_WARNINGS = "Warnings";

    /**
     * These two values are the same text as their own field names, in upper snake case, unlike the
     * title-case strings elsewhere.
     */
    public static final String CHECK_NULL_CONTEXT_WIDGET = "CHECK_NULL_CONTEXT_WIDGET";
    public static final String CHECK_REFRESH_WIDGET_NULL_GETIDS_ARRAY= "CHECK_REFRESH_WIDGET_NULL_GETIDS_ARRAY";

    /**
     * "notificationId" is camelCase and distinct from PROP_NOTIFICATION_ID's "Notification ID".
     */
    public static final String NOTIFICATION_ID_KEY = "notificationId";

    public static final String PROP_USER_AGREEMENT_DECISION = "User Agreement Decision";

    //user agreement property keys
    public static final String PROP_USER_AGREEMENT_NAME = "User Agreement Name";
    public static final String PROP_USER_AGREEMENT_VERSION = "User Agreement Version";
    public static final String PROP_USER_AGREEMENT_WAS_LOCALLY_SAVED = "User Agreement Was Locally Saved";

    public static final String PROP_PUBLIC_RECEIPT = "Public Receipt";
    public static final String PROP_PUBLIC_CHARGING_INTERRUPTED = "Public Charging Interrupted";
    public static final String PROP_PUBLIC_FULLY_CHARGED = "Public Fully Charged";
    public static final String PROP_HOME_CHARGING_INTERRUPTED = "Home Charging Interrupted";
    public static final String PROP_HOME_FULLY_CHARGED = "Home Fully Charged";

    /**
     * The billing model key and its new and old variants are three distinct strings.
     */
    public static final String PROP_BILLING_MODEL = "Billing Model";
    public static final String PROP_NEW_BILLING_MODEL = "New Billing Model";
    public static final String PROP_OLD_BILLING_MODEL = "Old Billing Model";
    public static final String PROP_CURRENCY_CODE = "Currency Code";
    /**
     * "Payment Source" is also the value of the people-property payment source field.
     */
    public static final String PROP_PAYMENT_SOURCE = "Payment Source";
    public static final String PROP_COUNTRY_ISO_CODE = "ISO Country Code";
    public static final String PROP_COUNTRY_CALLING_CODE = "Country Calling Code";
	public static final String PROP_BATTERY_LEVEL_SET = "Battery Level Set";
	public static final String PROP_MYSPOT_NAME = "My Spot Name";

	/**
	 * The key is just "Days".
	 */
	public static final String PROP_CLIENT_STALENESS_DAYS = "Days";

	//Monthly Statement Events
	public static final String PROP_MONTHLY_STATEMENTS_PERIOD = "Statement Period";

	/**
	 * Identical to PROP_URL.
	 */
	public static final String PROP_MONTHLY_STATEMENTS_URL = "URL";

	public static final String PROP_IN_USE_COUNT = "In Use Count";
	public static final String PROP_AVAILABLE_COUNT = "Available Count";

	public static final String PROP_BRIGHTNESS_LEVEL = "Level";

	/**
	 * "Amps" and "Amperage" are two separate keys.
	 */
	public static final String PROP_AMPS = "Amps";
    public static final String PROP_CURRENT_LIMIT = "Amperage";

	// Notify Me Properties
	public static final String PROP_NOTIFY_ME_OPT_IN_VALUE = "notify_me_opt_in";
	public static final String PROP_NOTIFY_ME_DISPLAY_VALUE = "notify_me_display";
	public static final String PROP_NOTIFY_ME_OPT_OUT_VALUE = "notify_me_out_out";
	public static final String PROP_NOTIFY_ME_PUSH_VALUE = "notify_me_push";

	//Station details
    public static final String PROP_MAP_RENDERER_VERSION = "Map Renderer Version";

	/**
	 * "Product Line" is the last field, declared like the others and with no link to any other
	 * field.
	 */
	public static final String PROP_PRODUCT_LINE = "Product Line";

}
