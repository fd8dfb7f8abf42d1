/*
 * Checks the six-character minimum of BankAccountClientSideValidator. execute returns the error
 * text for a short account number and null when the number passes.
 */
package com.cp.ui.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.coulombtech.R;
import com.cp.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith( AppTestRunner.class )
public class BankAccountClientSideValidatorTest
{
	/** An account number needs at least six characters: five get the app's minimum-length message, six pass. */
	@Test
	public void anAccountNumberShorterThanSixCharactersGetsTheMinimumLengthMessage()
	{
		final Context context = RuntimeEnvironment.getApplication();
		final BankAccountClientSideValidator validator = new BankAccountClientSideValidator( context );

		// Five characters is one below the minimum. The message is the n_characters_minimum
		// resource formatted with 6.
		assertEquals( context.getString( R.string.n_characters_minimum, 6 ), validator.execute( "12345" ) );
		assertNull( validator.execute( "123456" ) );
	}
}
