/*
 * Checks formatCurrency under a US locale: the currency code picks the symbol and the number of
 * decimals, an empty amount prints as zero, and a huge amount is clamped. The default locale is
 * set so that the grouping separators match the expected strings.
 */
package com.dradaza.core.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
@Config( application = android.app.Application.class, qualifiers = "en-rUS" )
public class UnitsUtilTest
{
	/** Amount text: the currency's symbol and its own number of decimals, an empty amount as zero, huge amounts clamped. */
	@Test
	public void amountTextUsesTheCurrencysSymbolAndDecimals()
	{
		Locale.setDefault( Locale.US );
		assertEquals( "$12.50", UnitsUtil.formatCurrency( "USD", 12.5, true ).toString() );
		assertEquals( "$1,234.57", UnitsUtil.formatCurrency( "USD", 1234.567, false ).toString() );
		// Yen has no decimals, so 1234.567 rounds to 1,235.
		assertEquals( "¥1,235", UnitsUtil.formatCurrency( "JPY", 1234.567, true ).toString() );
		assertEquals( "$0.00", UnitsUtil.formatCurrency( "USD", "", true ).toString() );
		// 1e12 is above the clamp and prints as 9,999,999,999.00.
		assertEquals( "$9,999,999,999.00", UnitsUtil.formatCurrency( "USD", 1e12, true ).toString() );
	}
}
