/*
 * Binds one row of the widget_station_list_item layout: an ImageView, three TextViews and an inner
 * LinearLayout container under a LinearLayout root. A row comes from one of the inflate overloads
 * or from calling bind on a row view that is already inflated. Either way, bind resolves all five
 * children by id before it creates the binding. The first id it does not find is named in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetStationListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewStationPin;

  @NonNull
  public final TextView TextViewAddress;

  @NonNull
  public final TextView TextViewDistance;

  @NonNull
  public final TextView TextViewStationName;

  /**
   * Found by a lookup under its own id rather than taken from the root, so it is distinct from
   * rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout linearlayoutItemcontainer;

  public WidgetStationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageViewStationPin, @NonNull TextView TextViewAddress,
      @NonNull TextView TextViewDistance, @NonNull TextView TextViewStationName,
      @NonNull LinearLayout linearlayoutItemcontainer) {
    this.rootView = rootView;
    this.ImageViewStationPin = ImageViewStationPin;
    this.TextViewAddress = TextViewAddress;
    this.TextViewDistance = TextViewDistance;
    this.TextViewStationName = TextViewStationName;
    this.linearlayoutItemcontainer = linearlayoutItemcontainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With the list's container as parent and attachToParent false, the row gets layout params from
   * the container, and adding it is left to the caller. With attachToParent true, it is appended
   * by addView, and parent must not be null.
   */
  @NonNull
  public static WidgetStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_station_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked pin image, address, distance, station name, item container. If both the
   * distance and name views are absent, the distance id is reported, because it is checked first.
   */
  @NonNull
  public static WidgetStationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ImageView_stationPin;
      ImageView ImageViewStationPin = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewStationPin == null) {
        break missingId;
      }

      id = R.id.TextView_address;
      TextView TextViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddress == null) {
        break missingId;
      }

      id = R.id.TextView_distance;
      TextView TextViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDistance == null) {
        break missingId;
      }

      id = R.id.TextView_stationName;
      TextView TextViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStationName == null) {
        break missingId;
      }

      id = R.id.linearlayout_itemcontainer;
      LinearLayout linearlayoutItemcontainer = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutItemcontainer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five lookups succeed, so a root of another
      // type throws ClassCastException here, not NullPointerException.
      return new WidgetStationListItemBinding((LinearLayout) rootView, ImageViewStationPin,
          TextViewAddress, TextViewDistance, TextViewStationName, linearlayoutItemcontainer);
    }
    // getResourceName gives the package:type/entry form of the failing id, and throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
