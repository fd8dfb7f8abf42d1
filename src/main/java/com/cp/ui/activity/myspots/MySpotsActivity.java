/*
 * Hosts a MySpotsFragment in the base container activity and passes the launching intent's action
 * to it as the ARG_ACTION argument. It also exposes the fragment's download idling resource for
 * Espresso tests.
 */
package com.cp.ui.activity.myspots;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.ActivityWithFragmentContainer;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.coulombtech.R;
import com.cp.ui.fragment.myspots.MySpotsFragment;

public class MySpotsActivity extends ActivityWithFragmentContainer
{
	@Override
	public Class<? extends Fragment> getFragmentClass()
	{
		return MySpotsFragment.class;
	}

	@Override
	public Bundle getFragmentArguments()
	{
		Bundle bundle = new Bundle();
		if (getIntent() != null && getIntent().getAction() != null)
		{
			bundle.putString("ARG_ACTION", getIntent().getAction());
			return bundle;
		}
		// When there is no intent or action, the method returns null instead of the empty bundle,
		// so the fragment gets no arguments.
		return null;
	}

	public EspressoIdlingResource getDownloadDataIdlingResource() {
		// The fragment must already be attached to the container view; otherwise the lookup yields
		// null and the call throws.
		MySpotsFragment fragment = (MySpotsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
		return fragment.getDownloadDataIdlingResource();
	}
}
