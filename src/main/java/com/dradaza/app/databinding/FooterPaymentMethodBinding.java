/*
 * Wraps the payment-method footer layout, a LinearLayout root holding one required link text view,
 * and exposes both as fields. inflate creates the tree and delegates to bind, which finds the
 * child by id or throws.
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
import com.cp.util.ui.CPLinkTextView;

public final class FooterPaymentMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CPLinkTextView payPalLinkText;

  public FooterPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull CPLinkTextView payPalLinkText) {
    this.root = rootView;
    this.payPalLinkText = payPalLinkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so the
    // returned root is this layout, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.footer_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payPalLinkText;
      // findChildViewById searches the root's descendants. A null result leaves id set to this
      // view's id for the error path below.
      CPLinkTextView payPalLinkText = ViewBindings.findChildViewById(rootView, id);
      if (payPalLinkText == null) {
        break missingId;
      }

      return new FooterPaymentMethodBinding((LinearLayout) rootView, payPalLinkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
