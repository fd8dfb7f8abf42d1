/*
 * Greeting step that titles the toolbar with the active user's welcome name and offers only a Next
 * menu action. Next opens the personalize-EV screen and closes this one. Hardware Back is recorded
 * for analytics but does not leave the screen.
 */
package com.cp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.squareup.otto.Subscribe;

public class HiUserActivity extends ToolbarActivity
{
	@Override
	public int getMainLayout()
	{
		return R.layout.hi_user_activity;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setUpButtonVisible(false);
		super.onCreate(savedInstanceState);
		// Requires an active user in Session, because a null user here would throw during
		// creation.
		setActionBarTitle(getString(R.string.hi_x, Session.getActiveUser().getWelcomeGivenName()));
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.next, menu);
		MenuItem nextItem = menu.findItem(R.id.menu_next);
		setMenuItemTextColorForLightThemeToolBar(nextItem);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_next:
				openPersonalizeEvScreen();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onBackPressed()
	{
		//Overridden to bypass executing code in the super.onBackPressed()
		AnalyticsWrapper.mMainInstance.trackHardwareBackButtonPressed("Hardware Back Button Pressed","Hi User");

	}


	private void openPersonalizeEvScreen()
	{
		Intent intent = new Intent(this, PersonalizeEvActivity.class);
		// With FLAG_ACTIVITY_FORWARD_RESULT, any result that PersonalizeEvActivity sets goes to
		// whoever started this activity for a result, and finish() removes this screen from the
		// back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		setEnterTransitionForSetupWizard();
		finish();
	}


	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

}
