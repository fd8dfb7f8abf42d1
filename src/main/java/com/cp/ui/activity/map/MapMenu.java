/*
 * Builds the map screen's toolbar menu from the hosting fragment and the current MapBottomSheet
 * mode, and routes item selections to map, list, search, favourite, share and charging actions.
 * References to inflated items and the visibility flags are kept in fields, so visibility calls
 * made before or after inflation both end up applied. A search takes the first suggestion's place
 * id, fetches place details asynchronously and shows the point as a map target. A station id is
 * fetched the same way and shown as a target station. Filter work is delegated to FiltersMenuItem,
 * and the satellite choice is persisted in SharedPrefs and read back when a new instance is built.
 */
package com.cp.ui.activity.map;

import android.location.Location;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.StationSummary;
import com.dradaza.core.data.map.StationSummaryInfo;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.googleplaces.GooglePlaceDetailsRequest.GooglePlaceDetailsRequest;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;
import com.dradaza.network.mapcache.stationinfo.StationInfoRequest;
import com.dradaza.network.mapcache.stationinfo.StationInfoRequestParams;
import com.dradaza.network.mapcache.stationinfo.StationInfoResponse;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.util.StationDetailsUtil;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.places.AddPlaceActivity;
import com.cp.ui.fragment.account.AccountsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MapMenu
{
	public static final String CHARGEPOINT_SEARCH_SCHEME = "chargepoint://";
	public static final String ZOOM_SEARCH_AUTHORITY = "zoom";
	public static final String STATION_SEARCH_AUTHORITY = "station";
	public static final String STATION_ID_SEARCH_PARAM = "station_id";
	/**
	 * Context for toasts, strings, the menu inflater and the support fragment manager, and the
	 * parent for launched dialogs and activities.
	 */
	private MapActivity activity;
	private MapActivityAccess mapActivityAccess;
	/**
	 * Filled only by onListMenuItemSelected and onShowStationListWithAutoZoom through
	 * resolveLocation; it stays null before those run, or when every location source is empty.
	 */
	private Location userLocation;
	//Search references
	private MenuItem searchMenuItem;
	private SearchView searchView;
	//Map menu items
	private FiltersMenuItem filtersMenuItem;
	private MenuItem satelliteMenuItem;
	/**
	 * Initial checked state for the satellite item: true only when the saved map type is hybrid.
	 */
	private boolean satelliteEnabled;
	private MenuItem toggleNavMenuItem;

	//Station Details Menu items
	private MenuItem favMenuItem;
	private MenuItem shareMenuItem;
	/**
	 * Remembered so that inflateStationDetailsMenu applies the latest choice when the menu is
	 * rebuilt after showStationDetailsMenuItems has run.
	 */
	private boolean stationDetailsMenuItemsVisible;

	//Charging Details menu items
	private MenuItem stopSessionMenuItem;
	/**
	 * Same role as the station details flag, applied to the stop-session item at inflation.
	 */
	private boolean chargingDetailsMenuItemsVisible;


	/**
	 * Empty marker type that carries no data.
	 */
	public static class RefreshFiltersCountEvent
	{}

	public MapMenu(MapActivity activity, MapActivityAccess mapActivityAccess)
	{
		this.activity = activity;
		this.mapActivityAccess = mapActivityAccess;
		this.satelliteEnabled = SharedPrefs.getMapType() == GoogleMap.MAP_TYPE_HYBRID;
		this.filtersMenuItem = new FiltersMenuItem();
	}

	/**
	 * Tries three sources in order, each used only if the previous one gave null: the given
	 * source's last fix, the session's continuous location, then the location saved in prefs. It
	 * can still return null.
	 */
	private Location resolveLocation(MyLocationSource myLocationSource)
	{
		Location location = null;
		if (myLocationSource != null)
		{
			location = myLocationSource.getLastLocation();
		}
		if (location == null)
		{
			location = UserSession.getInstance().getContinuousLocation().getLastKnownLocation();
		}
		if (location == null)
		{
			location = SharedPrefs.getLastKnownLocation();
		}
		return location;
	}

	void showSearchLocation(GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation)
	{
		if (geoLocation == null)
		{
			Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The search point is not a station, so it gets the id "-1" and is shown without
			// animation.
			mapActivityAccess.getMapTarget().showTarget(new StationInfo("-1", geoLocation.lat, geoLocation.lng), MapTarget.TargetType.SEARCH_LOCATION, null, false);
		}
	}

	private void showStation(StationSummary.Summary summary, boolean animate)
	{
		if (summary == null)
		{
			Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The first summary's device id and coordinates become the target, with the caller's
			// animate flag passed through.
			mapActivityAccess.getMapTarget().showTarget(new StationInfo(summary.deviceId, summary.latitude, summary.longitude), MapTarget.TargetType.TARGET_STATION, null, animate);
		}
	}

	private void toggleNewNav(MenuItem menuItem)
	{
		// A checked item means the new navigation is disabled. The flag is saved and the activity
		// refreshed so the change takes effect.
		boolean disableNewNav = !menuItem.isChecked();
		menuItem.setChecked(disableNewNav);
		SharedPrefs.disableNewNav(disableNewNav);
		mapActivityAccess.refreshMapActivity();
	}

	public SearchView getSearchView()
	{
		return searchView;
	}

	public int getSelectedFiltersCount()
	{
		return filtersMenuItem.getSelectedFiltersCount();
	}

	public Location getUserLocation()
	{
		return userLocation;
	}

	private void showNoResults(String query)
	{
		String toastText = activity.getString(R.string.no_results_for_x, query);
		Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
	}

	private void inflateStationDetailsMenu(MenuInflater menuInflater, Menu menu)
	{
		// Visibility comes from the stored flag, because showStationDetailsMenuItems may have run
		// while these items did not yet exist.
		menuInflater.inflate(R.menu.station_details_activity, menu);
		favMenuItem = menu.findItem(R.id.menu_fav);
		shareMenuItem = menu.findItem(R.id.menu_share);
		favMenuItem.setVisible(stationDetailsMenuItemsVisible);
		shareMenuItem.setVisible(stationDetailsMenuItemsVisible);
		mapActivityAccess.getBottomSheet().setTransparentToolbar();

	}

	//Filters indirection
	public boolean isFiltersDialogShowing()
	{
		return filtersMenuItem.isFiltersDialogShowing();
	}

	public boolean onCreateOptionsMenu(Menu menu, Fragment fragment)
	{
		// Which menu is inflated depends on the fragment type and the bottom sheet mode. Modes
		// without a case inflate nothing, and the method returns true in every case.
		MenuInflater m = activity.getMenuInflater();
		if (fragment instanceof AccountsFragment)
		{
			// Under AccountsFragment only two modes are handled: station details inflates its
			// menu, and the station list just titles the toolbar.
			switch (MapBottomSheet.getBottomSheetMode())
			{
				case STATION_DETAILS:
					this.inflateStationDetailsMenu(m, menu);
					break;
				case STATION_LIST:
					mapActivityAccess.getBottomSheet().setOpaqueToolbar(activity.getString(R.string.title_recently_visited));
					break;
			}
		}
		else if (fragment instanceof MapCacheFragment)
		{
			switch (MapBottomSheet.getBottomSheetMode())
			{
				case STATION_DETAILS:
					this.inflateStationDetailsMenu(m, menu);
					break;
				case MAP:
					// In MAP mode the item fields are captured here, and onOptionsItemSelected and
					// onUpButtonClick use them later.
					m.inflate(R.menu.map_activity, menu);
					//Filters menu item
					filtersMenuItem.onCreateOptionsMenu(menu, activity.getSupportFragmentManager());
					//Search Menu item
					searchMenuItem = menu.findItem(R.id.menu_search);
					// The search field is the item's action view, and onSearchQuery reads
					// suggestions from it.
					searchView = (SearchView) searchMenuItem.getActionView();

					//Satellite menu item
					satelliteMenuItem = menu.findItem(R.id.menu_satellite);
					satelliteMenuItem.setChecked(satelliteEnabled);

					//Toggle new nav
					toggleNavMenuItem = menu.findItem(R.id.menu_toggle_nav);
					toggleNavMenuItem.setVisible(false);

					//Disable some menus when map is not ready yet
					if (!mapActivityAccess.getMapCacheFragment().hasMap())
					{
						menu.findItem(R.id.menu_list).setVisible(false);
						searchMenuItem.setVisible(false);
					}
					mapActivityAccess.getBottomSheet().setOpaqueToolbar();


					// When this build flag is on, filters, list, satellite, nav toggle and search
					// are all hidden, whatever the map state.
					if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
					{
						//With bottom tabs, hide the filters, list, satellite, toggle nav and search items
						menu.findItem(R.id.menu_filters).setVisible(false);
						menu.findItem(R.id.menu_list).setVisible(false);

						satelliteMenuItem.setVisible(false);

						toggleNavMenuItem.setVisible(false);

						searchMenuItem.setVisible(false);
					}
					break;
				case STATION_LIST:
					// The flag tells a list opened from the map apart from the recently visited
					// list. onListMenuItemSelected and onShowStationListWithAutoZoom set it true,
					// onNavDrawerRecentlyVisited sets it false, and only the true case gets the
					// list menu with filters.
					if (MapBottomSheet.getShowMapList())
					{
						m.inflate(R.menu.station_list_activity, menu);
						//Filters menu item
						filtersMenuItem.onCreateOptionsMenu(menu, activity.getSupportFragmentManager());
						mapActivityAccess.getBottomSheet().setOpaqueToolbar();
					}
					else
					{
						mapActivityAccess.getBottomSheet().setOpaqueToolbar(activity.getString(R.string.title_recently_visited));
					}
					break;
				case CHARGING_DETAILS:
					m.inflate(R.menu.charging_details_activity, menu);
					stopSessionMenuItem = menu.findItem(R.id.menu_stop_session);
					// The stop-session item starts with the visibility last set by
					// showChargingDetailsMenuItems.
					stopSessionMenuItem.setVisible(chargingDetailsMenuItemsVisible);
					mapActivityAccess.getBottomSheet().setOpaqueToolbar(activity.getString(R.string.charging_details));
					break;
			}
		}
		return true;
	}

	public void onFiltersMenuItemSelected()
	{
		filtersMenuItem.onFiltersMenuItemSelected();
	}

	public void onLikeMenuItemSelected(StationDetails stationDetails)
	{
		// Without an active session the user gets a log-in-or-sign-up confirm dialog under a fixed
		// tag. Otherwise AddPlaceActivity opens with the station's coordinates and address, and
		// its result comes back under REQUEST_CODE_ADD_MY_SPOT.
		if (!Session.hasActiveSession())
		{
			ConfirmDialogFragment.showDialog(activity, R.string.please_log_in_or_sign_up_to_continue, android.R.string.ok, android.R.string.cancel, null, "LOG_IN_OR_SIGN_UP_FRAGMENT_TAG");
		}
		else
		{
			AddPlaceActivity.startActivityForResult(activity, stationDetails.latitude, stationDetails.longitude, stationDetails.address.toString(), MapActivityStatics.REQUEST_CODE_ADD_MY_SPOT);
		}
	}

	public void onListMenuItemSelected(MyLocationSource myLocationSource)
	{
		mapActivityAccess.getMapCacheFragment().getLatLngBounds();
		// The bottom sheet slide is disabled and the sheet expanded, with STATION_LIST pushed as
		// the mode. Show-list is true and auto-zoom false, which sets this apart from
		// onNavDrawerRecentlyVisited and onShowStationListWithAutoZoom.
		mapActivityAccess.getBottomSheet().setDisableBottomSheetSlide(true);
		userLocation = resolveLocation(myLocationSource);
		mapActivityAccess.getBottomSheetView().setStatusActive(true);
		MapBottomSheet.setShowMapList(true);
		MapBottomSheet.setShowMapListWithAutoZoom(false);
		MapBottomSheet.pushBottomSheetMode(Mode.STATION_LIST);
		mapActivityAccess.getBottomSheet().setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
		AnalyticsWrapper.mMainInstance.trackMixpanelEvent("List View");
	}

	public void onNavDrawerRecentlyVisited()
	{
		// Same sequence as the list item, but show-list false selects the recently visited title
		// in onCreateOptionsMenu, and no user location is resolved.
		mapActivityAccess.getBottomSheet().setDisableBottomSheetSlide(true);
		mapActivityAccess.getBottomSheetView().setStatusActive(true);
		MapBottomSheet.setShowMapList(false);
		MapBottomSheet.setShowMapListWithAutoZoom(false);
		MapBottomSheet.pushBottomSheetMode(Mode.STATION_LIST);
		mapActivityAccess.getBottomSheet().setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
	}

	public boolean onOptionsItemSelected(MenuItem item, MyLocationSource myLocationSource)
	{
		// Returns true when the item was handled. Favourite and share return false when the bottom
		// sheet has no station details loaded, and unknown ids also return false.
		switch (item.getItemId())
		{
			case R.id.menu_filters:
				onFiltersMenuItemSelected();
				return true;
			case R.id.menu_fav:
				StationDetails stationDetails = mapActivityAccess.getBottomSheet().getStationDetails();
				if (stationDetails != null)
				{
					onLikeMenuItemSelected(stationDetails);
					return true;
				}
				else
				{
					return false;
				}
			case R.id.menu_list:
				onListMenuItemSelected(myLocationSource);
				return true;
			case R.id.menu_share:
				stationDetails = mapActivityAccess.getBottomSheet().getStationDetails();
				if (stationDetails != null)
				{
					StationDetailsUtil.onShareMenuItemSelected(activity, stationDetails);
					return true;
				}
				else
				{
					return false;
				}
			case R.id.menu_satellite:
				// Uses the satellite item stored when the MAP menu was inflated, not the selected
				// item argument.
				onSatelliteMenuItemSelected(satelliteMenuItem);
				return true;
			case R.id.menu_stop_session:
				ChargingSession chargingSession = mapActivityAccess.getBottomSheet().getChargingDetails();
				ChargingDetailsUtil.onStopSessionMenuItemSelected(activity, chargingSession);
				return true;
			case R.id.menu_toggle_nav:
				toggleNewNav(toggleNavMenuItem);
				return true;
		}
		return false;
	}

	public void onSatelliteMenuItemSelected(MenuItem menuItem)
	{
		// Flips the checked state: checked gives MAP_TYPE_HYBRID, unchecked gives MAP_TYPE_NORMAL.
		// The type is applied to the map fragment and saved, so the next constructor starts with
		// matching state.
		boolean check = !menuItem.isChecked();
		menuItem.setChecked(check);
		int mapType = GoogleMap.MAP_TYPE_NORMAL;
		if (check)
		{
			mapType = GoogleMap.MAP_TYPE_HYBRID;
		}
		mapActivityAccess.getMapCacheFragment().setMapType(mapType);
		SharedPrefs.putMapType(mapType);
	}

	public void onSearchQuery(String query)
	{
		// Only the first suggestion, at index 0, is used. With no suggestion the user gets a "no
		// results" toast that includes the typed query.
		final String placeId = SearchViewHelper.getSearchSuggestionPlaceId(searchView, 0);
		if (placeId == null)
		{
			showNoResults(query);
		}
		else
		{
			retrievePlaceDetails(placeId);
		}
	}

	public void onShowStationListWithAutoZoom(Location location, MyLocationSource myLocationSource)
	{
		// Works like the list item, but it also clears the last place search location and gives
		// MapBottomSheet the passed location as the auto-zoom center. The user location is
		// resolved separately and stored in userLocation.
		mapActivityAccess.getBottomSheet().setDisableBottomSheetSlide(true);
		mapActivityAccess.getBottomSheetView().setStatusActive(true);
		userLocation = resolveLocation(myLocationSource);
		// This is the core module's SharedPrefs, a different class from the imported one.
		com.dradaza.core.prefs.SharedPrefs.putLastPlaceSearchLocation(null);
		MapBottomSheet.setShowMapList(true);
		MapBottomSheet.setShowMapListWithAutoZoom(true);
		MapBottomSheet.pushBottomSheetMode(Mode.STATION_LIST);
		MapBottomSheet.setStationListAutoZoomCenterLocation(location);
		mapActivityAccess.getBottomSheet().setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
		AnalyticsWrapper.mMainInstance.trackMixpanelEvent("List View");
	}

	public boolean onUpButtonClick()
	{
		// While the search view is showing, an up press collapses the search item and is reported
		// as handled. Otherwise false lets the caller do the default up action.
		if ((searchView != null) && searchView.isShown() && (searchMenuItem != null))
		{
			searchMenuItem.collapseActionView();
			return true;
		}
		return false;
	}

	//Filters indirection
	public void refreshFiltersCount()
	{
		filtersMenuItem.refreshFiltersCount();
	}

	//Filters indirection
	public void refreshFiltersFragmentIfShowing()
	{
		filtersMenuItem.refreshFiltersFragmentIfShowing();
	}

	public void retrievePlaceDetails(String scheme)
	{
		// The argument is the place id passed from onSearchQuery. Both failure and a null result
		// end in the same toast.
		new GooglePlaceDetailsRequest(scheme).makeAsync(new NetworkCallbackCP<GooglePlaceDetailsResponse>()
		{
			@Override
			public void success(GooglePlaceDetailsResponse placeDetailsResponse)
			{
				if (placeDetailsResponse.result != null)
				{
					// A null location is handled in showSearchLocation, which shows the toast in
					// that case.
					GooglePlaceDetailsResponse.Result.Geometry.GeoLocation geoLocation = placeDetailsResponse.getLocation();
					showSearchLocation(geoLocation);
				}
				else
				{
					Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void retrieveStationSummary(long stationId, boolean animate)
	{
		//Only the station id is known here, so the coordinates are left at zero
		StationSummaryInfo stationSummaryInfo = new StationSummaryInfo(stationId, 0, 0);
		new StationInfoRequest(new StationInfoRequestParams(stationSummaryInfo, Session.getActiveUserId())).makeAsync(new NetworkCallbackCP<StationInfoResponse>()
		{
			@Override
			public void success(StationInfoResponse stationInfoResponse)
			{
				// If the summaries list exists but is empty, nothing is shown and no toast
				// appears. A toast appears only when the station info or its summaries are null.
				if ((stationInfoResponse.stationInfo != null) && (stationInfoResponse.stationInfo.summaries != null))
				{
					if (stationInfoResponse.stationInfo.summaries.size() > 0)
					{
						showStation(stationInfoResponse.stationInfo.summaries.get(0), animate);
					}
				}
				else
				{
					Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				Toast.makeText(activity, R.string.we_cant_find_your_search_location, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showChargingDetailsMenuItems(boolean visible)
	{
		// The flag is always stored, but it is applied now only in CHARGING_DETAILS mode with the
		// item inflated. Otherwise the next inflation applies it.
		chargingDetailsMenuItemsVisible = visible;
		if (MapBottomSheet.getBottomSheetMode() == Mode.CHARGING_DETAILS && stopSessionMenuItem != null)
		{
			stopSessionMenuItem.setVisible(visible);
		}
	}

	public void showStationDetailsMenuItems(boolean visible)
	{
		// The flag is stored for the next inflation and applied now only in STATION_DETAILS mode.
		// Each item is checked for null on its own, because the menu may not have been inflated
		// yet.
		stationDetailsMenuItemsVisible = visible;
		if (MapBottomSheet.getBottomSheetMode() == Mode.STATION_DETAILS)
		{
			if (favMenuItem != null)
			{
				favMenuItem.setVisible(visible);
			}
			if (shareMenuItem != null)
			{
				shareMenuItem.setVisible(visible);
			}
		}
	}
}
