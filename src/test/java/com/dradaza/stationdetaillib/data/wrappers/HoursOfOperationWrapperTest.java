/*
 * Checks HoursOfOperationWrapper's answers for one weekday of a HoursOfOperation: whether the
 * station is open at a given hour or second of the day, whether it is always open, its next closed
 * interval and its next open time. Times are seconds from midnight, and slots() builds a day's
 * list from start and end pairs. Monday has one slot, Saturday has two with a lunch gap, and
 * Sunday has none.
 */
package com.dradaza.stationdetaillib.data.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.cp.AppTestRunner;
import com.dradaza.core.data.map.DayOfWeek;
import com.dradaza.core.data.map.HoursOfOperation;
import com.dradaza.core.data.map.SlotOpenClose;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class HoursOfOperationWrapperTest
{
	/**
	 * Seconds in an hour; slot times are in seconds, so 7 * H is 25200.
	 */
	private static final int H = 3600;

	private static ArrayList<SlotOpenClose> slots( int... startEnd )
	{
		final ArrayList<SlotOpenClose> list = new ArrayList<>();
		// startEnd must hold an even count, since an odd one reads past the end of the array.
		for( int i = 0; i < startEnd.length; i += 2 )
		{
			final SlotOpenClose slot = new SlotOpenClose();
			slot.startTime = startEnd[i];
			slot.endTime = startEnd[i + 1];
			list.add( slot );
		}
		return list;
	}

	/** A day's slots decide when the station is open and its next closed stretch; a day without hours is always open. */
	@Test
	public void aDaysSlotsGiveOpenTimesAndTheNextClosedInterval()
	{
		final HoursOfOperation hours = new HoursOfOperation();
		hours.mon = slots( 7 * H, 22 * H );
		hours.sat = slots( 9 * H, 12 * H, 13 * H, 18 * H );

		final HoursOfOperationWrapper monday = new HoursOfOperationWrapper( hours, DayOfWeek.MONDAY );
		assertFalse( monday.isAlwaysOpen() );
		assertFalse( monday.isOpenAtHour( 6 ) );
		assertTrue( monday.isOpenAtHour( 7 ) );
		// A slot's end is exclusive: 22 * H - 1 (79199) is open, while 22 * H (79200) is closed.
		assertTrue( monday.isOpenAtSeconds( 22 * H - 1 ) );
		assertFalse( monday.isOpenAtHour( 22 ) );
		// With no time given, the first closed stretch runs from midnight to opening, 0 to 25200.
		// From 8 * H (28800), the next one is 79200 to 86400.
		assertPair( 0, 7 * H, monday.getNextClosedInterval( null ) );
		assertPair( 22 * H, 24 * H, monday.getNextClosedInterval( 8 * H ) );

		final HoursOfOperationWrapper saturday = new HoursOfOperationWrapper( hours, DayOfWeek.SATURDAY );
		assertTrue( saturday.isOpenAtHour( 11 ) );
		// 12:30 is 45000 seconds, which falls in the gap between the two Saturday slots.
		assertFalse( saturday.isOpenAtSeconds( 12 * H + 1800 ) );
		assertTrue( saturday.isOpenAtHour( 13 ) );
		assertPair( 12 * H, 13 * H, saturday.getNextClosedInterval( 10 * H ) );
		// From the start of the gap (43200), the next opening is the second slot's start, 46800.
		assertEquals( Integer.valueOf( 13 * H ), saturday.getNextOpenTime( 12 * H ) );

		final HoursOfOperationWrapper sunday = new HoursOfOperationWrapper( hours, DayOfWeek.SUNDAY );
		assertTrue( sunday.isAlwaysOpen() );
		assertTrue( sunday.isOpenAtHour( 3 ) );
		// A day with no slots has no closed interval to return, so the result is null.
		assertNull( sunday.getNextClosedInterval( null ) );
	}

	private static void assertPair( int first, int second, Pair<Integer, Integer> pair )
	{
		assertEquals( Integer.valueOf( first ), pair.first );
		assertEquals( Integer.valueOf( second ), pair.second );
	}
}
