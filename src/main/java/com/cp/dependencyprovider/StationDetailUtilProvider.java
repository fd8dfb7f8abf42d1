/*
 * Answers the station-detail library's questions about host-app state. Station lists and observer
 * registration go through a MapCacheAdapter that must be supplied with setMapCacheAdapter. Most
 * other answers forward to app-wide static or singleton state such as Session, MapBottomSheet's
 * session state, UserSession, WaitlistSession and SharedPrefs. It also drives a home-charger
 * status pill. The last status is kept in the status view's tag and redrawn only while
 * lastStatusUpdateTime is under three seconds old; otherwise a spinner shows.
 */
package com.cp.dependencyprovider;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.stationdetaillib.listeners.MapDataObserver;
import com.dradaza.stationdetaillib.listeners.Utility;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.views.StationViews;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.homecharger.status.HomeChargerStatusUtil;
import com.cp.util.NfcUtil;

public class StationDetailUtilProvider implements Utility
{
	/**
	 * Null until setMapCacheAdapter runs. The index and station lookups dereference it without a
	 * check, while the register, unregister and count methods tolerate null.
	 */
	public MapCacheAdapter mapCacheAdapter;
	/**
	 * Milliseconds since the epoch. At 0, the three-second freshness test in
	 * refreshStationStatusPill fails for any current clock, so the spinner shows.
	 */
	public long lastStatusUpdateTime = 0L;

	public final void showHomeChargerStatus(@NonNull StationViews.StationInfoVH vh, @Nullable HomeChargerStatus status)
	{
		// A holder without a status view is left untouched, including its progress bar.
		if (vh.status != null)
		{
			// Keeping the status as the view's tag lets refreshStationStatusPill redraw it later
			// without refetching. A null status is stored too.
			vh.status.setTag(status);
			vh.progressBar.setVisibility(View.GONE);
			vh.status.setVisibility(View.VISIBLE);
			HomeChargerStatusUtil.bindHomeChargerStatus(vh.status, null, status);
		}
	}

	public final void refreshStationStatusPill(@NonNull StationViews.StationInfoVH vh, @NonNull Station station)
	{
		Object tag = vh.status.getTag();
		// Fresh means updated within the last 3000 ms. With lastStatusUpdateTime 10000 and a clock
		// of 12500, 13000 > 12500 is true; at a clock of 13000 it becomes false.
		boolean recentlyCached = lastStatusUpdateTime + 3 * DateUtils.SECOND_IN_MILLIS > System.currentTimeMillis();
		// Only a HomeChargerStatus tag inside that window is redrawn. A null tag, a tag of any
		// other type or a stale tag falls to the spinner branch.
		if (tag != null && tag instanceof HomeChargerStatus && recentlyCached)
		{
			final HomeChargerStatus homeChargerStatus = (HomeChargerStatus) tag;
			showHomeChargerStatus(vh, homeChargerStatus);
		}
		else
		{
			// The spinner replaces the status until showHomeChargerStatus is called again.
			vh.progressBar.setVisibility(View.VISIBLE);
			vh.status.setVisibility(View.GONE);
		}
	}

	public void setMapCacheAdapter(MapCacheAdapter adapter)
	{
		mapCacheAdapter = adapter;
	}

	/**
	 * Left empty, so the library's station is not stored here.
	 */
	@Override
	public void setStation(Station station)
	{
	}

	@Override
	public void unregisterMapDataObserver(MapDataObserver mapDataObserver)
	{
		// With no adapter set, the observer is quietly not unregistered; registration below
		// behaves the same way.
		if (mapCacheAdapter != null) mapCacheAdapter.unregisterDataObserver(mapDataObserver);
	}

	@Override
	public void registerMapDataObserver(MapDataObserver mapDataObserver)
	{
		if (mapCacheAdapter != null) mapCacheAdapter.registerDataObserver(mapDataObserver);
	}

	@Override
	public float getSlideOffset()
	{
		// Read from MapBottomSheet's static session state, which is shared with every other reader
		// of it.
		return MapBottomSheet.getSessionState().getSlideOffset();
	}

	@Override
	public boolean isLeasecoMode()
	{
		return Session.isLeasecoMode();
	}

	@Override
	public void onStationAddressClickFromFooterView(ChargingSession currentChargingSession)
	{
		Schedulers.MAIN.eventbus().post(new ChargingDetailsUtil.OnStationAddressClickEvent(currentChargingSession));
	}

	@Override
	public Mode getPrevBottomSheetMode()
	{
		return MapBottomSheet.getPrevBottomSheetMode();
	}

	@Override
	public Mode getBottomSheetMode()
	{
		return MapBottomSheet.getBottomSheetMode();
	}

	@Override
	public Station getStationListStation()
	{
		return MapBottomSheet.getSessionState().getStationListStation();
	}

	@Override
	public Station getChargingDetailsStation()
	{
		return MapBottomSheet.getSessionState().getChargingDetailsStation();
	}

	@Override
	public int getIndexOfStationFromMapCacheAdapter(Station station)
	{
		// Requires setMapCacheAdapter to have run first.
		return mapCacheAdapter.indexOf(station);
	}

	@Override
	public Station getStation(int position)
	{
		return mapCacheAdapter.getStation(position);
	}

	@Override
	public int getStationCount()
	{
		// Reports 0 stations until an adapter is set.
		if (mapCacheAdapter != null)
		{
			return mapCacheAdapter.getStationCount();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public boolean isMapMode()
	{
		return MapBottomSheet.getSessionState().isMapMode();
	}

	@Override
	public void bindStationStatusPill(@NonNull StationViews.StationInfoVH viewHolder, @NonNull Station station)
	{
		// Goes through the cached-tag logic instead of binding the station directly.
		refreshStationStatusPill(viewHolder, station);
	}

	@Override
	public boolean shouldShowConnectorDialog()
	{
		// Always true, so the library always shows the connector dialog.
		return true;
	}

	@Override
	public boolean hasChargingSession(Station station)
	{
		return UserSession.getInstance().hasChargingSession(station);
	}

	@Override
	public boolean bindStationStatus(Station station, TextView textView)
	{
		// Uses the most recent waitlist state, and its boolean result passes straight through.
		return WaitlistSession.getInstance().getLastState().bindStationStatus(station, textView);
	}

	@Override
	public boolean shouldShareHomeChargingData()
	{
		return Session.shouldShareHomeChargingData();
	}

	@Override
	public boolean shouldReimburseHomeCharging()
	{
		return Session.isHomeChargingReimbursed();
	}

	@Override
	public String getLoginOrSignupFragmentTag()
	{
		// Fragments stored or looked up under this tag must use this exact string.
		return "LOG_IN_OR_SIGN_UP_FRAGMENT_TAG";
	}

	@Override
	public String getBusinessName()
	{
		return Session.getUserConfig().getBusinessName();
	}

	@Override
	public boolean shouldReimbursePublicCharging()
	{
		return Session.shouldReimbursePublicCharging();
	}

	@Override
	public float getMapDefaultZoomLevel()
	{
		// Fixed zoom level handed to the library's map.
		return 16.0F;
	}

	@Override
	public boolean isActivityDestroyed(Context context)
	{
		// Context must be an Activity or the cast throws.
		return BaseActivity.isActivityDestroyed((Activity) context);
	}

	@Override
	public Location getLastKnownLocation()
	{
		return ContinuousLocation.getInstance().getLastKnownLocation();
	}

	@Override
	public int getMapType()
	{
		return SharedPrefs.getMapType();
	}

	@Override
	public boolean isAnonymousSession()
	{
		return Session.isAnonymousSession();
	}

	@Override
	public boolean isInstantApp()
	{
		// Fixed false, as is isAutomotiveApp below.
		return false;
	}

	@Override
	public boolean isAutomotiveApp()
	{
		return false;
	}

	@Override
	public boolean isHceSupported()
	{
		return NfcUtil.isHceSupported();
	}

	@Override
	public boolean hasActiveSession()
	{
		return Session.hasActiveSession();
	}

	@Override
	public boolean bottomTabsAvailable()
	{
		return CPBottomNavigationView.isBottomTabsAvailable();
	}
}
