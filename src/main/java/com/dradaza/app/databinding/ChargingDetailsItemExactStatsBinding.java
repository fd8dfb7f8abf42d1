/*
 * Gives typed access to the exact-stats part of a charging details item: a LinearLayout root
 * holding five TextViews. Either inflate overload creates the tree from
 * R.layout.charging_details_item_exact_stats, optionally attaches it to a parent, and passes it to
 * bind. bind looks up every child by id and builds the object. If any view is missing, bind throws
 * instead of returning a partly filled binding, so every field of a returned instance is non-null.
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

public final class ChargingDetailsItemExactStatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewCost;

  @NonNull
  public final TextView TextViewDuration;

  @NonNull
  public final TextView TextViewEnergy;

  @NonNull
  public final TextView TextViewKWhAdded;

  @NonNull
  public final TextView TextViewReportBug;

  public ChargingDetailsItemExactStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewCost, @NonNull TextView TextViewDuration,
      @NonNull TextView TextViewEnergy, @NonNull TextView TextViewKWhAdded,
      @NonNull TextView TextViewReportBug) {
    this.rootView = rootView;
    this.TextViewCost = TextViewCost;
    this.TextViewDuration = TextViewDuration;
    this.TextViewEnergy = TextViewEnergy;
    this.TextViewKWhAdded = TextViewKWhAdded;
    this.TextViewReportBug = TextViewReportBug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemExactStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, so the root is created without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingDetailsItemExactStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the inflater size the root for that
    // container without adding it. The optional addView below then does the attaching, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.charging_details_item_exact_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemExactStatsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The cost view is checked first. If only TextView_cost is missing, the block is left after
    // one lookup and the message names TextView_cost. If only TextView_reportBug is missing, four
    // lookups succeed before the fifth fails.
    missingId: {
      id = R.id.TextView_cost;
      TextView TextViewCost = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCost == null) {
        break missingId;
      }

      id = R.id.TextView_duration;
      TextView TextViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDuration == null) {
        break missingId;
      }

      id = R.id.TextView_energy;
      TextView TextViewEnergy = ViewBindings.findChildViewById(rootView, id);
      if (TextViewEnergy == null) {
        break missingId;
      }

      id = R.id.TextView_kWhAdded;
      TextView TextViewKWhAdded = ViewBindings.findChildViewById(rootView, id);
      if (TextViewKWhAdded == null) {
        break missingId;
      }

      id = R.id.TextView_reportBug;
      TextView TextViewReportBug = ViewBindings.findChildViewById(rootView, id);
      if (TextViewReportBug == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top element is another type fails
      // with ClassCastException, not with the missing-view message.
      return new ChargingDetailsItemExactStatsBinding((LinearLayout) rootView, TextViewCost,
          TextViewDuration, TextViewEnergy, TextViewKWhAdded, TextViewReportBug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, for example
    // one ending in id/TextView_kWhAdded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
