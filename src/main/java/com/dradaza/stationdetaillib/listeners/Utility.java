/*
 * Host-side services the station detail library queries instead of reaching into the app. They
 * cover bottom sheet mode, map zoom and type, last location, station lookup and counts, session
 * and feature flags, and binding of station status views. The interface also registers and
 * unregisters MapDataObserver instances. StationDetailLib.getInstance().getUtility() returns the
 * implementation, and PhotoViewerActivity uses it for isInstantApp, isAnonymousSession and
 * getLoginOrSignupFragmentTag.
 */
package com.dradaza.stationdetaillib.listeners;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.Station;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.views.StationViews;

/**
 * Utilities to support independent layout of station detail.
 */
public interface Utility {
    Mode getPrevBottomSheetMode();

    Mode getBottomSheetMode();

    Station getChargingDetailsStation();

    float getMapDefaultZoomLevel();

    Location getLastKnownLocation();

    boolean isInstantApp();

    boolean isActivityDestroyed(Context context);

    Station getStation(int stationId);

    boolean bottomTabsAvailable();

    boolean hasChargingSession(Station station);

    boolean isAnonymousSession();

    boolean isHceSupported();

    boolean isMapMode();

    boolean shouldShareHomeChargingData();

    boolean shouldReimbursePublicCharging();

    void onStationAddressClickFromFooterView(ChargingSession session);

    /**
     * Registers a data observer
     *
     * @param observer
     */
    void registerMapDataObserver(MapDataObserver observer);

    /**
     * Unregisters a data observer
     *
     * @param observer
     */
    void unregisterMapDataObserver(MapDataObserver observer);

    /**
     * @return whether the app is in leaseco mode
     */
    boolean isLeasecoMode();


    void setStation(Station station);
    Station getStationListStation();
    boolean isAutomotiveApp();
    boolean shouldShowConnectorDialog();
    boolean hasActiveSession();
    /**
     * PhotoViewerActivity shows its login dialog under this tag and later compares the clicked
     * dialog's tag with a second call, so an implementation must return the same value each time.
     */
    String getLoginOrSignupFragmentTag();
    String getBusinessName();
    float getSlideOffset();
    int getMapType();
    boolean bindStationStatus(Station station, TextView statusTextView);
    void bindStationStatusPill(@NonNull StationViews.StationInfoVH stationInfoVH, @NonNull Station station);
    int getStationCount();
    int getIndexOfStationFromMapCacheAdapter(Station station);
    boolean shouldReimburseHomeCharging();
}
