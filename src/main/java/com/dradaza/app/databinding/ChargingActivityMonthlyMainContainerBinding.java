/*
 * Binds the monthly charging container layout. Its FrameLayout root holds a MonthlySummaryView, a
 * RecyclerView, a LinearLayout and a statement text. inflate builds the layout and passes the root
 * to bind, which looks up each child by id and fails with a NullPointerException naming the first
 * missing one. mainContainer is never looked up: it is the root itself, so it always refers to the
 * same object as rootView.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.charging.MonthlySummaryView;

public final class ChargingActivityMonthlyMainContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MonthlySummaryView MonthlySummaryView;

  @NonNull
  public final RecyclerView RecyclerView;

  /**
   * Set from the cast root in bind, so it is the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout mainContainerLinearLayout;

  @NonNull
  public final TextView textviewMonthlystatement;

  public ChargingActivityMonthlyMainContainerBinding(@NonNull FrameLayout rootView,
      @NonNull MonthlySummaryView MonthlySummaryView, @NonNull RecyclerView RecyclerView,
      @NonNull FrameLayout mainContainer, @NonNull LinearLayout mainContainerLinearLayout,
      @NonNull TextView textviewMonthlystatement) {
    this.rootView = rootView;
    this.MonthlySummaryView = MonthlySummaryView;
    this.RecyclerView = RecyclerView;
    this.mainContainer = mainContainer;
    this.mainContainerLinearLayout = mainContainerLinearLayout;
    this.textviewMonthlystatement = textviewMonthlystatement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingActivityMonthlyMainContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params for the new root. Attaching goes through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ChargingActivityMonthlyMainContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_activity_monthly_main_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingActivityMonthlyMainContainerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The checks run in order, and the first missing view ends the block with its id.
    missingId: {
      id = R.id.MonthlySummaryView;
      MonthlySummaryView MonthlySummaryView = ViewBindings.findChildViewById(rootView, id);
      if (MonthlySummaryView == null) {
        break missingId;
      }

      id = R.id.RecyclerView;
      RecyclerView RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerView == null) {
        break missingId;
      }

      // This cast sits between the lookups. If the root is not a FrameLayout, a ClassCastException
      // is thrown here even when the last two children are also missing, so their ids are never
      // reported.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.mainContainerLinearLayout;
      LinearLayout mainContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.textview_monthlystatement;
      TextView textviewMonthlystatement = ViewBindings.findChildViewById(rootView, id);
      if (textviewMonthlystatement == null) {
        break missingId;
      }

      return new ChargingActivityMonthlyMainContainerBinding((FrameLayout) rootView,
          MonthlySummaryView, RecyclerView, mainContainer, mainContainerLinearLayout,
          textviewMonthlystatement);
    }
    // The id is resolved to its full resource name so the error shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
