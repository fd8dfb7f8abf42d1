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
import com.cp.session.Session;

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

	/** The driver in Mexico has no home charger: Notifications shows none of the home charger's switches. */
	@Test
	public void aDriverWithNoHomeChargerSeesNoHomeChargerSwitch() throws Exception
	{
		// the other test's driver may still be signed in: the driver in Mexico signs in after a log-out
		Session.logout();
		backend.signIn( "conductora" );
		final NotificationsActivity settings = Robolectric.buildActivity( NotificationsActivity.class ).setup().get();
		assertTrue( "the settings never loaded", TestBackend.waitFor( () -> settings.publicReceiptSwitch != null && settings.publicReceiptSwitch.isChecked() ) );
		assertFalse( "a home charger switch shows", settings.homeFullyChargedSwitch.isShown() || settings.homeChargingInterruptedSwitch.isShown() );
	}
}
