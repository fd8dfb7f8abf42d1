/*
 * Binds one saved_waitlist_item row with a RelativeLayout root. The row holds a waitlist name, a
 * station-count text, a join button, an overflow image button, a separator, a station-info
 * container, a FrameLayout map container and a MapView. inflate creates the row, may attach it,
 * and calls bind, which resolves eight ids in turn and throws on the first one missing. The
 * binding only stores references and makes no MapView lifecycle calls, so any lifecycle forwarding
 * has to come from whoever owns the row.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.gms.maps.MapView;

public final class SavedWaitlistItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton ImageButtonOverflow;

  @NonNull
  public final Button btnJoin;

  /**
   * Only located here; this class neither creates nor configures its map.
   */
  @NonNull
  public final MapView liteListrowMap;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView noofStations;

  @NonNull
  public final View separator;

  /**
   * A RelativeLayout like the root, but a separate descendant found by its own id.
   */
  @NonNull
  public final RelativeLayout stationinfoContainer;

  @NonNull
  public final TextView waitlistName;

  public SavedWaitlistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ImageButtonOverflow, @NonNull Button btnJoin,
      @NonNull MapView liteListrowMap, @NonNull FrameLayout mapContainer,
      @NonNull TextView noofStations, @NonNull View separator,
      @NonNull RelativeLayout stationinfoContainer, @NonNull TextView waitlistName) {
    this.rootView = rootView;
    this.ImageButtonOverflow = ImageButtonOverflow;
    this.btnJoin = btnJoin;
    this.liteListrowMap = liteListrowMap;
    this.mapContainer = mapContainer;
    this.noofStations = noofStations;
    this.separator = separator;
    this.stationinfoContainer = stationinfoContainer;
    this.waitlistName = waitlistName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedWaitlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedWaitlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the row root, not the parent, while the parent still
    // shapes its layout params. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.saved_waitlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedWaitlistItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing id. The ids are checked
    // in ASCII order, where capitalised names sort before lowercase ones, so ImageButton_overflow
    // is checked before btn_join. If both are missing, the message names ImageButton_overflow.
    missingId: {
      id = R.id.ImageButton_overflow;
      ImageButton ImageButtonOverflow = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonOverflow == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.lite_listrow_map;
      MapView liteListrowMap = ViewBindings.findChildViewById(rootView, id);
      if (liteListrowMap == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.noof_stations;
      TextView noofStations = ViewBindings.findChildViewById(rootView, id);
      if (noofStations == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.stationinfo_container;
      RelativeLayout stationinfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationinfoContainer == null) {
        break missingId;
      }

      id = R.id.waitlist_name;
      TextView waitlistName = ViewBindings.findChildViewById(rootView, id);
      if (waitlistName == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast requires the inflated root to be a
      // RelativeLayout, otherwise ClassCastException is thrown.
      return new SavedWaitlistItemBinding((RelativeLayout) rootView, ImageButtonOverflow, btnJoin,
          liteListrowMap, mapContainer, noofStations, separator, stationinfoContainer,
          waitlistName);
    }
    // Turns the failing id into its full package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
