/*
 * Binds the widget_preview_layout layout to typed fields: a LinearLayout root with a FrameLayout,
 * an ImageView, a RelativeLayout container and four TextViews. Callers inflate through either
 * overload or pass an existing root to bind, and both paths produce a binding only when all seven
 * children are found by id. A missing child ends bind with a NullPointerException that names its
 * resource id. A root that is not a LinearLayout, with all its children present, ends it with
 * ClassCastException.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetPreviewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout FrameLayoutProgressBar1;

  @NonNull
  public final ImageView ImageViewCar;

  /**
   * This container is looked up by its own id rather than taken from the root, unlike the charging
   * status item binding, which assigns its root to its container field.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutChargingStatusView;

  @NonNull
  public final TextView TextViewChargingEstimatedStats;

  @NonNull
  public final TextView TextViewDuration;

  @NonNull
  public final TextView TextViewStatus;

  /**
   * Typed as TextView, so the view under imageview_icon must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView imageviewIcon;

  public WidgetPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FrameLayoutProgressBar1, @NonNull ImageView ImageViewCar,
      @NonNull RelativeLayout RelativeLayoutChargingStatusView,
      @NonNull TextView TextViewChargingEstimatedStats, @NonNull TextView TextViewDuration,
      @NonNull TextView TextViewStatus, @NonNull TextView imageviewIcon) {
    this.rootView = rootView;
    this.FrameLayoutProgressBar1 = FrameLayoutProgressBar1;
    this.ImageViewCar = ImageViewCar;
    this.RelativeLayoutChargingStatusView = RelativeLayoutChargingStatusView;
    this.TextViewChargingEstimatedStats = TextViewChargingEstimatedStats;
    this.TextViewDuration = TextViewDuration;
    this.TextViewStatus = TextViewStatus;
    this.imageviewIcon = imageviewIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params in the inflater call. Attaching is done separately
   * by addView, and then parent must not be null.
   */
  @NonNull
  public static WidgetPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in declaration order. For example, if the duration and status views are
   * both absent, the frame, image, container and estimate lookups pass, id is left as
   * R.id.TextView_duration, and only that name is reported.
   */
  @NonNull
  public static WidgetPreviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.FrameLayout_progressBar1;
      FrameLayout FrameLayoutProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutProgressBar1 == null) {
        break missingId;
      }

      id = R.id.ImageView_car;
      ImageView ImageViewCar = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCar == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_charging_status_view;
      // findChildViewById returns its result through a generic type, so a view of another type
      // under this id throws ClassCastException at this assignment rather than yielding null.
      RelativeLayout RelativeLayoutChargingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutChargingStatusView == null) {
        break missingId;
      }

      id = R.id.TextView_chargingEstimatedStats;
      TextView TextViewChargingEstimatedStats = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingEstimatedStats == null) {
        break missingId;
      }

      id = R.id.TextView_duration;
      TextView TextViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDuration == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      id = R.id.imageview_icon;
      TextView imageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIcon == null) {
        break missingId;
      }

      // The root cast is the last step and is reached only when every lookup above succeeded.
      return new WidgetPreviewLayoutBinding((LinearLayout) rootView, FrameLayoutProgressBar1,
          ImageViewCar, RelativeLayoutChargingStatusView, TextViewChargingEstimatedStats,
          TextViewDuration, TextViewStatus, imageviewIcon);
    }
    // Resources.NotFoundException comes from this call instead of the NullPointerException below
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
