/*
 * Inflates qr_scan_flash, a FrameLayout holding a single ImageView, and exposes that image. Both
 * inflate overloads hand the new root to bind, which finds the image by id or throws naming
 * ImageView_flash.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class QrScanFlashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ImageViewFlash;

  /**
   * Keeps the given views as they are; only bind checks that the image exists.
   */
  public QrScanFlashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ImageViewFlash) {
    this.rootView = rootView;
    this.ImageViewFlash = ImageViewFlash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the frame is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes layout params and is attached to
    // below, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_scan_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanFlashBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing child view.
    int id;
    // Only one child is searched, so a failure always reports ImageView_flash.
    missingId: {
      id = R.id.ImageView_flash;
      ImageView ImageViewFlash = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewFlash == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new QrScanFlashBinding((FrameLayout) rootView, ImageViewFlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
