/*
 * Binds a cost item layout: a LinearLayout root with one TextView, looked up by the id
 * TextView_basedOnUtilityPlan. inflate builds the layout and hands its root to bind, which throws
 * a NullPointerException naming that id if the text view is not found.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingDetailsItemCostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewBasedOnUtilityPlan;

  public ChargingDetailsItemCostBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewBasedOnUtilityPlan) {
    this.rootView = rootView;
    this.TextViewBasedOnUtilityPlan = TextViewBasedOnUtilityPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to make layout params. Attaching is left to addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ChargingDetailsItemCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_details_item_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemCostBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.TextView_basedOnUtilityPlan;
      TextView TextViewBasedOnUtilityPlan = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBasedOnUtilityPlan == null) {
        break missingId;
      }

      // Casts the root to LinearLayout after the lookup succeeds. Any other root type throws
      // ClassCastException here.
      return new ChargingDetailsItemCostBinding((LinearLayout) rootView,
          TextViewBasedOnUtilityPlan);
    }
    // The only id that can reach this line is TextView_basedOnUtilityPlan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
