/*
 * Wraps the home_charger_brightness_select_spinner_item layout, whose root is a single TextView,
 * so the binding exposes that one view twice: as rootView for getRoot and as text1. bind does no
 * id lookups; it only checks for null and casts.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradaza.app.R;

public final class HomeChargerBrightnessSelectSpinnerItemBinding implements ViewBinding {

  public final TextView rootView;

  @NonNull
  public final TextView text1;

  public HomeChargerBrightnessSelectSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerBrightnessSelectSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerBrightnessSelectSpinnerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_charger_brightness_select_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerBrightnessSelectSpinnerItemBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would reject a null root before the cast, so this check
    // does; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so text1 and rootView end up as the same object; a root of
    // any other type throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new HomeChargerBrightnessSelectSpinnerItemBinding((TextView) rootView, text1);
  }
}
