/*
 * Tests the static parts of MMYYEditText: the expiry validator, month and year extraction, and the
 * formatter that rewrites typed digits as MM/YY. Expiries near today are built from the current
 * calendar so the test does not age, while fixed cases use year 40.
 */
package com.cp.ui.view.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
@Config( application = android.app.Application.class )
public class MMYYEditTextTest
{
	/**
	 * Renders a calendar as MM/YY. Calendar.MONTH counts from 0, hence the +1 (month index 2
	 * becomes 03), and % 100 keeps the year's last two digits, padded to two.
	 */
	private static String mmyy( Calendar c )
	{
		return String.format( Locale.ROOT, "%02d/%02d", c.get( Calendar.MONTH ) + 1, c.get( Calendar.YEAR ) % 100 );
	}

	/** An expiry is valid as MM/YY with a month 1-12, from the current month on; earlier months and bad shapes are refused. */
	@Test
	public void expiryMustBeAWellFormedMonthNotInThePast()
	{
		final Calendar now = Calendar.getInstance();
		assertTrue( MMYYEditText.ExpirationDateValidator.isValidExpiry( mmyy( now ) ) );
		final Calendar lastMonth = (Calendar) now.clone();
		lastMonth.add( Calendar.MONTH, -1 );
		// The month before the current one counts as past. Cloning keeps now unchanged, and add
		// rolls back into the previous year when needed.
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( mmyy( lastMonth ) ) );
		final Calendar nextYear = (Calendar) now.clone();
		nextYear.add( Calendar.YEAR, 1 );
		assertTrue( MMYYEditText.ExpirationDateValidator.isValidExpiry( mmyy( nextYear ) ) );

		// Months 13 and 00 fall outside the 1-12 range.
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( "13/40" ) );
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( "00/40" ) );
		// The slash is required: no separator, or a dash, fails.
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( "1240" ) );
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( "12-40" ) );
		// A one-digit month fails, because the month needs two digits.
		assertFalse( MMYYEditText.ExpirationDateValidator.isValidExpiry( "1/40" ) );
		assertEquals( 12, MMYYEditText.extractMonth( "12/40" ) );
		// The two-digit year is read as 20YY, so 40 gives 2040.
		assertEquals( 2040, MMYYEditText.extractYear( "12/40" ) );
	}

	/** Typing is formatted as MM/YY: a slash after the month, a single month digit above 1 padded while typing. */
	@Test
	public void typedDigitsAreFormattedAsMonthSlashYear()
	{
		// Four digits get a slash after the month. Text already holding the slash comes back
		// unchanged.
		assertEquals( "12/25", MMYYEditText.formatExpiryDate( new SpannableStringBuilder( "1225" ), true ) );
		assertEquals( "12/25", MMYYEditText.formatExpiryDate( new SpannableStringBuilder( "12/25" ), true ) );
		// When the flag is true, a lone digit above 1 cannot start a two-digit month, so it is
		// padded to 03 and the slash is added.
		assertEquals( "03/", MMYYEditText.formatExpiryDate( new SpannableStringBuilder( "3" ), true ) );
		// A 1 may begin 10, 11 or 12, so it is left as it is.
		assertEquals( "1", MMYYEditText.formatExpiryDate( new SpannableStringBuilder( "1" ), true ) );
		// With the flag false, the same 3 is not padded.
		assertEquals( "3", MMYYEditText.formatExpiryDate( new SpannableStringBuilder( "3" ), false ) );
	}
}
