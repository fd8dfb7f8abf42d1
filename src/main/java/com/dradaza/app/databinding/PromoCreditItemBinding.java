/*
 * Inflates promo_credit_item, a RelativeLayout whose six TextViews show an amount, expiry, days to
 * expiry, description, name and a terms link. The inflate overloads differ only in whether a
 * parent supplies layout params and whether the view is attached to it; both then call bind. bind
 * looks the six views up in a fixed order and throws on the first one that is absent, so a binding
 * only ever exists with all six filled.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class PromoCreditItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView expiresTv;

  @NonNull
  public final TextView expiryDaysTv;

  @NonNull
  public final TextView promoDescTv;

  @NonNull
  public final TextView promoNameTv;

  @NonNull
  public final TextView tncLink;

  /**
   * Stores references only; building the binding directly skips the id checks that bind performs.
   */
  public PromoCreditItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountTv,
      @NonNull TextView expiresTv, @NonNull TextView expiryDaysTv, @NonNull TextView promoDescTv,
      @NonNull TextView promoNameTv, @NonNull TextView tncLink) {
    this.rootView = rootView;
    this.amountTv = amountTv;
    this.expiresTv = expiresTv;
    this.expiryDaysTv = expiryDaysTv;
    this.promoDescTv = promoDescTv;
    this.promoNameTv = promoNameTv;
    this.tncLink = tncLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCreditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCreditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflater from attaching; the manual addView below does
    // it instead and requires a non-null parent.
    View root = inflater.inflate(R.layout.promo_credit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCreditItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // The lookup order is amountTv, expiresTv, expiryDaysTv, promoDescTv, promoNameTv, tncLink; if
    // both expiresTv and tncLink are missing, the exception names only expiresTv because the first
    // break ends the search.
    missingId: {
      id = R.id.amountTv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.expiresTv;
      TextView expiresTv = ViewBindings.findChildViewById(rootView, id);
      if (expiresTv == null) {
        break missingId;
      }

      id = R.id.expiryDaysTv;
      TextView expiryDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (expiryDaysTv == null) {
        break missingId;
      }

      id = R.id.promoDescTv;
      TextView promoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (promoDescTv == null) {
        break missingId;
      }

      id = R.id.promoNameTv;
      TextView promoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (promoNameTv == null) {
        break missingId;
      }

      id = R.id.tncLink;
      TextView tncLink = ViewBindings.findChildViewById(rootView, id);
      if (tncLink == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException instead
      // of the missing-view message.
      return new PromoCreditItemBinding((RelativeLayout) rootView, amountTv, expiresTv,
          expiryDaysTv, promoDescTv, promoNameTv, tncLink);
    }
    // The id left by the failing step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
