/*
 * Binds the in_app_top_banner layout, a LinearLayout root holding one ComposeView named
 * top_in_app_banner_compose_view. inflate creates the tree and bind checks that the ComposeView is
 * present before building the binding.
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

public final class InAppTopBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView topInAppBannerComposeView;

  public InAppTopBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView topInAppBannerComposeView) {
    this.rootView = rootView;
    this.topInAppBannerComposeView = topInAppBannerComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.in_app_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppTopBannerBinding bind(@NonNull View rootView) {
    int id;
    // A missing ComposeView breaks out of this block to the error path; finding it returns from
    // inside.
    missingId: {
      id = R.id.top_in_app_banner_compose_view;
      ComposeView topInAppBannerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (topInAppBannerComposeView == null) {
        break missingId;
      }

      return new InAppTopBannerBinding((LinearLayout) rootView, topInAppBannerComposeView);
    }
    // With only one lookup, reaching this line means top_in_app_banner_compose_view was not found,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
