/*
 * Gives typed access to a help contents screen whose root is a ScrollView: a ConstraintLayout
 * container and a RelativeLayout used as a progress overlay. inflate creates the tree, optionally
 * adds it to a parent, and binds it. bind looks up the container first and then the progress view,
 * and throws, naming the first missing id, if either is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargePointHomeHelpContentsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The container found under ConstraintLayout_chargePointHomeHelpContainer. Its own children are
   * not bound here, so code using it must find or add them itself.
   */
  @NonNull
  public final ConstraintLayout ConstraintLayoutChargePointHomeHelpContainer;

  /**
   * Found under R.id.progressBar but typed as RelativeLayout, so the view with that id in the
   * layout must be a RelativeLayout rather than a ProgressBar.
   */
  @NonNull
  public final RelativeLayout progressBar;

  public ChargePointHomeHelpContentsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout ConstraintLayoutChargePointHomeHelpContainer,
      @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.ConstraintLayoutChargePointHomeHelpContainer = ConstraintLayoutChargePointHomeHelpContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargePointHomeHelpContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargePointHomeHelpContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return this layout's ScrollView root,
    // which bind then casts. Attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.charge_point_home_help_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargePointHomeHelpContentsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // If the container is missing, the progress view is never looked up, and the message names
    // only the container id.
    missingId: {
      id = R.id.ConstraintLayout_chargePointHomeHelpContainer;
      ConstraintLayout ConstraintLayoutChargePointHomeHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (ConstraintLayoutChargePointHomeHelpContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with another root type throws
      // ClassCastException once both lookups pass.
      return new ChargePointHomeHelpContentsBinding((ScrollView) rootView,
          ConstraintLayoutChargePointHomeHelpContainer, progressBar);
    }
    // Turns the integer id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
