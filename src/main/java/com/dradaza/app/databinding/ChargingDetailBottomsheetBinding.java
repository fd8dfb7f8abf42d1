/*
 * Binds the charging detail bottom sheet layout, a FrameLayout root holding one ComposeView. That
 * ComposeView lets Jetpack Compose content be shown inside this view-based sheet. bind requires
 * only the ComposeView child. mainContainer is the root itself, so it and rootView always hold the
 * same object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ChargingDetailBottomsheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout mainContainer;

  public ChargingDetailBottomsheetBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingDetailBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params. With attachToParent true, parent must
   * be non-null because addView is called on it.
   */
  @NonNull
  public static ChargingDetailBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charging_detail_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingDetailBottomsheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Casts the root after the single lookup. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout mainContainer = (FrameLayout) rootView;

      return new ChargingDetailBottomsheetBinding((FrameLayout) rootView, composeView,
          mainContainer);
    }
    // Reached only when compose_view is missing, so that is the only id this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
