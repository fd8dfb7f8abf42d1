/*
 * Builds Firebase Analytics events for the app and sends them. Each track method fills an Android
 * Bundle whose keys go through googleAnalyticsConverter, then hands it to logCustomEvent.
 * logCustomEvent adds the reporting version, the reporting app and, for instant apps, the launch
 * source; it also normalizes the event name before logging to FirebaseAnalytics, and in debug
 * builds running the network module in mock mode it mirrors the event to a test interceptor. The
 * fields set at construction and by setInstantAppLaunchSource are the state shared by every call,
 * while user type, region, anonymity and location staleness come from the CPCore singleton's
 * analytics utility. trackAccountCreation is the one method that logs straight to
 * FirebaseAnalytics.
 */
package com.dradaza.core.analytics;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.TapToChargePinLocation;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.log.Log;
import com.dradaza.core.util.PermissionUtil;
import com.cp.mock.FirebaseAnalyticsInterceptorForTesting;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class to facilitate making all the repetitive calls in the driver app to send
 * data to GA.
 */
public class GoogleAnalyticsWrapper
{
	public static final String logTag = "GoogleAnalyticsWrapper";

	/**
	 * Upper bound used by googleAnalyticsConverter; longer keys are cut to maxKeyLength - 1
	 * characters, so with 40 a key keeps at most 39 characters.
	 */
	public int maxKeyLength = 40;

	/**
	 * Added to every event by logCustomEvent with putInt, so it must be non-null before any event
	 * is logged or the unboxing throws.
	 */
	public Integer reportingVersion;
	public String reportingApp;
	/**
	 * Stays null until setInstantAppLaunchSource is called, and is read only when CPCore reports
	 * an instant app.
	 */
	public String instantAppLaunchSource;
	public Context context;
	/**
	 * Controls whether tap-to-charge events carry phone coordinates and whether "Start Charge
	 * Succeeded" is logged at all.
	 */
	public boolean locationEnabled;

	/**
	 * Does not set instantAppLaunchSource; callers that run as an instant app must set it
	 * separately before logging.
	 */
	public GoogleAnalyticsWrapper(Integer reportingVersion, Context context, boolean locationEnabled,
								  String reportingApp)
	{
		this.reportingVersion = reportingVersion;
		this.context = context;
		this.locationEnabled = locationEnabled;
		this.reportingApp = reportingApp;
	}

	/**
	 * Adds the phone's position under converted "Phone ..." keys and returns the bundle to use,
	 * which may be a newly created one.
	 */
	public final Bundle putLocation(Bundle bundle, Location location)
	{
		// A null or stale location leaves the bundle untouched, and the given bundle, possibly
		// null, is returned as is.
		if (location != null && !CPCore.getInstance().getAnalyticsUtility().isLocationStale(location))
		{
			// A bundle is created only when there is a fresh location to store, so callers must
			// use the return value rather than their original reference.
			if (bundle == null)
			{
				bundle = new Bundle();
			}
			bundle.putDouble(googleAnalyticsConverter("Phone Latitude"), location.getLatitude());
			bundle.putDouble(googleAnalyticsConverter("Phone Longitude"), location.getLongitude());
			bundle.putDouble(googleAnalyticsConverter("Phone Accuracy"), location.getAccuracy());
			bundle.putDouble(googleAnalyticsConverter("Phone Altitude"), location.getAltitude());
			bundle.putDouble(googleAnalyticsConverter("Phone Vertical Accuracy"), location.getVerticalAccuracyMeters());
		}
		return bundle;
	}

	/**
	 * Gives the two-value label "Anonymous" or "Driver" from the session's anonymity; other
	 * methods here send the utility's own getUserType value under the same "User Type" key
	 * instead.
	 */
	public final String getUserTypeLabel()
	{
		if (CPCore.getInstance().getAnalyticsUtility().isAnonymousSession())
		{
			return "Anonymous";
		} else
		{
			return "Driver";
		}
	}

	/*
	 * Converts the given key so that it is in Snake Case format and within the right length limit
	 * */
	public String googleAnalyticsConverter(String str)
	{
		// Case is kept; only spaces and hyphens change, so "HTTP Status Code" becomes
		// "HTTP_Status_Code".
		if (str != null)
		{
			// " - " is replaced before the single hyphen and the space, so "Notification -
			// Received" becomes "Notification_Received" with one underscore instead of three; none
			// of these patterns contain regex metacharacters, so replaceAll matches them
			// literally.
			str = str.trim().replaceAll(" - ", "_").replaceAll("-", "_").replaceAll(" ", "_");
			if (str.length() > maxKeyLength)
			{
				// Keeps the first maxKeyLength - 1 characters; with the default 40, a 45-character
				// key becomes 39 characters.
				str = str.substring(0, maxKeyLength - 1);
			}
		} else
		{
			// A null key or event name becomes an empty string rather than throwing.
			str = "";
		}
		return str;
	}

	/*
	Method for logging the API response time to Firebase Analytics.
	 */
	public void logApiResponseTime(String eventName, long duration, Integer httpStatusCode, String status, String apiEndPoint, String apiPath, String apiName)
	{
		// Records one API call's timing and outcome; duration is stored as a double and region and
		// user type are read from the analytics utility at call time.
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("User Type"), CPCore.getInstance().getAnalyticsUtility().getUserType());
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		// The status code is sent as text and omitted entirely when unknown, so absence in the
		// data means no HTTP response code was available.
		if (httpStatusCode != null)
		{
			bundle.putString(googleAnalyticsConverter("HTTP Status Code"), String.valueOf(httpStatusCode));
		}
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putString(googleAnalyticsConverter("Global Config Region"), CPCore.getInstance().getAnalyticsUtility().getRegion());
		bundle.putString(googleAnalyticsConverter("API Path"), apiPath);
		bundle.putString(googleAnalyticsConverter("API End Point"), apiEndPoint);
		bundle.putString(googleAnalyticsConverter("API Name"), apiName);
		logCustomEvent(eventName, bundle);
	}

	/**
	 * Every event except account creation passes through here; it mutates the caller's bundle in
	 * place, so params must be non-null (track guarantees this for its callers).
	 */
	public void logCustomEvent(String eventName, Bundle params)
	{
		params.putInt(googleAnalyticsConverter("Analytics Reporting Version"), reportingVersion);
		params.putString(googleAnalyticsConverter("Analytics Reporting App"), reportingApp);

		// Only instant-app sessions carry "Launch Source", and its value is whatever
		// setInstantAppLaunchSource last stored, possibly null.
		if (CPCore.getInstance().isInstantApp())
		{
			params.putString(googleAnalyticsConverter("Launch Source"), instantAppLaunchSource);
		}

		// The event name goes through the same conversion as keys, so "Tap To Charge - APDU
		// Failed" is logged as "Tap_To_Charge_APDU_Failed".
		eventName = googleAnalyticsConverter(eventName);
		FirebaseAnalytics.getInstance(context).logEvent(eventName, params);

		// Both checks must pass before the test interceptor sees the event; it receives the
		// already converted name and the same bundle, including the added reporting fields.
		if (CPCore.getInstance().isDEBUG())
		{
			if (CPCore.getInstance().getAnalyticsUtility().isNetworkModuleRunningInMockMode())
			{
				FirebaseAnalyticsInterceptorForTesting.getInstance().logEvent(eventName, params);
			}
		}
	}

	public void setInstantAppLaunchSource(String launchSource)
	{
		instantAppLaunchSource = launchSource;
	}

	/**
	 * Lets callers pass null params; an empty bundle is substituted so logCustomEvent can append
	 * its common fields.
	 */
	public void track(String eventId, Bundle params)
	{
		if (params == null)
		{
			params = new Bundle();
		}
		logCustomEvent(eventId, params);
	}

	public void trackAcceptWaitlist(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		logCustomEvent("Waitlist Accept", bundle);
	}

	/**
	 * Uses Firebase's standard SIGN_UP event instead of a custom name, so it skips logCustomEvent
	 * and adds the reporting version itself; reporting app, launch source and the mock interceptor
	 * are therefore not applied here.
	 */
	public void trackAccountCreation(String status, long duration, String country)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("method"), "Android");
		// "success" is true only when status equals the text of EventStatus.SUCCESS; any other
		// value, including null, gives false.
		bundle.putBoolean(googleAnalyticsConverter("success"), AnalyticsWrapper.EventStatus.SUCCESS.toString().equals(status));
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		bundle.putString(googleAnalyticsConverter("Country"), country);
		bundle.putString(googleAnalyticsConverter("Locale"), Locale.getDefault().toString());
		bundle.putInt(googleAnalyticsConverter("Analytics Reporting Version"), reportingVersion);
		FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
	}

	public void trackAccountCreationExit(boolean triedToFinish)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Tried To Finish"), String.valueOf(triedToFinish));
		bundle.putString(googleAnalyticsConverter("Locale"), Locale.getDefault().toString());
		logCustomEvent("Account Creation Exit", bundle);
	}

	public void trackAccountsScreenView()
	{
		logCustomEvent("Account Screen View", new Bundle());
	}

	public void trackActivityNotFound(String uriPath)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Intent Extras"), uriPath);
		logCustomEvent("Activity Not Found", bundle);
	}

	/**
	 * The endpoint string itself becomes the event name after conversion, so each endpoint shows
	 * up as a separate event.
	 */
	public void trackApiErrorMessage(String endpoint, String errorMessage)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Error Message"), errorMessage);
		logCustomEvent(endpoint, bundle);
	}

	public void trackAppliedFilterEvent(String eventType)
	{
		logCustomEvent(eventType, new Bundle());
	}

	/**
	 * dwellTime is stored directly as the duration, and "Status" is left out when null.
	 */
	public void trackAuthorizeGooglePay(String eventName,
	                                    String paymentNetwork,
	                                    String billingCountry,
	                                    String status,
	                                    long dwellTime)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Payment Network"), paymentNetwork);
		params.putString(googleAnalyticsConverter("Billing Country"), billingCountry);
		params.putDouble(googleAnalyticsConverter("Duration"), dwellTime);
		if (status != null)
		{
			params.putString(googleAnalyticsConverter("Status"), status);
		}
		logCustomEvent(eventName, params);
	}

	public void trackAutoMenuScreenView()
	{
		logCustomEvent("Auto Menu Screen View", new Bundle());
	}

	public void trackBlockWaitlist(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		logCustomEvent("Waitlist Block", bundle);
	}

	/**
	 * The staleness level is used as the event name, with the day count as its only parameter.
	 */
	public void trackClientAppStalenessDays(String stalenessLevel, int days)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(googleAnalyticsConverter("Days"), days);
		logCustomEvent(stalenessLevel, bundle);
	}

	/**
	 * Maps the event code to one of four event names: 0 presented, 1 dismissed, 2 success, and any
	 * other value, including negatives, error.
	 */
	public void trackIxbeniaEvent(String navigatedFrom, int event)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Navigated From"), navigatedFrom);
		if (event == 0)
		{
			logCustomEvent("IxbeNia Captcha Presented", bundle);
		} else if (event == 1)
		{
			logCustomEvent("IxbeNia Captcha Dismissed", bundle);
		} else if (event == 2)
		{
			logCustomEvent("IxbeNia Captcha SUCCESS", bundle);
		} else
		{
			logCustomEvent("IxbeNia Captcha ERROR", bundle);
		}
	}

	public void trackDevicePairingScreenView()
	{
		logCustomEvent("Pairing", new Bundle());
	}

	/**
	 * Unlike most durations here, "User Duration" is stored as a long; each waitlist state is
	 * added only when non-null.
	 */
	public void trackDwellTimeInPlaceInLineScreen(String eventName, long dwellTime, String startWaitlistState, String endWaitlistState)
	{
		Bundle bundle = new Bundle();
		bundle.putLong(googleAnalyticsConverter("User Duration"), dwellTime);
		if (startWaitlistState != null)
		{
			bundle.putString(googleAnalyticsConverter("Waitlist Start State"), startWaitlistState);
		}
		if (endWaitlistState != null)
		{
			bundle.putString(googleAnalyticsConverter("Waitlist End State"), endWaitlistState);
		}
		logCustomEvent(eventName, bundle);
	}

	public void trackFiltersScreenView()
	{
		logCustomEvent("Filters", new Bundle());
	}

	/**
	 * The two flags are sent as the strings "true" or "false" under "Cached" and "Maintenance
	 * Mode".
	 */
	public void trackGlobalConfigFetch(boolean try_current, String config_region, boolean isCB)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Cached"), String.valueOf(try_current));
		params.putString(googleAnalyticsConverter("Global Config Region"), config_region);
		params.putString(googleAnalyticsConverter("Maintenance Mode"), String.valueOf(isCB));
		logCustomEvent("Global Config Fetch", params);
	}

	public void trackGooglePayError(String errorCode, String status)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Error Code"), errorCode);
		bundle.putString(googleAnalyticsConverter("Status"), status);
		logCustomEvent("Google Pay Error", bundle);
	}

	public void trackHceTutorial(String navigatedFrom)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Locale"), Locale.getDefault().toString());
		bundle.putString(googleAnalyticsConverter("Navigated From"), navigatedFrom);
		logCustomEvent("HCE Tutorial", bundle);
	}

	/**
	 * The caller's event name is used as is; the three integers let the Firebase priority be
	 * compared against the Play priority for the same version code.
	 */
	public void trackInAppUpdatePriority(String event, int versionCode, int hostAppPriority, int playCorePriority)
	{
		Bundle params = new Bundle();
		params.putInt(googleAnalyticsConverter("Version Code"), versionCode);
		params.putInt(googleAnalyticsConverter("Firebase Update Priority"), hostAppPriority);
		params.putInt(googleAnalyticsConverter("Google Play Update Priority"), playCorePriority);
		logCustomEvent(event, params);
	}

	public void trackInAppUpdatesRejectedByUser(String event, String updateType)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Update Type"), updateType);
		logCustomEvent(event, bundle);
	}

	public void trackInAppUpdatesShown(String event, String updateType)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Update Type"), updateType);
		logCustomEvent(event, bundle);
	}

	public void trackJoinWaitlist(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		logCustomEvent("Waitlist Join", bundle);
	}

	public void trackLeaveWaitlist(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		logCustomEvent("Waitlist Leave", bundle);
	}

	public void trackMaintenanceMode(String config_region)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Global Config Region"), config_region);
		logCustomEvent("Maintenance Mode", params);
	}

	/**
	 * Each activity flag is added only when true, so a missing key means false; "NFC Type" is
	 * always present.
	 */
	public void trackNfcError(boolean isRegister, boolean isFinishing, boolean isDestroyed)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("NFC Type"), isRegister ? "Register" : "Unregister");
		if (isFinishing)
		{
			bundle.putString(googleAnalyticsConverter("Activity Finishing"), "true");
		}
		if (isDestroyed)
		{
			bundle.putString(googleAnalyticsConverter("Activity Destroyed"), "true");
		}
		logCustomEvent("Tap To Charge NFC Error", bundle);
	}

	public void trackPairWithPinClick()
	{
		logCustomEvent("Pair with pin click", new Bundle());
	}

	public void trackPairWithQRClick()
	{
		logCustomEvent("Pair with qr click", new Bundle());
	}

	public void trackParkAndChargeScreenView()
	{
		logCustomEvent("Park and Charge Screen View", new Bundle());
	}

	/**
	 * All photo-upload methods log the same "Station Photo Upload" event and differ by "Upload
	 * Phase": Queue, Compress, Start, Retry, Done or Fail.
	 */
	public void trackPhotoUploadCompress()
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Compress");
		logCustomEvent("Station Photo Upload", bundle);
	}

	/**
	 * Status is derived from the throwable by the analytics utility, so the same method reports
	 * both finished and failed outcomes.
	 */
	public void trackPhotoUploadDone(Throwable throwable, long sizeInBytes)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Done");
		bundle.putString(googleAnalyticsConverter("Status"), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
		bundle.putLong(googleAnalyticsConverter("Size In Bytes"), sizeInBytes);
		logCustomEvent("Station Photo Upload", bundle);
	}

	/**
	 * The HTTP code is taken from the throwable and included only when the utility can extract
	 * one.
	 */
	public void trackPhotoUploadFail(Throwable throwable)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Fail");
		Integer code = CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable);
		if (code != null)
		{
			bundle.putString(googleAnalyticsConverter("HTTP Status Code"), String.valueOf(code));
		}
		bundle.putString(googleAnalyticsConverter("Status"), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
		logCustomEvent("Station Photo Upload", bundle);
	}

	public void trackPhotoUploadQueue()
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Queue");
		logCustomEvent("Station Photo Upload", bundle);
	}

	public void trackPhotoUploadRetry(long retryDelay)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Retry");
		bundle.putLong(googleAnalyticsConverter("Retry Delay"), retryDelay);
		logCustomEvent("Station Photo Upload", bundle);
	}

	public void trackPhotoUploadStart(long sizeInBytes)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Upload Phase"), "Start");
		bundle.putLong(googleAnalyticsConverter("Size In Bytes"), sizeInBytes);
		logCustomEvent("Station Photo Upload", bundle);
	}

	public void trackPlaceInLine(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		bundle.putString(googleAnalyticsConverter("Status"), status);
		logCustomEvent(AnalyticsEvents.EVENT_WAITLIST_PLACE_IN_LINE_API, bundle);
	}

	/**
	 * Uses the "Anonymous"/"Driver" label for user type rather than the utility's getUserType
	 * value.
	 */
	public void trackPush(String eventType)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Event Type"), eventType);
		bundle.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		logCustomEvent("Notification - Received", bundle);
	}

	/**
	 * An empty or null source becomes "Unknown"; exception must be non-null because String.concat
	 * throws on a null argument.
	 */
	public void trackRecycleViewException(String exception, String source)
	{
		if (TextUtils.isEmpty(source))
		{
			source = "Unknown";
		}
		// Only keys are converted, so the value keeps its separator: source null and exception
		// "IllegalState" give "Unknown - IllegalState".
		source = source.concat(" - ").concat(exception);

		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Source And Type"), source);
		logCustomEvent("Recycle View Exception", bundle);
	}

	/**
	 * When status is non-null, countryCallingCode is dereferenced and must be non-null; with a
	 * null status the event is logged with only the common fields.
	 */
	public void trackResendPhoneValidationCode(String eventName, String status, CountryCallingCode countryCallingCode)
	{
		Bundle bundle = new Bundle();
		if (status != null)
		{
			bundle.putString(googleAnalyticsConverter("Status"), status);
			bundle.putString(googleAnalyticsConverter("Country Calling Code"), Integer.toString(countryCallingCode.callingCode));
			bundle.putString(googleAnalyticsConverter("ISO Country Code"), countryCallingCode.code);
		}
		logCustomEvent(eventName, bundle);
	}

	public void trackSendPhoneValidationCode(String eventName, String status, CountryCallingCode countryCallingCode)
	{
		Bundle bundle = new Bundle();
		if (status != null)
		{
			bundle.putString(googleAnalyticsConverter("Status"), status);
			bundle.putString(googleAnalyticsConverter("Country Calling Code"), Integer.toString(countryCallingCode.callingCode));
			bundle.putString(googleAnalyticsConverter("ISO Country Code"), countryCallingCode.code);
		}
		logCustomEvent(eventName, bundle);
	}

	public void trackSkipPairing()
	{
		logCustomEvent("Skip Pairing", new Bundle());
	}

	public void trackSnoozeWaitlist(String status, long duration)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), duration);
		logCustomEvent("Waitlist Snooze", bundle);
	}

	/**
	 * startTime is a wall-clock millisecond stamp; started at 1000 and logged at 1850, the
	 * duration is 850.
	 */
	public void trackStartCharge(String eventName, boolean isQrCode, long startTime)
	{
		long latencyInMs = System.currentTimeMillis() - startTime;

		Bundle params = new Bundle();
		// Only two start types are possible here, QR code or the other non-tap type; tap-to-charge
		// starts are logged by trackStartTapChargeLocation.
		String startChargeType = (isQrCode ? StationDetails.StartChargeType.QRCODE : StationDetails.StartChargeType.CPV1).toString();
		params.putString(googleAnalyticsConverter("Type"), startChargeType);
		params.putString(googleAnalyticsConverter("User Type"), CPCore.getInstance().getAnalyticsUtility().getUserType());
		params.putDouble(googleAnalyticsConverter("Duration"), latencyInMs);

		logCustomEvent(eventName, params);
	}

	/**
	 * Requires precise-location permission and a non-null list before any location data is
	 * gathered; otherwise the bundle stays empty.
	 */
	public void trackStartTapChargeLocation(ChargingSession chargingSession, List<TapToChargePinLocation> tapToChargePinLocations)
	{
		// Start Charge TapToCharge location logging
		boolean isGranted = PermissionUtil.isPreciseLocationPermissionGranted(context.getApplicationContext());
		Bundle paramsSC = new Bundle();

		// The early return for a null session happens only on this branch, so with no permission
		// or no list the method goes on and may still log an empty event.
		if (tapToChargePinLocations != null && isGranted)
		{
			if (chargingSession == null)
			{
				return;
			}

			// Each pass writes the same keys into one bundle, so after the loop the bundle holds
			// the values of the last list entry.
			for (TapToChargePinLocation tapToChargePinLocation : tapToChargePinLocations)
			{
				String locationCaptureType = googleAnalyticsConverter("Location At Plugin");
				if (tapToChargePinLocation.getIsCapturedAtTap())
				{
					locationCaptureType = googleAnalyticsConverter("Location At Tap");
				}

				paramsSC.putString(googleAnalyticsConverter("Type"), StationDetails.StartChargeType.TAPTOCHARGE.toString());
				paramsSC.putString(googleAnalyticsConverter("Device ID"), chargingSession.deviceId);
				paramsSC.putLong(googleAnalyticsConverter("Session ID"), chargingSession.sessionId);
				// Phone coordinates are added only when location is enabled and the session is not
				// anonymous; station coordinates are added regardless.
				if (locationEnabled && (!CPCore.getInstance().getAnalyticsUtility().isAnonymousSession()))
				{
					paramsSC.putDouble(googleAnalyticsConverter("Phone Latitude"), tapToChargePinLocation.getLatitude());
					paramsSC.putDouble(googleAnalyticsConverter("Phone Longitude"), tapToChargePinLocation.getLongitude());
					paramsSC.putDouble(googleAnalyticsConverter("Phone Accuracy"), tapToChargePinLocation.getAccuracy());
					paramsSC.putDouble(googleAnalyticsConverter("Phone Altitude"), tapToChargePinLocation.getAltitude());
					paramsSC.putDouble(googleAnalyticsConverter("Phone Vertical Accuracy"), tapToChargePinLocation.getVerticalAccuracy());
				}

				paramsSC.putString(googleAnalyticsConverter("Location Capture Type"), locationCaptureType);
				paramsSC.putDouble(googleAnalyticsConverter("Station Latitude"), chargingSession.lat);
				paramsSC.putDouble(googleAnalyticsConverter("Station Longitude"), chargingSession.lon);
			}
		}
		// The event is logged whenever location is enabled, even if permission was missing and the
		// bundle carries only the common fields.
		if (locationEnabled)
		{
			logCustomEvent("Start Charge Succeeded", paramsSC);
		}
	}

	/**
	 * Logs the station event with phone position when a fresh location exists, then writes the
	 * final bundle to the debug log.
	 */
	public void trackStationLocation(String eventType, String deviceId, Location location)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("GPS Event Context"), eventType);
		params.putString(googleAnalyticsConverter("Device ID"), deviceId);
		// Reassigned because putLocation returns the bundle to use; here params is never null, so
		// the same bundle comes back.
		params = putLocation(params, location);
		logCustomEvent("Station Location", params);
		Log.d(logTag, "Station Location:" + params.toString());
	}

	/**
	 * dwellTime is subtracted from the current clock, so it is expected to be a start timestamp in
	 * milliseconds, not an elapsed time.
	 */
	public void trackStopChargeEvent(String deviceId, int port, long sessionId, String status, long dwellTime)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Status"), status);
		bundle.putDouble(googleAnalyticsConverter("Duration"), System.currentTimeMillis() - dwellTime);

		bundle.putString(googleAnalyticsConverter("Device ID"), deviceId);
		bundle.putInt(googleAnalyticsConverter("Port Number"), port);
		bundle.putLong(googleAnalyticsConverter("Session ID"), sessionId);
		logCustomEvent("Stop Charge", bundle);
	}

	/**
	 * Unlike the start-charge method, each list entry gets its own bundle and its own event; a
	 * null or empty list logs nothing.
	 */
	public void trackTapChargeErrorLocation(List<TapToChargePinLocation> tapToChargePinLocations)
	{
		if (tapToChargePinLocations != null)
		{
			for (TapToChargePinLocation tapToChargePinLocation : tapToChargePinLocations)
			{
				String locationCaptureType = googleAnalyticsConverter("Location At Plugin");
				if (tapToChargePinLocation.getIsCapturedAtTap())
				{
					locationCaptureType = googleAnalyticsConverter("Location At Tap");
				}

				Bundle params = new Bundle();
				params.putString(googleAnalyticsConverter("Type"), StationDetails.StartChargeType.TAPTOCHARGE.toString());
				if (locationEnabled && (!CPCore.getInstance().getAnalyticsUtility().isAnonymousSession()))
				{
					params.putDouble(googleAnalyticsConverter("Phone Latitude"), tapToChargePinLocation.getLatitude());
					params.putDouble(googleAnalyticsConverter("Phone Longitude"), tapToChargePinLocation.getLongitude());
					params.putDouble(googleAnalyticsConverter("Phone Accuracy"), tapToChargePinLocation.getAccuracy());
					params.putDouble(googleAnalyticsConverter("Phone Altitude"), tapToChargePinLocation.getAltitude());
					params.putDouble(googleAnalyticsConverter("Phone Vertical Accuracy"), tapToChargePinLocation.getVerticalAccuracy());
				}

				params.putString(googleAnalyticsConverter("Location Capture Type"), locationCaptureType);
				logCustomEvent("Tap To Charge - APDU Failed", params);
			}
		}
	}

	/**
	 * Request ID and HTTP code are included only when present; the error code is sent as "Status"
	 * and the code as an int.
	 */
	public void trackThreeDSecureAuthenticateFailure(String messageId, Integer httpStatusCode, String errorCode, String cardType)
	{
		Bundle params = new Bundle();
		if (messageId != null)
		{
			params.putString(googleAnalyticsConverter("Request ID"), messageId);
		}
		if (httpStatusCode != null)
		{
			params.putInt(googleAnalyticsConverter("HTTP Status Code"), httpStatusCode);
		}
		params.putString(googleAnalyticsConverter("Status"), errorCode);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		params.putString(googleAnalyticsConverter("Card Type"), cardType);
		track("3DS - Authenticate", params);
	}

	public void trackThreeDSecureAuthenticateSuccess(String threeDSecureAuthStatus, String serverTransactionID, String acsTransactionID, String acsReferenceNumber, String messageId, String cardType)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Authenticate Status"), threeDSecureAuthStatus);
		params.putString(googleAnalyticsConverter("Server Transaction ID"), serverTransactionID);
		params.putString(googleAnalyticsConverter("ACS Transaction ID"), acsTransactionID);
		params.putString(googleAnalyticsConverter("ACS Reference Number"), acsReferenceNumber);
		params.putString(googleAnalyticsConverter("Request ID"), messageId);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		track("3DS - Authenticate", params);
	}

	/**
	 * Map entries are added after the fixed fields, so a map key that converts to "Status" or
	 * another fixed key overwrites that value.
	 */
	public void trackThreeDSecureChallenge(String threeDSecureChallengingStatus, String serverTransactionId, String acsTransactionId, String acsReferenceNumber, Map<String, String> threeDSecureParams, String cardType)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Status"), threeDSecureChallengingStatus);
		params.putString(googleAnalyticsConverter("Server Transaction ID"), serverTransactionId);
		params.putString(googleAnalyticsConverter("ACS Transaction ID"), acsTransactionId);
		params.putString(googleAnalyticsConverter("ACS Reference Number"), acsReferenceNumber);
		if (threeDSecureParams != null)
		{
			// Empty keys are skipped; the rest go through conversion, so a key "Trans Status" is
			// stored as "Trans_Status".
			for (String key : threeDSecureParams.keySet())
			{
				if (!TextUtils.isEmpty(key))
				{
					params.putString(googleAnalyticsConverter(key), threeDSecureParams.get(key));
				}
			}
		}
		// Written after the map loop so these two values win over any map entry that converts to
		// the same key.
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		params.putString(googleAnalyticsConverter("Card Type"), cardType);
		track("3DS - Challenge", params);
	}

	public void trackThreeDSecureCheckVersionFailure(String messageId, Integer httpStatusCode, String errorCode, String cardType)
	{
		Bundle params = new Bundle();
		if (messageId != null)
		{
			params.putString(googleAnalyticsConverter("Request ID"), messageId);
		}
		if (httpStatusCode != null)
		{
			params.putInt(googleAnalyticsConverter("HTTP Status Code"), httpStatusCode);
		}
		params.putString(googleAnalyticsConverter("Status"), errorCode);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		params.putString(googleAnalyticsConverter("Card Type"), cardType);
		track("3DS - Check Version", params);
	}

	/**
	 * threeDSecureEnrolled is unboxed by putBoolean and must be non-null.
	 */
	public void trackThreeDSecureCheckVersionSuccess(Boolean threeDSecureEnrolled, String serverTransactionId, String messageVersion, String messageId, String cardType)
	{
		Bundle params = new Bundle();
		params.putBoolean(googleAnalyticsConverter("Is Enrolled"), threeDSecureEnrolled);
		params.putString(googleAnalyticsConverter("Server Transaction ID"), serverTransactionId);
		params.putString(googleAnalyticsConverter("Message Version"), messageVersion);
		params.putString(googleAnalyticsConverter("Request ID"), messageId);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		track("3DS - Check Version", params);
	}

	/**
	 * Warnings are sent only when non-empty; user type is always included.
	 */
	public void trackThreeDSecureInitialization(String warnings)
	{
		Bundle params = new Bundle();
		if (!TextUtils.isEmpty(warnings))
		{
			params.putString(googleAnalyticsConverter("Warnings"), warnings);
		}
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		track("3DS - Initialization", params);
	}

	/**
	 * Logged under the same "3DS - Check Version" event as the check-version outcomes, carrying
	 * only the transaction ID and user type.
	 */
	public void trackThreeDSecureInvalidDSID(String serverTransactionId)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Server Transaction ID"), serverTransactionId);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		track("3DS - Check Version", params);
	}

	/**
	 * A tap logs "Today Widget Tapped" with the device ID; otherwise "Today Widget State" is
	 * logged without it.
	 */
	public void trackTodayWidget(long deviceId, String status, boolean clicked)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Status View"), status);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		if (clicked)
		{
			// The key is put as written, since logCustomEvent converts only the event name and
			// keys it adds itself, so it stays "Device ID".
			params.putLong("Device ID", deviceId);
			track("Today Widget Tapped", params);
		} else
		{
			track("Today Widget State", params);
		}
	}

	public void trackTodayWidgetConfigurationOptions(String status)
	{
		Bundle params = new Bundle();
		params.putString(googleAnalyticsConverter("Status View"), status);
		params.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		track("Today Widget Configuration", params);
	}

	public void trackUserBlockedNotification(String eventType)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Event Type"), eventType);
		bundle.putString(googleAnalyticsConverter("User Type"), getUserTypeLabel());
		logCustomEvent("Notification - User Blocked", bundle);
	}

	public void trackValidatePhoneValidationCode(String eventName, String status, CountryCallingCode countryCallingCode)
	{
		Bundle bundle = new Bundle();
		if (status != null)
		{
			bundle.putString(googleAnalyticsConverter("Status"), status);
			bundle.putString(googleAnalyticsConverter("Country Calling Code"), Integer.toString(countryCallingCode.callingCode));
			bundle.putString(googleAnalyticsConverter("ISO Country Code"), countryCallingCode.code);
		}
		logCustomEvent(eventName, bundle);
	}

	/**
	 * Instrument tracking of Transactions with Payment Information
	 *
	 * @param paymentType Payment Source -- Payment Type
	 * @param hasPromo    Has Promo Code
	 * @param status      Status of the Transaction
	 */
	public void trackPaymentInfo(String paymentType,
	                             boolean hasPromo,
	                             String status)
	{
		// Locale, region and country are read at call time; "Has Promo Code" is sent as the string
		// "true" or "false".
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Locale"), Locale.getDefault().toString());
		bundle.putString(googleAnalyticsConverter("Global Config Region"), CPCore.getInstance().getAnalyticsUtility().getRegion());
		// getDefaultCountry is dereferenced, so the utility must have a default country when this
		// runs.
		bundle.putString(googleAnalyticsConverter("Country"), CPCore.getInstance().getAnalyticsUtility().getDefaultCountry().originalName);
		bundle.putString(googleAnalyticsConverter("Payment Source"), paymentType);
		bundle.putString(googleAnalyticsConverter("Has Promo Code"), String.valueOf(hasPromo));
		bundle.putString(googleAnalyticsConverter("Status"), status);
		logCustomEvent("Payment Information", bundle);
	}

	/**
	 * Instrument tracking of Transactions with Payment Information
	 *
	 * @param paymentType    Payment Source -- Payment Type
	 * @param cardType       Card Type
	 * @param hasPromo       Has Promo Code
	 * @param status         Status of the Transaction
	 * @param threeDSecureId Request Id for 3DS
	 */
	public void trackPaymentInfo(String paymentType,
	                             String cardType,
	                             boolean hasPromo,
	                             String status,
	                             String threeDSecureId)
	{
		Bundle bundle = new Bundle();
		bundle.putString(googleAnalyticsConverter("Locale"), Locale.getDefault().toString());
		bundle.putString(googleAnalyticsConverter("Global Config Region"), CPCore.getInstance().getAnalyticsUtility().getRegion());
		bundle.putString(googleAnalyticsConverter("Country"), CPCore.getInstance().getAnalyticsUtility().getDefaultCountry().originalName);
		bundle.putString(googleAnalyticsConverter("Payment Source"), paymentType);
		bundle.putString(googleAnalyticsConverter("Has Promo Code"), String.valueOf(hasPromo));
		bundle.putString(googleAnalyticsConverter("Status"), status);

		// The extra card type and 3DS request ID are added only when non-null, so both overloads
		// log the same event with the same base fields.
		if (cardType != null)
		{
			bundle.putString(googleAnalyticsConverter("Card Type"), cardType);
		}
		if (threeDSecureId != null)
		{
			bundle.putString(googleAnalyticsConverter("Request ID"), threeDSecureId);
		}

		logCustomEvent("Payment Information", bundle);
	}
}
