/*
 * Opens the map screen with the launch intent from backend.launchApp, triggers the list sheet's
 * filter action through its view model, and then polls the fragment manager until the dialog
 * tagged "FiltersDialogFragment" is showing. The test passes only if the dialog's scroll view
 * holds at least one section.
 */
package com.cp.ui.activity.filters;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.map.MapActivity;
import com.cp.viewmodels.BottomSheetViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class FiltersDialogFragmentTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The driver starts the app: on the map, the list sheet's filter icon opens the filters dialog, its sections in its scroll view. */
	@Test
	public void filterIconOpensTheFiltersDialog() throws Exception
	{
		final MapActivity map = Robolectric.buildActivity( MapActivity.class, backend.launchApp() ).setup().get();
		// Using the activity as the owner returns the activity-scoped instance, not a new detached
		// one.
		new ViewModelProvider( map ).get( BottomSheetViewModel.class ).onFilterIconClicked();
		// A one-element array lets the lambda pass the dialog out, because captured locals must be
		// effectively final.
		final Dialog[] shown = new Dialog[1];
		assertTrue( "the filters dialog did not open", TestBackend.waitFor( () -> {
			final DialogFragment filters = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag( "FiltersDialogFragment" );
			return filters != null && ( shown[0] = filters.getDialog() ) != null && shown[0].isShowing();
		} ) );
		final ViewGroup sections = shown[0].findViewById( R.id.ScrollView ).findViewById( R.id.LinearLayout_insideScrollView );
		assertTrue( "the filters dialog is empty", sections.getChildCount() > 0 );
	}
}
