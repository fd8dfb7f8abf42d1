/*
 * Shows a 12-hour time picker seeded from an ISO 8601 time string or a Calendar, and posts the
 * chosen time as an ISO 8601 string on the event bus. newInstance keeps only the hour and minute
 * in the arguments, falling back to the current time when no Calendar is given. onCreateDialog
 * reads them back and picks the dialog style from the app's dark-theme setting.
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

public class SimpleTimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	public static final String TAG = SimpleTimePickerDialogFragment.class.getName();

	private static final String ARG_HOUR = "ARG_HOUR";
	private static final String ARG_MINUTE = "ARG_MINUTE";

	public static class TimeSetEvent {
		public String time;

		public TimeSetEvent(String time) {
			this.time = time;
		}
	}

	public static SimpleTimePickerDialogFragment newInstance(final String time) {
		// The string is parsed by TimeUtil. If that yields null, the Calendar overload logs a
		// warning and seeds the picker with the current time.
		Calendar calOpt = TimeUtil.iso8601ToCalendar(time);
		return newInstance(calOpt);
	}

	public static SimpleTimePickerDialogFragment newInstance(Calendar calOpt) {
		SimpleTimePickerDialogFragment frag = new SimpleTimePickerDialogFragment();
		Calendar cal;
		if(calOpt!=null){
			cal = calOpt;
		}
		else{
			Log.w(TAG, "Null Calendar object passed into newInstance()");
			cal = Calendar.getInstance();
		}
		// HOUR_OF_DAY gives 0–23, the form TimePickerDialog expects even when it shows AM/PM; for
		// example, 13:30 is stored as 13 and 30.
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		Bundle args = new Bundle();
		args.putInt(ARG_HOUR, hour);
		args.putInt(ARG_MINUTE, minute);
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
		// false makes the picker display AM/PM, while onTimeSet still receives a 0–23 hour.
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
		// Only the hour and minute reach TimeUtil, so the posted string has no date or seconds
		// from the picker.
		String time = TimeUtil.toIso8601String(hour, minute);
		EventBus.post(new TimeSetEvent(time));
	}
}
