/*
 * Wraps Android SharedPreferences in static getters and setters. Each one maps a fixed key to a
 * typed value and returns a default when nothing is stored. Most entries live in the default
 * preferences file, reached through the context held by CPCore. The region is read from a separate
 * "global_config" file instead. Each call looks the preferences up again, and each write opens its
 * own editor, so only values chained on one editor land in one batch. Doubles such as coordinates
 * are stored as raw long bits, and a few setters also reset a companion key.
 */
package com.dradaza.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.DistanceUnitType;
import com.dradaza.core.data.map.StationState;
import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.core.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefs
{
    /**
     * Returned by getBatteryAlertLevel when no level has been saved; putBatteryAlertLevel stores
     * any int without a range check.
     */
    public static final int DEFAULT_BATTERY_ALERT_LEVEL = 30;

    /**
     * Generic boolean read that yields false both for a missing key and for a stored false, so
     * callers cannot tell the two apart.
     */
    public static boolean getBooleanPref(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Returns a fresh editor on every call, so writes become one batch only when they are chained
     * on a single returned editor before apply or commit.
     */
    public static SharedPreferences.Editor getEditor() {
        return PreferenceManager.getDefaultSharedPreferences(CPCore.getInstance().getCONTEXT()).edit();
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(CPCore.getInstance().getCONTEXT());
    }

    /**
     * Generic string read that yields null when the key is absent; getConfigString and
     * getSavedInAppAlertConfigString build on it.
     */
    public static String getStringPref(String key) {
        return getPreferences().getString(key, null);
    }

    public static boolean didAlreadyShowAaosSignIn() {
        return getPreferences().getBoolean("KEY_AAOS_SIGNIN_SHOWN", false);
    }

    public static boolean didAlreadyShowConfirmPrimaryEVMessage() {
        return getPreferences().getBoolean("KEY_PRIMARY_EV_NOTIF_SHOWN", false);
    }

    public static String getAndroidId() {
        return getPreferences().getString("KEY_ANDROID_ID_CORE", "");
    }

    public static int getBatteryAlertLevel() {
        return getPreferences().getInt("KEY_BATTERY_ALERT_LEVEL", DEFAULT_BATTERY_ALERT_LEVEL);
    }

    public static boolean getChargingStationTypeFlag() {
        return getPreferences().getBoolean("PREF_KEY_CHARGING_STATION_TYPE_CALLED", false);
    }

    public static int getChargingViewRefreshCounter() {
        return getPreferences().getInt("PREF_KEY_CHARGING_REFRESH_COUNTER", 0);
    }

    /**
     * Config flags share the "config_" prefix, so a key of "use_mock" reads the stored entry
     * "config_use_mock".
     */
    public static boolean getConfigBoolean(String key) {
        return getBooleanPref("config_" + key);
    }

    public static String getConfigString(String key) {
        return getStringPref("config_" + key);
    }

    public static boolean getIxbeNiaUserAgentType() {
        return getPreferences().getBoolean("KEY_IXBENIA_TYPE", false);
    }

    public static String getDebugHomeChargerMacAddress() {
        return getPreferences().getString("KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS", null);
    }

    public static DistanceUnitType getDistanceUnitType() {
        // The unit is stored as the enum's toString text, and AUTOMATIC's text is the default
        // passed through DistanceUnitType.toDistanceUnitType.
        return DistanceUnitType.toDistanceUnitType(getPreferences().getString("KEY_DISTANCE_UNIT_TYPE", DistanceUnitType.AUTOMATIC.toString()));
    }

    public static String getHomeChargerDeviceId() {
        // The id may have been stored as a long rather than a string, and getString then throws
        // ClassCastException.
        try {
            return getPreferences().getString("KEY_HOME_CHARGER_DEVICEID", "-1");
        } catch (ClassCastException e) {
            // Falls back to the long form and renders it as text, so a stored 42L comes back as
            // "42" and a missing value as "-1" on either path.
            return Long.toString(getPreferences().getLong("KEY_HOME_CHARGER_DEVICEID", -1));
        }
    }

    public static String getInformationWidgetPreviousState() {
        return getPreferences().getString("PREF_KEY_INFORMATIONAL_WIDGET_PREVIOUS_STATE", "");
    }

    @Nullable
    public static Location getLastKnownLocation() {
        SharedPreferences prefs = getPreferences();
        // Only the latitude key is checked; the other two are always written together with it by
        // putLastKnownLocation and putSettingData.
        if (!prefs.contains("KEY_LAT")) {
            return null;
        }
        // Coordinates are kept as Double.doubleToLongBits values because SharedPreferences has no
        // double type, and this decoding restores the exact doubles.
        double lat = Double.longBitsToDouble(prefs.getLong("KEY_LAT", 0L));
        double lon = Double.longBitsToDouble(prefs.getLong("KEY_LON", 0L));
        double accuracy = Double.longBitsToDouble(prefs.getLong("KEY_ACCURACY", 0L));
        Location location = new Location("LAST_KNOWN_LOCATION");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Accuracy was widened from float to double when saved, so narrowing it back here loses
        // nothing.
        location.setAccuracy((float) accuracy);
        return location;
    }

    public static long getLastLowBatteryNotifTimestamp() {
        return getPreferences().getLong("KEY_LOW_BATTERY_ALERT_TS", 0L);
    }

    /**
     * Returns null until a search location has been saved, and the rebuilt Location carries
     * latitude and longitude but no accuracy.
     */
    public static Location getLastPlaceSearchLocation() {
        SharedPreferences prefs = getPreferences();
        if (!prefs.contains("KEY_RECENT_SEARCH_LAT")) {
            return null;
        }
        double lat = Double.longBitsToDouble(prefs.getLong("KEY_RECENT_SEARCH_LAT", 0L));
        double lon = Double.longBitsToDouble(prefs.getLong("KEY_RECENT_SEARCH_LON", 0L));
        Location location = new Location("searchLocation");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    public static String getLocationPermission() {
        return getPreferences().getString("KEY_LOCATION_PERMISSION", null);
    }

    public static boolean getLocationPermissionDeniedFlag() {
        return getPreferences().getBoolean("KEY_LOCATION_PERMISSION_DENIED_AAOS", false);
    }

    public static boolean getLogsUploadConfig() {
        return getPreferences().getBoolean("KEY_LOGS_UPLOAD_CONFIG", false);
    }

    public static int getMapType() {
        return getPreferences().getInt("KEY_MAP_TYPE", 1);
    }


    public static boolean getParkAndChargeNotificationsEnabled() {
        return getPreferences().getBoolean("KEY_PARK_CHARGE_ON", true);
    }

    public static boolean getProminentLocationDialogShown() {
        return getPreferences().getBoolean("PREF_KEY_INFORMATIONAL_WIDGET_PROMINENT_DIALOG", false);
    }

    public static String getRegion() {
        // Read from the "global_config" file rather than the default preferences, with "NA-US"
        // when no region is stored there.
        return getUniNosSharedPreferences().getString("key_region", "NA-US");
    }

    public static boolean getReportAProblemIntroDialogVisibility() {
        return getPreferences().getBoolean("KEY_REPORT_A_PROBLEM_INTRO_DIALOG_SHOWN", false);
    }

    /**
     * Turns a missing entry into an empty string so callers never receive null.
     */
    public static String getSavedInAppAlertConfigString() {
        String configString = getStringPref("KEY_CURRENT_IN_APP_CONFIG");
        if (configString != null) {
            return configString;
        }
        return "";
    }

    public static String getSearchedLocation() {
        return getPreferences().getString("PREF_KEY_SEARCHED_LOCATION", "");
    }

    public static Map<String, StationState> getStationStates() {

        // A null here means station states were never saved through putStationStates.
        String stationStates = getPreferences().getString("KEY_STATION_STATES", null);

        if (stationStates == null) {
            // Falls back to the bundled "station_states.json" asset. The asset is parsed into
            // StationStatesInfoResponse, and its states field is serialized back to JSON so both
            // paths feed the same parse below. The fallback is not written to preferences, so the
            // asset is read again on each call until states are saved.
            stationStates = JsonUtil.toJson(JsonUtil.fromJsonAssets(JsonUtil.GSON, CPCore.getInstance().getCONTEXT(), "station_states.json", StationStatesInfoResponse.class).states);
        }

        // Parses into a HashMap through a Gson TypeToken; the cast is unchecked because the
        // generic type is known only at runtime.
        return (Map<String, StationState>) JsonUtil.fromJson(stationStates, new TypeToken<HashMap<String, StationState>>(){}.getType());
    }

    public static String getStationStatesIconsBaseUrl() {
        return getPreferences().getString("KEY_STATION_STATES_ICONS_URL", "https://icons.example/UI/images/pills/icons");
    }

    public static int getTapToChargeViewRefreshCounter() {
        return getPreferences().getInt("PREF_KEY_TAP_TO_CHARGE_REFRESH_COUNTER", 0);
    }

    public static boolean getTurnOnNetworkLogger() {
        return getPreferences().getBoolean("KEY_ENABLE_NETWORK_LOGGER", true);
    }

    @NonNull
    public static SharedPreferences getUniNosSharedPreferences() {
        return CPCore.getInstance().getCONTEXT().getSharedPreferences("global_config", Context.MODE_PRIVATE);
    }

    public static boolean getVehicleAccessPermissionDeniedFlag() {
        return getPreferences().getBoolean("KEY_VEHICLE_ACCESS_PERMISSION_DENIED_AAOS", false);
    }

    public static String getVehicleMacForAutoCharge() {
        return getPreferences().getString("KEY_AUTO_CHARGE_VEHICLE_MAC", null);
    }

    public static boolean getVehiclePermissionAsked() {
        return getPreferences().getBoolean("KEY_VEHICLE_PERMISSION_ASKED_AAOS", false);
    }

    public static String getWidgetMySpotsLocation() {
        return getPreferences().getString("PREF_KEY_MYSPOTS_NEARBY_LOCATION", "");
    }

    public static String getWidgetPreviousState() {
        return getPreferences().getString("PREF_KEY_WIDGET_PREVIOUS_STATE", "");
    }

    public static boolean getWidgetRefreshIconState() {
        return getPreferences().getBoolean("PREF_KEY_WIDGET_REFRESH_ICON_CLICK_STATE", false);
    }

    @Nullable
    public static Location getWidgetStationLocation() {

        SharedPreferences prefs = getPreferences();

        // After putWidgetStationOption is called with a null location, this key still exists with
        // value 0. The method then returns a Location at 0.0, 0.0 rather than null, because
        // longBitsToDouble(0) is 0.0.
        if (!prefs.contains("KEY_LATTITUDE")) {
            return null;
        }

        double currentLattitude = Double.longBitsToDouble(prefs.getLong("KEY_LATTITUDE", 0));
        double currentLongitude = Double.longBitsToDouble(prefs.getLong("KEY_LONGITUDE", 0));

        Location currentLocation = new Location("LAST_KNOWN_LOCATION");
        currentLocation.setLatitude(currentLattitude);
        currentLocation.setLongitude(currentLongitude);

        return currentLocation;
    }

    @Nullable
    public static int getWidgetStationOption() {
        // Returns 0 when no option has been saved.
        return getPreferences().getInt("KEY_WIDGET_CONFIGURATION_OPTION", 0);
    }

    public static boolean getZeldaOmniPortBottomSheetVisiblity() {
        return getPreferences().getBoolean("KEY_ZELDA_OMNI_PORT_BOTTOMSHEET", false);
    }

    public static boolean isAndroidAutoApp() {
        return getPreferences().getBoolean("KEY_ANDROID_AUTO_APP", false);
    }

    public static boolean isAutoChargeEnrolled() {
        return getPreferences().getBoolean("KEY_AUTO_CHARGE_ENROLLED", false);
    }

    /**
     * Reads the "config_mock_cp4113" flag through the shared config prefix.
     */
    public static boolean isCP4113Mock() {
        return getConfigBoolean("mock_cp4113");
    }

    /**
     * Shares the "config_use_mock" entry with setRecordModeDiffTesting.
     */
    public static boolean isRecordModeDiffTesting() {
        return getConfigBoolean("use_mock");
    }

    public static void putAaosSignInShown() {
        getEditor().putBoolean("KEY_AAOS_SIGNIN_SHOWN", true).apply();
    }

    public static void putAndroidAutoApp(boolean androidAutoApp) {
        getEditor().putBoolean("KEY_ANDROID_AUTO_APP", androidAutoApp).apply();
    }

    public static void putAndroidId(String id) {
        getEditor().putString("KEY_ANDROID_ID_CORE", id).apply();
    }

    public static void putAutoChargeEnrolled(boolean enrolled) {
        getEditor().putBoolean("KEY_AUTO_CHARGE_ENROLLED", enrolled).apply();
    }

    public static void putBatteryAlertLevel(int percentage) {
        getEditor().putInt("KEY_BATTERY_ALERT_LEVEL", percentage).apply();
    }

    public static void putChargingStationTypeFlag(boolean flag) {
        getEditor().putBoolean("PREF_KEY_CHARGING_STATION_TYPE_CALLED", flag).apply();
    }

    /**
     * A counter value of 0 also resets the charging station type flag to false. That reset is
     * applied through a separate editor before the counter write.
     */
    public static void putChargingViewRefreshCounter(int val) {
        if (val == 0) {
            putChargingStationTypeFlag(false);
        }
        getEditor().putInt("PREF_KEY_CHARGING_REFRESH_COUNTER", val).apply();
    }

    public static void putConfigBoolean(String key, boolean value) {
        // Config writes use commit, which writes synchronously, unlike the asynchronous apply used
        // elsewhere; the boolean result of commit is ignored.
        getEditor().putBoolean("config_" + key, value).commit();
    }

    public static void putConfigString(String key, String value) {
        getEditor().putString("config_" + key, value).commit();
    }

    public static void putConfirmPrimaryEVMessageShown() {
        getEditor().putBoolean("KEY_PRIMARY_EV_NOTIF_SHOWN", true).apply();
    }

    public static void putIxbeNiaUserAgentType(boolean value) {
        getEditor().putBoolean("KEY_IXBENIA_TYPE", value).apply();
    }

    public static void putDebugHomeChargerMacAddress(String address) {
        getEditor().putString("KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS", address).apply();
    }

    public static void putDistanceUnitType(DistanceUnitType distanceUnitType) {
        getEditor().putString("KEY_DISTANCE_UNIT_TYPE", distanceUnitType.toString()).apply();
    }

    public static void putHomeChargerDeviceId(String homeChargerDeviceId) {
        getEditor().putString("KEY_HOME_CHARGER_DEVICEID", homeChargerDeviceId).apply();
    }

    public static void putInformationWidgetPreviousState(String previousState) {
        getEditor().putString("PREF_KEY_INFORMATIONAL_WIDGET_PREVIOUS_STATE", previousState).apply();
    }

    public static void putLastKnownLocation(@Nullable Location loc) {
        // A null location leaves the stored coordinates untouched instead of clearing them.
        if (loc != null) {
            long lat = Double.doubleToLongBits(loc.getLatitude());
            long lon = Double.doubleToLongBits(loc.getLongitude());
            long acc = Double.doubleToLongBits((double) loc.getAccuracy());
            // The three values go through one editor and one apply, so they are stored together
            // and getLastKnownLocation can rely on the latitude key alone.
            getEditor().putLong("KEY_LAT", lat)
                    .putLong("KEY_LON", lon)
                    .putLong("KEY_ACCURACY", acc)
                    .apply();
        }
    }

    public static void putLastLowBatteryNotifTimestamp(long timestamp) {
        getEditor().putLong("KEY_LOW_BATTERY_ALERT_TS", timestamp).apply();
    }

    public static void putLastPlaceSearchLocation(Location location) {
        // Accuracy is not stored here, which is why getLastPlaceSearchLocation sets none.
        if (location != null) {
            long latitude = Double.doubleToLongBits(location.getLatitude());
            long longitude = Double.doubleToLongBits(location.getLongitude());
            getEditor().putLong("KEY_RECENT_SEARCH_LAT", latitude)
                    .putLong("KEY_RECENT_SEARCH_LON", longitude)
                    .apply();
        } else {
            // A null location clears the searched-location text. The stored search coordinates
            // remain, so getLastPlaceSearchLocation still returns them.
            putSearchedLocation(null);
        }
    }

    public static void putLocationPermission(String text) {
        getEditor().putString("KEY_LOCATION_PERMISSION", text).apply();
    }

    public static void putLocationPermissionDeniedFlag(boolean b) {
        getEditor().putBoolean("KEY_LOCATION_PERMISSION_DENIED_AAOS", b).apply();
    }

    public static void putLogsUploadConfig(boolean b) {
        getEditor().putBoolean("KEY_LOGS_UPLOAD_CONFIG", b).apply();
    }

    public static void putMapType(int type) {
        getEditor().putInt("KEY_MAP_TYPE", type).apply();
    }

    public static void putParkAndChargeNotificationsEnabled(boolean isEnabled) {
        getEditor().putBoolean("KEY_PARK_CHARGE_ON", isEnabled).apply();
    }

    public static void putProminentLocationDialogShown(boolean value) {
        getEditor().putBoolean("PREF_KEY_INFORMATIONAL_WIDGET_PROMINENT_DIALOG", value).apply();
    }

    public static void putReportAProblemIntroDialogVisibility(boolean visible) {
        getEditor().putBoolean("KEY_REPORT_A_PROBLEM_INTRO_DIALOG_SHOWN", visible).apply();
    }

    public static void putSearchedLocation(String searchedLocation) {
        getEditor().putString("PREF_KEY_SEARCHED_LOCATION", searchedLocation).apply();
    }

    /**
     * Writes the same three keys in the same encoding as putLastKnownLocation, so either setter
     * changes what getLastKnownLocation returns.
     */
    public static void putSettingData(@Nullable Location loc) {
        if (loc != null) {
            long lat = Double.doubleToLongBits(loc.getLatitude());
            long lon = Double.doubleToLongBits(loc.getLongitude());
            long acc = Double.doubleToLongBits((double) loc.getAccuracy());
            getEditor().putLong("KEY_LAT", lat)
                    .putLong("KEY_LON", lon)
                    .putLong("KEY_ACCURACY", acc)
                    .apply();
        }
    }

    public static void putStationStates(Map<String, StationState> stationStates) {
        // A null map is ignored and the previously saved states are kept.
        if (stationStates != null) {
            getEditor().putString("KEY_STATION_STATES", JsonUtil.toJson(stationStates)).apply();
        }
    }

    public static void putStationStatesIconsBaseUrl(String baseUrl) {
        getEditor().putString("KEY_STATION_STATES_ICONS_URL", baseUrl).apply();
    }

    public static void putTapToChargeViewRefreshCounter(int val) {
        getEditor().putInt("PREF_KEY_TAP_TO_CHARGE_REFRESH_COUNTER", val).apply();
    }

    public static void putTurnOnNetworkLogger(boolean b) {
        getEditor().putBoolean("KEY_ENABLE_NETWORK_LOGGER", b).apply();
    }

    public static void putVehicleAccessPermissionDeniedFlag(boolean b) {
        getEditor().putBoolean("KEY_VEHICLE_ACCESS_PERMISSION_DENIED_AAOS", b).apply();
    }

    public static void putVehicleMacForAutoCharge(String mac) {
        getEditor().putString("KEY_AUTO_CHARGE_VEHICLE_MAC", mac).apply();
    }

    public static void putVehiclePermissionAsked(boolean asked) {
        getEditor().putBoolean("KEY_VEHICLE_PERMISSION_ASKED_AAOS", asked).apply();
    }

    public static void putWidgetMySpotsLocation(String searchedLocation) {
        getEditor().putString("PREF_KEY_MYSPOTS_NEARBY_LOCATION", searchedLocation).apply();
    }

    public static void putWidgetRefreshIconState(boolean value) {
        getEditor().putBoolean("PREF_KEY_WIDGET_REFRESH_ICON_CLICK_STATE", value).apply();
    }

    public static void putWidgetStationOption(int option, Location selectedStationLocation) {
        // The option and both coordinates are written through one editor, so they always change
        // together.
        if (selectedStationLocation != null) {
            long latitude = Double.doubleToLongBits(selectedStationLocation.getLatitude());
            long longitude = Double.doubleToLongBits(selectedStationLocation.getLongitude());
            getEditor().putInt("KEY_WIDGET_CONFIGURATION_OPTION", option)
                    .putLong("KEY_LATTITUDE", latitude)
                    .putLong("KEY_LONGITUDE", longitude)
                    .apply();
        } else {
            // Without a location the coordinates are stored as 0 bits. The keys then exist and
            // decode to latitude and longitude 0.0, which getWidgetStationLocation returns instead
            // of null.
            getEditor().putInt("KEY_WIDGET_CONFIGURATION_OPTION", option)
                    .putLong("KEY_LATTITUDE", 0)
                    .putLong("KEY_LONGITUDE", 0)
                    .apply();
        }
    }

    public static void saveCurrentInAppAlertConfigString(String configString) {
        getEditor().putString("KEY_CURRENT_IN_APP_CONFIG", configString).apply();
    }

    public static void saveWidgetPreviousState(String previousState) {
        // previousState must not be null, since equals is called on it. An empty string also
        // clears the informational widget's previous state, through its own editor, before the
        // main key is written.
        if (previousState.equals("")) {
            putInformationWidgetPreviousState(previousState);
        }
        getEditor().putString("PREF_KEY_WIDGET_PREVIOUS_STATE", previousState).apply();
    }

    public static void setRecordModeDiffTesting(boolean val) {
        // Writes "config_use_mock", the entry that isRecordModeDiffTesting reads.
        putConfigBoolean("use_mock", val);
    }

    public static void setZeldaOmniPortBottomSheetVisiblity(boolean visible) {
        getEditor().putBoolean("KEY_ZELDA_OMNI_PORT_BOTTOMSHEET", visible).apply();
    }

    public static void useMockServices(boolean val) {
        // Writes "config_mock" through the config prefix, using commit like the other config
        // setters.
        putConfigBoolean("mock", val);
    }
}
