/*
 * Binds the schedule_activity screen, which has a ScrollView root. The screen holds a schedule
 * switch and a utility-plan section with a select-or-change button, labels and notes. It also
 * holds four day-group rows (weekdays, weekends, saturdays, sundays), each wrapped in a nested
 * StartEndTimeBinding. inflate creates the tree and passes its root to bind, which resolves twelve
 * plain views and the four row views by id. Each row view is bound through
 * StartEndTimeBinding.bind as soon as it is found. The root ScrollView is kept in both root and
 * rootView, and getRoot returns root.
 */
package com.dradaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradaza.app.R;

public final class ScheduleActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through bind it is the same ScrollView as rootView.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button ButtonSelectOrChange;

  @NonNull
  public final LinearLayout LinearLayoutBasedOnUtilityPlan;

  /**
   * A nested binding, not a view: it wraps the view found at LinearLayout_saturdays, so that row's
   * children are reached through this binding's fields.
   */
  @NonNull
  public final StartEndTimeBinding LinearLayoutSaturdays;

  @NonNull
  public final LinearLayout LinearLayoutScheduleEnabled;

  @NonNull
  public final StartEndTimeBinding LinearLayoutSundays;

  @NonNull
  public final StartEndTimeBinding LinearLayoutWeekdays;

  @NonNull
  public final StartEndTimeBinding LinearLayoutWeekends;

  @NonNull
  public final Switch SwitchSchedule;

  @NonNull
  public final TextView TextViewBasedOnUtilityPlan;

  @NonNull
  public final TextView TextViewNoOffPeakHours;

  @NonNull
  public final TextView TextViewResetToUtilityPlan;

  @NonNull
  public final TextView TextViewSaturdays;

  @NonNull
  public final TextView TextViewScheduleNote;

  @NonNull
  public final TextView TextViewSundays;

  @NonNull
  public final TextView TextViewWeekdays;

  @NonNull
  public final TextView TextViewWeekends;

  /**
   * Holds the same ScrollView as root whenever the instance comes from bind.
   */
  @NonNull
  public final ScrollView rootView;

  public ScheduleActivityBinding(@NonNull ScrollView root,
      @NonNull Button ButtonSelectOrChange,
      @NonNull LinearLayout LinearLayoutBasedOnUtilityPlan,
      @NonNull StartEndTimeBinding LinearLayoutSaturdays,
      @NonNull LinearLayout LinearLayoutScheduleEnabled,
      @NonNull StartEndTimeBinding LinearLayoutSundays,
      @NonNull StartEndTimeBinding LinearLayoutWeekdays,
      @NonNull StartEndTimeBinding LinearLayoutWeekends, @NonNull Switch SwitchSchedule,
      @NonNull TextView TextViewBasedOnUtilityPlan, @NonNull TextView TextViewNoOffPeakHours,
      @NonNull TextView TextViewResetToUtilityPlan, @NonNull TextView TextViewSaturdays,
      @NonNull TextView TextViewScheduleNote, @NonNull TextView TextViewSundays,
      @NonNull TextView TextViewWeekdays, @NonNull TextView TextViewWeekends,
      @NonNull ScrollView rootView) {
    this.root = root;
    this.ButtonSelectOrChange = ButtonSelectOrChange;
    this.LinearLayoutBasedOnUtilityPlan = LinearLayoutBasedOnUtilityPlan;
    this.LinearLayoutSaturdays = LinearLayoutSaturdays;
    this.LinearLayoutScheduleEnabled = LinearLayoutScheduleEnabled;
    this.LinearLayoutSundays = LinearLayoutSundays;
    this.LinearLayoutWeekdays = LinearLayoutWeekdays;
    this.LinearLayoutWeekends = LinearLayoutWeekends;
    this.SwitchSchedule = SwitchSchedule;
    this.TextViewBasedOnUtilityPlan = TextViewBasedOnUtilityPlan;
    this.TextViewNoOffPeakHours = TextViewNoOffPeakHours;
    this.TextViewResetToUtilityPlan = TextViewResetToUtilityPlan;
    this.TextViewSaturdays = TextViewSaturdays;
    this.TextViewScheduleNote = TextViewScheduleNote;
    this.TextViewSundays = TextViewSundays;
    this.TextViewWeekdays = TextViewWeekdays;
    this.TextViewWeekends = TextViewWeekends;
    this.rootView = rootView;
  }

  /**
   * Returns root, not rootView; the two differ only if the public constructor is called directly
   * with different views.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScheduleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the ScrollView gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ScrollView root that bind casts. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.schedule_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleActivityBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in ASCII order of the id names, from Button_selectOrChange to
    // TextView_weekends. Each sets id first, so a break reports the earliest missing id in that
    // order. For example, if Switch_schedule and TextView_sundays are both absent, the message
    // names Switch_schedule.
    missingId: {
      id = R.id.Button_selectOrChange;
      Button ButtonSelectOrChange = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSelectOrChange == null) {
        break missingId;
      }

      id = R.id.LinearLayout_basedOnUtilityPlan;
      LinearLayout LinearLayoutBasedOnUtilityPlan = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBasedOnUtilityPlan == null) {
        break missingId;
      }

      id = R.id.LinearLayout_saturdays;
      // Typed as plain View because only StartEndTimeBinding.bind uses it. The null check still
      // comes first, so a missing row is reported through the missingId path like any other view.
      View LinearLayoutSaturdays = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSaturdays == null) {
        break missingId;
      }
      // Bound right away, before the later lookups. Anything StartEndTimeBinding.bind throws
      // passes straight out of this method and is not turned into the missingId message. A problem
      // inside the saturdays row therefore surfaces even when later ids such as Switch_schedule
      // are also missing.
      StartEndTimeBinding binding_LinearLayoutSaturdays = StartEndTimeBinding.bind(LinearLayoutSaturdays);

      id = R.id.LinearLayout_scheduleEnabled;
      LinearLayout LinearLayoutScheduleEnabled = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutScheduleEnabled == null) {
        break missingId;
      }

      id = R.id.LinearLayout_sundays;
      View LinearLayoutSundays = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutSundays == null) {
        break missingId;
      }
      // Same pattern as the saturdays row: null check first, then immediate nested binding.
      StartEndTimeBinding binding_LinearLayoutSundays = StartEndTimeBinding.bind(LinearLayoutSundays);

      id = R.id.LinearLayout_weekdays;
      View LinearLayoutWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutWeekdays == null) {
        break missingId;
      }
      // The weekdays row is bound only after the sundays row succeeded, following the ASCII order
      // of the ids.
      StartEndTimeBinding binding_LinearLayoutWeekdays = StartEndTimeBinding.bind(LinearLayoutWeekdays);

      id = R.id.LinearLayout_weekends;
      View LinearLayoutWeekends = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutWeekends == null) {
        break missingId;
      }
      // The last nested binding; the remaining lookups are plain views.
      StartEndTimeBinding binding_LinearLayoutWeekends = StartEndTimeBinding.bind(LinearLayoutWeekends);

      id = R.id.Switch_schedule;
      Switch SwitchSchedule = ViewBindings.findChildViewById(rootView, id);
      if (SwitchSchedule == null) {
        break missingId;
      }

      id = R.id.TextView_basedOnUtilityPlan;
      TextView TextViewBasedOnUtilityPlan = ViewBindings.findChildViewById(rootView, id);
      if (TextViewBasedOnUtilityPlan == null) {
        break missingId;
      }

      id = R.id.TextView_noOffPeakHours;
      TextView TextViewNoOffPeakHours = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNoOffPeakHours == null) {
        break missingId;
      }

      id = R.id.TextView_resetToUtilityPlan;
      TextView TextViewResetToUtilityPlan = ViewBindings.findChildViewById(rootView, id);
      if (TextViewResetToUtilityPlan == null) {
        break missingId;
      }

      id = R.id.TextView_saturdays;
      TextView TextViewSaturdays = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSaturdays == null) {
        break missingId;
      }

      id = R.id.TextView_scheduleNote;
      TextView TextViewScheduleNote = ViewBindings.findChildViewById(rootView, id);
      if (TextViewScheduleNote == null) {
        break missingId;
      }

      id = R.id.TextView_sundays;
      TextView TextViewSundays = ViewBindings.findChildViewById(rootView, id);
      if (TextViewSundays == null) {
        break missingId;
      }

      id = R.id.TextView_weekdays;
      TextView TextViewWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (TextViewWeekdays == null) {
        break missingId;
      }

      id = R.id.TextView_weekends;
      TextView TextViewWeekends = ViewBindings.findChildViewById(rootView, id);
      if (TextViewWeekends == null) {
        break missingId;
      }

      // The root view is passed both as the binding root and as the rootView field.
      return new ScheduleActivityBinding((ScrollView) rootView, ButtonSelectOrChange,
          LinearLayoutBasedOnUtilityPlan, binding_LinearLayoutSaturdays, LinearLayoutScheduleEnabled,
          binding_LinearLayoutSundays, binding_LinearLayoutWeekdays, binding_LinearLayoutWeekends,
          SwitchSchedule, TextViewBasedOnUtilityPlan, TextViewNoOffPeakHours,
          TextViewResetToUtilityPlan, TextViewSaturdays, TextViewScheduleNote, TextViewSundays,
          TextViewWeekdays, TextViewWeekends, (ScrollView) rootView);
    }
    // Only the first missing id is reported; later lookups never ran, so other absent views stay
    // unknown until this one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
