/*
 * Shows and edits a home charger's charging schedule: an on/off switch, an optional utility-plan
 * section, and start and end times for weekdays, weekends, Saturdays and Sundays. The base network
 * activity drives loading through downloadData and bindView, and bindView stores the schedule and
 * root view that the reset handler reuses. Each edit (toggling, picking a time, or confirming a
 * reset to the utility schedule) changes the held schedule in place, re-renders it and sends the
 * whole user schedule through updateSchedule. A utility plan is chosen in another activity, whose
 * OK result sets isDirty so the schedule reloads on the next resume.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.ChargingSchedule;
import com.dradaza.network.data.homecharger.HomeChargerSchedule;
import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.data.homecharger.StartEndTime;
import com.dradaza.network.hcpo.charger.GetHomeChargerScheduleRequestHCPO;
import com.dradaza.network.hcpo.charger.UpdateHomeChargerScheduleRequestHCPO;
import com.dradaza.network.mapcache.homecharger.UpdatePandaScheduleParam;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.util.TimeUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

public class ScheduleActivity extends SimpleNetworkActivity<HomeChargerSchedule>
{
    public static final String TAG = ScheduleActivity.class.getName();
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    /**
     * Request code that ties the utility-plan activity's result back to onActivityResult.
     */
    private static final int REQ_CHOOSE_UTILITY_PLAN = 9058;
    private static final String STATE_IS_DIRTY = "STATE_IS_DIRTY";

    public HomeChargerSchedule schedule;
    /**
     * Set when the utility-plan screen returns OK and saved across recreation; onPostResume
     * consumes it to reload once.
     */
    public boolean isDirty;
    public String deviceId;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setSwipeRefreshEnabled(false);

        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // Restoring isDirty keeps a pending reload if the activity is recreated between the plan
        // screen returning and the next resume.
        isDirty = BundleUtil.getBoolean(savedInstanceState, STATE_IS_DIRTY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean(STATE_IS_DIRTY, isDirty);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();

        // The reload waits until the activity is back in front, and the flag is cleared first so
        // it runs once per OK result.
        if (isDirty)
        {
            isDirty = false;
            refresh();
            Toast.makeText(ScheduleActivity.this,
                    R.string.your_schedule_and_cost_estimates_have_been_changed,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQ_CHOOSE_UTILITY_PLAN:
                // Only an OK result marks the schedule stale; a cancelled plan choice leaves it as
                // it was.
                if (resultCode == RESULT_OK) isDirty = true;
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * A rate-plan update event reloads right away instead of waiting for the next resume, with the
     * same notice as onPostResume.
     */
    @Subscribe
    public void onRatePlanUpdated(@NonNull PutRatePlanResponse response)
    {
        refresh();
        Toast.makeText(ScheduleActivity.this,
                R.string.your_schedule_and_cost_estimates_have_been_changed,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void downloadData()
    {
        final GetHomeChargerScheduleRequestHCPO request = new GetHomeChargerScheduleRequestHCPO(deviceId);
        // Success and failure are both handed to the base activity through the static helpers,
        // which the anonymous callback uses to reach this activity.
        NetworkCallbackCP callback = new NetworkCallbackCP()
        {
            public void onScheduleLoaded(HomeChargerSchedule result)
            {
                notifyDownloadSuccess(ScheduleActivity.this, result);
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                reportDownloadError(ScheduleActivity.this, error);
            }

            @Override
            public void success(Object result)
            {
                // The untyped success result is cast to HomeChargerSchedule before being passed
                // on.
                onScheduleLoaded((HomeChargerSchedule) result);
            }
        };
        request.makeAsync(callback);
    }

    public static void notifyDownloadSuccess(final ScheduleActivity scheduleActivity, final HomeChargerSchedule result)
    {
        scheduleActivity.onDownloadSuccess(result);
    }

    public static void reportDownloadError(final ScheduleActivity scheduleActivity, final Exception error)
    {
        scheduleActivity.onDownloadError(error);
    }

    @NonNull
    @Override
    public View newView(@NonNull ViewGroup parent)
    {
        return LayoutInflater.from(this).inflate(R.layout.schedule_activity, parent, false);
    }

    @Override
    public void bindView(@NonNull View v, @NonNull HomeChargerSchedule data)
    {
        // Keeping the data and the root view lets the reset handler redraw and save without a new
        // download.
        schedule = data;
        rootView = v;
        final Switch switchView = v.findViewById(R.id.Switch_schedule);
        // The checked state is set before the listener is attached, so binding neither saves the
        // schedule nor re-renders it a second time.
        switchView.setChecked(data.isEnabled());
        renderSchedule(v, data);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The toggle edits the held schedule object in place, saves its userSchedule, then
                // re-renders. Re-rendering with the flag on is what runs the section setups that
                // renderSchedule skips while the schedule is off.
                final HomeChargerSchedule schedule = getSchedule(ScheduleActivity.this);
                schedule.setEnabled(isChecked);
                saveSchedule(ScheduleActivity.this, getDeviceId(ScheduleActivity.this), schedule.userSchedule);
                renderScheduleView(ScheduleActivity.this, v, getSchedule(ScheduleActivity.this));
                updateScheduleSwitch(ScheduleActivity.this, isChecked, switchView);
            }
        });
        setScheduleSwitchDescription(switchView.isChecked(), switchView);
    }

    /**
     * Static accessors take the activity explicitly; the anonymous listeners in this class go
     * through them to read state and call instance methods.
     */
    public static String getDeviceId(final ScheduleActivity activity)
    {
        return activity.deviceId;
    }

    public static HomeChargerSchedule getSchedule(final ScheduleActivity activity)
    {
        return activity.schedule;
    }

    public static void renderScheduleView(final ScheduleActivity activity, View v, final HomeChargerSchedule schedule)
    {
        activity.renderSchedule(v, schedule);
    }

    public static void saveSchedule(final ScheduleActivity activity, final String deviceId, final ChargingSchedule userSchedule)
    {
        activity.updateSchedule(deviceId, userSchedule);
    }

    public static void updateScheduleSwitch(final ScheduleActivity activity, final boolean isChecked, final Switch switchView)
    {
        activity.setScheduleSwitchDescription(isChecked, switchView);
    }

    public final void setScheduleSwitchDescription(boolean isChecked, Switch switchView)
    {
        if (isChecked)
        {
            switchView.setContentDescription(getString(R.string.schedule_switch_on_content_description));
        }
        else
        {
            switchView.setContentDescription(getString(R.string.schedule_switch_off_content_description));
        }
    }

    public final void renderSchedule(View v, HomeChargerSchedule data)
    {
        // INVISIBLE, not GONE, so the enabled-only section keeps its space in the layout while the
        // schedule is off.
        v.findViewById(R.id.LinearLayout_scheduleEnabled).setVisibility(data.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        // With the schedule off, the utility, reset, message and day sections are left as last
        // drawn and get no fresh listeners.
        if (!data.isEnabled()) return;

        setupUtilityPlan(v, data);
        setupResetToUtility(v, data);
        setupOffPeakMessage(v, data);
        setupWeekdays(v, data);
        setupWeekends(v, data);
        setupSaturdays(v, data);
        setupSundays(v, data);
    }

    public final void setupOffPeakMessage(View v, HomeChargerSchedule data)
    {
        TextView offPeakLabel = v.findViewById(R.id.TextView_noOffPeakHours);
        // The no-off-peak notice appears only when the schedule follows a utility plan and
        // hasTouPricing is false.
        if (data.isBasedOnUtility() && !data.hasTouPricing)
        {
            offPeakLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            offPeakLabel.setVisibility(View.GONE);
        }
    }

    public final void setupResetToUtility(View v, HomeChargerSchedule data)
    {
        TextView resetToUtilityPlan = v.findViewById(R.id.TextView_resetToUtilityPlan);
        // The reset link is offered only when a default utility plan exists and the schedule no
        // longer follows it. For example, with a default plan and isBasedOnUtility false it is
        // shown, and the OK event from its dialog is handled by
        // onResetScheduleConfirmationDialogOkClick.
        if (!data.hasDefaultUtilityPlan() || data.isBasedOnUtility())
        {
            resetToUtilityPlan.setVisibility(View.GONE);
        }
        else
        {
            resetToUtilityPlan.setVisibility(View.VISIBLE);
            resetToUtilityPlan.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new ResetScheduleConfirmationDialogFragment()
                            .show(getSupportFragmentManager(), ResetScheduleConfirmationDialogFragment.class.getSimpleName());
                }
            });
        }
    }

    public final void setupUtilityPlan(View v, HomeChargerSchedule data)
    {
        View basedOnUtilityPlan = v.findViewById(R.id.LinearLayout_basedOnUtilityPlan);
        TextView basedOnUtilityPlanText = v.findViewById(R.id.TextView_basedOnUtilityPlan);
        Button button = v.findViewById(R.id.Button_selectOrChange);

        // There are four cases. No utility info hides the section; info with no default plan
        // invites a selection; a schedule based on the plan names it and offers a change; and a
        // default plan the schedule no longer follows hides the section, leaving the reset link as
        // the way back.
        if (!data.hasUtilityInfo)
        {
            basedOnUtilityPlan.setVisibility(View.GONE);
        }
        else if (!data.hasDefaultUtilityPlan())
        {
            basedOnUtilityPlan.setVisibility(View.VISIBLE);
            basedOnUtilityPlanText.setText(R.string.set_hours_based_on_your_utility);
            button.setText(R.string.select_plan);
        }
        else if (data.isBasedOnUtility())
        {
            basedOnUtilityPlan.setVisibility(View.VISIBLE);
            basedOnUtilityPlanText.setText(formatBasedOnUtility(data.basedOnUtility));
            button.setText(R.string.change);
        }
        else
        {
            basedOnUtilityPlan.setVisibility(View.GONE);
        }

        // Handle click on button (whether Select or Change text is displayed).
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = ChooseUtilityPlanActivity.createIntent(ScheduleActivity.this, getDeviceId(ScheduleActivity.this));
                // Launched for a result, so an OK return sets isDirty and the schedule reloads on
                // resume.
                startActivityForResult(intent, REQ_CHOOSE_UTILITY_PLAN);
            }
        });
    }

    public final String formatBasedOnUtility(Utility utility)
    {
        String name = utility.name;
        Utility.Plan defaultPlan = utility.getFirstPlan();
        // A utility with no plans shows an en dash where the plan code would be, so the label
        // reads as the utility name followed by the dash.
        String planCode = defaultPlan == null ? getString(R.string.en_dash) : defaultPlan.code;
        return getString(R.string.based_on_x_y, name, planCode);
    }

    // Day codes: 1 = weekdays, 2 = weekends, 3 = Saturdays, 4 = Sundays.
    public final void setupWeekdays(View v, HomeChargerSchedule data)
    {
        View dayValuesHeader = v.findViewById(R.id.TextView_weekdays);
        View dayValues = v.findViewById(R.id.LinearLayout_weekdays);
        setupDayTimes(dayValuesHeader, dayValues, data.userSchedule.weekdays, TimePickerDialogFragment.DAY_CODE_WEEKDAY);
    }

    public final void setupWeekends(View v, HomeChargerSchedule data)
    {
        View dayValuesHeader = v.findViewById(R.id.TextView_weekends);
        View dayValues = v.findViewById(R.id.LinearLayout_weekends);
        setupDayTimes(dayValuesHeader, dayValues, data.userSchedule.weekends, TimePickerDialogFragment.DAY_CODE_WEEKEND);
    }

    public final void setupSaturdays(View v, HomeChargerSchedule data)
    {
        View dayValuesHeader = v.findViewById(R.id.TextView_saturdays);
        View dayValues = v.findViewById(R.id.LinearLayout_saturdays);
        setupDayTimes(dayValuesHeader, dayValues, data.userSchedule.saturdays, TimePickerDialogFragment.DAY_CODE_SATURDAY);
    }

    public final void setupSundays(View v, HomeChargerSchedule data)
    {
        View dayValuesHeader = v.findViewById(R.id.TextView_sundays);
        View dayValues = v.findViewById(R.id.LinearLayout_sundays);
        setupDayTimes(dayValuesHeader, dayValues, data.userSchedule.sundays, TimePickerDialogFragment.DAY_CODE_SUNDAY);
    }

    public final void setupDayTimes(View dayValuesHeader, View dayValues, StartEndTime data, int dayCode)
    {
        // A null range means that day group is not part of the schedule, so its header and values
        // are both hidden; otherwise both are shown and the start and end rows are bound.
        if (data == null)
        {
            dayValuesHeader.setVisibility(View.GONE);
            dayValues.setVisibility(View.GONE);
            return;
        }

        dayValuesHeader.setVisibility(View.VISIBLE);
        dayValues.setVisibility(View.VISIBLE);

        setupStartEnd(dayValues, data, dayCode);
    }

    // Endpoint codes: 1 = start time, 2 = end time.
    public final void setupStartsTime(View v, StartEndTime data, final int dayCode)
    {
        View startsView = v.findViewById(R.id.LinearLayout_starts);
        TextView startsTextView = startsView.findViewById(R.id.TextView_startsValue);
        // The handler reads data.starts when tapped, so the picker opens at the value current at
        // that moment. It also tags the picker with the day and endpoint codes so onTimeSet knows
        // which field to write back.
        startsView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TimePickerDialogFragment.newInstance(
                        TimeUtil.iso8601ToCalendar(data.starts),
                        dayCode,
                        TimePickerDialogFragment.ENDPOINT_CODE_START)
                        .show(getSupportFragmentManager(), TimePickerDialogFragment.class.getSimpleName());
            }
        });

        // renderSchedule calls this again after each edit, which refreshes the label from the
        // updated ISO 8601 value.
        startsTextView.setText(TimeUtil.iso8601ToSimpleTimeFormat(data.starts));
    }

    public final void setupEndsTime(View v, StartEndTime data, final int dayCode)
    {
        View endsView = v.findViewById(R.id.LinearLayout_ends);
        TextView endsTextView = endsView.findViewById(R.id.TextView_endsValue);
        // Works like the start row, but opens the picker on the end time and tags it with the end
        // endpoint code.
        endsView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TimePickerDialogFragment.newInstance(
                        TimeUtil.iso8601ToCalendar(data.ends),
                        dayCode,
                        TimePickerDialogFragment.ENDPOINT_CODE_END)
                        .show(getSupportFragmentManager(), TimePickerDialogFragment.class.getSimpleName());
            }
        });

        endsTextView.setText(TimeUtil.iso8601ToSimpleTimeFormat(data.ends));
    }

    public final void setupStartEnd(View v, StartEndTime data, int dayCode)
    {
        setupStartsTime(v, data, dayCode);
        setupEndsTime(v, data, dayCode);
    }

    @Subscribe
    public void onResetScheduleConfirmationDialogOkClick(@NonNull ResetScheduleConfirmationDialogFragment.OkClickEvent event)
    {
        // Guards against the confirmation arriving before bindView has stored the view and the
        // schedule.
        if (rootView == null || schedule == null) return;

        // The held schedule is switched to the utility values, then redrawn and saved, so the
        // screen shows the new times while the save is still in flight.
        schedule.setToUtilitySchedule();
        renderSchedule(rootView, schedule);
        updateSchedule(deviceId, schedule.userSchedule);
    }

    @Subscribe
    public void onTimeSet(@NonNull TimePickerDialogFragment.TimeSetEvent event)
    {
        // Reads the base activity's current data; with nothing loaded yet, the picked time is
        // dropped.
        final HomeChargerSchedule data = getData();
        if (data == null) return;

        // The day code picks which range to edit; for example, a weekend end-time pick writes
        // event.time into weekends.ends. An unknown code only logs, but the redraw and save below
        // still run.
        switch (event.dayCode)
        {
            case TimePickerDialogFragment.DAY_CODE_WEEKDAY:
                updateTimeEndpoint(data.userSchedule.weekdays, event.endpointCode, event.time);
                break;
            case TimePickerDialogFragment.DAY_CODE_WEEKEND:
                updateTimeEndpoint(data.userSchedule.weekends, event.endpointCode, event.time);
                break;
            case TimePickerDialogFragment.DAY_CODE_SATURDAY:
                updateTimeEndpoint(data.userSchedule.saturdays, event.endpointCode, event.time);
                break;
            case TimePickerDialogFragment.DAY_CODE_SUNDAY:
                updateTimeEndpoint(data.userSchedule.sundays, event.endpointCode, event.time);
                break;
            default:
                Log.w(TAG, "onTimeSet() : Invalid day code: " + event.dayCode);
                break;
        }

        renderSchedule(getRootViewGroup(), data);
        updateSchedule(deviceId, data.userSchedule);
    }

    public final void updateTimeEndpoint(StartEndTime startEndTime, int endpointCode, String time)
    {
        // A day with no range, or a null time, leaves the schedule unchanged.
        if (startEndTime == null || time == null) return;

        if (endpointCode == TimePickerDialogFragment.ENDPOINT_CODE_START)
        {
            startEndTime.starts = time;
        }
        else if (endpointCode == TimePickerDialogFragment.ENDPOINT_CODE_END)
        {
            startEndTime.ends = time;
        }
        else
        {
            Log.w(TAG, "updateTime() : Invalid endpoint code: " + endpointCode);
        }
    }

    public final void updateSchedule(String scheduleId, ChargingSchedule schedule)
    {
        // The result is set before the request, so the launching screen gets RESULT_OK once any
        // save has been attempted.
        setResult(RESULT_OK);

        // The full user schedule is sent on each edit, not just the changed field; every caller
        // passes the device id as the first argument.
        UpdateHomeChargerScheduleRequestHCPO request = new UpdateHomeChargerScheduleRequestHCPO(
                scheduleId, new UpdatePandaScheduleParam(schedule));
        NetworkCallbackCP callback = new NetworkCallbackCP()
        {
            public void onScheduleSaved(HomeChargerSchedule response)
            {
                // A null response or error code 0 is treated as success with no message; only a
                // non-zero code shows the service error.
                if (response != null && response.errorCode != 0)
                {
                    Toast.makeText(ScheduleActivity.this,
                            R.string.cp_global_message_service_error,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                // A network failure only shows a toast; the locally edited schedule stays on
                // screen as edited.
                Toast.makeText(ScheduleActivity.this,
                        R.string.cp_global_message_network_error_try_again,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Object result)
            {
                onScheduleSaved((HomeChargerSchedule) result);
            }
        };
        request.makeAsync(callback);
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(ScheduleActivity.this, event.message);
    }

    public static Intent createIntent(@NonNull Context context, String deviceId)
    {
        // The device id is the only input; the schedule itself is fetched in downloadData.
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        return intent;
    }
}
