/*
 * Hosts a ChargingListFragment, with no arguments, in the base fragment-container activity. It
 * also passes that fragment's download idling resource on to tests.
 */
package com.cp.ui.activity.charging;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.ActivityWithFragmentContainer;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.coulombtech.R;
import com.cp.ui.fragment.charging.ChargingListFragment;

public class ChargingListActivity extends ActivityWithFragmentContainer
{

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return ChargingListFragment.class;
    }

    @Override
    public Bundle getFragmentArguments() {
        return null;
    }

    /**
     * The fragment must already be attached to fragment_container_view. The cast relies on the
     * container holding the class that getFragmentClass returns.
     */
    public EspressoIdlingResource getDownloadDataIdlingResource()
    {
        ChargingListFragment fragment = (ChargingListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return fragment.getDownloadDataIdlingResource();
    }

}
