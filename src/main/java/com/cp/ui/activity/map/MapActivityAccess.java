/*
 * Gives components outside the map activity one contract for reaching its views and its selection
 * state. The views include the bottom sheet with its header and footer, the bottom navigation, map
 * buttons and menu; the state covers the selected station and tab. The contract also covers
 * location and notification permission requests, location updates, and deep links that need the
 * current location. Getter and setter pairs for the selected station, the selected tab fragment
 * and the two deep-link pending flags let callers both read and change that state.
 */
package com.cp.ui.activity.map;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dradaza.core.data.map.Station;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.cp.bottomtabs.ui.CPBottomNavigationView;

/**
 * Access to the map activity's state and actions for other components.
 */
public interface MapActivityAccess {

	void askForLocationPermission();

	void askForNotificationPermission();

	MapBottomSheet getBottomSheet();

	void setBottomSheetMode();

	RelativeLayout getBottomSheetHeaderContainer();

	RelativeLayout getBottomSheetFooterContainer();

	MapRecyclerView getBottomSheetView();

	CPBottomNavigationView getCPBottomNavigationView();

	MapButtons getMapButtons();

	MapCacheAdapter getMapCacheAdapter();

	MapCacheFragment getMapCacheFragment();

	Station getSelectedStation();

	void setSelectedStation(Station selectedStation);

	MapTarget getMapTarget();

	MapMenu getMapMenu();

	boolean getDestroyed();

	MapWaitlist getMapWaitlist();

	boolean isAppActionSearchRequestInProgress();

	void stopLocationUpdates();

	void setMyLocationEnabled(boolean isEnable);

	void startLocationUpdates();

	void showTargetStation(final Station target);

	void selectStationOrActiveSession(final Station station, final boolean setActive, final boolean moveCameraToFront);

	/**
	 * Overload without an animate argument; the next one takes it explicitly.
	 */
	void selectStation(final Station station, final boolean moveCameraToFront);

	void selectStation(final Station station, final boolean animate, final boolean moveCameraToFront);

	void moveCameraToSelectedStation(Station station);

	void openStationDetailsDirectly(boolean open);

	void setAppActionSearchRequestInProgress(boolean isInProgress);

	void setUpMapCacheFragment();

	void setToolBarVisibility(int visibility);

	void refreshStationDetailBottomSheet();

	void setMapAsSelectedTabFragment();

	Fragment getSelectedTabFragment();

	void setSelectedTabFragment(Fragment selectedTabFragment);

	void refreshMapActivity(); //Refresh the activity.

	/**
	 * Two independent flags separate a deep link held back by missing location permission from one
	 * held back by disabled location services. Each has its own setter, so they can be cleared
	 * separately.
	 */
	boolean isDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled();

	void setDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled(boolean deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled);

	boolean isDeepLinkHandlingPendingDueToLocationServicesBeingDisabled();

	void setDeepLinkHandlingPendingDueToLocationServicesBeingDisabled(boolean deepLinkHandlingPendingDueToLocationServicesBeingDisabled);

	void handleDeepLinksWhichRequireCurrentLocation();

	void handleWaitlistState();

	void onBackPressed();

	void hideFocusedView();

	boolean shouldOpenStationDetail();

	void setSelectedTab(int selectedTab);

	void setDriverTipReplyId(String replyId);
}
