/*
 * Gives typed access to the empty-state layout of the charging list: a ScrollView root with one
 * ImageView and one TextView. inflate creates the tree from R.layout.charging_list_activity_empty
 * and passes it to bind. bind looks up both children by id and builds the binding, or throws
 * naming the first missing one.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingListActivityEmptyBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ImageViewEvatar;

  @NonNull
  public final TextView textviewMonthlystatement;

  public ChargingListActivityEmptyBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ImageViewEvatar, @NonNull TextView textviewMonthlystatement) {
    this.rootView = rootView;
    this.ImageViewEvatar = ImageViewEvatar;
    this.textviewMonthlystatement = textviewMonthlystatement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingListActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingListActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it. Attaching happens below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.charging_list_activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingListActivityEmptyBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // There are only two lookups. If ImageView_evatar is missing, the block is left at once and
    // the error names it even when textview_monthlystatement is also absent. The second id is
    // reported only when the first view was found.
    missingId: {
      id = R.id.ImageView_evatar;
      ImageView ImageViewEvatar = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEvatar == null) {
        break missingId;
      }

      id = R.id.textview_monthlystatement;
      TextView textviewMonthlystatement = ViewBindings.findChildViewById(rootView, id);
      if (textviewMonthlystatement == null) {
        break missingId;
      }

      // The cast needs the root element to be a ScrollView; any other root type fails with
      // ClassCastException here.
      return new ChargingListActivityEmptyBinding((ScrollView) rootView, ImageViewEvatar,
          textviewMonthlystatement);
    }
    // The id that failed is turned into its full resource name so the exception says which view
    // was expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
