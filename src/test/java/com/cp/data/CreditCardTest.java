/*
 * Checks that card types are recognised from a number's leading digits and that a number conforms
 * only at its type's lengths. It checks both the directory-server lookup on plain strings and the
 * CreditCard constants on editable text.
 */
package com.cp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;

import com.dradaza.threedsecure.DirectoryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application in the config means the Robolectric runner provides Android's text classes
 * without starting the app's own Application.
 */
@RunWith( RobolectricTestRunner.class )
@Config( application = android.app.Application.class )
public class CreditCardTest
{
	/**
	 * CreditCard's checks are called with SpannableStringBuilder, so each test number is wrapped
	 * in one.
	 */
	private static SpannableStringBuilder n( String number )
	{
		return new SpannableStringBuilder( number );
	}

	/** The card type comes from the number's prefix (Mastercard 51-56 and 2221-2720, Visa 4, Amex 34/37, Discover 6011/65). */
	@Test
	public void cardTypeFollowsTheNumbersPrefix()
	{
		// The spaces here and the hyphens below still give a type, so the lookup matches the
		// prefix through separators.
		assertEquals( DirectoryServer.CARD_TYPES.VISA, DirectoryServer.Companion.cardTypeForCard( "4111 1111 1111 1111" ) );
		assertEquals( DirectoryServer.CARD_TYPES.MASTERCARD, DirectoryServer.Companion.cardTypeForCard( "5500000000000004" ) );
		assertEquals( DirectoryServer.CARD_TYPES.MASTERCARD, DirectoryServer.Companion.cardTypeForCard( "2221000000000009" ) );
		// 2721 is one past the 2221–2720 range, so no type is found.
		assertNull( DirectoryServer.Companion.cardTypeForCard( "2721000000000000" ) );
		assertEquals( DirectoryServer.CARD_TYPES.AMEX, DirectoryServer.Companion.cardTypeForCard( "378282246310005" ) );
		assertEquals( DirectoryServer.CARD_TYPES.DISCOVER, DirectoryServer.Companion.cardTypeForCard( "6011-1111-1111-1117" ) );
		// A 3530 prefix belongs to none of the listed types.
		assertNull( DirectoryServer.Companion.cardTypeForCard( "3530111333300000" ) );

		assertTrue( CreditCard.VISA.hasIdentifier( n( "4" ) ) );
		assertFalse( CreditCard.MASTERCARD.hasIdentifier( n( "4111" ) ) );
		// GENERIC accepts any prefix, even 9999.
		assertTrue( CreditCard.GENERIC.hasIdentifier( n( "9999" ) ) );
	}

	/** A number conforms only with its type's prefix and one of that type's lengths (Visa 13 or 16, Amex 15). */
	@Test
	public void aNumberConformsOnlyAtItsTypesLengths()
	{
		assertTrue( CreditCard.VISA.conforms( n( "4111111111111111" ) ) );
		assertTrue( CreditCard.VISA.conforms( n( "4222222222222" ) ) );
		// 14 digits lie between Visa's 13 and 16, so the right prefix alone does not conform.
		assertFalse( CreditCard.VISA.conforms( n( "41111111111111" ) ) );
		assertTrue( CreditCard.AMEX.conforms( n( "378282246310005" ) ) );
		assertFalse( CreditCard.AMEX.conforms( n( "3782822463100051" ) ) );
		assertFalse( CreditCard.MASTERCARD.conforms( n( "4111111111111111" ) ) );
		// The maximum is the longest of the type's lengths: Visa's 13 or 16 gives 16.
		assertEquals( 16, CreditCard.VISA.getMaxLength() );
		assertEquals( 15, CreditCard.AMEX.getMaxLength() );
	}
}
