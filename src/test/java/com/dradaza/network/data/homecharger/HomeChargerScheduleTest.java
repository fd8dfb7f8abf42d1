package com.dradaza.network.data.homecharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradaza.core.data.homecharger.Utility;

import org.junit.Test;

public class HomeChargerScheduleTest
{
	private static StartEndTime slot( String starts, String ends )
	{
		final StartEndTime slot = new StartEndTime();
		slot.starts = starts;
		slot.ends = ends;
		return slot;
	}

	private static ChargingSchedule offPeak()
	{
		final ChargingSchedule schedule = new ChargingSchedule();
		schedule.weekdays = slot( "23:00", "07:00" );
		schedule.weekends = slot( "21:00", "09:00" );
		return schedule;
	}

	/** Turning scheduling on takes a copy of the default slots (or empty slots without one); editing the copy leaves the default; turning it off drops the user's slots. */
	@Test
	public void turningTheScheduleOnAndOffSetsTheUserSlots()
	{
		final HomeChargerSchedule schedule = new HomeChargerSchedule();
		schedule.defaultSchedule = offPeak();

		schedule.setEnabled( true );
		assertTrue( schedule.isEnabled() );
		assertEquals( schedule.defaultSchedule, schedule.userSchedule );
		assertNotSame( schedule.defaultSchedule, schedule.userSchedule );
		schedule.userSchedule.weekdays.starts = "22:30";
		assertEquals( "23:00", schedule.defaultSchedule.weekdays.starts );

		schedule.setEnabled( true );
		assertEquals( "switching on again keeps the user's edit", "22:30", schedule.userSchedule.weekdays.starts );

		schedule.setEnabled( false );
		assertFalse( schedule.isEnabled() );
		assertNull( schedule.userSchedule );

		final HomeChargerSchedule noDefault = new HomeChargerSchedule();
		noDefault.setEnabled( true );
		assertNotNull( noDefault.userSchedule );
		assertNull( noDefault.userSchedule.weekdays );
	}

	/** The schedule follows the utility only when a utility plan exists and the user's slots equal its default; resetting to the utility needs one. */
	@Test
	public void utilityPlanScheduleRules()
	{
		final HomeChargerSchedule schedule = new HomeChargerSchedule();
		schedule.defaultSchedule = offPeak();
		schedule.userSchedule = offPeak();
		assertFalse( "no utility plan", schedule.isBasedOnUtility() );

		schedule.userSchedule.weekdays = slot( "01:00", "05:00" );
		schedule.setToUtilitySchedule();
		assertEquals( "without a utility plan the user's slots stay", "01:00", schedule.userSchedule.weekdays.starts );

		schedule.basedOnUtility = new Utility();
		assertFalse( "edited slots no longer follow the utility", schedule.isBasedOnUtility() );
		schedule.setToUtilitySchedule();
		assertTrue( schedule.isBasedOnUtility() );
		assertEquals( "23:00", schedule.userSchedule.weekdays.starts );
	}
}
