/*
 * Binds the in_app_alert_bottom_sheet layout, a RelativeLayout root holding one ComposeView named
 * alert_compose_view. inflate builds the view tree and passes it to bind, which checks that the
 * ComposeView exists before creating the binding.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class InAppAlertBottomSheetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ComposeView alertComposeView;

  public InAppAlertBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView alertComposeView) {
    this.rootView = rootView;
    this.alertComposeView = alertComposeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppAlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppAlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; if attachToParent is true, parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.in_app_alert_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppAlertBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for failure: a missing ComposeView breaks out to the error
    // path below, while success returns from inside the block.
    missingId: {
      id = R.id.alert_compose_view;
      ComposeView alertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (alertComposeView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-id error.
      return new InAppAlertBottomSheetBinding((RelativeLayout) rootView, alertComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
