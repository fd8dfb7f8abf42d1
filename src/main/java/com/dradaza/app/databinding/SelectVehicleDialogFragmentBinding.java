/*
 * Binds the select_vehicle_dialog_fragment layout, whose only exposed view is its FrameLayout
 * root. bind therefore has no child lookups: it checks the root for null and casts it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class SelectVehicleDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public SelectVehicleDialogFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectVehicleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVehicleDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_vehicle_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVehicleDialogFragmentBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is the only point where a null root is rejected;
    // without it, casting null would succeed and produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new SelectVehicleDialogFragmentBinding((FrameLayout) rootView);
  }
}
