/*
 * Hosts the accounts fragment in the base fragment-container activity, supplying the fragment
 * class to show and no arguments for it.
 */
package com.cp.ui.activity.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradaza.baseandroidcomponents.ui.activity.ActivityWithFragmentContainer;
import com.cp.ui.fragment.account.AccountsFragment;

public class AccountActivity extends ActivityWithFragmentContainer
{
	@Override
	public Class<? extends Fragment> getFragmentClass()
	{
		return AccountsFragment.class;
	}

	/**
	 * The AccountsFragment takes no arguments.
	 */
	@Override
	public Bundle getFragmentArguments()
	{
		return null;
	}
}
