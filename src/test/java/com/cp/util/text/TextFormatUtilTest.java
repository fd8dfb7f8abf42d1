/*
 * Checks two text helpers: turning a country code into a flag emoji, and formatting a resource
 * string with an argument without applying the argument's markup.
 */
package com.cp.util.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.coulombtech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
// this part needs none of the app: a plain Application hosts it
@Config( application = android.app.Application.class )
public class TextFormatUtilTest
{
	@Test
	public void aCountryCodeBecomesItsTwoRegionalIndicatorLetters()
	{
		// Each letter maps to one character outside the basic plane, written as a surrogate pair,
		// so two letters give four chars.
		assertEquals( "\uD83C\uDDFA\uD83C\uDDF8", TextFormatUtil.getCountryFlagEmoji( "US" ) );
		assertEquals( "\uD83C\uDDE8\uD83C\uDDE6", TextFormatUtil.getCountryFlagEmoji( "CA" ) );
	}

	@Test
	public void markupInAnArgumentIsShownAsTextNotApplied()
	{
		final Context context = RuntimeEnvironment.getApplication();

		final Spanned styled = TextFormatUtil.getStyledString( context, R.string.n_characters_minimum, "<b>6</b>" );

		assertEquals( context.getString( R.string.n_characters_minimum, "<b>6</b>" ), styled.toString() );
		// No StyleSpan means the <b> tags stayed as literal text instead of making the text bold.
		assertEquals( 0, styled.getSpans( 0, styled.length(), StyleSpan.class ).length );
	}
}
