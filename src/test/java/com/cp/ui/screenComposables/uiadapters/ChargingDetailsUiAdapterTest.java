/*
 * Pins the texts ChargingDetailsUiAdapter gives for elapsed session time and for energy, plus
 * TimeUtil's spoken time form. Each expected value is built from the app's own string and plural
 * resources, so the tests follow the resource wording. The energy test changes the default locale,
 * which the number formatting reads, and sets it back to US at the end.
 */
package com.cp.ui.screenComposables.uiadapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.dradaza.core.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith( AppTestRunner.class )
public class ChargingDetailsUiAdapterTest
{
	/**
	 * Milliseconds per minute; HOUR is therefore 3,600,000 ms.
	 */
	private static final long MINUTE = 60_000L;
	private static final long HOUR = 60 * MINUTE;

	/** Session time: whole minutes (seconds dropped), hours alone when the minutes are 0, both when both count; the spoken form adds the seconds. */
	@Test
	public void sessionTimeText()
	{
		final Context context = RuntimeEnvironment.getApplication();
		// 59,999 ms is just under a minute, so the seconds are dropped and the text shows 0
		// minutes.
		assertEquals( context.getString( R.string.min_abbreviation, 0 ), ChargingDetailsUiAdapter.Companion.getTimeElapsed( 59_999 ) );
		assertEquals( context.getString( R.string.min_abbreviation, 30 ), ChargingDetailsUiAdapter.Companion.getTimeElapsed( 30 * MINUTE + 59_000 ) );
		// 2 h and 30 s has 0 minutes, so only the hour form is used and the seconds vanish.
		assertEquals( context.getString( R.string.hr_abbreviation, 2 ), ChargingDetailsUiAdapter.Companion.getTimeElapsed( 2 * HOUR + 30_000 ) );
		// 90 minutes splits into 1 hour and 30 minutes.
		assertEquals( context.getString( R.string.hr_min_abbreviation, 1, 30 ), ChargingDetailsUiAdapter.Companion.getTimeElapsed( 90 * MINUTE ) );
		// 26 h 5 min shows that hours are not wrapped at 24.
		assertEquals( context.getString( R.string.hr_min_abbreviation, 26, 5 ), ChargingDetailsUiAdapter.Companion.getTimeElapsed( 26 * HOUR + 5 * MINUTE ) );

		final String separator = context.getString( R.string.time_word_separator );
		// 1 h 2 min 5 s gives three plural words joined by the separator resource. The quantities
		// 1, 2 and 5 choose each word's form.
		assertEquals( context.getResources().getQuantityString( R.plurals.x_hours, 1, 1 ) + separator
						+ context.getResources().getQuantityString( R.plurals.x_minutes, 2, 2 ) + separator
						+ context.getResources().getQuantityString( R.plurals.x_seconds, 5, 5 ),
				TimeUtil.getHourMinuteSecondWordString( HOUR + 2 * MINUTE + 5_000 ) );
		assertEquals( context.getResources().getQuantityString( R.plurals.x_hours, 2, 2 ), TimeUtil.getHourMinuteSecondWordString( 2 * HOUR ) );
		// Under one second (999 ms) every part is zero, so the spoken form has no words at all.
		assertEquals( "", TimeUtil.getHourMinuteSecondWordString( 999 ) );
	}

	/** Energy text: the server's digits after the point are kept, the number in the local format, no value as 0 kWh. */
	@Test
	public void energyText()
	{
		Locale.setDefault( Locale.US );
		final Context context = RuntimeEnvironment.getApplication();
		// The server's two decimals are kept: 3.30 is not shortened to 3.3.
		assertEquals( context.getString( R.string.x_kwh, "3.30" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "3.30" ) );
		assertEquals( context.getString( R.string.x_kwh, "3.3" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "3.3" ) );
		assertEquals( context.getString( R.string.x_kwh, "12" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "12" ) );
		// In the US locale, 1234.50 gains a grouping comma and keeps both decimals.
		assertEquals( context.getString( R.string.x_kwh, "1,234.50" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "1234.50" ) );
		// Empty text and null both fall back to 0.
		assertEquals( context.getString( R.string.x_kwh, "0" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "" ) );
		assertEquals( context.getString( R.string.x_kwh, "0" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( null ) );

		// Under Locale.GERMANY the decimal point becomes a comma.
		Locale.setDefault( Locale.GERMANY );
		assertEquals( context.getString( R.string.x_kwh, "6,60" ), ChargingDetailsUiAdapter.Companion.getFormattedKwh( "6.60" ) );
		// Restores the default locale so later tests in the same JVM do not inherit German
		// formatting.
		Locale.setDefault( Locale.US );
	}
}
