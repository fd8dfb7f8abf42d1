/*
 * Checks that picking a unit in the list changes the app-wide setting read by
 * UnitsUtil.usesMiles(), and that a fresh instance of the screen shows the choice. Judging by the
 * assertions, position 0 is miles and position 1 is kilometres.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.dradaza.core.util.UnitsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class SetDistanceUnitsActivityTest
{
	/** In a miles country the list starts on miles; tapping kilometres switches the app to kilometres and closes with OK, and reopening shows kilometres checked. */
	@Test
	public void choosingKilometresSwitchesTheAppsUnits()
	{
		final SetDistanceUnitsActivity units = Robolectric.buildActivity( SetDistanceUnitsActivity.class ).setup().get();
		final ListView list = units.findViewById( R.id.ListView_units );
		// The test assumes it starts on miles and checks that before the tap.
		assertTrue( UnitsUtil.usesMiles() );
		assertEquals( 0, list.getCheckedItemPosition() );

		Shadows.shadowOf( list ).performItemClick( 1 );

		assertFalse( UnitsUtil.usesMiles() );
		assertTrue( units.isFinishing() );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( units ).getResultCode() );
		// A second activity is built from scratch, so checked position 1 shows that the choice was
		// stored and not just held by the first instance.
		final ListView reopened = Robolectric.buildActivity( SetDistanceUnitsActivity.class ).setup().get().findViewById( R.id.ListView_units );
		assertEquals( 1, reopened.getCheckedItemPosition() );
	}
}
