/*
 * Shows a 12-hour time picker and posts the chosen time as an ISO 8601 string, tagged with a day
 * code and an endpoint code. A receiver handling several pickers can use these tags to tell which
 * day group and which end of a range was edited. newInstance stores hour, minute and both codes in
 * the arguments, falling back to the current time for a null Calendar. onTimeSet reads the codes
 * back and sends them unchanged with the time.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.cp.util.AndroidUtil;
import com.cp.util.TimeUtil;
import com.cp.util.log.Log;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	public static final String TAG = TimePickerDialogFragment.class.getName();

	private static final String ARG_HOUR = "ARG_HOUR";
	private static final String ARG_MINUTE = "ARG_MINUTE";
	private static final String ARG_DAY_CODE = "ARG_DAY_CODE";
	private static final String ARG_ENDPOINT_CODE = "ARG_ENDPOINT_CODE";

	/**
	 * Day-group codes for the caller to pass in. They are stored and echoed in TimeSetEvent, but
	 * nothing here checks them.
	 */
	public static final int DAY_CODE_WEEKDAY = 1;
	public static final int DAY_CODE_WEEKEND = 2;
	public static final int DAY_CODE_SATURDAY = 3;
	public static final int DAY_CODE_SUNDAY = 4;

	/**
	 * Marks whether the picked time is the start or the end of a range. It is passed through the
	 * same way as the day code.
	 */
	public static final int ENDPOINT_CODE_START = 1;
	public static final int ENDPOINT_CODE_END = 2;

	public static class TimeSetEvent {
		public int dayCode;
		public int endpointCode;
		public String time;

		public TimeSetEvent(int dayCode, int endpointCode, String time) {
			this.dayCode = dayCode;
			this.endpointCode = endpointCode;
			this.time = time;
		}
	}

	public static TimePickerDialogFragment newInstance(Calendar calOpt, final int dayCode,
			final int endpointCode) {
		TimePickerDialogFragment frag = new TimePickerDialogFragment();
		Calendar cal;
		if(calOpt != null){
			cal = calOpt;
		}
		else{
			Log.w(TAG, "Null Calendar object passed into newInstance()");
			cal = Calendar.getInstance();
		}
		// HOUR_OF_DAY yields 0–23, which TimePickerDialog accepts even in 12-hour display; a time
		// of 22:05 is stored as 22 and 5.
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		Bundle args = new Bundle();
		args.putInt(ARG_HOUR, hour);
		args.putInt(ARG_MINUTE, minute);
		args.putInt(ARG_DAY_CODE, dayCode);
		args.putInt(ARG_ENDPOINT_CODE, endpointCode);
		frag.setArguments(args);

		return frag;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int h = args.getInt(ARG_HOUR);
		int m = args.getInt(ARG_MINUTE);

		TimePickerDialog timePickerDialog;
		// false makes the picker show AM/PM.
		boolean is24HourView = false;
		if (AndroidUtil.isDarkTheme(getActivity())) {
			timePickerDialog = new TimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_Alert, this, h, m,
					is24HourView);
		}
		else {
			timePickerDialog = new TimePickerDialog(getActivity(), this, h, m, is24HourView);
		}
		return timePickerDialog;
	}

	public void onTimeSet(TimePicker view, int hour, int minute) {
		// The codes are read from the arguments at callback time rather than kept in fields, so
		// they are still there after the fragment is recreated.
		Bundle args = getArguments();
		int dayCode = args.getInt(ARG_DAY_CODE);
		int endpointCode = args.getInt(ARG_ENDPOINT_CODE);
		String time = TimeUtil.toIso8601String(hour, minute);
		// For example, picking 6:30 PM with DAY_CODE_WEEKEND and ENDPOINT_CODE_END posts dayCode
		// 2, endpointCode 2 and the time string TimeUtil builds from 18 and 30.
		EventBus.post(new TimeSetEvent(dayCode, endpointCode, time));
	}
}
