/*
 * Drives two settings screens for the seeded charger 2000001 against the backend's server with a
 * signed-in session, then reads the stored charger record back through stored. The brightness
 * screen is built and saved first. Next, the charger's status screen opens the charge-current
 * picker, and the intent it starts is captured and used to build ChargeCurrentActivity. The order
 * matters because the final check proves that saving the current left the earlier brightness value
 * in place.
 */
package com.cp.ui.activity.homecharger.settings.chargecurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.coulombtech.R;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.homecharger.settings.brightness.BrightnessSelectionActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class ChargeCurrentActivityTest
{
	/**
	 * Each test gets a backend that is already signed in, and stored reads that backend's server
	 * field.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Gives the server's current integer value for one JSON field of charger 2000001, such as
	 * ledBrightness or chargeLimit.
	 */
	private int stored( String field )
	{
		return HomeChargerApi.storedCharger( backend.server, 2000001 ).get( field ).getAsInt();
	}

	/** The driver dims the charger's light to level 1 and, from the charger's screen, lowers its charge current from 32 A to 16 A: the server holds both. */
	@Test
	public void brightnessAndAmperageReachTheServer() throws Exception
	{
		// The level list is 0 through 5, so spinner position 1 picks level 1, which is the value
		// the server check below waits for.
		final BrightnessSelectionActivity brightness = Robolectric.buildActivity( BrightnessSelectionActivity.class,
				BrightnessSelectionActivity.createIntent( RuntimeEnvironment.getApplication(), 3, 5, new ArrayList<>( List.of( 0, 1, 2, 3, 4, 5 ) ), "2000001" ) )
				.setup().get();
		( (Spinner) brightness.findViewById( R.id.Spinner_brightness ) ).setSelection( 1 );
		// Lets the spinner's posted selection callback run, so the Save button's enabled state
		// reflects the new level before it is checked.
		Shadows.shadowOf( Looper.getMainLooper() ).idle();
		final Button saveBrightness = brightness.findViewById( R.id.Button_Save );
		assertTrue( "save stays off after a new level", saveBrightness.isEnabled() );
		saveBrightness.performClick();
		// The save reaches the server asynchronously, so the record is polled. The assertion fails
		// if it never shows 1.
		assertTrue( "the brightness did not reach the server", TestBackend.waitFor( () -> stored( "ledBrightness" ) == 1 ) );

		// the charger's screen shows its charge current (32 A) in a row that opens the limit picker
		final HomeChargerActivity charger = Robolectric.buildActivity( HomeChargerActivity.class,
				HomeChargerActivity.createIntent( RuntimeEnvironment.getApplication(), "2000001", true ) ).setup().get();
		// The row is filled from the server after the screen starts, so it is polled until it is
		// visible and reads 32 followed by the app's amperage symbol.
		assertTrue( "no charge current row", TestBackend.waitFor( () -> {
			final TextView limit = charger.findViewById( R.id.TextView_chargeCurrentValue );
			// findViewById can return null while the row is not yet inflated, and the null check
			// keeps the poll from throwing.
			return limit != null && charger.findViewById( R.id.Layout_chargeCurrentLimit ).getVisibility() == View.VISIBLE
					&& ( "32" + charger.getString( R.string.symbol_amperage ) ).contentEquals( limit.getText() );
		} ) );
		charger.findViewById( R.id.Layout_chargeCurrentLimit ).performClick();
		// The row starts the picker for a result, and its intent carries the charger data the
		// picker needs, so that intent builds the picker instead of a hand-made one.
		final Intent intent = Shadows.shadowOf( charger ).getNextStartedActivityForResult().intent;
		assertEquals( ChargeCurrentActivity.class.getName(), intent.getComponent().getClassName() );
		final ChargeCurrentActivity amperage = Robolectric.buildActivity( ChargeCurrentActivity.class, intent ).setup().get();
		( (Spinner) amperage.findViewById( R.id.Spinner_ChargeCurrent ) ).setSelection( 1 );
		Shadows.shadowOf( Looper.getMainLooper() ).idle();
		final Button saveAmperage = amperage.findViewById( R.id.Button_Save );
		assertTrue( "save stays off after a new limit", saveAmperage.isEnabled() );
		saveAmperage.performClick();
		assertTrue( "the amperage limit did not reach the server", TestBackend.waitFor( () -> stored( "chargeLimit" ) == 16 ) );
		// Shows that the current save did not overwrite the brightness stored earlier.
		assertEquals( 1, stored( "ledBrightness" ) );
	}
}
