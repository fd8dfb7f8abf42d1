/*
 * Gives callers typed references to the estimated-stats part of a charging details item: a
 * LinearLayout root and five TextViews, so they do not repeat lookups. Both inflate overloads
 * build the tree from R.layout.charging_details_item_estimated_stats and pass it to bind. bind
 * looks up each child by id and builds the instance. bind can also be called directly on a view
 * inflated elsewhere. Each reference is looked up once, at bind time, and kept in a final field,
 * so later reads need no further search.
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

public final class ChargingDetailsItemEstimatedStatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewBasedOnEv;

  @NonNull
  public final TextView TextViewStatsRow1;

  @NonNull
  public final TextView TextViewStatsRow2;

  @NonNull
  public final TextView TextViewStatsTitle;

  @NonNull
  public final TextView TextViewStatsTitleSubText;

  public ChargingDetailsItemEstimatedStatsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewBasedOnEv, @NonNull TextView TextViewStatsRow1,
      @NonNull TextView TextViewStatsRow2, @NonNull TextView TextViewStatsTitle,
      @NonNull TextView TextViewStatsTitleSubText) {
    this.rootView = rootView;
    this.TextViewBasedOnEv = TextViewBasedOnEv;
    this.TextViewStatsRow1 = TextViewStatsRow1;
    this.TextViewStatsRow2 = TextViewStatsRow2;
    this.TextViewStatsTitle = TextViewStatsTitle;
    this.TextViewStatsTitleSubText = TextViewStatsTitleSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemEstimatedStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout params are not applied. Callers that need them should use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingDetailsItemEstimatedStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. False keeps the
    // inflater from attaching it, and attaching is done explicitly below. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.charging_details_item_estimated_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemEstimatedStatsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null. If both TextView_statsRow1 and
    // TextView_statsTitle are absent, id still holds TextView_statsRow1 when the block is left, so
    // that is the id named in the exception.
    missingId: {
      id = R.id.TextView_basedOnEv;
      TextView TextViewBasedOnEv = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBasedOnEv == null) {
        break missingId;
      }

      id = R.id.TextView_statsRow1;
      TextView TextViewStatsRow1 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatsRow1 == null) {
        break missingId;
      }

      id = R.id.TextView_statsRow2;
      TextView TextViewStatsRow2 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatsRow2 == null) {
        break missingId;
      }

      id = R.id.TextView_statsTitle;
      TextView TextViewStatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatsTitle == null) {
        break missingId;
      }

      id = R.id.TextView_statsTitleSubText;
      TextView TextViewStatsTitleSubText = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatsTitleSubText == null) {
        break missingId;
      }

      // This line is reached only when all five views were found. The cast requires the layout's
      // root to be a LinearLayout; otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      return new ChargingDetailsItemEstimatedStatsBinding((LinearLayout) rootView,
          TextViewBasedOnEv, TextViewStatsRow1, TextViewStatsRow2, TextViewStatsTitle,
          TextViewStatsTitleSubText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
