/*
 * Shows the user's saved places as a list, each row with a name, description, distance and pins
 * for stations near it. The user can add, edit, delete or open a place on the map. The list base
 * class drives loading: downloadData fetches places for the last known location and reports
 * success or error back to it, and bindViewHolder fills each recycled row. Adding and editing both
 * start the add-place screen with request code 1423; a positive result sets refreshOnResume, and
 * onResume then reloads once. Filter changes arrive as bus events, and the serialized filters are
 * saved with instance state so a restore under changed filters resets the list. With ARG_ACTION
 * set to ACTION_PICK_MYSPOTS, tapping a row returns that place to the calling activity instead of
 * opening the map.
 */
package com.cp.ui.fragment.myspots;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.data.myspots.MySpot;
import com.dradaza.network.mapcache.myspots.DeleteMySpotRequest;
import com.dradaza.network.mapcache.myspots.DeleteMySpotRequestParam;
import com.dradaza.network.mapcache.myspots.DeleteMySpotResponse;
import com.dradaza.network.mapcache.myspots.MySpotsRequest;
import com.dradaza.network.mapcache.myspots.MySpotsRequestParams;
import com.dradaza.network.mapcache.myspots.MySpotsResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Params;
import com.cp.ui.activity.map.FiltersMenuItem;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.map.MapMenu;
import com.cp.ui.activity.myspots.MySpotsActivity;
import com.cp.ui.activity.places.AddPlaceActivity;
import com.cp.ui.fragment.ListNetworkFragment;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.parceler.Parcels;

public class MySpotsFragment extends ListNetworkFragment<MySpot, MySpotsFragment.MySpotViewHolder> {

    /**
     * Used as the log tag for filter count events.
     */
    public static final String activityClassName = MySpotsActivity.class.getName();

    /**
     * Filters serialized when state was saved, read back in onCreate and compared with the current
     * filters in onViewStateRestored.
     */
    public String appliedFilters;
    /**
     * Set by a positive result from the add-place screen and cleared by onResume once it has
     * triggered a reload.
     */
    public boolean refreshOnResume = false;
    public FiltersMenuItem filtersMenuItem;

    @Nullable
    @Override
    public View createNoDataView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.my_spots_activity_empty, parent, false);

        // The empty-list view has its own add button, wired to the same add-place flow as the main
        // floating button.
        final FloatingActionButton addPlaceFab = view.findViewById(R.id.FloatingActionButton);

        addPlaceFab.setOnClickListener(this::onAddPlaceClicked);

        return view;
    }

    @Override
    public void bindViewHolder(MySpotViewHolder viewHolder, final MySpot spot) {
        viewHolder.rootView.setOnClickListener(view -> {
            // The pick-mode check ignores case and reads the arguments on every tap, and it
            // tolerates a fragment that has no arguments.
            if (getArguments() != null && "ACTION_PICK_MYSPOTS".equalsIgnoreCase(getArguments().getString("ARG_ACTION"))) {
                Intent intent = new Intent();
                // In pick mode the spot is wrapped with Parceler under the extra "myspot" and
                // handed back with result code 1000, then the host activity finishes.
                intent.putExtra("myspot", Parcels.wrap(spot));
                getActivity().setResult(1000, intent);
                getActivity().finish();
            } else {
                showSpotOnMap(spot);
            }
        });

        viewHolder.nameView.setText(spot.name);
        viewHolder.addressView.setText(spot.description);

        // Every bind resets each part of the row, because a recycled holder would otherwise keep
        // the previous spot's distance, pins and menu.
        bindDistance(viewHolder.distanceView, spot.distance);
        bindStationPins(viewHolder.pinsContainer, viewHolder.noMatchingStationsView, viewHolder.stationPinsLayout, spot.summaries);
        bindOverflowMenu(viewHolder.overflowButton, spot);
    }

    @Override
    public MySpotViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        return new MySpotViewHolder(inflater, parent);
    }

    @Override
    public void downloadData() {
        MySpotsRequestParams params = new MySpotsRequestParams(SharedPrefs.getLastKnownLocation());

        new MySpotsRequest(params).makeAsync(new NetworkCallbackCP<MySpotsResponse>() {
            @Override
            public void success(MySpotsResponse response) {
                // A reply that lacks place or placeMap is reported to the base class as an error
                // with a null network error.
                if (response.place != null && response.place.placeMap != null) {
                    onDownloadSuccess(response.place.placeMap.mySpots);
                } else {
                    onDownloadError(null);
                }
            }

            @Override
            public void failure(NetworkErrorCP networkError) {
                onDownloadError(networkError);
            }
        });
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // Only request code 1423, shared by openAddPlace and editSpot, is handled here. A
        // cancelled result leaves the list as it is, and any other code goes to the superclass.
        if (request == 1423) {
            if (response == Activity.RESULT_OK) {
                refreshOnResume = true;
            }
        } else {
            super.onActivityResult(request, response, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the value written by onSaveInstanceState, so appliedFilters describes the filters
        // the earlier list was built with.
        appliedFilters = (String) BundleUtil.getParcel(savedInstanceState, "KEY_FILTERS_APPLIED");
        showDividers(true);
        // The floating button and the empty view's button both lead to openAddPlace.
        showFab(true, v -> openAddPlace());
        filtersMenuItem = new FiltersMenuItem();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.myspots_activity, menu);
        // Must come after the inflate call, since filtersMenuItem works on the inflated menu;
        // filtersMenuItem itself is created in onCreate.
        filtersMenuItem.onCreateOptionsMenu(menu, getActivity().getSupportFragmentManager());

        setTitle(getString(R.string.my_spots));
    }

    @Subscribe
    public void onFilterUpdated(FiltersSharedPrefs.FilterUpdatedEvent event) {
        // The two flags are checked separately, so one event can both reload the list and refresh
        // an open filters panel.
        if (event.mapRefreshNeeded) {
            refreshFromLoadingView();
        }
        if(event.fragmentRefreshNeeded) {
            filtersMenuItem.refreshFiltersFragmentIfShowing();
        }
    }

    @Subscribe
    public void onRefreshFilterCountEvent(MapMenu.RefreshFiltersCountEvent event) {
        Log.d(activityClassName, "On RefreshFilter Count event");
        // Guards against an event delivered before onCreate has created the menu item.
        if (null != filtersMenuItem) {
            filtersMenuItem.refreshFiltersCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.my_spots));
        setHasOptionsMenu(true);

        if (refreshOnResume) {
            // The flag is cleared before refreshing so each positive result causes one reload, not
            // one on every later resume.
            refreshOnResume = false;
            refreshFromLoadingView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current filters as a string so a later restore can tell whether they have
        // changed since.
        BundleUtil.putParcel(outState, "KEY_FILTERS_APPLIED", FiltersSerializer.serialize().toString());
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    @Override
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(getActivity(), event.message);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // If the filters differ from those saved, the old list is dropped via setData(null) before
        // the base class restores its view state.
        if (appliedFilters != null && !appliedFilters.equals(FiltersSerializer.serialize().toString())) {
            setData(null);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public boolean addDefaultTopPaddingOnMapActivity() {
        return true;
    }

    public final void bindDistance(TextView distanceView, Integer distance) {
        if (distance == null) {
            // INVISIBLE rather than GONE keeps the row layout in place when a spot has no
            // distance.
            distanceView.setVisibility(View.INVISIBLE);
        } else {
            // Spot distances are formatted from feet here, while station pin distances are
            // formatted from meters.
            CharSequence distanceString = UnitsUtil.formatDistanceFromFeet(distance, true);
            distanceView.setText(distanceString);
            distanceView.setVisibility(View.VISIBLE);
        }
    }

    public final void bindOverflowMenu(ImageButton overflowButton, final MySpot spot) {
        // A new popup is built on every bind and tied to the spot now shown in that row, so edit
        // and delete act on the right spot.
        final PopupMenu overflowPopup = new PopupMenu(getActivity(), overflowButton);
        overflowPopup.getMenuInflater().inflate(R.menu.edit_delete, overflowPopup.getMenu());
        overflowPopup.setOnMenuItemClickListener(
                item -> onOverflowItemSelected(spot, item)
        );
        overflowButton.setOnClickListener(
                v -> overflowPopup.show()
        );
    }

    public final void bindStationPins(RelativeLayout pinsContainer, TextView noMatchingStationsView, LinearLayout stationPinsLayout, List stations) {
        // Clearing first keeps pins from a recycled row from piling up alongside the new spot's
        // pins.
        stationPinsLayout.removeAllViews();

        if (stations != null && !stations.isEmpty()) {
            pinsContainer.setVisibility(View.VISIBLE);
            noMatchingStationsView.setVisibility(View.GONE);

            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // The list is raw and cast to station entries; an element of another type fails here
            // with ClassCastException.
            for (final MySpot.Station station : (List<MySpot.Station>) stations) {
                final TextView stationPin = (TextView) inflater.inflate(R.layout.station_pin_with_distance, stationPinsLayout, false);
                final String iconUrl = CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl;
                final Set<String> pinnedStatuses = com.dradaza.core.prefs.SharedPrefs.getStationStates().keySet();
                // The station's own status is used for the icon only when it is a key in the
                // stored station states; any other value falls back to "available".
                StatusV2 status = new StatusV2("available");
                if (pinnedStatuses.contains(station.stationStatus)) {
                    status = new StatusV2(station.stationStatus);
                }
                final String uniqueUniNosURL = StationUtil.getIconUrlForStation(false, false, false, status, false, station.isDCFastStation(), Station.ParkingAccessibility.NONE, iconUrl, false);
                // The SVG arrives asynchronously; its bounds are set to its intrinsic size and it
                // becomes the pin's top drawable. The callback returns Unit because the loader
                // takes a Kotlin function.
                StationPinFetcher.INSTANCE.loadSvgFromUrl(uniqueUniNosURL, svgDrawableResult -> {
                    svgDrawableResult.setBounds(0, 0, svgDrawableResult.getIntrinsicWidth(), svgDrawableResult.getIntrinsicHeight());
                    stationPin.setCompoundDrawablesWithIntrinsicBounds(null, svgDrawableResult, null, null);
                    return Unit.INSTANCE;
                });
                stationPin.setText(UnitsUtil.formatDistanceFromMeters(station.distance));
                stationPin.setOnClickListener(v -> openStationOnMap(station, v));
                stationPinsLayout.addView(stationPin);
            }
        } else {
            // A null or empty station list hides the pin area and shows the no-matching-stations
            // message instead.
            pinsContainer.setVisibility(View.GONE);
            noMatchingStationsView.setVisibility(View.VISIBLE);
        }
    }

    public final void confirmDelete(final MySpot spot) {
        // Skipped when the fragment has no activity, since the dialog needs one; cancel closes the
        // dialog without a request, and OK calls deleteSpot.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.message_delete_place))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.cp_global_message_ok), (dialog, whichButton) -> deleteSpot(spot))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create().show();
        }
    }

    public final void deleteSpot(MySpot spot) {
        DeleteMySpotRequestParam params = new DeleteMySpotRequestParam(spot.id);

        new DeleteMySpotRequest(params).makeAsync(new NetworkCallbackCP<DeleteMySpotResponse>() {
            @Override
            public void success(DeleteMySpotResponse response) {
                // The reply can arrive after the fragment has left its activity, so both callbacks
                // check getActivity before touching the list or showing a toast.
                if (getActivity() != null) {
                    // A delete succeeds only with a deletePlace body whose status is true;
                    // anything else shows the retry message even though the request returned.
                    if (response.deletePlace != null && response.deletePlace.status) {
                        refresh();
                        ToastUtil.showMessage(getActivity(), R.string.spot_deleted_successfully);
                    } else {
                        ToastUtil.showMessage(getActivity(), R.string.cp_global_message_network_error_try_again);
                    }
                }
            }

            @Override
            public void failure(NetworkErrorCP response) {
                if (getActivity() != null) {
                    ToastUtil.showMessage(getActivity(), R.string.cp_global_message_network_error_try_again);
                }
            }
        });
    }

    public final void editSpot(MySpot spot) {
        Intent intent = new Intent(getActivity(), AddPlaceActivity.class);

        // Edit mode passes the spot's coordinates, texts and id to the add-place screen, and its
        // result comes back on request code 1423.
        intent.putExtra("lat", spot.lat);
        intent.putExtra("lon", spot.lon);
        intent.putExtra("address", spot.description);
        intent.putExtra("name", spot.name);
        intent.putExtra("placeId", spot.id);
        intent.putExtra("editMode", true);

        startActivityForResult(intent, 1423);
    }

    public final void onAddPlaceClicked(View view) {
        openAddPlace();
    }

    public final boolean onOverflowItemSelected(MySpot spot, MenuItem item) {
        // Returns true for the edit and delete items so the popup treats the click as handled, and
        // false for any other item.
        switch (item.getItemId()) {
            case R.id.edit: {
                editSpot(spot);
                return true;
            }

            case R.id.delete: {
                confirmDelete(spot);
                return true;
            }
        }

        return false;
    }

    public final void openAddPlace() {
        Intent intent = new Intent(getActivity(), AddPlaceActivity.class);

        startActivityForResult(intent, 1423);
    }

    public final void openStationOnMap(MySpot.Station station, View view) {
        selectMapTab();

        // While picking a spot, tapping a station pin does not open the map
        if (getArguments() != null && "ACTION_PICK_MYSPOTS".equalsIgnoreCase(getArguments().getString("ARG_ACTION"))) {
            return;
        }

        // Started through the host activity, with a launch context marking the request as coming
        // from the saved-places list.
        Intent intent = MapActivityStatics.buildMapStationIntent(getActivity(), station.deviceId, station.lat, station.lon, Params.LAUNCH_CONTEXT_MYSPOTS);

        getActivity().startActivity(intent);
    }

    public final void showSpotOnMap(MySpot spot) {
        selectMapTab();
        // Builds the map intent from the spot's own coordinates rather than from one of its
        // stations.
        startActivity(MapActivityStatics.buildMapLocationIntent(getActivity(), spot.lat, spot.lon));
    }

    public static class MySpotViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView addressView;
        public final TextView distanceView;
        public final LinearLayout stationPinsLayout;
        public final ImageButton overflowButton;
        public final TextView noMatchingStationsView;
        public final RelativeLayout pinsContainer;

        public MySpotViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // Inflates one row layout and looks up its views once, so later binds reuse them
            // without further lookups.
            super(inflater.inflate(R.layout.my_spot_list_item, parent, false));

            rootView = itemView;
            nameView = rootView.findViewById(R.id.TextView_name);
            addressView = itemView.findViewById(R.id.TextView_address);
            distanceView = itemView.findViewById(R.id.TextView_distance);
            stationPinsLayout = itemView.findViewById(R.id.LinearLayout_stationPins);
            overflowButton = itemView.findViewById(R.id.ImageButton_overflow);
            noMatchingStationsView = itemView.findViewById(R.id.no_matching_stations_tv);
            pinsContainer = itemView.findViewById(R.id.pins_container);
        }
    }
}
