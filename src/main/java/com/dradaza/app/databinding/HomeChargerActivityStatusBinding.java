/*
 * Maps the home_charger_activity_status layout onto 23 typed fields: the ScrollView root plus 22
 * required children. Among the children are a HomeChargerView, six RelativeLayouts, two
 * LinearLayouts, eight TextViews, four plain Views and a Button. inflate inflates the layout and
 * passes its root to bind. bind resolves the children one by one in declaration order and builds
 * the binding only when every lookup succeeds. Otherwise it throws on the first missing id, so the
 * layout must keep all 22 ids for this class to work.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.cp.ui.activity.homecharger.HomeChargerView;

public final class HomeChargerActivityStatusBinding implements ViewBinding {

  /**
   * The ScrollView root that getRoot returns; bind casts the supplied view to this type.
   */
  public final ScrollView rootView;

  /**
   * The field shares its name with its type; Java reads the name as the type in declarations and
   * as the field or variable in expressions, so both uses compile side by side.
   */
  @NonNull
  public final HomeChargerView HomeChargerView;

  /**
   * First of six RelativeLayout fields, each filled from the matching Layout_ id in bind; none is
   * optional, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout LayoutChargeCurrentLimit;

  @NonNull
  public final RelativeLayout LayoutPrice;

  @NonNull
  public final RelativeLayout LayoutRemindMeToPlugIn;

  @NonNull
  public final RelativeLayout LayoutSchedule;

  @NonNull
  public final RelativeLayout LayoutSettings;

  @NonNull
  public final RelativeLayout LayoutUtilityEvent;

  /**
   * One of two LinearLayouts; this one comes from R.id.LinearLayout_Progressbar_status and the
   * other, declared last, from R.id.linearLayout_ProgressBarButton, ids that differ in letter case
   * as well as wording.
   */
  @NonNull
  public final LinearLayout LinearLayoutProgressbarStatus;

  /**
   * First of eight TextView fields; field names drop the underscores of their ids, so
   * TextView_chargeCurrentValue becomes TextViewChargeCurrentValue.
   */
  @NonNull
  public final TextView TextViewChargeCurrentValue;

  @NonNull
  public final TextView TextViewPrice;

  @NonNull
  public final TextView TextViewRemindMeToPlugInValue;

  @NonNull
  public final TextView TextViewScheduleValue;

  @NonNull
  public final TextView TextViewSecondaryStatus;

  @NonNull
  public final TextView TextViewSendUsDebugInfo;

  @NonNull
  public final TextView TextViewStatus;

  @NonNull
  public final TextView TextViewUtilityEventTime;

  /**
   * The three divider fields are typed as plain View, so whatever widget class sits under these
   * ids satisfies the lookup with no narrowing cast.
   */
  @NonNull
  public final View ViewDividerLinePrice;

  @NonNull
  public final View ViewDividerLineSchedule;

  @NonNull
  public final View ViewDividerLineUtilityEvent;

  @NonNull
  public final Button buttonHomechargerAction;

  @NonNull
  public final View chargeCurrentLimitSeparator;

  @NonNull
  public final LinearLayout linearLayoutProgressBarButton;

  /**
   * Takes the root plus all 22 children in field-declaration order and stores them without checks,
   * so code that calls it directly must supply non-null views itself.
   */
  public HomeChargerActivityStatusBinding(@NonNull ScrollView rootView,
      @NonNull HomeChargerView HomeChargerView,
      @NonNull RelativeLayout LayoutChargeCurrentLimit, @NonNull RelativeLayout LayoutPrice,
      @NonNull RelativeLayout LayoutRemindMeToPlugIn, @NonNull RelativeLayout LayoutSchedule,
      @NonNull RelativeLayout LayoutSettings, @NonNull RelativeLayout LayoutUtilityEvent,
      @NonNull LinearLayout LinearLayoutProgressbarStatus,
      @NonNull TextView TextViewChargeCurrentValue, @NonNull TextView TextViewPrice,
      @NonNull TextView TextViewRemindMeToPlugInValue, @NonNull TextView TextViewScheduleValue,
      @NonNull TextView TextViewSecondaryStatus, @NonNull TextView TextViewSendUsDebugInfo,
      @NonNull TextView TextViewStatus, @NonNull TextView TextViewUtilityEventTime,
      @NonNull View ViewDividerLinePrice, @NonNull View ViewDividerLineSchedule,
      @NonNull View ViewDividerLineUtilityEvent, @NonNull Button buttonHomechargerAction,
      @NonNull View chargeCurrentLimitSeparator,
      @NonNull LinearLayout linearLayoutProgressBarButton) {
    this.rootView = rootView;
    this.HomeChargerView = HomeChargerView;
    this.LayoutChargeCurrentLimit = LayoutChargeCurrentLimit;
    this.LayoutPrice = LayoutPrice;
    this.LayoutRemindMeToPlugIn = LayoutRemindMeToPlugIn;
    this.LayoutSchedule = LayoutSchedule;
    this.LayoutSettings = LayoutSettings;
    this.LayoutUtilityEvent = LayoutUtilityEvent;
    this.LinearLayoutProgressbarStatus = LinearLayoutProgressbarStatus;
    this.TextViewChargeCurrentValue = TextViewChargeCurrentValue;
    this.TextViewPrice = TextViewPrice;
    this.TextViewRemindMeToPlugInValue = TextViewRemindMeToPlugInValue;
    this.TextViewScheduleValue = TextViewScheduleValue;
    this.TextViewSecondaryStatus = TextViewSecondaryStatus;
    this.TextViewSendUsDebugInfo = TextViewSendUsDebugInfo;
    this.TextViewStatus = TextViewStatus;
    this.TextViewUtilityEventTime = TextViewUtilityEventTime;
    this.ViewDividerLinePrice = ViewDividerLinePrice;
    this.ViewDividerLineSchedule = ViewDividerLineSchedule;
    this.ViewDividerLineUtilityEvent = ViewDividerLineUtilityEvent;
    this.buttonHomechargerAction = buttonHomechargerAction;
    this.chargeCurrentLimitSeparator = chargeCurrentLimitSeparator;
    this.linearLayoutProgressBarButton = linearLayoutProgressBarButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChargerActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeChargerActivityStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated ScrollView rather than parent; attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_charger_activity_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeChargerActivityStatusBinding bind(@NonNull View rootView) {
    int id;
    // The 22 lookups run in the listed order and the first null breaks out; if every view up to
    // TextView_price resolves but TextView_remindMeToPlugInValue is missing, id still holds that
    // id, the exception names it and no later lookups run.
    missingId: {
      id = R.id.HomeChargerView;
      // Here the local variable shadows the type name for the rest of the block, which works
      // because the type is not named again in an expression below.
      HomeChargerView HomeChargerView = ViewBindings.findChildViewById(rootView, id);
      if (HomeChargerView == null) {
        break missingId;
      }

      id = R.id.Layout_chargeCurrentLimit;
      RelativeLayout LayoutChargeCurrentLimit = ViewBindings.findChildViewById(rootView, id);
      if (LayoutChargeCurrentLimit == null) {
        break missingId;
      }

      id = R.id.Layout_price;
      RelativeLayout LayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (LayoutPrice == null) {
        break missingId;
      }

      id = R.id.Layout_remindMeToPlugIn;
      RelativeLayout LayoutRemindMeToPlugIn = ViewBindings.findChildViewById(rootView, id);
      if (LayoutRemindMeToPlugIn == null) {
        break missingId;
      }

      id = R.id.Layout_schedule;
      RelativeLayout LayoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSchedule == null) {
        break missingId;
      }

      id = R.id.Layout_settings;
      RelativeLayout LayoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSettings == null) {
        break missingId;
      }

      id = R.id.Layout_utilityEvent;
      RelativeLayout LayoutUtilityEvent = ViewBindings.findChildViewById(rootView, id);
      if (LayoutUtilityEvent == null) {
        break missingId;
      }

      id = R.id.LinearLayout_Progressbar_status;
      LinearLayout LinearLayoutProgressbarStatus = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutProgressbarStatus == null) {
        break missingId;
      }

      id = R.id.TextView_chargeCurrentValue;
      TextView TextViewChargeCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewChargeCurrentValue == null) {
        break missingId;
      }

      id = R.id.TextView_price;
      TextView TextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPrice == null) {
        break missingId;
      }

      id = R.id.TextView_remindMeToPlugInValue;
      TextView TextViewRemindMeToPlugInValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewRemindMeToPlugInValue == null) {
        break missingId;
      }

      id = R.id.TextView_scheduleValue;
      TextView TextViewScheduleValue = ViewBindings.findChildViewById(rootView, id);
      if (TextViewScheduleValue == null) {
        break missingId;
      }

      id = R.id.TextView_secondaryStatus;
      TextView TextViewSecondaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSecondaryStatus == null) {
        break missingId;
      }

      id = R.id.TextView_sendUsDebugInfo;
      TextView TextViewSendUsDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSendUsDebugInfo == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      id = R.id.TextView_utilityEventTime;
      TextView TextViewUtilityEventTime = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUtilityEventTime == null) {
        break missingId;
      }

      id = R.id.View_dividerLinePrice;
      View ViewDividerLinePrice = ViewBindings.findChildViewById(rootView, id);
      if (ViewDividerLinePrice == null) {
        break missingId;
      }

      id = R.id.View_dividerLineSchedule;
      View ViewDividerLineSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ViewDividerLineSchedule == null) {
        break missingId;
      }

      id = R.id.View_dividerLineUtilityEvent;
      View ViewDividerLineUtilityEvent = ViewBindings.findChildViewById(rootView, id);
      if (ViewDividerLineUtilityEvent == null) {
        break missingId;
      }

      id = R.id.button_homecharger_action;
      // The generic lookup result is cast to Button at this assignment, so a different widget
      // class under this id throws ClassCastException here rather than returning null.
      Button buttonHomechargerAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomechargerAction == null) {
        break missingId;
      }

      id = R.id.chargeCurrentLimitSeparator;
      View chargeCurrentLimitSeparator = ViewBindings.findChildViewById(rootView, id);
      if (chargeCurrentLimitSeparator == null) {
        break missingId;
      }

      id = R.id.linearLayout_ProgressBarButton;
      LinearLayout linearLayoutProgressBarButton = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutProgressBarButton == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed; the root cast throws ClassCastException if the
      // supplied view is not a ScrollView.
      return new HomeChargerActivityStatusBinding((ScrollView) rootView, HomeChargerView,
          LayoutChargeCurrentLimit, LayoutPrice, LayoutRemindMeToPlugIn, LayoutSchedule,
          LayoutSettings, LayoutUtilityEvent, LinearLayoutProgressbarStatus,
          TextViewChargeCurrentValue, TextViewPrice, TextViewRemindMeToPlugInValue,
          TextViewScheduleValue, TextViewSecondaryStatus, TextViewSendUsDebugInfo, TextViewStatus,
          TextViewUtilityEventTime, ViewDividerLinePrice, ViewDividerLineSchedule,
          ViewDividerLineUtilityEvent, buttonHomechargerAction, chargeCurrentLimitSeparator,
          linearLayoutProgressBarButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
