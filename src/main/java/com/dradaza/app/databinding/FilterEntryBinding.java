/*
 * Binds one filter row layout, a ConstraintLayout root, to five children: a SwitchCompat with id
 * Switch, a TextView with id TextView, a Guideline, an ImageView indicativeArrow and a second
 * TextView subTitleView. inflate creates the row and passes its root to bind. bind resolves the
 * five ids in that order and builds the holder only when all are found. Otherwise it throws
 * NullPointerException naming the first missing one.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class FilterEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Switch and TextView are field names equal to their types' simple names. Where both meanings
   * could apply in an expression, the name means the field, so static members of the TextView
   * class must be reached through a fully qualified name.
   */
  @NonNull
  public final SwitchCompat Switch;

  @NonNull
  public final TextView TextView;

  /**
   * The Guideline is a view in the tree with its own id, so it must be present like the visible
   * children or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView indicativeArrow;

  @NonNull
  public final TextView subTitleView;

  public FilterEntryBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat Switch,
      @NonNull TextView TextView, @NonNull Guideline guideline, @NonNull ImageView indicativeArrow,
      @NonNull TextView subTitleView) {
    this.rootView = rootView;
    this.Switch = Switch;
    this.TextView = TextView;
    this.guideline = guideline;
    this.indicativeArrow = indicativeArrow;
    this.subTitleView = subTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the root detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ConstraintLayout root rather than parent,
    // which bind needs; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.filter_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A row missing both guideline and subTitleView reports only guideline, since the lookups stop
    // at the first null.
    missingId: {
      id = R.id.Switch;
      SwitchCompat Switch = ViewBindings.findChildViewById(rootView, id);
      if (Switch == null) {
        break missingId;
      }

      id = R.id.TextView;
      TextView TextView = ViewBindings.findChildViewById(rootView, id);
      if (TextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.indicativeArrow;
      ImageView indicativeArrow = ViewBindings.findChildViewById(rootView, id);
      if (indicativeArrow == null) {
        break missingId;
      }

      id = R.id.subTitleView;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException here
      // rather than the missing-view error.
      return new FilterEntryBinding((ConstraintLayout) rootView, Switch, TextView, guideline,
          indicativeArrow, subTitleView);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into a
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
