/*
 * A lazily created singleton pushes data to the watch. It builds a plain object, turns it into
 * JSON with JsonUtil.toJson, and hands the text with a WearConstants path to
 * sendMessageToWearable, which starts a new WearableMessageSender for each message.
 * sendInitializerData bundles several such sends: endpoints, distance unit, utility details,
 * session tokens and filters. Other methods send a single location or charging-status update. The
 * class also registers and removes the shared ChargingSessionListener on UserSession. The
 * wearOSConnected flag is only stored and read through its setter and getter; none of the send
 * methods consult it.
 */
package com.cp.service.wear;

import android.location.Location;

import com.dradaza.core.data.DistanceUnitType;
import com.dradaza.core.data.WearOSLocationData;
import com.dradaza.core.data.charging.WearableEVChargingStatus;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.ChargingActivityUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.dependencies.SessionDetails;
import com.dradaza.network.base.dependencies.UtilityDetails;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.session.UserSession;
import com.cp.util.JsonUtil;
import com.cp.util.TimeUtil;
import com.cp.util.log.Log;

/**
 * Sends session, configuration, location and charging data to a connected Wear OS device.
 */

public class WearablesManager
{
	// Singleton.
	public static WearablesManager sharedInstance;

	/**
	 * Set from outside through setIsWearOSDeviceConnected; it starts as false and nothing else in
	 * this class changes it.
	 */
	public boolean wearOSConnected;
	/**
	 * One static listener is used for both registering and unregistering, so
	 * removeChargingStatusListener passes UserSession the very object that was registered.
	 */
	public static UserSession.SessionListener chargingStatusListener = new ChargingSessionListener();

	public static WearablesManager getInstance()
	{
		// The instance is created on the first call and reused afterwards; because sharedInstance
		// is public, assigning it directly changes what later calls return.
		if (sharedInstance == null)
		{
			sharedInstance = new WearablesManager();
		}
		return sharedInstance;
	}

	public boolean isWearOSDeviceCurrentlyConnected() {
		return wearOSConnected;
	}

	/**
	 * Registers listener for charging status.
	 */
	public void registerChargingStatusListener()
	{
		Log.d("WearablesManager", "Adding Charging Status listener " + chargingStatusListener);
		UserSession.getInstance().registerListener(chargingStatusListener);
	}

	/**
	 * Removes listener for charging status.
	 */
	public void removeChargingStatusListener()
	{
		Log.d("WearablesManager", "Removing Charging Status listener " + chargingStatusListener);
		UserSession.getInstance().unregisterListener(chargingStatusListener);
	}

	/**
	 * Distance unit preference sent to Wear OS device
	 * @param distanceUnitType
	 */
	public void sendDistanceUnitPreferenceToWearOS(DistanceUnitType distanceUnitType)
	{
		// The enum's toString() text is the message body, so distanceUnitType must be non-null and
		// the watch receives the constant's string form.
		getInstance().sendMessageToWearable(WearConstants.DISTANCE_UNIT_PREFERENCE, distanceUnitType.toString());
	}

	/**
	 * Sends session details and user filters to Wear OS; when all initializer values are requested,
	 * also sends endpoints, distance unit preference and utility details.
	 */
	public void sendInitializerData(String message)
	{
		// The comparison ignores case, so any casing of SEND_ALL_INITIALZER_VALUES triggers the
		// full set; a null message throws before anything is sent.
		if(message.equalsIgnoreCase(WearConstants.SEND_ALL_INITIALZER_VALUES))
		{
			sendNetworkEndPointConfigsToWearOS();
			sendDistanceUnitPreferenceToWearOS(SharedPrefs.getDistanceUnitType());
			// Utility details are copied field by field from CPNetwork's utility provider, with
			// the FCM token read using the application context.
			UtilityDetails utilityDetails = new UtilityDetails();
			utilityDetails.setPlacesApiKey(CPNetwork.instance.utility().placesApiKey());
			utilityDetails.setCurrentVersion(CPNetwork.instance.utility().currentVersion());
			utilityDetails.setFCMToken(CPNetwork.instance.utility().getFCMToken(CpApplication.getInstance()));
			utilityDetails.setFcmName(CPNetwork.instance.utility().getFCMName());
			getInstance().sendMessageToWearable(WearConstants.CP_UTILITY_DATA_PATH, JsonUtil.toJson(utilityDetails));
		}

		// Session tokens and user filters go out on every call whatever the message, so a call
		// with any other message sends just these two.
		SessionDetails sessionDetails = new SessionDetails();
		sessionDetails.setActiveSessionToken(CPNetwork.instance.sessionDetails().getActiveSessionToken());
		sessionDetails.setSessionToken(CPNetwork.instance.sessionDetails().getSessionToken());
		sessionDetails.setActiveUserId(CPNetwork.instance.sessionDetails().getActiveUserId());
		sessionDetails.setDeviceData(CPNetwork.instance.sessionDetails().getDeviceData());
		sessionDetails.setHasActiveSession(CPNetwork.instance.sessionDetails().hasActiveSession());
		sessionDetails.setCurrencyIsoCode(CPNetworkSharedPrefs.getCurrencyIsoCode());
		sessionDetails.setFirebaseCrashlyticsEnabled(CPNetwork.instance.sessionDetails().getFirebaseCrashlyticsEnabled());
		sessionDetails.setNosSSOToken(CPNetwork.instance.sessionDetails().getNosSSOToken());
		sessionDetails.setPolarisAuthToken(CPNetwork.instance.sessionDetails().getPolarisAuthToken());
		sessionDetails.setPolarisTokenTimeStamp(CPNetwork.instance.sessionDetails().getPolarisTokenTimeStamp());
		sessionDetails.setPolarisExpiryTimeInSec(CPNetwork.instance.sessionDetails().getPolarisTokenExpiry());
		sessionDetails.setPolarisRefreshToken(CPNetwork.instance.sessionDetails().getPolarisRefreshToken());
		getInstance().sendMessageToWearable(WearConstants.CP_SESSION_DATA_PATH, JsonUtil.toJson(sessionDetails));

		getInstance().sendMessageToWearable(WearConstants.CP_USER_FILTERS_DATA_PATH, JsonUtil.toJson(FiltersSharedPrefs.getFilters()));
	}

	/**
	 * Sends an empty (0, 0) location to Wear OS.
	 */
	public void sendLocationNotAvailableToWearOS()
	{
		WearOSLocationData wearOSLocationData = new WearOSLocationData();
		// Both coordinates at 0.0 are the same values sendLocationToWearOS falls back to, and both
		// methods use the UPDATED_LOCATION_DATA path.
		wearOSLocationData.setLatitude(0.0);
		wearOSLocationData.setLongitude(0.0);
		String locationDatajson = JsonUtil.toJson(wearOSLocationData);
		Log.d("WearablesManager","Send the location data to wear os");
		getInstance().sendMessageToWearable(WearConstants.UPDATED_LOCATION_DATA, locationDatajson);
	}

	/**
	 * User location sent to Wear OS device
	 * @param location
	 */
	public void sendLocationToWearOS(Location location)
	{
		if(location == null)
		{
			Log.d("WearablesManager","Received null location from request. Try to get saved last location");
			// A null location is replaced by the saved last known one; if that is also null the
			// values below fall back to 0.0, so a null input still sends (0, 0).
			location = com.cp.session.prefs.SharedPrefs.getLastKnownLocation();
		}
		WearOSLocationData wearOSLocationData = new WearOSLocationData();
		wearOSLocationData.setLatitude(location != null ? location.getLatitude() : 0.0);
		wearOSLocationData.setLongitude(location != null ? location.getLongitude() : 0.0);
		String locationDatajson = JsonUtil.toJson(wearOSLocationData);
		Log.d("WearablesManager","Send the location data to wear os");
		getInstance().sendMessageToWearable(WearConstants.UPDATED_LOCATION_DATA, locationDatajson);
	}

	/**
	 * Starts a WearableMessageSender that sends the message on the given path.
	 * @param path
	 * @param message
	 */
	public void sendMessageToWearable(String path, String message)
	{
		// Each call builds its own sender, so the several messages from sendInitializerData are
		// each handled by a separate object.
		WearableMessageSender wearableMessageSender = new WearableMessageSender(path, message);
		wearableMessageSender.start();
	}

	/**
	 * Sends the network endpoints to Wear OS.
	 */
	public void sendNetworkEndPointConfigsToWearOS()
	{
		CpNetworkEndPoints endPoints = new CpNetworkEndPoints();
		// Each endpoint is read from CPNetworkSharedPrefs under its matching ApiUrls key, so the
		// watch gets whatever values are stored there at send time.
		endPoints.ACCOUNT_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.ACCOUNT_API_URL);
		endPoints.MAP_CACHE_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.MAP_CACHE_API_URL);
		endPoints.PAYMENT_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PAYMENT_API_URL);
		endPoints.PHP_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL);
		endPoints.WAITLIST_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL);
		endPoints.INTERNAL_GATEWAY_API = CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.INTERNAL_GATEWAY_API_URL);

		getInstance().sendMessageToWearable(WearConstants.CP_NETWORK_ENDPOINTS_DATA_PATH, JsonUtil.toJson(endPoints));
	}

	public void sendUpdatedChargingStatusToWearablesIfAny(ChargingSession chargingStatus)
	{
		// Updates without a session, or with sessionId 0, are only logged; for example, a null
		// chargingStatus sends nothing.
		if(chargingStatus != null && chargingStatus.sessionId != 0)
		{
			WearableEVChargingStatus evChargingStatus = new WearableEVChargingStatus();
			evChargingStatus.sessionId = chargingStatus.sessionId;
			// deviceId arrives as a string and is parsed to an int here; a non-numeric value
			// throws NumberFormatException out of this method, because only totalAmount below is
			// guarded.
			evChargingStatus.deviceId = Integer.parseInt(chargingStatus.deviceId);
			evChargingStatus.outletNumber = chargingStatus.outletNumber;

			evChargingStatus.hasVehicle = chargingStatus.hasVehicle();

			// With a vehicle, the watch shows distance added: milesAdded is rounded by
			// UnitsUtil.getRoundedLocaleDistance and labelled mi or km according to
			// UnitsUtil.usesMiles.
			if (chargingStatus.hasVehicle())
			{
				evChargingStatus.distanceAdded = "" + UnitsUtil.getRoundedLocaleDistance(chargingStatus.milesAdded);
				evChargingStatus.distanceUnit = UnitsUtil.usesMiles()? CpApplication.getInstance().getString(R.string.mi) : CpApplication.getInstance().getString(R.string.km) ;
			}
			else
			{
				// Without a vehicle, report energy added in kWh
				evChargingStatus.distanceAdded = UnitsUtil.formatKwhDisplay(Double.parseDouble(chargingStatus.energyKwhDisplay), ChargingActivityUtil.getFractionDigitsCountForEnergyDisplay(chargingStatus.energyKwhDisplay));
				// In this branch distanceAdded holds formatted kWh text and distanceUnit the kWh
				// label, so the distance field carries energy instead.
				evChargingStatus.distanceUnit = CpApplication.getInstance().getString(R.string.x_kwh_added);
			}
			// totalAmount stays 0 when the string cannot be parsed; for example, "12.50" gives
			// 12.5f while "n/a" leaves 0f.
			float totalAmount = 0f;
			try
			{
				totalAmount = Float.parseFloat(chargingStatus.totalAmount);
			}
			catch (NumberFormatException nfe)
			{

			}
			evChargingStatus.paymentType = chargingStatus.paymentType;
			evChargingStatus.currencyIsoCode = chargingStatus.currencyIsoCode;
			evChargingStatus.totalAmount = totalAmount;
			evChargingStatus.durationInStr = TimeUtil.getHourMinuteFormat(chargingStatus.sessionTime).toString();
			// A null soc is sent as 0f.
			evChargingStatus.soc = chargingStatus.soc != null ? chargingStatus.soc : 0f;
			evChargingStatus.chargingstatus = chargingStatus.currentCharging;
			// The timestamp is the phone's clock at the moment this update is built, not a time
			// taken from the session data.
			evChargingStatus.chargeStateTimeStampInMS = System.currentTimeMillis();
			evChargingStatus.randomizedDelay = chargingStatus.randomizedDelay;
			evChargingStatus.sessionTime = chargingStatus.sessionTime;
			evChargingStatus.randomDelayEndDate = chargingStatus.getRandomDelayEndDate();

			String jsonStatusUpdate = JsonUtil.toJson(evChargingStatus);
			sendMessageToWearable(WearConstants.CHARGING_STATUS_DATA_PATH, jsonStatusUpdate);
		}
		else
		{
			Log.d("WearablesManager","sendUpdatedChargingStatusToWearablesIfAny not doing anything as chargingStatus is null or sessionId is 0.");
		}

	}

	public void setIsWearOSDeviceConnected(boolean type) {
		this.wearOSConnected = type;
	}
}
