/*
 * Drives the station details sheet, shown over a bare AppCompatActivity host after the backend
 * launches the app, until it opens the log-in sheet and then the log-in screen. Each step polls
 * with TestBackend.waitFor, because the Compose content and the fragment view appear some time
 * after the call that shows them.
 */
package com.cp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.login.LogInActivity;
import com.lannevel.components.ui.StationDetailsBottomSheetDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class LoginSignupBottomSheetDialogTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** A signed-out driver who taps Favourites on a station's detail gets the log-in sheet, whose log-in button opens the log-in screen. */
	@Test
	public void signedOutFavouritesOffersTheLogIn() throws Exception
	{
		backend.launchApp();
		// The host is a plain AppCompatActivity. Both sheets are found through its support
		// fragment manager, and the started activity is read through its Robolectric shadow.
		final AppCompatActivity host = Robolectric.buildActivity( AppCompatActivity.class ).setup().get();
		StationDetailsBottomSheetDialog.newInstance( 1000101 ).show( host.getSupportFragmentManager(), StationDetailsBottomSheetDialog.Companion.getTAG() );
		// ComposeNodes.frames() runs on each poll before the texts are read. The failure message
		// carries every text seen, to show what was on screen instead.
		assertTrue( "no favourites: " + ComposeNodes.texts( host ), TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			return ComposeNodes.texts( host ).contains( "Favourites" );
		} ) );
		ComposeNodes.click( host, "Favourites" );

		// A one-element array lets the lambda hand the found button out, since a captured local
		// must be effectively final.
		final View[] logIn = new View[1];
		assertTrue( "no log-in sheet", TestBackend.waitFor( () -> {
			final LoginSignupBottomSheetDialog sheet = (LoginSignupBottomSheetDialog) host.getSupportFragmentManager().findFragmentByTag( LoginSignupBottomSheetDialog.TAG );
			// This succeeds only when the sheet is attached, has a view, and that view holds the
			// log-in button. The assignment inside the condition stores the button.
			return sheet != null && sheet.getView() != null && ( logIn[0] = sheet.getView().findViewById( R.id.login_btn ) ) != null;
		} ) );
		logIn[0].performClick();
		// This reads the activity started for a result. If the button started the log-in screen
		// with a plain start, this would be null and the test would fail.
		final Intent next = Shadows.shadowOf( host ).getNextStartedActivityForResult().intent;
		assertEquals( LogInActivity.class.getName(), next.getComponent().getClassName() );
	}
}
