/*
 * Drives the home charger's schedule screen and then its utility-event opt-in screen under
 * Robolectric, and checks each change by reading back what the stub server stores for charger
 * 2000001. The schedule screen has to finish loading before its switch or rows are touched.
 * Server-side checks poll through TestBackend.waitFor instead of asserting once, because the
 * requests land some time after the UI change. Reads go through stored() on every poll, so each
 * check sees the server's latest record.
 */
package com.cp.ui.activity.homecharger.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import com.coulombtech.R;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith( AppTestRunner.class )
public class ScheduleActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Fetches a fresh copy on each call rather than caching it, so the polling lambdas see every
	 * later write. The id matches the "2000001" given to each screen's intent.
	 */
	private JsonObject stored()
	{
		return HomeChargerApi.storedCharger( backend.server, 2000001 );
	}

	/**
	 * The driver turns the schedule on (the off-peak default is taken), moves the weekday start to 22:30 in the time picker,
	 * then opts the charger out of a utility event and back in: each change is held by the server.
	 */
	@Test
	public void scheduleAndUtilityEventOptInOutReachTheServer() throws Exception
	{
		final ScheduleActivity activity = Robolectric.buildActivity( ScheduleActivity.class,
				ScheduleActivity.createIntent( RuntimeEnvironment.getApplication(), "2000001" ) ).setup().get();
		// The schedule field stays null until the screen has its data from the server.
		assertTrue( "the schedule did not load", TestBackend.waitFor( () -> activity.schedule != null ) );

		( (Switch) activity.findViewById( R.id.Switch_schedule ) ).setChecked( true );
		assertTrue( "scheduling was not turned on at the server", TestBackend.waitFor( () -> stored().get( "scheduleEnabled" ).getAsBoolean() ) );
		// Read without waiting: the start time is expected in the same stored record that already
		// shows scheduling on.
		assertEquals( "23:00", stored().getAsJsonObject( "userSchedule" ).getAsJsonObject( "weekdays" ).get( "startTime" ).getAsString() );

		// Searching inside the weekdays block picks that block's start row rather than the first
		// LinearLayout_starts anywhere on the screen.
		activity.findViewById( R.id.LinearLayout_weekdays ).findViewById( R.id.LinearLayout_starts ).performClick();
		// The result of this wait is not asserted. If no picker appears, the cast or the next call
		// fails instead.
		TestBackend.waitFor( () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog );
		final TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The new time reaches the screen only when the positive button confirms it; updateTime
		// alone sends nothing.
		picker.updateTime( 22, 30 );
		picker.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		assertTrue( "the new start did not reach the server", TestBackend.waitFor( () ->
				"22:30".equals( stored().getAsJsonObject( "userSchedule" ).getAsJsonObject( "weekdays" ).get( "startTime" ).getAsString() ) ) );
		// Moving the start leaves the weekday end time as it was.
		assertEquals( "07:00", stored().getAsJsonObject( "userSchedule" ).getAsJsonObject( "weekdays" ).get( "endTime" ).getAsString() );

		// Opened directly with its own intent, separate from the schedule screen. slotOptIn reads
		// the first entry of scheduleSlots, so this slot id must be that entry at the server.
		final TouOptInActivity optIn = Robolectric.buildActivity( TouOptInActivity.class, TouOptInActivity.createIntent(
				RuntimeEnvironment.getApplication(), "5 PM - 9 PM", "slot-2000001-1", "2000001", true ) ).setup().get();
		final Switch participate = optIn.findViewById( R.id.Switch_participate );
		participate.setChecked( false );
		assertTrue( "opting out did not reach the server", TestBackend.waitFor( () -> !slotOptIn() ) );
		participate.setChecked( true );
		assertTrue( "opting back in did not reach the server", TestBackend.waitFor( this::slotOptIn ) );
	}

	/**
	 * Throws rather than returning false if the stored charger has no scheduleSlots or the array
	 * is empty.
	 */
	private boolean slotOptIn()
	{
		return stored().getAsJsonArray( "scheduleSlots" ).get( 0 ).getAsJsonObject().get( "optIn" ).getAsBoolean();
	}
}
