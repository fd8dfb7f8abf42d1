package com.dradaza.stationdetaillib.data.wrappers;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.DayOfWeek;
import com.dradaza.stationdetaillib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Maps between Calendar day numbers, DayOfWeek values and plural day-name string resources.
 */
public class DayOfWeekWrapper
{

	/**
	 * Get the {@link DayOfWeek} from the given {@link Calendar}
	 *
	 * @param calendar the Calendar to extract the DayOfWeek from
	 * @return the DayOfWeek representing the day of the week on the Calendar
	 */
	public static DayOfWeek getDayOfWeek (@NonNull Calendar calendar)
	{
		// Calendar numbers days 1 (SUNDAY) to 7 (SATURDAY); any other value falls to default and
		// returns null, so callers must handle null.
		switch(calendar.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SUNDAY :
				return DayOfWeek.SUNDAY;
			case Calendar.MONDAY :
				return DayOfWeek.MONDAY;
			case Calendar.TUESDAY :
				return DayOfWeek.TUESDAY;
			case Calendar.WEDNESDAY :
				return DayOfWeek.WEDNESDAY;
			case Calendar.THURSDAY :
				return DayOfWeek.THURSDAY;
			case Calendar.FRIDAY :
				return DayOfWeek.FRIDAY;
			case Calendar.SATURDAY :
				return DayOfWeek.SATURDAY;
			default :
				return null;
		}
	}

	/**
	 * @return A list of DayOfWeek values, starting with the first day of the week as determined by {@link Calendar#getInstance()}.
	 */
	public static List<DayOfWeek> getOrderedDayOfWeekList ()
	{
		Calendar calendar = Calendar.getInstance();
		List<DayOfWeek> result = new ArrayList<>();
		// Rotates the week to start on the default locale's first day. Example: first day MONDAY
		// (2) adds indexes 2..7, then 1, giving Monday to Saturday, then Sunday.
		int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
		int i = firstDayOfWeek;
		for(; i <= calendar.getMaximum(Calendar.DAY_OF_WEEK) ; i++)
		{
			result.add(DayOfWeek.of(i));
		}
		for(int j = calendar.getMinimum(Calendar.DAY_OF_WEEK) ; j < firstDayOfWeek ; j++)
		{
			result.add(DayOfWeek.of(j));
		}
		return result;
	}

	/**
	 * Get the plural form of the day of the week
	 * @param dayOfWeek a DayOfWeek object representing the day of week
	 * @return the int value representing the plural form of the day of the week from R.string
	 */
	public static int getPluralStringId (@NonNull DayOfWeek dayOfWeek)
	{
		// @NonNull is only an annotation, so null is still rejected here at runtime.
		if(dayOfWeek == null)
		{
			throw new NullPointerException("dayOfWeek cannot be null");
		}
		switch(dayOfWeek)
		{
			case MONDAY :
				return R.string.mondays;
			case TUESDAY :
				return R.string.tuesdays;
			case WEDNESDAY :
				return R.string.wednesdays;
			case THURSDAY :
				return R.string.thursdays;
			case FRIDAY :
				return R.string.fridays;
			case SATURDAY :
				return R.string.saturdays;
			case SUNDAY :
				return R.string.sundays;
			default :
				throw new IllegalArgumentException("Illegal DayOfWeek value " + dayOfWeek);
		}
	}

	/**
	 * Converts this DayOfWeek to a java.util.Calendar day of week
	 * @param dayOfWeek the DayOfWeek to convert
	 * @return the Calendar day of week, or today's day of week if dayOfWeek is null
	 */
	public static int toCalendarDayOfWeek (@NonNull DayOfWeek dayOfWeek)
	{
		Calendar calendar = Calendar.getInstance();
		// Unlike getPluralStringId, null does not throw; it falls back to today's day of week.
		if(dayOfWeek == null)
		{
			return calendar.get(Calendar.DAY_OF_WEEK);
		}
		switch(dayOfWeek)
		{
			case MONDAY :
				return Calendar.MONDAY;
			case TUESDAY :
				return Calendar.TUESDAY;
			case WEDNESDAY :
				return Calendar.WEDNESDAY;
			case THURSDAY :
				return Calendar.THURSDAY;
			case FRIDAY :
				return Calendar.FRIDAY;
			case SATURDAY :
				return Calendar.SATURDAY;
			case SUNDAY :
				return Calendar.SUNDAY;
			default :
				return calendar.get(Calendar.DAY_OF_WEEK);
		}
	}
}
