package com.dradaza.core.data.map;

/**
 * The days of the week, numbered like java.util.Calendar: SUNDAY is 1 and SATURDAY is 7.
 */
public enum DayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    /**
     * @param calendarDayOfWeek a Calendar day of week, 1 (SUNDAY) to 7 (SATURDAY)
     */
    public static DayOfWeek of(int calendarDayOfWeek) {
        if (calendarDayOfWeek < 1 || calendarDayOfWeek > 7) {
            throw new IllegalArgumentException("Invalid value for DayOfWeek: " + calendarDayOfWeek);
        }
        return values()[calendarDayOfWeek - 1];
    }
}
