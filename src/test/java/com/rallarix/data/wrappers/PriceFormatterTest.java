/*
 * Checks, under Robolectric and with the application context, how PriceFormatter turns fees,
 * time-of-use slots and taxes into display text. Most expected strings are built from the app's
 * own string and plural resources, so the assertions follow the resources' wording rather than
 * fixed English.
 */
package com.rallarix.data.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.dradaza.core.data.map.Fee;
import com.dradaza.core.data.map.Tax;
import com.dradaza.core.data.map.TouFee;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class PriceFormatterTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Boxed parameters let a test pass null for any field, which stands for a fee with no unit or
	 * no server text.
	 */
	private static Fee fee( Float amount, Fee.FeeUnit unit, Integer unitAmount, String localizedDisplay )
	{
		final Fee fee = new Fee();
		fee.amount = amount;
		fee.unit = unit;
		fee.unitAmount = unitAmount;
		fee.localizedDisplay = localizedDisplay;
		return fee;
	}

	/** The server's localized text wins; otherwise the amount in the currency per the fee's unit; no fee is free. */
	@Test
	public void aFeeReadsAsTheServersTextOrItsAmountPerUnit()
	{
		// Amount and unit are also set here, so this checks that localizedDisplay is preferred
		// over building the text from them.
		assertEquals( "$0.30/kWh", PriceFormatter.formatFeeValue( context, "USD", fee( 0.3f, Fee.FeeUnit.KWH, 1, "$0.30/kWh" ) ) );
		assertEquals( context.getString( R.string.free ), PriceFormatter.formatFeeValue( context, "USD", null ) );

		final String perKwh = PriceFormatter.formatFeeValue( context, "USD", fee( 0.45f, Fee.FeeUnit.KWH, 1, null ) );
		// 0.45 in USD is expected as $0.45, and unitAmount 1 selects the singular plural form,
		// with the same 1 passed in again as the text argument.
		assertEquals( context.getResources().getQuantityString( R.plurals.x_per_kwhs, 1, "$0.45", "1" ), perKwh );
		final String perTwoHours = PriceFormatter.formatFeeValue( context, "USD", fee( 2f, Fee.FeeUnit.HOUR, 2, null ) );
		// Unit amount 2 selects the plural form for two hours, and the whole amount 2 is still
		// expected with two decimals, $2.00.
		assertEquals( context.getResources().getQuantityString( R.plurals.x_per_hrs, 2, "$2.00", "2" ), perTwoHours );
		// no unit from the server: the unit-less form
		assertEquals( R.plurals.x_per_none, PriceFormatter.getFeeUnitPluralRes( fee( 1f, null, 1, null ) ) );
	}

	/** A time-of-use slot reads as its start and end time; a slot missing either end reads empty. Taxes read as a percentage. */
	@Test
	public void timeOfUseSlotsAndTaxesReadAsTimesAndPercentages()
	{
		final TouFee slot = new TouFee();
		// Times are seconds from midnight, so 7 * 3600 is 7:00 and 21 * 3600 + 30 * 60 is 21:30,
		// which the check expects to read as 9:30, after the start.
		slot.startTime = 7 * 3600;
		slot.endTime = 21 * 3600 + 30 * 60;
		final String text = PriceFormatter.formatTouFeeStartEndTime( context, slot );
		assertTrue( text, text.contains( "7:00" ) && text.contains( "9:30" ) && text.indexOf( "7:00" ) < text.indexOf( "9:30" ) );
		// Clearing only the end time, with the start still set, is enough to get the empty text.
		slot.endTime = null;
		assertEquals( "", PriceFormatter.formatTouFeeStartEndTime( context, slot ) );

		final Tax tax = new Tax();
		tax.name = "Sales tax";
		tax.percent = 8.5f;
		assertEquals( context.getString( R.string.str_percent, "8.5" ), PriceFormatter.formatTaxPercentage( context, tax ) );
		// A zero percentage is expected to read as the free text rather than as 0%.
		tax.percent = 0f;
		assertEquals( context.getString( R.string.free ), PriceFormatter.formatTaxPercentage( context, tax ) );
	}
}
