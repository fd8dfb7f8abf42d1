/*
 * Shows charging stations on a Google map, drawing station pins or cluster ("blob") markers plus
 * MySpot markers, a search-location marker and a shadow under the selected pin, all taken from a
 * MapCacheAdapter that this fragment observes. Settings made before the map exists (type, padding,
 * location source, search location, camera target) are kept in fields and applied in onMapReady
 * once getMapAsync delivers the map. Adapter changes flow through onDataChanged into
 * refreshMarkers, which clears the map and redraws in either blob or station mode; station icons
 * come from drawables at once or from SVG URLs fetched asynchronously, and both paths end in
 * addStationMarker. Camera events go to the MapListener: onCameraIdle reports user moves past zoom
 * and distance thresholds, or else runs the pending target's finish runnable. Espresso idling
 * resources are decremented as markers are drawn and the camera settles, so tests can wait for the
 * map.
 */
package com.cp.ui.activity.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Blob;
import com.dradaza.core.data.map.MySpot;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.session.map.PinMarkerIcon;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.DrawableUtil;
import com.dradaza.core.util.MapUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.SphericalUtil;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.core.util.StationUtil;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.stationdetaillib.listeners.MapDataObserver;
import com.dradaza.stationdetaillib.ui.map.MapCacheAdapter;
import com.dradaza.stationdetaillib.ui.map.MapSurfaceLayer;
import com.dradaza.stationdetaillib.ui.map.MapViewInterface;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.view.SpotlightOverlay;
import com.cp.util.AndroidUtil;
import com.cp.util.CrashLog;
import com.cp.util.log.Log;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collection;
import java.util.HashSet;

import kotlin.Unit;

public class MapCacheFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, MapDataObserver, MapViewInterface, MapSurfaceLayer.MapSurfaceListener {
    @Keep
    private static final double MAP_MOVE_MIN_DISTANCE_THRESHOLD = 2.5; // 2.5 meters
    /**
     * True while the drawn markers are blobs; refreshMarkers compares it with the adapter's mode
     * to know when it switches between blobs and stations.
     */
    public boolean blobsShown = false;
    /**
     * Raw set holding both station markers (tagged with a Station) and blob markers (tagged with a
     * Blob); every loop casts its elements to Marker.
     */
    public HashSet stationMarkers = new HashSet();
    /**
     * MySpot markers are kept apart from stationMarkers and are only removed by
     * clearMySpotMarkers.
     */
    public HashSet mySpotMarkers = new HashSet();

    /**
     * Marker of the selected station, set in addStationMarker; releaseMarker hides it instead of
     * removing it and then sets this back to null.
     */
    public Marker selectedMarker;
    /**
     * Recreated after each map.clear() and in onMapReady; addStationMarker moves it under a
     * selected pin and releaseMarker hides it.
     */
    public Marker shadowMarker;
    public Marker searchMarker;
    /**
     * Null means no search marker is shown; kept here so onMapReady and addSearchMarker can place
     * it once the map exists.
     */
    public LatLng searchLocation = null;
    public GoogleMap map;
    public boolean myLocationEnabled = false;
    public LocationSource locationSource = null;
    /**
     * Stored so a type set before the map is ready is applied in onMapReady.
     */
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public int paddingBottom = 0;
    /**
     * Pending camera target; only its bounds make it count (see Target.hasTarget), and onMapReady
     * falls back to default bounds when none are set.
     */
    public Target target = new Target();
    /**
     * Set once onMapInitialized has been reported to a listener, so that call happens a single
     * time.
     */
    public boolean mapInitialized = false;
    public static Interpolator spotlightInterpolator = new FastOutSlowInInterpolator();
    public View mapView;
    /**
     * Reason from the last onCameraMoveStarted; the initial 0 matches none of the GoogleMap reason
     * constants, so isUserMoving is false until a move has started.
     */
    public int cameraMoveReason = 0;
    /**
     * lastZoom, lastCenter and visibleBounds are captured in onCameraIdle and compared with the
     * next idle position.
     */
    public float lastZoom = 0;
    public LatLng lastCenter = null;
    public LatLngBounds visibleBounds = null;
    /**
     * Cached map size in dp; null means it must be recomputed (see resetDimens and getDimens).
     */
    public Dimens dimens = null;
    /**
     * Cached heading for dimens, where 0 means not yet computed.
     */
    public double dimensHeading = 0;
    public MapCacheAdapter adapter = null;
    public MapListener mapListener = null;
    /**
     * Both idling resources are created in initIdlingResources from onCreateView, so they are null
     * before the view exists.
     */
    public EspressoIdlingResource pinMarkerIdlingResource;
    public EspressoIdlingResource mapIdlingResource;
    /**
     * Set in onResume and read in onStop to measure time spent on this tab.
     */
    public long resumedAtMillis;

    public EspressoIdlingResource getPinMarkersIdlingResource() {
        return pinMarkerIdlingResource;
    }

    public EspressoIdlingResource getBlobMarkersIdlingResource() {
        return mapIdlingResource;
    }

    /**
     * Passed to animateCamera so a finished animated move lowers the pin marker idling resource; a
     * cancelled animation leaves the count unchanged.
     */
    public class CameraCallback implements GoogleMap.CancelableCallback {
        @Override
        public void onFinish() {
            pinMarkerIdlingResource.decrement();
        }

        @Override
        public void onCancel() {
        }
    }

    public CameraCallback cameraCallback = new CameraCallback();

    /**
     * Camera destination as either bounds or a single position, with an animation duration and a
     * runnable that onCameraIdle runs after a non-user move; bounds take precedence in every
     * getter.
     */
    public static class Target {

        public LatLng position;
        public LatLngBounds bounds;
        public int duration;
        public Runnable runnable;

        /**
         * Uses bounds when set, else the position, else returns null. An unmeasured map view
         * reports 0, so the display size stands in; for example width 0 and height 600 makes both
         * come from AndroidUtil.getDisplaySize(). Padding is always 0 here.
         */
        public CameraUpdate computeCameraUpdate(int mapWidth, int mapHeight) {
            if (bounds != null) {
                if (mapWidth == 0 || mapHeight == 0) {
                    int[] mapSize = AndroidUtil.getDisplaySize();
                    mapWidth = mapSize[0];
                    mapHeight = mapSize[1];
                }
                return CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, 0);
            } else if (position != null) {
                return CameraUpdateFactory.newLatLng(position);
            } else {
                return null;
            }
        }

        /**
         * Resets bounds, duration and runnable; position is kept.
         */
        public void clear() {
            bounds = null;
            duration = 0;
            runnable = null;
        }

        public int getDuration() {
            return duration;
        }

        public LatLng getLatLng() {
            if (bounds != null) {
                return bounds.getCenter();
            } else {
                return position;
            }
        }

        public Runnable getRunnable() {
            return runnable;
        }

        /**
         * Only bounds count, so a target set through setLatLng alone is skipped by
         * moveCameraToTarget.
         */
        public boolean hasTarget() {
            return bounds != null;
        }

        /**
         * clear() wipes the duration and runnable too, so callers must set those after the bounds,
         * as showTargetBounds does.
         */
        public void setBounds(@NonNull LatLngBounds bounds) {
            clear();
            this.bounds = bounds;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Clearing first drops any bounds, so getLatLng and computeCameraUpdate then fall through
         * to this position.
         */
        public void setLatLng(@NonNull LatLng position) {
            clear();
            this.position = position;
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    /**
     * Overlay created in onCreateView and stacked above the map view in the same MapSurfaceLayer.
     */
    public SpotlightOverlay spotlight;
    /**
     * The running spotlight animation; it is cancelled before another one starts or when the
     * spotlight is hidden.
     */
    public AnimatorSet spotlightAnimator;

    /**
     * Dimensions from a previous host are dropped so they are computed again for this one.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        resetDimens();
    }

    /**
     * Returns true when there is no map or no station or blob marker lies inside the visible
     * region, and false at the first marker that does; a marker with a null position ends the scan
     * with true.
     */
    public boolean checkIfNoMarkersInGivenBound() {
        if (map == null) {
            return true;
        }
        boolean result = true;
        // Without a projection or visible region nothing is scanned and the result stays true.
        if (map.getProjection() != null && map.getProjection().getVisibleRegion() != null) {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            for (Object stationMarker : stationMarkers) {
                Marker marker = (Marker) stationMarker;
                if (marker.getPosition() == null) return true;
                if (bounds.contains(marker.getPosition())) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Location updates run only while this fragment is resumed; the cast assumes the host is a
     * MapActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            ((MapActivity) getActivity()).mMapAccess.stopLocationUpdates();
        }
    }

    /**
     * Records the resume time for onStop and hands the activity back its map state: location
     * updates, this fragment as the selected tab, waitlist state, the my-location button and the
     * map layer.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumedAtMillis = System.currentTimeMillis();
        AnalyticsWrapper.mMainInstance.track(CPBottomNavigationView.tabsClickEventMapping.get(getClass()));
        if (getActivity() != null) {
            ((MapActivity) getActivity()).mMapAccess.startLocationUpdates();
            getActivity().invalidateOptionsMenu();
            ((MapActivity) getActivity()).mMapAccess.setSelectedTabFragment(this);
            ((MapActivity) getActivity()).mMapAccess.handleWaitlistState();
            ((MapActivity) getActivity()).mapRecyclerViewAdapter.showHideMyLocationFab(true);
            ((MapActivity) getActivity()).showMapLayer(true);
            // With bottom tabs enabled the toolbar is hidden; otherwise it is shown.
            if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS) {
                ((MapActivity) getActivity()).mMapAccess.setToolBarVisibility(View.GONE);
            } else
                ((MapActivity) getActivity()).mMapAccess.setToolBarVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Time on the tab is tracked only when an exit event is mapped for this class; the value
        // is the minutes since resumedAtMillis.
        if (CPBottomNavigationView.tabsExitEventMapping.get(getClass()) != null) {
            double timeSpentOnPage = TimeUtil.getMinutesFromMillis(System.currentTimeMillis() - resumedAtMillis);
            AnalyticsWrapper.mMainInstance.trackTimeSpentOnPage(CPBottomNavigationView.tabsExitEventMapping.get(getClass()), timeSpentOnPage);
        }
        if (getActivity() != null && getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).resetHomeChargerStatus();
        }
    }

    /**
     * Fits the camera around all station and blob markers with 50 px of padding.
     * LatLngBounds.Builder.build throws IllegalStateException when nothing was included, so at
     * least one marker and a ready map are needed.
     */
    public void setMapBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Object stationMarker : stationMarkers) {
            Marker marker = (Marker) stationMarker;
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int padding = 50; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        map.animateCamera(cu);
    }

    /**
     * Cancelling the animator runs restoreAfterAnimation, which re-enables scroll and zoom
     * gestures before the overlay is hidden.
     */
    public void hideSpotlight() {
        if (spotlightAnimator != null) {
            spotlightAnimator.cancel();
            spotlightAnimator = null;
        }
        spotlight.setVisibility(View.GONE);
    }

    /**
     * Projects the position to screen pixels and raises the circle centre by half the height of
     * the image. Example: point (500, 800), image height 60 and radius 90 give a circle at (500,
     * 770) shrinking to 90 * 2 / 3 = 60 px.
     */
    public void showSpotlight(@NonNull LatLng position, int imageResId, int duration) {
        if (map != null) {
            Point point = map.getProjection().toScreenLocation(position);
            if (point != null) {
                Resources res = getResources();
                final int offset = DrawableUtil.getImageResourceSize(res, imageResId).h;
                final int radius = (int) res.getDimension(R.dimen.highlight_station_radius);
                final int endRadius = radius * 2 / 3;
                animateSpotlight(point.x, point.y - offset / 2, endRadius, duration, null);
            }
        }
    }

    /**
     * Shrinks the circle from the overlay's width to endRadius, then fades the overlay from full
     * to half opacity; any running spotlight animation is cancelled first.
     */
    public final void animateSpotlight(int cx, int cy, int endRadius, int duration, @Nullable final Runnable onComplete) {
        if (spotlightAnimator != null) {
            spotlightAnimator.cancel();
            spotlightAnimator = null;
        }
        spotlight.setCircleX(cx);
        spotlight.setCircleY(cy);
        final int startRadius = spotlight.getWidth();
        ObjectAnimator radius = ObjectAnimator.ofInt(spotlight, "circleRadius", startRadius, endRadius);
        radius.setDuration(duration);
        radius.setInterpolator(spotlightInterpolator);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(spotlight, "alpha", 1.f, 0.5f);
        alpha.setDuration(duration);
        alpha.setInterpolator(spotlightInterpolator);
        spotlightAnimator = new AnimatorSet();
        // The fade starts only after the radius animation ends, so the whole effect lasts twice
        // duration.
        spotlightAnimator.play(alpha).after(radius);
        spotlightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                spotlight.setVisibility(View.VISIBLE);
                spotlight.setAlpha(1.f);
                spotlight.setCircleRadius(startRadius);
                if (map != null) {
                    map.getUiSettings().setAllGesturesEnabled(false);
                }
            }

            // A new listener is created for each animation, so this flag covers only the current
            // one.
            private boolean restored;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                restoreAfterAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                restoreAfterAnimation();
            }

            // Called on both cancel and end, but acts only once. It re-enables only scroll and
            // zoom; rotate and tilt stay off as set in onMapReady. onComplete is posted to the
            // main handler, so it runs after this listener returns.
            public final void restoreAfterAnimation() {
                if (restored) {
                    return;
                }
                restored = true;
                spotlight.setCircleRadius(endRadius);
                if (map != null) {
                    map.getUiSettings().setScrollGesturesEnabled(true);
                    map.getUiSettings().setZoomGesturesEnabled(true);
                }
                if (onComplete != null) {
                    Schedulers.MAIN.handler().post(onComplete);
                }
            }
        });
        spotlightAnimator.start();
    }

    /**
     * Adds a fresh marker every call; refreshMarkers calls it after its map.clear(), which removed
     * the previous one. Needs a ready map.
     */
    public final void addSearchMarker() {
        MarkerOptions searchMarkerOpts = MapUtil.getSearchMarkerOptions(searchLocation, requireContext());
        searchMarkerOpts.title(requireActivity().getString(R.string.map_search_loc_content_description));
        searchMarker = map.addMarker(searchMarkerOpts);
        updateSearchMarker();
    }

    /**
     * clearMarkers clears the whole map first, then each blob is added; lowering mapIdlingResource
     * marks blob drawing done.
     */
    public final void addBlobMarkers(Collection blobs) {
        clearMarkers();
        for (Object blob : blobs) {
            addBlobMarker((Blob) blob);
        }

        mapIdlingResource.decrement();
    }

    /**
     * Blob markers go into stationMarkers tagged with the Blob, so releaseMarker removes them
     * outright; the title carries total, available and in-use port counts for accessibility.
     */
    public final void addBlobMarker(Blob blob) {
        if (map != null) {
            MarkerOptions opts = blob.getPinMarkerOptions();
            if (blob.portCount != null) {
                opts.title(getActivity().getString(R.string.map_blob_content_description, blob.portCount.getTotal(), blob.portCount.available, blob.portCount.inUse));
            }
            Marker marker = map.addMarker(opts);
            marker.setTag(blob);
            stationMarkers.add(marker);
        }
    }

    /**
     * Animates the camera so the given coordinate becomes the centre, passing it through a screen
     * point and back via the projection.
     */
    public void changeMapCenter(double latitude, double longitude) {
        if (map != null) {
            Point point = map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
            point.set(point.x, point.y);
            map.animateCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(point)));
        }
    }


    /**
     * Picks blob mode when the adapter has blobs, otherwise station mode with the adapter's
     * selection. Each mode ends in map.clear() (via clearMarkers or reloadStationMarkers), which
     * is why MySpot and search markers are added again afterwards. Without a map or adapter
     * nothing happens.
     */
    public final void refreshMarkers() {
        if (map != null && adapter != null) {
            if (adapter.hasBlobs()) {
                // We have Blobs
                if (!blobsShown) {
                    clearMarkers();
                }
                blobsShown = true;
                addBlobMarkers(adapter.getBlobs());
            } else {
                // We've gone from Blobs to Stations
                if (blobsShown) {
                    clearMarkers();
                }
                blobsShown = false;
                reloadStationMarkers(adapter.getStations(), adapter.getSelectedStation());
                // Station mode lowers mapIdlingResource here; blob mode does it inside
                // addBlobMarkers.
                mapIdlingResource.decrement();
            }
            addMySpotMarkers(adapter.getMySpots());
            addSearchMarker();
        }
    }

    /**
     * Replaces only the marker of the changed station instead of redrawing the map.
     */
    @Override
    public void onItemUpdated(Station station) {
        if (adapter != null) {
            refreshStationMarker(station, adapter.isSelectedStation(station));
        }
    }

    @Override
    public void onItemAdded(Station station) {
        if (adapter != null) {
            showStation(station, adapter.isSelectedStation(station));
        }
    }

    /**
     * changeInfo is ignored; any change redraws every marker.
     */
    @Override
    public void onDataChanged(MapDataObserver.ChangeInfo changeInfo){
        refreshMarkers();
    }

    /**
     * The previous selection is first redrawn unselected, then the new station is drawn as
     * selected; a null station only clears the selection.
     */
    @Override
    public void onSelectionChanged(Station selectedStation) {
        clearSelectedMarker();
        selectStation(selectedStation);
    }

    /**
     * The tag is read before releaseMarker nulls it, so the station can be reloaded with its
     * unselected icon. That reload may finish asynchronously, after the old marker is already
     * hidden.
     */
    public final void clearSelectedMarker() {
        if (selectedMarker != null) {
            Station station = (Station) selectedMarker.getTag();
            if (station != null) {
                loadStationIcon(station, false);
            }

            stationMarkers.remove(selectedMarker);
            releaseMarker(selectedMarker);
        }
    }

    public final void selectStation(Station station) {
        refreshStationMarker(station, true);
    }

    /**
     * Drops the station's current marker before drawing the new one. With a null station nothing
     * is removed, and showStation only clears the selection when selected is true.
     */
    public final void refreshStationMarker(Station station, boolean selected) {
        if (station != null) {
            Marker marker = findStationMarker(station);
            if (marker != null) {
                releaseMarker(marker);
                stationMarkers.remove(marker);
            }
        }
        showStation(station, selected);
    }

    /**
     * Each station marker is released, and then map.clear() removes everything else, including the
     * search and MySpot markers; the shadow marker is re-added. Stations are redrawn only when an
     * adapter is set.
     */
    public final void reloadStationMarkers(Collection stations, Station selectedStation) {
        // Releasing before map.clear() resets selectedMarker and hides the shadow, so no reference
        // to a removed selected marker remains.
        for (Object stationMarker : stationMarkers) {
            Marker marker = (Marker) stationMarker;
            releaseMarker(marker);
        }
        stationMarkers.clear();
        map.clear();
        shadowMarker = map.addMarker(MapUtil.getSelectedShadowMarkerOptions(getContext()));
        if (adapter != null) {
            for (Object station : stations) {
                showStation((Station) station, adapter.isSelectedStation((Station) station));
            }
        }
    }

    /**
     * Clearing the old selection first keeps a single selected marker and a single shadow
     * position.
     */
    public final void showStation(Station station, boolean selected) {
        if (selected) {
            clearSelectedMarker();
        }
        loadStationIcon(station, selected);
    }

    /**
     * Callback for the Kotlin icon loader; returning Unit.INSTANCE satisfies the Kotlin function
     * type.
     */
    public final Unit onStationIconLoaded(Station station, boolean selected, MarkerOptions opts, Drawable drawable) {
        addStationMarker(drawable, station, selected, opts);
        return Unit.INSTANCE;
    }

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap for the marker icon.
     * Bitmap.createBitmap throws IllegalArgumentException when that size is not positive, for
     * example the -1 reported by drawables with no intrinsic size.
     */
    public final void addStationMarker(Drawable drawable, Station station, boolean selected, MarkerOptions opts) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        opts.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        Marker marker = map.addMarker(opts);
        // The shadow is moved under the new selected pin; this reads station, so a selected call
        // needs a non-null station.
        if (selected) {
            selectedMarker = marker;
            shadowMarker.setVisible(true);
            shadowMarker.setPosition(station.getLatLng());
        }

        marker.setTag(station);
        marker.setVisible(true);

        // Icons can arrive asynchronously after another marker for the same station was added, so
        // any existing match is dropped before adding, keeping one marker per station. The new
        // marker is not yet in the set, so the lookup cannot find it.
        if (station != null) {
            Marker existMarker = findStationMarker(station);
            if (existMarker != null) {
                releaseMarker(existMarker);
                stationMarkers.remove(existMarker);
            }
        }

        stationMarkers.add(marker);
    }

    /**
     * The waitlist state is refreshed before PinMarkerIcon.valueOf(station) picks the icon.
     * Waitlist icons come from local drawables and are added at once; all others are SVGs fetched
     * from a URL, with the marker added in the load callback. Does nothing without a station or a
     * map.
     */
    public final void loadStationIcon(Station station, boolean selected) {
        if (station != null && map != null) {
            station.waitlistState = WaitlistSession.getInstance().getWaitlistState(station);
            PinMarkerIcon pinIcon = PinMarkerIcon.valueOf(station);
            MarkerOptions opts = pinIcon.markerOptions(station.getLatLng(), station);
            if (pinIcon == PinMarkerIcon.L1L2_WAITLIST || pinIcon == PinMarkerIcon.DC_WAITLIST) {
                int pinIconResId = pinIcon.getResId(selected, station.parkingAccessibility);
                Drawable myIcon = getContext().getDrawable(pinIconResId);
                addStationMarker(myIcon, station, selected, opts);
            } else {
                String stationStatesUrl = CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl;
                String url = StationUtil.getPinIconUrl(station, selected, stationStatesUrl);
                // Busy and out-of-service stations get their URL from getIconUrlForStation, built
                // from the status and station flags, instead of getPinIconUrl.
                if (pinIcon == PinMarkerIcon.EV_BUSY || pinIcon == PinMarkerIcon.EV_OUT) {
                    url = StationUtil.getIconUrlForStation(pinIcon == PinMarkerIcon.EV_BUSY, pinIcon == PinMarkerIcon.EV_OUT, selected, new StatusV2(station.stationStatusV2), station.isHome, station.hasDc, station.parkingAccessibility, stationStatesUrl, station.shouldShowStationAccessRestriction());
                }
                StationPinFetcher.INSTANCE.loadSvgFromUrl(url, drawable -> onStationIconLoaded(station, selected, opts, drawable));
            }
        }
    }

    /**
     * Linear scan comparing tags with Station.equals; returns the first match or null, and null
     * for a null station.
     */
    public final Marker findStationMarker(Station station) {
        if (station == null) {
            return null;
        }
        for (Object stationMarker : stationMarkers) {
            Marker marker = (Marker) stationMarker;
            if (marker != null && marker.getTag() != null && station.equals(marker.getTag())) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Exact LatLng equality against station and blob markers only; onMarkerClick uses it so a
     * MySpot drawn on top of a station opens that station.
     */
    public final Marker findSameLocationMarker(Marker currentMarker) {
        for (Object stationMarker : stationMarkers) {
            Marker marker = (Marker) stationMarker;
            if (currentMarker.getPosition().equals(marker.getPosition())) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Old MySpot markers are removed before the new set is drawn; each one is tagged with its
     * MySpot so onMarkerClick can tell it apart.
     */
    public final void addMySpotMarkers(Collection mySpots) {
        if (map != null) {
            clearMySpotMarkers();
            String contentDescription = getActivity().getString(R.string.map_myspot_content_description);
            for (Object spot : mySpots) {
                MySpot mySpot = (MySpot) spot;
                MarkerOptions options = mySpot.getPinMarkerOptions();
                options.title(contentDescription);
                Marker marker = map.addMarker(options);
                marker.setPosition(mySpot.getLatLng());
                marker.setTag(mySpot);
                mySpotMarkers.add(marker);
            }
        }
    }

    /**
     * Same clearing as in reloadStationMarkers but without redrawing; map.clear() also removes
     * search and MySpot markers, and the shadow marker is added again because it was removed too.
     * Needs a ready map.
     */
    public final void clearMarkers() {
        for (Object stationMarker : stationMarkers) {
            Marker marker = (Marker) stationMarker;
            if (marker != null) {
                releaseMarker(marker);
            }
        }
        stationMarkers.clear();
        map.clear();
        shadowMarker = map.addMarker(MapUtil.getSelectedShadowMarkerOptions(getContext()));
    }

    /**
     * Removes each marker individually instead of calling map.clear(), so station markers stay.
     */
    public final void clearMySpotMarkers() {
        for (Object mySpotMarker : mySpotMarkers) {
            Marker marker = (Marker) mySpotMarker;
            if (marker != null) {
                marker.remove();
            }
        }
        mySpotMarkers.clear();
    }

    /**
     * Non-station markers (blobs, MySpots, untagged) are removed. Station markers are untagged and
     * hidden; the selected one is not removed, only unselected with its shadow hidden, and it
     * stays on the map until the next map.clear().
     */
    public final void releaseMarker(Marker marker) {
        if (marker == null) return;
        if (!(marker.getTag() instanceof Station)) {
            marker.setTag(null);
            marker.remove();
            return;
        }
        marker.setTag(null);
        marker.setVisible(false);
        if (selectedMarker == marker) {
            Log.d("MapCacheFragment", "releaseMarker: " + marker + " free caching selected");
            selectedMarker = null;
            shadowMarker.setVisible(false);
        } else {
            Log.d("MapCacheFragment", "remove marker");
            marker.remove();
        }
    }

    /**
     * Returns a MapSurfaceLayer holding the map view with the spotlight overlay on top, and this
     * fragment listening for multi-touch. The mapView field keeps the inner map view, whose
     * measured size drives getMapWidth and getMapHeight.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        MapSurfaceLayer surfaceLayer = new MapSurfaceLayer(getContext());
        surfaceLayer.setListener(this);
        spotlight = new SpotlightOverlay(getContext());
        spotlight.setVisibility(View.GONE);
        spotlight.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceLayer.addView(mapView);
        surfaceLayer.addView(spotlight);
        getMapAsync(this);
        // Created here before any marker refresh can decrement them; mapIdlingResource starts busy
        // until the first refreshMarkers pass.
        initIdlingResources();
        if (getActivity() != null) {
            ((MapActivity) getActivity()).mMapAccess.setBottomSheetMode();
        }
        return surfaceLayer;
    }

    /**
     * Hides the activity's bottom sheet, which also saves the selected station, when the map view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && getActivity() instanceof MapActivity){
            ((MapActivity) getActivity()).setBottomSheetStateAndSaveSelectedStation(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Unregisters from the adapter and tells the listener the map is gone, dropping both
     * references so neither outlives the host.
     */
    @Override
    public void onDetach() {
        if (adapter != null) {
            adapter.unregisterDataObserver(this);
            adapter = null;
        }
        if (mapListener != null) {
            mapListener.onMapDestroyed();
            mapListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mapListener != null) {
            mapListener.onMapClicked();
        }
    }

    /**
     * Applies the state stored before the map existed: style, type, location source, listeners,
     * my-location, padding and search location. Rotation and tilt are disabled here for good. The
     * shadow marker is created before refreshMarkers because addStationMarker moves it for a
     * selected pin.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        resetDimens();
        // The night style is loaded from a raw resource only when the activity uses a dark theme.
        if (AndroidUtil.isDarkTheme(getActivity())) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.mapstyle_nightmode));
        }
        map.setMapType(mapType);
        map.setLocationSource(locationSource);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);
        map.setBuildingsEnabled(true);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        updateMyLocationEnabled();

        shadowMarker = map.addMarker(MapUtil.getSelectedShadowMarkerOptions(getContext()));

        MarkerOptions searchMarkerOpts = MapUtil.getSearchMarkerOptions(searchLocation, getActivity());
        searchMarkerOpts.title(getActivity().getString(R.string.map_search_loc_content_description));
        searchMarker = map.addMarker(searchMarkerOpts);
        updateSearchMarker();
        refreshMarkers();
        applyPadding();
        // If no target, behave as the map's "home" page.
        if (!target.hasTarget()) {
            // A separate Target is used so the field stays empty; duration 0 moves the camera at
            // once, and the default bounds are what onMapInitialized reports.
            Target t = new Target();
            t.setBounds(MapUtil.getDefaultBounds());
            t.setDuration(0);
            moveCameraToTarget(t);
        } else {
            moveCameraToTarget(target);
        }
    }

    /**
     * The reason is kept for onCameraIdle, and the listener hears only about gesture or
     * user-triggered API moves.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        cameraMoveReason = reason;
        if (mapListener != null && isUserMoving()) {
            mapListener.onMapMoveStarted();
        }
    }

    /**
     * Saves the new zoom, centre and visible bounds, keeping the old ones for comparison. A user
     * move is reported only if zoom changed by more than 0.05 or the centre moved past the
     * threshold: 12.00 to 12.04 with a 1 m pan reports nothing. Any other move runs the target's
     * finish runnable.
     */
    @Override
    public void onCameraIdle() {
        if (map == null) return;
        boolean isUserMoving = isUserMoving();
        CameraPosition camPos = map.getCameraPosition();
        LatLng prevCenter = lastCenter;
        float prevZoom = lastZoom;
        visibleBounds = map.getProjection().getVisibleRegion().latLngBounds;
        lastZoom = camPos.zoom;
        lastCenter = camPos.target;
        if (isUserMoving) {
            if (isZoomChanged(lastZoom, prevZoom) || isFarMove(lastCenter, prevCenter)) {
                if (mapListener != null) {
                    mapListener.onMapMoved(visibleBounds);
                }
            }
        } else {
            if (target.getRunnable() != null) {
                // A failing runnable is logged so the runnable is still cleared and the idling
                // resource still lowered.
                try {
                    target.getRunnable().run();
                } catch (RuntimeException e) {
                    Log.e("MapCacheFragment", "Unexpected exception from animation finish runnable" + e);
                }
            }
        }
        // Clearing after every idle means a finish runnable runs at most once.
        target.setRunnable(null);
        pinMarkerIdlingResource.decrement();
    }

    /**
     * A MySpot marker at the same spot as a station marker reports the station's tag instead.
     * Returning true consumes the click and stops the map's default marker handling; with no
     * listener false is returned so the default applies.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mapListener != null) {
            if (marker != null && marker.getTag() instanceof MySpot) {
                Marker sameLocationStationMarker = findSameLocationMarker(marker);
                if (sameLocationStationMarker != null) {
                    mapListener.onMarkerClicked(sameLocationStationMarker.getTag());
                    return true;
                }
            }
            mapListener.onMarkerClicked(marker.getTag());
            return true;
        }
        return false;
    }

    @Override
    public void onMultiTouchStarted() { // Blocks scrolling while pinch-dragging on screen
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(false);
        }
    }

    /**
     * Restores the scrolling that onMultiTouchStarted disabled.
     */
    @Override
    public void onMultiTouchStopped() {
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    @Override
    public boolean hasMap() {
        return map != null;
    }

    public LatLng getTargetLatLng() {
        return target.getLatLng();
    }

    public Runnable getTargetRunnable() {
        return target.getRunnable();
    }

    /**
     * Computed lazily and cached until resetDimens runs on attach or map ready.
     */
    @Override
    @NonNull
    public Dimens getDimens() {
        if (dimens == null) {
            dimens = computeDimens();
        }
        return dimens;
    }

    /**
     * Fills dimens first if needed. Since 0 means not computed, a heading that is exactly 0 is
     * recomputed on every call.
     */
    public double getDimensHeading() {
        if (dimens == null) {
            getDimens();
        }
        if (dimensHeading == 0) {
            dimensHeading = MapUtil.computeHeading(dimens);
        }
        return dimensHeading;
    }

    /**
     * Falls back from the last idle bounds to the target's bounds, then to the default bounds, so
     * before the first idle it returns where the camera is headed.
     */
    @Override
    public LatLngBounds getLatLngBounds() {
        LatLngBounds bounds = visibleBounds;
        if (bounds == null) {
            if (target != null && target.bounds != null) {
                bounds = target.bounds;
            } else {
                bounds = MapUtil.getDefaultBounds();
            }
        }
        return bounds;
    }

    /**
     * Measured sizes are 0 before layout; computeCameraUpdate and computeDimens then use the
     * display size.
     */
    public int getMapHeight() {
        return mapView.getMeasuredHeight();
    }

    public int getMapWidth() {
        return mapView.getMeasuredWidth();
    }

    /**
     * The my-location layer is enabled only when requested and at least one location permission is
     * held; a SecurityException from the map is logged instead of thrown.
     */
    public final void updateMyLocationEnabled() {
        if (map != null) {
            try {

                if (myLocationEnabled && PermissionUtil.hasAnyPermission(getActivity(), PermissionUtil.LOCATION_PERMISSIONS)) {
                    map.setMyLocationEnabled(myLocationEnabled);
                } else {
                    map.setMyLocationEnabled(false);
                }
            } catch (SecurityException e) {
                Log.e("MapCacheFragment", "setMyLocationEnabled missing permissions " + e);
            }
        }
    }

    public final void resetDimens() {
        dimens = null;
        dimensHeading = 0;
    }

    /**
     * The marker is hidden rather than removed, so later search locations reuse it.
     */
    public final void updateSearchMarker() {
        if (searchMarker != null) {
            if (searchLocation != null) {
                searchMarker.setPosition(searchLocation);
                searchMarker.setVisible(true);
            } else {
                searchMarker.setVisible(false);
            }
        }
    }

    /**
     * Moves the observer registration from the old adapter to the new one and redraws at once;
     * passing the same adapter does nothing.
     */
    @Override
    public void setAdapter(MapCacheAdapter adapter) {
        if (adapter != this.adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataObserver(this);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerDataObserver(this);
            }
            onDataChanged(null);
        }
    }

    @Override
    public MapCacheAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stored for onMapReady, and applied right away when the map already exists.
     */
    @Override
    public void setLocationSource(@Nullable LocationSource locationSource) {
        this.locationSource = locationSource;
        if (map != null) {
            map.setLocationSource(locationSource);
        }
    }

    @Override
    public void setMapChangeListener(MapListener listener) {
        this.mapListener = listener;
    }

    @Override
    public void setMapType(int type) {
        if (mapType != type) {
            mapType = type;
            if (map != null) {
                map.setMapType(type);
            }
        }
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateMyLocationEnabled();
    }

    /**
     * Padding is applied only when it changes, and only at the bottom.
     */
    @Override
    public void setPaddingBottom(int paddingBottom) {
        if (this.paddingBottom != paddingBottom) {
            this.paddingBottom = paddingBottom;
            applyPadding();
        }
    }

    public final void applyPadding() {
        if (map != null) {
            map.setPadding(0, 0, 0, paddingBottom);
        }
    }

    @Override
    public void hideSearchLocation() {
        if (searchLocation != null) {
            searchLocation = null;
            updateSearchMarker();
        }
    }

    @Override
    public void showSearchLocation(@NonNull LatLng location) {
        // Compares references, so an equal but new LatLng still moves the marker.
        if (searchLocation != location) {
            searchLocation = location;
            updateSearchMarker();
        }
    }

    @Override
    public void showTargetBounds(@NonNull LatLngBounds bounds, int duration) {
        showTargetBounds(bounds, duration, null);
    }

    /**
     * The bounds are set first because setBounds clears duration and runnable; the runnable later
     * runs in onCameraIdle once the move settles.
     */
    @Override
    public void showTargetBounds(@NonNull LatLngBounds bounds, int duration, Runnable onFinished) {
        target.setBounds(bounds);
        target.setDuration(duration);
        target.setRunnable(onFinished);
        moveToTarget();
    }

    public final void moveToTarget() {
        moveCameraToTarget(target);
    }

    /**
     * Skips when there is no map or no bounds. Duration 0 jumps the camera, otherwise it animates
     * with cameraCallback. onMapInitialized fires on the first move made while a listener is set;
     * without one, mapInitialized stays false and the next move tries again.
     */
    public final void moveCameraToTarget(Target target) {
        try {
            if (map != null && target.hasTarget()) {
                CameraUpdate update = target.computeCameraUpdate(getMapWidth(), getMapHeight());
                if (target.getDuration() == 0) {
                    map.moveCamera(update);
                } else {
                    map.animateCamera(update, target.getDuration(), cameraCallback);
                }
                if (!mapInitialized) {
                    if (mapListener != null) {
                        mapListener.onMapInitialized(target.bounds.getCenter(), target.bounds);
                        mapInitialized = true;
                    }
                }
            }
        } catch (Exception e) {
            CrashLog.log(e, "Wrong Bounds");
            if (target != null && target.bounds != null && target.bounds.northeast != null && target.bounds.southwest != null) {
                CrashLog.log("Bounds: ", " NE latitude: " + target.bounds.northeast.latitude + " NE longitude: " +
                        target.bounds.northeast.longitude + " SW latitude: " + target.bounds.southwest.latitude + " SW longitude: " +
                        target.bounds.southwest.longitude + " LatLng Center: " + target.bounds.getCenter() + " Duration: " +
                        target.getDuration() + "Map Width: " + getMapWidth() + "Map Height: " + getMapHeight() + "Last Zoom: " + lastZoom);
            }
        }
    }

    /**
     * Converts the measured map size from pixels to dp, or uses the display dimensions while the
     * view is unmeasured.
     */
    public final Dimens computeDimens() {
        Dimens d;
        int w = getMapWidth();
        int h = getMapHeight();
        if (w == 0 || h == 0) {
            d = AndroidUtil.getDisplayDimens();
        } else {
            d = new Dimens(AndroidUtil.pixelsToDp(w), AndroidUtil.pixelsToDp(h));
        }
        return d;
    }

    /**
     * Gestures and user-triggered API animations count as user moves; developer moves such as
     * moveCameraToTarget do not, which lets onCameraIdle run the target runnable for them.
     */
    public final boolean isUserMoving() {
        return cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
                || cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION;
    }

    public final boolean isFarMove(LatLng lastCenter, LatLng prevCenter) {
        return SphericalUtil.computeDistanceBetween(lastCenter, prevCenter) > MAP_MOVE_MIN_DISTANCE_THRESHOLD;
    }

    /**
     * Example: 12.00 to 12.04 differs by 0.04 and is ignored; 12.00 to 12.10 counts.
     */
    public final boolean isZoomChanged(float lastZoom, float prevZoom) {
        return Math.abs(lastZoom - prevZoom) > 0.05f;
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    /**
     * New resources are made on each view creation; only the map resource starts busy, released by
     * refreshMarkers or addBlobMarkers.
     */
    public final void initIdlingResources() {
        mapIdlingResource = new EspressoIdlingResource("MapIdlingResource");
        pinMarkerIdlingResource = new EspressoIdlingResource("PinMarkerIdlingResource");
        mapIdlingResource.increment();
    }

    /**
     * Lets the activity finish wiring this fragment once its view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity()!=null && getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).mMapAccess.setUpMapCacheFragment();
        }
    }
}
