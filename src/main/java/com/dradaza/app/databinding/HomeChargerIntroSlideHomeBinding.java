/*
 * Gives typed access to the image and text of the home_charger_intro_slide_home layout, whose root
 * is a ConstraintLayout. The inflate overloads create the tree and pass its root to bind, which
 * finds the image first and the text second. The first id it cannot find is named in the thrown
 * exception, so only a complete set of views ever reaches the constructor.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class HomeChargerIntroSlideHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewHomeChargerIntroSlideHome;

  @NonNull
  public final TextView TextViewHomeChargerIntro;

  public HomeChargerIntroSlideHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewHomeChargerIntroSlideHome,
      @NonNull TextView TextViewHomeChargerIntro) {
    this.rootView = rootView;
    this.ImageViewHomeChargerIntroSlideHome = ImageViewHomeChargerIntroSlideHome;
    this.TextViewHomeChargerIntro = TextViewHomeChargerIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerIntroSlideHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerIntroSlideHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; the addView below attaches it when
    // asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.home_charger_intro_slide_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerIntroSlideHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // id is reassigned before each search, so a break leaves it on the view that was missing; when
    // both children are absent the image id is the one reported.
    missingId: {
      id = R.id.ImageView_homeChargerIntroSlideHome;
      ImageView ImageViewHomeChargerIntroSlideHome = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewHomeChargerIntroSlideHome == null) {
        break missingId;
      }

      id = R.id.TextView_homeCharger_intro;
      TextView TextViewHomeChargerIntro = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerIntro == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException after both children were found.
      return new HomeChargerIntroSlideHomeBinding((ConstraintLayout) rootView,
          ImageViewHomeChargerIntroSlideHome, TextViewHomeChargerIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
