/*
 * Binds the interstitial_login_layout, whose ScrollView root holds a logo image, a skyline image,
 * a login button, a contextual text, a sign-up text and a RelativeLayout named main_content.
 * inflate builds the tree and bind collects the six children into final fields; none of them is
 * the root itself.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class InterstitialLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView cpLogo;

  @NonNull
  public final ImageView happyCarSkyline;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginContextualText;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView signupText;

  /**
   * Stores the views unchecked; only bind guarantees they were all found.
   */
  public InterstitialLoginLayoutBinding(@NonNull ScrollView rootView, @NonNull ImageView cpLogo,
      @NonNull ImageView happyCarSkyline, @NonNull Button loginBtn,
      @NonNull TextView loginContextualText, @NonNull RelativeLayout mainContent,
      @NonNull TextView signupText) {
    this.rootView = rootView;
    this.cpLogo = cpLogo;
    this.happyCarSkyline = happyCarSkyline;
    this.loginBtn = loginBtn;
    this.loginContextualText = loginContextualText;
    this.mainContent = mainContent;
    this.signupText = signupText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root stays detached and its XML layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterstitialLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null because addView is called on it
    // afterwards.
    View root = inflater.inflate(R.layout.interstitial_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterstitialLoginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order cp_logo, happy_car_skyline, login_btn, login_contextual_text,
    // main_content, signup_text; e.g. if login_btn is missing, the first two succeed and the error
    // names login_btn without checking the rest.
    missingId: {
      id = R.id.cp_logo;
      ImageView cpLogo = ViewBindings.findChildViewById(rootView, id);
      if (cpLogo == null) {
        break missingId;
      }

      id = R.id.happy_car_skyline;
      ImageView happyCarSkyline = ViewBindings.findChildViewById(rootView, id);
      if (happyCarSkyline == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_contextual_text;
      TextView loginContextualText = ViewBindings.findChildViewById(rootView, id);
      if (loginContextualText == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.signup_text;
      TextView signupText = ViewBindings.findChildViewById(rootView, id);
      if (signupText == null) {
        break missingId;
      }

      // The ScrollView cast comes after every lookup, so a root of another type fails with
      // ClassCastException only once all children were found.
      return new InterstitialLoginLayoutBinding((ScrollView) rootView, cpLogo, happyCarSkyline,
          loginBtn, loginContextualText, mainContent, signupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
