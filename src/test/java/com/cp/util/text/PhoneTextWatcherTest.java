/*
 * Checks PhoneTextWatcher's static masking helpers. On a real EditText, it also checks that the
 * attached watcher rewrites typed text into the mask and can strip it back to digits.
 */
package com.cp.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
// this part needs none of the app: a plain Application hosts it
@Config( application = android.app.Application.class )
public class PhoneTextWatcherTest
{
	/**
	 * Each # slot takes one digit; the other characters are copied as they are.
	 */
	private static final String MASK = "(###) ###-####";

	@Test
	public void aNumberFillsTheMaskSlotsAndDigitsBeyondTheMaskFollowUnmasked()
	{
		assertEquals( "(555) 000-1234", PhoneTextWatcher.formatPhoneNumber( "5550001234", MASK, '#' ) );
		// Twelve digits overflow the ten slots, and the extra 99 is appended unmasked.
		assertEquals( "(555) 000-123499", PhoneTextWatcher.formatPhoneNumber( "555000123499", MASK, '#' ) );
		// Three digits stop after the last filled slot, so the closing parenthesis is not shown
		// yet.
		assertEquals( "(555", PhoneTextWatcher.formatPhoneNumber( "555", MASK, '#' ) );
	}

	@Test
	public void mfaNumbersShowOnlyTheLastFourDigitsAndEmailsOnlyTheFirstTwoLetters()
	{
		// The masked slots become asterisks except the last four, which are filled from the end of
		// the number.
		assertEquals( "+1 ***-***-1234", PhoneTextWatcher.mfaFormatPhoneNumber( "5550001234", "+1 ###-###-####", '#' ) );
		assertEquals( "ja******@example.com", PhoneTextWatcher.maskEmail( "jane.doe@example.com" ) );
		// A local part of two letters or fewer is shown unmasked.
		assertEquals( "jo@example.com", PhoneTextWatcher.maskEmail( "jo@example.com" ) );
	}

	@Test
	public void typedDigitsAreFormattedInTheFieldAndUnformatBackToDigits()
	{
		final EditText field = new EditText( RuntimeEnvironment.getApplication() );
		final List<Boolean> updates = new ArrayList<>();
		final PhoneTextWatcher watcher = new PhoneTextWatcher();
		// The callback receives a Boolean on each update; after a full ten-digit number the last
		// one is true.
		watcher.initialize( MASK, '#', field, updates::add );
		field.addTextChangedListener( watcher );

		// The dash and dot in the input are dropped, leaving ten digits for the mask.
		field.setText( "555-000.1234" );

		assertEquals( "(555) 000-1234", field.getText().toString() );
		assertEquals( "5550001234", watcher.unformat( field.getText() ) );
		assertTrue( updates.get( updates.size() - 1 ) );
	}
}
