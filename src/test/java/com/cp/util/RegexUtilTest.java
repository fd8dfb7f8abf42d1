/*
 * Tests RegexUtil's digit handling: pulling a code of a given length out of SMS text, stripping
 * non-digits, and recognising all-digit text.
 */
package com.cp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilTest
{
	@Test
	public void smsCodeIsTheFirstRunOfDigitsOfTheGivenSize()
	{
		assertEquals( "123456", RegexUtil.getOtpFromMessage( "Your code 123456 expires in 10 min", 6 ) );
		// Four digits, when six are asked for, give null.
		assertNull( RegexUtil.getOtpFromMessage( "Your code 1234 expires", 6 ) );
	}

	/** The code screen reads the 4-digit code from an SMS that gives a phone number first. */
	@Test
	public void smsCodeIsNotTakenFromALongerNumberBeforeIt()
	{
		// The eleven-digit phone number contains runs of four digits, yet only a separate run of
		// exactly four is taken.
		assertEquals( "1234", RegexUtil.getOtpFromMessage( "Call 18005550100 for help. Your verification code is 1234.", 4 ) );
	}

	@Test
	public void numericTextKeepsOnlyDigits()
	{
		assertEquals( "1555010", RegexUtil.giveNumericTextOnly( "+1 (555) 010" ) );
		assertTrue( RegexUtil.isTextNumber( "0042" ) );
		assertFalse( RegexUtil.isTextNumber( "42a" ) );
		// Null is reported as not a number, without an exception.
		assertFalse( RegexUtil.isTextNumber( null ) );
	}
}
