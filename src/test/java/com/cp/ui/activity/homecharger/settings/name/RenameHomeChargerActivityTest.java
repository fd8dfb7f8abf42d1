/*
 * Renames the seeded charger from Garage to Driveway through the rename screen's done menu item.
 * It checks that the screen finished with OK and that the server stored the new name. It then
 * opens the charger's status screen and waits until its status pill shows the ready-to-charge text
 * loaded from the server.
 */
package com.cp.ui.activity.homecharger.settings.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.coulombtech.R;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.view.edittext.ValidatableEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class RenameHomeChargerActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The driver renames the seeded charger: the server holds the new nickname; the charger's screen then shows its status from the server. */
	@Test
	public void renameReachesTheServerAndTheStatusShows() throws Exception
	{
		final Context context = RuntimeEnvironment.getApplication();
		final RenameHomeChargerActivity rename = Robolectric.buildActivity( RenameHomeChargerActivity.class,
				RenameHomeChargerActivity.createIntent( context, "2000001", "Garage" ) ).setup().get();

		( (ValidatableEditText) rename.findViewById( R.id.EditText_renameHomeCharger ) ).setText( "Driveway" );
		// The done menu item is what submits; setting the field's text alone sends nothing.
		Shadows.shadowOf( rename ).clickMenuItem( R.id.menu_done );

		// The screen finishes only after the server answers, so the test waits for that before
		// reading the result code.
		assertTrue( "the rename screen did not finish", TestBackend.waitFor( rename::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( rename ).getResultCode() );
		// The name is read back from the server's stored record, not from any screen.
		assertEquals( "Driveway", HomeChargerApi.storedCharger( backend.server, 2000001 ).get( "name" ).getAsString() );

		final HomeChargerActivity status = Robolectric.buildActivity( HomeChargerActivity.class,
				HomeChargerActivity.createIntent( context, "2000001", true ) ).setup().get();
		// The pill may not exist until the status loads, so it is null-checked. contentEquals
		// compares its CharSequence text with the localized string.
		assertTrue( "the status did not show", TestBackend.waitFor( () -> {
			final TextView pill = status.findViewById( R.id.TextView_status );
			return pill != null && context.getString( R.string.ready_to_charge ).contentEquals( pill.getText() );
		} ) );
	}
}
