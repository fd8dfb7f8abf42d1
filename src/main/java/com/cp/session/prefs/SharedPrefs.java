/*
 * Persists app state in the application's default SharedPreferences file through static getters
 * and setters, with no instance state, so every caller shares the same stored values. Reads go
 * through getSharedPreferences. Each write builds a fresh editor from getEditor and ends with
 * either apply, which updates memory at once and saves to disk in the background, or commit, which
 * saves before returning. Lists and the waitlist state are stored as JSON text via JsonUtil and
 * read back with a Gson TypeToken. Per-user and per-widget values use a key prefix followed by an
 * id.
 */
package com.cp.session.prefs;

import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.dradaza.core.data.account.Connection;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.data.account.BillingModel.BillingModelType;
import com.cp.CpApplication;
import com.cp.session.Session;
import com.cp.session.waitlist.WaitlistState;
import com.cp.util.JsonUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains the logic for maintaining application state in local persistent storage
 */
public class SharedPrefs
{
	/**
	 * These string values are the keys actually written to disk, so changing a value leaves data
	 * saved under the old key unreadable by the new code.
	 */
	private static final String KEY_POSTALCODE_MIXPANEL = "KEY_POSTALCODE_MIXPANEL";
	private static final String KEY_LAT = "KEY_LAT";
	private static final String KEY_LON = "KEY_LON";
	private static final String KEY_ACCURACY = "KEY_ACCURACY";
	private static final String KEY_CHARGING_SESSION_ID = "KEY_CHARGING_SESSION_ID";
	private static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";
	private static final String KEY_HOME_CHARGER_USER = "KEY_HOME_CHARGER_USER";
	private static final String KEY_USER_DATA = "KEY_USER_DATA";
	private static final String USER_BILLING_MODELS = "USER_BILLING_MODELS";
	private static final String USER_ACTIVE_CONNECTIONS = "USER_ACTIVE_CONNECTIONS";
	private static final String KEY_ACTIVE_USER_ID = "KEY_ACTIVE_USER_ID";
	private static final String KEY_HOME_CHARGER_MAC_ADDRESS_FROM_QRSCAN = "KEY_HOME_CHARGER_MAC_ADDRESS_FROM_QRSCAN";
	private static final String KEY_FAKE_LOCATION = "KEY_FAKE_LOCATION";
	private static final String KEY_MAP_TYPE = "KEY_MAP_TYPE";
	private static final String KEY_TTC_SESSIOn = "KEY_TTC_SESSIOn";
	private static final String KEY_NEW_APP_PROMPT_SHOWN = "KEY_NEW_APP_PROMPT_SHOWN";
	private static final String KEY_WAITLIST_JOIN_DATE = "KEY_WAITLIST_JOIN_DATE";
	private static final String KEY_WAITLIST_INTRODUCTION_ACTIVITY_SHOWN_COUNT = "KEY_WAITLIST_INTRODUCTION_ACTIVITY_SHOWN_COUNT";
	private static final String KEY_WAITLIST_PREVIOUS_PLACE_IN_LINE = "KEY_WAITLIST_PREVIOUS_PLACE_IN_LINE";
	private static final String KEY_WAITLIST_INITIAL_PLACE_IN_LINE = "KEY_WAITLIST_INITIAL_PLACE_IN_LINE";
	private static final String KEY_WAITLIST_LAST_STATE = "KEY_WAITLIST_LAST_STATE";
	private static final String KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS = "KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS";
	private static final String KEY_DEBUG_DISCOVERY_ENDPOINT_INDEX_SELECTED = "KEY_DEBUG_DISCOVERY_ENDPOINT_INDEX_SELECTED";
	private static final String KEY_BENEFITS_ALERT = "KEY_BENEFITS_ALERT";
	private static final String KEY_DISABLE_NEW_NAV = "KEY_DISABLE_NEW_NAV";
	private static final String KEY_OTHER_VERSION_SHOWN = "KEY_OTHER_VERSION_SHOWN";
	private static final String KEY_LAST_SHOWN_BOTTOM_SHEET = "KEY_LAST_SHOWN_BOTTOM_SHEET";
	private static final String KEY_REIMBURSEMENT_NOTIFICATION_MAP = "KEY_REIMBURSEMENT_NOTIFICATION_MAP";
	private static final String KEY_SMS_DISABLEMENT_VERSION_SHOWN = "KEY_SMS_DISABLEMENT_VERSION_SHOWN";
	private static final String KEY_WEAROS_HINT_SHOWN_VERSION_CODE = "KEY_WEAROS_HINT_SHOWN_VERSION_CODE";
	/**
	 * The trailing underscore separates the prefix from the active user id appended in
	 * incrementCdCount, giving each user an independent counter.
	 */
	private static final String KEY_MOBILE_APP_CARD_CD_COUNT_PREFIX = "KEY_MOBILE_APP_CARD_CD_COUNT_PREFIX_";
	private static final String KEY_ANDROID_ID = "KEY_ANDROID_ID";

	/**
	 * Prefixes are joined directly with a user id or widget id; for example, user 42 reads and
	 * writes the key LAST_APP_VERSION_RATING_PROMPT_42.
	 */
	private static final String LAST_APP_VERSION_RATING_PROMPT_ = "LAST_APP_VERSION_RATING_PROMPT_";
	private static final String RATE_CHARGEPOINT_APP_ = "RATE_CHARGEPOINT_APP_";
	private static final String CACHED_STATION_LIST_FOR_WIDGET_ = "CACHED_STATION_LIST_FOR_WIDGET_";

	public static SharedPreferences getSharedPreferences()
	{
		// Uses the application instance rather than an Activity, so callers need no Context;
		// Android caches the preferences object per file, so repeated calls share the same
		// in-memory state.
		return PreferenceManager.getDefaultSharedPreferences(CpApplication.getInstance());
	}

	public static SharedPreferences.Editor getEditor()
	{
		// Every call returns a new Editor, so all changes for one write must be chained on that
		// one editor before apply or commit.
		return PreferenceManager.getDefaultSharedPreferences(CpApplication.getInstance()).edit();
	}

	public static void clear()
	{
		// Removes every key in the default file, including per-user, widget, config_ and location
		// keys; the separate file used by TapToChargePrefs is not touched.
		getEditor().clear().apply();
	}

	// Home charger methods
	public static boolean doesUserHaveHomeCharger()
	{
		return getSharedPreferences().getBoolean(KEY_HOME_CHARGER_USER, false);
	}

	public static void putUserHasHomeCharger(boolean hasHomeCharger)
	{
		getEditor().putBoolean(KEY_HOME_CHARGER_USER, hasHomeCharger).apply();
	}

	// storing the plain mac address scanned from a home charger QR code
	public static void putHomeChargerMacAddressFromQrScan(String macAddress)
	{
		getEditor().putString(KEY_HOME_CHARGER_MAC_ADDRESS_FROM_QRSCAN, macAddress).apply();
	}

	public static String getHomeChargerMacAddressFromQrScan()
	{
		return getSharedPreferences().getString(KEY_HOME_CHARGER_MAC_ADDRESS_FROM_QRSCAN, null);
	}

	public static int getLastAppVersionRatingPrompt(long userId)
	{
		// The first read for a user stores the fixed default value so the key exists from then on,
		// and later contains checks see it.
		if (!getSharedPreferences().contains(LAST_APP_VERSION_RATING_PROMPT_ + userId))
		{
			getEditor().putInt(LAST_APP_VERSION_RATING_PROMPT_ + userId, 1620).apply();
		}

		// The default is repeated here because apply above may not have reached disk yet, although
		// the in-memory value is already visible.
		return getSharedPreferences().getInt(LAST_APP_VERSION_RATING_PROMPT_ + userId, 1620);
	}

	public static void putLastAppVersionRatingPrompt(int appVersion, long userId)
	{
		getEditor().putInt(LAST_APP_VERSION_RATING_PROMPT_ + userId, appVersion).apply();
	}

	/**
	 * <p>Checks if the user already rated the app. A rating saved under the legacy key
	 * is moved to the per-user key.</p>
	 *
	 * @return true if the user already rated the app
	 */
	public static boolean isChargePointAppRateAlready(long userId)
	{
		// The per-user key wins whenever it exists, even when it holds false.
		if (getSharedPreferences().contains(RATE_CHARGEPOINT_APP_ + userId))
		{
			return getSharedPreferences().getBoolean(RATE_CHARGEPOINT_APP_ + userId, false);
		}
		else if (getSharedPreferences().contains("RATE_CHARGEPOINT_APP"))
		{
			// commit writes synchronously, so the migrated value is on disk before true is
			// returned.
			getEditor().putBoolean(RATE_CHARGEPOINT_APP_ + userId, true).commit();
			return true;
		}

		return false;
	}

	/**
	 * Saves that the user answered yes to the Rate ChargePoint app dialog.
	 */
	public static void saveRateChargePointAppDecision(long userId)
	{
		getEditor().putBoolean(RATE_CHARGEPOINT_APP_ + userId, true).commit();
	}

	// GPS Fake Location
	public static void putFakeLocationEnabled(boolean enabled)
	{
		getEditor().putBoolean(KEY_FAKE_LOCATION, enabled).apply();
	}

	public static boolean getFakeLocationEnabled()
	{
		return getSharedPreferences().getBoolean(KEY_FAKE_LOCATION, false);
	}

	// Map Type Setting
	public static int getMapType()
	{
		// Falls back to the normal map type when nothing has been stored.
		return getSharedPreferences().getInt(KEY_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
	}

	public static void putMapType(int mapType)
	{
		getEditor().putInt(KEY_MAP_TYPE, mapType).apply();
	}

	// user data
	public static void putActiveUserId(final long id)
	{
		getEditor().putLong(KEY_ACTIVE_USER_ID, id).apply();
	}

	public static long getActiveUserId()
	{
		// Returns 0 when no id is stored, including after clearActiveUserId.
		return getSharedPreferences().getLong(KEY_ACTIVE_USER_ID, 0);
	}

	public static void clearActiveUserId()
	{
		getEditor().remove(KEY_ACTIVE_USER_ID).apply();
	}

	public static void putActiveUserConnections(List<Connection> connectionModels)
	{
		// For an empty list, null is stored, which SharedPreferences treats as removing the key,
		// so the getter then yields an empty list.
		if (CollectionUtil.isEmpty(connectionModels))
		{
			getEditor().putString(USER_ACTIVE_CONNECTIONS, null).commit();
		} else
		{
			String json = JsonUtil.toJson(connectionModels);
			getEditor().putString(USER_ACTIVE_CONNECTIONS, json).commit();
		}
	}

	public static List<Connection> getActiveUserConnections()
	{
		String json = getSharedPreferences().getString(USER_ACTIVE_CONNECTIONS, null);
		List<Connection> models = null;
		if (!TextUtils.isEmpty(json))
		{
			// The anonymous subclass keeps the generic List<Connection> type at runtime so Gson
			// can build Connection elements instead of untyped maps.
			Type type = new TypeToken<List<Connection>>()
			{
			}.getType();
			models = JsonUtil.fromJson(json, type);
		}
		// Never returns null: a missing key, empty text, or a null parse result each give a new
		// empty list.
		return models == null ? new ArrayList<Connection>() : models;
	}

	public static void putBillingModelsForUser(List<String> billingModels)
	{
		// An empty or null list is ignored and the previously stored models remain;
		// clearBillingModelsOfUser is the way to remove them.
		if (CollectionUtil.isEmpty(billingModels))
		{
			return;
		}
		String json = JsonUtil.toJson(billingModels);
		getEditor().putString(USER_BILLING_MODELS, json).commit();
	}

	public static List<String> getBillingModelsForUser()
	{
		String billingModels = getSharedPreferences().getString(USER_BILLING_MODELS, null);
		List<String> models = null;
		if (!TextUtils.isEmpty(billingModels))
		{
			Type type = new TypeToken<List<String>>()
			{
			}.getType();
			models = JsonUtil.fromJson(billingModels, type);
		}
		// With nothing stored, or a null parse result, the result is a one-element list holding
		// AUTO_RELOAD's enum name.
		if (models == null)
		{
			models = new ArrayList<String>();
			models.add(BillingModelType.AUTO_RELOAD.name());
		}
		return models;
	}

	public static void clearBillingModelsOfUser()
	{
		getEditor().remove(USER_BILLING_MODELS).apply();
	}

	/**
	 * @return true if the user has accepted the benefits alert
	 */
	public static boolean isBenefitsAlertAlreadyShown()
	{
		return getSharedPreferences().getBoolean(KEY_BENEFITS_ALERT, false);
	}

	/**
	 * Call this to save that the user has accepted the benefits alert
	 *
	 * @param alertShown true for has been shown before, otw false
	 */
	public static void putBenefitsAlertShown(boolean alertShown)
	{
		getEditor().putBoolean(KEY_BENEFITS_ALERT, alertShown).apply();
	}

	/**
	 * @return Get the user's last charging session id
	 */
	public static long getLastChargingSessionId()
	{
		return getSharedPreferences().getLong(KEY_CHARGING_SESSION_ID, 0);
	}

	/**
	 * Save the new charging session id
	 *
	 * @param sessionId the charging session id
	 */
	public static void putLastChargingSessionId(final long sessionId)
	{
		getEditor().putLong(KEY_CHARGING_SESSION_ID, sessionId).apply();
	}

	/**
	 * Saves the cached json response for a given station list query to shared preferences
	 * Preferences are saved to the following key: CACHED_STATION_LIST_FOR_WIDGET_<APP_WIDGET_ID>
	 *
	 * @param json        json to be saved to shared prefs
	 * @param appWidgetId the appWidgetId of this widget
	 */
	public static void putCachedStationListForWidget(String json, String appWidgetId)
	{
		// commit makes the cached JSON available on disk before the method returns. Each widget id
		// has its own key, for example CACHED_STATION_LIST_FOR_WIDGET_7.
		getEditor().putString(CACHED_STATION_LIST_FOR_WIDGET_ + appWidgetId, json).commit();
	}

	/**
	 * Gets the a previously saved station list response from shared preferences
	 * Preferences are loaded from the following key: CACHED_STATION_LIST_FOR_WIDGET_<APP_WIDGET_ID>
	 *
	 * @param appWidgetId the appWidgetId of this widget
	 * @return json of a response from previous query
	 */
	public static String getCachedStationListForWidget(String appWidgetId)
	{
		// Returns null when this widget has no cached response.
		return getStringPref(CACHED_STATION_LIST_FOR_WIDGET_ + appWidgetId);
	}

	/**
	 * Gets the cached location object for the most recent location update
	 *
	 * @return cached location object, or null if none was saved
	 */
	@Nullable
	public static Location getLastKnownLocation()
	{
		SharedPreferences prefs = getSharedPreferences();
		// Only the latitude key is checked. If it exists but the other keys are missing, longitude
		// and accuracy decode from bits 0 to 0.0.
		if (!prefs.contains(KEY_LAT))
		{
			return null;
		}
		// SharedPreferences has no double type, so the values are kept as raw IEEE bit patterns
		// and restored exactly with longBitsToDouble.
		double lat = Double.longBitsToDouble(prefs.getLong(KEY_LAT, 0));
		double lon = Double.longBitsToDouble(prefs.getLong(KEY_LON, 0));
		double accuracy = Double.longBitsToDouble(prefs.getLong(KEY_ACCURACY, 0));

		Location location = new Location("LAST_KNOWN_LOCATION");
		location.setLatitude(lat);
		location.setLongitude(lon);
		// Accuracy was a float widened to double when saved, so narrowing it back returns the
		// original float exactly.
		location.setAccuracy((float) accuracy);
		return location;
	}

	/**
	 * Stores the current location object, used to obtain the last known location
	 *
	 * @param location Location object
	 */
	public static void putLastKnownLocation(@Nullable Location location)
	{
		// A null location leaves the previously saved coordinates in place.
		if (location == null)
			return;

		long lat = Double.doubleToLongBits(location.getLatitude());
		long lon = Double.doubleToLongBits(location.getLongitude());
		long accuracy = Double.doubleToLongBits(location.getAccuracy());
		// All three keys go into one editor, so they are applied together and a reader never sees
		// a latitude from one fix paired with a longitude from another.
		getEditor()
				.putLong(KEY_LAT, lat)
				.putLong(KEY_LON, lon)
				.putLong(KEY_ACCURACY, accuracy)
				.apply();
	}

	/**
	 * Gets the user's session token for maintaining session between the app and online services
	 *
	 * @return User's session token
	 */
	public static String getSessionToken()
	{
		// Returns null when no token is stored or after clearSessionToken.
		return getSharedPreferences().getString(KEY_SESSION_TOKEN, null);
	}

	/**
	 * Clear the user's session token for maintaining session between the app and online services
	 */
	public static void clearSessionToken()
	{
		getEditor().remove(KEY_SESSION_TOKEN).apply();
	}

	/**
	 * Remove the user's stored data
	 */
	public static void clearUserData()
	{
		// commit removes the user data synchronously, so getUserData returns null as soon as this
		// returns.
		getEditor().remove(KEY_USER_DATA).commit();
	}

	public static byte[] incrementCdCount()
	{
		// The counter key is per active user, so switching users switches counters.
		String SHARED_PREFS_CD_COUNT_KEY = KEY_MOBILE_APP_CARD_CD_COUNT_PREFIX + Session.getActiveUserId();
		final int max = 0xFFFF;
		// The value is kept to 16 bits and wraps. For example, stored 0x01FF becomes 0x0200, and
		// stored 0xFFFF becomes 0x10000 & 0xFFFF = 0.
		int cdCount = ((getSharedPreferences().getInt(SHARED_PREFS_CD_COUNT_KEY, 0x0) & max) + 1) & max;
		final SharedPreferences.Editor editor = getEditor();
		editor.putInt(SHARED_PREFS_CD_COUNT_KEY, cdCount);
		editor.apply();
		// Returns the counter big-endian as two bytes, high byte first; for example, 0x0200 gives
		// {0x02, 0x00}, since the byte cast keeps only the low eight bits of each shift.
		return new byte[]{(byte) ((cdCount >> 8) & max), (byte) (cdCount & max)};
	}

	/**
	 * Get the version hint code shown for the watch app
	 *
	 * @return The version code
	 */
	public static int getWearOSAppHintShownVersionCode()
	{
		// Returns 0 when no hint version has been recorded.
		return getSharedPreferences().getInt(KEY_WEAROS_HINT_SHOWN_VERSION_CODE, 0);
	}

	/**
	 * Set the version hint code
	 *
	 * @param versionCode version code to save
	 */
	public static void putWearOSAppHintShownVersionCode(int versionCode)
	{
		getEditor().putInt(KEY_WEAROS_HINT_SHOWN_VERSION_CODE, versionCode).apply();
	}

	public static boolean isTTCChargingSession()
	{
		return getSharedPreferences().getBoolean(KEY_TTC_SESSIOn, false);
	}

	public static void putIsTTCChargingSession(boolean isTTCChargingSession)
	{
		getEditor().putBoolean(KEY_TTC_SESSIOn, isTTCChargingSession).apply();
	}

	public static boolean getNewAppPromptVisiblity()
	{
		return getSharedPreferences().getBoolean(KEY_NEW_APP_PROMPT_SHOWN, false);
	}

	public static void putNewAppPromptVisiblity(boolean newValue)
	{
		getEditor().putBoolean(KEY_NEW_APP_PROMPT_SHOWN, newValue).apply();
	}

	public static void putWaitlistJoinDate(long joinDate)
	{
		getEditor().putLong(KEY_WAITLIST_JOIN_DATE, joinDate).apply();
	}

	public static long getWaitlistJoinDate()
	{
		// The current time is only a fallback and is not saved, so before putWaitlistJoinDate
		// runs, each call returns a different value.
		long defaultJoinDate = System.currentTimeMillis();
		return getSharedPreferences().getLong(KEY_WAITLIST_JOIN_DATE, defaultJoinDate);
	}

	public static boolean getWaitlistIntroductionActivityShownEnough()
	{
		final int MAX_SHOW_COUNT_INTRODUCTION_ACTIVITY = 3;
		// Becomes true once putWaitlistIntroductionActivityShown has run three times, since the
		// count starts at 0.
		return getSharedPreferences().getInt(KEY_WAITLIST_INTRODUCTION_ACTIVITY_SHOWN_COUNT, 0) >= MAX_SHOW_COUNT_INTRODUCTION_ACTIVITY;
	}

	public static void putWaitlistIntroductionActivityShown()
	{
		int STARTING_COUNT = 0;
		// The count is read and then written back one higher, for example 2 becomes 3. Two calls
		// that overlap can both read the same value.
		final int shownCount = getSharedPreferences().getInt(KEY_WAITLIST_INTRODUCTION_ACTIVITY_SHOWN_COUNT, STARTING_COUNT);
		getEditor().putInt(KEY_WAITLIST_INTRODUCTION_ACTIVITY_SHOWN_COUNT, shownCount + 1).apply();
	}

	public static int getWaitlistPreviousPlaceInLine()
	{
		int DEFAULT_PLACE_IN_LINE = 0;
		return getSharedPreferences().getInt(KEY_WAITLIST_PREVIOUS_PLACE_IN_LINE, DEFAULT_PLACE_IN_LINE);
	}

	public static void putWaitlistPreviousPlaceInLine(int previousPlaceInLine)
	{
		getEditor().putInt(KEY_WAITLIST_PREVIOUS_PLACE_IN_LINE, previousPlaceInLine).apply();
	}

	public static int getWaitlistInitialPlaceInLine()
	{
		int DEFAULT_PLACE_IN_LINE = 0;
		return getSharedPreferences().getInt(KEY_WAITLIST_INITIAL_PLACE_IN_LINE, DEFAULT_PLACE_IN_LINE);
	}

	public static void putWaitlistInitialPlaceInLine(int placeInLine)
	{
		getEditor().putInt(KEY_WAITLIST_INITIAL_PLACE_IN_LINE, placeInLine).apply();
	}

	public static WaitlistState getLastWaitlistState()
	{
		String waitlistStateJsonString = getSharedPreferences().getString(KEY_WAITLIST_LAST_STATE, null);
		// With nothing stored, the inactive state is returned instead of null.
		if (waitlistStateJsonString == null)
			return WaitlistState.INACTIVE_WAITLISTSTATE;

		WaitlistState waitlistState = JsonUtil.fromJson(waitlistStateJsonString, WaitlistState.class);
		// Stored JSON that parses to null also falls back to the inactive state.
		return waitlistState != null ? waitlistState : WaitlistState.INACTIVE_WAITLISTSTATE;
	}

	public static void putLastWaitlistState(WaitlistState waitlistState)
	{
		String waitlistStateAsJson = JsonUtil.toJson(waitlistState);
		getEditor().putString(KEY_WAITLIST_LAST_STATE, waitlistStateAsJson).apply();
	}

	/**
	 * Returns null for an absent key, which callers such as getCachedStationListForWidget pass on.
	 */
	public static String getStringPref(String prefName)
	{
		return getSharedPreferences().getString(prefName, null);
	}

	public static boolean getBooleanPref(String prefName)
	{
		// Returns false for an absent key.
		return getSharedPreferences().getBoolean(prefName, false);
	}

	public static String getConfigString(String name)
	{
		// The config_ prefix keeps config values apart from the fixed keys above; for example,
		// name "x" is stored as config_x.
		return getStringPref("config_" + name);
	}

	public static void putConfigString(String name, String value)
	{
		// Config writes use commit, so the value is on disk before the method returns.
		getEditor().putString("config_" + name, value).commit();
	}

	public static boolean getConfigBoolean(String name)
	{
		return getBooleanPref("config_" + name);
	}

	public static void putConfigBoolean(String name, boolean value)
	{
		getEditor().putBoolean("config_" + name, value).commit();
	}

	public static String getDebugHomeChargerMacAddress()
	{
		return getSharedPreferences().getString(KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS, null);
	}

	public static void putDebugHomeChargerMacAddress(String macAddress)
	{
		getEditor().putString(KEY_DEBUG_HOME_CHARGER_MAC_ADDRESS, macAddress).apply();
	}

	public static int getDebugDiscoveryEndPointSelected()
	{
		final int DEFAULT_ENDPOINT_INDEX = 0;
		// Index 0 is used when no debug endpoint has been chosen.
		return getSharedPreferences().getInt(KEY_DEBUG_DISCOVERY_ENDPOINT_INDEX_SELECTED, DEFAULT_ENDPOINT_INDEX);
	}

	public static void putDebugDiscoveryEndPointSelected(int selectedEndPointIndex)
	{
		getEditor().putInt(KEY_DEBUG_DISCOVERY_ENDPOINT_INDEX_SELECTED, selectedEndPointIndex).apply();
	}

	public static boolean isNewNavDisabled()
	{
		return getSharedPreferences().getBoolean(KEY_DISABLE_NEW_NAV, false);
	}

	public static void disableNewNav(boolean disabled)
	{
		getEditor().putBoolean(KEY_DISABLE_NEW_NAV, disabled).apply();
	}

	public static int getOthersNotificationVersionShown()
	{
		return getSharedPreferences().getInt(KEY_OTHER_VERSION_SHOWN, 0);
	}

	public static void putOthersNotificationVersionShown(int version)
	{
		getEditor().putInt(KEY_OTHER_VERSION_SHOWN, version).apply();
	}

	public static void clearOthersNotificationVersionShown()
	{
		// Writes 0 rather than removing the key, so the key still exists afterwards, but the
		// getter's result matches the absent default.
		putOthersNotificationVersionShown(0);
	}

	public static void clearSMSDisblementVersionShown()
	{
		// Delegates to the SMS setter with 0, which matches that getter's default.
		putSmsDisablementVersionShown(0);
	}

	public static long getPushLastShowedBottomSheet()
	{
		return getSharedPreferences().getLong(KEY_LAST_SHOWN_BOTTOM_SHEET, 0);
	}

	public static void putPushLastShowedBottomSheet(long time)
	{
		getEditor().putLong(KEY_LAST_SHOWN_BOTTOM_SHEET, time).apply();
	}

	public static void clearPushLastShowedBottomSheet()
	{
		// Stores 0 rather than removing the key; getPushLastShowedBottomSheet then returns 0, the
		// same as when nothing was ever stored.
		putPushLastShowedBottomSheet(0L);
	}

	public static void putReimbursementMapping(String map)
	{
		getEditor().putString(KEY_REIMBURSEMENT_NOTIFICATION_MAP, map).apply();
	}

	public static String getReimbursementMapping()
	{
		// Unlike the getters that return null, this returns an empty string when no mapping is
		// stored.
		return getSharedPreferences().getString(KEY_REIMBURSEMENT_NOTIFICATION_MAP, "");
	}

	public static void clearReimbursementMapping()
	{
		getEditor().remove(KEY_REIMBURSEMENT_NOTIFICATION_MAP).apply();
	}

	public static void putSmsDisablementVersionShown(final int version)
	{
		getEditor().putInt(KEY_SMS_DISABLEMENT_VERSION_SHOWN, version).apply();
	}

	public static int getSmsDisablementVersionShown()
	{
		return getSharedPreferences().getInt(KEY_SMS_DISABLEMENT_VERSION_SHOWN, 0);
	}

	public static String getAndroidId()
	{
		// Returns an empty string, not null, when no id has been saved.
		return getSharedPreferences().getString(KEY_ANDROID_ID, "");
	}

	public static void putAndroidId(final String androidIdString)
	{
		getEditor().putString(KEY_ANDROID_ID, androidIdString).apply();
	}

	public static String getUserData()
	{
		return getSharedPreferences().getString(KEY_USER_DATA, null);
	}

	public static void putPostalCode(String postalCode)
	{
		getEditor().putString(KEY_POSTALCODE_MIXPANEL, postalCode).apply();
	}

	public static String getPostalCode()
	{
		// Returns an empty string, not null, when no postal code is stored or after
		// clearPostalCode.
		return getSharedPreferences().getString(KEY_POSTALCODE_MIXPANEL, "");
	}

	public static void clearPostalCode()
	{
		getEditor().remove(KEY_POSTALCODE_MIXPANEL).apply();
	}
}
