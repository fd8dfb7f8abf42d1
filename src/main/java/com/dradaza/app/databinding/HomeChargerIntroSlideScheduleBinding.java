/*
 * Gives typed access to the image and text of the home_charger_intro_slide_schedule layout, whose
 * root is a ConstraintLayout. Both inflate overloads end in bind, which searches the root's
 * descendants for the image and then the text. If either search fails, bind throws with the
 * resource name of the view it was looking for, and otherwise stores both views with the root in a
 * new instance.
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

public final class HomeChargerIntroSlideScheduleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ImageViewHomeChargerIntroSlideSchedule;

  @NonNull
  public final TextView TextViewHomeChargerIntroSlidesSchedule;

  public HomeChargerIntroSlideScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ImageViewHomeChargerIntroSlideSchedule,
      @NonNull TextView TextViewHomeChargerIntroSlidesSchedule) {
    this.rootView = rootView;
    this.ImageViewHomeChargerIntroSlideSchedule = ImageViewHomeChargerIntroSlideSchedule;
    this.TextViewHomeChargerIntroSlidesSchedule = TextViewHomeChargerIntroSlidesSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerIntroSlideScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerIntroSlideScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which is what
    // bind needs; attaching happens separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.home_charger_intro_slide_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerIntroSlideScheduleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the first missing one can be reported.
    int id;
    // The labelled block gives one shared failure path: any break skips the return and falls
    // through to the throw with id still holding the last searched view.
    missingId: {
      id = R.id.ImageView_homeChargerIntroSlideSchedule;
      ImageView ImageViewHomeChargerIntroSlideSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewHomeChargerIntroSlideSchedule == null) {
        break missingId;
      }

      id = R.id.TextView_homeChargerIntroSlidesSchedule;
      TextView TextViewHomeChargerIntroSlidesSchedule = ViewBindings.findChildViewById(rootView, id);
      if (TextViewHomeChargerIntroSlidesSchedule == null) {
        break missingId;
      }

      return new HomeChargerIntroSlideScheduleBinding((ConstraintLayout) rootView,
          ImageViewHomeChargerIntroSlideSchedule, TextViewHomeChargerIntroSlidesSchedule);
    }
    // getResourceName turns the stored id into a readable name, so an absent schedule text yields
    // a message ending in id/TextView_homeChargerIntroSlidesSchedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
