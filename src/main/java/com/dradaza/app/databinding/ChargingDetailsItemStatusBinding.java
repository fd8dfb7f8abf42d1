/*
 * Gives typed access to the status part of a charging details item: a LinearLayout root holding a
 * FrameLayout and three TextViews. inflate builds the tree from
 * R.layout.charging_details_item_status and hands it to bind, or a caller can pass an existing
 * view straight to bind. bind looks up the four children by id in a fixed order. It either returns
 * a binding with all of them set or throws naming the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingDetailsItemStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is typed as FrameLayout, so only the view with id FrameLayout_progressBar, used as
   * a FrameLayout, is exposed.
   */
  @NonNull
  public final FrameLayout FrameLayoutProgressBar;

  @NonNull
  public final TextView TextViewChargingInterruptedDesc;

  @NonNull
  public final TextView TextViewEndTime;

  @NonNull
  public final TextView TextViewStatus;

  public ChargingDetailsItemStatusBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FrameLayoutProgressBar,
      @NonNull TextView TextViewChargingInterruptedDesc, @NonNull TextView TextViewEndTime,
      @NonNull TextView TextViewStatus) {
    this.rootView = rootView;
    this.FrameLayoutProgressBar = FrameLayoutProgressBar;
    this.TextViewChargingInterruptedDesc = TextViewChargingInterruptedDesc;
    this.TextViewEndTime = TextViewEndTime;
    this.TextViewStatus = TextViewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingDetailsItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while false delays attaching. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.charging_details_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemStatusBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookup order is FrameLayout_progressBar, TextView_chargingInterruptedDesc,
    // TextView_endTime, then TextView_status. If only TextView_status is missing, three lookups
    // succeed, the fourth returns null, and the error names TextView_status.
    missingId: {
      id = R.id.FrameLayout_progressBar;
      FrameLayout FrameLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.TextView_chargingInterruptedDesc;
      TextView TextViewChargingInterruptedDesc = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingInterruptedDesc == null) {
        break missingId;
      }

      id = R.id.TextView_endTime;
      TextView TextViewEndTime = ViewBindings.findChildViewById(rootView, id);
      if (TextViewEndTime == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      // The constructor is reached only after all four lookups succeed. The cast needs the root to
      // be a LinearLayout, or a ClassCastException is thrown.
      return new ChargingDetailsItemStatusBinding((LinearLayout) rootView,
          FrameLayoutProgressBar, TextViewChargingInterruptedDesc, TextViewEndTime,
          TextViewStatus);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
