/*
 * Inflates promo_code_activity and exposes its ValidatableEditText for the promo code together
 * with the root LinearLayout. Both inflate overloads funnel into bind, which finds the one child
 * by id or throws naming it. rootPromo is the root view itself, the same object as rootView.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.view.edittext.ValidatableEditText;

public final class PromoCodeActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ValidatableEditText EditTextPromoCode;

  @NonNull
  public final LinearLayout rootPromo;

  public PromoCodeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatableEditText EditTextPromoCode, @NonNull LinearLayout rootPromo) {
    this.rootView = rootView;
    this.EditTextPromoCode = EditTextPromoCode;
    this.rootPromo = rootPromo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is the literal false; the parent only supplies layout params, and attaching happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.promo_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // Only one id is searched, so a failure here always reports EditText_promoCode.
    missingId: {
      id = R.id.EditText_promoCode;
      ValidatableEditText EditTextPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (EditTextPromoCode == null) {
        break missingId;
      }

      // Taken by casting the root, not by searching; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout rootPromo = (LinearLayout) rootView;

      return new PromoCodeActivityBinding((LinearLayout) rootView, EditTextPromoCode, rootPromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
