/*
 * Binds the home_charger_slides layout: a LinearLayout root that contains one ComposeView for
 * Compose UI content. bind finds that view by id and stores it with the root, throwing with the
 * name hc_slides_compose_view if it is absent. HomeChargerIntroBinding.bind also calls this bind
 * to wrap the include inside its own layout, so a failure here surfaces from that call too.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomeChargerSlidesBinding implements ViewBinding {
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView hcSlidesComposeView;

  public HomeChargerSlidesBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView hcSlidesComposeView) {
    this.rootView = rootView;
    this.hcSlidesComposeView = hcSlidesComposeView;
  }

  @NonNull
  public static HomeChargerSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching keeps the returned view as the layout root for bind;
    // the optional addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.home_charger_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerSlidesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // With only one lookup, any break here leaves id on hc_slides_compose_view, so that is the
    // only name the exception can report.
    missingId: {
      id = R.id.hc_slides_compose_view;
      ComposeView hcSlidesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (hcSlidesComposeView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, so an include whose root has another type fails this cast
      // with ClassCastException.
      return new HomeChargerSlidesBinding((LinearLayout) rootView, hcSlidesComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
