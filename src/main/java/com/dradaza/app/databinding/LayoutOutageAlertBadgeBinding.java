/*
 * Binds the layout_outage_alert_badge layout, a FrameLayout root that holds one required TextView.
 * Each inflate overload builds the tree and passes it to bind. Bind casts the root, looks up
 * badge_text_view, and either returns the binding or throws a NullPointerException that names the
 * missing id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class LayoutOutageAlertBadgeBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout badgeFrameLayout;

  @NonNull
  public final TextView badgeTextView;

  public LayoutOutageAlertBadgeBinding(FrameLayout rootView,
      FrameLayout badgeFrameLayout, TextView badgeTextView) {
    this.rootView = rootView;
    this.badgeFrameLayout = badgeFrameLayout;
    this.badgeTextView = badgeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOutageAlertBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOutageAlertBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_outage_alert_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOutageAlertBadgeBinding bind(@NonNull View rootView) {
    // The root itself serves as badgeFrameLayout. This cast runs before any lookup, so a root of
    // another type fails first with ClassCastException.
    FrameLayout badgeFrameLayout = (FrameLayout) rootView;

    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.badge_text_view;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      return new LayoutOutageAlertBadgeBinding((FrameLayout) rootView, badgeFrameLayout,
          badgeTextView);
    }
    // Only badge_text_view is ever assigned to id, so the message always names that resource, in
    // package:id/badge_text_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
