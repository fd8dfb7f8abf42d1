/*
 * Gives typed access to one row of the widget_configuration_row_item layout: a MaterialCardView, a
 * RadioButton, and title and description text. Callers inflate the row or bind an existing root.
 * They get back either a binding with all four children set or a NullPointerException naming the
 * first id that is absent.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetConfigurationRowItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardAllowpermission;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowTitle;

  public WidgetConfigurationRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardAllowpermission, @NonNull RadioButton radioBtn,
      @NonNull TextView rowDescription, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.cardAllowpermission = cardAllowpermission;
    this.radioBtn = radioBtn;
    this.rowDescription = rowDescription;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigurationRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list container as parent keeps the root's layout attributes. With attachToParent
   * true, addView appends the row after parent's existing children, and parent must then be
   * non-null.
   */
  @NonNull
  public static WidgetConfigurationRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_configuration_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in this order: card, radio button, description, title. A row missing both
   * the radio button and the title reports radio_btn, because the block is left at the first miss.
   */
  @NonNull
  public static WidgetConfigurationRowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_allowpermission;
      MaterialCardView cardAllowpermission = ViewBindings.findChildViewById(rootView, id);
      if (cardAllowpermission == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.rowDescription;
      TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowDescription == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new WidgetConfigurationRowItemBinding((LinearLayout) rootView, cardAllowpermission,
          radioBtn, rowDescription, rowTitle);
    }
    // The message carries the package:type/entry name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
