/*
 * Inflates purpose_list_item, a RelativeLayout with a RadioButton and two TextViews, one
 * apparently for the purpose and one for its description, and exposes all three. inflate, with or
 * without a parent, ends in bind, which resolves the three children in a fixed order and either
 * returns a complete binding or throws naming the first missing id. The fields are final, so each
 * binding keeps the views it was built with.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PurposeListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found by id inside the root and never null once bind returns.
   */
  @NonNull
  public final RadioButton RadioButtonPurposeSelect;

  @NonNull
  public final TextView TextViewPurpose;

  @NonNull
  public final TextView TextViewPurposeDesc;

  public PurposeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton RadioButtonPurposeSelect, @NonNull TextView TextViewPurpose,
      @NonNull TextView TextViewPurposeDesc) {
    this.rootView = rootView;
    this.RadioButtonPurposeSelect = RadioButtonPurposeSelect;
    this.TextViewPurpose = TextViewPurpose;
    this.TextViewPurposeDesc = TextViewPurposeDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is the literal false; attaching happens below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.purpose_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeListItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // Order is RadioButton_purposeSelect, TextView_purpose, TextView_purposeDesc; if the radio
    // button is present and both text views are missing, the message names TextView_purpose.
    missingId: {
      id = R.id.RadioButton_purposeSelect;
      RadioButton RadioButtonPurposeSelect = ViewBindings.findChildViewById(rootView, id);
      if (RadioButtonPurposeSelect == null) {
        break missingId;
      }

      id = R.id.TextView_purpose;
      TextView TextViewPurpose = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPurpose == null) {
        break missingId;
      }

      id = R.id.TextView_purposeDesc;
      TextView TextViewPurposeDesc = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPurposeDesc == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new PurposeListItemBinding((RelativeLayout) rootView, RadioButtonPurposeSelect,
          TextViewPurpose, TextViewPurposeDesc);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
