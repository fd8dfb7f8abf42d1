/*
 * Checks PTRDateUtils' date formatting and its two-week window on a device pinned to Pacific time
 * and the US locale. The @Before hook saves the default TimeZone and Locale and then replaces
 * them. @After puts the saved ones back, so the defaults do not leak into later tests in the same
 * JVM. apiDate builds a UTC timestamp in the API's pattern, measured back from the current clock.
 */
package com.dradaza.ptr.components.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class PTRDateUtilsTest
{
	private TimeZone zone;
	private Locale locale;

	@Before
	public void pacificUsDevice()
	{
		zone = TimeZone.getDefault();
		locale = Locale.getDefault();
		TimeZone.setDefault( TimeZone.getTimeZone( "America/Los_Angeles" ) );
		Locale.setDefault( Locale.US );
	}

	@After
	public void restore()
	{
		TimeZone.setDefault( zone );
		Locale.setDefault( locale );
	}

	/**
	 * For example, 13 days gives the instant 13 days before now. It is formatted in UTC with a
	 * literal Z, as an API value would be.
	 */
	private static String apiDate( long millisAgo )
	{
		final SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US );
		format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		return format.format( new Date( System.currentTimeMillis() - millisAgo ) );
	}

	@Test
	public void anApiTimeInUtcIsShownAsTheDeviceLocalDate()
	{
		// 02:30 UTC on 5 March is still the evening of 4 March in California
		assertEquals( "03/04/24", PTRDateUtils.Companion.getSimpleDate( "2024-03-05T02:30:00.000Z" ) );
		// The verbose form falls on the same local day, 4 March, as the short form.
		assertEquals( "March 4, 2024", PTRDateUtils.Companion.getVerboseDate( "2024-03-05T02:30:00.000Z" ) );
	}

	@Test
	public void aCaseCountsAsRecentForFourteenDays()
	{
		// The 13 and 15 day ages sit one day on either side of the 14-day boundary. Milliseconds
		// of clock drift between building and checking the date cannot flip either result.
		assertTrue( PTRDateUtils.Companion.isWithinTwoWeeksFrom( apiDate( TimeUnit.DAYS.toMillis( 13 ) ) ) );
		assertFalse( PTRDateUtils.Companion.isWithinTwoWeeksFrom( apiDate( TimeUnit.DAYS.toMillis( 15 ) ) ) );
	}
}
