/*
 * Defines the day keys used for time-of-use prices, with Gson names for JSON, and converts
 * TouFee.Day values to these keys. It also sorts days and fees, maps a day to a Calendar
 * day-of-week constant and supplies localized labels. Declaration order is the sort order, so
 * ALLDAYS, TODAY and TOMORROW precede MON through SUN wherever TouDayComparator or getSortedKeys
 * is used.
 */
package com.dradaza.core.data.stationdetail.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dradaza.core.R;
import com.dradaza.core.data.map.TouFee;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.ObjectsUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

/**
 * Mirrors TouFee.Day and provides utilities to search for items by day
 */
public enum TouDay
{
	@SerializedName("alldays") ALLDAYS,
	@SerializedName("today") TODAY,
	@SerializedName("tomorrow") TOMORROW,
	@SerializedName("mon") MON,
	@SerializedName("tue") TUE,
	@SerializedName("wed") WED,
	@SerializedName("thu") THU,
	@SerializedName("fri") FRI,
	@SerializedName("sat") SAT,
	@SerializedName("sun") SUN;

	/**
	 * Orders fees by day, then start time, then end time, with null fees placed before non-null
	 * ones.
	 */
	static Comparator<TouFee> sTouFeeComparator = new Comparator<TouFee>()
	{
		@Override
		public int compare(final TouFee lhAttendanceEvent, final TouFee rhAttendanceEvent)
		{
			if (lhAttendanceEvent == null)
			{
				return rhAttendanceEvent == null ? 0 : -1;
			}
			else if (rhAttendanceEvent == null)
			{
				return 1;
			}
			final int dayCompare = ObjectsUtil.compare(lhAttendanceEvent.day, rhAttendanceEvent.day);
			if (dayCompare != 0)
			{
				return dayCompare;
			}
			else
			{
				final int startTimeCompare = ObjectsUtil.compare(lhAttendanceEvent.startTime, rhAttendanceEvent.startTime);
				if (startTimeCompare != 0)
				{
					return startTimeCompare;
				}
				else
				{
					return ObjectsUtil.compare(lhAttendanceEvent.endTime, rhAttendanceEvent.endTime);
				}
			}
		}
	};

	public static int getCalendarDayOfWeek(final TouDay touDay){
		return getCalendarDayOfWeek(touDay, null);
	}

	/**
	 * Sorts the given list in place and returns it; a null list returns null.
	 */
	public static List<TouFee> sort(final List<TouFee> touFees)
	{
		if (touFees == null)
		{
			return null;
		}
		Collections.sort(touFees, sTouFeeComparator);
		return touFees;
	}

	/**
	 * Convert a TouDay to a Calendar.DAY_OF_WEEK value
	 */

	public static int getCalendarDayOfWeek(@Nullable final TouDay touDay, @Nullable Calendar calendar)
	{
		// With no calendar, the current date and time are used.
		if(calendar == null)
			calendar = Calendar.getInstance();
		if(touDay != null){
			switch (touDay)
			{
				// TODAY and ALLDAYS resolve to the calendar's own day, as does a null touDay at
				// the end of the method.
				case TODAY:
				case ALLDAYS:
					return calendar.get(Calendar.DAY_OF_WEEK);
				case MON:
					return Calendar.MONDAY;
				case TUE:
					return Calendar.TUESDAY;
				case WED:
					return Calendar.WEDNESDAY;
				case THU:
					return Calendar.THURSDAY;
				case FRI:
					return Calendar.FRIDAY;
				case SAT:
					return Calendar.SATURDAY;
				case SUN:
					return Calendar.SUNDAY;
				case TOMORROW:
					// The clone keeps the caller's calendar unchanged. Adding one to DAY_OF_WEEK
					// moves the date forward one day, so a Saturday (7) gives Sunday (1).
					calendar = (Calendar) calendar.clone();
					calendar.add(Calendar.DAY_OF_WEEK, 1);
					return calendar.get(Calendar.DAY_OF_WEEK);
			}
		}
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Sorts the array in place, so the array passed in is reordered and returned.
	 */
	public static TouDay[] sort(final TouDay[] days){
		Arrays.sort(days, TouDayComparator.sInstance);
		return days;
	}

	public static class TouDayComparator implements Comparator<TouDay>
	{
		public static final TouDayComparator sInstance = new TouDayComparator();

		@Override
		public int compare(final TouDay lhs, final TouDay rhs)
		{
			if (lhs == null)
			{
				return rhs == null ? 0 : -1;
			}
			else if (rhs == null)
			{
				return 1;
			}
			else
			{
				// Subtracts ordinals, e.g. TODAY (1) minus SUN (9) gives -8, so TODAY sorts first.
				// Nulls are handled above, so orderOf's -1 is not reached from here.
				return orderOf(lhs) - orderOf(rhs);
			}
		}

		public int orderOf(TouDay touDay){
			return touDay == null ? -1 : touDay.ordinal();
		}
	}

	public static TouDay valueOf(TouFee.Day day){
		return valueOf(day, null);
	}

	public static TouDay valueOf(TouFee.Day day, @Nullable Calendar calendar)
	{
		// A null day becomes ALLDAYS without a calendar and TODAY with one; the calendar is not
		// used otherwise.
		if (day == null) {
			if (calendar == null) {
				return ALLDAYS;
			} else {
				return TODAY;
			}
		}

			switch (day) {
				case TODAY:
					return TODAY;
				case TOMORROW:
					return TOMORROW;
				case ALLDAYS:
					return ALLDAYS;
				case MON:
					return MON;
				case TUE:
					return TUE;
				case WED:
					return WED;
				case THU:
					return THU;
				case FRI:
					return FRI;
				case SAT:
					return SAT;
				case SUN:
					return SUN;
				// Any TouFee.Day constant not listed above maps to null.
				default:
					return null;
			}
	}

	/**
	 * Get the keys of an enumMap as an array sorted in enum declaration order
	 * @return array of TouDay keys in an enumMap.
	 */
	public static <U> TouDay[] getSortedKeys(EnumMap<TouDay,U> enumMap)
	{
		if (CollectionUtil.isEmpty(enumMap))
			return new TouDay[0];

		// EnumMap keys already come out in declaration order, and the sort keeps that order.
		return sort(enumMap.keySet().toArray(new TouDay[enumMap.keySet().size()]));
	}

	public static String getTouDayString (@NonNull Context context, TouDay touDay){
		if(touDay == null) return null;
		// A null day gives a null label rather than a lookup.
		return context.getString(getTouDayStringResId(touDay));
	}

	@StringRes
	public static int getTouDayStringResId(@NonNull TouDay touDay)
	{
		switch (touDay){
			case ALLDAYS:
				return R.string.all_days;
			case MON:
				return R.string.mon;
			case TUE:
				return R.string.tue;
			case WED:
				return R.string.wed;
			case THU:
				return R.string.thu;
			case FRI:
				return R.string.fri;
			case SAT:
				return R.string.sat;
			case SUN:
				return R.string.sun;
			case TODAY:
				return R.string.today;
			case TOMORROW:
				return R.string.tomorrow;
		}
		// The switch has no default case, so a return after it is needed; every constant is
		// handled above.
		return R.string.all_days;
	}

}
