/*
 * Binds the hi_user_activity layout, whose root is a ScrollView, to typed fields for two text
 * views, a LinearLayout container, an image view and an inner RelativeLayout. inflate inflates the
 * layout and hands the root to bind. bind looks up each child by id in a fixed order and stops at
 * the first one that is missing. Otherwise it builds the binding from all five children plus the
 * cast root.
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

public final class HiUserActivityBinding implements ViewBinding {

  /**
   * The real root of the layout and the value getRoot returns; the field named rootView below is a
   * child found by id, not this root.
   */
  public final ScrollView rootScrollView;

  @NonNull
  public final TextView TextViewLetsSetUp;

  @NonNull
  public final LinearLayout containerLinearLayout;

  @NonNull
  public final TextView hereisTextView;

  /**
   * A RelativeLayout inside the scroll view, found by the id R.id.rootView, and a different object
   * from the ScrollView that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView signupImageView;

  public HiUserActivityBinding(@NonNull ScrollView rootScrollView, @NonNull TextView TextViewLetsSetUp,
      @NonNull LinearLayout containerLinearLayout, @NonNull TextView hereisTextView,
      @NonNull RelativeLayout rootView, @NonNull ImageView signupImageView) {
    this.rootScrollView = rootScrollView;
    this.TextViewLetsSetUp = TextViewLetsSetUp;
    this.containerLinearLayout = containerLinearLayout;
    this.hereisTextView = hereisTextView;
    this.rootView = rootView;
    this.signupImageView = signupImageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static HiUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiUserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated ScrollView instead of parent; the
    // addView that follows attaches it, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.hi_user_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiUserActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried, so a break leaves it naming the missing view; if the
    // first three children resolve but R.id.rootView does not, the exception reports that resource
    // name and the image lookup never runs.
    missingId: {
      id = R.id.TextView_LetsSetUp;
      TextView TextViewLetsSetUp = ViewBindings.findChildViewById(rootView, id);
      if (TextViewLetsSetUp == null) {
        break missingId;
      }

      id = R.id.container_LinearLayout;
      LinearLayout containerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLinearLayout == null) {
        break missingId;
      }

      id = R.id.hereis_TextView;
      TextView hereisTextView = ViewBindings.findChildViewById(rootView, id);
      if (hereisTextView == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The trailing underscore keeps this local apart from the rootView parameter, which the
      // later lookup and the final cast still need.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.signup_ImageView;
      ImageView signupImageView = ViewBindings.findChildViewById(rootView, id);
      if (signupImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView.
      return new HiUserActivityBinding((ScrollView) rootView, TextViewLetsSetUp, containerLinearLayout, hereisTextView, rootView_, signupImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
