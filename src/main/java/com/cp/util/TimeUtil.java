package com.cp.util;

import android.content.Context;
import android.content.res.Resources;

import com.dradaza.core.CPCore;
import com.dradaza.core.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The app's date and duration texts, beside the core helpers that it inherits.
 */
public class TimeUtil extends com.dradaza.core.util.TimeUtil
{
	/**
	 * Whole days from one instant to a later one, truncated: 47 hours give 1. Negative when the
	 * second instant is earlier.
	 */
	public static int numDaysBetween(long fromMillis, long toMillis)
	{
		return (int) ((toMillis - fromMillis) / MILLISECONDS_PER_DAY);
	}

	/**
	 * The time left from one instant to another in whole hours ("5h"), or in whole minutes
	 * ("30m") when it is less than an hour. Nothing left gives "0m".
	 */
	public static String getAbbreviatedHrOrMinute(long fromMillis, long toMillis)
	{
		long left = Math.max(0, toMillis - fromMillis);
		long hours = left / MILLISECONDS_PER_HOUR;
		if(hours > 0)
		{
			return hours + HOURS;
		}
		return (left / MILLISECONDS_PER_MINUTE) + MINUTES;
	}

	/**
	 * A duration as abbreviated hours and minutes, e.g. 5,400,000 ms gives the hour and minute
	 * abbreviation of 1 and 30.
	 *
	 * @param duration    milliseconds
	 * @param showZeroMin when the duration is under a minute: true gives "0" minutes, false the
	 *                    seconds
	 */
	public static String getHourMinuteAbbrevString(long duration, boolean showZeroMin)
	{
		Context context = CPCore.getInstance().getCONTEXT();
		Resources res = context.getResources();

		long hours = duration / MILLISECONDS_PER_HOUR;
		long minutes = (duration % MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MINUTE;
		long seconds = (duration % MILLISECONDS_PER_MINUTE) / MILLISECONDS_PER_SECOND;

		if(hours > 0 && minutes > 0)
		{
			return res.getString(R.string.hr_min_abbreviation, hours, minutes);
		}
		else if(hours > 0)
		{
			return res.getString(R.string.hr_abbreviation, hours);
		}
		else if(minutes > 0 || showZeroMin)
		{
			return res.getString(R.string.min_abbreviation, minutes);
		}
		return res.getString(R.string.sec_abbreviation, seconds);
	}

	/**
	 * The date in the default locale's medium style, e.g. "Jan 5, 2025".
	 */
	public static String getMonthDateYearFormat(long milliseconds)
	{
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(milliseconds));
	}
}
