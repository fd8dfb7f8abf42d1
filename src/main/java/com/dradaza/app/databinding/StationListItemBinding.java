/*
 * Wraps the views of one inflated station_list_item layout so callers reach its logo, text and pin
 * views through typed final fields instead of repeated lookups. A caller either inflates the
 * layout through one of the inflate overloads, which both end in bind, or hands an already
 * inflated root to bind directly. bind resolves each required child by id in a fixed order. It
 * fails fast with a NullPointerException naming the first id it cannot find, so a layout edit that
 * drops a view surfaces at bind time rather than on first use.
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

public final class StationListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewNetworkLogo;

  @NonNull
  public final TextView TextViewAddress;

  @NonNull
  public final TextView TextViewDistance;

  @NonNull
  public final TextView TextViewLevel;

  @NonNull
  public final TextView TextViewNextStatus;

  @NonNull
  public final TextView TextViewPrice;

  @NonNull
  public final TextView TextViewStationName;

  @NonNull
  public final TextView TextViewStatus;

  @NonNull
  public final ImageView stationPinLayout;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none of them
   * is null.
   */
  public StationListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageViewNetworkLogo,
      @NonNull TextView TextViewAddress, @NonNull TextView TextViewDistance,
      @NonNull TextView TextViewLevel, @NonNull TextView TextViewNextStatus,
      @NonNull TextView TextViewPrice, @NonNull TextView TextViewStationName,
      @NonNull TextView TextViewStatus, @NonNull ImageView stationPinLayout) {
    this.rootView = rootView;
    this.ImageViewNetworkLogo = ImageViewNetworkLogo;
    this.TextViewAddress = TextViewAddress;
    this.TextViewDistance = TextViewDistance;
    this.TextViewLevel = TextViewLevel;
    this.TextViewNextStatus = TextViewNextStatus;
    this.TextViewPrice = TextViewPrice;
    this.TextViewStationName = TextViewStationName;
    this.TextViewStatus = TextViewStatus;
    this.stationPinLayout = stationPinLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent supply layout params for the
    // root. Attaching is done separately below, so inflate returns the layout's own root rather
    // than the parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.station_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path. id holds the id
    // of the lookup that failed, so the message names the first missing view in this order.
    missingId: {
      id = R.id.ImageView_networkLogo;
      ImageView ImageViewNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewNetworkLogo == null) {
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

      id = R.id.TextView_level;
      TextView TextViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLevel == null) {
        break missingId;
      }

      id = R.id.TextView_nextStatus;
      TextView TextViewNextStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNextStatus == null) {
        break missingId;
      }

      id = R.id.TextView_price;
      TextView TextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPrice == null) {
        break missingId;
      }

      id = R.id.TextView_stationName;
      TextView TextViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStationName == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      id = R.id.stationPinLayout;
      ImageView stationPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationPinLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new StationListItemBinding((LinearLayout) rootView, ImageViewNetworkLogo,
          TextViewAddress, TextViewDistance, TextViewLevel, TextViewNextStatus, TextViewPrice,
          TextViewStationName, TextViewStatus, stationPinLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
