/*
 * Gives typed access to the image and text of the home_charger_intro_slide_trends layout, whose
 * root is a ConstraintLayout. inflate creates the tree and hands its root to bind, which looks up
 * the image and then the text among the root's descendants. The first failed lookup ends bind with
 * an exception naming that view; when both succeed they are stored with the root in a new
 * instance.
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

public final class HomeChargerIntroSlideTrendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewHomeChargerIntroSlideTrends;

  @NonNull
  public final TextView TextViewHomeChargerIntroSlidesTrends;

  public HomeChargerIntroSlideTrendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewHomeChargerIntroSlideTrends,
      @NonNull TextView TextViewHomeChargerIntroSlidesTrends) {
    this.rootView = rootView;
    this.ImageViewHomeChargerIntroSlideTrends = ImageViewHomeChargerIntroSlideTrends;
    this.TextViewHomeChargerIntroSlidesTrends = TextViewHomeChargerIntroSlidesTrends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerIntroSlideTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerIntroSlideTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply to the root while still
    // returning the root itself; the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.home_charger_intro_slide_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerIntroSlideTrendsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // id always holds the view being searched for, so whichever lookup breaks out leaves its own
    // id for the error message; the image is checked before the text.
    missingId: {
      id = R.id.ImageView_homeChargerIntroSlideTrends;
      ImageView ImageViewHomeChargerIntroSlideTrends = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewHomeChargerIntroSlideTrends == null) {
        break missingId;
      }

      id = R.id.TextView_homeChargerIntroSlidesTrends;
      TextView TextViewHomeChargerIntroSlidesTrends = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerIntroSlidesTrends == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root type throws ClassCastException here,
      // after both lookups have passed.
      return new HomeChargerIntroSlideTrendsBinding((ConstraintLayout) rootView,
          ImageViewHomeChargerIntroSlideTrends, TextViewHomeChargerIntroSlidesTrends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
