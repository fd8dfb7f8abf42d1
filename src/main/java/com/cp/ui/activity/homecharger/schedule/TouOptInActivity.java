/*
 * Shows a time-of-use slot offer with a switch to opt in or out of it. createIntent packs the
 * timeslot text, slot id, device id and starting state, and onCreate reads them into fields and
 * wires the switch. Each toggle sends an async request. On success a toast is shown and optIn is
 * updated; on failure the switch is reverted without sending another request. When the user
 * navigates up, the screen either launches an "extra_final_intent" passed by the caller or returns
 * optIn as the activity result.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.php.OptInOutOfScheduleSlotResponse;
import com.dradaza.network.php.schedule.OptInOutOfScheduleSlotRequest;
import com.dradaza.network.php.schedule.OptInOutOfScheduleSlotRequestBody;
import com.coulombtech.R;
import com.cp.session.Session;
import com.squareup.otto.Subscribe;

public class TouOptInActivity extends ToolbarActivity {

	private static final String EXTRA_EVENT_TIMESLOT = "EXTRA_EVENT_TIMESLOT";
	private static final String EXTRA_EVENT_SCHEDULE_SLOT_ID = "EXTRA_EVENT_SCHEDULE_SLOT_ID";
	private static final String EXTRA_EVENT_DEVICE_ID = "EXTRA_EVENT_DEVICE_ID";
	private static final String EXTRA_EVENT_OPTIN = "EXTRA_EVENT_OPTIN";

	/**
	 * Shared by the switch callbacks and onUpButtonClick. It starts from the intent extra.
	 */
	private boolean optIn;
	private String scheduleSlotId;
	private String deviceId;

	@NonNull
	public static Intent createIntent(Context context, String timeslot, String scheduleSlotId, String deviceId,
			boolean optIn) {
		Intent intent = new Intent(context, TouOptInActivity.class);
		intent.putExtra(EXTRA_EVENT_TIMESLOT, timeslot);
		intent.putExtra(EXTRA_EVENT_SCHEDULE_SLOT_ID, scheduleSlotId);
		intent.putExtra(EXTRA_EVENT_DEVICE_ID, deviceId);
		intent.putExtra(EXTRA_EVENT_OPTIN, optIn);
		return intent;
	}

	@Override public int getMainLayout() {
		return R.layout.tou_optin_activity;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String timeslot = intent.getStringExtra(EXTRA_EVENT_TIMESLOT);
		// If the extra is missing, the screen starts in the opted-in state.
		optIn = intent.getBooleanExtra(EXTRA_EVENT_OPTIN, true);
		scheduleSlotId = intent.getStringExtra(EXTRA_EVENT_SCHEDULE_SLOT_ID);
		deviceId = intent.getStringExtra(EXTRA_EVENT_DEVICE_ID);
		setupOptInSwitch(timeslot, optIn);
	}

	public final void setupOptInSwitch(String timeslot, boolean optIn) {
		TextView optInText = (TextView) findViewById(R.id.Text_offerStatus);
		optInText.setText(getResources().getString(R.string.participate_status_message, timeslot));

		Switch participate = (Switch) findViewById(R.id.Switch_participate);
		participate.setChecked(optIn);
		participate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// This listener is kept so the failure callback can reattach it after resetting
				// the switch.
				final CompoundButton.OnCheckedChangeListener listener = this;
				// The idling resource counts requests in flight. Each increment here is balanced
				// by a decrement in success or in failure.
				getGeneralPurposeIdlingResource().increment();
				// deviceId must be a decimal number string; otherwise Long.parseLong throws before
				// any request is built. isChecked is sent as the requested opt-in state.
				OptInOutOfScheduleSlotRequestBody requestLocalChargeSchedule =
					new OptInOutOfScheduleSlotRequestBody(scheduleSlotId, Long.parseLong(deviceId), isChecked,
						Session.getActiveUser().userId);
				OptInOutOfScheduleSlotRequest req = new OptInOutOfScheduleSlotRequest(requestLocalChargeSchedule);
				req.makeAsync(new NetworkCallbackCP<OptInOutOfScheduleSlotResponse>() {

					public void onOptInResponse(OptInOutOfScheduleSlotResponse optInOutOfScheduleSlotResponse) {
						Toast.makeText(TouOptInActivity.this,
							isChecked ? getString(R.string.tou_optin_success_message) :
								getString(R.string.tou_optout_success_message), Toast.LENGTH_LONG).show();
						// optIn changes only after a successful response. After a failure it keeps
						// its earlier value and the switch is set back to it, and that earlier
						// value is what onUpButtonClick returns.
						TouOptInActivity.this.optIn = isChecked;
						getGeneralPurposeIdlingResource().decrement();
					}

					@Override public void failure(NetworkErrorCP networkErrorCP) {
						// The listener is detached before setChecked so the revert does not fire
						// another request. For example, a failed opt-in turns the switch back off
						// without sending an opt-out.
						buttonView.setOnCheckedChangeListener(null);
						buttonView.setChecked(TouOptInActivity.this.optIn);
						buttonView.setOnCheckedChangeListener(listener);
						getGeneralPurposeIdlingResource().decrement();
					}

					// All success handling goes through onOptInResponse.
					@Override public void success(OptInOutOfScheduleSlotResponse data) {
						onOptInResponse(data);
					}
				});
			}
		});
	}

	/**
	 * Shows an incoming push notification message as a dialog on top of this screen.
	 */
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent e) {
		showPushNotificationAsDialog(this, e.message);
	}

	@Override public void onUpButtonClick() {
		// When the caller supplied a final intent, that intent is started and this activity is
		// finished, so no result is returned.
		Intent finalIntent = (Intent) getIntent().getParcelableExtra("extra_final_intent");
		if (finalIntent != null) {
			startActivity(finalIntent);
			finish();
		}
		else {
			Intent data = new Intent();
			// The result reports the opt-in state last confirmed by a successful request, under
			// the key "EXTRA_TOU_OPT_IN".
			data.putExtra("EXTRA_TOU_OPT_IN", optIn);
			setResult(RESULT_OK, data);
			super.onUpButtonClick();
		}
	}
}
