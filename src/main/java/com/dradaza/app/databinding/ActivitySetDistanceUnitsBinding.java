/*
 * Wraps the distance-units layout, a LinearLayout root containing a single ListView, so callers
 * reach the list through a typed field. Inflation and binding follow one path: the inflate
 * overloads create the view tree and pass its root to bind, which finds the list by id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivitySetDistanceUnitsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView ListViewUnits;

  public ActivitySetDistanceUnitsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListViewUnits) {
    this.rootView = rootView;
    this.ListViewUnits = ListViewUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDistanceUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDistanceUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_distance_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDistanceUnitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ListView_units;
      ListView ListViewUnits = ViewBindings.findChildViewById(rootView, id);
      if (ListViewUnits == null) {
        break missingId;
      }

      return new ActivitySetDistanceUnitsBinding((LinearLayout) rootView, ListViewUnits);
    }
    // Reached only when the list lookup fails. The exception message carries the full resource
    // name of the missing id instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
