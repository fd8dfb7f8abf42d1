package com.cp.util;

import static org.junit.Assert.assertEquals;

import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class ManualPricingUtilTest
{
	// the currency (USD, 2 decimal places) comes from the stand-in backend's configuration
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	@After
	public void stop()
	{
		ManualPricingUtil.setMaximumPriceKwh( 100 );
	}

	/** Prices are entered in the currency's smallest units; the display is capped at the maximum price per kWh, whose integer digits set how many digits can be typed. */
	@Test
	public void manualPriceDigitsAndCap()
	{
		assertEquals( 2, ManualPricingUtil.getDecimalPlaces() );
		assertEquals( 5, ManualPricingUtil.getNumberOfDigits() );
		assertEquals( "$0.15", ManualPricingUtil.getDisplayPrice( 15 ) );
		assertEquals( "$12.34", ManualPricingUtil.getDisplayPrice( 1234 ) );

		ManualPricingUtil.setMaximumPriceKwh( 9.5 );
		assertEquals( 3, ManualPricingUtil.getNumberOfDigits() );
		assertEquals( "$9.50", ManualPricingUtil.getDisplayPrice( 1234 ) );
	}

	/** A typed price reads back in the currency; empty or unreadable text counts as zero. */
	@Test
	public void typedPriceReadsBack()
	{
		assertEquals( 0.15, ManualPricingUtil.getDoubleValueBasedOnLocale( "$0.15" ), 1e-9 );
		assertEquals( 0.0, ManualPricingUtil.getDoubleValueBasedOnLocale( "" ), 0 );
		assertEquals( 0.0, ManualPricingUtil.getDoubleValueBasedOnLocale( "fifteen" ), 0 );
	}
}
