/*
 * Supplies the networking layer with app-level services. These include the Application, the FCM
 * token, API keys, foreground state and device data, and home-charger events relayed onto the main
 * event bus. The main logic is broadCastChargingUpdate. It logs one start-charge analytics event
 * per new session id, using a tap-to-charge variant when a SharedPrefs flag is set. Then, by
 * device type, it may fetch session details asynchronously and post charging-update events. The
 * last session id and the tap-to-charge flag live in SharedPrefs, which makes them shared across
 * calls.
 */
package com.cp.dependencyprovider;

import android.app.Application;
import android.content.Context;

import com.dradaza.core.CPCore;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.framework.events.data.HomeChargerBrightnessLevelChangedEvent;
import com.dradaza.core.framework.events.data.HomeChargerChargeCurrentLimitChangedEvent;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.base.dependencies.Utility;
import com.dradaza.network.driverbff.GetSessionDetailsApiRequest;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusRequestParams;
import com.dradaza.network.mapcache.chargingstatus.ChargingStatusResponseCallback;
import com.brivafen.auto.utils.CPAutoHelper;
import com.cp.CpApplication;
import com.cp.service.GMS;
import com.cp.service.wear.WearablesManager;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.prefs.TapToChargePrefs;
import com.cp.session.waitlist.WaitlistSession;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import okhttp3.Protocol;

public class UtilityProvider implements Utility
{

	@Override
	public Application getApplication()
	{
		return CpApplication.getInstance();
	}

	@Override
	public String getFCMName()
	{
		// Returns the enum constant's name, not a token.
		return GMS.Token.FCM.name();
	}

	@Override
	public String getFCMToken(Context context)
	{
		// The lookup gets the application context rather than the caller's context.
		return GMS.Token.FCM.getToken(context.getApplicationContext());
	}

	@Override
	public String placesApiKey()
	{
		return Config.ApiKeys.placesApiKey();
	}

	@Override
	public List<Protocol> getHttpProtocol()
	{
		return null;
	}

	@Override
	public String ixbeNiaClientKey()
	{
		return "YOUR_IXBENIA_CLIENT_KEY";
	}

	@Override
	public boolean isApplicationInForeground()
	{
		return CpApplication.getInstance().isAppRunningInTheForeground();
	}

	@Override
	public void updateLatLngBoundsInWaitListSession(LatLngBounds latLngBounds)
	{
		// Forwards the visible map bounds to the waitlist singleton.
		WaitlistSession.getInstance().updateLatLngBounds(latLngBounds);
	}

	@Override
	public DeviceData getDeviceData()
	{
		return Session.getDeviceData();
	}

	@Override
	public boolean isAutoAppInForeground()
	{
		return CPAutoHelper.isAutoAppInForeground();
	}

	@Override
	public void sendUpdatedChargingStatusToWearablesIfAny(ChargingSession chargingSession)
	{
		WearablesManager.getInstance().sendUpdatedChargingStatusToWearablesIfAny(chargingSession);
	}

	@Override
	public void broadcastBrightnessLevelChanged(final int brightnessValue, final String assetId)
	{

		// Posted on the MAIN scheduler's bus, so subscribers receive both the brightness value and
		// the asset id.
		Schedulers.MAIN.eventbus().post(new HomeChargerBrightnessLevelChangedEvent(brightnessValue, assetId));
	}

	@Override
	public void broadcastChargeCurrentChanged(final int chargeCurrentLimit, final String assetId)
	{
		Schedulers.MAIN.eventbus().post(new HomeChargerChargeCurrentLimitChangedEvent(chargeCurrentLimit, assetId));
	}

	@Override
	public void broadCastChargingUpdate(String deviceType, long submitSessionId)
	{
		// Recorded on every call, before the once-per-session analytics check.
		UserSession.getInstance().putChargingUpdateCount(submitSessionId);
		// Analytics fire only for a session id that differs from the stored one. Example: stored
		// 7, incoming 8 with the tap-to-charge flag set stores 8, clears the flag and logs both
		// events; a second call with 8 logs nothing.
		if (SharedPrefs.getLastChargingSessionId() != submitSessionId && SharedPrefs.isTTCChargingSession())
		{
			SharedPrefs.putLastChargingSessionId(submitSessionId);
			SharedPrefs.putIsTTCChargingSession(false);
			AnalyticsWrapper.mMainInstance.trackTTCStartChargeEvent(submitSessionId);
			AnalyticsWrapper.mMainInstance.trackStartChargeEvent(submitSessionId, deviceType);
			// Without any location permission, the tap-to-charge location event is still logged,
			// with null values.
			if (!PermissionUtil.hasAnyPermission(CPCore.getInstance().getCONTEXT(), PermissionUtil.LOCATION_PERMISSIONS))
			{
				AnalyticsWrapper.mMainInstance.trackStartTapChargeLocation(null, null);
			}
		}
		else if (SharedPrefs.getLastChargingSessionId() != submitSessionId)
		{
			// A new session that did not start from tap-to-charge logs only the plain start event.
			SharedPrefs.putLastChargingSessionId(submitSessionId);
			AnalyticsWrapper.mMainInstance.trackStartChargeEvent(submitSessionId, deviceType);
		}
		// A null deviceType matches both this block and the home-charger block, so both events are
		// posted.
		if (deviceType == null || "public_station".equals(deviceType))
		{
			// Session details are fetched only when a Wear OS device is connected or tap-to-charge
			// pin locations exist.
			if (WearablesManager.getInstance().isWearOSDeviceCurrentlyConnected() || !CollectionUtil.isEmpty(TapToChargePrefs.getTapToChargePinLocations()))
			{
				ChargingStatusRequestParams params = new ChargingStatusRequestParams(submitSessionId);
				// The request runs asynchronously; the event below is posted without waiting for
				// its response.
				new GetSessionDetailsApiRequest(submitSessionId, params).makeAsync(new ChargingStatusResponseCallback(true));
			}
			Schedulers.MAIN.eventbus().post(new PublicChargerChargingUpdateEvent(submitSessionId));
		}
		if (deviceType == null || "home_charger".equals(deviceType))
		{
			// For home chargers, only a connected Wear OS device triggers the fetch.
			if (WearablesManager.getInstance().isWearOSDeviceCurrentlyConnected())
			{
				ChargingStatusRequestParams params = new ChargingStatusRequestParams(submitSessionId);
				new GetSessionDetailsApiRequest(submitSessionId, params).makeAsync(new ChargingStatusResponseCallback(true));
			}
			Schedulers.MAIN.eventbus().post(new HomeChargerChargingUpdateEvent(submitSessionId));
		}
	}

	@Override
	public double currentVersion()
	{
		return 5.1502;
	}


}
