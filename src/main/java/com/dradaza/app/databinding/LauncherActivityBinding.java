/*
 * Binds the launcher_activity layout: a RelativeLayout root with a logo and a co-brand logo, top
 * and bottom message texts, learn-more, retry and skip buttons, a report-bug image button and a
 * RelativeLayout named LinearLayout_networkError. Both inflate overloads end in bind, which looks
 * up nine children by id and builds the binding only if all of them are found.
 * launcherActivityRootView is the root itself, so it and rootView name one object.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class LauncherActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button ButtonLearnMore;

  @NonNull
  public final Button ButtonRetry;

  @NonNull
  public final Button ButtonSkip;

  @NonNull
  public final ImageView ImageViewLogo;

  @NonNull
  public final RelativeLayout LinearLayoutNetworkError;

  @NonNull
  public final ImageView coBrandLogoView;

  @NonNull
  public final RelativeLayout launcherActivityRootView;

  @NonNull
  public final ImageButton reportBug;

  @NonNull
  public final TextView textBottomMessage;

  @NonNull
  public final TextView textTopMessage;

  /**
   * Stores the views unchecked; a binding built here without bind carries no guarantee that the
   * views are non-null.
   */
  public LauncherActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonLearnMore, @NonNull Button ButtonRetry, @NonNull Button ButtonSkip,
      @NonNull ImageView ImageViewLogo, @NonNull RelativeLayout LinearLayoutNetworkError,
      @NonNull ImageView coBrandLogoView, @NonNull RelativeLayout launcherActivityRootView,
      @NonNull ImageButton reportBug, @NonNull TextView textBottomMessage,
      @NonNull TextView textTopMessage) {
    this.rootView = rootView;
    this.ButtonLearnMore = ButtonLearnMore;
    this.ButtonRetry = ButtonRetry;
    this.ButtonSkip = ButtonSkip;
    this.ImageViewLogo = ImageViewLogo;
    this.LinearLayoutNetworkError = LinearLayoutNetworkError;
    this.coBrandLogoView = coBrandLogoView;
    this.launcherActivityRootView = launcherActivityRootView;
    this.reportBug = reportBug;
    this.textBottomMessage = textBottomMessage;
    this.textTopMessage = textTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached with unresolved layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.launcher_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The nine lookups run in declaration order; e.g. if Button_skip is missing, learn_more and
    // retry succeed, id stays Button_skip and nothing after it is searched.
    missingId: {
      id = R.id.Button_learn_more;
      Button ButtonLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (ButtonLearnMore == null) {
        break missingId;
      }

      id = R.id.Button_retry;
      Button ButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (ButtonRetry == null) {
        break missingId;
      }

      id = R.id.Button_skip;
      Button ButtonSkip = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSkip == null) {
        break missingId;
      }

      id = R.id.ImageView_logo;
      ImageView ImageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewLogo == null) {
        break missingId;
      }

      id = R.id.LinearLayout_networkError;
      RelativeLayout LinearLayoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutNetworkError == null) {
        break missingId;
      }

      id = R.id.coBrandLogoView;
      ImageView coBrandLogoView = ViewBindings.findChildViewById(rootView, id);
      if (coBrandLogoView == null) {
        break missingId;
      }

      // The root cast sits between the coBrandLogoView and reportBug lookups, so a root that is
      // not a RelativeLayout throws ClassCastException here once the first six children are found;
      // id is not changed by this step.
      RelativeLayout launcherActivityRootView = (RelativeLayout) rootView;

      id = R.id.reportBug;
      ImageButton reportBug = ViewBindings.findChildViewById(rootView, id);
      if (reportBug == null) {
        break missingId;
      }

      id = R.id.text_bottomMessage;
      TextView textBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (textBottomMessage == null) {
        break missingId;
      }

      id = R.id.text_topMessage;
      TextView textTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTopMessage == null) {
        break missingId;
      }

      return new LauncherActivityBinding((RelativeLayout) rootView, ButtonLearnMore, ButtonRetry,
          ButtonSkip, ImageViewLogo, LinearLayoutNetworkError, coBrandLogoView,
          launcherActivityRootView, reportBug, textBottomMessage, textTopMessage);
    }
    // id names the first child that was not found, and getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
