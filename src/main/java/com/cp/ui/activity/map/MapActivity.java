/*
 * MapActivity ties the map fragment, the station bottom sheets and the floating buttons to the map
 * data requests. When the camera settles, onMapMoved asks MapTarget for the visible area's data
 * through mapRequestHandler. The answer comes back in mapDataRequestCallback, which draws stations
 * or blobs and fills bottomSheetViewModel. Two sheet paths exist side by side. A non-null
 * bottomSheetComposeAdapter means the compose sheets are in use; otherwise the legacy
 * MapBottomSheet is driven directly, and most selection and state methods branch on that field.
 * The map fragment can arrive after onCreate or be replaced, so mapCacheFragment is reattached in
 * setUpMapCacheFragment. The launch intent waits for onMapInitialized, guarded by
 * launchIntentHandled.
 */
package com.cp.ui.activity.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradaza.app.BuildConfig;
import com.dradaza.app.databinding.MapActivityBinding;
import com.dradaza.baseandroidcomponents.inAppAlert.ShowInAppTopBannerEvent;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.MySpot;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationNetwork;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.location.ContinuousLocation;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.data.session.ChargingSessionInfo;
import com.dradaza.network.data.session.UserStatus;
import com.dradaza.network.data.account.WaitlistPlaceInLine;
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse;
import com.dradaza.network.mapcache.MapRequest;
import com.dradaza.network.mapcache.MapRequestHandler;
import com.dradaza.network.mapcache.mapdata.MapDataResponse;
import com.dradaza.stationdetaillib.listeners.SelectionChangedListener;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.MapRecyclerViewAdapter;
import com.dradaza.stationdetaillib.ui.map.MapViewInterface;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.dradaza.stationdetaillib.ui.map.recyclerview.MapRecyclerView;
import com.dradaza.stationdetaillib.ui.fragments.StartSessionPaymentDialogFragment;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.views.StationNetworkView;
import com.dradaza.mapbottomsheets.viewmodels.MODE;
import com.dradaza.ptr.components.ui.activity.ReportAProblemActivity;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.framework.events.data.DeviceIdDoesNotMatchEvent;
import com.cp.framework.events.data.NotifyMeEvent;
import com.cp.framework.events.data.ScanQrCodeStartChargeEvent;
import com.cp.session.UserSession;
import com.cp.session.context.Stations;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Params;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.account.cards.ManageCardsActivity;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.cp.ui.activity.account.waystocharge.AutoChargeBottomSheetDialog;
import com.cp.ui.activity.common.ToolbarNavDrawerActivity;
import com.cp.ui.activity.connections.BrowseConnectionsActivity;
import com.cp.ui.activity.connections.MyConnectionsActivity;
import com.cp.ui.activity.homecharger.settings.SettingsActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.search.LocationSearchActivity;
import com.cp.ui.activity.stationDetails.AddTipActivity;
import com.cp.ui.activity.stationDetails.QRScannerActivity;
import com.cp.ui.activity.waitlist.JoinWaitlistFragment;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.cp.ui.dialog.ChargingDetailsBottomSheetDialog;
import com.cp.ui.dialog.LoginSignupBottomSheetDialog;
import com.cp.ui.screenComposables.composeadapters.BottomSheetComposeAdapter;
import com.cp.ui.screenComposables.composeadapters.ChargingFabComposeAdapter;
import com.cp.ui.screenComposables.composeadapters.InAppAlertTopBannerComposeAdapter;
import com.cp.util.Constants;
import com.cp.util.DeepLinkUtil;
import com.cp.util.DevicePairingManager;
import com.cp.util.ToastUtil;
import com.cp.viewmodels.BottomSheetViewModel;
import com.cp.viewmodels.LocationSearchViewModel;
import com.cp.viewmodels.WaitlistBottomSheetViewModel;
import com.cp.viewmodels.WaitlistViewModel;
import com.cp.viewmodels.chargingsession.ActiveChargingViewModel;
import com.cp.viewmodels.inAppAlert.InAppAlertViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import org.parceler.Parcels;
import com.lannevel.components.ui.StationDetailsBottomSheetDialog;
import com.lannevel.components.ui.screenComposables.composeadapters.StationDetailComposeAdapter;
import com.lannevel.components.util.RemoteStartChargeSessionUtil;
import com.lannevel.components.viewModel.StationDetailViewModel;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen: hosts the MapCacheFragment (directly or as the map tab of the bottom tabs), the
 * station bottom sheets and the charging and waitlist FABs. It is its own MapActivityAccess and
 * MapRecyclerViewAdapter; the map logic stays in MapTarget, MapButtons, MapMenu and MapWaitlist.
 */
public class MapActivity extends ToolbarNavDrawerActivity implements MapActivityAccess, MapRecyclerViewAdapter,
		com.lannevel.components.ui.screenComposables.composeadapters.MapActivityAccess, MapViewInterface.MapListener,
		MapBottomSheet.EventListener, SelectionChangedListener, ContinuousLocation.Listener, DialogInterface.OnClickListener,
		StationNetworkView.EventListener
{
	private static final String TAG = MapActivity.class.getSimpleName();

	/**
	 * Set by screens that change what the map shows (vehicles, login); the next resume reloads the
	 * map data and clears it.
	 */
	public static boolean isDirty = false;

	/**
	 * Posted when an add-payment push arrives while the app is in the foreground.
	 */
	public static class AddPaymentNotificationEvent
	{
		/**
		 * The push text, used as the dialog message by onAddPaymentNotificationEvent.
		 */
		public final String message;

		public AddPaymentNotificationEvent(String message)
		{
			this.message = message;
		}
	}

	/**
	 * Both fields point at this activity, for code that reaches it through these interfaces rather
	 * than through the class.
	 */
	public MapActivityAccess mMapAccess = this;
	public MapRecyclerViewAdapter mapRecyclerViewAdapter = this;

	private MapActivityBinding binding;
	/**
	 * Null until setUpMapCacheFragment finds a fragment, and again after onMapDestroyed, so most
	 * uses test it before calling into it.
	 */
	private MapCacheFragment mapCacheFragment;
	/**
	 * Kept across map fragments: setUpMapCacheFragment hands the same instance to each new
	 * fragment. onSelectionChanged reads stations from it by position, and selectStation marks the
	 * selected one in it.
	 */
	private final MapCacheAdapter mapCacheAdapter = new MapCacheAdapter();
	/**
	 * Carries MapTarget's map data requests. forceMapCacheUpdate cancels its running request
	 * before issuing a new one, and onDestroy cancels it so no answer reaches a torn-down screen.
	 */
	private final MapRequestHandler mapRequestHandler = new MapRequestHandler();
	/**
	 * Fed by onLocationChanged and set as each map fragment's location source; the my-location
	 * buttons read its last fix to centre the map.
	 */
	private final MyLocationSource myLocationSource = new MyLocationSource();
	private MapTarget mMapTarget;
	private MapButtons mMapButtons;
	private MapMenu mMapMenu;
	private MapWaitlist mMapWaitlist;
	private MapBottomSheet mBottomSheet;
	private BottomSheetViewModel bottomSheetViewModel;
	private BottomSheetComposeAdapter bottomSheetComposeAdapter;
	private StationDetailViewModel stationDetailViewModel;
	private ActiveChargingViewModel activeChargingViewModel;
	private InAppAlertViewModel inAppAlertViewModel;
	/**
	 * Subscription to WaitlistSession's state relay, made in onCreate and disposed in onDestroy.
	 */
	private Disposable waitlistStateDisposable;

	/**
	 * Set by selectStation and onSelectionChanged. It becomes null when back or a map tap (legacy
	 * sheets) clears the selection.
	 */
	private Station selectedStation;
	/**
	 * Passed to MapMenu when the options menu is built, so the menu can depend on the shown tab.
	 * It is reset to the map fragment by setUpMapCacheFragment and setMapAsSelectedTabFragment.
	 */
	private Fragment selectedTabFragment;
	/**
	 * While true, the next onMapMoved issues no area request and then clears the flag. Exactly one
	 * camera move is skipped per set.
	 */
	private boolean appActionSearchRequestInProgress;
	private boolean deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled;
	private boolean deepLinkHandlingPendingDueToLocationServicesBeingDisabled;
	/**
	 * Read back through shouldOpenStationDetail; openStationDetailsDirectly sets it.
	 */
	private boolean openStationDetailsDirectly;
	/**
	 * Makes each intent handled once. onNewIntent clears it and handles the intent at once if a
	 * map exists; otherwise onMapInitialized sees false, handles getIntent() and sets it.
	 */
	private boolean launchIntentHandled;

	/**
	 * Requests of MapTarget come back here: a station list selects its target station, anything
	 * else shows blobs.
	 */
	private final RequestHandler.RequestCallback<MapRequest, MapDataResponse> mapDataRequestCallback = new RequestHandler.RequestCallback<MapRequest, MapDataResponse>()
	{
		@Override
		public void onResponseSuccess(MapRequest request, MapDataResponse response)
		{
			// An answer that arrives after the activity finished or was destroyed is dropped, as
			// is a null one.
			if (isFinishing() || getDestroyed() || response == null)
			{
				return;
			}
			// The waitlist session takes its offer (mapData.waitlist) and the area to join from each map answer.
			UserSession.getInstance().postMapData(request, response);
			MapDataResponse.MapData mapData = response.mapData;
			// Missing lists become empty lists, so the emptiness tests below and the view model
			// setters never get null.
			List<MySpot> mySpots = mapData.favorites != null ? mapData.favorites : new ArrayList<MySpot>();
			List<Station> stations = mapData.stations != null ? mapData.stations : new ArrayList<Station>();
			List<Blob> blobs = mapData.blobs != null ? mapData.blobs : new ArrayList<Blob>();
			// An auto zoom request (a searched place) leaves the area to the server: the camera goes to the bounds it answered.
			if (request.getRequestType() == MapRequest.MapRequestType.AUTO_ZOOM && mapData.bounds != null && mapCacheFragment != null)
			{
				mapCacheFragment.showTargetBounds(mapData.bounds.toLatLngBounds(), MapTarget.SHOW_BLOB_ANIMATION_DURATION_MS);
			}
			// Stations win: when the answer holds any, showMapBlobs is not called even if blobs
			// came too, although the blob list is still stored below.
			if (!stations.isEmpty())
			{
				mMapTarget.showMapStations(request.getTarget(), mySpots, stations, request.getShowStationDetails(), request.getShowStationDetails());
			}
			else
			{
				mMapTarget.showMapBlobs(mySpots, blobs);
				// The list sheet shows the stations under the blobs.
				if (!blobs.isEmpty() && request.getLatLngBounds() != null)
				{
					bottomSheetViewModel.fetchStationsBasedOnMapBounds(request.getLatLngBounds(), request.getDimens(), !request.isFixedZoom());
				}
			}
			// Both lists are stored on every answer, so an area with no stations replaces the
			// previous area's list with an empty one.
			bottomSheetViewModel.setStations(stations);
			bottomSheetViewModel.setBlobs(blobs);
			// For example, an answer with 0 stations and 3 blobs passes false; only 0 of both
			// passes true.
			mMapWaitlist.showEmptyStatus(stations.isEmpty() && blobs.isEmpty());
		}

		// A cancelled request leaves the map and lists as they were. forceMapCacheUpdate cancels
		// the running request right before its reload.
		@Override
		public void onCancelled(MapRequest request)
		{
		}

		@Override
		public void onResponseError(MapRequest request, @NonNull NetworkErrorCP error)
		{
			// A null error message becomes an empty string for the list sheet; the toast reports
			// the error independently.
			bottomSheetViewModel.showStationsLoadingOrErrorMsg(error.getMessage() != null ? error.getMessage() : "");
			ToastUtil.showNetworkError(MapActivity.this, error);
		}
	};

	/**
	 * Keeps the charging FAB in step with the user's charging session.
	 */
	private final UserSession.SessionListener sessionListener = new UserSession.SessionListener()
	{
		@Override
		public void onChargingSessionStarted(@NonNull ChargingSessionInfo chargingSessionInfo)
		{
			activeChargingViewModel.onChargingSessionStarted(chargingSessionInfo);
		}

		@Override
		public void onChargingSessionEnded()
		{
			activeChargingViewModel.onChargingSessionEnded();
		}

		@Override
		public void onUserStatusResponseReceived(UserStatus status)
		{
			activeChargingViewModel.onUserStatusResponseReceived(status);
			// A fresh user status can change the waitlist, so the FAB re-reads the waitlist state
			// as well as updating charging.
			handleWaitlistState();
		}

		@Override
		public void onWaitlistPlaceInLineRetrieved(WaitlistPlaceInLine waitlistPlaceInLine)
		{
			handleWaitlistState();
		}
	};

	//region Lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The map layout is included in the nav drawer layout with this id on its root.
		binding = MapActivityBinding.bind(findViewById(R.id.coordinatorLayout));

		// These view models are scoped to this activity, so any code that asks a provider keyed on
		// this activity gets the same instances.
		ViewModelProvider viewModelProvider = new ViewModelProvider(this);
		bottomSheetViewModel = viewModelProvider.get(BottomSheetViewModel.class);
		stationDetailViewModel = viewModelProvider.get(StationDetailViewModel.class);
		activeChargingViewModel = viewModelProvider.get(ActiveChargingViewModel.class);
		inAppAlertViewModel = viewModelProvider.get(InAppAlertViewModel.class);
		// WaitlistViewModel needs a context, so a factory builds it. The provider calls the
		// factory only when no instance is stored yet for this activity. The factory passes the
		// application context rather than the activity.
		WaitlistViewModel waitlistViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory()
		{
			@NonNull
			@Override
			@SuppressWarnings("unchecked")
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
			{
				return (T) new WaitlistViewModel(getApplicationContext());
			}
		}).get(WaitlistViewModel.class);

		// The helpers are built before the bottom sheet and before setUpMapCacheFragment, which
		// hands the fragment to mMapTarget and would fail without it. MapTarget gets
		// mapDataRequestCallback so every map answer returns here.
		mMapWaitlist = new MapWaitlist(this, waitlistViewModel, bottomSheetViewModel, binding.waitlistFab);
		mMapTarget = new MapTarget(this, null, mapRequestHandler, mapDataRequestCallback, this);
		mMapButtons = new MapButtons(this, this);
		mMapMenu = new MapMenu(this, this);

		binding.bottomSheet.RecyclerViewBottomSheet.setMapActivityAccess(this);
		// The toolbar's parent is cast to AppBarLayout and given to the legacy sheet with the
		// content root, the my-location FAB in use and the directions FAB.
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.toolbar).getParent();
		mBottomSheet = new MapBottomSheet(this, this, this, findViewById(android.R.id.content), appBarLayout, getMyLocationFab(), binding.FABDirections)
		{
			// With the new bottom sheets the shown station is the details sheet's (a sheet over the map first), not the old list sheet's.
			@Override
			public StationDetails getStationDetails()
			{
				StationDetailViewModel shown = getStationDetailsDialogViewModel() != null ? getStationDetailsDialogViewModel() : stationDetailViewModel;
				// Without the compose sheets the legacy sheet's own station details apply.
				return bottomSheetComposeAdapter != null ? shown.getStationDetailLiveData().getValue() : super.getStationDetails();
			}
		};

		// Build flag for the compose sheets. bottomSheetComposeAdapter is assigned only inside
		// this block, and the rest of the class tests that field for null to pick the compose path
		// or mBottomSheet.
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
		{
			RelativeLayout stationDetailsSheet = (RelativeLayout) binding.bottomSheetStationDetails;
			StationDetailComposeAdapter stationDetailComposeAdapter = new StationDetailComposeAdapter(stationDetailsSheet,
					(ComposeView) stationDetailsSheet.findViewById(R.id.compose_content), stationDetailViewModel, this);
			bottomSheetComposeAdapter = new BottomSheetComposeAdapter(binding.bottomSheetStationsList.getRoot(), binding.bottomSheetMySpots.getRoot(),
					bottomSheetViewModel, this, stationDetailComposeAdapter);
		}
		// Built in both sheet modes and not kept in a field; it observes activeChargingViewModel
		// itself.
		new ChargingFabComposeAdapter(binding.chargingFab.fabComposeView, activeChargingViewModel, this);
		// Called after every view model above exists, since each observer reads one of them.
		setObservers();

		// The my-location button also centres the map on the location source's position, as the maps SDK's own button
		// (turned off in MapCacheFragment) does.
		View.OnClickListener showMyLocation = v -> {
			// The map is centred only when showMyLocation returns true and the location source
			// already has a fix; with no fix yet the click does nothing more.
			if (mMapTarget.showMyLocation() && myLocationSource.getLastLocation() != null)
			{
				mapCacheFragment.changeMapCenter(myLocationSource.getLastLocation().getLatitude(), myLocationSource.getLastLocation().getLongitude());
			}
		};
		// Both layout variants get the same listener; getMyLocationFab chooses which one the rest
		// of the class shows and selects.
		binding.FABMyLocationNew.setOnClickListener(showMyLocation);
		binding.FABMyLocationOld.setOnClickListener(showMyLocation);
		// Unregistered in onDestroy, as is the waitlist subscription below.
		UserSession.getInstance().registerListener(sessionListener);
		// Each new waitlist state (an offer, a join answered after its sheet closed, a push) shows on the waitlist FAB.
		waitlistStateDisposable = WaitlistSession.getInstance().stateRelay.subscribe(state -> handleWaitlistState());

		// The map fragment may already exist after a configuration change; otherwise it calls
		// setUpMapCacheFragment itself once its view is created.
		setUpMapCacheFragment();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes the new intent what getIntent returns. onMapInitialized and
		// handleDeepLinksWhichRequireCurrentLocation read it from there.
		setIntent(intent);
		// Without a map yet the intent waits for onMapInitialized.
		launchIntentHandled = false;
		// For example, a deep link arriving while the map is up is handled here at once. One
		// arriving during a restart waits, with the flag false, for onMapInitialized.
		if (mapCacheFragment != null && mapCacheFragment.hasMap())
		{
			launchIntentHandled = true;
			handleIntent(intent);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mBottomSheet.onResume();
		mMapButtons.processPermissionsResult();
		handleWaitlistState();
		if (bottomSheetComposeAdapter != null)
		{
			bottomSheetComposeAdapter.resumeBottomSheet();
		}
		// isDirty is static, so another screen can set it without holding this activity. It is
		// cleared before reloading so the next resume does not reload again.
		if (isDirty)
		{
			isDirty = false;
			forceMapCacheUpdate();
		}
	}

	@Override
	public void onPause()
	{
		// The helpers pause before the superclass, mirroring onResume where they resume after it.
		mMapButtons.onPause();
		mBottomSheet.onPause();
		super.onPause();
	}

	@Override
	public void onStop()
	{
		// Only the compose sheets need the stop call; the legacy sheet pauses in onPause.
		if (bottomSheetComposeAdapter != null)
		{
			bottomSheetComposeAdapter.onStopBottomSheet();
		}
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// Each registration made in onCreate is undone here, and the running map request is
		// cancelled.
		UserSession.getInstance().unregisterListener(sessionListener);
		waitlistStateDisposable.dispose();
		mapRequestHandler.cancelRequest();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
			case MapActivityStatics.REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY:
				// Login asked for by the start-charge button: charge right away.
				if (resultCode == RESULT_OK)
				{
					// The start-charge button sent the user to log in; a successful login starts
					// the charge without the convenience-fee download.
					mMapButtons.onStartChargeButtonClicked(false);
				}
				break;
			case MapActivityStatics.REQUEST_CODE_CREATE_ACCOUNT_OR_LOGIN_ACTIVITY_NOTIFYME:
				// Same pattern for the notify-me button: after login its action is retried.
				if (resultCode == RESULT_OK)
				{
					mMapButtons.onNotifyButtonClicked();
				}
				break;
			case MapActivityStatics.REQUEST_CODE_ADD_PAYMENT_ACTIVITY:
			case MapActivityStatics.REQUEST_CODE_MY_PROFILE_ADD_PAYMENT:
				// The result intent carries the new payment id for the session.
				if (resultCode == RESULT_OK)
				{
					mMapButtons.startCpSession(intent);
				}
				break;
			case MapActivityStatics.REQUEST_CODE_HUBJECT_QR_SCAN:
				// The scanned code must be present; a cancelled scan or an empty result starts
				// nothing.
				if (resultCode == RESULT_OK && intent != null && intent.getStringExtra(QRScannerActivity.RESULT_EXTRA_QR_CODE) != null)
				{
					mMapButtons.startQrSession(intent.getStringExtra(QRScannerActivity.RESULT_EXTRA_QR_CODE));
				}
				break;
			case MapActivityStatics.REQUEST_CODE_ADD_STATION_PHOTO:
			case MapActivityStatics.REQUEST_CODE_VIEW_STATION_PHOTOS:
			case AddTipActivity.REQUEST_CODE:
				// New photos or a tip change what the station details show, so they reload.
				refreshStationDetailBottomSheet();
				break;
			case MapActivityStatics.REQUEST_CODE_WAITLIST_STATUS:
				// Returning from the waitlist status screen may change both the waitlist FAB and
				// the stations shown, so both refresh.
				handleWaitlistState();
				forceMapCacheUpdate();
				break;
			case MapActivityStatics.REQUEST_CODE_LOCATION_SEARCH:
				// The place picked in LocationSearchActivity becomes the map's search location.
				if (resultCode == RESULT_OK && intent != null && intent.getParcelableExtra(LocationSearchViewModel.EXTRAS_SEARCHED_ITEM) != null)
				{
					GooglePlaceDetailsResponse place = Parcels.unwrap(intent.getParcelableExtra(LocationSearchViewModel.EXTRAS_SEARCHED_ITEM));
					bottomSheetViewModel.updateSearchAddress(place.getAddress());
					mMapMenu.showSearchLocation(place.getLocation());
				}
				break;
			default:
				// Request codes not listed here still reach the superclass.
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mMapButtons.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return mMapMenu.onCreateOptionsMenu(menu, selectedTabFragment);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mMapMenu.onOptionsItemSelected(item, myLocationSource) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// MapMenu gets the first chance at back; a true result means it consumed the press.
		if (mMapMenu.onUpButtonClick())
		{
			return;
		}
		// An open station sheet closes before the activity does.
		if (MapBottomSheet.getBottomSheetMode() != Mode.MAP)
		{
			// The sheet returns to its previous mode and the selection is cleared without
			// animation; the activity only finishes once the sheet is back at Mode.MAP.
			MapBottomSheet.popBottomSheetMode();
			selectStation(null, false);
			return;
		}
		super.onBackPressed();
	}

	//endregion

	//region Setup

	private void setObservers()
	{
		bottomSheetViewModel.getFilterIconClicked().observe(this, event -> {
			// The action runs only when the event yields TRUE; a null or already read content does
			// nothing.
			if (Boolean.TRUE.equals(event.getContentIfNotHandled()))
			{
				mMapMenu.onFiltersMenuItemSelected();
			}
		});
		// Only a logged out user gets this event; My Spots need an account.
		bottomSheetViewModel.getHeartIconClicked().observe(this, event -> {
			if (Boolean.TRUE.equals(event.getContentIfNotHandled()))
			{
				LoginSignupBottomSheetDialog.Companion.showLoginSignUpBottomSheetDialog("Map", getSupportFragmentManager(), LoginSignupBottomSheetDialog.TAG);
			}
		});
		// The list sheet's search bar opens the place search; the picked place comes back in onActivityResult.
		bottomSheetViewModel.getSearchBarClicked().observe(this, event -> {
			if (Boolean.TRUE.equals(event.getContentIfNotHandled()))
			{
				startActivityForResult(new Intent(this, LocationSearchActivity.class), MapActivityStatics.REQUEST_CODE_LOCATION_SEARCH);
			}
		});
		// A quick filter chip of the list sheet changed the saved filters: reload the visible area.
		bottomSheetViewModel.getBottomSheetSelectedFiltersCount().observe(this, count -> forceMapCacheUpdate());
		// Join on the waitlist sheet: the join request runs behind JoinWaitlistFragment's progress dialog.
		new ViewModelProvider(this).get(WaitlistBottomSheetViewModel.class).getJoinWaitlist().observe(this, event -> {
			if (Boolean.TRUE.equals(event.getContentIfNotHandled()))
			{
				JoinWaitlistFragment.newInstance().show(getSupportFragmentManager(), JoinWaitlistFragment.class.getSimpleName());
			}
		});
		activeChargingViewModel.getFabIconClicked().observe(this, event -> {
			// The event content is read before the session id is tested. A tap with no active
			// session is therefore consumed and dropped.
			Long sessionId = activeChargingViewModel.getActiveSessionId();
			if (Boolean.TRUE.equals(event.getContentIfNotHandled()) && sessionId != null)
			{
				ChargingDetailsBottomSheetDialog.Companion.showChargingDetailsDialog(sessionId, -1.0, getSupportFragmentManager(), false);
			}
		});
	}

	/**
	 * The launch intent and any later one, once the map exists: a deep link, else the map target
	 * of the intent; and a charging session to open.
	 */
	private void handleIntent(Intent intent)
	{
		// A handled deep link replaces the intent's initial map target; the charging and redirect
		// extras below are checked either way.
		if (!DeepLinkUtil.handleDeepLink(intent, this, getBottomSheetView(), mMapTarget, this))
		{
			mMapTarget.showInitialTarget(intent);
		}
		// 0 is the default when the extra is absent, so no charging details open.
		long chargingSessionId = intent.getLongExtra("EXTRA_OPEN_CHARGING_ACTIVITY", 0);
		if (chargingSessionId != 0)
		{
			ChargingDetailsBottomSheetDialog.Companion.showChargingDetailsDialog(chargingSessionId, -1.0, getSupportFragmentManager(), false);
		}
		// Pushes, the car and the widget relaunch the map to open these screens.
		if (intent.getBooleanExtra(Constants.EXTRA_MAP_REDIRECT_TO_HOMECHARGER_SETTINGS, false))
		{
			startActivity(SettingsActivity.createIntent(this, intent.getStringExtra(Params.ARG_DEVICE_ID), false, false, intent.getStringExtra(Params.ARG_MAC_ADDRESS), null));
		}
		if (intent.getBooleanExtra(Constants.EXTRA_MAP_REDIRECT_TO_PAYMENTS, false))
		{
			startActivity(PaymentsActivity.createIntentForPaymentsActivity(this));
		}
		if (intent.getBooleanExtra(Constants.EXTRA_MAP_REDIRECT_TO_REIMBURSEMENT, false))
		{
			startActivity(HomeChargerActivity.createIntentForReimbursementSetup(this));
		}
		if (intent.getBooleanExtra(Constants.EXTRA_MAP_SHOW_AUTOCHARGE, false))
		{
			AutoChargeBottomSheetDialog.showAutoChargeDialog(getSupportFragmentManager(), "Map");
		}
		// A paired device (DevicePairingManager) comes back here to tell so, by its name.
		if (intent.getBooleanExtra(DevicePairingManager.KEY_SHOW_SUCCESS_DIALOG, false))
		{
			DialogUtil.getAlertDialogWithPositiveBtnOnly(this, getString(R.string.account_pairing_successful), intent.getStringExtra(DevicePairingManager.KEY_DEVICE_NAME), getString(R.string.done), null).show();
		}
		// The pushed state is shown with the token of the waitlist state MapWaitlist already
		// holds.
		if (intent.getSerializableExtra(Constants.EXTRAS_WAITLIST_CURRENT_STATE) != null)
		{
			mMapWaitlist.showWaitlistNotification((State) intent.getSerializableExtra(Constants.EXTRAS_WAITLIST_CURRENT_STATE), mMapWaitlist.getWaitlistState().getToken());
		}
	}

	/**
	 * The map fragment is the nav host's map tab with bottom tabs, otherwise a fragment of this
	 * activity.
	 */
	@Nullable
	private MapCacheFragment findMapCacheFragment()
	{
		// With bottom tabs the map lives in the nav host's child fragments; without a nav host the
		// activity's own fragments are searched.
		Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
		FragmentManager fragmentManager = navHostFragment != null ? navHostFragment.getChildFragmentManager() : getSupportFragmentManager();
		// The first MapCacheFragment found wins; none yet gives null, which setUpMapCacheFragment
		// ignores.
		for (Fragment fragment : fragmentManager.getFragments())
		{
			if (fragment instanceof MapCacheFragment)
			{
				return (MapCacheFragment) fragment;
			}
		}
		return null;
	}

	private FloatingActionButton getMyLocationFab()
	{
		// The old navigation option uses the old FAB, otherwise the new one.
		return SharedPrefs.isNewNavDisabled() ? binding.FABMyLocationOld : binding.FABMyLocationNew;
	}

	//endregion

	//region Called by other screens and by the map classes

	/**
	 * Reloads the stations of the visible map area, bypassing the equal-request check of the
	 * request handler.
	 */
	public void forceMapCacheUpdate()
	{
		if (mapCacheFragment != null && mapCacheFragment.getLatLngBounds() != null)
		{
			// The running request is cancelled first, so the reload is not held back by it and its
			// stale answer does not arrive after the new one.
			mapRequestHandler.cancelRequest();
			mMapTarget.requestMapDataFixedZoom(null, mapCacheFragment.getLatLngBounds(), false, true);
		}
	}

	public int getBottomBarHeight()
	{
		// Without bottom tabs there is no bar, so 0 pixels.
		return bottomTabsAvailable ? getResources().getDimensionPixelSize(R.dimen.navigation_view_height) : 0;
	}

	public void resetHomeChargerStatus()
	{
		bottomSheetViewModel.resetHomeChargerStatus();
	}

	/**
	 * Keeps the selected station in the shared sheet state so the sheet can restore it.
	 */
	public void setBottomSheetStateAndSaveSelectedStation(int state)
	{
		// The station is stored before the sheet state changes, so the shared session state holds
		// it when the sheet restores.
		MapBottomSheet.getSessionState().setStationListStation(selectedStation);
		if (bottomSheetComposeAdapter != null)
		{
			bottomSheetComposeAdapter.setStationListState(state);
		}
		else
		{
			mBottomSheet.setBottomSheetState(state);
		}
	}

	public StationDetailViewModel getStationDetailViewModel()
	{
		return stationDetailViewModel;
	}

	/**
	 * The view model of a station details sheet shown over the map, if one is shown.
	 */
	@Nullable
	public StationDetailViewModel getStationDetailsDialogViewModel()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(StationDetailsBottomSheetDialog.Companion.getTAG());
		if (fragment instanceof StationDetailsBottomSheetDialog && ((StationDetailsBottomSheetDialog) fragment).isStationDetailViewModelInitialized())
		{
			return ((StationDetailsBottomSheetDialog) fragment).getStationDetailsViewModel();
		}
		return null;
	}

	public void onStartChargeButtonClicked(boolean shouldDownloadConvenienceFee)
	{
		mMapButtons.onStartChargeButtonClicked(shouldDownloadConvenienceFee);
	}

	/**
	 * Shows the loading message in the station list while it has nothing to show yet.
	 */
	public void checkStationsBlobsAndShowLoading()
	{
		// A null value counts as empty. The loading message shows only when neither list has
		// anything, so a stored list is not covered up.
		boolean noStations = bottomSheetViewModel.getStations().getValue() == null || bottomSheetViewModel.getStations().getValue().isEmpty();
		boolean noBlobs = bottomSheetViewModel.getBlobs().getValue() == null || bottomSheetViewModel.getBlobs().getValue().isEmpty();
		if (noStations && noBlobs)
		{
			bottomSheetViewModel.showStationsLoadingOrErrorMsg(getString(R.string.loading_text));
		}
	}

	/**
	 * The my-location FAB is selected while the map shows the current location.
	 */
	public void updateCurrentLocationFAB()
	{
		getMyLocationFab().setSelected(true);
	}

	public void updateLocationFAB()
	{
		getMyLocationFab().setSelected(false);
	}

	/**
	 * After a login from the login sheet: start charging at the station whose details are shown.
	 */
	public void startChargeAfterLogin()
	{
		stationDetailViewModel.startCharging(this, null, RemoteStartChargeSessionUtil.Companion.getInstance(this), null);
	}

	public void manageCardsAfterLogin()
	{
		startActivity(new Intent(this, ManageCardsActivity.class));
	}

	public void launchReportAProblem(Bundle bundle)
	{
		ReportAProblemActivity.Companion.startActivity(this, bundle);
	}

	@Subscribe
	public void onAddPaymentNotificationEvent(AddPaymentNotificationEvent event)
	{
		// The dialog's positive button runs the same add-payment action as the payment sheet's
		// click event.
		showPushNotificationAsDialog(this, event.message, getString(R.string.add_payment), getString(R.string.cancel), (dialog, which) -> mMapButtons.onAddPaymentClicked());
	}

	/**
	 * The station details library asks for these through StationDetailLib2UtilityProvider.
	 */
	@Subscribe
	public void onScanQrCodeStartChargeEvent(ScanQrCodeStartChargeEvent event)
	{
		mMapButtons.onScanToChargeButtonClicked();
	}

	@Subscribe
	public void onNotifyMeEvent(NotifyMeEvent event)
	{
		// The notify-me button is part of the station details sheet.
		mMapButtons.onNotifyButtonClicked(binding.bottomSheetStationDetails);
	}

	/**
	 * The filters dialog saved: the chips follow the saved filters and the map reloads with them.
	 */
	@Subscribe
	public void onFilterUpdated(com.dradaza.network.data.filters.FiltersSharedPrefs.FilterUpdatedEvent event)
	{
		if (event.mapRefreshNeeded)
		{
			bottomSheetViewModel.postGlobalFiltersUpdated();
			forceMapCacheUpdate();
		}
	}

	@Subscribe
	public void onAddPaymentClickEvent(AddPaymentDialogFragment.AddPaymentClickEvent event)
	{
		mMapButtons.onAddPaymentClicked();
	}

	@Subscribe
	public void onChargeWithoutAccountEvent(StartSessionPaymentDialogFragment.ChargeWithoutAccountEvent event)
	{
		mMapButtons.onChargeWithoutAccountClicked(stationDetailViewModel.isServiceFeePresent());
	}

	@Subscribe
	public void onLoginOrSignupEvent(StartSessionPaymentDialogFragment.LoginOrSignupEvent event)
	{
		mMapButtons.onLoginOrSignupClicked();
	}

	/**
	 * The scanned code belongs to another station than the one shown: offer to show that one.
	 */
	@Subscribe
	public void onDeviceIdDoesNotMatchEvent(DeviceIdDoesNotMatchEvent event)
	{
		// The dialog's positive button opens a select-station intent for the scanned device id,
		// which shows the scanned station instead.
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setMessage(R.string.scanned_code_for_different_station)
				.setPositiveButton(R.string.view_scanned_station,
						(dialog, which) -> startActivity(MapActivityStatics.createSelectStationIntent(this, event.scannedDeviceId, null)))
				.show();
	}

	/**
	 * The network of the station whose details are shown: the driver's connections when already in
	 * that network, otherwise the networks the driver can connect to.
	 */
	@Override
	public void onStationNetworkClicked(StationNetwork network)
	{
		startActivity(new Intent(this, network.inNetwork ? MyConnectionsActivity.class : BrowseConnectionsActivity.class));
	}

	@org.greenrobot.eventbus.Subscribe(sticky = true)
	public void onShowInAppTopBannerEvent(ShowInAppTopBannerEvent event)
	{
		// The sticky event is removed at once, so a later registration is not handed the same
		// banner again.
		org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
		if (event.getShowBanner() && event.getInAppAlertData().banner != null)
		{
			binding.topOutageBanner.getRoot().setVisibility(View.VISIBLE);
			// A new adapter is made each time a banner is shown, with that event's banner data.
			new InAppAlertTopBannerComposeAdapter(binding.topOutageBanner.topInAppBannerComposeView, inAppAlertViewModel, this, event.getInAppAlertData().banner, this);
		}
		else
		{
			binding.topOutageBanner.getRoot().setVisibility(View.GONE);
		}
	}

	/**
	 * The positive button of the scanned-station dialog of StationSessionRequestHandler.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		mMapButtons.onStationSessionRequestDialogClick(which);
	}

	//endregion

	//region ToolbarNavDrawerActivity

	@Override
	public void onToolbarBackButton()
	{
		onBackPressed();
	}

	@Override
	public Runnable getRecentlyVisited()
	{
		// The runnable is run later by the nav drawer. It opens recent My Spots in the compose
		// sheet, or lets MapMenu handle it in the legacy sheet.
		return () -> {
			if (bottomSheetComposeAdapter != null)
			{
				bottomSheetViewModel.postBottomSheetMode(MODE.MY_SPOTS_RECENT);
			}
			else
			{
				mMapMenu.onNavDrawerRecentlyVisited();
			}
		};
	}

	//endregion

	//region ContinuousLocation.Listener

	@Override
	public void onLocationChanged(@NonNull Location location)
	{
		myLocationSource.onLocationChanged(location);
		// Each fix is saved, not only the first.
		SharedPrefs.putLastKnownLocation(location);
		// The first fix after launch zooms to it when there was no explicit target.
		if (mMapTarget.getTriggerAutoZoomOnFirstLocationChange() && mapCacheFragment != null && mapCacheFragment.hasMap())
		{
			// Cleared before zooming, so only one fix moves the camera. When no map exists yet the
			// flag stays set and a later fix tries again.
			mMapTarget.setTriggerAutoZoomOnFirstLocationChange(false);
			mMapTarget.showLocation(location, MapTarget.TargetType.INITIAL_LOCATION);
		}
	}

	//endregion

	//region MapViewInterface.MapListener

	@Override
	public void onMapClicked()
	{
		hideFocusedView();
		// With the compose sheets a map tap only drops the keyboard focus; the selection is left
		// to those sheets.
		if (bottomSheetComposeAdapter == null)
		{
			selectStation(null, false);
		}
	}

	@Override
	public void onMapDestroyed()
	{
		// Cleared so the null checks elsewhere skip the map until setUpMapCacheFragment attaches
		// the next fragment.
		mapCacheFragment = null;
	}

	@Override
	public void onMapInitialized(@NonNull LatLng mapCenterLatLng, @NonNull LatLngBounds mapBounds)
	{
		// Handles the pending intent once; later map initializations, as after a new map fragment,
		// find the flag already set.
		if (!launchIntentHandled)
		{
			launchIntentHandled = true;
			handleIntent(getIntent());
		}
	}

	@Override
	public void onMapMoved(@NonNull LatLngBounds bounds)
	{
		// For example, a search sets the flag; the move it causes lands here and requests nothing,
		// and the next user pan requests its area again.
		if (!appActionSearchRequestInProgress)
		{
			mMapTarget.requestMapDataFixedZoom(null, bounds, false, true);
		}
		appActionSearchRequestInProgress = false;
	}

	@Override
	public void onMapMoveStarted()
	{
		updateLocationFAB();
	}

	@Override
	public void onMarkerClicked(@Nullable Object markerInfoWindowType)
	{
		// Stations are selected, or open their charging details when a session is active, and My
		// Spots zoom to the bounds around them. Any other marker object is ignored.
		if (markerInfoWindowType instanceof Station)
		{
			selectStationOrActiveSession((Station) markerInfoWindowType, false, false);
			if (bottomSheetComposeAdapter != null)
			{
				bottomSheetComposeAdapter.logStationSelectedAnalytics((Station) markerInfoWindowType, "Map View");
			}
		}
		else if (markerInfoWindowType instanceof MySpot)
		{
			MySpot mySpot = (MySpot) markerInfoWindowType;
			mapCacheFragment.showTargetBounds(mMapTarget.computeStationLatLngBounds(new LatLng(mySpot.lat, mySpot.lon)), MapTarget.SHOW_BLOB_ANIMATION_DURATION_MS);
		}
	}

	//endregion

	//region MapBottomSheet.EventListener, SelectionChangedListener

	@Override
	public void onBackButtonChanged(boolean canGoBack)
	{
		showBackButton(canGoBack);
	}

	@Override
	public void onMenuChanged()
	{
		invalidateOptionsMenu();
	}

	@Override
	public void onSelectionChanged(int position, boolean isSelected)
	{
		// A deselection keeps the current selected station.
		if (isSelected)
		{
			setSelectedStation(mapCacheAdapter.getStation(position));
		}
	}

	//endregion

	//region MapActivityAccess

	@Override
	public void askForLocationPermission()
	{
		// When requestLocationPermissions returns false, the fragment's my-location layer is
		// turned on at once.
		if (!PermissionUtil.requestLocationPermissions(this, false))
		{
			setMyLocationEnabled(true);
		}
	}

	@Override
	public void askForNotificationPermission()
	{
		PermissionUtil.requestNotificationPermission(this, false);
	}

	@Override
	public MapBottomSheet getBottomSheet()
	{
		return mBottomSheet;
	}

	/**
	 * A new map view starts with the station list sheet, or the old sheet back in its saved state.
	 */
	@Override
	public void setBottomSheetMode()
	{
		if (bottomSheetComposeAdapter != null)
		{
			// The compose sheets always start with the station list. The legacy sheet goes back to
			// the state MapBottomSheet has stored.
			bottomSheetViewModel.postBottomSheetMode(MODE.STATION_LIST);
		}
		else
		{
			mBottomSheet.setBottomSheetState(MapBottomSheet.getState());
		}
	}

	@Override
	public RelativeLayout getBottomSheetHeaderContainer()
	{
		return binding.bottomSheet.RelativeLayoutBottomSheetHeaderContainer;
	}

	@Override
	public RelativeLayout getBottomSheetFooterContainer()
	{
		return binding.bottomSheet.RelativeLayoutBottomSheetFooterContainer;
	}

	@Override
	public MapRecyclerView getBottomSheetView()
	{
		return binding.bottomSheet.RecyclerViewBottomSheet;
	}

	@Override
	public CPBottomNavigationView getCPBottomNavigationView()
	{
		return cpBottomNavigationView;
	}

	@Override
	public MapButtons getMapButtons()
	{
		return mMapButtons;
	}

	@Override
	public MapCacheAdapter getMapCacheAdapter()
	{
		return mapCacheAdapter;
	}

	@Override
	public MapCacheFragment getMapCacheFragment()
	{
		return mapCacheFragment;
	}

	@Override
	public Station getSelectedStation()
	{
		return selectedStation;
	}

	@Override
	public void setSelectedStation(Station selectedStation)
	{
		this.selectedStation = selectedStation;
	}

	@Override
	public MapTarget getMapTarget()
	{
		return mMapTarget;
	}

	@Override
	public MapMenu getMapMenu()
	{
		return mMapMenu;
	}

	@Override
	public boolean getDestroyed()
	{
		return mDestroyed;
	}

	@Override
	public MapWaitlist getMapWaitlist()
	{
		return mMapWaitlist;
	}

	@Override
	public boolean isAppActionSearchRequestInProgress()
	{
		return appActionSearchRequestInProgress;
	}

	@Override
	public void stopLocationUpdates()
	{
		mMapTarget.stopLocationUpdates();
	}

	@Override
	public void setMyLocationEnabled(boolean isEnable)
	{
		if (mapCacheFragment != null)
		{
			mapCacheFragment.setMyLocationEnabled(isEnable);
		}
	}

	@Override
	public void startLocationUpdates()
	{
		setMyLocationEnabled(mMapTarget.startLocationUpdates());
	}

	@Override
	public void showTargetStation(final Station target)
	{
		// The station is converted to station info and shown as the target station with no extra
		// options.
		mMapTarget.showTarget(Stations.Convert.toStationInfo(target), MapTarget.TargetType.TARGET_STATION, null, false);
	}

	/**
	 * An active session opens its charging details; any other station is selected.
	 */
	@Override
	public void selectStationOrActiveSession(final Station station, final boolean setActive, final boolean moveCameraToFront)
	{
		// Charging details open only with the compose sheets; otherwise a station with an active
		// session is selected like any other.
		if (station != null && station.isActiveSession() && BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
		{
			ChargingDetailsBottomSheetDialog.Companion.showChargingDetailsDialog(station.chargingInfo.sessionId, -1.0, getSupportFragmentManager(), false);
			return;
		}
		if (setActive)
		{
			getBottomSheetView().setStatusActive(true);
		}
		// This path always animates, whatever the caller's setting.
		selectStation(station, true, moveCameraToFront);
	}

	@Override
	public void selectStation(final Station station, final boolean moveCameraToFront)
	{
		selectStation(station, true, moveCameraToFront);
	}

	@Override
	public void selectStation(final Station station, final boolean animate, final boolean moveCameraToFront)
	{
		// The selection is kept in this activity and in the map adapter before the sheet gets it;
		// the animate flag matters only to the legacy sheet.
		setSelectedStation(station);
		mapCacheAdapter.setSelectedStation(station);
		if (bottomSheetComposeAdapter != null)
		{
			bottomSheetComposeAdapter.selectStation(station, moveCameraToFront);
		}
		else
		{
			mBottomSheet.animateSelection = animate;
			mBottomSheet.selectStation(station, false, moveCameraToFront);
		}
	}

	@Override
	public void moveCameraToSelectedStation(Station station)
	{
		// Moves the camera to the bounds MapTarget computes around the station; without a map or a
		// station it does nothing.
		if (mapCacheFragment != null && station != null)
		{
			mapCacheFragment.showTargetBounds(mMapTarget.computeStationLatLngBounds(station.getLatLng()), MapTarget.SHOW_BLOB_ANIMATION_DURATION_MS);
		}
	}

	@Override
	public void openStationDetailsDirectly(boolean open)
	{
		// The flag is stored either way; only true asks MapTarget to show the details without the
		// station list.
		openStationDetailsDirectly = open;
		if (open)
		{
			mMapTarget.showStationDetailsWithoutStationList();
		}
	}

	@Override
	public void setAppActionSearchRequestInProgress(boolean isInProgress)
	{
		appActionSearchRequestInProgress = isInProgress;
	}

	/**
	 * Called by the map fragment once its view exists; joins it to the adapter, location source
	 * and map listener of this activity.
	 */
	@Override
	public void setUpMapCacheFragment()
	{
		MapCacheFragment fragment = findMapCacheFragment();
		// A repeated call with the fragment already attached returns early, so the adapter and
		// listeners are not set twice.
		if (fragment == null || fragment == mapCacheFragment)
		{
			return;
		}
		mapCacheFragment = fragment;
		mapCacheFragment.setAdapter(mapCacheAdapter);
		mapCacheFragment.setMapChangeListener(this);
		mapCacheFragment.setLocationSource(myLocationSource);
		mapCacheFragment.setMapType(SharedPrefs.getMapType());
		// MapTarget gets the new fragment too, since it moves the camera through it.
		mMapTarget.setMapCacheFragment(mapCacheFragment);
		// Attaching a map fragment makes it the selected tab, so the options menu follows the map.
		selectedTabFragment = mapCacheFragment;
	}

	@Override
	public void setToolBarVisibility(int visibility)
	{
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null)
		{
			toolbar.setVisibility(visibility);
		}
	}

	@Override
	public void refreshStationDetailBottomSheet()
	{
		// Matches testing bottomSheetComposeAdapter, which onCreate sets only under this same
		// flag.
		if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
		{
			stationDetailViewModel.refreshStationDetail();
		}
		else
		{
			getBottomSheetView().refresh(true);
		}
	}

	@Override
	public void setMapAsSelectedTabFragment()
	{
		selectedTabFragment = mapCacheFragment;
	}

	@Override
	public Fragment getSelectedTabFragment()
	{
		return selectedTabFragment;
	}

	@Override
	public void setSelectedTabFragment(Fragment selectedTabFragment)
	{
		this.selectedTabFragment = selectedTabFragment;
	}

	/**
	 * Recreates the activity, e.g. after the navigation option changed.
	 */
	@Override
	public void refreshMapActivity()
	{
		// recreate runs the full destroy and create cycle, so the listener, subscription and
		// request handling are set up again.
		recreate();
	}

	@Override
	public boolean isDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled()
	{
		return deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled;
	}

	@Override
	public void setDeepLinkHandlingPendingDueToLocationPermissionsBeingDisabled(boolean deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled)
	{
		this.deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled = deepLinkHandlingPendingDueToLocationPermissionsBeingDisabled;
	}

	@Override
	public boolean isDeepLinkHandlingPendingDueToLocationServicesBeingDisabled()
	{
		return deepLinkHandlingPendingDueToLocationServicesBeingDisabled;
	}

	@Override
	public void setDeepLinkHandlingPendingDueToLocationServicesBeingDisabled(boolean deepLinkHandlingPendingDueToLocationServicesBeingDisabled)
	{
		this.deepLinkHandlingPendingDueToLocationServicesBeingDisabled = deepLinkHandlingPendingDueToLocationServicesBeingDisabled;
	}

	@Override
	public void handleDeepLinksWhichRequireCurrentLocation()
	{
		DeepLinkUtil.handleDeepLinkAfterGettingLocationPermission(getIntent(), this, getBottomSheetView(), mMapTarget, this);
	}

	@Override
	public void handleWaitlistState()
	{
		mMapWaitlist.handleWaitlistState();
	}

	@Override
	public void hideFocusedView()
	{
		// Focus and the soft keyboard are dropped only when a view holds focus.
		View focusedView = getCurrentFocus();
		if (focusedView != null)
		{
			focusedView.clearFocus();
			hideSoftKeyboard();
		}
	}

	@Override
	public boolean shouldOpenStationDetail()
	{
		return openStationDetailsDirectly;
	}

	@Override
	public void setSelectedTab(int selectedTab)
	{
		// Without bottom tabs the call is ignored.
		if (bottomTabsAvailable)
		{
			cpBottomNavigationView.setSelectedItemId(selectedTab);
		}
	}

	@Override
	public void setDriverTipReplyId(String replyId)
	{
		getBottomSheetView().setDriverTipReplyId(replyId);
	}

	//endregion

	//region MapRecyclerViewAdapter

	@Override
	public RelativeLayout getBottomSheetContainer()
	{
		return binding.bottomSheet.RelativeLayoutBottomSheetContainer;
	}

	@Override
	public RelativeLayout getBottomSheetToolbarSpacer()
	{
		return binding.bottomSheet.RelativeLayoutBottomSheetToolbarSpacer;
	}

	@Override
	public void inValidateOptionsMenu()
	{
		invalidateOptionsMenu();
	}

	@Override
	public void setEmptyTitle(Toolbar toolbar)
	{
		toolbar.setTitle("");
	}

	@Override
	public void setPaddingBottomForMapCacheFragment(int padding)
	{
		// Without a map the padding is not kept for a later fragment.
		if (mapCacheFragment != null)
		{
			mapCacheFragment.setPaddingBottom(padding);
		}
	}

	@Override
	public void setTitle(String title)
	{
		setActionBarTitle(title);
	}

	@Override
	public void showHideMyLocationFab(boolean show)
	{
		getMyLocationFab().setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows or hides what the map layer lays over the map (its buttons, banners and sheets); the
	 * bottom tabs stay. The other tabs hide it, so that their content has the room above the tabs.
	 */
	public void showMapLayer(boolean show)
	{
		// Loops over the root's direct children only, so a child's own hidden views stay as they
		// are when the layer shows again.
		for (int i = 0; i < binding.getRoot().getChildCount(); i++)
		{
			// The nav view is the one child skipped, so the bottom tabs stay visible.
			if (binding.getRoot().getChildAt(i) != binding.navView)
			{
				binding.getRoot().getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public void showStationDetailsMenuItems(boolean show)
	{
		mMapMenu.showStationDetailsMenuItems(show);
	}

	//endregion
}
