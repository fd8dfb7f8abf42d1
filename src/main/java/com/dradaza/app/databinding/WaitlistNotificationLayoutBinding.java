/*
 * Binds the waitlist notification layout, whose ScrollView root holds nine Buttons, twelve
 * TextViews, two TimerTextViews, plain divider Views, a LinearLayout button bar, a ComposeView and
 * an included seek bar layout. The inflate overloads build the view tree and hand it to bind. bind
 * finds all 29 children by id and passes them to the constructor in the same order; the
 * constructor only stores them. The included layout is not kept as a View but wrapped in its own
 * PilSeekbarLayoutBinding, so callers reach its parts through snoozedSeekBarLayoutId. A missing id
 * stops binding with a NullPointerException naming that id.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;
import com.dradaza.core.timerbar.TimerTextView;

public final class WaitlistNotificationLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each Button, TextView and TimerTextView field comes from its own id lookup in bind, so fields
   * whose names pair up, such as ActionAccept and TextViewAccept, are still distinct views.
   */
  @NonNull
  public final Button ActionAccept;

  @NonNull
  public final Button ActionFaultImdone;

  @NonNull
  public final Button ActionFaultStillNeedCharge;

  @NonNull
  public final Button ActionLeave;

  @NonNull
  public final Button ActionPlugOutImdone;

  @NonNull
  public final Button ActionPlugOutStillNeedCharge;

  @NonNull
  public final Button ActionReportProblem;

  @NonNull
  public final Button ActionSnooze;

  @NonNull
  public final Button ActionUnsnooze;

  @NonNull
  public final TextView TextViewAccept;

  @NonNull
  public final TextView TextViewAutosnooze;

  @NonNull
  public final TextView TextViewFaultStillNeedTocharge;

  @NonNull
  public final TextView TextViewNotCharging;

  @NonNull
  public final TextView TextViewPlugOutStillNeedTocharge;

  @NonNull
  public final TextView TextViewReportProblem;

  @NonNull
  public final TextView TextViewSnooze;

  @NonNull
  public final TextView TextViewStatus;

  @NonNull
  public final TextView TextViewStatus2;

  @NonNull
  public final TextView TextViewTitle;

  @NonNull
  public final TextView TextViewUnplugged;

  @NonNull
  public final TextView TextViewUnsnooze;

  /**
   * Both TimerTextView fields are resolved from separate ids, TimerTextView_timer and
   * TimerTextView_timer_below_title, so they are two different views.
   */
  @NonNull
  public final TimerTextView TimerTextViewTimer;

  @NonNull
  public final TimerTextView TimerTextViewTimerBelowTitle;

  /**
   * Typed as plain View, unlike ActionLeave, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View ViewLeave;

  /**
   * Declared as LinearLayout, so bind's lookup for button_bar must find a view of that class.
   */
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final View dividerStatus;

  @NonNull
  public final View dividerTitle;

  /**
   * Holds the binding built from the included view with id snoozedSeekBarLayoutId, not the view
   * itself; bind builds this nested binding before it looks up station_address.
   */
  @NonNull
  public final PilSeekbarLayoutBinding snoozedSeekBarLayoutId;

  /**
   * bind only checks that this ComposeView exists; what it shows is left to whoever holds the
   * binding.
   */
  @NonNull
  public final ComposeView stationAddress;

  /**
   * Takes views that are already resolved. The argument order must match the call in bind, because
   * many parameters share a type: a swap would still compile but would bind the wrong views.
   */
  public WaitlistNotificationLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button ActionAccept, @NonNull Button ActionFaultImdone,
      @NonNull Button ActionFaultStillNeedCharge, @NonNull Button ActionLeave,
      @NonNull Button ActionPlugOutImdone, @NonNull Button ActionPlugOutStillNeedCharge,
      @NonNull Button ActionReportProblem, @NonNull Button ActionSnooze,
      @NonNull Button ActionUnsnooze, @NonNull TextView TextViewAccept,
      @NonNull TextView TextViewAutosnooze, @NonNull TextView TextViewFaultStillNeedTocharge,
      @NonNull TextView TextViewNotCharging, @NonNull TextView TextViewPlugOutStillNeedTocharge,
      @NonNull TextView TextViewReportProblem, @NonNull TextView TextViewSnooze,
      @NonNull TextView TextViewStatus, @NonNull TextView TextViewStatus2,
      @NonNull TextView TextViewTitle, @NonNull TextView TextViewUnplugged,
      @NonNull TextView TextViewUnsnooze, @NonNull TimerTextView TimerTextViewTimer,
      @NonNull TimerTextView TimerTextViewTimerBelowTitle, @NonNull View ViewLeave,
      @NonNull LinearLayout buttonBar, @NonNull View dividerStatus, @NonNull View dividerTitle,
      @NonNull PilSeekbarLayoutBinding snoozedSeekBarLayoutId,
      @NonNull ComposeView stationAddress) {
    this.rootView = rootView;
    this.ActionAccept = ActionAccept;
    this.ActionFaultImdone = ActionFaultImdone;
    this.ActionFaultStillNeedCharge = ActionFaultStillNeedCharge;
    this.ActionLeave = ActionLeave;
    this.ActionPlugOutImdone = ActionPlugOutImdone;
    this.ActionPlugOutStillNeedCharge = ActionPlugOutStillNeedCharge;
    this.ActionReportProblem = ActionReportProblem;
    this.ActionSnooze = ActionSnooze;
    this.ActionUnsnooze = ActionUnsnooze;
    this.TextViewAccept = TextViewAccept;
    this.TextViewAutosnooze = TextViewAutosnooze;
    this.TextViewFaultStillNeedTocharge = TextViewFaultStillNeedTocharge;
    this.TextViewNotCharging = TextViewNotCharging;
    this.TextViewPlugOutStillNeedTocharge = TextViewPlugOutStillNeedTocharge;
    this.TextViewReportProblem = TextViewReportProblem;
    this.TextViewSnooze = TextViewSnooze;
    this.TextViewStatus = TextViewStatus;
    this.TextViewStatus2 = TextViewStatus2;
    this.TextViewTitle = TextViewTitle;
    this.TextViewUnplugged = TextViewUnplugged;
    this.TextViewUnsnooze = TextViewUnsnooze;
    this.TimerTextViewTimer = TimerTextViewTimer;
    this.TimerTextViewTimerBelowTitle = TimerTextViewTimerBelowTitle;
    this.ViewLeave = ViewLeave;
    this.buttonBar = buttonBar;
    this.dividerStatus = dividerStatus;
    this.dividerTitle = dividerTitle;
    this.snoozedSeekBarLayoutId = snoozedSeekBarLayoutId;
    this.stationAddress = stationAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitlistNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are ignored by LayoutInflater, and the
    // caller chooses where to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitlistNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns root rather than parent; attaching is
    // then done with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.waitlist_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitlistNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, and a null result breaks out of this labeled
    // block with id still naming the missing view. Only the first missing view in this order is
    // reported, even if several are absent.
    missingId: {
      id = R.id.Action_accept;
      // The lookup's result is cast to the declared type of the local when assigned, so a view
      // with the right id but the wrong class fails with ClassCastException instead of the
      // missing-view error.
      Button ActionAccept = ViewBindings.findChildViewById(rootView, id);
      if (ActionAccept == null) {
        break missingId;
      }

      id = R.id.Action_fault_imdone;
      Button ActionFaultImdone = ViewBindings.findChildViewById(rootView, id);
      if (ActionFaultImdone == null) {
        break missingId;
      }

      id = R.id.Action_fault_stillNeedCharge;
      Button ActionFaultStillNeedCharge = ViewBindings.findChildViewById(rootView, id);
      if (ActionFaultStillNeedCharge == null) {
        break missingId;
      }

      id = R.id.Action_leave;
      Button ActionLeave = ViewBindings.findChildViewById(rootView, id);
      if (ActionLeave == null) {
        break missingId;
      }

      id = R.id.Action_plug_out_imdone;
      Button ActionPlugOutImdone = ViewBindings.findChildViewById(rootView, id);
      if (ActionPlugOutImdone == null) {
        break missingId;
      }

      id = R.id.Action_plug_out_stillNeedCharge;
      Button ActionPlugOutStillNeedCharge = ViewBindings.findChildViewById(rootView, id);
      if (ActionPlugOutStillNeedCharge == null) {
        break missingId;
      }

      id = R.id.Action_reportProblem;
      Button ActionReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (ActionReportProblem == null) {
        break missingId;
      }

      id = R.id.Action_snooze;
      Button ActionSnooze = ViewBindings.findChildViewById(rootView, id);
      if (ActionSnooze == null) {
        break missingId;
      }

      id = R.id.Action_unsnooze;
      Button ActionUnsnooze = ViewBindings.findChildViewById(rootView, id);
      if (ActionUnsnooze == null) {
        break missingId;
      }

      id = R.id.TextView_accept;
      TextView TextViewAccept = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAccept == null) {
        break missingId;
      }

      id = R.id.TextView_autosnooze;
      TextView TextViewAutosnooze = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAutosnooze == null) {
        break missingId;
      }

      id = R.id.TextView_fault_stillNeedTocharge;
      TextView TextViewFaultStillNeedTocharge = ViewBindings.findChildViewById(rootView, id);
      if (TextViewFaultStillNeedTocharge == null) {
        break missingId;
      }

      id = R.id.TextView_not_charging;
      TextView TextViewNotCharging = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNotCharging == null) {
        break missingId;
      }

      id = R.id.TextView_plug_out_stillNeedTocharge;
      TextView TextViewPlugOutStillNeedTocharge = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPlugOutStillNeedTocharge == null) {
        break missingId;
      }

      id = R.id.TextView_reportProblem;
      TextView TextViewReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (TextViewReportProblem == null) {
        break missingId;
      }

      id = R.id.TextView_snooze;
      TextView TextViewSnooze = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSnooze == null) {
        break missingId;
      }

      id = R.id.TextView_status;
      TextView TextViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus == null) {
        break missingId;
      }

      id = R.id.TextView_status2;
      TextView TextViewStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (TextViewStatus2 == null) {
        break missingId;
      }

      // The introduction layout also uses the TextView_title id, but the lookup is confined to
      // this rootView, so a view with the same id in another inflated layout does not interfere.
      id = R.id.TextView_title;
      TextView TextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTitle == null) {
        break missingId;
      }

      id = R.id.TextView_unplugged;
      TextView TextViewUnplugged = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUnplugged == null) {
        break missingId;
      }

      id = R.id.TextView_unsnooze;
      TextView TextViewUnsnooze = ViewBindings.findChildViewById(rootView, id);
      if (TextViewUnsnooze == null) {
        break missingId;
      }

      id = R.id.TimerTextView_timer;
      TimerTextView TimerTextViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (TimerTextViewTimer == null) {
        break missingId;
      }

      id = R.id.TimerTextView_timer_below_title;
      TimerTextView TimerTextViewTimerBelowTitle = ViewBindings.findChildViewById(rootView, id);
      if (TimerTextViewTimerBelowTitle == null) {
        break missingId;
      }

      id = R.id.View_leave;
      View ViewLeave = ViewBindings.findChildViewById(rootView, id);
      if (ViewLeave == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.divider_status;
      View dividerStatus = ViewBindings.findChildViewById(rootView, id);
      if (dividerStatus == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      // The included layout's root is found like any other child, then handed to
      // PilSeekbarLayoutBinding.bind; the resulting binding is stored in place of the raw View.
      id = R.id.snoozedSeekBarLayoutId;
      View snoozedSeekBarLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (snoozedSeekBarLayoutId == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so it propagates out of this bind
      // unchanged.
      PilSeekbarLayoutBinding binding_snoozedSeekBarLayoutId = PilSeekbarLayoutBinding.bind(snoozedSeekBarLayoutId);

      id = R.id.station_address;
      ComposeView stationAddress = ViewBindings.findChildViewById(rootView, id);
      if (stationAddress == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new WaitlistNotificationLayoutBinding((ScrollView) rootView, ActionAccept,
          ActionFaultImdone, ActionFaultStillNeedCharge, ActionLeave, ActionPlugOutImdone,
          ActionPlugOutStillNeedCharge, ActionReportProblem, ActionSnooze, ActionUnsnooze,
          TextViewAccept, TextViewAutosnooze, TextViewFaultStillNeedTocharge, TextViewNotCharging,
          TextViewPlugOutStillNeedTocharge, TextViewReportProblem, TextViewSnooze, TextViewStatus,
          TextViewStatus2, TextViewTitle, TextViewUnplugged, TextViewUnsnooze, TimerTextViewTimer,
          TimerTextViewTimerBelowTitle, ViewLeave, buttonBar, dividerStatus, dividerTitle,
          binding_snoozedSeekBarLayoutId, stationAddress);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.dradaza.app:id/Action_accept". This lets the message identify the view without
    // knowing its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break out of the labeled block; a successful bind returns from inside the
    // block and never gets here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
