package com.cp.ui.activity.account.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class NotificationsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** The driver's settings load from the server; turning receipts and email off and saving stores them there. */
	@Test
	public void changedSettingsAreSavedOnTheServer() throws Exception
	{
		backend.signIn();
		final NotificationsActivity settings = Robolectric.buildActivity( NotificationsActivity.class ).setup().get();
		assertTrue( "the settings never loaded", TestBackend.waitFor( () -> settings.publicReceiptSwitch != null && settings.publicReceiptSwitch.isChecked() ) );
		assertTrue( settings.emailSwitch.isChecked() );
		assertEquals( "the driver has a home charger: its section shows", View.VISIBLE, settings.homeChargerLayout.getVisibility() );

		settings.publicReceiptSwitch.performClick();
		settings.emailSwitch.performClick();
		Shadows.shadowOf( settings ).clickMenuItem( R.id.menu_save );

		assertTrue( "the settings were not saved", TestBackend.waitFor( settings::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( settings ).getResultCode() );
		final com.google.gson.JsonObject stored = ServerState.notificationSettings( backend.server, "driver" );
		assertFalse( stored.getAsJsonObject( "publicCharging" ).get( "receipt" ).getAsBoolean() );
		assertTrue( stored.getAsJsonObject( "publicCharging" ).get( "fullyCharged" ).getAsBoolean() );
		assertFalse( stored.getAsJsonObject( "notifyMeBy" ).get( "email" ).getAsBoolean() );
	}
}
