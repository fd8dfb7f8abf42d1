/*
 * Lets the user switch a plug-in reminder for one home charger on or off and pick its time,
 * sending each change to the server right away. The launching screen supplies the device id, the
 * initial enabled flag and the time through createIntent. onCreate reads them, binds the switch
 * and the time row, and shows the time. Switch toggles and picked times both end in
 * sendReminderRequest, which builds the request from a flag and a time and reports failures by
 * toast. The time picker reports back through an event-bus subscription, and reminderTime is the
 * shared state kept across recreation.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.php.SetHomeChargerPlugInReminderResponse;
import com.dradaza.network.php.homechargerplugin.SetHomeChargerPlugInReminderRequestBody;
import com.dradaza.network.php.homechargerplugin.SetHomeChargerPluginReminderRequest;
import com.coulombtech.R;
import com.cp.util.TimeUtil;
import com.squareup.otto.Subscribe;

public class RemindMeToPlugInActivity extends ToolbarActivity
{
    /**
     * Bundle key for reminderTime, so a time picked before the activity is recreated is not
     * replaced by the intent's original value.
     */
    private static final String STATE_PLUG_IN_REMINDER_TIME = "STATE_PLUG_IN_REMINDER_TIME";
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    private static final String EXTRA_INITIAL_IS_REMINDER_ENABLED = "EXTRA_INITIAL_IS_REMINDER_ENABLED";
    private static final String EXTRA_PLUG_IN_REMINDER_TIME = "EXTRA_PLUG_IN_REMINDER_TIME";

    /**
     * Current reminder time as an ISO 8601 string; onTimePicked updates it, and it is read when
     * the switch sends a request or the picker opens.
     */
    public String reminderTime;
    public TextView timeValueView;

    @Override
    public int getMainLayout()
    {
        return R.layout.remind_me_to_plug_in_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View timeSettingView = findViewById(R.id.Layout_timeSetting);
        View timeSettingBottomDivider = findViewById(R.id.View_timeSettingBottomDivider);
        timeValueView = findViewById(R.id.TextView_timeValue);
        // The enabled flag is always taken from the intent, even on recreation; only the time has
        // its own saved-state entry.
        boolean isReminderEnabled = getIntent().getBooleanExtra(EXTRA_INITIAL_IS_REMINDER_ENABLED, false);

        reminderTime = savedInstanceState == null ? getIntent().getStringExtra(EXTRA_PLUG_IN_REMINDER_TIME)
                : BundleUtil.getString(savedInstanceState, STATE_PLUG_IN_REMINDER_TIME);

        setupReminderSwitch(isReminderEnabled, timeSettingView, timeSettingBottomDivider);
        setupTimePicker(timeSettingView, reminderTime);
        applyTimeSettingVisibility(timeSettingView, timeSettingBottomDivider, isReminderEnabled);
        showReminderTime(timeValueView, reminderTime);
    }

    public final void setupReminderSwitch(final boolean isReminderEnabled, final View timeSettingView, final View timeSettingBottomDivider)
    {
        final Switch switchView = (Switch) findViewById(R.id.Switch_remindMe);
        // Setting the checked state before attaching the listener keeps the initial value from
        // triggering a server request.
        switchView.setChecked(isReminderEnabled);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each toggle sends the new flag together with the currently held time, then shows
                // or hides the time row and updates the spoken description to match.
                requestReminderUpdate(RemindMeToPlugInActivity.this, isChecked, getReminderTime(RemindMeToPlugInActivity.this));
                toggleTimeSettingVisibility(timeSettingView, timeSettingBottomDivider, isChecked);
                updateSwitchDescription(RemindMeToPlugInActivity.this, isChecked, switchView);
            }
        });
        setSwitchContentDescription(isReminderEnabled, switchView);
    }

    public final void setSwitchContentDescription(boolean isChecked, Switch switchView)
    {
        if (isChecked)
        {
            switchView.setContentDescription(getString(R.string.remind_me_switch_content_description_on));
        }
        else
        {
            switchView.setContentDescription(getString(R.string.remind_me_switch_content_description_off));
        }
    }

    public final void setupTimePicker(final View timeSettingView, final String time)
    {
        // Null-checked so a layout without the time row simply gets no click handler.
        if (timeSettingView != null)
        {
            timeSettingView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The picker opens with the currently chosen reminder time.
                    SimpleTimePickerDialogFragment.newInstance(reminderTime)
                            .show(getSupportFragmentManager(), SimpleTimePickerDialogFragment.class.getSimpleName());
                }
            });
        }
    }

    public final void enableReminder(final String time)
    {
        sendReminderRequest(true, time);
    }

    public static String getReminderTime(final RemindMeToPlugInActivity activity)
    {
        return activity.reminderTime;
    }

    public static void requestReminderUpdate(final RemindMeToPlugInActivity activity, final boolean isReminderEnabled, final String time)
    {
        activity.sendReminderRequest(isReminderEnabled, time);
    }

    public static void updateSwitchDescription(final RemindMeToPlugInActivity activity, final boolean isChecked, final Switch switchView)
    {
        activity.setSwitchContentDescription(isChecked, switchView);
    }

    public static void showReminderTime(final TextView timeValueView, final String time)
    {
        if (timeValueView != null)
        {
            // Converts the stored ISO 8601 string to the display format and reuses that same text
            // inside the accessibility description, so what is read aloud matches what is shown.
            final String formattedTime = TimeUtil.iso8601ToSimpleTimeFormat(time);
            timeValueView.setText(formattedTime);
            timeValueView.setContentDescription(timeValueView.getContext()
                    .getString(R.string.reminder_time_content_description, formattedTime));
        }
    }

    public static void applyTimeSettingVisibility(final View timeSettingView, View timeSettingBottomDivider, final boolean isReminderEnabled)
    {
        if (timeSettingView != null && timeSettingBottomDivider != null)
        {
            // GONE rather than INVISIBLE, so the row and its divider take no space while the
            // reminder is off; both views must be present or neither is changed.
            final int visibility = isReminderEnabled ? View.VISIBLE : View.GONE;
            timeSettingView.setVisibility(visibility);
            timeSettingBottomDivider.setVisibility(visibility);
        }
    }

    public static void toggleTimeSettingVisibility(final View timeSettingView, View timeSettingBottomDivider, final boolean isReminderEnabled)
    {
        applyTimeSettingVisibility(timeSettingView, timeSettingBottomDivider, isReminderEnabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString(STATE_PLUG_IN_REMINDER_TIME, reminderTime);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onTimePicked(@NonNull SimpleTimePickerDialogFragment.TimeSetEvent event)
    {
        // A picked time is stored first, so later switch toggles and a recreated activity use it.
        // It is then shown and sent with the reminder marked enabled, whatever the switch state.
        reminderTime = event.time;
        showReminderTime(timeValueView, reminderTime);
        enableReminder(event.time);
    }

    public final void sendReminderRequest(final boolean isReminderEnabled, final String time)
    {
        // The result is set before the request is made, so the caller sees RESULT_OK once any
        // change has been attempted, whatever the server answers.
        setResult(RESULT_OK);

        // The device id is read from the launching intent on every request rather than cached.
        final String deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        final SetHomeChargerPlugInReminderRequestBody body = new SetHomeChargerPlugInReminderRequestBody(isReminderEnabled, time);
        final SetHomeChargerPluginReminderRequest request = new SetHomeChargerPluginReminderRequest(body, deviceId);
        NetworkCallbackCP callback = new NetworkCallbackCP()
        {
            public void onReminderResponse(SetHomeChargerPlugInReminderResponse response)
            {
                onReminderSet(response);
            }

            @Override
            public void failure(NetworkErrorCP error)
            {
                onReminderSetFailure();
            }

            @Override
            public void success(Object result)
            {
                // The untyped success result is cast to the reminder response and routed through
                // onReminderSet, the same handler the event bus can call.
                onReminderResponse((SetHomeChargerPlugInReminderResponse) result);
            }
        };
        request.makeAsync(callback);
    }

    @Subscribe
    public void onReminderSet(@NonNull SetHomeChargerPlugInReminderResponse response)
    {
        // Only a present nested result with a non-zero error code counts as a service error; a
        // missing nested object or code 0 passes with no message.
        if (response.setPandaPlugInReminder != null && response.setPandaPlugInReminder.errorCode != 0)
        {
            Toast.makeText(this, R.string.cp_global_message_service_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void onReminderSetFailure()
    {
        // Shown for failures reported through the callback's failure path, as opposed to the
        // service error handled in onReminderSet.
        Toast.makeText(RemindMeToPlugInActivity.this,
                R.string.cp_global_message_network_error_try_again,
                Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(RemindMeToPlugInActivity.this, event.message);
    }

    @NonNull
    public static Intent createIntent(final Context context, final String deviceId, final boolean isReminderEnabled,
                                      final String reminderTime)
    {
        // The time is expected as an ISO 8601 string, since it is passed to
        // iso8601ToSimpleTimeFormat for display and put into the request body unchanged.
        Intent intent = new Intent(context, RemindMeToPlugInActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_INITIAL_IS_REMINDER_ENABLED, isReminderEnabled);
        intent.putExtra(EXTRA_PLUG_IN_REMINDER_TIME, reminderTime);
        return intent;
    }
}
