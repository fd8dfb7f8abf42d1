/*
 * Inflates public_charging_info, a RelativeLayout holding one ImageView and one TextView, and
 * exposes both with typed fields. The inflate overloads lead into bind, which checks the image
 * first and the text second and throws naming the first one missing.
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

public final class PublicChargingInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewPublic;

  @NonNull
  public final TextView TextViewPublicValue;

  public PublicChargingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewPublic, @NonNull TextView TextViewPublicValue) {
    this.rootView = rootView;
    this.ImageViewPublic = ImageViewPublic;
    this.TextViewPublicValue = TextViewPublicValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicChargingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicChargingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only shapes layout params, and a true
    // attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.public_charging_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicChargingInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // ImageView_public is checked first, so when both children are absent the message names it
    // rather than TextView_publicValue.
    missingId: {
      id = R.id.ImageView_public;
      ImageView ImageViewPublic = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewPublic == null) {
        break missingId;
      }

      id = R.id.TextView_publicValue;
      TextView TextViewPublicValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPublicValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new PublicChargingInfoBinding((RelativeLayout) rootView, ImageViewPublic,
          TextViewPublicValue);
    }
    // Gives the id of the failing step its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
