/*
 * Gives the map screen direct, typed references to the views of the map_activity layout, so
 * callers read fields instead of searching the view tree. The inflate overloads build the layout
 * and pass its root to bind. bind looks up each required id under that root, wraps included
 * sub-layouts in their own binding classes, and hands everything to the constructor. If any lookup
 * comes back empty, bind throws a NullPointerException naming the first id that failed, so a
 * partly filled binding is never returned. The root is cast to CoordinatorLayout without a type
 * check.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.dradaza.baseandroidcomponents.databinding.FabWithPillBinding;
import com.dradaza.baseandroidcomponents.databinding.LayoutBottomSheetNewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every field is final and set once in the constructor. The fields mix plain views with nested
 * bindings for included layouts, and callers reach the included views through those bindings' own
 * fields.
 */
public final class MapActivityBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton FABDirections;

  @NonNull
  public final FloatingActionButton FABMapLayers;

  @NonNull
  public final FloatingActionButton FABMyLocationNew;

  @NonNull
  public final FloatingActionButton FABMyLocationOld;

  /**
   * Nested binding built by MapBottomSheetLayoutBinding.bind on the view with id bottom_sheet, so
   * its recycler view and containers come from that subtree.
   */
  @NonNull
  public final MapBottomSheetLayoutBinding bottomSheet;

  @NonNull
  public final LayoutBottomSheetNewBinding bottomSheetMySpots;

  /**
   * Kept as a plain View: bind finds it but builds no nested binding for it, unlike the other two
   * bottom sheets, so callers must look up its children themselves.
   */
  @NonNull
  public final View bottomSheetStationDetails;

  /**
   * Same binding class as bottomSheetMySpots, but built from a different included view, so the two
   * share field names while pointing into separate subtrees.
   */
  @NonNull
  public final LayoutBottomSheetNewBinding bottomSheetStationsList;

  /**
   * chargingFab and waitlistFab are both FabWithPillBinding instances, bound from the views with
   * ids chargingFab and waitlistFab respectively.
   */
  @NonNull
  public final FabWithPillBinding chargingFab;

  /**
   * Same object as root: bind passes the cast rootView for both, so no separate child view fills
   * this field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout fabBannerContainer;

  @NonNull
  public final RelativeLayout fabContainer;

  @NonNull
  public final RelativeLayout inAppBannerContainer;

  @NonNull
  public final CoordinatorLayout mySpotRecentParentContainer;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ImageButton reportBug;

  @NonNull
  public final CoordinatorLayout stationDetailsParentContainer;

  @NonNull
  public final CoordinatorLayout stationListParentContainer;

  @NonNull
  public final InAppTopBannerBinding topOutageBanner;

  @NonNull
  public final FabWithPillBinding waitlistFab;

  /**
   * Stores the references without any check. bind is where presence is verified, so code calling
   * this directly must supply every view itself.
   */
  public MapActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton FABDirections,
      @NonNull FloatingActionButton FABMapLayers, @NonNull FloatingActionButton FABMyLocationNew,
      @NonNull FloatingActionButton FABMyLocationOld, @NonNull MapBottomSheetLayoutBinding bottomSheet,
      @NonNull LayoutBottomSheetNewBinding bottomSheetMySpots, @NonNull View bottomSheetStationDetails,
      @NonNull LayoutBottomSheetNewBinding bottomSheetStationsList, @NonNull FabWithPillBinding chargingFab,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout fabBannerContainer,
      @NonNull RelativeLayout fabContainer, @NonNull RelativeLayout inAppBannerContainer,
      @NonNull CoordinatorLayout mySpotRecentParentContainer, @NonNull BottomNavigationView navView,
      @NonNull ImageButton reportBug, @NonNull CoordinatorLayout stationDetailsParentContainer,
      @NonNull CoordinatorLayout stationListParentContainer, @NonNull InAppTopBannerBinding topOutageBanner,
      @NonNull FabWithPillBinding waitlistFab) {
    this.root = rootView;
    this.FABDirections = FABDirections;
    this.FABMapLayers = FABMapLayers;
    this.FABMyLocationNew = FABMyLocationNew;
    this.FABMyLocationOld = FABMyLocationOld;
    this.bottomSheet = bottomSheet;
    this.bottomSheetMySpots = bottomSheetMySpots;
    this.bottomSheetStationDetails = bottomSheetStationDetails;
    this.bottomSheetStationsList = bottomSheetStationsList;
    this.chargingFab = chargingFab;
    this.coordinatorLayout = coordinatorLayout;
    this.fabBannerContainer = fabBannerContainer;
    this.fabContainer = fabContainer;
    this.inAppBannerContainer = inAppBannerContainer;
    this.mySpotRecentParentContainer = mySpotRecentParentContainer;
    this.navView = navView;
    this.reportBug = reportBug;
    this.stationDetailsParentContainer = stationDetailsParentContainer;
    this.stationListParentContainer = stationListParentContainer;
    this.topOutageBanner = topOutageBanner;
    this.waitlistFab = waitlistFab;
  }

  /**
   * Returns the CoordinatorLayout given to the constructor, which is also the value of
   * coordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  public final CoordinatorLayout root;

  /**
   * Inflates with no parent, so the inflater has no parent from which to build layout params, and
   * the root is left detached for the caller to place.
   */
  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false, so the inflater can build layout params for the parent type
    // without attaching. Attaching is done by addView below, and a true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.map_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root, not the parent, so lookups stay inside this layout.
    return bind(root);
  }

  @NonNull
  public static MapActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this labelled block and falls through to the throw; only the return at its
    // end exits normally. Lookups run in field order, so when several views are missing, the first
    // in that order is reported.
    missingId: {
      id = R.id.FAB_directions;
      FloatingActionButton FABDirections = ViewBindings.findChildViewById(rootView, id);
      if (FABDirections == null) {
        break missingId;
      }

      id = R.id.FAB_map_layers;
      FloatingActionButton FABMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (FABMapLayers == null) {
        break missingId;
      }

      id = R.id.FAB_myLocation_new;
      FloatingActionButton FABMyLocationNew = ViewBindings.findChildViewById(rootView, id);
      if (FABMyLocationNew == null) {
        break missingId;
      }

      id = R.id.FAB_myLocation_old;
      FloatingActionButton FABMyLocationOld = ViewBindings.findChildViewById(rootView, id);
      if (FABMyLocationOld == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found. It may throw on its own for an id
      // missing inside the bottom sheet, before the later ids here are checked.
      MapBottomSheetLayoutBinding binding_bottomSheet = MapBottomSheetLayoutBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_my_spots;
      View bottomSheetMySpots = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMySpots == null) {
        break missingId;
      }
      LayoutBottomSheetNewBinding binding_bottomSheetMySpots = LayoutBottomSheetNewBinding.bind(bottomSheetMySpots);

      id = R.id.bottom_sheet_station_details;
      View bottomSheetStationDetails = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStationDetails == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_stations_list;
      View bottomSheetStationsList = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStationsList == null) {
        break missingId;
      }
      LayoutBottomSheetNewBinding binding_bottomSheetStationsList = LayoutBottomSheetNewBinding.bind(bottomSheetStationsList);

      id = R.id.chargingFab;
      View chargingFab = ViewBindings.findChildViewById(rootView, id);
      if (chargingFab == null) {
        break missingId;
      }
      FabWithPillBinding binding_chargingFab = FabWithPillBinding.bind(chargingFab);

      // Uses the root itself instead of a lookup, so this step never breaks out; a root of another
      // class raises ClassCastException here instead.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_banner_container;
      RelativeLayout fabBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabBannerContainer == null) {
        break missingId;
      }

      id = R.id.fab_container;
      RelativeLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.in_app_banner_container;
      RelativeLayout inAppBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (inAppBannerContainer == null) {
        break missingId;
      }

      id = R.id.mySpotRecentParentContainer;
      CoordinatorLayout mySpotRecentParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mySpotRecentParentContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.reportBug;
      ImageButton reportBug = ViewBindings.findChildViewById(rootView, id);
      if (reportBug == null) {
        break missingId;
      }

      id = R.id.stationDetailsParentContainer;
      CoordinatorLayout stationDetailsParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsParentContainer == null) {
        break missingId;
      }

      id = R.id.stationListParentContainer;
      CoordinatorLayout stationListParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationListParentContainer == null) {
        break missingId;
      }

      id = R.id.top_outage_banner;
      View topOutageBanner = ViewBindings.findChildViewById(rootView, id);
      if (topOutageBanner == null) {
        break missingId;
      }
      InAppTopBannerBinding binding_topOutageBanner = InAppTopBannerBinding.bind(topOutageBanner);

      id = R.id.waitlistFab;
      View waitlistFab = ViewBindings.findChildViewById(rootView, id);
      if (waitlistFab == null) {
        break missingId;
      }
      FabWithPillBinding binding_waitlistFab = FabWithPillBinding.bind(waitlistFab);

      return new MapActivityBinding((CoordinatorLayout) rootView, FABDirections, FABMapLayers,
          FABMyLocationNew, FABMyLocationOld, binding_bottomSheet, binding_bottomSheetMySpots,
          bottomSheetStationDetails, binding_bottomSheetStationsList, binding_chargingFab,
          coordinatorLayout, fabBannerContainer, fabContainer, inAppBannerContainer,
          mySpotRecentParentContainer, navView, reportBug, stationDetailsParentContainer,
          stationListParentContainer, binding_topOutageBanner, binding_waitlistFab);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a missing
    // nav_view yields a message ending in id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
