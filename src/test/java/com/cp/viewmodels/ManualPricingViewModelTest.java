package com.cp.viewmodels;

import static org.junit.Assert.assertEquals;

import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class ManualPricingViewModelTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** Keying a price: each digit shifts in from the right, backspace shifts out, a digit beyond the allowed count is refused (NA). */
	@Test
	public void priceKeyIn()
	{
		final ManualPricingViewModel model = new ManualPricingViewModel();
		assertEquals( "0.01", model.formatEditedPrice( "$0.00", "1", false ) );
		assertEquals( "0.15", model.formatEditedPrice( "$0.01", "5", false ) );
		assertEquals( "1.55", model.formatEditedPrice( "$0.15", "5", false ) );
		assertEquals( "0.01", model.formatEditedPrice( "$0.15", "", true ) );
		assertEquals( "NA", model.formatEditedPrice( "$123.45", "6", false ) );
		assertEquals( "", model.formatEditedPrice( "", "1", false ) );
	}
}
