package com.cp.ui.activity.myspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith( AppTestRunner.class )
public class MySpotsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** My spots, opened as the nav drawer opens it, lists the driver's saved places from the server and offers the filters. */
	@Test
	public void mySpotsListsTheDriversPlaces() throws Exception
	{
		final MySpotsActivity spots = Robolectric.buildActivity( MySpotsActivity.class,
				new Intent( RuntimeEnvironment.getApplication(), MySpotsActivity.class ) ).setup().get();
		assertTrue( "no spots", TestBackend.waitFor( () -> {
			final RecyclerView list = spots.findViewById( R.id.RecyclerView );
			return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
		} ) );
		final RecyclerView list = spots.findViewById( R.id.RecyclerView );
		final Set<String> names = new TreeSet<>();
		for( int i = 0; i < list.getChildCount(); i++ )
		{
			names.add( ( (TextView) list.getChildAt( i ).findViewById( R.id.TextView_name ) ).getText().toString() );
		}
		assertEquals( Set.of( "Home", "Work" ), names );
		final Toolbar toolbar = spots.findViewById( R.id.toolbar );
		assertNotNull( "no filters in the menu", toolbar.getMenu().findItem( R.id.menu_filters ) );
	}
}
