package com.dradaza.core.analytics;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.data.filters.EventModel;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.CollectionUtil;
import com.cp.util.CrashLog;
import com.dradaza.core.util.UnitsUtil;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin layer over MixpanelAPI. Every event method ends in one of the two track overloads, which
 * add the reporting app, app navigation and, depending on how the app runs, the launch source or
 * the watch flag. Profile setters write to People for the identified distinct id. Any property put
 * with a null value is dropped rather than sent, because org.json removes a key when given null.
 */
public class MixpanelWrapper
{
	public static final String TAG = "MixpanelWrapper";

	/**
	 * Final and set once in the constructor. Every method except the two null-guarded ones assumes
	 * it is non-null.
	 */
	public final MixpanelAPI mixpanel;
	/**
	 * Public and mutable; a new value applies to every event tracked afterwards.
	 */
	public String            reportingApp;
	/**
	 * Sent only when running as an instant app. Until setInstantAppLaunchSource is called it stays
	 * null, and the key is then left out of instant-app events.
	 */
	public String            instantAppLaunchSource;

	/**
	 * Mapped to viewer names in trackAddPhoto, where anything other than MINI counts as the full
	 * viewer.
	 */
	public enum AddPhotoFrom
	{
		MINI,
		FULL
	}

	/**
	 * Mapped in trackSavePhoto, where anything other than SITE counts as a station.
	 */
	public enum SavePhotoType
	{
		SITE,
		STATION
	}

	/**
	 * The constant's name() is sent as the "Type" value, so renaming a constant changes what
	 * events report.
	 */
	public enum NotifyWhenAvailableType
	{
		Station,
		Site
	}

	/**
	 * Raw-typed map from portal name to project token. getClientId casts every value to String, so
	 * only strings may be stored here.
	 */
	public static Map clientIds;

	// Mixpanel project tokens keyed by portal name
	static
	{
		Map map = new HashMap();
		map.put("prod.us.mixpanel", "YOUR_MIXPANEL_PROD_US_TOKEN");
		map.put("prod.eu.mixpanel", "YOUR_MIXPANEL_PROD_EU_TOKEN");
		map.put("prod.au.mixpanel", "YOUR_MIXPANEL_PROD_AU_TOKEN");
		map.put("prod.ca.mixpanel", "YOUR_MIXPANEL_PROD_CA_TOKEN");
		map.put("qa.us.mixpanel", "YOUR_MIXPANEL_QA_US_TOKEN");
		map.put("qa.eu.mixpanel", "YOUR_MIXPANEL_QA_EU_TOKEN");

		// Read-only after class load. Any later put on this map throws
		// UnsupportedOperationException.
		clientIds = Collections.unmodifiableMap(map);
	}

	//Returns the Mixpanel client id for the given portal name
	public static @Nullable String getClientId(@NonNull String portalName)
	{
		// Returns null for any portal name not in the table. The lookup is exact and
		// case-sensitive.
		return (String) clientIds.get(portalName);
	}

	//Returns the userType
	public final String getUserTypeLabel()
	{
		// Throws NullPointerException if the core or its analytics utility is not yet set; there
		// is no fallback value. Returns exactly "Anonymous" or "Driver".
		return CPCore.getInstance().getAnalyticsUtility().isAnonymousSession() ? "Anonymous" : "Driver";
	}

	//Adds the current app navigation to the given properties
	public final void putAppNavigation(JSONObject data)
	{
		try
		{
			// Writes "" instead of skipping the key when the core or its analytics utility is
			// missing, so every event carries the key. A null from getAppNavigation() removes the
			// key instead, because org.json drops null values.
			data.put("App Navigation", CPCore.getInstance() == null || CPCore.getInstance().getAnalyticsUtility() == null ? "" : CPCore.getInstance().getAnalyticsUtility().getAppNavigation());
		}
		catch (JSONException e)
		{
			// A failure is only printed. The event that called this is still sent.
			e.printStackTrace();
		}
	}

	/**
	 * Constructor to create the MixpanelWrapper instance
	 *
	 * @param context          - Application context
	 * @param clientId         - Client ID which identifies the projects in mixpanel
	 * @param reportingVersion - Analytics Reporting Version
	 * @param reportingApp     - Application name
	 */
	public MixpanelWrapper(Context context, String clientId, Integer reportingVersion, String reportingApp)
	{
		// The false argument leaves tracking opted in by default for this token.
		mixpanel = MixpanelAPI.getInstance(context, clientId, false);
		Map<String, Object> props = new HashMap<>();
		// "Analytics Reporting Version" is registered as a super property, so the library attaches
		// it to every later event without track() adding it. A null reportingVersion is stored as
		// it is.
		props.put("Analytics Reporting Version", reportingVersion);
		// track() reads this on every call, so it is set before the constructor returns.
		this.reportingApp = reportingApp;
		mixpanel.registerSuperPropertiesMap(props);
		// Library logging stays off regardless of build type.
		mixpanel.setEnableLogging(false);
	}

	/**
	 * Sets the users profile info.
	 *
	 * @param userId   The users Mixpanel identifier.
	 * @param username The users username.
	 * @param email    The users email address.
	 * @param fullName The users full name.
	 */
	public void setUserProfile(String userId, String username, String email, String fullName)
	{
		// Identifies first, so that the flush and the profile updates that follow belong to userId
		// and not to the previous distinct id.
		mixpanel.identify(userId);
		mixpanel.getPeople().identify(userId);

		// Sends events already queued under the old identity before the profile is written.
		flush();

		mixpanel.getPeople().set("User ID", userId);
		mixpanel.getPeople().set("Username", username);
		mixpanel.getPeople().set("$email", email);
		mixpanel.getPeople().set("$name", fullName);
		mixpanel.getPeople().set("Android App Locale", Locale.getDefault().toString());
		// A second flush sends the profile updates made above.
		flush();
	}

	/**
	 * Sets the users profile info.
	 *
	 * @param userId              The users Mixpanel identifier.
	 * @param username            The users username.
	 * @param email               The users email address.
	 * @param fullName            The users full name.
	 * @param cpAccountId         The users ChargePoint account ID.
	 * @param connections         List of connections.
	 * @param paymentDetails      Payment objects.
	 * @param deviceData          DeviceData objects.
	 * @param handlePreAuthUserId Handle Pre Auth User Id or not.
	 */
	public void setUserProfile(String userId, String username, String email, String fullName, @Nullable String cpAccountId,@Nullable List<Connection> connections, @Nullable Profile.PaymentDetails paymentDetails, @Nullable DeviceData deviceData, boolean handlePreAuthUserId)
	{
		if (handlePreAuthUserId)
		{
			// Links userId to the distinct id already in use. It then keeps identifying with that
			// existing id rather than userId, so events tracked before and after this call share
			// one distinct id.
			mixpanel.alias(userId, mixpanel.getDistinctId());
			mixpanel.identify(mixpanel.getDistinctId());
			mixpanel.getPeople().identify(mixpanel.getDistinctId());
		}
		else
		{
			// Without pre-auth handling, the profile switches straight to userId, as in the
			// four-argument overload.
			mixpanel.identify(userId);
			mixpanel.getPeople().identify(userId);
		}
		flush();

		mixpanel.getPeople().set("User ID", userId);
		mixpanel.getPeople().set("Username", username);
		mixpanel.getPeople().set("$email", email);
		mixpanel.getPeople().set("$name", fullName);
		mixpanel.getPeople().set("Android App Locale", Locale.getDefault().toString());
		// Both calls behave differently on missing input. A null payment leaves any earlier
		// "Payment Source" on the profile, while null or empty connections remove "ChargePoint
		// Connections".
		setPaymentSource(paymentDetails);
		setUserConnections(connections);
		flush();

		// Always receives userId, even when the pre-auth branch kept the older distinct id as the
		// identity.
		CPCore.getInstance().getAnalyticsUtility().sendMixpanelUserIdToWearable(userId);
	}

	/**
	 * Sets the user config information.
	 *
	 * @param hasHomeCharger True if the user has a home charger, false otherwise.
	 */
	public void setUserHomeCharger(boolean hasHomeCharger)
	{
		mixpanel.getPeople().set("ChargePoint Home", hasHomeCharger);
		flush();
	}

	/**
	 * Sets the UserWearOS to identify as watch device user.
	 *
	 * @param isWearOS
	 */
	public void setUserWearOS(boolean isWearOS)
	{
		// Does nothing when the Mixpanel instance is null; most other setters assume it is set.
		if (mixpanel != null)
		{
			mixpanel.getPeople().set("WearOS Device", isWearOS);
			flush();
		}
	}

	/**
	 * Marks the user profile as an Android Auto user
	 */
	public void setUserHasAndroidAuto()
	{
		mixpanel.getPeople().set("Android Auto User", true);
		flush();
	}

	/**
	 * Set boolean value for android automotive user
	 */
	public void setAAOSUser()
	{
		// Unlike setUserHasAndroidAuto, this setter does not call flush(), so the update waits for
		// the library's next send.
		mixpanel.getPeople().set("Android Automotive user", true);
	}

	/**
	 * Set boolean value for Volvo automotive user
	 */
	public void setVolvoAutomotiveUser()
	{
		// Also does not flush; the update is queued like the one above.
		mixpanel.getPeople().set("Volvo Automotive user", true);
	}

	/**
	 * Sets the home charger model number of the user
	 *
	 * @param modelNumber The home charger model number
	 */
	public void setHomeChargerModelNumber(@NonNull String modelNumber)
	{
		mixpanel.getPeople().set("Home Charger Model Number", modelNumber);
		flush();
	}

	/**
	 * Sets the launch source reported for instant app events
	 *
	 * @param launchSource The launch source
	 */
	public void setInstantAppLaunchSource(String launchSource)
	{
		this.instantAppLaunchSource = launchSource;
	}

	/**
	 * This method identify MixPanel user
	 */
	public void identifyMixPanelUser(String userId)
	{
		// Does nothing when the Mixpanel instance is null. Unlike setUserProfile, it neither
		// flushes nor sets any profile property.
		if (mixpanel != null)
		{
			mixpanel.identify(userId);
			mixpanel.getPeople().identify(userId);
		}
	}

	/**
	 * Sets the users location permission info.
	 *
	 * @param currentValue Current user location permission.
	 * @param previousValue Previous user location permission.
	 */
	public void setLocationPermission(@NonNull String currentValue, String previousValue)
	{
		// The profile property is always updated. The event below is sent only when a previous
		// value is known, so a call with a null previous value updates the profile without an
		// event.
		mixpanel.getPeople().set("Android Location Services", currentValue);
		flush();
		if (previousValue != null)
		{
			try
			{
				JSONObject properties = new JSONObject();
				properties.put("Current Value", currentValue);
				properties.put("Previous Value", previousValue);
				track("Location Permission Set", properties);
			}
			catch (JSONException e)
			{
				Log.e(TAG, "Unable to add location properties to JSONObject", e);
			}
		}
	}

	/**
	 * Sets the battery level this user was charged that determines the alerts, we'll send for the user
	 *
	 * @param value battery level value in case of 15,20 & 25 in string value
	 */
	public void trackBatteryAlertLevel(String value)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Battery Level Set", value);
			track("Battery Alert Level", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks the same low battery notification toggle from the battery alert screen
	 *
	 * @param notificationChecked This value will decide whether the notification was enabled or disabled.
	 */
	public void trackLowBatteryNotificationToggle(boolean notificationChecked)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Notification Enabled", notificationChecked);
			track("Low Battery Notification Toggle", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Sets the users notification permission info.
	 *
	 * @param state Current user notification permission state.
	 */
	public void setNotificationPermissionState(String state)
	{
		mixpanel.getPeople().set("Android Push Notifications", state);
		flush();
	}

	/**
	 * Sets the users payment source
	 *
	 * @param paymentDetails AccountInfo payments details object.
	 */
	public final void setPaymentSource(Profile.PaymentDetails paymentDetails)
	{
		// Does nothing when either the details or the payment method is null, so an earlier
		// "Payment Source" stays on the profile. Only the display name of the method is stored.
		if (paymentDetails != null && paymentDetails.paymentMethod != null)
		{
			PaymentMethod paymentMethod = new PaymentMethod(paymentDetails.paymentMethod);
			mixpanel.getPeople().set("Payment Source", paymentMethod.getName());
		}
	}

	/**
	 * Sets the users postal code
	 *
	 * @param postalCode a valid zip/postal code
	 */
	public void setPostalCode(@NonNull String postalCode)
	{
		mixpanel.getPeople().set("Postal Code", postalCode);
		flush();
	}

	/**
	 * Sets the company names of the users connections.
	 * Pass null or an empty list to remove the property.
	 *
	 * @param connections UserConfig Connection array for user.
	 */
	public void setUserConnections(@Nullable List<Connection> connections)
	{
		// Null and empty both unset the property. Company names are collected in list order, with
		// duplicates and null names kept as they are.
		if (!CollectionUtil.isEmpty(connections))
		{
			ArrayList<String> companyNames = new ArrayList<>();
			for (Connection connection : connections)
			{
				companyNames.add(connection.companyName);
			}

			mixpanel.getPeople().set("ChargePoint Connections", companyNames);
		}
		else
		{
			mixpanel.getPeople().unset("ChargePoint Connections");
		}
	}

	/**
	 * Tracks account fork
	 *
	 * @param keyNavigatedFrom The navigated from {@link String} to be tracked
	 */
	public void trackAccountForkEvent(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Account Fork", keyNavigatedFrom);
	}

	/**
	 * Tracks EV info
	 *
	 * @param myEV MyEv object.
	 */
	public void trackEvInfo(MyEv myEV)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// myEV must not be null. A null field is left out of the event rather than sent as
			// null.
			properties.put("Make", myEV.make);
			properties.put("Model", myEV.model);
			properties.put("Year", myEV.modelYear);
			properties.put("Color", myEV.modelYearColor);
			track("EV Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks account info
	 *
	 * @param fullName Full Name string.
	 * @param userName User Name string.
	 * @param email    Email address string.
	 */
	public void trackAccountInfoEvent(String fullName, String userName, String email)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("$name", fullName);
			properties.put("User Name", userName);
			properties.put("$email", email);

			track("Account Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks activation of NFC card
	 */
	public void trackActivatedCard()
	{
		track("Card Activated");
	}

	/**
	 * Tracks user login
	 */
	public void trackLoggedInEvent()
	{
		track("Logged In");
	}

	/**
	 * Tracks skip login event
	 */
	public void trackSkipLogIn()
	{
		track("Skip Create Account or Login");
	}

	/**
	 * Tracks skip pairing
	 */
	public void trackSkipPairing()
	{
		track("Skip Pairing");
	}

	/**
	 * Tracks skip credit card
	 */
	public void trackSkipCards()
	{
		track("Skip ChargePoint Cards");
	}

	/**
	 * Tracks skip EV
	 */
	public void trackSkipEV()
	{
		track("Skip EV");
	}

	/**
	 * Tracks skip notifications
	 */
	public void trackSkipNotificationsEvent()
	{
		track("Skip Notifications");
	}

	/**
	 * Tracks skip payment
	 *
	 * @param eventName The name of the event to be tracked
	 */
	public void trackSkipPayment(String eventName)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks get credit cards
	 *
	 * @param keyNavigatedFrom Navigated From key
	 */
	public void trackGetCards(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Get ChargePoint Cards", keyNavigatedFrom);
	}

	/**
	 * Tracks the event that the user has hit the re-send phone validation code button.
	 * @param eventName The name of the event that is being tracked.
	 * @param phoneNumber The phone number this is being sent to. Used for debugging.
	 * @param countryCallingCode The country calling code that was being used.
	 * @param httpStatusCode The HTTP Status Code that was returned from the activate App API.
	 * @param status The status that was returned from the activate App API.
	 * @param includeActualPhoneNumber if true, include actual phone number of app user.
	 */
	public void trackReSendPhoneValidationCode(String eventName, String phoneNumber, CountryCallingCode countryCallingCode, Integer httpStatusCode, String status, Boolean includeActualPhoneNumber)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Unboxing a null includeActualPhoneNumber throws NullPointerException, which the
			// JSONException handler does not catch. The number itself is sent only when the flag
			// is true.
			if (includeActualPhoneNumber)
			{
				properties.put("Phone Number", phoneNumber);
			}
			// countryCallingCode must not be null. Both its ISO code and calling code are always
			// sent.
			properties.put("ISO Country Code", countryCallingCode.code);
			properties.put("Country Calling Code", countryCallingCode.callingCode);
			// "HTTP Status Code" is an Integer here, while the price, tip, bank-detail and PTR
			// events send it as a String. The JSON value type differs between these events.
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", httpStatusCode);
			}
			properties.put("Status", status);

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the event that the user has entered their phone number and hit Send Validation Code button.
	 * @param eventName The name of the event that is being tracked.
	 * @param phoneNumber The phone number this is being sent to. Used for debugging.
	 * @param countryCallingCode The country calling code that is being used.
	 * @param httpStatusCode The HTTP Status Code that was returned from the activate App API.
	 * @param status The status that was returned from the activate App API.
	 * @param includeActualPhoneNumber if true, include actual phone number of app user.
	 */
	public void trackSendPhoneValidationCode(String eventName, String phoneNumber, CountryCallingCode countryCallingCode, Integer httpStatusCode, String status, Boolean includeActualPhoneNumber)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Same rules as the resend event: a null flag throws, and the number is included only
			// when the flag is true.
			if (includeActualPhoneNumber)
			{
				properties.put("Phone Number", phoneNumber);
			}
			properties.put("ISO Country Code", countryCallingCode.code);
			properties.put("Country Calling Code", countryCallingCode.callingCode);
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", httpStatusCode);
			}
			properties.put("Status", status);

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the event that the user has tapped Validate Phone Number button after entering PIN.
	 * @param eventName The name of the event tracked as this is a generic method.
	 * @param validationCode The code the user entered.
	 * @param countryCallingCode The ISO country code and the country calling code of the user.
	 * @param httpStatusCode The HTTP Status Code that was returned from the activate App API.
	 * @param status The status that was returned from the activate App API.
	 * @param includeActualValidationCode Include actual validation code in the event log.
	 */
	public void trackValidatePhoneValidationCode(String eventName, String validationCode, CountryCallingCode countryCallingCode, Integer httpStatusCode, String status, Boolean includeActualValidationCode)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// The code the user typed is included only when the flag is true. A null flag throws
			// NullPointerException outside the handler.
			if (includeActualValidationCode)
			{
				properties.put("Validation Code", validationCode);
			}
			properties.put("ISO Country Code", countryCallingCode.code);
			properties.put("Country Calling Code", countryCallingCode.callingCode);
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", httpStatusCode);
			}
			properties.put("Status", status);

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks pair with qr code
	 */
	public void trackPairWithQRClick()
	{
		track("Pair with qr click");
	}

	/**
	 * Tracks pair with pin code
	 */
	public void trackPairWithPinClick()
	{
		track("Pair with pin click");
	}

	/**
	 * Tracks Get directions
	 *
	 * @param context     Activity context.
	 * @param stationInfo stationInfo Object.
	 */
	public void trackGetDirections(@NonNull Context context, @NonNull StationInfo stationInfo)
	{
		float meters = UnitsUtil.getDistanceForMixpanelMeters(context, stationInfo);
		String deviceId = stationInfo.getDeviceId();
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			// Zero and negative distances are omitted, so such an event has no "Distance" key at
			// all rather than a zero.
			if (meters > 0)
			{
				properties.put("Distance", meters);
			}
			track("Get Directions", properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks addition of EV
	 *
	 * @param keyNavigatedFrom Navigated From key
	 */
	public void trackAddEv(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Add EV", keyNavigatedFrom);
	}

	/**
	 * Tracks addition of payment
	 *
	 * @param keyNavigatedFrom Navigated From key
	 */
	public void trackAddPayment(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Add Payment", keyNavigatedFrom);
	}

	/**
	 * Tracks userAgreementView
	 *
	 * @param agreement UserAgreement object.
	 */
	public void trackUserAgreementView(UserAgreement agreement)
	{
		// A null agreement tracks nothing.
		if (agreement != null)
		{
			try
			{
				JSONObject properties = new JSONObject();
				properties.put("User Agreement Name", agreement.getName());
				properties.put("User Agreement Version", agreement.version());
				track("User Agreement", properties);
			}
			catch (JSONException e)
			{
				Log.e(TAG, "Unable to add properties to JSONObject", e);
			}
		}
	}

	/**
	 * Tracks the decision on a user agreement
	 *
	 * @param userAgreementAcceptanceModel The user agreement acceptance model to be tracked
	 * @param wasLocallySaved is the model locally saved
	 */

	public void trackUserAgreementDecision(UserAgreementAcceptanceModel userAgreementAcceptanceModel, boolean wasLocallySaved)
	{
		// A null model tracks nothing. wasLocallySaved is always sent with a non-null model.
		if (userAgreementAcceptanceModel != null)
		{
			try
			{
				JSONObject properties = new JSONObject();
				properties.put("User Agreement Name", userAgreementAcceptanceModel.getName());
				properties.put("User Agreement Version", userAgreementAcceptanceModel.getVersion());
				properties.put("User Agreement Decision", userAgreementAcceptanceModel.getAction());
				properties.put("User Agreement Was Locally Saved", wasLocallySaved);
				track("User Agreement Decision", properties);
			}
			catch (JSONException e)
			{
				Log.e(TAG, "Unable to add properties to JSONObject", e);
			}
		}
	}

	/**
	 * Tracks the My EV view with whether the vehicle is enabled
	 */
	public void trackMyEvEvent(@NonNull String navigatedFrom, boolean isDefault)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Vehicle Enabled", isDefault);
			// "Vehicle Enabled" is put first; "Navigated From" is then added to the same object.
			trackNavigatedFromEvent("My EV", navigatedFrom, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event of change payment type
	 *
	 * @param eventName          The name of the event {@link String} to be tracked
	 * @param newBillingModel    The new billing model
	 * @param oldBillingModel    The old billing model
	 * @param eventStatus        The event status {@link com.dradaza.core.analytics.AnalyticsWrapper.EventStatus}
	 */
	public void trackChangePaymentTypeEvent(@NonNull String eventName, String newBillingModel, String oldBillingModel, @NonNull AnalyticsWrapper.EventStatus eventStatus)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("New Billing Model", newBillingModel);
			properties.put("Old Billing Model", oldBillingModel);
			// The enum's name() is sent, so renaming an EventStatus constant changes the reported
			// value.
			properties.put("Status", eventStatus.name());
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event of payment
	 *
	 * @param eventName      The name of the event {@link String} to be tracked
	 * @param navigatedFrom  The navigated from {@link String} to be tracked
	 * @param billingModel   The billing model {@link String} to be tracked
	 */
	public void trackPaymentTypeEvent(@NonNull String eventName, @NonNull String navigatedFrom, String billingModel)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);
			properties.put("Billing Model", billingModel);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event of payment row
	 *
	 * @param rowEventKey       The name of the event {@link String} to be tracked
	 * @param keyNavigatedFrom  The navigated from {@link String} to be tracked
	 * @param isPaymentExpiring True if payment is expiring soon, false otherwise
	 */
	public void trackPaymentRowClickedEvent(@NonNull String rowEventKey, @NonNull String keyNavigatedFrom, boolean isPaymentExpiring)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", keyNavigatedFrom);
			props.put("Expiring Payment", isPaymentExpiring);
			track(rowEventKey, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event of credit balance row
	 *
	 * @param rowEventKey            The name of the event {@link String} to be tracked
	 * @param navigatedFrom          The navigated from {@link String} to be tracked
	 * @param areCreditsExpiringSoon True if credits are expiring, false otherwise
	 */
	public void trackBalanceCreditsRowClickedEvent(@NonNull String rowEventKey, @NonNull String navigatedFrom, boolean areCreditsExpiringSoon)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", navigatedFrom);
			props.put("Credit Expiring Soon", areCreditsExpiringSoon);
			track(rowEventKey, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks tax info tapped
	 *
	 * @param navigatedFrom The navigated from {@link String} to be tracked
	 * @param isTaxInfoAdded    True if tax info is added, false otherwise
	 */
	public void trackTaxInfoTapped(String navigatedFrom, boolean isTaxInfoAdded)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);
			properties.put("isTaxInfoAdded", isTaxInfoAdded);
			track("Tax Info", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the tax info api
	 *
	 * @param eventName The name of the event {@link String} to be tracked
	 * @param statusEstimatingMonthlyStatement    The status {@link String} to be tracked
	 * @param isTaxInfoUpdated    True if tax info is updated, false otherwise; only tracked for saved tax info
	 * @param country    The country {@link String} to be tracked; only tracked for saved tax info
	 */
	public void trackTaxInfoAPI(String eventName, String statusEstimatingMonthlyStatement, boolean isTaxInfoUpdated, String country)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", statusEstimatingMonthlyStatement);

			// Country and the update flag are added only for the event named "Tax Info Saved",
			// matched case-insensitively. eventName must not be null, or this throws outside the
			// handler.
			if (eventName.equalsIgnoreCase("Tax Info Saved"))
			{
				properties.put("isTaxInfoUpdated", isTaxInfoUpdated);
				properties.put("Country", country);
			}

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks monthly statements after a period has been selected from the view button
	 *
	 * @param statementPeriod Duration of the statement period selected
	 */
	public void trackMonthlyStatementsPeriod(String statementPeriod)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Statement Period", statementPeriod);
			track("Monthly Statements View", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks monthly statements after export is clicked
	 *
	 * @param url contains export pdf url
	 */
	public void trackMonthlyPdfExport(String url)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("URL", url);
			track("PDF Export", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks monthly statements tap
	 *
	 * @param eventName The name of the event {@link String} to be tracked
	 * @param userMode  The current user mode {@link String} to be tracked
	 * @param navigatedFrom    The current user tap coming from {@link String} to be tracked
	 */
	public void trackMonthlyStatementsNavigatedFromEvent(@NonNull String eventName, @NonNull String userMode, @NonNull String navigatedFrom)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", navigatedFrom);
			props.put("User Mode", userMode);
			track(eventName, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks blob tapped events on the StationListScreen
	 *
	 * @param blobCount    Number of stations in the blob
	 * @param latitude     Blob's latitude
	 * @param longitude    Blob's longitude
	 * @param inUseCount   Number of "In Use" stations in the blob
	 * @param availableCount      Number of "Available" stations in the blob
	 * @param otherNetworkCount     Number of stations in the blob owned by another network
	 */
	public void trackBlobTappedEvent(int blobCount, double latitude, double longitude, int inUseCount, int availableCount, int otherNetworkCount)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Blob Count", blobCount);
			// Lowercase "latitude" and "longitude" keys, used here and by the search and pin
			// events, are different properties from the capitalised keys in trackNearByStationList
			// and trackMySpotItemTappedEvent.
			properties.put("latitude", latitude);
			properties.put("longitude", longitude);
			properties.put("In Use Count", inUseCount);
			properties.put("Available Count", availableCount);
			properties.put("Other Network Count", otherNetworkCount);

			track("Blob Tapped", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks search bar item tapped events on the StationListScreen
	 *
	 * @param typedLocation  The location typed into the search bar
	 * @param tappedLocation    The tapped location item within the search bar
	 * @param latitude     Tapped location's latitude
	 * @param longitude     Tapped location's longitude
	 */
	public void trackSearchBarItemTappedEvent(String typedLocation, String tappedLocation, double latitude, double longitude)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("latitude", latitude);
			properties.put("longitude", longitude);
			properties.put("Typed Location", typedLocation);
			properties.put("Tapped Location", tappedLocation);

			track("Searched Location Tapped", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks station pin tapped events on the StationListScreen
	 *
	 * @param deviceId     Id of this charging station
	 * @param latitude     Station's latitude
	 * @param longitude    Station's longitude
	 */
	public void trackStationPinTappedEvent(String deviceId, double latitude, double longitude)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			properties.put("latitude", latitude);
			properties.put("longitude", longitude);

			track("Station Pin Tapped", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event for user pressing Activate
	 *
	 * @param keyNavigatedFrom  The navigated from {@link String} to be tracked
	 */
	public void trackActivateCard(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Activate Card", keyNavigatedFrom);
	}

	/**
	 * Tracks the filters screen view
	 */
	public void trackFiltersScreenView()
	{
		track("Filters");
	}

	/**
	 * This will pass an event to be tracked
	 *
	 * @param eventModel The EventModel object.
	 */
	public void trackFiltersEvent(EventModel eventModel)
	{
		// Copies eventModel.eventProperties into a new JSONObject. eventModel must not be null.
		// track() then adds the common keys to the copy, not to the model's map.
		JSONObject properties = new JSONObject(eventModel.eventProperties);
		track(eventModel.eventName, properties);
	}

	/**
	 * Tracks pre filter applied clicks
	 *
	 * @param eventName The name of the event {@link String} to be tracked
	 */
	public void trackAppliedFilterEvent(String eventName)
	{
		track(eventName);
	}

	/**
	 * Tracks applied connector filter count for pre-filters
	 *
	 * @param eventName           The name of the event {@link String} to be tracked
	 * @param connectorFilters    The applied connector filter count
	 * @param programFilters      The applied program filter count
	 * @param networkFilters The applied network filter count
	 */
	public void trackFilters(String eventName, int connectorFilters, int programFilters, int networkFilters)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Connector Filters Count", connectorFilters);
			properties.put("Program Filters Count", programFilters);
			properties.put("Network Filters Count", networkFilters);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks near by stations list
	 *
	 * @param location      user current location
	 * @param numOfStations number of saved stations
	 * @param fromSearch    to validate it is search result or default set
	 */
	public void trackNearByStationList(Location location, int numOfStations, boolean fromSearch)
	{
		try
		{
			//By default initialization to 0.0, if location is not available.
			double latitude = 0.0;
			double longitude = 0.0;

			JSONObject properties = new JSONObject();
			// With no location, both coordinates stay 0.0, which cannot be told apart from a fix
			// at latitude 0, longitude 0.
			if (location != null)
			{
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			properties.put("Latitude", latitude);
			properties.put("Longitude", longitude);
			properties.put("Number Of Stations", numOfStations);
			properties.put("Search Result", fromSearch);
			track("Station List", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks event of starting charge session
	 *
	 * @param deviceId  id of the charger.
	 * @param qrCode    QR Code of the charger.
	 * @param status    The status
	 * @param startTime Start time of the request in milliseconds
	 * @param isZelda   True for a Zelda station
	 */
	public void trackStartChargeEvent(String deviceId, String qrCode, String status, long startTime, boolean isZelda)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			properties.put("QR Code", qrCode);
			properties.put("Status", status);
			// Takes the user type from the analytics utility's getUserType(), a different source
			// from the getUserTypeLabel() used by the overload below.
			properties.put("User Type", CPCore.getInstance().getAnalyticsUtility().getUserType());
			// A null or empty QR code counts as CPV1; any non-empty code counts as QRCODE.
			properties.put("Type", TextUtils.isEmpty(qrCode) ? StationDetails.StartChargeType.CPV1 : StationDetails.StartChargeType.QRCODE);
			// startTime is an epoch time in milliseconds, not a duration. A request started 2,500
			// ms ago gives 2500.0, sent as a double.
			properties.put("Duration", (double) (System.currentTimeMillis() - startTime));
			properties.put("isZelda", isZelda);

			track("Start Charge", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks event of starting charge session
	 *
	 * @param deviceId    id of the charger.
	 * @param deviceModel model of the charger.
	 * @param qrCode      QR Code of the charger.
	 * @param tabString   The status
	 * @param duration    Start time of the request in milliseconds
	 */
	public void trackStartChargeEvent(String deviceId, String deviceModel, String qrCode, String tabString, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			// A null model is sent as "" so the key is always present.
			properties.put("Device Model", deviceModel == null ? "" : deviceModel);
			properties.put("QR Code", qrCode);
			properties.put("Status", tabString);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Type", TextUtils.isEmpty(qrCode) ? StationDetails.StartChargeType.CPV1 : StationDetails.StartChargeType.QRCODE);
			// Uses the same elapsed-time rule as the overload above: the argument is subtracted
			// from the current time.
			properties.put("Duration", (double) (System.currentTimeMillis() - duration));

			track("Start Charge", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event of an active charging session
	 *
	 * @param sessionId  id of the session.
	 * @param status     The status
	 * @param deviceType {@link String} to be tracked
	 */
	public void trackStartChargeEvent(long sessionId, String status, @Nullable String deviceType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Session ID", sessionId);
			properties.put("Status", status);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Device Type", deviceType);

			// Sent as "Active Charging Session", not "Start Charge". A null deviceType leaves that
			// key out.
			track("Active Charging Session", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks event of stopping charge session
	 *
	 * @param deviceId  id of the charger.
	 * @param portId    Port ID of a particular charger.
	 * @param sessionId Session ID of the charge session.
	 * @param tabString The status
	 * @param duration  Start time of the request in milliseconds
	 * @param watchOriginated True if the request came from the watch
	 */
	public void trackStopChargeEvent(String deviceId, int portId, long sessionId, String tabString, long duration, boolean watchOriginated)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			properties.put("Port Number", portId);
			properties.put("Session ID", sessionId);
			properties.put("Status", tabString);
			// Elapsed time is computed the same way as for start charge, but here it stays a long,
			// while the start-charge events send a double.
			properties.put("Duration", System.currentTimeMillis() - duration);
			// track() sets this key back to true for the wear app, overriding a false passed here.
			properties.put("Watch Originated", watchOriginated);

			track("Stop Charge", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks station details event
	 *
	 * @param navigatedFrom Constant that indicates where the user navigated from. For example: Map, SessionEnd, etc.
	 * @param distance      Distance to the station
	 */
	public void trackStationDetailsEvent(String navigatedFrom, String distance)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);
			properties.put("Distance", distance);

			track("Station Details", properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks station details event
	 *
	 * @param navigatedFrom Constant that indicates where the user navigated from. For example: Map, SessionEnd, etc.
	 * @param stationInfo   The station details object
	 */
	public void trackStationDetailsEvent(String navigatedFrom, StationDetails stationInfo)
	{
		// Uses the static CPCore.instance and its context. The station is converted to StationInfo
		// only to compute the distance.
		float meters = UnitsUtil.getDistanceForMixpanelMeters(CPCore.instance.getCONTEXT(), stationInfo.toStationInfo());
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);
			properties.put("Device ID", stationInfo.deviceId);
			// Only a positive distance is sent, as in trackGetDirections.
			if (meters > 0)
			{
				properties.put("Distance", meters);
			}
			track("Station Details", properties);
		}
		catch (JSONException e)
		{
			android.util.Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * This tracks the in Place in lineUp screen
	 *
	 * @param mixpanelAudioFatalActivityExceptionname mixpanel event name
	 * @param userDuration     user duration for waitlist
	 * @param waitlistStartState waitlist start state
	 * @param waitlistEndState   waitlist end state
	 */
	public void trackDwellTimeInPlaceInLineScreen(String mixpanelAudioFatalActivityExceptionname, long userDuration, String waitlistStartState, String waitlistEndState)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Duration", userDuration);
			// Null states are left out; userDuration is always sent.
			if (waitlistStartState != null)
			{
				properties.put("Waitlist Start State", waitlistStartState);
			}
			if (waitlistEndState != null)
			{
				properties.put("Waitlist End State", waitlistEndState);
			}
			track(mixpanelAudioFatalActivityExceptionname, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks station photo upload to mixpanel
	 *
	 * @param e              is the throwable in case of request failed
	 * @param deviceId       device ID
	 * @param deviceModel    device model
	 * @param sizeOfTheFile  size of the file to be uploaded
	 */
	public void trackPhotoUpload(Throwable e, long deviceId, String deviceModel, long sizeOfTheFile)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			properties.put("Size In Bytes", sizeOfTheFile);
			// The throwable is passed on to the analytics utility as it is; no code is derived
			// from it here.
			Integer httpCode = CPCore.getInstance().getAnalyticsUtility().getHttpCode(e);
			// A null model becomes "" so the key is always present.
			properties.put("Device Model", deviceModel == null ? "" : deviceModel);
			if (httpCode != null)
			{
				// The HTTP code is sent as a String, and only when the analytics utility returns
				// one for the throwable.
				properties.put("HTTP Status Code", String.valueOf(httpCode));
			}
			properties.put("Status", CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(e));
			track("Station Photo Upload", properties);
		}
		catch (JSONException e1)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e1);
		}
	}

	/**
	 * Tracks the add photo action
	 *
	 * @param from The photo viewer the action came from
	 */
	public void trackAddPhoto(AddPhotoFrom from)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Any value other than MINI, null included, is reported as the full viewer.
			properties.put("Navigated From", from == AddPhotoFrom.MINI ? "Mini Photo Viewer" : "Full Photo Viewer");
			track("Add Photo", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the save photo action
	 *
	 * @param type Whether the photo is of a site or a station
	 */
	public void trackSavePhoto(SavePhotoType type)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Any value other than SITE, null included, is reported as "Station".
			properties.put("Type", type == SavePhotoType.SITE ? "Site" : "Station");
			track("Save Photo", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackDeletePhoto()
	{
		track("Delete Photo");
	}

	public void trackEditPhoto()
	{
		track("Edit Photo");
	}

	public void trackTakePhoto()
	{
		track("Take Photo");
	}

	public void trackFullView()
	{
		track("Full Photo Viewer");
	}

	public void trackMiniSwipe()
	{
		track("Mini Photo Viewer Swipe");
	}

	/**
	 * Tracks HCE Tutorial
	 *
	 * @param keyNavigatedFrom Navigated From key
	 */
	public void trackHceTutorial(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("HCE Tutorial", keyNavigatedFrom);
	}

	/**
	 * Tracks manual price update API calls
	 *
	 * @param eventName     event name
	 * @param statusCode    http status code
	 * @param status        API status
	 * @param duration        API duration
	 */
	public void trackUpdateManualPrice(String eventName, Integer statusCode, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			properties.put("User Type", getUserTypeLabel());
			if (statusCode != null)
			{
				// Sent as a String, unlike the Integer form used by the 3DS and phone-validation
				// events.
				properties.put("HTTP Status Code", String.valueOf(statusCode));
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks charging purpose change API calls
	 *
	 * @param eventName      event name
	 * @param httpStatusCode http status code
	 * @param status         API status
	 * @param duration       API duration
	 */
	public void trackChargingPurposeChange(String eventName, Integer httpStatusCode, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			properties.put("User Type", getUserTypeLabel());
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", String.valueOf(httpStatusCode));
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks driver tip API calls
	 *
	 * @param eventName     event name
	 * @param deviceId      device id
	 * @param statusCode    http status code
	 * @param status        API status
	 * @param duration        API duration
	 */
	public void trackDriverTipOperation(String eventName, Long deviceId, Integer statusCode, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			if (statusCode != null)
			{
				properties.put("HTTP Status Code", String.valueOf(statusCode));
			}
			properties.put("Device ID", deviceId);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Preauth payment info
	 *
	 * @param paymentSource        payment source
	 * @param isPromocodeApplied   promo code is applied
	 * @param status               status
	 * @param paymentPreAuthAmount Preauth amount
	 * @param paymentCurrencyCode  payment currency code
	 * @param paymentAuthError     payment preauth amount error
	 */
	public void trackPaymentInfo(String paymentSource, boolean isPromocodeApplied, String status,
								 double paymentPreAuthAmount, String paymentCurrencyCode, int paymentAuthError)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Payment Source", paymentSource);
			properties.put("Has Promo Code", isPromocodeApplied);
			properties.put("Status", status);
			properties.put("Locale", Locale.getDefault().toString());
			properties.put("Global Config Region", CPCore.getInstance().getAnalyticsUtility().getRegion());
			// getDefaultCountry() must not return null, or this throws outside the handler.
			properties.put("Country", CPCore.getInstance().getAnalyticsUtility().getDefaultCountry().originalName);
			// Only a nonzero amount together with a currency code is reported. Double.compare
			// treats -0.0 and NaN as different from 0.0, so both reach the put; NaN makes put
			// throw JSONException, and the whole event is then dropped.
			if (Double.compare(paymentPreAuthAmount, 0.0) != 0 && paymentCurrencyCode != null)
			{
				properties.put("Pre-Auth Amount", paymentPreAuthAmount);
				properties.put("Pre-Auth Currency Code", paymentCurrencyCode);
			}
			// An error of zero or below is omitted.
			if (paymentAuthError > 0)
			{
				properties.put("Pre-Auth Amount Error", paymentAuthError);
			}

			track("Payment Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}


	/**
	 * Tracks pre auth payment info.
	 *
	 * @param paymentSource              payment source
	 * @param paymentCardType            payment card type
	 * @param isPromoCodeApplied         promo code is applied
	 * @param status                     status
	 * @param PaymentPreAuthRequestID    Pre auth request id
	 * @param paymentPreAuthAmount       Preauth amount
	 * @param paymentCurrencyCode        payment currency code
	 * @param paymentPreAuthAmountError  payment preauth amount error
	 */
	public void trackPaymentInfo(String paymentSource, String paymentCardType, boolean isPromoCodeApplied, String status, String PaymentPreAuthRequestID, double paymentPreAuthAmount, String paymentCurrencyCode, int paymentPreAuthAmountError)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Payment Source", paymentSource);
			properties.put("Has Promo Code", isPromoCodeApplied);
			properties.put("Status", status);
			properties.put("Locale", Locale.getDefault().toString());
			properties.put("Global Config Region", CPCore.getInstance().getAnalyticsUtility().getRegion());
			properties.put("Country", CPCore.getInstance().getAnalyticsUtility().getDefaultCountry().originalName);

			// Card type and request id are left out when null, which the other overload does not
			// send at all.
			if (paymentCardType != null)
			{
				properties.put("Card Type", paymentCardType);
			}
			if (PaymentPreAuthRequestID != null)
			{
				properties.put("Request ID", PaymentPreAuthRequestID);
			}
			if (Double.compare(paymentPreAuthAmount, 0.0) != 0 && paymentCurrencyCode != null)
			{
				properties.put("Pre-Auth Amount", paymentPreAuthAmount);
				properties.put("Pre-Auth Currency Code", paymentCurrencyCode);
			}
			if (paymentPreAuthAmountError > 0)
			{
				properties.put("Pre-Auth Amount Error", paymentPreAuthAmountError);
			}

			track("Payment Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(MixpanelWrapper.TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the promo code applied to payment info
	 *
	 * @param promoCodeName promo code name
	 */
	public void trackPromoCode(String promoCodeName)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Has Promo Code", true);
			properties.put("Promo Code Name", promoCodeName);
			// Shares the "Payment Information" event name with trackPaymentInfo, but sends only
			// the promo keys plus the common ones.
			track("Payment Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the payment option API response
	 *
	 * @param status                API status
	 * @param allowedPaymentMethods allowed payment methods
	 */
	public void trackPaymentOptionAPIResponse(String status, List<String> allowedPaymentMethods)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			// allowedPaymentMethods must not be null, or isEmpty throws outside the handler. An
			// empty list leaves the key out.
			if (!allowedPaymentMethods.isEmpty())
			{
				properties.put("Allowed Payment Methods", allowedPaymentMethods);
			}
			track("Payment Option API", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required for 3DS initialization
	 *
	 * @param warning The initialization warnings
	 */
	public void trackThreeDSecureInitialization(String warning)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// A null or empty warning is left out; the user type is still sent.
			if (!TextUtils.isEmpty(warning))
			{
				properties.put("Warnings", warning);
			}
			properties.put("User Type", getUserTypeLabel());
			track("3DS - Initialization", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required for 3DS challenge
	 *
	 * @param threeDSecureChallengeStatus The challenge status
	 * @param threeDSecureServerTransactionId The transaction id
	 * @param threeDSecureACSTransactionId The ACS id
	 * @param threeDSecureACSReferenceNumber The ACS reference number
	 * @param threeDSecureParams The 3DS keys
	 * @param cardType The card type
	 */
	public void trackThreeDSecureChallenge(String threeDSecureChallengeStatus, String threeDSecureServerTransactionId, String threeDSecureACSTransactionId, String threeDSecureACSReferenceNumber, Map<String, String> threeDSecureParams, String cardType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", threeDSecureChallengeStatus);
			properties.put("Server Transaction ID", threeDSecureServerTransactionId);
			properties.put("ACS Transaction ID", threeDSecureACSTransactionId);
			properties.put("ACS Reference Number", threeDSecureACSReferenceNumber);
			if (threeDSecureParams != null)
			{
				// Caller keys are written after the fixed transaction keys and can overwrite them.
				// "User Type" and "Card Type" are written afterwards and always win. Empty keys
				// are skipped, and a null value removes the key.
				for (String key : threeDSecureParams.keySet())
				{
					if (!TextUtils.isEmpty(key))
					{
						properties.put(key, threeDSecureParams.get(key));
					}
				}
			}
			properties.put("User Type", getUserTypeLabel());
			properties.put("Card Type", cardType);
			track("3DS - Challenge", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required for 3DS invalid DSID
	 *
	 * @param threeDSecureServerTransactionId The transaction id
	 */
	public void trackThreeDSecureInvalidDSID(String threeDSecureServerTransactionId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Server Transaction ID", threeDSecureServerTransactionId);
			properties.put("User Type", getUserTypeLabel());
			track("3DS - Invalid DSID", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required 3DS authenticate exceptions
	 *
	 * @param exceptions Exception message
	 */
	public void trackThreeDSecureAuthenticateExceptions(String exceptions)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Warnings", exceptions);
			properties.put("User Type", getUserTypeLabel());
			track("3DS - Authenticate", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required 3DS check version success
	 *
	 * @param enrolledStatus The enrolledStatus
	 * @param threeDSecureServerTransactionId The transaction id
	 * @param messageVersion The message version
	 * @param requestId The request id
	 * @param cardType The card type
	 */
	public void trackThreeDSecureCheckVersionSuccess(Boolean enrolledStatus, String threeDSecureServerTransactionId, String messageVersion, String requestId, String cardType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Is Enrolled", enrolledStatus);
			properties.put("Server Transaction ID", threeDSecureServerTransactionId);
			properties.put("Message Version", messageVersion);
			properties.put("Request ID", requestId);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Card Type", cardType);
			track("3DS - Check Version", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required 3DS check version failure
	 *
	 * @param requestID The requestID
	 * @param httpStatusCode The http status code
	 * @param status The status
	 * @param cardType The card type
	 */
	public void trackThreeDSecureCheckVersionFailure(String requestID, Integer httpStatusCode, String status, String cardType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// A null request id and a null status code are left out; status, user type and card
			// type are always written.
			if (requestID != null)
			{
				properties.put("Request ID", requestID);
			}
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", httpStatusCode);
			}
			properties.put("Status", status);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Card Type", cardType);
			track("3DS - Check Version", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required 3DS authenticate success
	 *
	 * @param authenticateStatus The authenticateStatus
	 * @param threeDSecureServerTransactionId The transaction id
	 * @param threeDSecureACSTransactionId The ACS id
	 * @param threeDSecureACSReferenceNumber The ACS reference number
	 * @param requestId The request id
	 * @param cardType The card type
	 */
	public void trackThreeDSecureAuthenticateSuccess(String authenticateStatus, String threeDSecureServerTransactionId, String threeDSecureACSTransactionId, String threeDSecureACSReferenceNumber, String requestId, String cardType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Authenticate Status", authenticateStatus);
			properties.put("Server Transaction ID", threeDSecureServerTransactionId);
			properties.put("ACS Transaction ID", threeDSecureACSTransactionId);
			properties.put("ACS Reference Number", threeDSecureACSReferenceNumber);
			properties.put("Request ID", requestId);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Card Type", cardType);
			track("3DS - Authenticate", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the info required 3DS authenticate failure
	 *
	 * @param requestId The request id
	 * @param statusCode The http status code
	 * @param status The status
	 * @param cardType The card type
	 */
	public void trackThreeDSecureAuthenticateFailure(String requestId, Integer statusCode, String status, String cardType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Same omission rules as the check-version failure event.
			if (requestId != null)
			{
				properties.put("Request ID", requestId);
			}
			if (statusCode != null)
			{
				properties.put("HTTP Status Code", statusCode);
			}
			properties.put("Status", status);
			properties.put("User Type", getUserTypeLabel());
			properties.put("Card Type", cardType);
			track("3DS - Authenticate", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the nfc error
	 */
	public void trackNfcError(boolean registerTagState, boolean isFinishing, boolean isDestroyed)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Always one of "Register" or "Unregister".
			if (registerTagState)
			{
				properties.put("NFC Type", "Register");
			}
			else
			{
				properties.put("NFC Type", "Unregister");
			}

			// The activity flags are sent as the string "true" and only when set. A false flag
			// leaves the key out rather than sending false.
			if (isFinishing)
			{
				properties.put("Activity Finishing", "true");
			}

			if (isDestroyed)
			{
				properties.put("Activity Destroyed", "true");
			}
			track("Tap To Charge NFC Error", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to set NFC Error properties in JSONObject", e);
		}
	}

	public void trackClientAppStalenessDays(String tab, int numberOfDays)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Days", numberOfDays);
			// tab is the event name here, not a property.
			track(tab, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks trackingNotifyWhenAvailable events
	 *
	 * @param notifyWhenAvailableType Whether the request is for a station or a site
	 * @param deviceId            DeviceId for the notify when available
	 * @param status              The event status
	 */
	public void trackNotifyWhenAvailable(@NonNull NotifyWhenAvailableType notifyWhenAvailableType, long deviceId, @NonNull AnalyticsWrapper.EventStatus status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// name() is sent, so renaming a NotifyWhenAvailableType constant changes the reported
			// value.
			properties.put("Type", notifyWhenAvailableType.name());
			// The same id goes under both "DeviceId" and "Device ID", and both keys are part of
			// the event.
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			properties.put("Status", status.name());
			properties.put("Event Key", "notify_me_opt_in");
			track("Notify When Available", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks stopping notify when available
	 *
	 * @param status The event status
	 */
	public void trackStopNotifyWhenAvailable(@NonNull AnalyticsWrapper.EventStatus status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status.name());
			properties.put("Event Key", "notify_me_out_out");
			track("Stop Notify When Available", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the notify me view being shown
	 *
	 * @param deviceId The device id
	 * @param status   The device status
	 */
	public void trackNotificationShown(long deviceId, StatusV2 status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			// status must not be null, or name() throws outside the handler.
			properties.put("Device Status", status.name());
			properties.put("Event Key", "notify_me_display");
			track("Notify Show Event", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks a received notify me push
	 *
	 * @param deviceId The device id
	 */
	public void trackNotifyMePushReceived(long deviceId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			properties.put("Event Key", "notify_me_push");
			track("Notify Push Received", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks listWaitlistPushReceived events
	 *
	 * @param state the waitlist state
	 */
	public void trackWaitlistPushReceived(State state)
	{
		String eventType = "other";
		// The null check is needed because a switch on a null enum throws. States without a case
		// here, and null, are reported as "other".
		if (state != null)
		{
			switch (state)
			{
				case ACCEPT_PENDING:
					eventType = "you_re_up";
					break;
				case DIB_PENDING_PLUG_IN:
					eventType = "accepted";
					break;
				case PASS:
					eventType = "snoozed";
					break;
				case DIB_PLUG_OUT:
					eventType = "plugged_out";
					break;
			}
		}

		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Event Key", eventType);
			// getDeviceData() must not return null. A null notificationId leaves out both token
			// keys.
			properties.put("PushToken", CPCore.getInstance().getDeviceData().notificationId);
			properties.put("Push Token", CPCore.getInstance().getDeviceData().notificationId);
			track("Waitlist Push Received", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the action taken on a waitlist rich push notification
	 *
	 * @param pushAction   The push action
	 * @param pushCategory The push category
	 */
	public void trackWaitlistRichPushNotifcationAction(String pushAction, String pushCategory)
	{
		try
		{
			JSONObject properties = new JSONObject();
			if (pushAction != null)
			{
				properties.put("Push Action", pushAction);
			}
			if (pushCategory != null)
			{
				properties.put("Push Category", pushCategory);
			}
			track("Push Notification Response", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks JoinWaitlist api
	 *
	 * @param status      JoinWaitlist status
	 * @param duration      JoinWaitlist duration
	 */
	public void trackJoinWaitlist(String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			track("Waitlist Join", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks AcceptWaitlist api
	 *
	 * @param deviceId    waitlist deviceId
	 * @param status      AcceptWaitlist status
	 * @param duration      AcceptWaitlist duration
	 */
	public void trackAcceptWaitlist(long deviceId, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			properties.put("Status", status);
			properties.put("Duration", (double) duration);

			track("Waitlist Accept", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks BlockWaitlist api
	 *
	 * @param macAddress    waitlist device id
	 * @param status        Blockwaitlist status
	 * @param duration      Blockwaitlist duration
	 */
	public void trackBlockWaitlist(long macAddress, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// The macAddress argument is reported under both device id keys.
			properties.put("DeviceId", macAddress);
			properties.put("Device ID", macAddress);
			properties.put("Status", status);
			properties.put("Duration", (double) duration);

			track("Waitlist Block", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks SnoozeWaitlist api
	 *
	 * @param deviceId     waitlist device id
	 * @param status        Snoozewaitlist status
	 * @param duration      Snoozewaitlist duration
	 */
	public void trackSnoozeWaitlist(long deviceId, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			properties.put("Duration", (double) duration);
			properties.put("Status", status);

			track("Waitlist Snooze", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks LeaveWaitlist api
	 *
	 * @param deviceId    waitlist device id
	 * @param status      Leavewaitlist status
	 * @param duration    Leavewaitlist duration
	 */
	public void trackLeaveWaitlist(long deviceId, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DeviceId", deviceId);
			properties.put("Device ID", deviceId);
			properties.put("Duration", (double) duration);
			properties.put("Status", status);

			track("Waitlist Leave", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks account screen view
	 */
	public void trackAccountsScreenView()
	{
		track("Account Screen View");
	}

	/**
	 * Tracks UserBlockedNotification event
	 *
	 * @param eventKey       Constant that indicates where the push came from. For example: Starting charge
	 * @param notificationId id of the notification
	 */
	public void trackUserBlockedNotification(String eventKey, String notificationId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			String userType = getUserTypeLabel();
			properties.put("User Type", userType);
			// The notification id is withheld for anonymous sessions; the user type is still sent.
			if (!CPCore.getInstance().getAnalyticsUtility().isAnonymousSession())
			{
				properties.put("Notification ID", notificationId);
			}
			properties.put("Event Type", eventKey);
			track("Notification - User Blocked", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Push received event
	 *
	 * @param eventKey       Constant that indicates where the push came from. For example: Starting charge
	 * @param notificationId id of the notification
	 */
	public void trackPush(String eventKey, String notificationId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			String userType = getUserTypeLabel();
			properties.put("User Type", userType);
			// Same anonymous rule as the blocked-notification event.
			if (!CPCore.getInstance().getAnalyticsUtility().isAnonymousSession())
			{
				properties.put("Notification ID", notificationId);
			}
			properties.put("Event Type", eventKey);
			track("Notification - Received", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks HomeOrPublicStartChargeSession events
	 *
	 * @param mixpanelEventName The name of the mixpanel event {@link String} to be tracked
	 * @param macId             Station's device id
	 * @param ackId             The ack id
	 * @param status            The status
	 */

	public void trackHomeOrPublicStartChargeSession(String mixpanelEventName, String macId, int ackId, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", macId);
			properties.put("Ack Id", ackId);
			properties.put("Status", status);

			track(mixpanelEventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks UK Home Charger Regulation event
	 *
	 * @param optedForRemoteMonitoring The runtime boolean decision of user for remote monitoring
	 * @param userId                   User Id
	 * @param macId                    Station's macaddress
	 * @param status                   The registration status
	 */
	public void trackUkHomeChargerRegulationEvent(boolean optedForRemoteMonitoring, long userId, String macId, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Opted", optedForRemoteMonitoring);
			properties.put("User ID", userId);
			properties.put("Device ID", macId);

			properties.put("Status", status);

			track(AnalyticsEvents.EVENT_HOME_CHARGER_KOALA_UK_REGULATION, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Logs the Mixpanel event to Track Cloudflare block
	 */
	public void trackCloudflareBlock(String eventName, int errorCode, String endPoint, String ipv4, String ipv6)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("HTTP Status Code", errorCode);
			String appUserType = CPCore.getInstance().getAnalyticsUtility().getUserType();
			properties.put("User Type", appUserType);
			properties.put("IPV4 Address", ipv4);
			properties.put("IPV6 Address", ipv6);
			properties.put("API URL", endPoint);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the time spent on a page
	 *
	 * @param navigatedFrom The name of the event to be tracked
	 * @param timeSpent     The time spent on the page
	 */
	public void trackTimeSpentOnPage(String navigatedFrom, double timeSpent)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// navigatedFrom is used as the event name below, not as a property.
			properties.put("Time Spent", timeSpent);

			track(navigatedFrom, properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks DC Fast filter toggle
	 *
	 * @param dcFastOnly Toggle status
	 */
	public void trackDcFastToggled(boolean dcFastOnly)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("DC Fast Only", dcFastOnly);

			track("DC Fast Toggled", properties);

		}
		catch (JSONException e)
		{
			android.util.Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Mac Address field
	 *
	 * @param macAdress
	 */
	public void trackMacAddressFilterSave(String macAdress)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Mac Address", macAdress);

			track("Home Charger MacAddress Filter", properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks data before Maintenance mode
	 */
	public void trackMaintenanceMode(String region)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Global Config Region", region);
			track("Maintenance Mode", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Send us feedback button
	 */
	public void trackSendUsFeedback()
	{
		track("Send Us Feedback");
	}

	/**
	 * Tracks when the reset to factory button is clicked
	 */
	public void trackResetToFactoryDefaults()
	{
		track(AnalyticsEvents.EVENT_RESET_TO_FACTORY_DEFAULTS);
	}

	/**
	 * Tracks to navigateFrom Event
	 */
	public void trackNavigatedFromEvent(String eventName, String keyNavigatedFrom)
	{
		// Starts from a fresh object, so "Navigated From" is the only caller property.
		trackNavigatedFromEvent(eventName, keyNavigatedFrom, new JSONObject());
	}

	/**
	 * Adds the navigated from property to the given properties and tracks the event
	 */
	public void trackNavigatedFromEvent(@NonNull String eventName, @NonNull String keyNavigatedFrom, @NonNull JSONObject props)
	{
		try
		{
			// Written into the caller's props, replacing any "Navigated From" already there. The
			// object is mutated, not copied.
			props.put("Navigated From", keyNavigatedFrom);
			track(eventName, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks chart view
	 */
	public void trackChartViewEvent(@NonNull String navigatedFrom, @NonNull TrendMode unitType)
	{
		try
		{
			JSONObject props = new JSONObject();
			// unitType must not be null. Its mixpanelPropertyValue is sent, not its name.
			props.put("Unit", unitType.mixpanelPropertyValue);
			trackNavigatedFromEvent("Utility Rate", navigatedFrom, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Rate plan view
	 */
	public void trackUtilityRateEvent(@NonNull String navigatedFrom, boolean isRatePlanEnabled)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Rate Plan Enabled", isRatePlanEnabled);
			trackNavigatedFromEvent("Utility Rate", navigatedFrom, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks utility updated
	 */
	public void trackUtilityUpdatedEvent()
	{
		track(AnalyticsEvents.EVENT_UTILITY_UPDATED);
	}

	/**
	 * Tracks trends view
	 */
	public void trackTrendsEvent(@NonNull String navigatedFrom)
	{
		trackNavigatedFromEvent("Trends", navigatedFrom);
	}

	/**
	 * Tracks Get Link Click
	 */
	public void trackGetHomeChargerLinkClick()
	{
		track(AnalyticsEvents.EVENT_GET_HOME_CHARGER_LINK_CLICKED);
	}

	/**
	 * Tracks Home Charger setting screen views
	 */
	public void trackHomeChargerSettingsScreen()
	{
		track(AnalyticsEvents.EVENT_HOME_CHARGER_SETTINGS);
	}

	/**
	 * Tracks Set Up Home Charger button
	 */
	public void trackSetUpHomeCharger()
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			track(AnalyticsEvents.EVENT_SETUP_HOME_CHARGER, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Set Up Home Charger long press button
	 */
	public void trackSetupChargerLongPress()
	{
		track("Setup Charger Long Press");
	}

	/**
	 * Tracks Activate Home Charger button
	 */
	public void trackActivateHomeCharger()
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			// True exactly when the session is not anonymous.
			properties.put("Has Active Session", !CPCore.getInstance().getAnalyticsUtility().isAnonymousSession());
			track(AnalyticsEvents.EVENT_ACTIVATE_HOME_CHARGER, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the home charger reimbursement
	 */
	public void trackHomeChargerReimbursement()
	{
		track(AnalyticsEvents.EVENT_HOME_CHARGER_REIMBURSEMENT);
	}

	/**
	 * Tracks changing the bank details
	 */
	public void trackChangeBankDetails()
	{
		track(AnalyticsEvents.EVENT_CHANGE_BANK_DETAILS);
	}

	/**
	 * Tracks ShowSetupInfo dialog
	 */
	public void trackShowSetupInfo()
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			track(AnalyticsEvents.EVENT_SHOW_SETUP_INFO, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks home charger card button clicking
	 *
	 * @param isPrimaryButton Is the button the primary button? Pass false for secondary.
	 * @param buttonName      The name of the button being clicked
	 * @param buttonLink      The link that opens after the click
	 */
	public void trackHomeChargerCardButtonClick(boolean isPrimaryButton, String buttonName, String buttonLink)
	{
		try
		{
			// Nulls become "" so both keys are always present.
			buttonName = buttonName == null ? "" : buttonName;
			buttonLink = buttonLink == null ? "" : buttonLink;
			JSONObject props = new JSONObject();
			props.put("Button Title", buttonName);
			props.put("Button Link", buttonLink);
			track(isPrimaryButton ? AnalyticsEvents.EVENT_PRIMARY_BUTTON_CLICKED : AnalyticsEvents.EVENT_SECONDARY_BUTTON_CLICKED, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks a home charger fault
	 *
	 * @param faultId The fault id
	 */
	public void trackHomeChargerFault(int faultId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Fault ID", faultId);
			track(AnalyticsEvents.EVENT_HOME_CHARGER_FAULT, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks power source type choose
	 */
	public void trackPowerSourceChoose(String powerSourceType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("Power Source Type", powerSourceType);
			track(AnalyticsEvents.EVENT_POWER_SOURCE_CHOOSE, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Home Charger skip set up action
	 */
	public void trackHomeChargerSkipSetupTapped(String keyNavigatedFrom)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			// keyNavigatedFrom is the event name here; only the user type is sent as a property.
			track(keyNavigatedFrom, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the public or home charger related start and stop charging session events
	 */
	public void trackPublicOrHomeActiveStartChargeEvent(String eventName, long sessionId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Session ID", sessionId);
			properties.put("User Type", CPCore.getInstance().getAnalyticsUtility().getUserType());
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks reimbursement popup
	 */
	public void trackReimbursementPopupTapped(boolean continueSetup)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("User Selected Action", (continueSetup ? "Setup" : "Cancel"));
			track(AnalyticsEvents.EVENT_REIMBURSEMENT_POPUP_TAPPED, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks saving the reimbursement
	 *
	 * @param requestId The request id
	 * @param status    The status
	 */
	public void trackReimbursementSaved(String requestId, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			if (!TextUtils.isEmpty(requestId))
			{
				properties.put("Request ID", requestId);
			}
			track("Save Reimbursement", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackHomeChargerInstallationQuit(String macIdString, String softwareVersion, String modelNumber)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());

			if (macIdString != null)
			{
				properties.put("MAC Address", macIdString);
			}
			if (softwareVersion != null)
			{
				properties.put("Home Charger Software Version", softwareVersion);
			}
			if (modelNumber != null)
			{
				properties.put("Home Charger Model Number", modelNumber);
			}
			track(AnalyticsEvents.EVENT_HOME_CHARGER_QUIT, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackHomeChargerActivationCompleted(String macIdString, String status, String softwareVersion, String modelNumber, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			if (macIdString != null)
			{
				properties.put("MAC Address", macIdString);
			}
			if (softwareVersion != null)
			{
				properties.put("Home Charger Software Version", softwareVersion);
			}
			if (modelNumber != null)
			{
				properties.put("Home Charger Model Number", modelNumber);
			}
			track(AnalyticsEvents.EVENT_HOME_CHARGER_INSTALLATION_COMPLETED, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackHomeChargerPrompt(String eventName, Boolean isUserOwnHomeCharger)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Owns Home Charger", isUserOwnHomeCharger);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks when user chooses the home charger model type
	 */
	public void trackIdentifyHomeChargerModelChosen(boolean hasModelNumber)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("Is Model With QR", hasModelNumber);

			track(AnalyticsEvents.EVENT_HOME_CHARGER_MODEL_TYPE_CHOOSE, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks home charger activation screen view
	 */
	public void trackAccessHomeChargerScreen(boolean state, boolean isLoginComplete, String screenSource)
	{
		try
		{
			JSONObject properties = new JSONObject();

			if (!isLoginComplete)
			{
				// The activation state is sent only while login is incomplete. screenSource is
				// reported under "Status".
				properties.put("Activated Home Charger", state);
			}
			properties.put("Status", screenSource);
			track(AnalyticsEvents.EVENT_ACCESS_HOME_CHARGER_SCREEN, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Track home charger qr code scanned
	 */
	public void trackHomeChargerQRCodeScanned(String macIdString, String qrCodeString)
	{
		try
		{
			JSONObject properties = new JSONObject();

			if (macIdString != null)
			{
				properties.put("MAC Address", macIdString);
			}

			if (qrCodeString != null)
			{
				properties.put("QR Code", qrCodeString);
			}

			track(AnalyticsEvents.EVENT_HOME_CHARGER_QRCODE_SCANNED, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Today Widget state, or a tap on it
	 */
	public void trackTodayWidget(long deviceId, String statusString, boolean tapped)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status View", statusString);
			properties.put("User Type", getUserTypeLabel());

			if (tapped)
			{
				// "Device ID" is added to taps only when the status is not exactly "Charging". A
				// null status counts as not charging, and the state event never carries the id.
				if ("Charging".equals(statusString))
				{
					track("Today Widget Tapped", properties);
				}
				else
				{
					properties.put("Device ID", deviceId);
					track("Today Widget Tapped", properties);
				}
			}
			else
			{
				track("Today Widget State", properties);
			}
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Today Widget Configuration Options
	 */
	public void trackTodayWidgetConfigurationOptions(String statusString)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status View", statusString);
			properties.put("User Type", getUserTypeLabel());
			track("Today Widget Configuration", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks start charge ACK timeout
	 */
	public void trackStartChargeAckTimeOut(long deviceId, String qrCode, String status, long startTime)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			// A null QR code is sent as "" and still classed as CPV1.
			properties.put("QR Code", (qrCode != null ? qrCode : ""));
			properties.put("Status", status);
			properties.put("User Type", CPCore.getInstance().getAnalyticsUtility().getUserType());
			properties.put("Type", TextUtils.isEmpty(qrCode) ? StationDetails.StartChargeType.CPV1 : StationDetails.StartChargeType.QRCODE);
			properties.put("Duration", (double) (System.currentTimeMillis() - startTime));
			track("Start Charge ACK Timed Out", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks TTC start charge attempt
	 */
	public void trackTTCStartChargeEvent(long sessionId, String startCharging)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Session ID", sessionId);
			properties.put("Status", startCharging);
			properties.put("User Type", getUserTypeLabel());
			// Shares the "Start Charge" event with trackStartChargeEvent, but has no duration or
			// device id.
			properties.put("Type", StationDetails.StartChargeType.TAPTOCHARGE);
			track("Start Charge", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	/**
	 * Tracks the tap to charge operation, only for the active user or an unknown user
	 */
	public void trackTapToCharge(TapToChargeEvent tapToChargeEvent)
	{
		if (tapToChargeEvent != null)
		{
			try
			{
				JSONObject properties = new JSONObject();
				// Only events for the active user, or with a user id of zero or less, are sent.
				// Events for any other user are dropped silently.
				if (tapToChargeEvent.getUserId() <= 0 || tapToChargeEvent.getUserId() == CPCore.getInstance().getAnalyticsUtility().getActiveUserId())
				{
					properties.put("Status", tapToChargeEvent.getStatus());
					properties.put("NFC Deactivation Status", tapToChargeEvent.getNfcDeactivationStatus());
					properties.put("User ID", tapToChargeEvent.getUserId());
					properties.put("Card ID", tapToChargeEvent.getCdid());
					properties.put("Card Serial Number", tapToChargeEvent.getSerialNumber());
					properties.put("NFC Command Payload", tapToChargeEvent.getCommandPayload());
					properties.put("Station Latitude", tapToChargeEvent.getStationLatitude());
					properties.put("Station Longitude", tapToChargeEvent.getStationLongitude());
					properties.put("APDU Started", tapToChargeEvent.isApduStarted());
					properties.put("APDU Select Response", tapToChargeEvent.isApduSelectResponse());
					properties.put("APDU Read Record Response", tapToChargeEvent.isApduReadRecordResponse());
					properties.put("APDU Security Response", tapToChargeEvent.isApduSecurityResponse());
					properties.put("APDU Ended", tapToChargeEvent.isApduEnded());
					track("Tap To Charge", properties);
				}
			}
			catch (JSONException e)
			{
				Log.e(TAG, "Unable to add properties to JSONObject", e);
			}
		}
	}

	/**
	 * Tracks charging details
	 */
	public void trackChargingDetailsEvent(@NonNull String navigatedFrom, boolean isSessionActive)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Active Session", isSessionActive);
			trackNavigatedFromEvent("Charging Details", navigatedFrom, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks charging details with the charging state
	 */
	public void trackChargingDetailsEvent(String navigatedFrom, ChargingStatus chargingStatus)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);
			// A null chargingStatus leaves the key out.
			properties.put("Charging State", chargingStatus);
			track("Charging Details", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks a bug report from the charging activity
	 */
	public void trackChargingActivityReportBugEvent(long sessionId, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Session ID", sessionId);
			properties.put("Status", status);
			track("Charging Activity Report Bug", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject:", e);
		}
	}

	public void trackChargingActivityToolTipInfo()
	{
		track("Charging Activity Tooltip");
	}

	/**
	 * Tracks time taken
	 */
	public void trackTimeTaken(String eventName, Long timeTaken)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// A null timeTaken leaves the key out, so the event is sent with only the common keys.
			properties.put("PTR Time Taken", timeTaken);

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks identified station
	 */
	public void trackIdentifiedStation(String eventName, String device_id, String display_status_id, String latitude, String longitude)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("deviceID", device_id);
			properties.put("displayStatusID", display_status_id);
			properties.put("latitude", latitude);
			properties.put("longitude", longitude);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the issue described by the user
	 */
	public void trackDescribeIssue(String eventName, String deviceId, String selectedCategoryId, ArrayList<String> selectedSubCategoryIds, boolean isPhotoUploaded)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("deviceID", deviceId);
			properties.put("selectedCategoryID", selectedCategoryId);
			properties.put("selectedSubCategoryID", selectedSubCategoryIds);
			// The flag is sent only when true. A false value leaves the key out rather than
			// sending false.
			if (isPhotoUploaded)
			{
				properties.put("isPhotoUploaded", isPhotoUploaded);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks a troubleshoot step
	 */
	public void trackTroubleshootEvent(String step)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Step", step);
			track(AnalyticsEvents.EVENT_TROUBLESHOOT, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks a troubleshoot step with additional properties; null values are skipped
	 */
	public void trackTroubleshootEvent(String step, Map<String, String> propertyMap)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Step", step);
			if (propertyMap != null)
			{
				// Map entries are written after "Step", so a "Step" key in the map replaces the
				// step argument. Entries with null values are skipped.
				for (Map.Entry<String, String> entry : propertyMap.entrySet())
				{
					if (entry.getValue() != null)
					{
						properties.put(entry.getKey(), entry.getValue());
					}
				}
			}
			track(AnalyticsEvents.EVENT_TROUBLESHOOT, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Used by Installer. Null values in the property map are skipped.
	 */
	public void trackInstallationEvent(String eventName, String status, Map<String, String> propertyMap)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Product Line", "Home");
			properties.put("Status", status);

			if (propertyMap != null)
			{
				for (Map.Entry<String, String> entry : propertyMap.entrySet())
				{
					// Map entries are written last and can overwrite "Product Line" and "Status".
					if (entry.getValue() != null)
					{
						properties.put(entry.getKey(), entry.getValue());
					}
				}
			}

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Used by Installer(For Home Charger)
	 * It tracks the MAC Address, Software Version, Model Number and other info of the installation
	 */

	public void trackInstallationEvent(String eventName, String status, String macAddress, String softwareVersion, String modelNumber, String serialNumber, String installerId, String powerSource, String amps)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Product Line", "Home");
			properties.put("Status", status);
			// Each optional field is left out when null; product line and status are always
			// present.
			if (macAddress != null)
			{
				properties.put("MAC Address", macAddress);
			}
			if (softwareVersion != null)
			{
				properties.put("Home Charger Software Version", softwareVersion);
			}
			if (modelNumber != null)
			{
				properties.put("Home Charger Model Number", modelNumber);
			}
			if (serialNumber != null)
			{
				properties.put("Home Charger Serial Number", serialNumber);
			}
			if (installerId != null)
			{
				properties.put("InstallerId", installerId);
			}
			if (powerSource != null)
			{
				properties.put("Power Source Type", powerSource);
			}

			if (amps != null)
			{
				properties.put("Amps", amps);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	// Flushes the queued events to Mixpanel
	public void flush()
	{
		// Sends queued events and profile updates now, rather than waiting for the library's own
		// batching.
		mixpanel.flush();
	}

	/**
	 * Tracks an event for the current distinct_id.
	 *
	 * @param eventName The name of the event.
	 */
	public void track(String eventName)
	{
		// Always starts from a fresh object, so this overload never shares state with callers. It
		// must add the same common keys as track(String, JSONObject), so that events with and
		// without properties report the same context.
		JSONObject props = new JSONObject();
		try
		{
			props.put("Analytics Reporting App", reportingApp);
			putAppNavigation(props);
			if (CPCore.getInstance().isInstantApp())
			{
				props.put("Launch Source", instantAppLaunchSource);
			}
			else if (reportingApp != null && reportingApp.equalsIgnoreCase("ChargePointWear"))
			{
				props.put("Watch Originated", true);
			}
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
		}
		mixpanel.track(eventName, props);
	}

	/**
	 * Track an event. Properties should be a JSONObject containing the names and values of any
	 * properties you would like to add.
	 *
	 * @param eventName  The name of the event to send
	 * @param properties A JSONObject containing the key value pairs of the properties to include in this event.
	 *                   Pass null if no extra properties exist.
	 */
	public void track(String eventName, JSONObject properties)
	{
		// Mutates the caller's object in place. The common keys below are added to it, so a caller
		// that reuses one JSONObject for several events carries them along. A null argument is
		// replaced by an empty object, so the event is never sent with null properties.
		if (properties == null)
		{
			properties = new JSONObject();
		}

		try
		{
			// Common keys are written after the caller's keys. A caller-supplied "Analytics
			// Reporting App", "Launch Source" or "Watch Originated" is therefore overwritten here.
			// With a null reportingApp, org.json removes the key instead of sending a null value.
			properties.put("Analytics Reporting App", reportingApp);
			putAppNavigation(properties);
			// CPCore.getInstance() is dereferenced here without a null check, unlike in
			// putAppNavigation. The core must exist before any event is tracked, or this throws
			// NullPointerException outside the JSON handler.
			if (CPCore.getInstance().isInstantApp())
			{
				properties.put("Launch Source", instantAppLaunchSource);
			}
			else if (reportingApp != null && reportingApp.equalsIgnoreCase("ChargePointWear"))
			{
				// Sets "Watch Originated" to true for the wear app, matching the app name
				// case-insensitively. This overrides a false written earlier, for example by
				// trackStopChargeEvent. An instant app never gets the watch flag, because the
				// first branch wins.
				properties.put("Watch Originated", true);
			}
		}
		catch (JSONException exception)
		{
			// A failure here only prints the stack trace. The event is still sent, with whatever
			// common keys were added before the exception.
			exception.printStackTrace();
		}
		mixpanel.track(eventName, properties);
	}

	/**
	 * Registers a super property, overwriting a previous one
	 * if the property names are the same
	 *
	 * @param property The super property name
	 * @param value    The super property value
	 */
	public void registerSuperProperty(String property, Object value)
	{
		// Registers a one-entry map, so super properties registered earlier remain in place.
		Map<String, Object> superProperties = new HashMap<>();
		superProperties.put(property, value);
		mixpanel.registerSuperPropertiesMap(superProperties);
	}

	/**
	 * UnRegister the property from mixpanel
	 *
	 * @param property The property name to be removed
	 */
	public void unRegisterSuperProperty(String property)
	{
		// A null name is ignored.
		if (property != null)
		{
			mixpanel.unregisterSuperProperty(property);
		}
	}

	/**
	 * Method to register the error event to analytics
	 *
	 * @param errorCode       The http status code
	 * @param errorMessage    The error message
	 * @param apiEndPoint     The api endpoint
	 * @param apiPath The api path
	 * @param apiName The api name
	 * @param ipAddress The Ipv4 and Ipv6 address
	 */
	public void logApiErrorWithIPAddress(Integer errorCode, String errorMessage, String apiEndPoint, String apiPath, String apiName, String[] ipAddress)
	{
		try
		{
			JSONObject props = new JSONObject();
			String appUserType = CPCore.getInstance().getAnalyticsUtility().getUserType();
			props.put("User Type", appUserType);
			if (errorCode != null)
			{
				props.put("HTTP Status Code", String.valueOf(errorCode));
			}

			// An empty or null message is left out, as are an empty API name and empty IP strings
			// below.
			if (!TextUtils.isEmpty(errorMessage))
			{
				props.put("Error Message", errorMessage);
			}
			props.put("Global Config Region", CPCore.getInstance().getAnalyticsUtility().getRegion());
			props.put("API Path", apiPath);
			props.put("API End Point", apiEndPoint);

			if (!TextUtils.isEmpty(apiName))
			{
				props.put("API Name", apiName);
			}

			// ipAddress must hold at least two elements, IPv4 first and IPv6 second. A shorter
			// array throws ArrayIndexOutOfBoundsException, which is not caught here.
			if (!TextUtils.isEmpty(ipAddress[0]))
			{
				props.put("IPV4 Address", ipAddress[0]);
			}
			if (!TextUtils.isEmpty(ipAddress[1]))
			{
				props.put("IPV6 Address", ipAddress[1]);
			}

			// Logged before track() adds the common keys, so the debug output does not show them.
			if (CPCore.getInstance().isDEBUG())
			{
				Log.d("ChargePoint API Failure","Mixpanel Analytics==>"+props.toString());
			}

			track("ChargePoint API Failure", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Resets the local analytics state and identifies with the new distinct id
	 */
	public void reset()
	{
		// The library reset replaces the distinct id. Identifying People with the new id points
		// later profile updates at it instead of the previous user.
		mixpanel.reset();
		mixpanel.identify(mixpanel.getDistinctId());
		mixpanel.getPeople().identify(mixpanel.getDistinctId());
		flush();
	}

	public void trackVehicleImageDownload(String imageUrl, boolean isDownloading)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Image Url", imageUrl);
			props.put("isDownloadSuccess", isDownloading);
			track("Vehicle Image Download", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties", e);
		}
	}

	public void trackGooglePayAvailability(String currencyCode, String walletPaymentParameterId, boolean isAvailable)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Currency Code", currencyCode);
			props.put("Available", isAvailable);
			props.put("Wallet Payment Param Id", walletPaymentParameterId);
			track("Google Pay Available", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the event that an account has been created.
	 */
	public void trackAccountCreatedEvent()
	{
		track("Account Created");
	}

	/**
	 * Tracks the event that the user has tried to create an account.
	 * @param status The current status of the attempt.
	 * @param duration The duration (in milliseconds) of the response.
	 * @param userCountry The country the user selected as their country.
	 */
	public void trackAccountCreation(String status, long duration, String userCountry)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Status", status);
			props.put("Duration", (double) duration);
			props.put("Country", userCountry);
			props.put("Locale", Locale.getDefault().toString());
			track("Account Creation", props);
		}
		catch (JSONException e)
		{
			// JSON failures are routed to CrashLog rather than the log.
			CrashLog.log(e, "trackAccountCreation");
		}
	}

	/**
	 * Tracks the event that the user exited the create account screen without completing the flow.
	 * @param finishTried Whether tapping of the create account button initiated an API call.
	 */
	public void trackAccountCreationExit(boolean finishTried)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Tried To Finish", finishTried);
			props.put("Locale", Locale.getDefault().toString());
			track("Account Creation Exit", props);
		}
		catch (JSONException e)
		{
			CrashLog.log(e, "trackAccountCreationExit");
		}
	}

	/**
	 * Tracks the tap on the create account button
	 *
	 * @param eventName The name of the event
	 */
	public void trackTapCreateAccountButton(String eventName)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Locale", Locale.getDefault().toString());
			track(eventName, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Notification events
	 */
	public void trackNotificationEvent(String keyNavigatedFrom)
	{
		trackNavigatedFromEvent("Notifications", keyNavigatedFrom);
	}

	/**
	 * Tracks Notification info
	 */
	public void trackNotificationInfo(String keyNavigatedFrom, NotificationSettings notificationSettings, boolean isDeviceNotificationPermissionGranted, boolean isInfoUpdated)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", keyNavigatedFrom);

			// publicCharging and notifyMeBy must not be null; only homeCharger is optional.
			props.put("Public Fully Charged", notificationSettings.publicCharging.fullyCharged);
			props.put("Public Charging Interrupted", notificationSettings.publicCharging.chargingInterrupted);
			props.put("Public Receipt", notificationSettings.publicCharging.receipt);

			if (notificationSettings.homeCharger != null)
			{
				props.put("Home Fully Charged", notificationSettings.homeCharger.fullyCharged);
				props.put("Home Charging Interrupted", notificationSettings.homeCharger.chargingInterrupted);
			}

			props.put("Push Notification", notificationSettings.notifyMeBy.push);
			props.put("Email Notification", notificationSettings.notifyMeBy.email);
			props.put("Text Notification", notificationSettings.notifyMeBy.text);
			props.put("isNotificationSystemSettingEnabled", isDeviceNotificationPermissionGranted);
			props.put("isInfoUpdated", isInfoUpdated);

			track("Notification Information", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackMySpotItemTappedEvent(String mySpotName, String mySpotAddress, double mySpotLatitude, double mySpotLongitude)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("My Spot Name", mySpotName);
			properties.put("Address", mySpotAddress);
			properties.put("Latitude", mySpotLatitude);
			properties.put("Longitude", mySpotLongitude);

			track("My Spot Item Tapped", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks IxbeNia captcha states
	 *
	 * @param keyNavigatedFrom Navigated From key
	 * @param state 0 = presented, 1 = dismissed, 2 = success, anything else = error
	 */
	public void trackIxbeniaEvent(String keyNavigatedFrom, int state)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", keyNavigatedFrom);

			// 0 means presented, 1 dismissed and 2 success. Any other value, negative included, is
			// reported as an error.
			if (state == 0)
			{
				track("IxbeNia Captcha Presented", properties);
			}
			else if(state == 1)
			{
				track("IxbeNia Captcha Dismissed", properties);
			}
			else if(state == 2)
			{
				track("IxbeNia Captcha SUCCESS", properties);
			}
			else
			{
				track("IxbeNia Captcha ERROR", properties);
			}
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks when the local reimbursement alert is shown
	 *
	 */
	public void trackLocalReimbursementAlert()
	{
		JSONObject properties = new JSONObject();
		// Equivalent to track(name); the empty object only receives the common keys.
		track("Local Reimbursement Alert Shown",properties);
	}

	public void trackUpdateBankDetails(String eventName, Integer httpStatusCode, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			properties.put("User Type", getUserTypeLabel());
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", String.valueOf(httpStatusCode));
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event for user pressing Leave Tip button
	 */
	public void trackPTRLeaveTipClick()
	{
		track("PTR - Leave Tip Click");
	}

	public void trackPTRLocationPermissionDenied()
	{
		track("PTR - Location Permission Denied");
	}

	public void trackPTROpenAppSettings()
	{
		track("PTR - Open App Settings");
	}

	/**
	 * Tracks the permission rationale dialog
	 *
	 * @param permissionType The permission type
	 */
	public void trackPTRPermissionRationaleDialogue(String permissionType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Permission Type", permissionType);
			track("PTR - Permission Rationale Dialog", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the station image capture
	 *
	 * @param selectedDisplayOptionId The selected display option id
	 */
	public void trackPTRStationImageCaptureForOCR(String selectedDisplayOptionId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("SelectedDisplayOptionId", selectedDisplayOptionId);
			track("PTR - Image Capture", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks PTR API information
	 */
	public void trackPTRApiStatus(String eventName, long duration, Integer httpStatusCode, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			if (httpStatusCode != null)
			{
				properties.put("HTTP Status Code", String.valueOf(httpStatusCode));
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks Zelda Charger View row tapped
	 */
	public void trackZeldaSelectConnectorView()
	{
		track("Zelda Select Connector View");
	}

	/**
	 * Tracks event for user submitting a reported problem
	 */
	public void trackReportProblemSubmit(String problemId, String problemOptionId, String comments, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Problem Id", problemId);
			properties.put("Problem Option Id", problemOptionId);
			properties.put("comments", comments);
			properties.put("Status", status);
			track("Report a Problem Submit", properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event for user pressing Report Problem button
	 */
	public void trackReportProblemClick(String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			track("Report a Problem Click", properties);

		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the start of the report a problem flow
	 */
	public void trackReportAProblemInitiatedFlow(String flow, long deviceId, boolean stationDetailFlag, boolean remoteConfigFlag, boolean discoveryFlag)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Device ID", deviceId);
			properties.put("PTR Discovery Flag", discoveryFlag);
			properties.put("PTR Remote Config Flag", remoteConfigFlag);
			properties.put("Report a Problem Flow", flow);
			properties.put("PTR StationDetail Flag", stationDetailFlag);
			track("Report a Problem Flow Initiated", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the number of cards ordered
	 */
	public void trackOrderingCardsInfo(int numberOfCards)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("No. of Cards Ordered", numberOfCards);
			track("Ordering Cards Information", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks support search query
	 */
	public void trackSearchQueryViaGA(String target)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Target", target);
			track("Station Search via GA", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks EV card tapped
	 */
	public void trackEVCardTappedEvent(String eventName, String navigatedFrom, String make, String model, int year, boolean autoChargeEnabled, boolean autoChargeEnrolled)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", navigatedFrom);
			props.put("Make", make);
			props.put("Model", model);
			props.put("Year", year);
			props.put("Autocharge Enabled", autoChargeEnabled);
			props.put("Autocharge Enrolled", autoChargeEnrolled);
			track(eventName, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks serial number screen view
	 */
	public void trackSerialScreenView(String navigatedFrom)
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("Navigated From", navigatedFrom);
			track("Serial Number View", props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Bluetooth enable request
	 */
	public void trackBluetoothEnableRequest()
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			track(AnalyticsEvents.EVENT_BLUETOOTH_ENABLE_REQUEST, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Track charge current limit selection
	 */
	public void trackChargeCurrentSelection(int current, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("Amperage", current);
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			track(AnalyticsEvents.EVENT_CURRENT_LIMIT_SELECTION, properties);
			// Logged only after track() returned without an exception.
			Log.d(TAG, "EVENT_CURRENT_LIMIT_SELECTION");
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Track LED brightness selection
	 */
	public void trackLEDBrightnessSelection(int level, String status, long duration)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("User Type", getUserTypeLabel());
			properties.put("Level", level);
			properties.put("Status", status);
			properties.put("Duration", (double) duration);
			track(AnalyticsEvents.EVENT_LED_BRIGHTNESS_SELECTION, properties);
			Log.d(TAG, "EVENT_LED_BRIGHTNESS_SELECTION");
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracking of Circuit breaker selection
	 */
	public void trackCircuitBreakerSelection(double amp )
	{
		try
		{
			JSONObject props = new JSONObject();
			props.put("User Type", getUserTypeLabel());
			props.put("Amps", amp);
			track(AnalyticsEvents.EVENT_CIRCUIT_BREAKER_SELECTION, props);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks event for user pressing Screen View
	 */
	public void trackAutoMenuScreenView()
	{
		track("Auto Menu Screen View");
	}

	public void trackParkAndChargeScreenView()
	{
		track("Park and Charge Screen View");
	}

	public void trackAutoChargeEVDetailView(boolean isAutochargeEnrolled, boolean isAutochargeEnabled, String navigatedFrom)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Autocharge Enabled", isAutochargeEnabled);
			properties.put("Autocharge Enrolled", isAutochargeEnrolled);
			properties.put("Navigated From", navigatedFrom);
			track("EV Detail Screen View", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Autocharge status of an EV
	 */
	public void trackAutoChargeEVDetail(String status, String eventName, boolean autoChargeEnabled, MyEv myEv)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("Autocharge Enabled", autoChargeEnabled);
			// With a null vehicle, only status and the flag are sent. Empty make or model names
			// are left out.
			if (myEv != null)
			{
				if (myEv.make != null && !TextUtils.isEmpty(myEv.make.name))
				{
					properties.put("Make", myEv.make.name);
				}
				if (myEv.model != null && !TextUtils.isEmpty(myEv.model.name))
				{
					properties.put("Model", myEv.model.name);
				}
				if (myEv.modelYear != null)
				{
					properties.put("Year", myEv.modelYear.year);
				}
				if (myEv.vin != null)
				{
					properties.put("Vin", myEv.vin);
				}
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the AutoCharge call status API response
	 * @param apiStatus status of the autoCharge call API
	 * @param sessionId active session Id of the autoCharge session
	 * @param mac Mac address to which the sessionId belongs
	 */
	public void trackAutoChargeEnrollmentStatusAPI(@NotNull String apiStatus, long sessionId, @NotNull String mac)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("MAC Address", mac);
			properties.put("Session ID", sessionId);
			properties.put("Status", apiStatus);
			track("Autocharge GET API", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Autocharge API response
	 */
	public void trackAutoChargeAPIResponse(String eventName, String status, String make, String model, int year, String vin)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			// make, model and vin must not be null, because isEmpty throws NullPointerException
			// outside the JSON handler. Empty values and a year of zero or less are left out.
			if (!make.isEmpty())
			{
				properties.put("Make", make);
			}
			if (!model.isEmpty())
			{
				properties.put("Model", model);
			}
			if (year > 0)
			{
				properties.put("Year", year);
			}
			if (!vin.isEmpty())
			{
				properties.put("Vin", vin);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Autocharge screen view event
	 * @param navigatedFrom Screen from which the autocharge event is triggered
	 */
	public void trackAutoChargeScreenViewEvent(String eventName, String navigatedFrom, String autoChargeView, int autoChargeEnrolledCount, int autoChargeDisabledCount)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);

			// autoChargeView must not be null.
			if (!autoChargeView.isEmpty())
			{
				properties.put("View Name", autoChargeView);
				// Counts are added only when the view is exactly "Enroll Vehicle", compared
				// case-sensitively.
				if(autoChargeView.equals("Enroll Vehicle"))
				{
					properties.put("Autocharge Enrolled Count", autoChargeEnrolledCount);
					properties.put("Autocharge Disabled Count", autoChargeDisabledCount);
				}
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Autocharge tapped event
	 */
	public void trackAutoChargeTappedEvent(String eventName, String navigatedFrom, String deviceId)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Navigated From", navigatedFrom);

			// deviceId must not be null; an empty id is left out.
			if (!deviceId.isEmpty())
			{
				properties.put("Device ID", deviceId);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the VIN enrollment screens
	 */
	public void trackAllVinEnrollmentScreens(String eventName, String navigatedFrom, String make, String model, int view, String vinNumber, int vinMatched)
	{
		try
		{
			JSONObject properties = new JSONObject();

			// All four string arguments must be non-null. The view argument is reported under
			// "Year", and only when positive.
			if (navigatedFrom.isEmpty()!=true)
			{
				properties.put("Navigated From", navigatedFrom);
			}
			if(make.isEmpty()!=true)
			{
				properties.put("Make", make);
			}

			if(model.isEmpty()!=true)
			{
				properties.put("Model", model);
			}

			if(view > 0)
			{
				properties.put("Year", view);
			}

			if(vinNumber.isEmpty()!=true)
			{
				properties.put("Vin", vinNumber);
			}

			if(vinMatched > 0)
			{
				properties.put("Matched Vehicle Count", vinMatched);
			}

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Enter VIN tap
	 */
	public void trackEnterVinTapped(String eventName, String vin)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// vin must not be null; an empty vin sends only the common keys.
			if (!vin.isEmpty())
			{
				properties.put("Vin", vin);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the nickname of a vehicle
	 */
	public void trackNickName(String eventName, String status, String nickname, boolean autoChargeEnabled, boolean autoChargeEnrolled)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// The Autocharge flags go out only with a non-empty status, and status must not be
			// null. The nickname is always written.
			if (!status.isEmpty())
			{
				properties.put("Status", status);
				properties.put("Autocharge Enabled", autoChargeEnabled);
				properties.put("Autocharge Enrolled", autoChargeEnrolled);
			}
			properties.put("Nickname", nickname);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the API error message
	 */
	public void trackApiErrorMessage(String eventName, String errorMessage)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Error Message", errorMessage);

			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the address update status
	 */
	public void trackAddressUpdate(String eventName, @NonNull AnalyticsWrapper.EventStatus status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status.name());
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the address update failure
	 */
	public void trackAddressUpdateFailure(String eventName, String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the no internet launcher screen
	 */
	public void trackNoInternetLauncherScreenMobileApp(String status, int httpStatusCode)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);
			properties.put("HTTP Status Code", httpStatusCode);
			track("No Internet", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the Learn More click on the launcher screen
	 */
	public void trackLearnMoreCTAClickLauncher(String screenPresented)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Screen Presented", screenPresented);
			track("Launcher Screen - Learn More Click", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the hardware back button press
	 */
	public void trackHardwareBackButtonPressed(String eventName, String screenName)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Screen Name", screenName);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the remote config notification
	 */
	public void trackRemoteConfigNotification(String eventName, String deeplink, String url, int version, String bottomSheetType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			// Empty or null strings are omitted, and the version is sent only when positive.
			if (!TextUtils.isEmpty(url))
			{
				properties.put("URL", url);
			}
			if (!TextUtils.isEmpty(deeplink))
			{
				properties.put("Deeplink", deeplink);
			}
			if (!TextUtils.isEmpty(bottomSheetType))
			{
				properties.put("BottomsheetType", bottomSheetType);
			}
			if (version > 0)
			{
				properties.put("Version", version);
			}
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Tracks the answer to the remote start charge station name prompt
	 */
	public void trackRemoteStartChargeStationNamePrompt(boolean yesTapped)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Button Tapped", yesTapped ? "Yes" : "No");
			track("Remote Start Charge Station Name Prompt", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackInAppUpdatePriority(String eventName, int currentVersionCode, int updatePriority, int inAppUpdatePriority)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Version Code", currentVersionCode);
			properties.put("Firebase Update Priority", updatePriority);
			properties.put("Google Play Update Priority", inAppUpdatePriority);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackInAppUpdateShown(String eventName, String updateType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Update Type", updateType);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackInAppUpdatesRejectedByUser(String eventName, String updateType)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Update Type", updateType);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void tractInAppReviewError(String eventName, String error)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", error);
			track(eventName, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * This tracks the Session Fee event on Sign Up Button Click
	 */
	public void trackSessionFeeSignUpClick()
	{
		track("Session Fee SignUp Tapped");
	}

	/**
	 * This tracks the Session Fee event on Need Help Button Click
	 */
	public void trackSessionFeeNeedHelpClick()
	{
		track("Session Fee Need Help Tapped");
	}

	/**
	 * This tracks the Session Fee event on Learn more Button Click
	 */
	public void trackSessionFeeLearnMoreClick(){ track("Session Fee Learn More Tapped"); }

	public void trackPTRCameraPermissionDenied(String navigatedFrom)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Source", navigatedFrom);
			track("PTR - Camera Permission Denied", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	public void trackDevicePairingScreenView()
	{
		track("Pairing");
	}

	public void trackHomeChargerPandaStatusError(String status)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Status", status);

			track(AnalyticsEvents.EVENT_HOME_CHARGER_PANDA_STATUS_ERROR, properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * track My EV Compatibility selected EV change
	 *
	 * @param selectedEv, id of the selected ev
	 * @param compatible, user can charge at the station
	 */
	public void trackMyEVCCompatibilityChangeSelectedEV(String selectedEv, boolean compatible)
	{
		try
		{
			JSONObject properties = new JSONObject();
			properties.put("Selected Ev", selectedEv);
			properties.put("isCompatible", compatible);
			track("My EV Compatibility View - Change Selected EV", properties);
		}
		catch (JSONException e)
		{
			Log.e(TAG, "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Track My EV Compatibility Screen view
	 */
	public void trackMyEVCompatibilityView()
	{
		track("My EV Compatibility View");
	}

	public void trackNACSCompatibilityLearnMoreTapped()
	{
		// The event name ends with a space, which is part of the reported name.
		track("NACS Compatibility Learn More Tapped ");
	}
}
