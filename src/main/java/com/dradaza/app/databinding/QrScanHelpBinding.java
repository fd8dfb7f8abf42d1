/*
 * Inflates qr_scan_help, a LinearLayout with a logo ImageView and a help TextView, and exposes the
 * root under two names along with both children. bind resolves the logo, takes the container from
 * the root itself, then resolves the text, throwing with the resource name of the first child it
 * cannot find.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class QrScanHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ImageViewQrScanLogo;

  /**
   * Same object as rootView, filled by casting the root rather than by an id search.
   */
  @NonNull
  public final LinearLayout LinearLayoutQrScancontainer;

  @NonNull
  public final TextView TextViewQrScanHelp;

  public QrScanHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageViewQrScanLogo,
      @NonNull LinearLayout LinearLayoutQrScancontainer, @NonNull TextView TextViewQrScanHelp) {
    this.rootView = rootView;
    this.ImageViewQrScanLogo = ImageViewQrScanLogo;
    this.LinearLayoutQrScancontainer = LinearLayoutQrScancontainer;
    this.TextViewQrScanHelp = TextViewQrScanHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does it, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_scan_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanHelpBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // The logo is checked before the text, so when both are missing the message names
    // ImageView_qrScanLogo.
    missingId: {
      id = R.id.ImageView_qrScanLogo;
      ImageView ImageViewQrScanLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewQrScanLogo == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the logo has been found.
      LinearLayout LinearLayoutQrScancontainer = (LinearLayout) rootView;

      id = R.id.TextView_qrScanHelp;
      TextView TextViewQrScanHelp = ViewBindings.findChildViewById(rootView, id);
      if (TextViewQrScanHelp == null) {
        break missingId;
      }

      return new QrScanHelpBinding((LinearLayout) rootView, ImageViewQrScanLogo,
          LinearLayoutQrScancontainer, TextViewQrScanHelp);
    }
    // The id from the failing step becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
