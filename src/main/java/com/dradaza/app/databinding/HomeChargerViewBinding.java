/*
 * Binds the home_charger_view layout, which is inflated straight into a caller's parent instead of
 * being returned as a separate tree. inflate adds the layout's views to the parent and then binds
 * the parent itself, so rootView is that parent and the charger image and LED view are found among
 * its descendants. bind throws naming the first of the two ids it cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomeChargerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ImageViewCharger;

  @NonNull
  public final View ViewLed;

  public HomeChargerViewBinding(@NonNull View rootView, @NonNull ImageView ImageViewCharger,
      @NonNull View ViewLed) {
    this.rootView = rootView;
    this.ImageViewCharger = ImageViewCharger;
    this.ViewLed = ViewLed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws an exception naming the parameter before anything is inflated, since the layout's
    // views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which is why bind is given parent and
    // can still find the image and LED below it.
    inflater.inflate(R.layout.home_charger_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeChargerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.ImageView_charger;
      ImageView ImageViewCharger = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCharger == null) {
        break missingId;
      }

      id = R.id.View_led;
      View ViewLed = ViewBindings.findChildViewById(rootView, id);
      if (ViewLed == null) {
        break missingId;
      }

      // No cast is made, so the root can be any view type, matching whatever parent the caller
      // passed to inflate.
      return new HomeChargerViewBinding(rootView, ImageViewCharger, ViewLed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
