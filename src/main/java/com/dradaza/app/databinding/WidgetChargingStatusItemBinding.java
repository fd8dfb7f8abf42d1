/*
 * Holds typed references to the views of the widget_charging_status_item layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through an inflate
 * overload, and both overloads end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order. It either returns a binding with every
 * field set or throws, naming the first id it did not find. Every field is final and is set only
 * by the constructor.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class WidgetChargingStatusItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails with ClassCastException unless an earlier
   * lookup has already failed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout FrameLayoutWaitingProgressBar;

  @NonNull
  public final ImageView ImageViewCar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView refer
   * to the same object.
   */
  @NonNull
  public final LinearLayout LinearLayoutChargingStatusView;

  @NonNull
  public final TextView TextViewChargingEstimatedStats;

  @NonNull
  public final TextView TextViewChargingEstimatedStatsAdded;

  @NonNull
  public final TextView TextViewCost;

  @NonNull
  public final TextView TextViewDuration;

  @NonNull
  public final TextView TextViewNextupdate;

  @NonNull
  public final TextView TextViewStatus;

  /**
   * Declared as a TextView, and bind assigns the lookup result to a TextView variable. A view of
   * another type under imageview_icon therefore fails with ClassCastException at that assignment.
   */
  @NonNull
  public final TextView imageviewIcon;

  @NonNull
  public final TextView maxpowerTextview;

  @NonNull
  public final ProgressBar progressbarEmpty;

  @NonNull
  public final ImageView showPowergraphImageview;

  @NonNull
  public final TextView unitpowerTextview;

  /**
   * Stores the views as given without checking them; bind only calls it after every lookup has
   * returned non-null.
   */
  public WidgetChargingStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout FrameLayoutWaitingProgressBar, @NonNull ImageView ImageViewCar,
      @NonNull LinearLayout LinearLayoutChargingStatusView,
      @NonNull TextView TextViewChargingEstimatedStats,
      @NonNull TextView TextViewChargingEstimatedStatsAdded, @NonNull TextView TextViewCost,
      @NonNull TextView TextViewDuration, @NonNull TextView TextViewNextupdate,
      @NonNull TextView TextViewStatus, @NonNull TextView imageviewIcon,
      @NonNull TextView maxpowerTextview, @NonNull ProgressBar progressbarEmpty,
      @NonNull ImageView showPowergraphImageview, @NonNull TextView unitpowerTextview) {
    this.rootView = rootView;
    this.FrameLayoutWaitingProgressBar = FrameLayoutWaitingProgressBar;
    this.ImageViewCar = ImageViewCar;
    this.LinearLayoutChargingStatusView = LinearLayoutChargingStatusView;
    this.TextViewChargingEstimatedStats = TextViewChargingEstimatedStats;
    this.TextViewChargingEstimatedStatsAdded = TextViewChargingEstimatedStatsAdded;
    this.TextViewCost = TextViewCost;
    this.TextViewDuration = TextViewDuration;
    this.TextViewNextupdate = TextViewNextupdate;
    this.TextViewStatus = TextViewStatus;
    this.imageviewIcon = imageviewIcon;
    this.maxpowerTextview = maxpowerTextview;
    this.progressbarEmpty = progressbarEmpty;
    this.showPowergraphImageview = showPowergraphImageview;
    this.unitpowerTextview = unitpowerTextview;
  }

  /**
   * Returns the root typed as LinearLayout, the type bind cast it to, so callers need no cast from
   * the plain View of the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root are not turned into layout params
   * and the root stays detached.
   */
  @NonNull
  public static WidgetChargingStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params from it. Attaching is
   * always false there and is done afterwards by addView, so attachToParent true with a null
   * parent throws from parent.addView.
   */
  @NonNull
  public static WidgetChargingStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_charging_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Checks the ids in declaration order and stops at the first null. For example, if the cost view
   * is absent, the frame, the car image and both estimate views pass, id is left as
   * R.id.TextView_cost, and the message names that id.
   */
  @NonNull
  public static WidgetChargingStatusItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.FrameLayout_waiting_progressBar;
      FrameLayout FrameLayoutWaitingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutWaitingProgressBar == null) {
        break missingId;
      }

      id = R.id.ImageView_car;
      ImageView ImageViewCar = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewCar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; only the two lookups
      // above can break out before it.
      LinearLayout LinearLayoutChargingStatusView = (LinearLayout) rootView;

      id = R.id.TextView_chargingEstimatedStats;
      TextView TextViewChargingEstimatedStats = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingEstimatedStats == null) {
        break missingId;
      }

      id = R.id.TextView_chargingEstimatedStats_Added;
      TextView TextViewChargingEstimatedStatsAdded = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargingEstimatedStatsAdded == null) {
        break missingId;
      }

      id = R.id.TextView_cost;
      TextView TextViewCost = ViewBindings.findChildViewById(rootView, id);
      if (TextViewCost == null) {
        break missingId;
      }

      id = R.id.TextView_duration;
      TextView TextViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDuration == null) {
        break missingId;
      }

      id = R.id.TextView_Nextupdate;
      TextView TextViewNextupdate = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNextupdate == null) {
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

      id = R.id.maxpowerTextview;
      TextView maxpowerTextview = ViewBindings.findChildViewById(rootView, id);
      if (maxpowerTextview == null) {
        break missingId;
      }

      id = R.id.progressbar_empty;
      ProgressBar progressbarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEmpty == null) {
        break missingId;
      }

      id = R.id.showPowergraph_imageview;
      ImageView showPowergraphImageview = ViewBindings.findChildViewById(rootView, id);
      if (showPowergraphImageview == null) {
        break missingId;
      }

      id = R.id.unitpowerTextview;
      TextView unitpowerTextview = ViewBindings.findChildViewById(rootView, id);
      if (unitpowerTextview == null) {
        break missingId;
      }

      return new WidgetChargingStatusItemBinding((LinearLayout) rootView,
          FrameLayoutWaitingProgressBar, ImageViewCar, LinearLayoutChargingStatusView,
          TextViewChargingEstimatedStats, TextViewChargingEstimatedStatsAdded, TextViewCost,
          TextViewDuration, TextViewNextupdate, TextViewStatus, imageviewIcon, maxpowerTextview,
          progressbarEmpty, showPowergraphImageview, unitpowerTextview);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout mismatch have to catch NullPointerException, not a
    // checked or layout-specific type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
