/*
 * Binds the power-graph item layout, whose root element is itself a PowerGraph, so bind has no
 * child lookups to make. inflate creates the view from R.layout.charging_details_item_power_graph
 * and passes it to bind. bind only checks for null and casts the root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;
import com.cp.ui.view.charging.PowerGraph;

public final class ChargingDetailsItemPowerGraphBinding implements ViewBinding {
  @NonNull
  public final PowerGraph rootView;

  /**
   * Refers to the same object as rootView, because the PowerGraph is the whole layout.
   */
  @NonNull
  public final PowerGraph PowerGraph;

  public ChargingDetailsItemPowerGraphBinding(@NonNull PowerGraph rootView,
      @NonNull PowerGraph PowerGraph) {
    this.rootView = rootView;
    this.PowerGraph = PowerGraph;
  }

  @Override
  @NonNull
  public PowerGraph getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemPowerGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingDetailsItemPowerGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_details_item_power_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemPowerGraphBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path, so a null root is rejected here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a PowerGraph, for example a
    // view inflated from a different layout.
    PowerGraph PowerGraph = (PowerGraph) rootView;

    return new ChargingDetailsItemPowerGraphBinding((PowerGraph) rootView, PowerGraph);
  }
}
