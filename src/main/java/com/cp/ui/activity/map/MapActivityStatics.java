/*
 * Builds the Intents and extras Bundles that open or bring forward MapActivity for each way the
 * app reaches the map: a station, a charging session, a location, map bounds, deep-link
 * destinations or the first launch. Station builders wrap a StationInfo with Parceler under
 * Params.ARG_STATION_INFO, and some also wrap the full Station. Deep-link builders tag the intent
 * with a "deeplink_destination" extra and may add an args map. Most builders set CLEAR_TOP with
 * SINGLE_TOP, so an existing map instance is reused and receives the new intent instead of a
 * second map being stacked. The string keys here must match the ones MapActivity reads.
 */
package com.cp.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.util.BundleUtil;
import com.cp.session.deeplink.DeepLink;
import com.cp.session.routes.Params;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;

import org.parceler.Parcels;

/**
 * Holds only static constants and factory methods, so it is used without creating an instance.
 */
public class MapActivityStatics
{
	/**
	 * Written by the skip-cache overload of createSelectStationIntent with the caller's boolean,
	 * so it is absent from every other intent built here.
	 */
	public static final String SKIP_MAP_CACHE = "SKIP_MAP_CACHE";

	public static final String START_SESSION_PAYMENT_DIALOG_FRAGMENT_TAG = "START_SESSION_PAYMENT_DIALOG_FRAGMENT";
	public static final String LOG_IN_OR_SIGN_UP_FRAGMENT_TAG = "LOG_IN_OR_SIGN_UP_FRAGMENT_TAG";
	public static final String EXTRA_MAP_BOUNDS = "EXTRA_MAP_BOUNDS";
	public static final String EXTRA_TRIGGER_START_CHARGE = "EXTRA_TRIGGER_START_CHARGE";
	/**
	 * Unlike its neighbours this key's value is lowercase; extra keys match by exact string, so
	 * readers should use this constant rather than retype it.
	 */
	public static final String EXTRA_SHOW_STATION_DETAILS = "extra_show_station_details";
	public static final String EXTRA_CHARGING_SESSION = "EXTRA_CHARGING_SESSION";
	public static final String EXTRA_STATION_LIST_AUTO_ZOOM_LOCATION = "EXTRA_STATION_LIST_AUTO_ZOOM_LOCATION";
	public static final String EXTRA_OPEN_STATION_LIST_WITH_AUTO_ZOOM = "EXTRA_OPEN_STATION_LIST_WITH_AUTO_ZOOM";
	/**
	 * Request codes run from 4112 to 4126 with no repeats, and 4123 is declared out of numeric
	 * order; a new code must not reuse any of them, or results could not be told apart.
	 */
	public static final int REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY = 4112;
	public static final int REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY_NOTIFYME = 4113;
	public static final int REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY_RFID_ONLY_MANAGE_CARDS = 4123;
	public static final int REQUEST_CODE_ADD_PAYMENT_ACTIVITY = 4114;
	public static final int REQUEST_CODE_MY_PROFILE_ADD_PAYMENT = 4115;
	public static final int REQUEST_CODE_ADD_MY_SPOT = 4116;
	public static final int REQUEST_CODE_ADD_STATION_PHOTO = 4117;
	public static final int REQUEST_CODE_VIEW_STATION_PHOTOS = 4118;
	public static final int REQUEST_CODE_HUBJECT_QR_SCAN = 4119;
	public static final int REQUEST_CODE_NOTIFY_ME = 4120;
	public static final int REQUEST_CODE_STATION_LIST_ACTIVITY = 4121;
	public static final int REQUEST_CODE_WAITLIST_STATUS = 4122;
	public static final int REQUEST_CODE_APP_UPDATE_FLEXIBLE = 4124;
	public static final int REQUEST_CODE_APP_UPDATE_IMMEDIATE = 4125;
	public static final int REQUEST_CODE_LOCATION_SEARCH = 4126;

	/**
	 * Turns the numeric id into its decimal string, for example 12345 becomes "12345", because
	 * StationInfo takes a string id; only the StationInfo is sent, with no full Station.
	 */
	public static Intent buildMapStationIntent(@NonNull Context context, long deviceId, double lat, double lon, @Nullable Params.LaunchContext launchContext)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtras(buildStationExtras(new StationInfo(Long.toString(deviceId), lat, lon), launchContext));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Passes station.deviceId as a string with no parsing and adds name1, then sends the Station
	 * itself through the three-argument buildStationExtras.
	 */
	public static Intent buildMapStationIntent(@NonNull Context context, @NonNull Station station, @Nullable Params.LaunchContext launchContext)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtras(buildStationExtras(new StationInfo(station.deviceId, station.lat, station.lon, station.name1), station, launchContext));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * StationInfo is wrapped with Parcels.wrap, so readers must unwrap it with Parcels.unwrap
	 * rather than cast it; the launch context key is absent when none is given.
	 */
	public static Bundle buildStationExtras(@NonNull StationInfo stationInfo, @Nullable Params.LaunchContext launchContext)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(Params.ARG_STATION_INFO, Parcels.wrap(stationInfo));

		if (launchContext != null)
		{
			bundle.putSerializable(Params.ARG_LAUNCH_CONTEXT, launchContext);
		}

		return bundle;
	}

	/**
	 * Same as the two-argument version, but also stores the wrapped Station under
	 * ARG_STATION_DETAILS.
	 */
	public static Bundle buildStationExtras(@NonNull StationInfo stationInfo, @NonNull Station station, @Nullable Params.LaunchContext launchContext)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(Params.ARG_STATION_INFO, Parcels.wrap(stationInfo));
		bundle.putParcelable(Params.ARG_STATION_DETAILS, Parcels.wrap(station));

		if (launchContext != null)
		{
			bundle.putSerializable(Params.ARG_LAUNCH_CONTEXT, launchContext);
		}

		return bundle;
	}

	/**
	 * Long.parseLong throws NumberFormatException when station.deviceId is not a decimal long, for
	 * example "abc" or null; this path drops the full Station.
	 */
	public static Intent createSelectStationIntent(@NonNull Context context, Station station)
	{
		Intent intent = buildMapStationIntent(context, Long.parseLong(station.deviceId), station.lat, station.lon, null);
		intent.putExtra(EXTRA_SHOW_STATION_DETAILS, true);
		return intent;
	}

	/**
	 * Keeps the full Station by using the Station-based builder, so no id parsing can fail here.
	 */
	public static Intent createSelectStationIntent(@NonNull Context context, @NonNull Station station, boolean skipMapCache)
	{
		Intent intent = buildMapStationIntent(context, station, null);
		intent.putExtra(EXTRA_SHOW_STATION_DETAILS, true);
		intent.putExtra(SKIP_MAP_CACHE, skipMapCache);
		return intent;
	}

	/**
	 * Same parse rule as above for chargingSession.deviceId; EXTRA_CHARGING_SESSION marks that the
	 * station came from a session.
	 */
	public static Intent createSelectStationIntent(@NonNull Context context, ChargingSession chargingSession)
	{
		Intent intent = buildMapStationIntent(context, Long.parseLong(chargingSession.deviceId), chargingSession.lat, chargingSession.lon, null);
		intent.putExtra(EXTRA_SHOW_STATION_DETAILS, true);
		intent.putExtra(EXTRA_CHARGING_SESSION, true);
		return intent;
	}

	/**
	 * Coordinates are sent as 0, 0 and station details are turned off, so the launch context
	 * STATION_DETAILS and the STATION deep-link destination decide what opens. The tip reply is
	 * added only when shortMessage is neither null nor "".
	 */
	public static Intent createSelectStationIntent(@NonNull Context context, long deviceId, String shortMessage)
	{
		Intent intent = buildMapStationIntent(context, deviceId, 0, 0, Params.LAUNCH_CONTEXT_STATION_DETAILS);
		intent.putExtra(EXTRA_SHOW_STATION_DETAILS, false);
		intent.putExtra("deeplink_destination", DeepLink.Destination.STATION);
		if (!TextUtils.isEmpty(shortMessage))
		{
			intent.putExtra("driver_tip_reply", shortMessage);
		}
		return intent;
	}

	/**
	 * Shared base for the deep-link builders below: it holds only the destination and the reuse
	 * flags.
	 */
	public static Intent buildMapDeepLinkIntent(Context context, DeepLink.Destination destination)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("deeplink_destination", destination);
		return intent;
	}

	/**
	 * Location is Parcelable, so it is stored directly; the SEARCH_RESULT destination goes with
	 * the auto-zoom flag.
	 */
	public static Intent buildMapIntentToShowStationsListWithAutoZoom(@NonNull Context context, Location startingLocation)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra(EXTRA_STATION_LIST_AUTO_ZOOM_LOCATION, startingLocation);
		intent.putExtra(EXTRA_OPEN_STATION_LIST_WITH_AUTO_ZOOM, true);
		intent.putExtra("deeplink_destination", DeepLink.Destination.SEARCH_RESULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Bounds are placed in a Bundle and merged into the intent, so they are read back with
	 * EXTRA_MAP_BOUNDS.
	 */
	public static Intent buildMapIntentWithBounds(@NonNull Context context, LatLngBounds latLngBounds)
	{
		Intent intent = new Intent(context, MapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(EXTRA_MAP_BOUNDS, latLngBounds);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Builds a StationInfo with a null id and stores it under ARG_LOCATION, not ARG_STATION_INFO,
	 * through BundleUtil.putParcel.
	 */
	public static Intent buildMapLocationIntent(@NonNull Context context, double lat, double lon)
	{
		Intent intent = new Intent(context, MapActivity.class);
		Bundle bundle = new Bundle();
		StationInfo stationInfo = new StationInfo(null, lat, lon);
		BundleUtil.putParcel(bundle, Params.ARG_LOCATION, stationInfo);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Carries no extras: it only brings the map forward and clears the activities above it.
	 */
	public static Intent buildMapRelaunchIntent(@NonNull Context context)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent buildMapRelaunchIntentToShowAutochargeEnrollment(@NonNull Context context)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("EXTRA_MAP_SHOW_AUTOCHARGE", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Adds NEW_TASK to the usual flags, which Android needs when startActivity is called from a
	 * Context that is not an Activity. The session id is a long, so it must be read with
	 * getLongExtra.
	 */
	public static Intent buildMapRelaunchIntentToShowChargingSession(@NonNull Context context, long chargingSesionId, String from)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("EXTRA_OPEN_CHARGING_ACTIVITY", chargingSesionId);
		intent.putExtra("EXTRA_OPEN_CHARGING_ACTIVITY_FROM", from);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Unlike the other relaunch builders, this one sets no intent flags; it sends the redirect
	 * marker, the MAC address and the device id as plain extras.
	 */
	public static Intent buildMapRelaunchIntentToShowHomeChargerSettings(@NonNull Context context, String macAddress, String deviceId)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("EXTRA_MAP_REDIRECT_TO_HOMECHARGER_SETTINGS", true);
		intent.putExtra(Params.ARG_MAC_ADDRESS, macAddress);
		intent.putExtra(Params.ARG_DEVICE_ID, deviceId);
		return intent;
	}

	public static Intent buildMapRelaunchIntentToShowPaymentType(@NonNull Context context)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("EXTRA_MAP_REDIRECT_TO_PAYMENTS", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static Intent buildMapRelaunchIntentToShowReimbursement(@NonNull Context context)
	{
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("EXTRA_MAP_REDIRECT_TO_REIMBURSEMENT", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * This and the next four builders follow one pattern: a deep-link intent plus the args map
	 * under DEEP_LINK_MAP_ARGS. HashMap is Serializable, so the map goes through the Serializable
	 * putExtra overload.
	 */
	public static Intent createAccountsIntent(@NonNull Context context, HashMap<String, String> args)
	{
		Intent intent = MapActivityStatics.buildMapDeepLinkIntent(context, DeepLink.Destination.ACCOUNT);
		intent.putExtra("DEEP_LINK_MAP_ARGS", args);
		return intent;
	}

	public static Intent createConnectionsIntent(@NonNull Context context, HashMap<String, String> args)
	{
		Intent intent = MapActivityStatics.buildMapDeepLinkIntent(context, DeepLink.Destination.CONNECTIONS);
		intent.putExtra("DEEP_LINK_MAP_ARGS", args);
		return intent;
	}

	public static Intent createDevicePairingIntent(@NonNull Context context, HashMap<String, String> args)
	{
		Intent intent = MapActivityStatics.buildMapDeepLinkIntent(context, DeepLink.Destination.DEVICE_PAIR);
		intent.putExtra("DEEP_LINK_MAP_ARGS", args);
		return intent;
	}

	public static Intent createActivateFuelCardIntent(@NonNull Context context, HashMap<String, String> args)
	{
		Intent intent = MapActivityStatics.buildMapDeepLinkIntent(context, DeepLink.Destination.ACTIVATEFUELCARD);
		intent.putExtra("DEEP_LINK_MAP_ARGS", args);
		return intent;
	}

	public static Intent createHowToChargeCPFIntent(@NonNull Context context, HashMap<String, String> args)
	{
		Intent intent = MapActivityStatics.buildMapDeepLinkIntent(context, DeepLink.Destination.GET_CHARGEPOINT_CPF);
		intent.putExtra("DEEP_LINK_MAP_ARGS", args);
		return intent;
	}

	/**
	 * Copies the first-launch intent into a fresh map intent. A launcher MAIN intent carries
	 * nothing over, so the map starts plain.
	 */
	public static Intent createInitialLaunchIntent(@NonNull Context context, @NonNull Intent origIntent)
	{
		Intent newIntent = new Intent(context, MapActivity.class);

		// Bring over intent-filter params, if any, and a notification's extras (its intent has no action)
		if (origIntent != null && !"android.intent.action.MAIN".equals(origIntent.getAction()))
		{
			newIntent.setAction(origIntent.getAction());
			newIntent.setData(origIntent.getData());
			newIntent.setType(origIntent.getType());
			// Copies every extra of the original intent, including those of a notification.
			newIntent.putExtras(origIntent);
		}

		// Flags are set on the new intent only; flags of the original intent are never copied.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return newIntent;
	}

	/**
	 * Only delegates to buildMapDeepLinkIntent, so both produce the same intent for a given
	 * destination.
	 */
	public static Intent createIntentWithDeepLinkDestination(@NonNull Context context, DeepLink.Destination destination)
	{
		Intent intent = buildMapDeepLinkIntent(context, destination);
		return intent;
	}

	/**
	 * The detail type is chosen only when month and year are both non-null; if either is missing,
	 * the list type is sent and neither value is stored.
	 */
	public static Intent createMonthlyStatementsIntent(@NonNull Context context, String month, String year)
	{
		Intent intent = new Intent(context, MapActivity.class);
		if (month != null && year != null)
		{
			intent.putExtra("DEEP_LINK_MONTHLY_STATEMENTS_MONTH", month);
			intent.putExtra("DEEP_LINK_MONTHLY_STATEMENTS_YEAR", year);
			intent.putExtra("EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_TYPE", "EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_DETAIL");
		}
		else
		{
			intent.putExtra("EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_TYPE", "EXTRAS_DEEP_LINK_MONTHLY_STATEMENTS_LIST");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * Same id-parsing rule as createSelectStationIntent; EXTRA_TRIGGER_START_CHARGE is added
	 * alongside the details flag.
	 */
	public static Intent createSelectStationWithStartChargeIntent(@NonNull Context context, Station station)
	{
		Intent intent = buildMapStationIntent(context, Long.parseLong(station.deviceId), station.lat, station.lon, null);
		intent.putExtra(EXTRA_SHOW_STATION_DETAILS, true);
		intent.putExtra(EXTRA_TRIGGER_START_CHARGE, true);
		return intent;
	}

	/**
	 * The intent may be null; createInitialLaunchIntent then carries nothing over and starts a
	 * plain map.
	 */
	public static void startInitialLaunch(@NonNull Context context, @Nullable Intent intent)
	{
		Intent newIntent = createInitialLaunchIntent(context, intent);
		context.startActivity(newIntent);
	}

	/**
	 * Changes and returns the same originIntent object rather than building a new one; if either
	 * argument is null, it is returned unchanged.
	 */
	public static Intent getNewIntentWithNewStationInfo(@NonNull StationInfo newInfo, Intent originIntent)
	{
		if (newInfo != null && originIntent != null)
		{
			Bundle extra = originIntent.getExtras();
			// When the intent has no extras, no station info is written, so the caller gets the
			// intent back as it was.
			if (extra != null)
			{
				extra.putParcelable(Params.ARG_STATION_INFO, Parcels.wrap(newInfo));
				// Overwrites any earlier ARG_STATION_INFO on the intent with the newly wrapped
				// info.
				originIntent.putExtra(Params.ARG_STATION_INFO, Parcels.wrap(newInfo));
			}
		}
		return originIntent;
	}
}
