package com.cp.ui.activity.homecharger.settings;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.php.RemoveHomeChargerResponse;
import com.dradaza.network.hcpo.charger.RemoveHomeChargerRequest;
import com.cp.framework.events.data.HomeChargerStatusUpdateEvent;
import com.cp.session.Schedulers;
import com.cp.ui.activity.homecharger.settings.reset.DoYouWantToResetDialogFragment;
import com.cp.ui.activity.homecharger.settings.reset.RemovingChargerDialogFragment;
import com.cp.ui.activity.homecharger.settings.reset.ResetToFactoryDefaultsActivity;
import com.cp.ui.activity.homecharger.settings.reset.UnableToResetDialogFragment;
import com.cp.ui.activity.homecharger.settings.reset.UsePhoneWithCameraDialogFragment;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Runs the reset-to-factory-defaults flow: an optional camera flash check, a confirmation dialog,
 * the remove request, then navigation away. It listens on the EventBus from beginCheck until
 * cleanUp.
 */
public class RfdHelper
{
	private static final String TAG = "RfdHelper";
	/**
	 * Keeps EventBus register and unregister to one call each, however often beginCheck or cleanUp
	 * run.
	 */
	public boolean registered = false;
	public final Context context;
	public final String deviceId;
	public final boolean flashlightReset;
	public final FragmentManager fragmentManager;
	public RemovingChargerDialogFragment removingChargerDialog;
	/**
	 * Holds the running flash check so it can be cancelled. It stays null when flashlightReset is
	 * false, because no task is started then.
	 */
	public AsyncTask checkTask;

	public static final long DELAY_EVENT_DURATION = 500L;

	public RfdHelper(Context context, String deviceId, boolean flashlightReset, FragmentManager fragmentManager)
	{
		this.context = context;
		this.deviceId = deviceId;
		this.fragmentManager = fragmentManager;
		this.flashlightReset = flashlightReset;
	}

	/**
	 * The flash probe opens the camera, so it runs off the main thread. onPostExecute runs on the
	 * main thread, which is where the dialogs are shown.
	 */
	public class CameraCheckTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... arguments)
		{
			return checkFlashlight();
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			onCheckComplete(result);
		}

		// Return true if we should proceed with factory default reset.
		public Boolean checkFlashlight()
		{
			// Verify that we are not cancelled.
			if (isCancelled())
			{
				return false;
			} else
			{
				return isFlashAvailable();
			}
		}

		public void onCheckComplete(Boolean result)
		{
			if (result)
			{
				// Camera flash available, continue with reset.
				showDoYouWantToResetDialog();
			} else
			{
				// Flash is not available, display a message and then end the
				// check
				showUsePhoneWithCameraDialog();
			}
		}
	}

	public static boolean isFlashAvailable()
	{
		return hasCameraFlash();
	}

	// Return true if the camera supports a flash
	public static boolean hasCameraFlash()
	{
		// With no cameras at all, this returns false without trying to open one.
		if (Camera.getNumberOfCameras() < 1)
		{
			// We don't have any cameras to test
			return false;
		}

		// Open the default camera.
		Camera camera;
		try
		{
			camera = Camera.open();
		} catch (RuntimeException e)
		{
			// Camera is in use or not permitted, so no flash can be confirmed
			return false;
		}
		if (camera == null)
		{
			// No camera so no flash
			return false;
		}
		boolean result;
		try
		{
			result = supportsFlashMode(camera);
		} catch (RuntimeException e)
		{
			// getParameters can fail on some devices, so no flash can be confirmed
			result = false;
		}

		// We only want to check to see if the camera reports that such a mode
		// exists, not check if have permission to use the camera to turn it on.
		// No need to wait here.
		camera.release();
		return result;
	}

	// Return true if the passed in camera supports flash
	public static boolean supportsFlashMode(Camera camera)
	{
		Camera.Parameters params;
		// Check if flash light supported. If the param is null, it's not
		// supported.
		params = camera.getParameters();
		String param = params.getFlashMode();
		if (param == null)
		{
			return false;
		}
		// Need to check that it's not just "off"
		List<String> flashModes = params.getSupportedFlashModes();
		if (flashModes == null || flashModes.isEmpty())
		{
			return false;
		} else
		{
			// ["off"] gives false, while ["off", "torch"] or ["on"] give true.
			return (!(flashModes.size() == 1 && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)));
		}
	}

	public static void showUnableToResetDialog(FragmentManager fragmentManager)
	{
		UnableToResetDialogFragment unableToResetDialog = new UnableToResetDialogFragment();
		unableToResetDialog.show(fragmentManager, "UnableToResetDialogFragment");
	}

	public void cleanUp()
	{
		// The task is cancelled and the bus listener removed before the dialog is dismissed, so no
		// late event reopens the flow. Every step is guarded, so repeated calls are harmless.
		unregisterAndCancelTask();
		dismissRemovingDialog();
	}

	public final void unregisterAndCancelTask()
	{
		if (checkTask != null)
		{
			checkTask.cancel(true);
			checkTask = null;
		}

		if (registered)
		{
			EventBus.unregister(this);
			registered = false;
		}
	}

	public final void dismissRemovingDialog()
	{
		if (removingChargerDialog != null)
		{
			removingChargerDialog.dismiss();
			removingChargerDialog = null;
		}
	}

	public final void showDoYouWantToResetDialog()
	{
		DoYouWantToResetDialogFragment doYouWantToResetDialog = new DoYouWantToResetDialogFragment();
		doYouWantToResetDialog.show(fragmentManager, "DoYouWantToResetDialogFragment");
	}

	public final void showRemovingChargerDialog()
	{
		if (removingChargerDialog == null)
		{
			removingChargerDialog = new RemovingChargerDialogFragment();
		}
		// Reuses one fragment instance, so removingChargerDialog always refers to the dialog on
		// screen.
		removingChargerDialog.show(fragmentManager, "RemovingChargerDialogFragment");
	}

	public final void showUsePhoneWithCameraDialog()
	{
		UsePhoneWithCameraDialogFragment usePhoneWithCameraDialog = new UsePhoneWithCameraDialogFragment();
		usePhoneWithCameraDialog.show(fragmentManager, "UsePhoneWithCameraDialogFragment");
	}

	public final void beginCheck()
	{
		if (flashlightReset)
		{
			// Charger resets via flashlight, so check the camera for a flash
			checkTask = new CameraCheckTask().execute();
		} else
		{
			// Flashlight reset is not used, so continue with reset
			showDoYouWantToResetDialog();
		}

		// Registering here lets the confirmation dialog's YesClickEvent reach
		// onDoYouWantToResetDialogFragmentYes.
		if (!registered)
		{
			EventBus.register(this);
			registered = true;
		}
	}

	@Subscribe
	public void onDoYouWantToResetDialogFragmentYes(DoYouWantToResetDialogFragment.YesClickEvent event)
	{
		// The progress dialog goes up before the remove request for deviceId is sent. Both
		// callbacks route back into the handlers below.
		showRemovingChargerDialog();
		RemoveHomeChargerRequest request = new RemoveHomeChargerRequest(this.deviceId);
		request.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				// Create a fake response object with just an errorCode of 0
				RemoveHomeChargerResponse removeResponse = new RemoveHomeChargerResponse();
				removeResponse.removePanda = new RemoveHomeChargerResponse.RemoveHomeCharger();
				onRemoveHomeChargerUpdated(removeResponse);
			}

			@Override
			public void failure(NetworkErrorCP errorCP)
			{
				// Create a fake response object with just the errorCode
				RemoveHomeChargerResponse errorResponse = new RemoveHomeChargerResponse();
				errorResponse.removePanda = new RemoveHomeChargerResponse.RemoveHomeCharger();
				errorResponse.removePanda.errorCode = errorCP.getErrorCode();
				onRemoveHomeChargerFailure(errorCP);
			}
		});
	}

	@Subscribe
	public void onRemoveHomeChargerFailure(NetworkErrorCP errorCP)
	{
		Log.d(TAG, "onRemoveHomeChargerUpdated");

		// A failure tears everything down (task, bus listener, progress dialog) before showing the
		// error.
		cleanUp();
		showUnableToResetDialog(fragmentManager);
	}

	@Subscribe
	public void onRemoveHomeChargerUpdated(@NonNull RemoveHomeChargerResponse response)
	{
		Log.d(TAG, "onRemoveHomeChargerUpdated");

		if (removingChargerDialog != null)
		{
			removingChargerDialog.dismiss();
		}

		// An errorCode of 0 or 202 counts as success. Any other value keeps the user here with an
		// error dialog.
		if (response.removePanda.errorCode != 0 && response.removePanda.errorCode != 202)
		{
			showUnableToResetDialog(fragmentManager);
		} else
		{
			AnalyticsWrapper.mMainInstance.setUserHomeCharger(false);

			// Notify listeners of the home charger status change
			if(BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS)
			{
				// Only with the bottom-tabs build flag, the status event is posted 500 ms later on
				// the main handler.
				Schedulers.MAIN.handler().postDelayed(() -> EventBus.post(new HomeChargerStatusUpdateEvent()), DELAY_EVENT_DURATION);
			}

			if (flashlightReset)
			{
				Intent intent = ResetToFactoryDefaultsActivity.createIntent(this.context, true, false);
				this.context.startActivity(intent);
			} else
			{
				Intent intent = MapActivityStatics.buildMapRelaunchIntent(this.context);
				this.context.startActivity(intent);
			}
		}
	}

	public void start()
	{
		// Clears any earlier run's task, listener and dialog so a fresh check starts from a clean
		// state.
		cleanUp();
		beginCheck();
	}


}
