package com.lannevel.data.wrappers;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.dradaza.core.data.map.DayOfWeek;
import com.lannevel.components.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A utility class which provides accessor methods for getting information about specific days of the week.
 */
public class DayOfWeekWrapper {

    /**
     * Given a Calendar, returns the DayOfWeek which matches Calendar.DAY_OF_WEEK.
     *
     * @param calendar A Calendar in which to get DayOfWeek info.
     *
     * @return The DayOfWeek enum value.
     */
    public static DayOfWeek getDayOfWeek(@NonNull Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return DayOfWeek.SUNDAY;
            case Calendar.MONDAY:
                return DayOfWeek.MONDAY;
            case Calendar.TUESDAY:
                return DayOfWeek.TUESDAY;
            case Calendar.WEDNESDAY:
                return DayOfWeek.WEDNESDAY;
            case Calendar.THURSDAY:
                return DayOfWeek.THURSDAY;
            case Calendar.FRIDAY:
                return DayOfWeek.FRIDAY;
            case Calendar.SATURDAY:
                return DayOfWeek.SATURDAY;
            // Any DAY_OF_WEEK value outside SUNDAY to SATURDAY yields null, so callers must handle
            // a null result.
            default:
                return null;
        }
    }

    /**
     * Given a DayOfWeek, return the plural form of the name of that DayOfWeek (possibly localized to
     * the current locale).
     *
     * @param dayOfWeek The DayOfWeek enum value that you want the plural string representation of.
     *
     * @return The plural string ID representing the day.
     */
    public static int getPluralStringId(@NonNull DayOfWeek dayOfWeek) {
        // @NonNull is not enforced at runtime, so a null argument is rejected explicitly with a
        // clear message.
        if (dayOfWeek == null) {
            throw new NullPointerException("dayOfWeek cannot be null");
        }

        switch (dayOfWeek) {
            case MONDAY:
                return R.string.mondays;
            case TUESDAY:
                return R.string.tuesdays;
            case WEDNESDAY:
                return R.string.wednesdays;
            case THURSDAY:
                return R.string.thursdays;
            case FRIDAY:
                return R.string.fridays;
            case SATURDAY:
                return R.string.saturdays;
            case SUNDAY:
                return R.string.sundays;
            default:
                throw new IllegalArgumentException("Illegal DayOfWeek value " + dayOfWeek);
        }
    }

    /**
     * Returns an array of String, with each String containing the plural of the day of the week.
     *
     * @param context The context to use to resolve strings.
     *
     * @return The array of String.
     */
    public static String[] getDaysOfWeekStrings(Context context) {
        List<DayOfWeek> daysOfWeekList = getOrderedDayOfWeekList();

        final Resources resources = context.getResources();
        final int size = daysOfWeekList.size();
        final String[] daysOfWeek = new String[size];
        for (int i = 0; i < size; i++) {
            // Entries follow the locale-ordered list, so index i here matches the position
            // returned by getCurrentDayOfWeekPosition.
            daysOfWeek[i] = resources.getString(getPluralStringId(daysOfWeekList.get(i)));
        }
        return daysOfWeek;
    }

    /**
     * {@value of java.util.Calendar#SUNDAY} is a Sunday;
     * {@value of java.util.Calendar#MONDAY} is a Monday;
     * etc.
     *
     * @param dayOfWeek The DayOfWeek whose calendar day of week value is wanted.
     *
     * @return The day of week, corresponding to one of the words defined in Calendar.
     */
    public static int toCalendarDayOfWeek(@NonNull DayOfWeek dayOfWeek) {
        // This calendar is only read in the fallback path, to supply the current day.
        Calendar calendar = Calendar.getInstance();
        // A null argument is not rejected here. Despite the @NonNull annotation, it falls through
        // to today's day number.
        if (dayOfWeek != null) {
            switch (dayOfWeek) {
                case SUNDAY:
                    return Calendar.SUNDAY;
                case MONDAY:
                    return Calendar.MONDAY;
                case TUESDAY:
                    return Calendar.TUESDAY;
                case WEDNESDAY:
                    return Calendar.WEDNESDAY;
                case THURSDAY:
                    return Calendar.THURSDAY;
                case FRIDAY:
                    return Calendar.FRIDAY;
                case SATURDAY:
                    return Calendar.SATURDAY;
                default:
                    break;
            }
        }

        // unknown day of week; just return the current day of week
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns a list of DayOfWeek which is ordered based on the first day of the calendar. For example
     * for locales where the first day of the week is monday, the list would return "MONDAY, TUESDAY, ..."
     *
     * @return The list of DayOfWeek.
     */
    public static List<DayOfWeek> getOrderedDayOfWeekList() {
        Calendar calendarIn = Calendar.getInstance();
        List<DayOfWeek> daysOfWeekList = new ArrayList<>();
        int firstDayOfWeek;

        firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        // fill in the list starting from the firstDayOfWeek
        for (int day = firstDayOfWeek; day <= calendarIn.getMaximum(Calendar.DAY_OF_WEEK); day++) {
            daysOfWeekList.add(DayOfWeek.of(day));
        }
        for (int day = calendarIn.getMinimum(Calendar.DAY_OF_WEEK); day < firstDayOfWeek; day++) {
            daysOfWeekList.add(DayOfWeek.of(day));
        }

        return daysOfWeekList;
    }

    /**
     * Given a {@link DayOfWeek}, returns the corresponding index in the ordered list of {@link DayOfWeek}.
     * For locales where the first day of the week is sunday, the current day of week list with the input value
     * "MONDAY" would return 1.
     *
     * @param dayOfWeek The {@link DayOfWeek} to find the index of.
     *
     * @return The index value of the dayOfWeek in the ordered list of {@link DayOfWeek}.
     */
    public static int getCurrentDayOfWeekPosition(DayOfWeek dayOfWeek) {
        List<DayOfWeek> list = getOrderedDayOfWeekList();
        // Returns -1 when the value is absent from the list, including when it is null. The index
        // depends on the default locale's first day of the week.
        return list.indexOf(dayOfWeek);
    }
}
