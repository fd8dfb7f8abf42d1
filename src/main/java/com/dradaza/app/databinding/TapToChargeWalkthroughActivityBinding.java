/*
 * Binds the tap_to_charge_walkthrough_activity layout: a RelativeLayout root with a ViewPager and
 * its CirclePageIndicator, left and right frames and panels, two done text views, and an included
 * divider. bind looks up each child by id in a fixed order and wraps the divider view in its own
 * LightBlueHorizontalDividerBinding. It throws NullPointerException naming the first missing id.
 * Through bind, the root is stored twice: as rootLayout, which getRoot returns, and as rootView,
 * so both fields refer to the same RelativeLayout.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.app.R;
import com.rallarix.common.CirclePageIndicator;

public final class TapToChargeWalkthroughActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView ButtonDoneLeft;

  @NonNull
  public final TextView ButtonDoneRight;

  @NonNull
  public final FrameLayout FrameLayoutLeft;

  @NonNull
  public final FrameLayout FrameLayoutRight;

  @NonNull
  public final LinearLayout ViewLeft;

  @NonNull
  public final ViewPager ViewPager;

  @NonNull
  public final CirclePageIndicator ViewPagerIndicator;

  @NonNull
  public final LinearLayout ViewRight;

  /**
   * Nested binding for the included divider layout, built in bind from the divider view rather
   * than kept as a plain view.
   */
  @NonNull
  public final LightBlueHorizontalDividerBinding divider;

  /**
   * bind passes the same cast root here as for rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  public TapToChargeWalkthroughActivityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView ButtonDoneLeft, @NonNull TextView ButtonDoneRight,
      @NonNull FrameLayout FrameLayoutLeft, @NonNull FrameLayout FrameLayoutRight,
      @NonNull LinearLayout ViewLeft, @NonNull ViewPager ViewPager,
      @NonNull CirclePageIndicator ViewPagerIndicator, @NonNull LinearLayout ViewRight,
      @NonNull LightBlueHorizontalDividerBinding divider, @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.ButtonDoneLeft = ButtonDoneLeft;
    this.ButtonDoneRight = ButtonDoneRight;
    this.FrameLayoutLeft = FrameLayoutLeft;
    this.FrameLayoutRight = FrameLayoutRight;
    this.ViewLeft = ViewLeft;
    this.ViewPager = ViewPager;
    this.ViewPagerIndicator = ViewPagerIndicator;
    this.ViewRight = ViewRight;
    this.divider = divider;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TapToChargeWalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TapToChargeWalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.tap_to_charge_walkthrough_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapToChargeWalkthroughActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path with id set for that lookup. The message
    // therefore names the first missing view in this order: done buttons, frames, left panel,
    // pager, indicator, right panel, divider.
    missingId: {
      id = R.id.Button_DoneLeft;
      TextView ButtonDoneLeft = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDoneLeft == null) {
        break missingId;
      }

      id = R.id.Button_DoneRight;
      TextView ButtonDoneRight = ViewBindings.findChildViewById(rootView, id);
      if (ButtonDoneRight == null) {
        break missingId;
      }

      id = R.id.FrameLayout_Left;
      FrameLayout FrameLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutLeft == null) {
        break missingId;
      }

      id = R.id.FrameLayout_Right;
      FrameLayout FrameLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutRight == null) {
        break missingId;
      }

      id = R.id.View_Left;
      LinearLayout ViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (ViewLeft == null) {
        break missingId;
      }

      id = R.id.ViewPager;
      ViewPager ViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ViewPager == null) {
        break missingId;
      }

      id = R.id.ViewPagerIndicator;
      CirclePageIndicator ViewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ViewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.View_Right;
      LinearLayout ViewRight = ViewBindings.findChildViewById(rootView, id);
      if (ViewRight == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is fetched as a plain View because its typed wrapper comes from
      // LightBlueHorizontalDividerBinding.bind; a missing divider still takes the missing-id path.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      LightBlueHorizontalDividerBinding dividerBinding = LightBlueHorizontalDividerBinding.bind(divider);

      // This cast yields the same instance as the first constructor argument. The root must be a
      // RelativeLayout or the casts throw ClassCastException.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      return new TapToChargeWalkthroughActivityBinding((RelativeLayout) rootView, ButtonDoneLeft,
          ButtonDoneRight, FrameLayoutLeft, FrameLayoutRight, ViewLeft, ViewPager,
          ViewPagerIndicator, ViewRight, dividerBinding, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
