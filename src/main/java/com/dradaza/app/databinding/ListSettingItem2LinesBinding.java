/*
 * Binds the list_setting_item_2_lines layout: a LinearLayout root that holds a RelativeLayout
 * container and a divider view. Inflate builds the tree and hands it to bind. Bind finds
 * Layout_container and then divider by id. The first one absent ends in a NullPointerException
 * naming it.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ListSettingItem2LinesBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LayoutContainer;

  /**
   * Typed as plain View, so bind does not check the divider's concrete class.
   */
  @NonNull
  public final View divider;

  public ListSettingItem2LinesBinding(LinearLayout rootView,
      RelativeLayout LayoutContainer, View divider) {
    this.rootView = rootView;
    this.LayoutContainer = LayoutContainer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingItem2LinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingItem2LinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_setting_item_2_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingItem2LinesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if both children are absent the message names Layout_container, not
      // divider.
      id = R.id.Layout_container;
      RelativeLayout LayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (LayoutContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast last, so both missing-view checks run before a non-LinearLayout root
      // would raise ClassCastException.
      return new ListSettingItem2LinesBinding((LinearLayout) rootView, LayoutContainer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
