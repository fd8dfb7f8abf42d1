/*
 * Binds the current power item layout: a LinearLayout root holding a label TextView and a value
 * TextView. inflate builds the layout and passes its root to bind. bind looks up the label first,
 * then the value, and throws a NullPointerException naming the first one it cannot find. Both
 * fields are final, so the label and value are set once at construction and stay tied to those
 * views.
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

public final class ChargingDetailsItemCurrentPowerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView TextViewCurrentPowerLabel;

  @NonNull
  public final TextView TextViewCurrentPowerValue;

  public ChargingDetailsItemCurrentPowerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewCurrentPowerLabel, @NonNull TextView TextViewCurrentPowerValue) {
    this.rootView = rootView;
    this.TextViewCurrentPowerLabel = TextViewCurrentPowerLabel;
    this.TextViewCurrentPowerValue = TextViewCurrentPowerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailsItemCurrentPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for the new root's layout params. With attachToParent true, parent must
   * not be null, since addView is called on it.
   */
  @NonNull
  public static ChargingDetailsItemCurrentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_details_item_current_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailsItemCurrentPowerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The label is checked before the value. If both are missing, only TextView_currentPowerLabel
    // is named in the exception.
    missingId: {
      id = R.id.TextView_currentPowerLabel;
      TextView TextViewCurrentPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCurrentPowerLabel == null) {
        break missingId;
      }

      id = R.id.TextView_currentPowerValue;
      TextView TextViewCurrentPowerValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCurrentPowerValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed. A different root type
      // throws ClassCastException here.
      return new ChargingDetailsItemCurrentPowerBinding((LinearLayout) rootView,
          TextViewCurrentPowerLabel, TextViewCurrentPowerValue);
    }
    // getResourceName gives the id's full package:type/entry name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
