/*
 * Two station-detail tests. One launches AddTipActivity through its static starter, waits for the
 * site to load, saves a tip, and checks the server and the toast. The other turns the phone's
 * notifications off in the shadow NotificationManager and starts NotifyMeActivity for a site. It
 * waits for the settings question, recreates the activity, lets the account HTTP calls drain and
 * the looper idle, and asks again. The helper looks for the question in the platform fragment
 * manager, because it is an android.app.DialogFragment.
 */
package com.cp.ui.activity.stationDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerStationDetail;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.network.account.AccountsApiManager;
import com.dradaza.network.data.map.NotifyMeSiteStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class AddTipActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** A tip typed and saved for the station reaches the server, and the screen closes confirming it. */
	@Test
	public void aSavedTipReachesTheServer() throws Exception
	{
		final AppCompatActivity host = Robolectric.buildActivity( AppCompatActivity.class ).setup().get();
		// The starter records its intent on the host's shadow, where the next line picks it up.
		AddTipActivity.startActivityForResult( host, 1000103, "10 S Market St", StationDetails.AddTipOption.THIS_STATION );
		final Intent intent = Shadows.shadowOf( host ).getNextStartedActivity();
		final AddTipActivity activity = Robolectric.buildActivity( AddTipActivity.class, intent ).setup().get();
		// singleStationButton stays null until the site info arrives. Waiting keeps the save from
		// running before that.
		assertTrue( "the site info did not load", TestBackend.waitFor( () -> activity.singleStationButton != null ) );

		activity.mTipEditText.setText( "Use the left lane to reach the DC chargers" );
		Shadows.shadowOf( activity ).clickMenuItem( R.id.menu_save );
		// Finishing is the sign that the save went through.
		assertTrue( "the tip was not saved", TestBackend.waitFor( activity::isFinishing ) );
		// Each server tip is the station id given to the starter, a space, and the typed text. On
		// failure, the message lists all tips.
		assertTrue( ServerStationDetail.tips( backend.server ).toString(),
				ServerStationDetail.tips( backend.server ).contains( "1000103 Use the left lane to reach the DC chargers" ) );

		assertEquals( "Saved", ShadowToast.getTextOfLatestToast() );
	}

	/** Notifications are off on the phone: notify me at a one-station site asks to turn them on, and after the screen turns and checks again it still asks. */
	@Test
	public void notifyMeStillAsksAfterTheScreenTurns() throws Exception
	{
		// Set before the activity starts, so its first check already finds notifications off.
		Shadows.shadowOf( (NotificationManager) RuntimeEnvironment.getApplication().getSystemService( Context.NOTIFICATION_SERVICE ) ).setNotificationsEnabled( false );
		final NotifyMeSiteStatus site = new NotifyMeSiteStatus();
		site.setTotalStations( 1 );
		final AppCompatActivity host = Robolectric.buildActivity( AppCompatActivity.class ).setup().get();
		NotifyMeActivity.startNotifyMeActivity( host, 1000103, "10 S Market St", site );
		// Keeps the controller, because recreate is called on it later. Its get() then returns the
		// rebuilt instance.
		final ActivityController<NotifyMeActivity> notifyMe = Robolectric.buildActivity( NotifyMeActivity.class, Shadows.shadowOf( host ).getNextStartedActivity() ).setup();
		assertTrue( "notifications were not asked for", TestBackend.waitFor( () -> asked( notifyMe.get() ) ) );

		// Destroys the activity and builds a new one, as a configuration change does.
		notifyMe.recreate();
		// the turned screen's check of the settings has answered once the account calls are done
		final okhttp3.Dispatcher calls = AccountsApiManager.getInstance().getOkHttpClient().dispatcher();
		// Checks both the running and the queued counts of the account client's dispatcher,
		// because a queued call is not yet counted as running.
		assertTrue( TestBackend.waitFor( () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 ) );
		// Runs the main-thread work that those responses posted before the question is checked.
		Shadows.shadowOf( Looper.getMainLooper() ).idle();
		assertTrue( "notifications are no longer asked for", asked( notifyMe.get() ) );
	}

	/** The question to turn the phone's notifications on shows over the activity. */
	private static boolean asked( Activity activity )
	{
		final DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag( "check-app-notification-settings-dialog" );
		// False while the fragment exists but its dialog is not yet created or is hidden.
		return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
	}
}
