package com.cp.session.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.TapToChargePinLocation;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.util.CollectionUtil;
import com.cp.CpApplication;
import com.cp.session.routes.Params;
import com.cp.util.AndroidUtil;
import com.cp.util.JsonUtil;
import com.cp.util.location.FetchLocationWorkerWithFGService;
import com.cp.util.location.ForegroundLocationService;
import com.cp.util.log.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Keeps tap to charge state in a separate preferences file named TapToChargePrefs, which
 * SharedPrefs.clear() does not touch. clear() here does not reset the TTC session flag, because
 * that flag lives in the default file.
 */
public class TapToChargePrefs
{
	private static final String TAP_TO_CHARGE = "Tap_To_Charge";
	private static final String PREFERENCE_NAME = "TapToChargePrefs";
	private static final String KEY_TAP_TO_CHARGE_PIN_LOCATIONS = "Tap_To_Charge_Pin_Locations";
	public static final String logTag = TapToChargePrefs.class.getName();

	public static void requestLocation(ChargingSession chargingSession)
	{
		Log.d(logTag, "Initiate One Time location request after first Charging Update");
		Context context = CpApplication.getInstance();
		// On Android 12 and later the location fetch runs as expedited work. DROP_WORK_REQUEST
		// means the request is dropped, rather than run as regular work, once the expedited quota
		// is used up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			Data.Builder inputData = new Data.Builder();
			// A null session is passed as an empty string.
			String data = chargingSession == null ? "" : JsonUtil.toJson(chargingSession);
			inputData.putString(Params.Param.CHARGING_SESSION.key(), data);
			OneTimeWorkRequest otRequest = new OneTimeWorkRequest
					.Builder(FetchLocationWorkerWithFGService.class)
					.setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
					.setInputData(inputData.build())
					.build();
			WorkManager.getInstance(context).enqueue(otRequest);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && !AndroidUtil.isProcessImportanceForeground(context))
		{
			// On Android P the service is not started while the process isn't in the foreground
		} else
		{
			// Other versions start the foreground service directly, with the session wrapped as a
			// Parcelable.
			Intent startTrackingIntent = new Intent(context, ForegroundLocationService.class);
			startTrackingIntent.putExtra(Params.Param.CHARGING_SESSION.key(), Parcels.wrap(chargingSession));
			ForegroundLocationService.launchServiceAppropriately(context, startTrackingIntent);
		}
	}

	public static void clearTappedLocationsInfo()
	{
		Log.d(logTag, "Clearing tapped locations");
		getEditor().remove(KEY_TAP_TO_CHARGE_PIN_LOCATIONS).apply();
		// Also resets the TTC charging flag kept in the default preferences file.
		SharedPrefs.putIsTTCChargingSession(false);
	}

	@NonNull
	public static SharedPreferences getSharedPreferences()
	{
		return CpApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	@NonNull
	public static SharedPreferences.Editor getEditor()
	{
		return getSharedPreferences().edit();
	}

	public static void clear()
	{
		getEditor().clear().apply();
	}

	/**
	 * @return A list of all tap to charge events that you have
	 */
	public static List<TapToChargeEvent> getTapToChargeEvent()
	{
		String listOfTapToChargeTransactionsJson = getSharedPreferences().getString(TAP_TO_CHARGE, "");

		if (TextUtils.isEmpty(listOfTapToChargeTransactionsJson))
		{
			return new ArrayList<TapToChargeEvent>();
		}
		Type type = new TypeToken<List<TapToChargeEvent>>()
		{
		}.getType();

		// saveTapToChargeEvent adds to the returned list, so it has to stay mutable.
		List<TapToChargeEvent> tapToChargeTransactionsSavedPreviously = JsonUtil.fromJson(listOfTapToChargeTransactionsJson, type);
		return tapToChargeTransactionsSavedPreviously != null ? tapToChargeTransactionsSavedPreviously : new ArrayList<TapToChargeEvent>();
	}

	/**
	 * @return A list of all tapped public locations that you have
	 */
	public static List<TapToChargePinLocation> getTapToChargePinLocations()
	{
		String listOfTapToChargePublicStationJson = getSharedPreferences().getString(KEY_TAP_TO_CHARGE_PIN_LOCATIONS, "");

		if (TextUtils.isEmpty(listOfTapToChargePublicStationJson))
		{
			return new ArrayList<TapToChargePinLocation>();
		}
		List<TapToChargePinLocation> tappedPublicStationLocations =
				JsonUtil.fromJson(listOfTapToChargePublicStationJson, new TypeToken<List<TapToChargePinLocation>>()
				{
				}.getType());

		return (tappedPublicStationLocations != null ? tappedPublicStationLocations : new ArrayList<TapToChargePinLocation>());
	}

	/**
	 * <p>Requests a location for the charging session if a pin location was tapped within the last 2 minutes,
	 * otherwise clears the tapped locations</p>
	 *
	 * @param chargingSession the charging session
	 */
	public static void handleTapToChargeEventIfAny(ChargingSession chargingSession)
	{
		List<TapToChargePinLocation> tappedPins = TapToChargePrefs.getTapToChargePinLocations();

		// check if the user tapped a location less than 2 mins ago
		if (!CollectionUtil.isEmpty(tappedPins))
		{
			for (TapToChargePinLocation pinLocation : tappedPins)
			{
				// A pin counts as recent when it is under 120000 ms old. A pin tapped at
				// 10:00:00.000 triggers a request for a session at 10:01:59.999, but not at
				// 10:02:00.000. A timestamp in the future gives a negative difference and also
				// counts as recent.
				if ((System.currentTimeMillis() - pinLocation.getTimeStamp()) < (2 * DateUtils.MINUTE_IN_MILLIS))
				{
					requestLocation(chargingSession);
					// Returning here keeps the stored pins; only the path below clears them.
					return;
				}
			}
		}

		//This means you have tapped the location and it has been more than 2 minutes. Just clear the tapped location.
		if (!CollectionUtil.isEmpty(tappedPins))
		{
			// Track the tap to charge start without a location
			AnalyticsWrapper.mMainInstance.trackStartTapChargeLocation(chargingSession, null);
		}
		// Runs even when no pins were stored, so every call that finds no recent pin resets the
		// TTC flag.
		clearTappedLocationsInfo();
		Log.d(logTag, "Not tracking this tapped location as it has been more than 2 minutes since they tapped");
	}

	/**
	 * <p>Appends the event to the stored list of tap to charge events</p>
	 *
	 * @param tapToChargeEvent tap to charge event
	 */

	public static void saveTapToChargeEvent(TapToChargeEvent tapToChargeEvent)
	{
		if (tapToChargeEvent == null)
		{
			return;
		}

		List<TapToChargeEvent> tapToChargeEventList = TapToChargePrefs.getTapToChargeEvent();
		tapToChargeEventList.add(tapToChargeEvent);
		String tapToChargeEventJson = JsonUtil.toJson(tapToChargeEventList);
		// Rewrites the whole list on every save, with a synchronous commit.
		getEditor().putString(TAP_TO_CHARGE, tapToChargeEventJson).commit();
	}

	/**
	 * <p>For any tapped public locations we need to make sure when you start the charging session we Get the locations. So we temporarily save your Time and Lat/Long</p>
	 *
	 * @param latitudeLongitude Geo Location of the tapped public station
	 */
	@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
	public static void saveTappedStationLocation(@Nullable List<TapToChargePinLocation> latitudeLongitude)
	{
		// Null or empty input leaves the previously stored pins untouched.
		if (latitudeLongitude == null || latitudeLongitude.isEmpty())
		{
			return;
		}
		final GsonBuilder builder = new GsonBuilder();
		// Gson rejects NaN and infinite values by default. With this setting such coordinates are
		// written instead of failing the save.
		builder.serializeSpecialFloatingPointValues();
		final Gson gson = builder.create();
		Log.d(logTag, "Save Tapped Public Station Locations.. " + JsonUtil.toJson(gson, latitudeLongitude));
		String tapToChargePinLocations = JsonUtil.toJson(gson, latitudeLongitude);
		// Replaces the stored pins rather than appending to them.
		getEditor().putString(KEY_TAP_TO_CHARGE_PIN_LOCATIONS, tapToChargePinLocations).commit();
	}
}
