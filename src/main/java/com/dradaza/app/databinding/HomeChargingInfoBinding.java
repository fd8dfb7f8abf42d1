/*
 * Gives typed access to the image and value text of the home_charging_info layout, whose root is a
 * RelativeLayout. inflate creates the tree and passes its root to bind, which searches the root's
 * descendants for the image and then the text. When either is absent bind throws with that view's
 * resource name; otherwise both views and the root go into a new instance.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomeChargingInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewHome;

  @NonNull
  public final TextView TextViewHomeValue;

  public HomeChargingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewHome, @NonNull TextView TextViewHomeValue) {
    this.rootView = rootView;
    this.ImageViewHome = ImageViewHome;
    this.TextViewHomeValue = TextViewHomeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind, while the parent still
    // shapes its layout params; addView below needs a non-null parent when asked to attach.
    View root = inflater.inflate(R.layout.home_charging_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargingInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // Lookups run image first and stop at the first miss, so a layout missing both views reports
    // only ImageView_home.
    missingId: {
      id = R.id.ImageView_home;
      ImageView ImageViewHome = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewHome == null) {
        break missingId;
      }

      id = R.id.TextView_homeValue;
      TextView TextViewHomeValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeValue == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; another root type fails this cast with
      // ClassCastException after both lookups pass.
      return new HomeChargingInfoBinding((RelativeLayout) rootView, ImageViewHome,
          TextViewHomeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
