/*
 * Builds a per-day model of opening hours as a sorted timeline of open and close transitions, in
 * seconds since midnight, and answers whether the station is open at a time and when it next
 * closes or opens. The constructor picks that day's slots from the HoursOfOperation and feeds each
 * start and end through addTransition, which keeps closingTimes (ordered times) and
 * hoursTypeByTime (time to type) in step and drops redundant transitions. When the day has no
 * slots both collections stay null, and every open-state query then answers open.
 */
package com.dradaza.stationdetaillib.data.wrappers;

import android.util.Pair;

import com.dradaza.core.data.map.DayOfWeek;
import com.dradaza.core.data.map.HoursOfOperation;
import com.dradaza.core.data.map.SlotOpenClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class HoursOfOperationWrapper
{

    /**
     * One day in seconds, 86400; times at or above it fall outside the day and serve as the end of
     * a closed interval that runs to midnight.
     */
    public static final int MAX_SECONDS_SINCE_MIDNIGHT = (int) TimeUnit.DAYS.toSeconds(1);

    public enum HoursType
    {
        OPEN, CLOSE;

        public static HoursType[] getAll ()
        {
            return new HoursType[] {OPEN, CLOSE};
        }
    }

    /**
     * Holds transition times of both types, not only closings; null when the day has no slots, and
     * kept with exactly the same keys as hoursTypeByTime.
     */
    public TreeSet<Integer> closingTimes = null;

    public HashMap<Integer, HoursType> hoursTypeByTime = null;

    public HoursOfOperationWrapper (HoursOfOperation hoursOfOperation, DayOfWeek dayOfWeek)
    {
        ArrayList<SlotOpenClose> hours = getHoursForDay(hoursOfOperation, dayOfWeek);
        // Returning here leaves both collections null, which isAlwaysOpen and the isOpenAt methods
        // read as open all day.
        if(hours == null || hours.isEmpty()) return;

        closingTimes = new TreeSet<>();
        hoursTypeByTime = new HashMap<>();

        for(SlotOpenClose hoursOpenClose : hours)
        {
            // Null slots are skipped, and a slot with only a start or only an end adds a single
            // transition.
            if(hoursOpenClose == null) continue;

            if(hoursOpenClose.startTime != null)
            {
                addTransition(HoursType.OPEN, hoursOpenClose.startTime);
            }

            if(hoursOpenClose.endTime != null)
            {
                addTransition(HoursType.CLOSE, hoursOpenClose.endTime);
            }
        }
    }

    /**
     * Get the hours for the day specified from the hoursOfOperation
     * @param hoursOfOperation the hours of operation
     * @param dayOfWeek the day of the week
     * @return the ArrayList of SlotOpenClose hours objects, null if no hours exist for the given day
     */
    public static ArrayList<SlotOpenClose> getHoursForDay (HoursOfOperation hoursOfOperation, DayOfWeek dayOfWeek)
    {
        if(hoursOfOperation == null) return null;
        // A null dayOfWeek makes this enum switch throw NullPointerException before the argument
        // check below is reached.
        switch(dayOfWeek)
        {
            case MONDAY :
                return hoursOfOperation.mon;
            case TUESDAY :
                return hoursOfOperation.tue;
            case WEDNESDAY :
                return hoursOfOperation.wed;
            case THURSDAY :
                return hoursOfOperation.thu;
            case FRIDAY :
                return hoursOfOperation.fri;
            case SATURDAY :
                return hoursOfOperation.sat;
            case SUNDAY :
                return hoursOfOperation.sun;
        }
        throw new IllegalArgumentException("dayOfWeek must be a value between 1-7");
    }

    /**
     * Inserts a transition and returns true, or returns false and changes nothing when the nearest
     * earlier transition already has the same type; the constructor must have created both
     * collections first.
     */
    public final boolean addTransition (HoursType hoursType, Integer transitionSeconds)
    {
        Integer previousTime = closingTimes.floor(transitionSeconds);
        if(previousTime != null)
        {
            // A transition at this exact time is replaced: it is removed and the call repeats, and
            // the repeat cannot come back here because the time is gone from the set.
            if(previousTime.equals(transitionSeconds))
            {
                removeTransition(previousTime);
                return addTransition(hoursType, transitionSeconds);
            }
            // A second transition of the same type in a row adds nothing, e.g. an OPEN at 32400
            // after an OPEN at 28800, so the later one is dropped.
            if(getTypeAt(previousTime) == hoursType) return false;
        }

        Integer nextTime = closingTimes.higher(transitionSeconds);
        if(nextTime != null)
        {
            // Once this transition sits before a following one of the same type, that following
            // one is redundant and is removed; only that single neighbour is checked.
            if(getTypeAt(nextTime) == hoursType)
            {
                removeTransition(nextTime);
            }
        }

        // Both collections are updated together so every time in closingTimes has a type.
        closingTimes.add(transitionSeconds);
        hoursTypeByTime.put(transitionSeconds, hoursType);
        return true;
    }

    public final HoursType getTypeAt (Integer transitionSeconds)
    {
        return hoursTypeByTime.get(transitionSeconds);
    }

    public final void removeTransition (Integer transitionSeconds)
    {
        hoursTypeByTime.remove(transitionSeconds);
        closingTimes.remove(transitionSeconds);
    }

    /**
     * True when the day has no slots or every transition was discarded.
     */
    public boolean isAlwaysOpen ()
    {
        return closingTimes == null || closingTimes.size() == 0;
    }

    public boolean isOpenAtHour (int hour)
    {
        if(closingTimes == null)
        {
            return true;
        }
        // Hours outside 0..24 become midnight; 24 gives 86400 seconds, which isOpenAtSeconds also
        // maps to midnight.
        if(hour > 24 || hour < 0)
        {
            hour = 0;
        }
        int secondsSinceMidnight = (int) TimeUnit.HOURS.toSeconds(hour);
        return isOpenAtSeconds(secondsSinceMidnight);
    }

    public boolean isOpenAtSeconds (int secondsSinceMidnight)
    {
        if(closingTimes == null)
        {
            return true;
        }
        // Out-of-range seconds are treated as midnight.
        if(secondsSinceMidnight >= MAX_SECONDS_SINCE_MIDNIGHT || secondsSinceMidnight < 0)
        {
            secondsSinceMidnight = 0;
        }

        // The latest transition at or before the time decides: open after an OPEN, closed after a
        // CLOSE.
        Integer lowerFloor = closingTimes.floor(secondsSinceMidnight);
        if(lowerFloor == null)
        {
            // Before the day's first transition the state is the opposite of it, e.g. a first
            // CLOSE at 7200 means 3600 is open; with no transitions at all the result is open.
            Integer higher = closingTimes.higher(secondsSinceMidnight);
            if(higher == null)
            {
                return true;
            }
            return getTypeAt(higher) == HoursType.CLOSE;
        }
        else
        {
            return getTypeAt(lowerFloor) == HoursType.OPEN;
        }
    }

    /**
     * Returns the next closed period as (closing time, reopening time) in seconds, or null when
     * nothing closes later in the day.
     */
    public Pair<Integer, Integer> getNextClosedInterval (Integer referenceTime)
    {
        if(closingTimes == null || closingTimes.isEmpty())
        {
            return null;
        }
        Integer nextClose;
        // A reference of 0 is handled like null, searching from the start of the day.
        if(referenceTime != null && referenceTime != 0)
        {
            nextClose = getNextClosedTime(referenceTime);
        }
        else
        {
            nextClose = closingTimes.first();
            // A day that begins with an OPEN after midnight is closed from midnight until it, e.g.
            // a first OPEN at 28800 gives (0, 28800); an OPEN at exactly 0 moves on to the first
            // CLOSE after it.
            if(getTypeAt(nextClose) == HoursType.OPEN)
            {
                if(nextClose > 0)
                {
                    return new Pair<>(0, nextClose);
                }
                nextClose = getNextClosedTime(nextClose);
            }
        }
        if(nextClose == null || nextClose >= MAX_SECONDS_SINCE_MIDNIGHT)
        {
            return null;
        }
        Integer nextOpen = getNextOpenTime(nextClose);
        if(nextOpen == null)
        {
            // Nothing reopens later in the day, so the interval ends at 86400.
            nextOpen = MAX_SECONDS_SINCE_MIDNIGHT;
        }
        return new Pair<>(nextClose, nextOpen);
    }

    public Integer getNextClosedTime (Integer referenceTime)
    {
        if(closingTimes == null || closingTimes.isEmpty())
        {
            return null;
        }
        // Scans transitions at or after referenceTime, inclusive, and returns the first CLOSE; a
        // null reference scans the whole day.
        Set iter = referenceTime == null ? closingTimes : closingTimes.tailSet(referenceTime, true);
        for(Object aClosingTime : iter)
        {
            Integer closingTime = (Integer) aClosingTime;
            if(getTypeAt(closingTime) == HoursType.CLOSE)
            {
                return closingTime;
            }
        }
        return null;
    }

    public Integer getNextOpenTime (Integer referenceTime)
    {
        if(closingTimes == null || closingTimes.isEmpty())
        {
            // With no transitions the reference time itself comes back, whereas getNextClosedTime
            // returns null in that case.
            return referenceTime;
        }
        // Returns the first OPEN at or after referenceTime, inclusive, or null if none follows.
        Set iter = referenceTime == null ? closingTimes : closingTimes.tailSet(referenceTime, true);
        for(Object anIter : iter)
        {
            Integer closingTime = (Integer) anIter;
            if(getTypeAt(closingTime) == HoursType.OPEN)
            {
                return closingTime;
            }
        }
        return null;
    }

}
