/*
 * Chooses what the map shows first and which map data to request for it. It reads launch extras,
 * the application's launch bundle, and saved or live locations, and turns each into a TargetType
 * that showTarget handles. showTarget converts a target into bounds, then asks the
 * MapRequestHandler for either a station list, fixed-zoom data or auto-zoom data, all through the
 * callback given to the constructor. showMapBlobs and showMapStations take the returned data, pick
 * the station to select and hand everything to the adapter. Port statuses from a separate
 * summaries request are kept with a timestamp and merged into station lists for a short time,
 * while launchContext, targetLatLngBounds and the auto-zoom flag carry state between these calls.
 */
package com.cp.ui.activity.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.MySpot;
import com.dradaza.core.data.map.PortsInfoData;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.session.map.PinMarkerIcon;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.MapUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.core.util.location.LocationServicesUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.mapcache.MapRequest;
import com.dradaza.network.mapcache.MapRequestHandler;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.network.mapcache.stationsummaries.StationStatusSummariesRequest;
import com.dradaza.network.mapcache.stationsummaries.StationStatusSummariesRequestParams;
import com.dradaza.network.mapcache.stationsummaries.StationStatusSummariesResponse;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.util.Mode;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.session.context.Stations;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Params;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.util.CrashLog;
import com.cp.util.TimeUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * For the Map Activity:
 * Determine which stations and blobs to show on the map,
 * based on the current user's context and zoom level.
 */
public class MapTarget
{
	/**
	 * Tag for the CrashLog entries this class writes.
	 */
	private static final String TAG = "MapTarget";

	/**
	 * Duration passed to showTargetBounds for most target moves; showTarget lowers it to 0 for the
	 * default location, and the two constants below reuse the same 550 value.
	 */
	public static final int SHOW_BLOB_ANIMATION_DURATION_MS = 550;
	public static final int SHOW_AUTOZOOM_DURATION_MS = SHOW_BLOB_ANIMATION_DURATION_MS;
	public static final int SHOW_PAST_BOUND_ANIMATION_DURATION_MS = SHOW_BLOB_ANIMATION_DURATION_MS;
	public static final long SHOW_BOTTOM_SHEET_ANIMATION = 750L;

	public static final long RESUME_BOTTOM_SHEET_DELAY = 200L;

	/**
	 * Used for loading state, location-button updates, dialogs, starting activities and location
	 * requests; the delayed start-charge runnable checks it for null before use.
	 */
	protected MapActivity mapActivity;
	/**
	 * Supplies view dimensions and heading for every bounds computation and request, and runs the
	 * camera moves; it can be replaced through setMapCacheFragment.
	 */
	private MapCacheFragment mapCacheFragment;
	private MapRequestHandler mapRequestHandler;
	/**
	 * Passed to every station-list, fixed-zoom and auto-zoom request, so all map data requested
	 * here arrives at one handler.
	 */
	private RequestHandler.RequestCallback requestCallback;
	/**
	 * Gives access to the selected station, adapter, bottom sheet and waitlist view, which this
	 * class reads and updates but does not create.
	 */
	private MapActivityAccess mapActivityAccess;

	/**
	 * Zoom into the current location and set status automatically,
	 * when the first location comes in.
	 */
	private boolean triggerAutoZoomOnFirstLocationChange = false;

	/**
	 * Station parcel from the launch intent; when it is null, showStationDetailsWithoutStationList
	 * falls back to an empty Station.
	 */
	private Station stationDetails;

	/**
	 * Holds PortsInfoData items from the last status summaries response until applyPortsInfo uses
	 * or discards them.
	 */
	private List portsInfoList;
	/**
	 * Wall-clock milliseconds when portsInfoList was stored; applyPortsInfo measures the age of
	 * the list from this value.
	 */
	private long lastStationStatusTime;
	/**
	 * Read from the launch intent; passed on when opening station details directly.
	 */
	private boolean skipMapCache;

	/**
	 * Passed to showTarget; each value chooses how the bounds are computed and which request is
	 * made.
	 */
	public enum TargetType { DEFAULT_LOCATION, PAST_LOCATION, INITIAL_LOCATION, TARGET_LOCATION, TARGET_STATION, CURRENT_LOCATION, SEARCH_LOCATION }

	/**
	 * The context the map was launched in, kept until the target has been processed.
	 */
	private Params.LaunchContext launchContext = null;
	/**
	 * Result of the last requestLocationUpdates call; showMyLocation reads a live location only
	 * while this is true.
	 */
	private boolean locationUpdatesStarted;

	/**
	 * Target bounds to show and auto-zoom to after the map is ready.
	 */
	@Nullable
	LatLngBounds targetLatLngBounds = null;

	/**
	 * Only stores the collaborators; no request is made until a show method runs.
	 */
	public MapTarget(MapActivity mapActivity, MapCacheFragment mapCacheFragment, MapRequestHandler mapRequestHandler, RequestHandler.RequestCallback<MapRequest, MapDataResponse> mapDataRequestCallback, MapActivityAccess mapActivityAccess)
	{
		this.mapActivity = mapActivity;
		this.mapCacheFragment = mapCacheFragment;
		this.mapRequestHandler = mapRequestHandler;
		this.requestCallback = mapDataRequestCallback;
		this.mapActivityAccess = mapActivityAccess;
	}

	//region /////////// Location & Map Movement

	public LatLngBounds computeStationLatLngBounds(LatLng stationLatLng)
	{
		// compute Station view bounds: LatLng center with a fixed range
		return MapUtil.computeBounds(stationLatLng, 150.0, mapCacheFragment.getDimensHeading());
	}

	/**
	 * Ten times the station radius, used for plain locations where the surrounding stations matter
	 * more than one spot.
	 */
	private LatLngBounds computeWideLatLngBounds(LatLng latLng) {
		return MapUtil.computeBounds(latLng, 1500.0, mapCacheFragment.getDimensHeading());
	}

	//endregion

	private LatLngBounds computeTargetLatLngBounds(LatLng latLng, double initialZoom, Params.LaunchContext launchContext)
	{
		double viewRadius;
		if(null == launchContext)
		{
			// Worked example with a null context: initialZoom 150.0 gives 1500.0, 1000.0 gives
			// 2500.0, and 2000.0 gives 2300.0.
			viewRadius = (initialZoom <= 150.0 ) ? 1500.0
					   : (initialZoom <= 1500.0) ? 2500.0
							   : initialZoom * 1.15;
		}
		else switch(launchContext)
		{
			// These contexts focus on one station, so they use the tight station bounds and ignore
			// initialZoom.
			case WAITLIST:
			case STATION_DETAILS:
			case NOTIFYME:
			case MYSPOTS:
			case ACTIVE_SESSION:
				return computeStationLatLngBounds(latLng);

			// Other contexts scale initialZoom by 1.15; showTarget always passes 150.0 here, which
			// gives a radius of 172.5.
			default:
				viewRadius = initialZoom * 1.15;
		}
		return MapUtil.computeBounds(latLng, viewRadius, mapCacheFragment.getDimensHeading());
	}

	/**
	 * Replaces the station that showStationDetailsWithoutStationList selects.
	 */
	public void setStationInfo(Station station)  { stationDetails = station; }

	public void setMapCacheFragment(MapCacheFragment mapCacheFragment) { this.mapCacheFragment = mapCacheFragment; }

	public Params.LaunchContext getLaunchContext() { return launchContext; }

	/**
	 * Setting this to null ends the NOTIFYME handling in applyPortsInfo.
	 */
	public void setLaunchContext(Params.LaunchContext launchContext) { this.launchContext = launchContext; }

	public LatLngBounds getTargetLatLngBounds()   { return targetLatLngBounds; }

	/**
	 * A non-null value is used once by showTargetLatLngBounds, which then resets it to null.
	 */
	public void setTargetLatLngBounds(LatLngBounds targetLatLngBounds)  { this.targetLatLngBounds = targetLatLngBounds; }

	public boolean getTriggerAutoZoomOnFirstLocationChange()   { return triggerAutoZoomOnFirstLocationChange; }

	/**
	 * showInitialTarget sets this to true when no explicit target was found, so the first location
	 * fix can zoom the map; explicit targets set it to false.
	 */
	public void setTriggerAutoZoomOnFirstLocationChange(boolean enabled)   { triggerAutoZoomOnFirstLocationChange = enabled; }

	//region ////////// The Map Focus Target and current station

	private ContinuousLocation getContinuousLocation() { return ContinuousLocation.getInstance(); }

	/**
	 * Rejects a null position and any position whose latitude or longitude is exactly zero, and
	 * logs the target type and device id; showTarget then drops the whole target.
	 */
	private boolean isValidTargetLocation(LatLng targetLatLng, TargetType targetType, StationInfo stationInfo)
	{
		if(null == targetLatLng || 0 == targetLatLng.longitude || 0 == targetLatLng.latitude)
		{
			CrashLog.log(TAG, "showTargetStation: invalidLocation: targetType:"+targetType.name()+" deviceId: "+
								(null == stationInfo ? "none" : stationInfo.getDeviceId()) );
			return false;
		}
		return true;
	}

	/**
	 * The firstAttempt argument receives isVehiclePairMode from showTarget.
	 */
	private void requestStationListForTarget(StationInfo info, LatLngBounds latLngBounds, boolean firstAttempt)
	{
		mapRequestHandler.requestStationList(info, latLngBounds, mapCacheFragment.getDimens(), 250, firstAttempt, requestCallback);
		// Open station details directly if requested by the launch intent.
		mapActivityAccess.openStationDetailsDirectly(skipMapCache);
		// Reset after one use, so only the first station-list request after launch can open
		// details directly.
		skipMapCache = false;
	}

	private void requestStationStatusSummaries(StationInfo stationInfo)
	{
		long[] deviceIds = new long[1];
		// Long.parseLong throws NumberFormatException if the device id is null or not numeric, so
		// callers must pass a station with a numeric id.
		deviceIds[0] = Long.parseLong(stationInfo.getDeviceId());
		StationStatusSummariesRequestParams params = new StationStatusSummariesRequestParams(deviceIds);
		StationStatusSummariesRequest stationStatusSummariesRequest = new StationStatusSummariesRequest(params);
		stationStatusSummariesRequest.makeAsync(stationStatusSummariesCallback);
	}

	/**
	 * One shared callback for every summaries request; a failure leaves portsInfoList and its
	 * timestamp unchanged.
	 */
	NetworkCallbackCP stationStatusSummariesCallback = new NetworkCallbackCP() {
		@Override
		public void success(Object result) {
			handleStationStatusSummaries((StationStatusSummariesResponse) result);
		}

		@Override
		public void failure(NetworkErrorCP networkError) {
			// failures are ignored
		}
	};

	/**
	 * Stores the summaries with the current time before applying them. If the station list has not
	 * arrived yet, showMapStations can still apply them within the five-second window.
	 */
	private void handleStationStatusSummaries(StationStatusSummariesResponse response)
	{
		if (response != null && !response.isEmpty())
		{
			setPortsInfoList(response.getStationStatusSummaries());
			setLastStationStatusTime(System.currentTimeMillis());
			Station selectedStation = mapActivityAccess.getSelectedStation();
			MapCacheAdapter mapCacheAdapter = mapActivityAccess.getMapCacheAdapter();
			boolean updated = applyPortsInfo(selectedStation, mapCacheAdapter.getStations());
			// Redraws only when the selected station's status changed, because applyPortsInfo
			// returns true only when that station is matched.
			if (updated)
			{
				List<Station> stations = mapCacheAdapter.getStations();
				showMapStations(Stations.Convert.toStationInfo(selectedStation), null, stations, false, false);
			}
		}
	}

	private void setPortsInfoList(List portsInfoList)
	{
		this.portsInfoList = portsInfoList;
	}

	private void setLastStationStatusTime(long lastStationStatusTime)
	{
		this.lastStationStatusTime = lastStationStatusTime;
	}

	/**
	 * Show the initial target of the map: an explicit target if one was given,
	 * else the past or the default location.
	 * @return true if an explicit target was shown
	 */
	public boolean showInitialTarget(Intent intent)
	{
		// Checks run in order of precedence and the first one that handles the launch wins: intent
		// station context, application launch context, intent location, stored target bounds, then
		// intent map bounds.
		if(showTargetContext(intent))
			return true;
		if(showTargetLaunchContext(intent))
			return true;
		if(showTargetLocation(intent))
			return true;
		if(showTargetLatLngBounds())
			return true;
		if(showTargetFromMapBounds(intent))
			return true;
		// Without an explicit target, the saved location is shown, or the default bounds when no
		// location is saved.
		if(! showPastLocation())
			showDefaultLocation();

		// Only this fallback path enables auto-zoom, so the first location fix never overrides an
		// explicit target.
		triggerAutoZoomOnFirstLocationChange = true;
		return false;
	}

	public void showDefaultLocation()
	{
		LatLngBounds defaultLatLngBounds = MapUtil.getDefaultBounds();
		// Midpoint of the default bounds; for example, latitudes 40.0 and 30.0 give 35.0.
		// showTarget then uses the default bounds themselves, with no animation.
		double latitude = (defaultLatLngBounds.northeast.latitude  +  defaultLatLngBounds.southwest.latitude) / 2.0;
		double longitude = (defaultLatLngBounds.northeast.longitude  +  defaultLatLngBounds.southwest.longitude) / 2.0;
		StationInfo info = new StationInfo("-1", latitude, longitude);

		showTarget(info, TargetType.DEFAULT_LOCATION, null, false);
	}

	public boolean showTargetLocation(Intent intent)
	{
		if(intent.hasExtra(Params.ARG_LOCATION))
		{
			// Auto-zoom is disabled before the move, so a later location fix does not pull the
			// camera away.
			triggerAutoZoomOnFirstLocationChange = false;
			StationInfo info = (StationInfo) Parcels.unwrap(intent.getParcelableExtra(Params.ARG_LOCATION));
			showTarget(info, TargetType.TARGET_LOCATION, null, false);

			return true;
		}
		return false;
	}

	public boolean showTargetStation(StationInfo info, Params.LaunchContext launchContext, boolean isVehiclePairMode)
	{
		// A launch context alone is enough to return true, even with null info; in that case
		// showTarget logs an invalid location and returns without moving the map.
		if(null != info || null != launchContext)
		{
			// explicit target
			triggerAutoZoomOnFirstLocationChange = false;
			showTarget(info, TargetType.TARGET_STATION, launchContext, isVehiclePairMode);
			return true;
		}
		return false;
	}

	/**
	 * Returns false when a launch context is present but is not handled below or comes without
	 * station info.
	 */
	public boolean showTargetContext(Intent intent)
	{
		Station station;
		StationInfo info = BundleUtil.getParcel(intent.getExtras(), Params.ARG_STATION_INFO);

		Params.LaunchContext launchContext = (Params.LaunchContext) BundleUtil.getSerializable(intent.getExtras(), Params.ARG_LAUNCH_CONTEXT);
		// When a launch context is present, the plain station-info branch below is never reached,
		// even if the context is not handled.
		if(null != launchContext)
		{
			switch(launchContext)
			{
				case ACTIVE_SESSION:
				case STATION_DETAILS:
				case MYSPOTS:
					if(null != info)
					{
						// Only STATION_DETAILS runs in vehicle pair mode, and only that context
						// requires info.isValidStation().
						boolean isVehiclePairMode = (launchContext == Params.LaunchContext.STATION_DETAILS);

						// station details need a valid station
						if(!isVehiclePairMode || info.isValidStation())
						{
							showTargetStation(info, launchContext, isVehiclePairMode);
							return true;
						}
					}
					return false;

				case WAITLIST:
				case NOTIFYME:
					if(null != info)
					{
						// Stored in the field because applyPortsInfo reads it later; for NOTIFYME
						// it shows the busy dialog and tracks analytics once port statuses arrive.
						this.launchContext = launchContext;
						showTargetStation(info, launchContext, false);
						return true;
					}
					return false;
			}
			return false;
		}
		if(null != info)
		{
			boolean isMapActivityLaunch = intent.getBooleanExtra("extra_show_station_details", false);
			boolean isChargingSession = intent.getBooleanExtra("EXTRA_CHARGING_SESSION", false);
			// Kept in the field until requestStationListForTarget passes it on and resets it.
			skipMapCache = intent.getBooleanExtra("SKIP_MAP_CACHE", false);
			stationDetails = BundleUtil.getParcel(intent.getExtras(), Params.ARG_STATION_DETAILS);
			boolean isTriggerChargeClicked = intent.getBooleanExtra("EXTRA_TRIGGER_START_CHARGE", false);

			MapBottomSheet.setShowStationDetailsOnStart(isMapActivityLaunch);
			// For a charging session, the bottom sheet switches to station details and the station
			// is selected before the map request is made.
			if (isChargingSession)
			{
				station = new Station(info);

				MapBottomSheet.pushBottomSheetMode(Mode.STATION_DETAILS);
				mapActivityAccess.getBottomSheetView().clearStationDetails();
				// Long.parseLong requires a numeric device id here as well.
				mapActivityAccess.getBottomSheetView().updateStationDetailsDeviceId(Long.parseLong(info.getDeviceId()));
				mapActivityAccess.getBottomSheet().setBottomSheetState(3);
				mapActivityAccess.setSelectedStation(station);
			}
			// isMapActivityLaunch also serves as the vehicle pair mode flag.
			showTargetStation(info, null, isMapActivityLaunch);
			if (isTriggerChargeClicked)
			{
				// The start-charge click is replayed on the main thread 2000 ms later; the null
				// check covers a mapActivity that was cleared in the meantime.
				Schedulers.MAIN.handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mapActivity != null)
							mapActivity.onStartChargeButtonClicked(false);
					}
				}, 2000);
			}
			return true;
		}
		return false;
	}

	public boolean showTargetLatLngBounds()
	{
		// These bounds may come from setTargetLatLngBounds or from the waitlist branch of
		// showTargetLaunchContext. In the waitlist case showInitialTarget has already returned, so
		// the bounds wait for a later call.
		if(null != targetLatLngBounds)
		{
			this.mapActivity.checkStationsBlobsAndShowLoading();
			mapCacheFragment.showTargetBounds(targetLatLngBounds, SHOW_PAST_BOUND_ANIMATION_DURATION_MS);
			requestMapDataFixedZoom(null, targetLatLngBounds, false, true);
			// Cleared after one use so the same bounds are not shown again.
			targetLatLngBounds = null;
			return true;
		}
		return false;
	}

	private boolean showTargetFromMapBounds(Intent intent)
	{
		// Unlike stored bounds, these are requested with server errors disabled and the standard
		// blob duration.
		if(null != intent && null != intent.getParcelableExtra("EXTRA_MAP_BOUNDS"))
		{
			LatLngBounds latLngBounds = intent.getParcelableExtra("EXTRA_MAP_BOUNDS");
			this.mapActivity.checkStationsBlobsAndShowLoading();
			mapCacheFragment.showTargetBounds(latLngBounds, SHOW_BLOB_ANIMATION_DURATION_MS);
			requestMapDataFixedZoom(null, latLngBounds, false, false);
			return true;
		}
		return false;
	}

	public boolean showTargetLaunchContext(Intent intent)
	{
		// Look for the application's launch context
		Bundle launchBundle = CpApplication.getInstance().getLaunchContext();
		Params.LaunchContext launchContext = (Params.LaunchContext) BundleUtil.getSerializable(launchBundle, Params.ARG_LAUNCH_CONTEXT);
		// Only WAITLIST_NOTIFICATION and TAPTOCHARGE are handled; any other context returns false.
		if(null != launchContext) switch(launchContext)
		{
			case WAITLIST_NOTIFICATION:
			{
				State waitlistState = (State)  BundleUtil.removeSerializable(launchBundle, Params.ARG_WAITLIST_STATE);
				String token        = BundleUtil.removeString(launchBundle, Params.ARG_TOKEN);
				// With neither a waitlist state nor a token there is nothing to show, so control
				// breaks out and the method returns false.
				if(null != waitlistState || null != token)
				{
					Station station;
					StationInfo stationInfo = WaitlistSession.getInstance().getWaitlistStationInfo();

					if(null != stationInfo)
					{
						station = Stations.Convert.toStation(stationInfo, "available");
						// Only stores the bounds; the camera moves when showTargetLatLngBounds
						// runs.
						targetLatLngBounds = computeStationLatLngBounds(station.getLatLng());
						if(null != mapActivityAccess)
							mapActivityAccess.setSelectedStation(station);
					}
					else // fall back to autozoom off last known location
					{
						Location location = SharedPrefs.getLastKnownLocation();
						if(null != location)
						{
							LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
							targetLatLngBounds = computeStationLatLngBounds(latLng);
						}
						// Auto-zoom is enabled even when no location is saved, so the first
						// location fix can still place the map.
						triggerAutoZoomOnFirstLocationChange = true;
					}
					if(null != mapActivityAccess && null != mapActivityAccess.getMapWaitlist())
					{
						mapActivityAccess.getMapWaitlist().showWaitlistNotification(waitlistState, token);
					}
					return true;
				}
			}
			break;
			case TAPTOCHARGE:
			{
				// Opens the walkthrough and reports the launch as handled, so showInitialTarget
				// neither shows a location nor enables auto-zoom.
				Intent walkthroughIntent = TapToChargeWalkthroughActivity.createStartIntent(this.mapActivity);
				mapActivity.startActivity(walkthroughIntent);
				return true;
			}
		}
		return false;
	}

	public boolean showMyLocation()
	{
		// When the waitlist state is pending, the focused view is hidden before the move to the
		// user's location.
		if(mapActivityAccess.getMapWaitlist().getWaitlistState().isPending())
			mapActivityAccess.hideFocusedView();

		// Each failed check below returns false without moving the map.
		if(! LocationServicesUtil.isLocationServicesEnabled(mapActivity)) {
			LocationServicesUtil.showLocationServicesDialog(mapActivity);
			return false;
		}
		// When this returns true the zoom is deferred: the flag is set and the first location fix
		// makes the move.
		if(PermissionUtil.requestLocationPermissions(mapActivity, false))
		{
			// zoom to the location once it comes in
			setTriggerAutoZoomOnFirstLocationChange(true);
			return false;
		}
		// The last location is read only while location updates are running; otherwise the
		// not-found toast is shown.
		if(locationUpdatesStarted)
		{
			Location latestLocation = getContinuousLocation().getLastKnownLocation();
			if(null != latestLocation)
			{
				showLocation(latestLocation, TargetType.CURRENT_LOCATION);
				// Example: a fix taken 12 minutes ago still moves the map but also shows the
				// stale-location toast.
				long elapsed = TimeUtil.elapsed(latestLocation.getTime(), TimeUnit.MINUTES);
				if(elapsed > 10)
					Toast.makeText(mapActivity, R.string.location_may_be_stale, Toast.LENGTH_SHORT).show();
				return true;
			}
			else CrashLog.log(TAG, "showMyLocation: got NULL (is GPS signal lost?) ");
		}
		// Reached when location updates are not running or the last location is null.
		Toast.makeText(mapActivity, R.string.we_cant_figure_out_your_location, Toast.LENGTH_SHORT).show();
		return false;
	}

	public void showLocation(@NonNull Location location, @NonNull TargetType targetType)
	{
		// The id "-1" marks a plain location rather than a real station.
		StationInfo info = new StationInfo("-1", location.getLatitude(), location.getLongitude());
		showTarget(info, targetType, null, false);
	}

	/**
	 * Show the device's last known location,
	 * but not as the CURRENT location.
	 * @return true if we have the last known location
	 */
	public boolean showPastLocation()
	{
		// The saved location is shown as PAST_LOCATION, which requests the station list around it.
		Location location = SharedPrefs.getLastKnownLocation();
		if(null != location)
		{
			showLocation(location, TargetType.PAST_LOCATION);
			return true;
		}
		return false;
	}

	public void showStationDetailsWithoutStationList()
	{
		// An empty Station is selected when the intent brought no station details.
		Station station = new Station();

		if(stationDetails != null)
			station = stationDetails;

		mapActivityAccess.setSelectedStation(station);
		// Station-details mode is pushed before the selection is made, the same order
		// showMapStations uses.
		MapBottomSheet.pushBottomSheetMode(Mode.STATION_DETAILS);
		mapActivityAccess.selectStation(station, false, true);
	}

	/**
	 * Turns a target into bounds, requests matching data, moves the camera for some launch
	 * contexts, and refreshes the location button.
	 */
	public void showTarget(StationInfo eventStationInfo, @NonNull TargetType targetType, Params.LaunchContext eventLaunchContext, boolean isVehiclePairMode)
	{
		// Defaults: animate at blob speed, keep existing markers, report server errors, and
		// request blobs and spots rather than a station list.
		LatLngBounds latLngBounds = null;
		int duration = SHOW_BLOB_ANIMATION_DURATION_MS;
		boolean clearSpots = false;
		boolean enableServerError = true;
		boolean useStationList = false;

		// targetLatLng is null when eventStationInfo is null; only TARGET_STATION and
		// TARGET_LOCATION validate it.
		LatLng targetLatLng = (null == eventStationInfo) ? null : eventStationInfo.getLatLng();

		// Determine the target bounds and how to request the map data for them.
		switch (targetType)
		{
			// Fixed bounds shown at once; the target position plays no part in them.
			case DEFAULT_LOCATION:
				// Get the default map bounds
				latLngBounds = MapUtil.getDefaultBounds();
				duration = 0;
				break;

			// With no launch context, these use a radius of 1500.0 through
			// computeTargetLatLngBounds.
			case PAST_LOCATION:
			case INITIAL_LOCATION:
				latLngBounds = computeTargetLatLngBounds(targetLatLng, 150.0, eventLaunchContext);
				useStationList = true;
				break;

			case TARGET_STATION:
				// An invalid position returns early, leaving both the map and the location button
				// untouched.
				if(! isValidTargetLocation(targetLatLng, targetType, eventStationInfo))
					return;
				// We know the exact station location
				latLngBounds = computeTargetLatLngBounds(targetLatLng, 150.0, eventLaunchContext);
				// Server errors are suppressed for explicit station targets.
				enableServerError = false;
				useStationList = true;
				break;

			// A valid target location falls through and shares the wide-bounds handling of
			// CURRENT_LOCATION.
			case TARGET_LOCATION:
				if(! isValidTargetLocation(targetLatLng, targetType, eventStationInfo))
					return;

			case CURRENT_LOCATION:
				// limit the query to a wider view radius around the location
				latLngBounds = computeWideLatLngBounds(targetLatLng);
				useStationList = true;
				break;

			// Leaves latLngBounds null, so the request below uses auto zoom around the search
			// point; useStationList has no effect on that path.
			case SEARCH_LOCATION:
				// We only knew the search location
				mapCacheFragment.showSearchLocation(targetLatLng);
				useStationList = true;
				break;

			// Clears all markers and falls to the auto-zoom request.
			default:
				duration = 0;
				clearSpots = true;
				break;
		}

		// Auto zoom lets the request handler choose the area around targetLatLng.
		if (null == latLngBounds)
		{
			// autozoom to fit the area
			this.mapActivity.checkStationsBlobsAndShowLoading();
			requestMapDataAutoZoom(targetLatLng, clearSpots, enableServerError);
		}
		else
		{
			// Every case that sets bounds leaves clearSpots false, so on this path useStationList
			// alone decides between a station list and fixed-zoom data.
			if (useStationList && !clearSpots)
			{
				// station list:
				this.mapActivity.checkStationsBlobsAndShowLoading();
				requestStationListForTarget(eventStationInfo, latLngBounds, isVehiclePairMode);
			}
			else
			{
				// blobs and spots:
				this.mapActivity.checkStationsBlobsAndShowLoading();
				// DEFAULT_LOCATION reaches this branch because it never sets useStationList.
				requestMapDataFixedZoom(eventStationInfo, latLngBounds, clearSpots, true);
			}

			// The camera is moved here only for the launch-context cases below; with a null
			// context this block is skipped.
			if (eventLaunchContext != null) switch (eventLaunchContext) {
				// For an active session, only the waitlist status is hidden; the camera is not
				// moved here.
				case ACTIVE_SESSION:
					mapActivityAccess.getMapWaitlist().hideWaitlistStatus();
					break;

				case WAITLIST:
					Runnable showSpotRunnable;
					// Final copies let the runnable capture these values.
					final LatLng latLng = targetLatLng;
					final int durationCapture = duration;
					// The pin icon comes from the waitlist session's station, not from
					// eventStationInfo.
					final PinMarkerIcon pinIcon = PinMarkerIcon.valueOf(WaitlistSession.getInstance().getWaitlistStation());

					// place spot
					showSpotRunnable = new Runnable() {
						@Override
						public void run()
						{
							mapCacheFragment.showSpotlight(latLng, pinIcon.getResId(true, Station.ParkingAccessibility.NONE), durationCapture);
						}
					};
					// autozoom first, then place the spot
					mapCacheFragment.showTargetBounds(latLngBounds, 300, showSpotRunnable);
					break;

				case STATION_DETAILS:
					// nothing to do here
					break;

				case NOTIFYME:
					// query the short-term availability status
					requestStationStatusSummaries(eventStationInfo);
					//no break here
				default:
					// Reached by NOTIFYME after its status request, and by any context not listed,
					// such as MYSPOTS.
					mapCacheFragment.showTargetBounds(latLngBounds, duration);
					break;
			}
		}

		// Only a move to the current location marks the location button as current.
		if (targetType == TargetType.CURRENT_LOCATION)
			this.mapActivity.updateCurrentLocationFAB();
		else
			this.mapActivity.updateLocationFAB();
	}

	//endregion

	//region /////////// Map Data: Station Blobs and Spots

	/**
	 * Show station blobs (but not spots) on the map.
	 */
	public void showMapBlobs(List<MySpot> mySpots, List<Blob> blobs)
	{
		// Clears the selected station first, since blobs carry no single station to select.
		mapActivityAccess.selectStation(null, false);
		mapActivityAccess.getMapCacheAdapter().setData(mySpots, blobs);
	}

	/**
	 * Show station spots (and blobs) on the map.
	 */
	public void showMapStations(@Nullable StationInfo info, List<MySpot> mySpots, List<Station> stations, boolean isVehiclePairMode, boolean selectRelatedStation)
	{
		// Without info or a device id the target id is -1, so no station matches by id; a
		// non-numeric id throws NumberFormatException.
		long targetDeviceId = (null == info || null == info.getDeviceId()) ? -1L
							: Long.parseLong(info.getDeviceId());

		Station station = findTargetStation(stations, targetDeviceId, isVehiclePairMode);

		// tell the adapter what to show:
		MapCacheAdapter mapCacheAdapter = mapActivityAccess.getMapCacheAdapter();
		// With new bottom sheets enabled, home and active-session stations are drawn but not
		// passed as the highlighted station; with the flag off, the found station is always
		// passed.
		mapCacheAdapter.setData(mySpots, stations, !BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS || (station != null && !station.isActiveSession() && !station.isHome) ? station : null);

		// let other controllers know which station is current:
		mapActivityAccess.setSelectedStation((station != null && !station.isActiveSession() && !station.isHome) ? station : null);

		// apply any recently received ports info:
		applyPortsInfo(station, stations);

		if(null != station)
		{
			boolean isHomeStation = station.isHome;
			boolean startedCharging = station.isActiveSession();

			// Station-details mode is pushed only when a related station is to be selected and it
			// is neither home nor charging.
			if(selectRelatedStation && !isHomeStation && !startedCharging)
				MapBottomSheet.pushBottomSheetMode(Mode.STATION_DETAILS);
			if(!BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS || (!isHomeStation && !startedCharging))
				mapActivityAccess.selectStation(station, false, selectRelatedStation);
		}
		else
		{
			if(!BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
				mapActivityAccess.selectStation(null, false);
			// With no target station the launch context ends, so later port statuses are no longer
			// treated as NOTIFYME.
			setLaunchContext(null);
		}
	}

	@Nullable
	private Station findTargetStation(List<Station> stations, long targetDeviceId, boolean isVehiclePairMode)
	{
		// #1: with StationInfo match, use that
		Station station = (Station) CollectionUtil.findById(stations, targetDeviceId);
		if(null != station)
			return station;

		// With new bottom sheets enabled, only an exact id match counts.
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
			return null;

		// 2: with active session match, use that
		if(isVehiclePairMode) for(Station foundStation : stations) {
			if(foundStation.isActiveSession())
				return foundStation;
		}
		// 3: with selected station, re-match that
		Station selected = mapActivityAccess.getSelectedStation();
		if(null != selected)
		{
			station = (Station) CollectionUtil.findById(stations, Long.parseLong(selected.deviceId));
			if(null != station)
				return station;
		}

		// 4: with available station match, use that
		if(isVehiclePairMode) for(Station foundStation : stations) {
			if(foundStation.isAvailable())
				return foundStation;
		}

		// 5: fall back to the first station from the list
		if(isVehiclePairMode && !stations.isEmpty())
			return stations.get(0);

		return null;
	}

	/*
		Apply the ports info received from the server to the matching stations,
		as long as it arrived within the last 5 seconds.
	 */
	private boolean applyPortsInfo(Station slot0Station, List<Station> stations)
	{
		if(null == portsInfoList)
			return false;

		// Example: stored at 1000 ms and applied at 7000 ms gives 6000, over the 5000 ms limit, so
		// the list is dropped; a negative difference from a clock change is dropped as well.
		long timeElapsed = System.currentTimeMillis() - lastStationStatusTime;
		if (timeElapsed < 0 || timeElapsed > 5000) {
			// discard stale ports info
			portsInfoList = null;
			return false;
		}
		// An empty or null station list keeps the pending statuses for a later list within the
		// window.
		if(null == stations || stations.isEmpty())
			return false;
		boolean updated = false;
		Station current;
		String status;

		for(Object rawInfo: portsInfoList) {
			PortsInfoData info = (PortsInfoData) rawInfo;

			current = (Station) CollectionUtil.findById(stations, info.deviceId);
			if(null != current)
			{
				// An available port marks the station available; otherwise its existing status is
				// kept, so this loop only ever raises a status to available.
				status = info.portsInfo.isAvailable() ? "available" : current.stationStatusV2;
				current.stationStatusV2 = status;

				// slot0Station may be a different object from the list entry, so the status is
				// copied to it by matching device id.
				if(null != slot0Station && TextUtils.equals(slot0Station.deviceId, current.deviceId))
				{
					slot0Station.stationStatusV2 = status;
					updated = true;
				}
			}
		}
		if(updated)
		{
			// Applied statuses are used only once; without a match they stay pending for the next
			// list.
			portsInfoList = null;
			if(null != getLaunchContext()) {
				switch (getLaunchContext()) {
					case NOTIFYME:
						// The busy dialog shows for any status other than available or
						// in_use_by_driver, compared without case; the notification is tracked in
						// analytics either way.
						if(null != slot0Station && !slot0Station.stationStatusV2.equalsIgnoreCase("available")
								&& !slot0Station.stationStatusV2.equalsIgnoreCase("in_use_by_driver"))
							mapActivity.showOkDialog(mapActivity.getString(R.string.notifyme_station_busy_notify_again));
						long stationId = null == slot0Station ? -1L : Long.parseLong(slot0Station.deviceId);
						StatusV2 stationStatus = null == slot0Station ? new StatusV2("unknown") : new StatusV2(slot0Station.stationStatusV2);
						AnalyticsWrapper.mMainInstance.trackNotificationShown(stationId, stationStatus);
						break;
				}
				// Any other launch context is also cleared after the first successful update.
				setLaunchContext(null);
			}
		}
		return updated;
	}
	//endregion

	//region /////////// Map Data Requests

	/**
	 * Request station blobs and spots at a given zoom level.
	 */
	public void requestMapDataFixedZoom(StationInfo stationInfo, LatLngBounds latLngBounds, boolean clearAllMarkers, boolean enableServerErrors)
	{
		// Adds the fragment's current dimensions and the shared callback to the fixed-zoom
		// request.
		mapRequestHandler.requestFixedZoom(stationInfo, latLngBounds, mapCacheFragment.getDimens(), clearAllMarkers, enableServerErrors, requestCallback);
	}

	/**
	 * Request station blobs (and share that automatic zoom intention with spots) without a defined zoom level.
	 */
	public void requestMapDataAutoZoom(LatLng latLng, boolean clearAllMarkers, boolean enableServerErrors)
	{
		Dimens dimens =  mapCacheFragment.getDimens();
		mapRequestHandler.requestAutoZoom(latLng, dimens, clearAllMarkers, enableServerErrors, requestCallback);
	}

	//endregion

	//region /////////// Location Updates

	public boolean startLocationUpdates() {

		// Repeated calls do not request updates twice; a failed request leaves the flag false, so
		// the next call tries again.
		if(!locationUpdatesStarted)
			locationUpdatesStarted = getContinuousLocation().requestLocationUpdates(mapActivity);

		return locationUpdatesStarted;
	}

	public void stopLocationUpdates() {
		// Cancels without checking the flag and then resets it, so showMyLocation stops reading
		// the last location.
		getContinuousLocation().cancelLocationUpdates(mapActivity);
		locationUpdatesStarted = false;
	}

	//endregion
}
