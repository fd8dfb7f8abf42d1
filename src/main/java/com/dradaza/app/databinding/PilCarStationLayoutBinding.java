/*
 * Binds the pil_car_station_layout layout, a ConstraintLayout root with two image views, into a
 * holder. inflate builds the tree and passes the root to bind. bind finds both images by id and
 * reuses the root itself for pilCarStationLayout. As a result, rootView and pilCarStationLayout
 * refer to the same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PilCarStationLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView pilCarImgView;

  /**
   * This is the root ConstraintLayout again, reached through a cast instead of an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout pilCarStationLayout;

  @NonNull
  public final AppCompatImageView stationImgView;

  public PilCarStationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView pilCarImgView, @NonNull ConstraintLayout pilCarStationLayout,
      @NonNull AppCompatImageView stationImgView) {
    this.rootView = rootView;
    this.pilCarImgView = pilCarImgView;
    this.pilCarStationLayout = pilCarStationLayout;
    this.stationImgView = stationImgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilCarStationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilCarStationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; when attachToParent is true, addView attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pil_car_station_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilCarStationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pilCarImgView;
      AppCompatImageView pilCarImgView = ViewBindings.findChildViewById(rootView, id);
      if (pilCarImgView == null) {
        break missingId;
      }

      // This cast runs after the first lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before stationImgView is looked up.
      ConstraintLayout pilCarStationLayout = (ConstraintLayout) rootView;

      // A view with this id is searched for only under this root, so a view in another layout that
      // uses the same id does not interfere.
      id = R.id.stationImgView;
      AppCompatImageView stationImgView = ViewBindings.findChildViewById(rootView, id);
      if (stationImgView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It is the same object already
      // stored as pilCarStationLayout.
      return new PilCarStationLayoutBinding((ConstraintLayout) rootView, pilCarImgView,
          pilCarStationLayout, stationImgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
