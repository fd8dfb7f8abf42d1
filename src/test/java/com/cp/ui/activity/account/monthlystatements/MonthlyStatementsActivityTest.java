/*
 * Checks that a charge this month gives a monthly statement: a finished session is put on the
 * server, the statements screen must list the month and its year, and tapping the month must start
 * the statement web view with year and month extras. That web view is then built from the same
 * intent and its loaded URL is checked for scheme, an allowed host and a path ending in month and
 * year. The helper shown idles the main looper before each search so list layout and loads can
 * run.
 */
package com.cp.ui.activity.account.monthlystatements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;

import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class MonthlyStatementsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** After a charge this month, the statements list this month under its year, and tapping the month opens its statement. */
	@Test
	public void monthWithAChargeHasAStatement() throws Exception
	{
		// Records a finished charging session for this driver through the charging test's helper,
		// so the current month has a charge to list.
		StationSessionRequestHandlerTest.finishedSession( backend, 30 );
		// Fixing the zone makes the expected month the same whatever zone the machine running the
		// test uses.
		final YearMonth month = YearMonth.now( ZoneId.of( "America/Los_Angeles" ) );
		// The full month name in the default locale, such as March, is the text searched for in
		// the list.
		final String monthName = month.getMonth().getDisplayName( TextStyle.FULL, Locale.getDefault() );

		final MonthlyStatementsActivity activity = Robolectric.buildActivity( MonthlyStatementsActivity.class ).setup().get();
		// shown idles the looper on every poll, so the list can load and lay out while waiting.
		assertTrue( "the month is not listed", TestBackend.waitFor( () -> shown( activity, monthName ) != null ) );
		assertTrue( shown( activity, String.valueOf( month.getYear() ) ) != null );

		shown( activity, monthName ).performClick();
		final Intent statement = Shadows.shadowOf( activity ).getNextStartedActivity();
		assertEquals( MonthlyStatementsWebViewActivity.class.getName(), statement.getComponent().getClassName() );
		// Year and month travel as strings, so the expected values are string forms of the
		// numbers.
		assertEquals( String.valueOf( month.getYear() ), statement.getStringExtra( MonthlyStatementsWebViewActivity.Companion.getYEAR_EXTRA() ) );
		assertEquals( String.valueOf( month.getMonthValue() ), statement.getStringExtra( MonthlyStatementsWebViewActivity.Companion.getMONTH_EXTRAS() ) );
		// the statement page loads over https from a host that the app's web view may open
		final MonthlyStatementsWebViewActivity page = Robolectric.buildActivity( MonthlyStatementsWebViewActivity.class, statement ).setup().get();
		// The web view shadow records the last URL loaded, which is parsed to check its parts.
		final Uri url = Uri.parse( Shadows.shadowOf( (WebView) page.findViewById( R.id.webView ) ).getLastLoadedUrl() );
		assertEquals( "https", url.getScheme() );
		// The host must be one of the app's white_listed_domains entries; the message shows the
		// host when it is not.
		assertTrue( url.getHost(), Arrays.asList( page.getResources().getStringArray( R.array.white_listed_domains ) ).contains( url.getHost() ) );
		// Month and year are unpadded: March 2025 must end the path with "/3/2025".
		assertTrue( url.getPath(), url.getPath().endsWith( "/" + month.getMonthValue() + "/" + month.getYear() ) );
	}

	/** The list's shown view with that text, once the list is laid out, or null. */
	private static View shown( MonthlyStatementsActivity activity, String text )
	{
		// Runs 100 ms of the main looper's posted work first, so pending layout and loads finish
		// before the search.
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 100 ) );
		final ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches text content case-insensitively as a substring, and the
		// first match is returned.
		activity.recyclerView.findViewsWithText( found, text, View.FIND_VIEWS_WITH_TEXT );
		return found.isEmpty() ? null : found.get( 0 );
	}
}
