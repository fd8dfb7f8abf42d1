/*
 * Opens Help, finds the home charger row by its title, clicks it, and builds the home-charger help
 * activity from the intent it starts. The test then waits until the page titles in containerLayout
 * include the model family, and checks that the guide titles are there too. titles collects the
 * TextView_title text of each child of the container.
 */
package com.cp.ui.activity.help.chargepointhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.help.HelpActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith( AppTestRunner.class )
public class ChargePointHomeHelpActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** Help lists the home charger, sold in the driver's region; its pages are the region's model family and its guides. */
	@Test
	public void helpShowsTheHomeChargerPages() throws Exception
	{
		final HelpActivity help = Robolectric.buildActivity( HelpActivity.class ).setup().get();
		ShadowLooper.idleMainLooper();
		final RecyclerView list = help.findViewById( R.id.RecyclerView_list );
		View homeRow = null;
		for( int i = 0; i < list.getChildCount(); i++ )
		{
			final TextView title = list.getChildAt( i ).findViewById( R.id.settingTitle );
			// Keeps the last matching row. homeRow stays null if no row matches, which the next
			// assertion reports.
			homeRow = help.getString( R.string.charge_point_home ).contentEquals( title.getText() ) ? list.getChildAt( i ) : homeRow;
		}
		assertNotNull( "help lists no home charger", homeRow );
		homeRow.performClick();
		final Intent next = Shadows.shadowOf( help ).getNextStartedActivity();
		assertEquals( ChargePointHomeHelpActivity.class.getName(), next.getComponent().getClassName() );

		final ChargePointHomeHelpActivity pages = Robolectric.buildActivity( ChargePointHomeHelpActivity.class, next ).setup().get();
		// The model family's title showing up is the signal that the pages have loaded. The guides
		// are checked only after that.
		assertTrue( "the home charger pages did not load", TestBackend.waitFor( () -> titles( pages.containerLayout ).contains( "Home Charger 50" ) ) );
		assertTrue( titles( pages.containerLayout ).containsAll( List.of( "Before you buy", "LED light guide" ) ) );
	}

	private static List<String> titles( ViewGroup container )
	{
		final List<String> titles = new ArrayList<>();
		for( int i = 0; i < container.getChildCount(); i++ )
		{
			final TextView title = container.getChildAt( i ).findViewById( R.id.TextView_title );
			// Children without a TextView_title are skipped, so the list holds only the titled
			// pages, in container order.
			if( title != null )
			{
				titles.add( title.getText().toString() );
			}
		}
		return titles;
	}
}
