/*
 * Binds the add/edit EV layout. Its ScrollView root contains a LinearLayout with id rootView,
 * which holds an image, four RelativeLayouts for color, make, model and year, and four value text
 * views. bind looks up ten children in declaration order, stops at the first one missing and
 * throws with that id's name. Unlike in the other bindings, rootView here is the inner
 * LinearLayout and not the root. getRoot returns rootScrollView, which is the view passed to bind
 * or produced by inflate.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class AddEditEvActivityBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout and the object getRoot hands back; bind fills it by
   * casting its argument.
   */
  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final ImageView ImageViewEv;

  /**
   * These four RelativeLayouts pair up by name with the four value TextViews below: color, make,
   * model and year.
   */
  @NonNull
  public final RelativeLayout LayoutColor;

  @NonNull
  public final RelativeLayout LayoutMake;

  @NonNull
  public final RelativeLayout LayoutModel;

  @NonNull
  public final RelativeLayout LayoutYear;

  @NonNull
  public final TextView TextViewColorValue;

  @NonNull
  public final TextView TextViewMakeValue;

  @NonNull
  public final TextView TextViewModelValue;

  @NonNull
  public final TextView TextViewYearValue;

  /**
   * Despite the name, this is the inner LinearLayout found by the id rootView inside the
   * ScrollView. Code that needs the outermost view should use getRoot or rootScrollView instead.
   */
  @NonNull
  public final LinearLayout rootView;

  public AddEditEvActivityBinding(@NonNull ScrollView rootScrollView, @NonNull ImageView ImageViewEv,
      @NonNull RelativeLayout LayoutColor, @NonNull RelativeLayout LayoutMake,
      @NonNull RelativeLayout LayoutModel, @NonNull RelativeLayout LayoutYear,
      @NonNull TextView TextViewColorValue, @NonNull TextView TextViewMakeValue,
      @NonNull TextView TextViewModelValue, @NonNull TextView TextViewYearValue,
      @NonNull LinearLayout rootView) {
    this.rootScrollView = rootScrollView;
    this.ImageViewEv = ImageViewEv;
    this.LayoutColor = LayoutColor;
    this.LayoutMake = LayoutMake;
    this.LayoutModel = LayoutModel;
    this.LayoutYear = LayoutYear;
    this.TextViewColorValue = TextViewColorValue;
    this.TextViewMakeValue = TextViewMakeValue;
    this.TextViewModelValue = TextViewModelValue;
    this.TextViewYearValue = TextViewYearValue;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static AddEditEvActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditEvActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_edit_ev_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditEvActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id set to the first missing
    // view. For example, with ImageView_ev present and Layout_color absent, the message names
    // Layout_color.
    missingId: {
      id = R.id.ImageView_ev;
      ImageView ImageViewEv = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewEv == null) {
        break missingId;
      }

      id = R.id.Layout_color;
      RelativeLayout LayoutColor = ViewBindings.findChildViewById(rootView, id);
      if (LayoutColor == null) {
        break missingId;
      }

      id = R.id.Layout_make;
      RelativeLayout LayoutMake = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMake == null) {
        break missingId;
      }

      id = R.id.Layout_model;
      RelativeLayout LayoutModel = ViewBindings.findChildViewById(rootView, id);
      if (LayoutModel == null) {
        break missingId;
      }

      id = R.id.Layout_year;
      RelativeLayout LayoutYear = ViewBindings.findChildViewById(rootView, id);
      if (LayoutYear == null) {
        break missingId;
      }

      id = R.id.TextView_colorValue;
      TextView TextViewColorValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewColorValue == null) {
        break missingId;
      }

      id = R.id.TextView_makeValue;
      TextView TextViewMakeValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMakeValue == null) {
        break missingId;
      }

      id = R.id.TextView_modelValue;
      TextView TextViewModelValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewModelValue == null) {
        break missingId;
      }

      id = R.id.TextView_yearValue;
      TextView TextViewYearValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewYearValue == null) {
        break missingId;
      }

      // The local is named rootLayout so that it does not shadow the parameter rootView, which the
      // cast below still needs.
      id = R.id.rootView;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor: the cast root first, then the children in
      // field order, with the inner LinearLayout last.
      return new AddEditEvActivityBinding((ScrollView) rootView, ImageViewEv, LayoutColor,
          LayoutMake, LayoutModel, LayoutYear, TextViewColorValue, TextViewMakeValue,
          TextViewModelValue, TextViewYearValue, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
