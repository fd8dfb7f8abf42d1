/*
 * Checks that BankBICClientSideValidator returns the six-character minimum message for a
 * five-letter code and null for a six-letter one.
 */
package com.cp.ui.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.coulombtech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
// this part needs none of the app: a plain Application hosts it
@Config( application = android.app.Application.class )
public class BankBICClientSideValidatorTest
{
	@Test
	public void aCodeShorterThanSixCharactersGetsTheMinimumLengthMessage()
	{
		final Context context = RuntimeEnvironment.getApplication();
		final BankBICClientSideValidator validator = new BankBICClientSideValidator( context );

		// The expected text is built from the same resource and count, so only a change to the
		// rule breaks this assertion, not a change to the wording.
		assertEquals( context.getString( R.string.n_characters_minimum, 6 ), validator.execute( "ABCDE" ) );
		assertNull( validator.execute( "ABCDEF" ) );
	}
}
