/*
 * Gives typed access to the QR scanner layout. inflate builds the layout and passes its root to
 * bind. bind treats that root as both rootView and RelativeLayoutQrScannerView and looks up only
 * one descendant, the pair_with_pin button, throwing if it is missing.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ActivityQrScannerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the one root.
   */
  public final @NonNull RelativeLayout RelativeLayoutQrScannerView;

  public final @NonNull Button pairWithPin;

  public ActivityQrScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayoutQrScannerView, @NonNull Button pairWithPin) {
    this.rootView = rootView;
    this.RelativeLayoutQrScannerView = RelativeLayoutQrScannerView;
    this.pairWithPin = pairWithPin;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  public static @NonNull ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ActivityQrScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Taken by a cast, not a lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before pair_with_pin is searched for.
      RelativeLayout RelativeLayoutQrScannerView = (RelativeLayout) rootView;

      id = R.id.pair_with_pin;
      Button pairWithPin = ViewBindings.findChildViewById(rootView, id);
      if (pairWithPin == null) {
        break missingId;
      }

      return new ActivityQrScannerBinding((RelativeLayout) rootView, RelativeLayoutQrScannerView,
          pairWithPin);
    }
    // With one lookup, the reported name can only be that of pair_with_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
