package com.cp.ui.activity.stationDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerStationDetail;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.data.map.StationDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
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
		AddTipActivity.startActivityForResult( host, 1000103, "10 S Market St", StationDetails.AddTipOption.THIS_STATION );
		final Intent intent = Shadows.shadowOf( host ).getNextStartedActivity();
		final AddTipActivity activity = Robolectric.buildActivity( AddTipActivity.class, intent ).setup().get();
		assertTrue( "the site info did not load", TestBackend.waitFor( () -> activity.singleStationButton != null ) );

		activity.mTipEditText.setText( "Use the left lane to reach the DC chargers" );
		Shadows.shadowOf( activity ).clickMenuItem( R.id.menu_save );
		assertTrue( "the tip was not saved", TestBackend.waitFor( activity::isFinishing ) );
		assertTrue( ServerStationDetail.tips( backend.server ).toString(),
				ServerStationDetail.tips( backend.server ).contains( "1000103 Use the left lane to reach the DC chargers" ) );

		assertEquals( "Saved", ShadowToast.getTextOfLatestToast() );
	}
}
