/*
 * Runs the flash-sequence step of a factory reset and then guides the user through power cycling
 * the charger. onCreate calls startFlashSequence, which creates a FlashSequence and starts it once
 * camera permission is available. A camera permission result either restarts it or closes the
 * screen. When the sequence posts its completion event, the power-cycle dialog appears, and that
 * dialog's OK event relaunches the map. isFlashing and pausedWhileFlashing carry state across
 * onPause and onResume, so a sequence interrupted by leaving the screen closes the screen rather
 * than resuming.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.PermissionUtil;
import com.coulombtech.R;
import com.cp.framework.events.data.HomeChargerStatusUpdateEvent;
import com.cp.session.Schedulers;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

public class ResetToFactoryDefaultsFlashSequenceActivity extends ToolbarActivity
{
	/**
	 * Milliseconds to wait after relaunching the map before posting the home-charger status update
	 * event.
	 */
	public static final long DELAY_EVENT_DURATION = 500;
	public FlashSequence flashSequence;
	public boolean isFlashing;
	public boolean pausedWhileFlashing;

	@Override
	public int getMainLayout()
	{
		return R.layout.activity_reset_count_down;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        startFlashSequence();
	}

	@Subscribe
	public void onFlashSequenceCompleted(final FlashSequence.OnFlashSequenceComplete events)
	{
		// Cleared before anything else so that a pause after completion is not recorded as
		// interrupting the sequence.
		isFlashing = false;
		showPowerCycleDialog();
		findViewById(R.id.progressBar_flashingSequence).setVisibility(View.GONE);
	}

	@Subscribe
	public void onOkPowerCycle(final PowerCycleYourChargerDialogFragment.OkClickEvent event)
	{
		startActivity(MapActivityStatics.buildMapRelaunchIntent(this));
		// The status update is posted only when the bottom-tabs build flag is on, and it goes out
		// on the main handler 500 ms after the map relaunch intent is sent.
		if( BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS )
			Schedulers.MAIN.handler().postDelayed(() -> EventBus.post(new HomeChargerStatusUpdateEvent()), DELAY_EVENT_DURATION);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (flashSequence != null)
		{
			// Remembers whether the sequence was still running when the screen went to the
			// background; onResume reads it to decide whether to close the screen.
			pausedWhileFlashing = isFlashing;
			flashSequence.stop();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS)
		{
			if (!PermissionUtil.isCameraPermissionGranted(permissions, grantResults))
			{
				finish();
			}
			else
			{
				startFlashSequence();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only a sequence cut short by onPause closes the screen; the first resume after a start
		// leaves it running.
		if(pausedWhileFlashing)
		{
			flashSequence.stop();
			exitActivity();
			isFlashing = true;
		}
	}

	@Subscribe
	public void onRetryReset(final IndicatorLightTurnsOrangeDialogFragment.RetryClickEvent event)
	{
		exitActivity();
	}

	@Subscribe
	public void onShowPushNotificationEvent(final CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Subscribe
	public void onSuccessReset(final IndicatorLightTurnsOrangeDialogFragment.SuccessClickEvent event)
	{
		showPowerCycleDialog();
	}

	@Override
	public void onUpButtonClick()
	{
		this.flashSequence.stop();
		super.onUpButtonClick();
	}

	public final void startFlashSequence()
	{
		flashSequence = new FlashSequence();
		// flash sequence needs camera, so ask for camera permission if necessary
		if (!PermissionUtil.requestCameraPermission(this, true))
		{
			// Reached only when the permission call returns false. When it returns true the
			// sequence is not started here, and onRequestPermissionsResult calls this method again
			// once camera access is granted.
			int errorCode;
			try
			{
				errorCode = flashSequence.start();
			}
			catch (SecurityException e)
			{
				Log.d("ResetToFactoryFlash", "Unexpected ERROR: Camera permission not given");
				finish();
				return;
			}

			// Only 0 and -2 are handled: 0 marks the sequence as running, and -2 shows the
			// unable-to-reset dialog and finishes. Any other code leaves isFlashing false and
			// shows nothing.
			if (errorCode == 0)
			{
				Log.d("ResetToFactoryFlash", "Success" + errorCode);
				isFlashing = true;
			}
			else if (errorCode == -2)
			{
				Log.d("ResetToFactoryFlash", "Resource unavailable ERR:" + errorCode);
				showUnableToResetDialog();
				exitActivity();
			}
		}
	}
	public final void exitActivity()
	{
		finish();
	}

	public final void showPowerCycleDialog()
	{
        PowerCycleYourChargerDialogFragment dialog = new PowerCycleYourChargerDialogFragment();
        dialog.show(getSupportFragmentManager(), "PowerCycleYourChargerDialogFragment");
	}

	public final void showUnableToResetDialog()
	{
		UnableToResetDialogFragment dialog = new UnableToResetDialogFragment();
		dialog.show(getSupportFragmentManager(), "UnableToResetDialogFragment");
	}
}
