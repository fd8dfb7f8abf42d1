package com.cp.ui.activity.help.chargepointhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.coulombtech.R;

/**
 * Configurable Help activity for displaying custom help pages.
 * The help model holding the items is passed in and used to populate the item list.
 * The title string is also passed in and used for the activity's title.
 */
public class ChargePointHomeModelHelpActivity extends ChargePointHomeHelpActivity
{
	public static final String TAG = ChargePointHomeModelHelpActivity.class.getName();
	public static final String TITLE_KEY = "title";
	public static final String ITEMS_KEY = "items";

	/**
	 * initItems and onCreate read these extras back by key, so the keys must match what is put
	 * here.
	 */
	public static Intent createIntent(@NonNull Context context, ChargePointHomeHelpModel items, String title)
	{
		Intent intent = new Intent(context, ChargePointHomeModelHelpActivity.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(ITEMS_KEY, items);
		return intent;
	}

	@Override
	public boolean initItems()
	{
		// Only a missing model returns false. A null or empty item list is logged but still
		// returns true.
		ChargePointHomeHelpModel homeChargerItems = getIntent().getParcelableExtra(ITEMS_KEY);
		if (homeChargerItems == null)
		{
			Log.e(TAG, "Help items for " + getIntent().getStringExtra(TITLE_KEY) + " not found.");
			return false;
		}

		mItems = homeChargerItems.getItems();

		if (mItems == null || mItems.isEmpty())
		{
			Log.e(TAG, "Help items for " + getIntent().getStringExtra(TITLE_KEY) + " not found.");
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A null or empty title keeps the activity's default title. Otherwise every occurrence of
		// the brand string is removed and the help suffix is appended. For example, brand "B" and
		// title "B Home" give "Home", a space, then the help string.
		String title = getIntent().getStringExtra(TITLE_KEY);
		if (title != null && !title.isEmpty())
		{
			String chargePoint = getString(R.string.chargepoint);
			if (title.contains(chargePoint))
			{
				title = title.replace(chargePoint, "").trim();
			}
			title += " " + getString(R.string.title_help) ;
			setTitle(title);
		}
	}
}
