package com.cp.ui.activity.homecharger.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.coulombtech.R;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.homecharger.settings.SettingsActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class ChooseUtilityPlanActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * The only utility serving the driver's zip code is chosen for the charger; the driver picks its EV plan in the plan
	 * dialog: the server holds utility and plan, and the screen shows the plan and the change message. The charger's
	 * settings then show the plan.
	 */
	@Test
	public void choosingAPlanReachesTheServer() throws Exception
	{
		final ChooseUtilityPlanActivity activity = Robolectric.buildActivity( ChooseUtilityPlanActivity.class,
				ChooseUtilityPlanActivity.createIntent( RuntimeEnvironment.getApplication(), "2000001" ) ).setup().get();
		assertTrue( "the utilities did not load", TestBackend.waitFor( () -> activity.findViewById( R.id.TextView_utilitySettingValue ) != null ) );
		assertEquals( "Valley Power", ( (TextView) activity.findViewById( R.id.TextView_utilitySettingValue ) ).getText().toString() );

		activity.findViewById( R.id.Layout_planSetting ).performClick();
		TestBackend.waitFor( () -> activity.getSupportFragmentManager().findFragmentByTag( "SelectYourPlanDialogFragment" ) != null );
		final SelectYourPlanDialogFragment dialog = (SelectYourPlanDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag( "SelectYourPlanDialogFragment" );
		final ListView plans = listIn( dialog.requireDialog().getWindow().getDecorView() );
		plans.performItemClick( plans.getChildAt( 1 ), 1, plans.getItemIdAtPosition( 1 ) );

		assertTrue( "the plan did not reach the server", TestBackend.waitFor( () -> stored().get( "ratePlanId" ).getAsLong() == 8012 ) );
		assertEquals( 801, stored().get( "utilityId" ).getAsLong() );
		assertTrue( TestBackend.waitFor( () -> activity.getString( R.string.your_schedule_and_cost_estimates_have_been_changed ).equals( ShadowToast.getTextOfLatestToast() ) ) );
		assertEquals( "EV-2: Electric Vehicle", ( (TextView) activity.findViewById( R.id.TextView_planSettingValue ) ).getText().toString() );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( activity ).getResultCode() );
		assertEquals( "Valley Power", Shadows.shadowOf( activity ).getResultIntent().getStringExtra( "EXTRA_UTILITY_NAME" ) );

		final SettingsActivity settings = Robolectric.buildActivity( SettingsActivity.class, SettingsActivity.createIntent(
				RuntimeEnvironment.getApplication(), "2000001", true, false, "0024B1000001", null ) ).setup().get();
		assertTrue( "the settings did not load", TestBackend.waitFor( () -> settings.settings != null ) );
		final List<String> rows = new ArrayList<>();
		for( int i = 0; i < settings.adapter.getItemCount(); i++ )
		{
			settings.recyclerView.scrollToPosition( i );
			settings.recyclerView.measure( 1080, 100000 );
			settings.recyclerView.layout( 0, 0, 1080, 100000 );
			final View row = settings.recyclerView.findViewHolderForAdapterPosition( i ).itemView;
			rows.add( ( (TextView) row.findViewById( R.id.TextView_label ) ).getText() + ": " + ( (TextView) row.findViewById( R.id.TextView_value ) ).getText() );
		}
		assertTrue( rows.toString(), rows.contains( activity.getString( R.string.utility_plan ) + ": " + activity.getString( R.string.x_comma_y, "Valley Power", "EV-2" ) ) );
	}

	private static ListView listIn( View view )
	{
		if ( view instanceof ListView )
		{
			return (ListView) view;
		}
		if ( view instanceof ViewGroup )
		{
			for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				final ListView found = listIn( ( (ViewGroup) view ).getChildAt( i ) );
				if ( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	private JsonObject stored()
	{
		return HomeChargerApi.storedCharger( backend.server, 2000001 );
	}
}
