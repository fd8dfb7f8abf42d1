/*
 * Holds typed references to the views of the homecharger_settings_item_generic layout: a
 * LinearLayout root, a RelativeLayout container and category, label and value TextViews. Both
 * inflate overloads end in bind, which can also take an already inflated root. bind resolves each
 * child once, so later code reads the final fields instead of searching the tree again. rootView
 * and homeChargeSettingsGenericItemId refer to the same LinearLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomechargerSettingsItemGenericBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayoutContainer;

  @NonNull
  public final TextView TextViewCategory;

  @NonNull
  public final TextView TextViewLabel;

  @NonNull
  public final TextView TextViewValue;

  @NonNull
  public final LinearLayout homeChargeSettingsGenericItemId;

  public HomechargerSettingsItemGenericBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayoutContainer, @NonNull TextView TextViewCategory,
      @NonNull TextView TextViewLabel, @NonNull TextView TextViewValue,
      @NonNull LinearLayout homeChargeSettingsGenericItemId) {
    this.rootView = rootView;
    this.RelativeLayoutContainer = RelativeLayoutContainer;
    this.TextViewCategory = TextViewCategory;
    this.TextViewLabel = TextViewLabel;
    this.TextViewValue = TextViewValue;
    this.homeChargeSettingsGenericItemId = homeChargeSettingsGenericItemId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomechargerSettingsItemGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomechargerSettingsItemGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards, so
    // parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.homecharger_settings_item_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomechargerSettingsItemGenericBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.RelativeLayout_container;
      RelativeLayout RelativeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.TextView_category;
      TextView TextViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCategory == null) {
        break missingId;
      }

      id = R.id.TextView_label;
      TextView TextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLabel == null) {
        break missingId;
      }

      id = R.id.TextView_value;
      TextView TextViewValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewValue == null) {
        break missingId;
      }

      // This field has no lookup of its own and reuses the root, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-id error.
      LinearLayout homeChargeSettingsGenericItemId = (LinearLayout) rootView;

      return new HomechargerSettingsItemGenericBinding((LinearLayout) rootView,
          RelativeLayoutContainer, TextViewCategory, TextViewLabel, TextViewValue,
          homeChargeSettingsGenericItemId);
    }
    // id still holds the last id tried, which is the missing one; e.g. if TextView_label is
    // absent, the two lookups before it succeed and the message names TextView_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
