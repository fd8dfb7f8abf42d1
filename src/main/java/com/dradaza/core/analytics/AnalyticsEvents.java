/*
 * Holds the string names under which the app's analytics events are recorded, as public static
 * fields of one class with no methods and no instance state. Most values are plain literals. Some
 * are built by joining a shared prefix, such as "API - ", HOME_CHARGER or MY_WAITLIST, to a
 * literal or to another constant, so they follow their base if it changes. Each final field is set
 * from a constant expression, so Java treats it as a compile-time constant and copies its value
 * into any class that reads it when that class is compiled.
 */
package com.dradaza.core.analytics;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static
 * and is read as AnalyticsEvents.NAME without an instance. Because the values are inlined into
 * reading classes, changing one here takes effect there only after those classes are recompiled
 * too.
 */
public class AnalyticsEvents
{
    // Event Names
    public static final String EVENT_APP_LAUNCH = "App Launch";
    /**
     * Top-level screen and feature names are fixed literals with no prefix. Where a constant name
     * and its value differ in wording, the recorded text is the value.
     */
    public static final String EVENT_SKIP_PAIRING = "Skip Pairing";
    public static final String EVENT_PAIRING = "Pairing";
    public static final String EVENT_MY_EV = "My EV";
    public static final String EVENT_MY_PROFILE = "My Profile";
    public static final String EVENT_HELP = "Help";
    public static final String EVENT_SAVED_SEARCH = "Saved Search";
    public static final String EVENT_HOME_CHARGER = "Home Charger";
    public static final String EVENT_SEARCH = "Search";
    public static final String EVENT_PAYMENT = "Payments";
    /**
     * Search interactions: the constant names say "CLICKED" and "TAB", but the recorded values say
     * "Tapped", for example "Search Bar Tapped".
     */
    public static final String EVENT_SEARCH_BAR_CLICKED = "Search Bar Tapped";
    public static final String EVENT_SEARCHED_LOCATION_TAB = "Searched Location Tapped";
    public static final String EVENT_RECENTLY_VISITED = "Recently Visited";
    public static final String EVENT_PARK_AND_CHARGE = "Park and Charge Screen View";
    public static final String EVENT_LOCATION_PERMISSION_SET = "Location Permission Set";
    /* My Spots Screen */
    public static final String EVENT_MY_SPOTS = "My Spots";
    public static final String EVENT_MYSPOT_ITEM_TAPPED = "My Spot Item Tapped";
    /***************
     * ANDROID AUTO *
     ***************/
    public static final String EVENT_ANDROID_AUTO_MENU = "Auto Menu Screen View";
    /**
     * LAUNCHER_SCREEN ends with " - ", ready to take a suffix. The next two values repeat that
     * text as literals instead of concatenating it. For example, LAUNCHER_SCREEN + "Retry Click"
     * gives "Launcher Screen - Retry Click", which equals the literal below, but editing
     * LAUNCHER_SCREEN would not change these two.
     */
    public static final String LAUNCHER_SCREEN = "Launcher Screen - ";
    public static final String EVENT_RETRY_CLICK_LAUNCHER = "Launcher Screen - Retry Click";
    public static final String EVENT_LEARN_MORE_CLICK_LAUNCHER = "Launcher Screen - Learn More Click";
    public static final String EVENT_MAINTENANCE_MODE = "Maintenance Mode";
    public static final String EVENT_SKIP_CREATE_ACCOUNT_LOGIN = "Skip Create Account or Login";
    public static final String EVENT_TAP_CREATE_ACCOUNT_BUTTON = "Tap Create Account Button";
    public static final String EVENT_ORDERING_CARDS_INFORMATION = "Ordering Cards Information";
    public static final String EVENT_ACCOUNT_INFORMATION = "Account Information";
    public static final String EVENT_PAYMENT_INFORMATION = "Payment Information";
    public static final String EVENT_NOTIFICATION_INFORMATION = "Notification Information";
    public static final String EVENT_ACCOUNT_CREATED = "Account Created";
    /*************
     * Google Home*
     *************/
    public static final String EVENT_SEARCH_VIA_GOOGLE_ASSISTANT = "Station Search via GA";
    /************
     * NOTIFICATIONS *
     ************/
    public static final String NOTIFICATIONS = "Notifications";
    /**
     * Push-notification response and user-initiated restart are single literals with no shared
     * prefix.
     */
    public static final String EVENT_PUSH_NOTIFICATION_RESPONSE = "Push Notification Response";
    public static final String EVENT_USER_INITIATED_RESTART = "Restart Initiated";
    public static final String EVENT_INSTALL_WEAROS_APP_ACTION = "Click Wear OS App Install";
    public static final String EVENT_ZELDA_SELECT_CONNECTOR = "Zelda Select Connector View";
    public static final String EVENT_PUBLIC_START_CHARGE = "Public Start Charge";
    /**
     * The literal is only wrapped onto the next line. The field holds one unbroken string, "Remote
     * Start Charge Station Name Prompt".
     */
    public static final String EVENT_REMOTE_START_CHARGE_STATION_NAME_PROMPT =
            "Remote Start Charge Station Name Prompt";
    public static final String EVENT_WAYS_TO_CHARGE = "Ways To Charge View";
    public static final String EVENT_WAYS_TO_CHARGE_VIEW = "Ways To Charge View";
    /**
     * Auto-charge enrollment flow. Here the names and values often differ:
     * EVENT_AUTO_CHARGE_ENTRY_NEXT_BUTTON_TAPPED records "Vin Entry Next Button Tapped". Any
     * search of recorded data must use the value text, not the constant name.
     */
    public static final String EVENT_AUTO_CHARGE_ENTRY_NEXT_BUTTON_TAPPED = "Vin Entry Next Button Tapped";
    public static final String EVENT_AUTO_CHARGE_ENTRY_SELECT_VEHICLE_SCREEN_VIEW = "Select Vehicle Screen View";
    public static final String EVENT_AUTO_CHARGE_SELECT_VEHICLE_NEXT_BUTTON_TAPPED = "Select Vehicle Next Button Tapped";
    public static final String EVENT_AUTO_CHARGE_ADD_NEW_EV_BUTTON_TAPPED = "Select Vehicle AddNew EV Button Tapped";
    public static final String EVENT_AUTO_CHARGE_NICK_NAME_VIEW = "Add Vehicle Nick Name View";
    public static final String EVENT_AUTO_CHARGE_VEHICLE_NICK_NAME_NEXT_BUTTON = "Add Vehicle Nick Name Next Button Tapped";
    /**
     * These three API-call events put "API" at the end of a literal. They do not use the "API - "
     * prefix that other *_API constants in this class build by concatenation.
     */
    public static final String EVENT_AUTO_CHARGE_VIN_SUPPORTED_API = "Vin Supported API";
    public static final String EVENT_AUTO_CHARGE_VIN_LOOKUP_API = "Vin Lookup API";
    public static final String EVENT_AUTO_CHARGE_ADD_EV = "Autocharge Add EV API";

    /**
     * Auto-charge entry points and status. The extra spaces before '=' only align the block and
     * have no effect on the values.
     */
    public static final String EVENT_AUTO_CHARGE_GET_API         = "Autocharge GET API";
    public static final String EVENT_EV_CARD_TAPPED              = "EV Card Tapped";
    public static final String EVENT_AUTOCHARGE_TAPPED           = "Autocharge Tapped";
    public static final String EVENT_AUTO_CHARGE_SETUP_BANNER_TAPPED    = "Autocharge Setup Tapped";
    public static final String EVENT_AUTOCHARGE_BOTTOMSHEET_VIEW        = "Autocharge Bottomsheet View";
    public static final String EVENT_AUTO_CHARGE_ENROLLMENT_STATUS      = "Autocharge Enrollment Status";
    public static final String EVENT_AUTO_CHARGE_BANNER_DISPLAY         = "Autocharge Banner Display";
    
    /**
     * EV detail screen events. For example, EVENT_EV_DETAIL_AUTO_CHARGE_ENABLE_TOGGLE records just
     * "Autocharge Toggle", so the long constant names carry context that the values do not.
     */
    public static final String EVENT_EV_DETAIL_AUTO_CHARGE_ENROLLED_SCREEN_VIEW     = "EV Detail Screen View";
    public static final String EVENT_EV_DETAIL_AUTO_CHARGE_ENABLE_TOGGLE            = "Autocharge Toggle";
    public static final String EVENT_EV_DETAIL_AUTO_CHARGE_NICK_NAME_UPDATED        = "EV NickName Updated";
    public static final String EVENT_EV_DETAIL_AUTO_CHARGE_DELETEED                 = "EV Deleted";
    public static final String EVENT_AUTO_CHARGE_ENTRY_CONFIRM_VEHICLE_SCREEN_VIEW  = "Confirm Vehicle Screen View";
    public static final String EVENT_AUTO_CHARGE_ENTRY_REENTER_BUTTON_TAPPED        = "Re-Enter Vin Button Tapped";
    public static final String EVENT_AUTO_CHARGE_ENTRY_CONFIRM_VEHICLE_BUTTON_TAPPED= "Confirm vehicle Button Tapped";
    public static final String EVENT_EV_INFORMATION = "EV Information";
    public static final String EVENT_LOW_BATTERY_NOTIFICATION_TOGGLE = "Low Battery Notification Toggle";
    public static final String EVENT_BATTERY_ALERT_LEVEL = "Battery Alert Level";
    public static final String EVENT_SEND_US_FEEDBACK = "Send Us Feedback";
    public static final String EVENT_HCE_TUTORIAL = "HCE Tutorial";
    public static final String EVENT_RFID_TAPPED = "RFID Tapped";
    public static final String EVENT_RFID_LEARN_MORE = "RFID Learn More Tapped";
    public static final String EVENT_TAP_TO_CHARGE_TAPPED = "Tap To Charge Tapped";
    public static final String EVENT_STATION_DETAILS = "Station Details";
    public static final String EVENT_STATION_PIN_TAPPED = "Station Pin Tapped";
    public static final String EVENT_GET_DIRECTIONS = "Get Directions";
    /**
     * The failure value keeps "APDU" in its text, which separates it from the plain
     * EVENT_TAP_TO_CHARGE and EVENT_NFC_ERROR names declared further down.
     */
    public static final String EVENT_TAP_TO_CHARGE_FAILED = "Tap To Charge - APDU Failed";
    public static final String EVENT_BLOB_TAPPED = "Blob Tapped";
    public static final String EVENT_REMOTE_NOTIFICATION_BOTTOMSHEET_VIEW = "Remote Notification Bottomsheet View";
    /**
     * The two literals are joined at compile time. The leading space in the second part gives
     * "Remote Notification Bottomsheet Primary Button Tapped"; without it the words "Remote" and
     * "Notification" would run together.
     */
    public static final String EVENT_REMOTE_NOTIFICATION_BOTTOMSHEET_PRIMARY_BUTTON_TAPPED = "Remote" +
            " Notification Bottomsheet Primary Button Tapped";
    /**
     * "Remote Notification " + "BottomSheet Learn More Tapped" yields "Remote Notification
     * BottomSheet Learn More Tapped", with a capital S in BottomSheet. It differs in case from the
     * two bottom-sheet values above, and string comparison treats those as different characters.
     */
    public static final String EVENT_REMOTE_NOTIFICATION_BOTTOMSHEET_LEARN_MORE_TAPPED = "Remote Notification " +
            "BottomSheet Learn More Tapped";

    public static final String EVENT_USER_NOTIFIED_TO_INSTALL_UPDATE = "Update Install Prompt shown";

    /**
     * Phone-code authentication steps: send, resend and validate each get their own literal.
     */
    public static final String EVENT_AUTHENTICATION_SEND_PHONE_VALIDATION_CODE = "Send Phone Validation Code";
    public static final String EVENT_AUTHENTICATION_RESEND_PHONE_VALIDATION_CODE = "Resend Phone Validation Code";
    public static final String EVENT_AUTHENTICATION_VALIDATE_PHONE_VALIDATION_CODE = "Validate Phone Validation Code";
    public static final String EVENT_SKIP_CHARGEPOINT_CARDS = "Skip ChargePoint Cards";
    public static final String EVENT_SKIP_EV = "Skip EV";
    public static final String EVENT_SKIP_NOTIFICATIONS = "Skip Notifications";
    /**
     * App-rating prompt outcomes (showing, add, skip, feedback), followed by in-app review and
     * in-app update events.
     */
    public static final String EVENT_APP_RATING_DIALOG_SHOWING = "Rating Dialog Showing";
    public static final String EVENT_APP_RATING_ADD = "Add Rating";
    public static final String EVENT_APP_RATING_SKIP = "Skip Rating";
    public static final String EVENT_APP_RATING_FEEDBACK = "Rating Feedback";
    public static final String EVENT_IN_APP_REVIEW_DIALOG_SHOWING = "In-App Review Showing";
    public static final String EVENT_IN_APP_UPDATE_SHOWN = "In App Update Shown";
    public static final String EVENT_IN_APP_UPDATE_REJECTED = "In App Update Rejected";
    public static final String EVENT_UPDATE_PRIORITY = "In App Update Priority";
    public static final String EVENT_CHANGE_PAYMENT_TYPE = "Change Payment Type";
    //Disabled Parking
    public static final String EVENT_ACCESSIBLE_PARKING_FILTERS = "Disabled Parking Filter Applied";

    /**
     * Error and diagnostic conditions begin here, mixed with widget, station-list and
     * charge-failure events.
     */
    public static final String EVENT_RECYCLEVIEW_EXCEPTION = "Recycle View Exception";
    public static final String EVENT_BLUETOOTH_DEVICE_OBJECT_NULL = "Bluetooth Device Object Null";
    public static final String EVENT_TODAY_WIDGET_CONFIGURATION = "Today Widget Configuration";
    public static final String EVENT_TODAY_WIDGET_TAPPED = "Today Widget Tapped";
    public static final String EVENT_TODAY_WIDGET_STATE = "Today Widget State";
    public static final String EVENT_STATION_LIST = "Station List";
    public static final String EVENT_STOP_CHARGE_FAILED = "Stop Charge Failed";
    public static final String EVENT_CLOUFLARE_BLOCK = "Cloudflare Block";
    public static final String EVENT_CHARGEPOINT_API_FAILURE_IP_ADDRESS = "ChargePoint API Failure";
    /**
     * Four captcha lifecycle values: presented, dismissed, success and error. The name is used
     * exactly as written in each value, and the last two put the outcome word in capitals.
     */
    public static final String EVENT_IXBENIA_CAPTCHA_DISMISSED = "IxbeNia Captcha Dismissed";
    public static final String EVENT_IXBENIA_CAPTCHA_PRESNETED = "IxbeNia Captcha Presented";
    public static final String EVENT_IXBENIA_CAPTCHA_SUCCESS = "IxbeNia Captcha SUCCESS";
    public static final String EVENT_IXBENIA_CAPTCHA_ERROR = "IxbeNia Captcha ERROR";
    /**
     * Each *_API constant is "API - " joined to its base constant. Here "API - " + "Stop Charge
     * Failed" gives "API - Stop Charge Failed". The base must be declared above, because Java
     * rejects a forward reference to a static field by simple name inside an initializer.
     */
    public static final String EVENT_STOP_CHARGE_FAILED_API = "API - " + EVENT_STOP_CHARGE_FAILED;
    public static final String EVENT_STOP_CHARGE_FAILED_ACK_FAILED = "Stop Charge ACK Failed";
    public static final String EVENT_STOP_CHARGE_FAILED_ACK_FAILED_API = "API - " + EVENT_STOP_CHARGE_FAILED_ACK_FAILED;
    public static final String EVENT_STOP_CHARGE_FAILED_ACK_TIMEOUT = "Stop Charge ACK Timed Out";
    public static final String EVENT_STOP_CHARGE_FAILED_ACK_TIMEOUT_API = "API - " + EVENT_STOP_CHARGE_FAILED_ACK_TIMEOUT;
    public static final String EVENT_STOP_CHARGE_SUCCEEDED = "Stop Charge Succeeded";
    /**
     * Start-charge outcomes: plain, failed, succeeded, ACK failed, ACK timed out and station
     * mismatch. Unlike the stop-charge group above, none of these has an "API - " variant.
     */
    public static final String EVENT_START_CHARGE = "Start Charge";
    public static final String EVENT_START_CHARGE_FAILED = "Start Charge Failed";
    public static final String EVENT_START_CHARGE_SUCCEEDED = "Start Charge Succeeded";
    public static final String EVENT_START_CHARGE_ACK_FAILED = "Start Charge ACK Failed";
    public static final String EVENT_START_CHARGE_ACK_TIMED_OUT = "Start Charge ACK Timed Out";
    public static final String EVENT_START_CHARGE_STATION_MISMATCH = "Start Charge Station Mismatch";
    public static final String EVENT_STOP_CHARGE = "Stop Charge";
    public static final String EVENT_LOGIN = "User Login";
    public static final String EVENT_LOG_OUT = "Log Out";
    public static final String EVENT_BALANCE = "Balance";
    public static final String EVENT_CONNECTIONS = "Connections";
    public static final String EVENT_TRENDS = "Trends";
    public static final String EVENT_MONTHLY_STATEMENTS = "Monthly Statements";
    public static final String EVENT_ACCOUNT = "Account Screen View";
    /**
     * "API - " + EVENT_LOGIN yields "API - User Login". EVENT_LOGGED_IN further down is a separate
     * literal, "Logged In", and is not derived from EVENT_LOGIN.
     */
    public static final String EVENT_LOGIN_API = "API - " + EVENT_LOGIN;
    public static final String EVENT_VIEW_STATION_DETAIL = "View Station Detail";
    public static final String EVENT_STATION_LOCATION = "Station Location";
    public static final String EVENT_STATION_PHOTO_UPLOAD = "Station Photo Upload";
    /************ EVENTS ***************/
    public static final String EVENT_GET_GLOBAL_CONFIG = "Get Global Config";
    public static final String EVENT_FILTERS_GLOBAL_CONFIG = "Filters Global Config";
    public static final String EVENT_EV_IMAGE_DOWNLOAD = "Vehicle Image Download";
    /**
     * Two literals are joined here with no base constant, giving "API - Request" as a generic
     * request event.
     */
    public static final String EVENT_API_REQUEST = "API - " + "Request";
    public static final String EVENT_GET_GLOBAL_CONFIG_API = "API - " + EVENT_GET_GLOBAL_CONFIG;
    public static final String EVENT_GET_STATION_LIST_API = "API - " + EVENT_STATION_LIST;
    /**
     * Wrapped for length only. The value is "API - View Station Detail", built from
     * EVENT_VIEW_STATION_DETAIL declared a few lines earlier.
     */
    public static final String EVENT_VIEW_STATION_DETAIL_API =
            "API - " + EVENT_VIEW_STATION_DETAIL;
    public static final String EVENT_CHECK_CHARGING_STATUS = "Check Charging Status";
    public static final String EVENT_CHECK_CHARGING_STATUS_API =
            "API - " + EVENT_CHECK_CHARGING_STATUS;
    public static final String EVENT_RETRIEVE_MAP_DATA = "Retrieve Map Data";
    public static final String EVENT_RETRIEVE_MAP_DATA_API = "API - " + EVENT_RETRIEVE_MAP_DATA;
    /**
     * The constant name speaks of a session update received, but the recorded value is "Active
     * Charging Session".
     */
    public static final String EVENT_NEW_SESSION_UPDATE_RECEIVED = "Active Charging Session";
    public static final String EVENT_NO_INTERNET = "No Internet";
    /**
     * EVENT_CHARGING_DETAILS is also the base of EVENT_CHARGING_PURPOSE_CHANGED near the end of
     * the class. That field is built as EVENT_CHARGING_DETAILS + " - " + "Change Purpose", which
     * gives "Charging Details - Change Purpose".
     */
    public static final String EVENT_CHARGING_DETAILS = "Charging Details";
    public static final String EVENT_CHARGING_ACTIVITY = "Charging Activity";
    public static final String EVENT_TAP_CHARGING_INFO_TOOLTIP = "Charging Activity Tooltip";
    public static final String EVENT_CHARGING_ACTIVITY_REPORT_BUG = "Charging Activity Report Bug";
    public static final String EVENT_SETUP_CHARGER_LONG_PRESSED = "Setup Charger Long Press";

    /**
     * Driver-tip create, edit, delete and fetch events. Only the fetch has an API form: "API - Get
     * Driver Tips".
     */
    public static final String EVENT_ADDRESS_UPDATE = "Address Update";
    public static final String EVENT_ADD_DRIVER_TIP = "Add Driver Tip";
    public static final String EVENT_EDIT_DRIVER_TIP = "Edit Driver Tip";
    public static final String EVENT_DELETE_DRIVER_TIP = "Delete Driver Tip";
    public static final String EVENT_GET_DRIVER_TIPS = "Get Driver Tips";
    public static final String EVENT_GET_DRIVER_TIPS_API = "API - " + EVENT_GET_DRIVER_TIPS;
    /**
     * The "Notification - " text is written into each literal rather than held in a prefix
     * constant.
     */
    public static final String EVENT_NOTIFICATION_RECEIVED = "Notification - Received";
    public static final String EVENT_NOTIFICATION_USER_BLOCKED = "Notification - User Blocked";
    /**
     * "API - " + "Home Charger Configs" gives "API - Home Charger Configs". The HOME_CHARGER
     * prefix constant declared later is not used for these three.
     */
    public static final String EVENT_GET_HOMECHARGER = "Get HomeCharger";
    public static final String EVENT_HOME_CHARGER_CONFIGS = "Home Charger Configs";
    public static final String EVENT_HOME_CHARGER_CONFIGS_API = "API - " + EVENT_HOME_CHARGER_CONFIGS;
    /**
     * Payment and card-management events: adding payment, fetching cards, managing and activating
     * cards.
     */
    public static final String EVENT_ADD_PAYMENT = "Add Payment";
    public static final String EVENT_GET_CP_CARDS = "Get ChargePoint Cards";
    public static final String EVENT_MANAGE_CARDS = "Manage Cards";
    public static final String EVENT_ACTIVATE_CARD = "Activate Card";
    public static final String EVENT_CARD_ACTIVATED = "Card Activated";
    public static final String EVENT_ACTIVATE_FUEL_CARD = "Activate Fuel Card";
    public static final String EVENT_MONTHLY_STATEMENTS_VIEW = "Monthly Statements View";
    public static final String EVENT_MONTHLY_STATEMENTS_PDF_EXPORT = "PDF Export";
    public static final String EVENT_PAYMENT_TYPE = "Payment Type";
    /**
     * Photo editing and viewing events, ending with adding an EV and a logged-in event.
     */
    public static final String EVENT_EDIT_PHOTO = "Edit Photo";
    public static final String EVENT_TAKE_PHOTO = "Take Photo";
    public static final String EVENT_ADD_PHOTO = "Add Photo";
    public static final String EVENT_FULL_VIEW = "Full Photo Viewer";
    public static final String EVENT_MINI_SWIPE = "Mini Photo Viewer Swipe";
    public static final String EVENT_DELETE_PHOTO = "Delete Photo";
    public static final String EVENT_SAVE_PHOTO = "Save Photo";
    public static final String EVENT_ADD_EV = "Add EV";
    public static final String EVENT_LOGGED_IN = "Logged In";
    /************
     * PTR *
     ************/
    public static final String EVENT_PTR_LEAVE_TIP = "PTR - Leave Tip Click";
    /**
     * Problem-report events write "PTR - " directly into each literal, and the API calls use "PTR
     * API - " instead.
     */
    public static final String EVENT_PTR_DESCRIBE_A_PROBLEM = "PTR - Describe a problem";
    public static final String EVENT_PTR_DISPLAY_OPTIONS = "PTR - Display Options";
    public static final String EVENT_PTR_IMAGE_CAPTURE = "PTR - Image Capture";
    public static final String EVENT_PTR_CAMERA_PERMISSION_DENIED = "PTR - Camera Permission Denied";
    public static final String EVENT_PTR_LOCATION_PERMISSION_DENIED = "PTR - Location Permission Denied";
    public static final String EVENT_PTR_PERMISSION_RATIONALE_DIALOG = "PTR - Permission Rationale Dialog";
    public static final String EVENT_PTR_OPEN_PERMISSION_SETTINGS = "PTR - Open App Settings";
    public static final String EVENT_FETCH_LOCATION_REQUEST = "PTR - Fetch Location Request";
    public static final String EVENT_FETCH_LOCATION_RESPONSE = "PTR - Fetch Location Response";
    /**
     * These two belong to the same flow but carry neither PTR prefix. For example,
     * EVENT_PTR_STATION_IDENTIFICATION records "Next - Station Located".
     */
    public static final String EVENT_PTR_REPORT_A_PROBLEM_FLOW_INITIATED = "Report a Problem Flow Initiated";
    public static final String EVENT_PTR_STATION_IDENTIFICATION = "Next - Station Located";
    public static final String EVENT_PTR_API_STATION_IDENTIFICATION = "PTR API - Station Identification";
    public static final String EVENT_PTR_API_FETCH_DRIVER_ISSUES = "PTR API - Fetch Driver Issues";
    public static final String EVENT_PTR_API_FETCH_DRIVER_ISSUES_DETAIL = "PTR API - Fetch Driver Issue Details";
    public static final String EVENT_PTR_API_UPDATE_DRIVER_ISSUE_DETAIL = "PTR API - Case Feedback";
    public static final String EVENT_PTR_API_UPLOAD_PHOTO_OCR = "PTR API - Upload Photo For Station Identification";
    public static final String EVENT_PTR_API_UPLOAD_ISSUE_PHOTO = "PTR API - Upload Issue Photo";
    public static final String EVENT_PTR_API_SUBMIT_REPORT = "PTR API - Submit Report";
    public static final String EVENT_REPORT_PROBLEM = "Report Problem";
    public static final String EVENT_REPORT_A_PROBLEM_CLICK = "Report a Problem Click";
    public static final String EVENT_REPORT_A_PROBLEM_SUBMIT = "Report a Problem Submit";
    /***********
     * Home Charger Events
     *************/
    public static final String HOME_CHARGER = "HomeCharger - ";
    /**
     * HOME_CHARGER is "HomeCharger - ", with no space inside the word, and it is declared first so
     * the fields below can use it. Here "HomeCharger - " + "Nav Menu Clicked" gives "HomeCharger -
     * Nav Menu Clicked".
     */
    public static final String EVENT_HOME_CHARGER_NAV_MENU_CLICKED = HOME_CHARGER + "Nav Menu Clicked";
    public static final String EVENT_ACCESS_HOME_CHARGER_SCREEN = HOME_CHARGER + "Access Home Charger Screen";
    public static final String EVENT_SETUP_HOME_CHARGER = HOME_CHARGER + "Set Up Home Charger";
    /**
     * The value is "HomeCharger - Panda Status Error". The wrapped line has no effect on it.
     */
    public static final String EVENT_HOME_CHARGER_PANDA_STATUS_ERROR =
            HOME_CHARGER + "Panda Status Error";
    public static final String EVENT_HOME_CHARGER_FAULT = HOME_CHARGER + "Fault";
    public static final String EVENT_ACTIVATE_HOME_CHARGER = HOME_CHARGER + "Activate Home Charger";
    public static final String EVENT_BLUETOOTH_ENABLE_REQUEST =
            HOME_CHARGER + "Bluetooth Enable Request";
    /**
     * Setup choices and selections: the names say "CHOOSE" or "SELECTION", but several values say
     * "Update", for example "HomeCharger - Update LED Brightness".
     */
    public static final String EVENT_POWER_SOURCE_CHOOSE = HOME_CHARGER + "PowerSource Choose";
    public static final String EVENT_HOME_CHARGER_MODEL_TYPE_CHOOSE =
            HOME_CHARGER + "Identify Model";
    public static final String EVENT_CIRCUIT_BREAKER_SELECTION =
            HOME_CHARGER + "Circuit Breaker Selection";
    public static final String EVENT_LED_BRIGHTNESS_SELECTION =
            HOME_CHARGER + "Update LED Brightness";
    public static final String EVENT_CURRENT_LIMIT_SELECTION = HOME_CHARGER + "Update Current Limit";
    /**
     * Device reads and the discovery and connection steps each get the HOME_CHARGER prefix.
     */
    public static final String EVENT_READ_INSTALLER_ID = HOME_CHARGER + "Get Installer ID";
    public static final String EVENT_READ_POWER_SOURCE_AMPERAGE =
            HOME_CHARGER + "Get Power Source and Amperage";
    public static final String EVENT_FIND_DEVICE = HOME_CHARGER + "Look For Home Charger";
    public static final String EVENT_CONNECT = HOME_CHARGER + "Connect To Home Charger";
    public static final String EVENT_SHOW_SETUP_INFO = HOME_CHARGER + "Show Setup Info";
    public static final String EVENT_SHOW_INSTALLER_INFO = HOME_CHARGER + "Show Installer Info";
    public static final String EVENT_CONFIGURE = HOME_CHARGER + "Configure Power Source";
    /**
     * Network join, user and location assignment steps. EVENT_SET_PANDA_LOCATION records
     * "HomeCharger - Set Location".
     */
    public static final String EVENT_FIND_NETWORKS = HOME_CHARGER + "Find Wi-Fi Network";
    public static final String EVENT_JOIN_NETWORK = HOME_CHARGER + "Join Wi-Fi Network";
    public static final String EVENT_SET_USERID = HOME_CHARGER + "Set UserId";
    public static final String EVENT_SET_PANDA_LOCATION = HOME_CHARGER + "Set Location";
    /**
     * The constant name and its value use different wording. The recorded string is the
     * HOME_CHARGER prefix followed by the account-registration text.
     */
    public static final String EVENT_REGISTER_WITH_NOS =
            HOME_CHARGER + "Add Home Charger To ChargePoint Account";
    public static final String EVENT_HOME_CHARGER_INSTALLATION_COMPLETED =
            HOME_CHARGER + "Installation Completed";
    public static final String EVENT_HOME_CHARGER_QUIT = HOME_CHARGER + "Installation Quit";
    public static final String EVENT_TROUBLESHOOT = HOME_CHARGER + "Troubleshoot";
    public static final String EVENT_UTILITY_UPDATED = HOME_CHARGER + "Utility Updated";
    public static final String EVENT_RESET_TO_FACTORY_DEFAULTS =
            HOME_CHARGER + "Reset To Factory Defaults";
    public static final String EVENT_READ_ELECTRICAL_CONFIGURATION =
            HOME_CHARGER + "Read Electrical Configuration";
    public static final String EVENT_READ_NETWORK_CONFIGURATION =
            HOME_CHARGER + "Read Network Configuration";
    public static final String EVENT_READ_CLOUD_CONFIGURATION =
            HOME_CHARGER + "Read Cloud Configuration";
    /**
     * Encryption, address and organization steps, followed by the activation check. All are
     * prefixed with "HomeCharger - ".
     */
    public static final String EVENT_GET_ENCRYPTION_NONCE = HOME_CHARGER + "Get Encryption Nonce";
    public static final String EVENT_GET_HOME_CHARGER_ADDRESS =
            HOME_CHARGER + "Get Home Charger Address";
    public static final String EVENT_GET_ENCRYPTED_MAC_ADDRESS_FROM_STATION =
            HOME_CHARGER + "Get Encrypted Mac Address From Station";
    public static final String EVENT_CREATE_CPO_ORG = HOME_CHARGER + "Create CPO Org";
    public static final String EVENT_CHECK_ACTIVATION_WITH_HOME_CHARGER =
            HOME_CHARGER + "Check Activation With Home Charger";
    /**
     * Settings and button taps. EVENT_PRIMARY_BUTTON_CLICKED and EVENT_SECONDARY_BUTTON_CLICKED
     * carry the HOME_CHARGER prefix even though their names do not mention it.
     */
    public static final String EVENT_HOME_CHARGER_SETTINGS = HOME_CHARGER + "Settings";
    public static final String EVENT_HOME_CHARGER_REIMBURSEMENT = HOME_CHARGER + "Reimbursement";
    public static final String EVENT_PRIMARY_BUTTON_CLICKED = HOME_CHARGER + "Primary Button";
    public static final String EVENT_SECONDARY_BUTTON_CLICKED = HOME_CHARGER + "Secondary Button";
    public static final String EVENT_HOME_CHARGER_SKIP_SETUP_TAPPED = HOME_CHARGER + "Skip Setup";
    public static final String EVENT_GET_HOME_CHARGER_LINK_CLICKED = HOME_CHARGER + "Get Charger";
    /***********
     * MyWaitlistEvents
     *************/
    public static final String MY_WAITLIST = "My Waitlist - ";
    /**
     * Only EVENT_LEARN_ABOUT_WAITLIST uses MY_WAITLIST, giving "My Waitlist - Learn About
     * Waitlist". The others are plain literals, so EVENT_GET_SAVED_WAITLIST is just "Get Saved
     * Waitlist".
     */
    public static final String EVENT_GET_SAVED_WAITLIST = "Get Saved Waitlist";
    public static final String EVENT_JOIN_SAVED_WAITLIST = "Join Saved Waitlist";
    public static final String EVENT_DELETE_WAITLIST = "Waitlist Delete";
    public static final String EVENT_LEARN_ABOUT_WAITLIST = MY_WAITLIST + "Learn About Waitlist";
    /**
     * The constant name says duration, but the recorded value is "Waitlist Dwell Time".
     */
    public static final String EVENT_PLACE_IN_LINE_DWELL_DURATION = "Waitlist Dwell Time";
    public static final String EVENT_WAITLIST_PLACE_IN_LINE = "Waitlist Place In Line";
    public static final String EVENT_WAITLIST_PLACE_IN_LINE_API = "API - " + EVENT_WAITLIST_PLACE_IN_LINE;
    public static final String EVENT_WAITLIST_PUSH = "Waitlist Push Received";
    public static final String EVENT_WAITLIST_LEAVE = "Waitlist Leave";
    public static final String EVENT_WAITLIST_ACCEPT = "Waitlist Accept";
    public static final String EVENT_WAITLIST_JOIN = "Waitlist Join";
    public static final String EVENT_WAITLIST_BLOCK = "Waitlist Block";
    public static final String EVENT_WAITLIST_SNOOZE = "Waitlist Snooze";
    /**
     * "API - " + EVENT_GET_SAVED_WAITLIST gives "API - Get Saved Waitlist". Its two neighbours
     * follow the same pattern for join and delete.
     */
    public static final String EVENT_GET_SAVED_WAITLIST_API =
            "API - " + EVENT_GET_SAVED_WAITLIST;
    public static final String EVENT_JOIN_SAVED_WAITLIST_API =
            "API - " + EVENT_JOIN_SAVED_WAITLIST;
    public static final String EVENT_DELETE_WAITLIST_API = "API - " + EVENT_DELETE_WAITLIST;
    /**
     * Miscellaneous charging and account-creation events, each a single literal.
     */
    public static final String EVENT_PROMO_CODE = "Promo Code";
    public static final String EVENT_CHARGING_STATUS = "Charging Status";
    public static final String EVENT_UTILITY_RATE = "Utility Rate";
    public static final String EVENT_HOME_CHARGER_PROMPT = "Home Charger Prompt";
    public static final String EVENT_HOME_START_CHARGE = "Home Start Charge";
    public static final String EVENT_RFID_START_CHARGE = "RFID Station Start Charge";
    public static final String EVENT_HARDWARE_BACK_BUTTON_PRESSED = "Hardware Back Button Pressed";
    public static final String EVENT_ACCOUNT_CREATION = "Account Creation";
    public static final String EVENT_ACCOUNT_CREATION_EXIT = "Account Creation Exit";
    public static final String EVENT_ACCOUNT_FORK = "Account Fork";
    public static final String EVENT_HOME_CHARGER_MAC_ADDRESS_FILTER = "Home Charger MacAddress Filter";
    public static final String EVENT_DC_FAST_TOGGLED = "DC Fast Toggled";
    public static final String EVENT_OMNI_PORT_VIEW = "Omni Port View";
    public static final String EVENT_NFC_ERROR = "Tap To Charge NFC Error";
    public static final String EVENT_TAP_TO_CHARGE = "Tap To Charge";
    /**
     * 3-D Secure steps share the literal text "3DS - ", for example "3DS - Challenge".
     */
    public static final String EVENT_THREE_D_SECURE_CHECK_VERSION = "3DS - Check Version";
    public static final String EVENT_THREE_D_SECURE_AUTHENTICATE = "3DS - Authenticate";
    public static final String EVENT_THREE_D_SECURE_INITIALIZATION = "3DS - Initialization";
    public static final String EVENT_THREE_D_SECURE_INVALID_DSID = "3DS - Invalid DSID";
    public static final String EVENT_THREE_D_SECURE_CHALLENGE = "3DS - Challenge";
    /**
     * Notify-when-available events: start, stop, push received and show.
     */
    public static final String EVENT_STOP_NOTIFY_WHEN_AVAILABLE = "Stop Notify When Available";
    public static final String EVENT_NOTIFY_WHEN_AVAILABLE = "Notify When Available";
    public static final String EVENT_NOTIFY_PUSH_RECEIVED = "Notify Push Received";
    public static final String EVENT_NOTIFY_SHOW_EVENT = "Notify Show Event";
    public static final String EVENT_PAIR_WITH_PIN_CLICK = "Pair with pin click";
    public static final String EVENT_PAIR_WITH_QR_CLICK = "Pair with qr click";
    public static final String EVENT_NACS_COMPATIBILITY_LEARN_MORE_TAPPED = "NACS Compatibility Learn More Tapped ";
    public static final String EVENT_NACS_COMPATIBILITY_VIEW = "NACS Compatibility View";

    /**
     * Filter events. The four specific filter values end in "Filter Applied", like
     * EVENT_ACCESSIBLE_PARKING_FILTERS higher up.
     */
    public static final String EVENT_FILTERS = "Filters";
    public static final String EVENT_FILTERS_SAVED = "Filters Saved";
    public static final String EVENT_QUICK_FILTERS = "Quick Filters";
    public static final String EVENT_DC_FAST_FILTERS = "DC Fast Filter Applied";
    public static final String EVENT_AVAILABLE_FILTERS = "Available Filter Applied";
    public static final String EVENT_FREE_FILTERS = "Free Filter Applied";
    public static final String EVENT_MY_EV_FILTERS = "My EV Filter Applied";

    public static final String EVENT_ACTIVITY_NOT_FOUND = "Activity Not Found";

    /**
     * This field is built from EVENT_HOME_CHARGER ("Home Charger"), not HOME_CHARGER. "Home
     * Charger" + " - Koala UK Regulation" gives "Home Charger - Koala UK Regulation", which does
     * not start with "HomeCharger - ".
     */
    public static final String EVENT_HOME_CHARGER_KOALA_UK_REGULATION =
            EVENT_HOME_CHARGER + " - Koala UK Regulation";
    public static final String EVENT_USER_AGREEMENT_VIEW = "User Agreement";
    public static final String EVENT_USER_AGREEMENT_DECISION = "User Agreement Decision";

    public static final String EVENT_START_CHARGE_STATION_INVALID = "Start Charge Station Invalid";
    // Google Pay
    public static final String EVENT_GOOGLE_PAY_ERROR = "Google Pay Error";
    /**
     * Payment-wallet events: view shown, available, authorized and two distinct failure values.
     */
    public static final String EVENT_GOOGLE_PAY_VIEW_SHOWN = "Use Google Pay View Shown";
    public static final String EVENT_GOOGLE_PAY_AVAILABLE = "Google Pay Available";
    public static final String EVENT_GOOGLE_PAY_AUTHORIZED = "Google Pay Authorized";
    public static final String EVENT_GOOGLE_PAY_FAILED = "Google Pay Failed";
    public static final String EVENT_GOOGLE_PAY_AUTHORIZE_FAILED = "Google Pay Authorize Failed";
    //Home Charger Payments
    public static final String EVENT_FETCH_BANK_CONFIGURATION =
            HOME_CHARGER + "Fetch Bank Configuration";
    /**
     * Payment settings continue the HOME_CHARGER prefix, for example "HomeCharger - Update Manual
     * Price".
     */
    public static final String EVENT_UPDATE_MANUAL_PRICE = HOME_CHARGER + "Update Manual Price";
    public static final String EVENT_UPDATE_BANK_DETAILS = HOME_CHARGER + "Update Bank Details";
    public static final String EVENT_CHANGE_BANK_DETAILS = HOME_CHARGER + "Change Bank Details";
    public static final String EVENT_REIMBURSEMENT_POPUP_TAPPED = HOME_CHARGER + "Reimbursement Popup Tapped";

    /**
     * The name mentions the faceplate, but the recorded value is "HomeCharger - Scan Prompt".
     */
    public static final String EVENT_HOME_CHARGER_REMOVE_FACEPLATE = HOME_CHARGER + "Scan Prompt";
    public static final String EVENT_HOME_CHARGER_QRCODE_SCANNED = HOME_CHARGER + "QR Code Scanned";

    /**
     * The confirmation tap and the request are separate literals, so the two steps of account
     * deletion are recorded apart.
     */
    public static final String EVENT_TAPPED_DELETE_ACCOUNT_CONFIRMATION = "Tapped Delete Account Confirmation";
    public static final String EVENT_TAPPED_DELETE_ACCOUNT_REQUESTED = "Account Deletion Requested";
    //Reimbursement Alert Action Events
    public static final String EVENT_REIMBURSEMENT_SAVED = "Save Reimbursement";
    public static final String EVENT_LOCAL_REIMBURSEMENT_ALERT = "Local Reimbursement Alert Shown";
    //Session Fee Alert Action Events
    public static final String EVENT_SESSION_FEE_SIGN_UP = "Session Fee SignUp Tapped";
    public static final String EVENT_SESSION_FEE_LEARN_MORE = "Session Fee Learn More Tapped";
    public static final String EVENT_SESSION_FEE_NEED_HELP = "Session Fee Need Help Tapped";
    // Charging Activity Events
    public static final String EVENT_CHARGING_PURPOSE_CHANGED = EVENT_CHARGING_DETAILS + " - " + "Change Purpose";
    /**
     * A standalone literal for app staleness measured in days. It is not tied to any prefix.
     */
    public static final String EVENT_CLIENT_APP_STALENESS_DAYS = "Client App Staleness Days";

    // My EV Compatibility View
    public static final String EVENT_MY_EV_COMPATIBILITY_VIEW = "My EV Compatibility View";
    public static final String EVENT_MY_EV_COMPATIBILITY_CHANGE_SELECTED_EV = "My EV Compatibility View - Change Selected EV";

    /**
     * Tab-exit events. The search tab records "Map Tab Exit", and its entry event below records
     * "Map Tab".
     */
    public static final String EVENT_ACCOUNT_TAB_EXIT = "Account Tab Exit";
    public static final String EVENT_HOME_CHARGER_TAB_EXIT = "Home Charger Tab Exit";
    public static final String EVENT_MY_SPOTS_TAB_EXIT = "My Spots Tab Exit";
    public static final String EVENT_SEARCH_TAB_EXIT = "Map Tab Exit";
    public static final String EVENT_CHARGING_TAB_EXIT = "Charging Tab Exit";

    public static final String EVENT_SEARCH_TAB_CLICK = "Map Tab";
    public static final String EVENT_SERIAL_NUMBER_VIEW = "Serial Number View";

    public static String GOOGLE_PAY_ERROR_PREFIX = "CPTPayment.googlepay:";

    /**
     * "API - " + "Authorize CreditCard" gives "API - Authorize CreditCard". The PayPal pair
     * follows the same pattern.
     */
    public static final String EVENT_PAYMENT_AUTHORIZED_CREDIT_CARD = "Authorize CreditCard";
    public static final String EVENT_PAYMENT_AUTHORIZED_CREDIT_CARD_API =
            "API - " + EVENT_PAYMENT_AUTHORIZED_CREDIT_CARD;
    public static final String EVENT_PAYMENT_AUTHORIZED_PAYPAL = "Authorize PayPal";
    public static final String EVENT_PAYMENT_AUTHORIZED_PAYPAL_API =
            "API - " + EVENT_PAYMENT_AUTHORIZED_PAYPAL;
    public static final String EVENT_PAYMENT_SKIP = "Skip Payment";

    public static final String EVENT_PAYMENT_TYPE_VIEW_INFO_POPUP = "View Payment Type Info Popup";

    // Tax Info
    public static final String EVENT_TAX_INFO = "Tax Info";
    /**
     * Tax info lifecycle plus two API names. Those put "API" at the end rather than using the "API
     * - " prefix.
     */
    public static final String EVENT_TAX_INFO_SAVED = "Tax Info Saved";
    public static final String EVENT_TAX_INFO_DELETED = "Tax Info Deleted";
    public static final String EVENT_TAX_CFDI_API = "CFDI API";
    public static final String EVENT_TAX_REGIME_API = "Tax Regime API";

    public static final String EVENT_TAPPED_TAX_INFO = "Tapped Tax Info";
    public static final String EVENT_TAPPED_DELETE_ACCOUNT = "Tapped Delete Account";

    /**
     * The last two literals are the list view and the payment-option API call, and neither takes a
     * prefix.
     */
    public static final String EVENT_LIST_VIEW = "List View";
    public static final String EVENT_PAYMENT_OPTION_API = "Payment Option API";
}
