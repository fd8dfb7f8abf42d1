/*
 * Checks two rules of Fee. isFree treats a null fee, a null amount or a zero amount as free.
 * getUnitAmount falls back to 1 unless the unit amount is positive.
 */
package com.dradaza.core.data.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FeeTest
{
	/**
	 * Sets the fields directly, so null amounts and null unit amounts can be tried.
	 */
	private static Fee fee( Float amount, Integer unitAmount )
	{
		final Fee fee = new Fee();
		fee.amount = amount;
		fee.unitAmount = unitAmount;
		return fee;
	}

	@Test
	public void aMissingOrZeroAmountIsFreeAndAnyOtherAmountIsNot()
	{
		assertTrue( Fee.isFree( null ) );
		assertTrue( Fee.isFree( fee( null, null ) ) );
		assertTrue( Fee.isFree( fee( 0f, null ) ) );
		assertFalse( Fee.isFree( fee( 0.01f, null ) ) );
	}

	@Test
	public void aPriceIsPerOneUnitUnlessTheServerGivesAPositiveUnitAmount()
	{
		assertEquals( Integer.valueOf( 1 ), fee( 1f, null ).getUnitAmount() );
		assertEquals( Integer.valueOf( 1 ), fee( 1f, 0 ).getUnitAmount() );
		assertEquals( Integer.valueOf( 15 ), fee( 1f, 15 ).getUnitAmount() );
	}
}
