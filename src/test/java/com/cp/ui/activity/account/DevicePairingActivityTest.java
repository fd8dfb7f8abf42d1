package com.cp.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.map.MapActivity;
import com.cp.util.DevicePairingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith( AppTestRunner.class )
public class DevicePairingActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The driver types the PIN that the kitchen display shows and submits: the server pairs it and the map that opens tells so, by the device's name. */
	@Test
	public void pinOfAWaitingDevicePairsIt() throws Exception
	{
		final DevicePairingActivity activity = Robolectric.buildActivity( DevicePairingActivity.class ).setup().get();
		activity.pinCodeEditText.setText( "K7Q4M2" );
		Shadows.shadowOf( activity ).clickMenuItem( R.id.menu_done );

		final Intent[] next = new Intent[1];
		assertTrue( "not paired", TestBackend.waitFor( () -> ( next[0] = Shadows.shadowOf( activity ).getNextStartedActivity() ) != null ) );
		assertEquals( MapActivity.class.getName(), next[0].getComponent().getClassName() );
		assertTrue( next[0].getBooleanExtra( DevicePairingManager.KEY_SHOW_SUCCESS_DIALOG, false ) );
		assertEquals( "\"Kitchen display\"", next[0].getStringExtra( DevicePairingManager.KEY_DEVICE_NAME ) );

		// the map that it opens tells the driver so, by the device's name
		Robolectric.buildActivity( MapActivity.class, next[0] ).setup();
		assertTrue( "no success shown", TestBackend.waitFor( () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ) );
		assertEquals( "\"Kitchen display\"", ( (TextView) ShadowDialog.getLatestDialog().findViewById( android.R.id.message ) ).getText().toString() );
	}
}
