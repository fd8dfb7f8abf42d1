/*
 * Offers to request the notification permission, then always moves on to
 * YoureReadyToChargeActivity: after the permission dialog, after skipping, or at once when no
 * request is needed. The up button is hidden, and the hand-off forwards this activity's result
 * target to the next screen. Push notifications that arrive on the event bus are shown as dialogs.
 */
package com.cp.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.PermissionUtil;
import com.coulombtech.R;
import com.squareup.otto.Subscribe;

public class NotificationsPermissionActivity extends ToolbarActivity
{

	@Override
	public int getMainLayout()
	{
		return R.layout.sign_up_notifications_activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// An OK result for request 6513 moves on; any other result for it leaves the user on this
		// screen.
		if (requestCode == 6513)
		{
			if (resultCode == RESULT_OK)
			{
				navigateToReadyScreen();
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		setUpButtonVisible(false);
		super.onCreate(savedInstanceState);

		View customizeButton = findViewById(R.id.Button_customize);
		bindCustomizeClick(customizeButton);

		TextView skipForNow = (TextView) findViewById(R.id.TextView_notifications_skipfornow);
		skipForNow.setVisibility(View.VISIBLE);
		skipForNow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				navigateToReadyScreen();
				AnalyticsWrapper.mMainInstance.trackSkipNotificationsEvent();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// grantResults is not inspected, so the flow continues whether the permission was granted
		// or denied.
		if (requestCode == PermissionUtil.REQUEST_CODE_NOTIFICATION_PERMISSIONS)
		{
			navigateToReadyScreen();
		}
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	public final void bindCustomizeClick(View view)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				startNotificationSetup();
			}
		});
	}

	private void navigateToReadyScreen()
	{
		Intent intent = new Intent(this, YoureReadyToChargeActivity.class);
		// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the ready screen, so
		// its result reaches whoever started this flow; finish then removes this screen from the
		// stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	public final void requestNotificationPermission()
	{
		// Permission is implicitly granted on SDK < 33
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionUtil.hasAllPermissions(this, PermissionUtil.NOTIFICATION_PERMISSION))
		{
			PermissionUtil.requestNotificationPermission(this, false);
		}
		else
		{
			navigateToReadyScreen();
		}
	}

	public final void startNotificationSetup()
	{
		requestNotificationPermission();
	}
}
