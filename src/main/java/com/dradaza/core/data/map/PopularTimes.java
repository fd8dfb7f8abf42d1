/*
 * Holds one list of PopularTime entries per weekday. Callers can pick a day's list by DayOfWeek or
 * ask whether every day is empty. PopularTimes$$Parcelable serializes the package-private day
 * fields directly.
 */
package com.dradaza.core.data.map;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class PopularTimes
{
    ArrayList<PopularTime> sun; // Sunday
    ArrayList<PopularTime> mon;
    ArrayList<PopularTime> tue;
    ArrayList<PopularTime> wed;
    ArrayList<PopularTime> thu;
    ArrayList<PopularTime> fri;
    ArrayList<PopularTime> sat; // Saturday

    public PopularTimes()
    {
    }

    /**
     * Maps each handled DayOfWeek constant to its field and returns the list as stored, which may
     * be null. A null argument fails in the switch with a NullPointerException, and any other
     * constant throws IllegalArgumentException.
     */
    public ArrayList<PopularTime> getPopularTimes(DayOfWeek dayOfWeek)
    {
        ArrayList<PopularTime> popularTimes;
        switch (dayOfWeek)
        {
            case SUNDAY:
                popularTimes = sun;
                break;

            case MONDAY:
                popularTimes = mon;
                break;

            case TUESDAY:
                popularTimes = tue;
                break;

            case WEDNESDAY:
                popularTimes = wed;
                break;

            case THURSDAY:
                popularTimes = thu;
                break;

            case FRIDAY:
                popularTimes = fri;
                break;

            case SATURDAY:
                popularTimes = sat;
                break;

            default:
                throw new IllegalArgumentException("dayOfWeek must be a value between 1-7");

        }
        return popularTimes;
    }

    /**
     * Returns false as soon as one day has a non-null, non-empty list. A day whose list is null
     * counts as empty, so an object with every field null reports true.
     */
    public boolean isEmpty()
    {
        boolean isEmpty = true;
        for (DayOfWeek dayOfWeek: DayOfWeek.values())
        {
            ArrayList<PopularTime> popularTimes = getPopularTimes(dayOfWeek);
            if ((popularTimes != null) && !popularTimes.isEmpty())
            {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }
}
