/*
 * Gives typed access to one row of the charging list: a FrameLayout root holding two ImageViews,
 * six TextViews, an inner FrameLayout and a plain View. inflate builds the row from
 * R.layout.charging_list_item, attaching it to a parent only on request, and hands it to bind.
 * bind looks up the ten children by id in a fixed order and builds the binding only if every one
 * is found; otherwise it throws naming the first gap. The returned object's eleven final fields
 * are then read directly by whatever fills in the row.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ImageViewCircleIndicator;

  @NonNull
  public final ImageView ImageViewIcon;

  @NonNull
  public final TextView TextViewAddress;

  @NonNull
  public final TextView TextViewAsterisk;

  @NonNull
  public final TextView TextViewCost;

  @NonNull
  public final TextView TextViewDuration;

  @NonNull
  public final TextView TextViewLeftLabel;

  @NonNull
  public final TextView TextViewTime;

  /**
   * This inner FrameLayout is separate from rootView, which is also a FrameLayout.
   */
  @NonNull
  public final FrameLayout iconView;

  /**
   * This field is typed as plain View, so whatever widget has the separator id is accepted without
   * a narrower cast.
   */
  @NonNull
  public final View separator;

  public ChargingListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ImageViewCircleIndicator, @NonNull ImageView ImageViewIcon,
      @NonNull TextView TextViewAddress, @NonNull TextView TextViewAsterisk,
      @NonNull TextView TextViewCost, @NonNull TextView TextViewDuration,
      @NonNull TextView TextViewLeftLabel, @NonNull TextView TextViewTime,
      @NonNull FrameLayout iconView, @NonNull View separator) {
    this.rootView = rootView;
    this.ImageViewCircleIndicator = ImageViewCircleIndicator;
    this.ImageViewIcon = ImageViewIcon;
    this.TextViewAddress = TextViewAddress;
    this.TextViewAsterisk = TextViewAsterisk;
    this.TextViewCost = TextViewCost;
    this.TextViewDuration = TextViewDuration;
    this.TextViewLeftLabel = TextViewLeftLabel;
    this.TextViewTime = TextViewTime;
    this.iconView = iconView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied here, so the root is inflated without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false holds off attaching. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.charging_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Ten lookups run in the order the fields are declared. If only separator is missing, nine
    // succeed and the tenth breaks out with id set to R.id.separator. If TextView_address and
    // TextView_time are both missing, the third lookup fails first and only TextView_address is
    // reported.
    missingId: {
      id = R.id.ImageView_circleIndicator;
      ImageView ImageViewCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCircleIndicator == null) {
        break missingId;
      }

      id = R.id.ImageView_icon;
      ImageView ImageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewIcon == null) {
        break missingId;
      }

      id = R.id.TextView_address;
      TextView TextViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddress == null) {
        break missingId;
      }

      id = R.id.TextView_asterisk;
      TextView TextViewAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAsterisk == null) {
        break missingId;
      }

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

      id = R.id.TextView_leftLabel;
      TextView TextViewLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLeftLabel == null) {
        break missingId;
      }

      id = R.id.TextView_time;
      TextView TextViewTime = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTime == null) {
        break missingId;
      }

      // iconView is looked up after the six TextViews. A missing iconView is therefore reported
      // only when every earlier view exists.
      id = R.id.iconView;
      FrameLayout iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The lookup is typed as View, so any view carrying this id passes. Only a missing id fails.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The constructor is reached only when all ten views were found. The root must be a
      // FrameLayout, or the cast throws ClassCastException.
      return new ChargingListItemBinding((FrameLayout) rootView, ImageViewCircleIndicator,
          ImageViewIcon, TextViewAddress, TextViewAsterisk, TextViewCost, TextViewDuration,
          TextViewLeftLabel, TextViewTime, iconView, separator);
    }
    // The id left from the failed lookup is turned into its resource name so the exception shows
    // which row element is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
