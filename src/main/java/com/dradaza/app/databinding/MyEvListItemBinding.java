/*
 * Binds the my_ev_list_item layout: a LinearLayout root holding a Button, an ImageButton, an
 * ImageView and two TextViews. The one-argument inflate forwards with no parent, and the
 * three-argument one inflates and optionally attaches; both finish in bind. bind searches for the
 * five children in declaration order and builds the binding only once all are found. Otherwise it
 * throws a NullPointerException carrying the name of the first absent id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class MyEvListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ButtonSetAsPrimary;

  @NonNull
  public final ImageButton ImageButtonOverflow;

  @NonNull
  public final ImageView ImageViewEv;

  @NonNull
  public final TextView TextViewMakeModelTrim;

  @NonNull
  public final TextView TextViewPrimaryStatusPill;

  public MyEvListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button ButtonSetAsPrimary, @NonNull ImageButton ImageButtonOverflow,
      @NonNull ImageView ImageViewEv, @NonNull TextView TextViewMakeModelTrim,
      @NonNull TextView TextViewPrimaryStatusPill) {
    this.rootView = rootView;
    this.ButtonSetAsPrimary = ButtonSetAsPrimary;
    this.ImageButtonOverflow = ImageButtonOverflow;
    this.ImageViewEv = ImageViewEv;
    this.TextViewMakeModelTrim = TextViewMakeModelTrim;
    this.TextViewPrimaryStatusPill = TextViewPrimaryStatusPill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEvListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied to the root, and the caller attaches it
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyEvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the root is added by hand below, so a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.my_ev_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEvListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    // id is assigned before each search so that after any break it names the failed lookup. For
    // example, if only TextView_primaryStatusPill is absent, four lookups succeed and id ends as
    // that fifth id.
    missingId: {
      id = R.id.Button_setAsPrimary;
      Button ButtonSetAsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSetAsPrimary == null) {
        break missingId;
      }

      id = R.id.ImageButton_overflow;
      ImageButton ImageButtonOverflow = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonOverflow == null) {
        break missingId;
      }

      id = R.id.ImageView_ev;
      ImageView ImageViewEv = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEv == null) {
        break missingId;
      }

      id = R.id.TextView_makeModelTrim;
      TextView TextViewMakeModelTrim = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMakeModelTrim == null) {
        break missingId;
      }

      id = R.id.TextView_primaryStatusPill;
      TextView TextViewPrimaryStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPrimaryStatusPill == null) {
        break missingId;
      }

      return new MyEvListItemBinding((LinearLayout) rootView, ButtonSetAsPrimary,
          ImageButtonOverflow, ImageViewEv, TextViewMakeModelTrim, TextViewPrimaryStatusPill);
    }
    // getResourceName maps the int id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
