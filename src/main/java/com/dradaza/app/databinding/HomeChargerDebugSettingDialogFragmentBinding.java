/*
 * Gives typed access to the home_charger_debug_setting_dialog_fragment layout: a LinearLayout root
 * holding one EditText found by R.id.EditText_MacAddress. inflate inflates the layout and calls
 * bind. bind either returns a binding with both views or throws an exception naming the missing
 * id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomeChargerDebugSettingDialogFragmentBinding implements ViewBinding {

  public final LinearLayout rootView;

  @NonNull
  public final EditText EditTextMacAddress;

  public HomeChargerDebugSettingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditTextMacAddress) {
    this.rootView = rootView;
    this.EditTextMacAddress = EditTextMacAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerDebugSettingDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerDebugSettingDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated LinearLayout as the return value; attaching is done afterwards by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_charger_debug_setting_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerDebugSettingDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports R.id.EditText_MacAddress in the exception
    // message.
    missingId: {
      id = R.id.EditText_MacAddress;
      EditText EditTextMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (EditTextMacAddress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new HomeChargerDebugSettingDialogFragmentBinding((LinearLayout) rootView, EditTextMacAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
