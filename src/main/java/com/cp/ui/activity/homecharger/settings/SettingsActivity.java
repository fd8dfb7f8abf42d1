/*
 * Loads a home charger's settings for the device id passed in the launch intent, shows them
 * through a SettingsAdapter in a RecyclerView, and reacts to the screens, dialogs and bus events
 * started from that list. downloadData sends the request, onHomeChargerSettingUpdated or
 * onNetworkError hands the outcome to the base class, and bindView stores the settings and fills
 * the adapter. A reboot goes confirm dialog, requestReboot, rebooting dialog, restart result, and
 * the dialog is dismissed 3000 ms later on success. A factory reset goes list click, optional
 * camera permission request, checkCameraPermission on resume, then startRfdHelper. Child screens
 * that change settings set settingsChanged, and onPostResume then reloads once.
 */
package com.cp.ui.activity.homecharger.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.data.HomeChargerBrightnessLevelChangedEvent;
import com.dradaza.core.framework.events.data.HomeChargerChargeCurrentLimitChangedEvent;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.ui.dialog.ConfirmDialogFragment;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.data.php.GetHomeChargerSettingsResponse;
import com.dradaza.network.data.php.RestartHomeChargerResponse;
import com.dradaza.network.hcpo.charger.GetHomeChargerSettingsApiRequest;
import com.dradaza.network.hcpo.charger.RestartHomeChargerRequest;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.homecharger.install.AddHomeChargerActivity;
import com.cp.ui.activity.homecharger.settings.reboot.ChargerIsRebootingDialogFragment;
import com.cp.ui.activity.homecharger.settings.reset.SettingsDividerItemDecoration;
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog;
import com.cp.util.Constants;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

/**
 * The type argument is the data the base class downloads and passes to bindView; the Listener
 * interface delivers confirm dialog clicks to onButtonClicked.
 */
public class SettingsActivity extends SimpleNetworkActivity<HomeChargerSettings> implements ConfirmDialogFragment.Listener
{
	/**
	 * Each request code has its own value, from 0x1001 to 0x100b, so onActivityResult can tell the
	 * child screens apart.
	 */
	public static final int REQUEST_CODE_ADDRESS_ACTIVITY = 0x00001001;
	public static final int REQUEST_CODE_INDICATOR_LIGHT_ACTIVITY = 0x00001002;
	public static final int REQUEST_CODE_POWER_SOURCE_SELECTION_ACTIVITY = 0x00001003;
	public static final int REQUEST_CODE_CHOOSE_UTILITY_PRICE_ACTIVITY = 0x00001004;
	public static final int REQUEST_CODE_CHOOSE_UTILITY_PLAN_ACTIVITY = 0x00001005;
	public static final int REQUEST_CODE_WORKS_WITH_NEST_ACTIVITY = 0x00001006;
	public static final int REQUEST_CODE_ADD_HOME_CHARGER_ACTIVITY = 0x00001007;
	public static final int REQUEST_CODE_RENAME_HOME_CHARGER_ACTIVITY = 0x00001008;
	public static final int REQUEST_CODE_REIMBURSEMENT_ACTIVITY = 0x00001009;
	public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 0x0000100a;
	public static final int REQUEST_CODE_BRIGHTNESS_ACTIVITY = 0x0000100b;

	/**
	 * The first tag is matched case-insensitively in onSettingsViewHolderClickEvent; the other two
	 * are matched exactly in onButtonClicked.
	 */
	public static final String DIALOG_FRAGMENT_TAG_FAKE_RESET_FACTORY_DEFAULTS = "FakeResetFactoryDefaults";
	public static final String DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_REBOOT = "DoYouWantToRebootDialogFragment";
	public static final String DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_CHANGE_WIFI = "DoYouWantToChangeWifiDialogFragment";
	
	/**
	 * Holds the last camera permission result and a processed flag; onRequestPermissionsResult
	 * clears the flag, so checkCameraPermission acts on that result exactly once.
	 */
	public PermissionUtil.PermissionResultState cameraPermissionState = new PermissionUtil.PermissionResultState();

	public String deviceId;
	public String macAddress;
	public String modelName;
	public String serialNumber;
	/**
	 * Null until the first bindView, yet onSettingsViewHolderClickEvent and startRfdHelper read
	 * flashlightReset from it directly.
	 */
	public HomeChargerSettings settings;
	public RecyclerView recyclerView;
	public SettingsAdapter adapter;
	/**
	 * Set in onActivityResult and consumed in onPostResume, which clears it and reloads.
	 */
	public boolean settingsChanged;
	public ChargerIsRebootingDialogFragment rebootingDialog;
	public RfdHelper rfdHelper;
	/**
	 * Kept so onDestroy can cancel the delayed dismissal of the rebooting dialog.
	 */
	public Runnable rebootCheckRunnable;

	public static Intent createIntent(@NonNull Context context, String deviceId, boolean isConnected, boolean powerSourceChangeEnabled, String macAddress, String modelName)
	{
		Intent intent = new Intent(context, SettingsActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_MAC_ADDRESS", macAddress);
		intent.putExtra("EXTRA_IS_CONNECTED", isConnected);
		intent.putExtra("EXTRA_POWER_SOURCE_CHANGE_ENABLED", powerSourceChangeEnabled);
		// When modelName is null the extra is left out, and onCreate's getStringExtra then yields
		// null as well.
		if (modelName != null) {
			intent.putExtra("EXTRA_MODEL_NAME", modelName);
		}
		return intent;
	}

	@Override
	public void bindView(@NonNull View view, @NonNull HomeChargerSettings homechargerData)
	{
		// The connection and power-source flags are read from the launch intent on every bind and
		// default to false when absent.
		final Intent intent = getIntent();
		final boolean isConnected = intent.getBooleanExtra("EXTRA_IS_CONNECTED", false);
		final boolean isPowerSourceChangeEnabled = intent.getBooleanExtra("EXTRA_POWER_SOURCE_CHANGE_ENABLED", false);

		settings = homechargerData;
		serialNumber = homechargerData.serialNumber;
		adapter.setData(homechargerData, deviceId, isConnected, isPowerSourceChangeEnabled);
	}

	/**
	 * Activity View implementation : {@inheritDoc}
	 */
	@Override
	@NonNull
	public View newView(@NonNull ViewGroup container)
	{
		// This is where the adapter is created, and bindView relies on it when it calls
		// adapter.setData.
		final View view = LayoutInflater.from(this).inflate(R.layout.homecharger_setting_activity, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_homechargerSettings);
		adapter = new SettingsAdapter(this);
		recyclerView.setAdapter(adapter);

		final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		RecyclerView.ItemDecoration dividerItemDecoration = new SettingsDividerItemDecoration(this);
		recyclerView.addItemDecoration(dividerItemDecoration);

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// These screens only count as a change when they return RESULT_OK, and that result is
		// passed on to this activity's caller too.
		if (requestCode == REQUEST_CODE_INDICATOR_LIGHT_ACTIVITY ||
				requestCode == REQUEST_CODE_POWER_SOURCE_SELECTION_ACTIVITY ||
				requestCode == REQUEST_CODE_CHOOSE_UTILITY_PRICE_ACTIVITY ||
				requestCode == REQUEST_CODE_CHOOSE_UTILITY_PLAN_ACTIVITY ||
				requestCode == Constants.REQUEST_CODE_CONNECT_TO_NEST_ACTIVITY ||
				requestCode == REQUEST_CODE_WORKS_WITH_NEST_ACTIVITY ||
				requestCode == REQUEST_CODE_ADD_HOME_CHARGER_ACTIVITY)
		{
			if (resultCode == RESULT_OK)
			{
				settingsChanged = true;
				setResult(RESULT_OK);
			}
		} else if (requestCode == REQUEST_CODE_BRIGHTNESS_ACTIVITY)
		{
			// A brightness change is assumed whatever the result code, so a reload always follows.
			settingsChanged = true;
		} else if (requestCode == REQUEST_CODE_ADDRESS_ACTIVITY)
		{
			if (resultCode == RESULT_OK)
			{
				settingsChanged = true;
				// The address and nickname results update the list at once and also mark the
				// settings changed, so a full reload follows on resume.
				handleAddressResult(data);
			}
		}
		else if (requestCode == REQUEST_CODE_RENAME_HOME_CHARGER_ACTIVITY)
		{
			if (resultCode == RESULT_OK)
			{
				settingsChanged = true;
				handleNicknameResult(data);
			}
		}
		else if (requestCode == REQUEST_CODE_ENABLE_BLUETOOTH)
		{
			if (resultCode == RESULT_OK)
			{
				// Once Bluetooth is turned on, the add-charger flow continues.
				startAddHomeCharger();
			}
		}
		else if (requestCode == REQUEST_CODE_REIMBURSEMENT_ACTIVITY)
		{
			if (resultCode == RESULT_OK)
			{
				// Reimbursement only redraws the existing rows; it sets no flag and causes no
				// reload.
				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			// Any code not matched above goes to the base class, such as one that is neither a
			// listed child screen nor the enable-Bluetooth request.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onButtonClicked(String tag, Bundle dialogData, boolean positiveButtonClicked)
	{
		// There are two tags, DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_CHANGE_WIFI and
		// DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_REBOOT
		if (tag != null)
		{
			// A negative button or a null tag does nothing, and any other tag is only logged.
			if (tag.equals(DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_CHANGE_WIFI))
			{
				if (positiveButtonClicked == true)
				{
					startAddHomeCharger();
				}
			} else if (tag.equals(DIALOG_FRAGMENT_TAG_DO_YOU_WANT_TO_REBOOT))
			{
				if (positiveButtonClicked == true)
				{
					requestReboot();
				}
			} else
			{
				Log.w("SettingsActivity", "Unexpected onButtonClicked from ConfirmationDialogFragment: " + tag);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Swipe refresh is off, so reloads come only from refresh and refreshFromLoadingView.
		setSwipeRefreshEnabled(false);
		// deviceId is used by downloadData, requestReboot and the RfdHelper.
		deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
		macAddress = getIntent().getStringExtra("EXTRA_MAC_ADDRESS");
		modelName = getIntent().getStringExtra("EXTRA_MODEL_NAME");
		AnalyticsWrapper.mMainInstance.trackAccessHomeChargerSettingsScreen();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removing the pending Runnable stops it from dismissing a dialog after the activity has
		// gone.
		if (rebootCheckRunnable != null) {
			CpApplication.getInstance().removeCallbacks(rebootCheckRunnable);
			rebootCheckRunnable = null;
		}
	}

	@Override
	public void onDialogResult(int requestCode, int resultCode, Intent data)
	{
		super.onDialogResult(requestCode, resultCode, data);
		// A saved manual pricing change reloads the screen and reports RESULT_OK to the caller.
		if (requestCode == CPManualUtilityPricingBottomSheetDialog.REQUEST_CODE_MANUAL_PRICING_UPDATION && resultCode == RESULT_OK)
		{
			// Refresh the activity if needed
			refreshFromLoadingView();
			setResult(RESULT_OK);
		}
	}

	/**
	 * Brightness, current limit, charging and rate plan events all reload the settings the same
	 * way.
	 */
	@Subscribe
	public void onHomeChargerBrightnessChanged(@NonNull HomeChargerBrightnessLevelChangedEvent event)
	{
		refresh();
	}

	@Subscribe
	public void onHomeChargerChargeCurrentChanged(@NonNull HomeChargerChargeCurrentLimitChangedEvent event)
	{
		refresh();
	}

	@Subscribe
	public void onHomeChargerChargingUpdated(@NonNull HomeChargerChargingUpdateEvent event)
	{
		refresh();
	}

	@Subscribe
	public void onHomeChargerSettingUpdated(@NonNull GetHomeChargerSettingsResponse response)
	{
		HomeChargerSettings homechargerData = response.settings;
		// A nonzero errorCode in a delivered response is turned into a PHP-style error. The
		// decrement after either branch balances the increment in downloadData.
		if (homechargerData.errorCode != 0)
		{
			onDownloadError(NetworkErrorCP.phpError(homechargerData.errorCode));
		} else
		{
			onDownloadSuccess(homechargerData);
		}
		getDownloadDataIdlingResource().decrement();
	}

	@Subscribe
	public void onNetworkError(NetworkErrorCP networkError)
	{
		// Both network failures from downloadData and NetworkErrorCP objects posted on the bus end
		// up here.
		onDownloadError(networkError);
		getDownloadDataIdlingResource().decrement();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// cleanUp cancels the camera check task, unregisters the helper from the event bus and
		// dismisses its removing dialog, so nothing from it outlives the pause.
		if (rfdHelper != null)
		{
			rfdHelper.cleanUp();
		}
		dismissRebootingDialog();
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		// onActivityResult runs before the activity resumes, so a returning child screen sets the
		// flag first and the reload happens here.
		if (settingsChanged)
		{
			settingsChanged = false;
			refreshFromLoadingView();
		}
		// Runs on every resume but only acts when a permission result is still unprocessed.
		checkCameraPermission();
	}

	@Subscribe
	public void onRatePlanUpdated(@NonNull PutRatePlanResponse rateplan)
	{
		refresh();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA_PERMISSIONS)
		{
			// If the activity is paused, the check is left to onPostResume, which sees the cleared
			// processed flag.
			cameraPermissionState.setResult(PermissionUtil.getCameraPermissionResult(this, cameraPermissionState.getResult(), permissions, grantResults));
			cameraPermissionState.setProcessed(false);
			if (!isPaused())
			{
				checkCameraPermission();
			}
		}
	}

	@Subscribe
	public void onRestartHomeChargerUpdated(@NonNull RestartHomeChargerResponse response)
	{
		// The success path of requestReboot leaves errorCode at its default, which leads to the
		// else branch; a failure copies the network error code in and shows the unable-to-reboot
		// dialog.
		if (response.restartPanda.errorCode != 0)
		{
			dismissRebootingDialog();
			showUnableToRebootDialog();
		} else
		{
			// Keep the rebooting dialog up for a while before dismissing it
			rebootCheckRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					dismissRebootingDialog();
				}
			};
			CpApplication.getInstance().postDelayed(rebootCheckRunnable, 3000);
		}
	}

	@Subscribe
	public void onSettingsViewHolderClickEvent(SettingsViewHolder.SettingsViewHolderClickEvent event)
	{
		// Only chargers with flashlightReset need the camera. When requestCameraPermission returns
		// true, the reset waits for the permission result; otherwise, or for non-flashlight
		// chargers whose RfdHelper skips the camera check, it starts at once.
		if (DIALOG_FRAGMENT_TAG_FAKE_RESET_FACTORY_DEFAULTS.equalsIgnoreCase(event.tag))
		{
			// Request camera permission when the charger resets via flashlight.
			if (settings.flashlightReset && PermissionUtil.requestCameraPermission(this, false))
			{
				// Permission has been requested, so a checkCameraPermission call
				// will be made next time we get focus, regardless of the
				// permission result.
			} else
			{
				startRfdHelper();
			}
		}
	}
	
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent showPushNotificationEvent)
	{
		showPushNotificationAsDialog(this, showPushNotificationEvent.message);
	}

	/**
	 * A GRANTED result starts the reset and DENIED_DISABLED shows the denied dialog. Any other
	 * result is only marked processed, so the user must tap again.
	 */
	private void checkCameraPermission()
	{
		// If we have a camera rfd click pending and permission is not yet
		// processed
		if (!this.cameraPermissionState.isProcessed())
		{
			// Permission processed.
			this.cameraPermissionState.setProcessed(true);

			// Handle and show results
			if (cameraPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED)
			{
				// Permission is granted, so proceed
				startRfdHelper();
			} else if (cameraPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED)
			{
				PermissionUtil.showCameraDeniedDialog(this, false);
			}
		}
	}

	public final void startAddHomeCharger()
	{
		// The new activity's result comes back under REQUEST_CODE_ADD_HOME_CHARGER_ACTIVITY, and a
		// RESULT_OK triggers a reload.
		startActivityForResult(AddHomeChargerActivity.createIntent(this, true, macAddress, deviceId), REQUEST_CODE_ADD_HOME_CHARGER_ACTIVITY);
	}

	public final void requestReboot()
	{
		// The dialog is shown before the request is sent. Both callbacks build a
		// RestartHomeChargerResponse locally and call onRestartHomeChargerUpdated directly,
		// without using the bus.
		showRebootingDialog();
		RestartHomeChargerRequest request = new RestartHomeChargerRequest(this.deviceId);
		request.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				// Create a fake response object with just an errorCode of 0
				RestartHomeChargerResponse restartResponse = new RestartHomeChargerResponse();
				restartResponse.restartPanda = new RestartHomeChargerResponse.RestartHomeCharger();
				onRestartHomeChargerUpdated(restartResponse);
			}

			@Override
			public void failure(NetworkErrorCP errorCP)
			{
				// Create a fake response object with just the errorCode
				RestartHomeChargerResponse errorResponse = new RestartHomeChargerResponse();
				errorResponse.restartPanda = new RestartHomeChargerResponse.RestartHomeCharger();
				errorResponse.restartPanda.errorCode = errorCP.getErrorCode();
				onRestartHomeChargerUpdated(errorResponse);
			}
		});
	}

	public final void dismissRebootingDialog()
	{
		if (rebootingDialog != null)
		{
			rebootingDialog.dismiss();
			rebootingDialog = null;
		}
	}

	public final void showRebootingDialog()
	{
		// An existing fragment is reused, so repeated reboots show the same dialog instance until
		// dismissRebootingDialog clears it.
		if (rebootingDialog == null)
		{
			rebootingDialog = new ChargerIsRebootingDialogFragment();
		}
		rebootingDialog.show(getSupportFragmentManager(), "ChargerIsRebootingDialogFragment");
	}

	public final void showUnableToRebootDialog()
	{
		showOkDialog(getString(R.string.unable_to_reboot));

	}

	@Override
	public void downloadData() 
	{
		// Each increment is paired with the single decrement in onHomeChargerSettingUpdated or
		// onNetworkError, whichever callback fires.
		getDownloadDataIdlingResource().increment();
		new GetHomeChargerSettingsApiRequest(deviceId).makeAsync(new NetworkCallbackCP<GetHomeChargerSettingsResponse>()
		{
			@Override
			public void success(GetHomeChargerSettingsResponse data)
			{
				onHomeChargerSettingUpdated(data);
			}

			@Override
			public void failure(NetworkErrorCP errorCP)
			{
				onNetworkError(errorCP);
			}
		});
	}

	public final void startRfdHelper()
	{
		// The helper is built once, using the flashlightReset value from the settings loaded at
		// that time, and reused afterwards. start calls cleanUp before beginCheck, so a repeated
		// tap cancels any earlier check first.
		if (rfdHelper == null)
		{
			rfdHelper = new RfdHelper(this, deviceId, settings.flashlightReset, getSupportFragmentManager());
		}

		// Begin the RFD Helper process
		try
		{
			rfdHelper.start();
		} catch (SecurityException e)
		{
			// A SecurityException during start is logged, and cleanUp makes sure no task or bus
			// registration is left behind.
			Log.i("SettingsActivity", "Unexpected security exception. " + e);
			rfdHelper.cleanUp();
		}
	}


	public final void handleNicknameResult(Intent data)
	{
		if (data != null)
		{
			String newValue = data.getStringExtra("EXTRA_HOME_CHARGER_STATION_NICKNAME");
			if (settings != null && !TextUtils.isEmpty(newValue))
			{
				// Overwrite just the nickname with the new value
				HomeChargerSettings newSettings = settings;
				// newSettings is the same object as settings, so the cached settings are changed
				// in place before the adapter is refreshed.
				newSettings.stationNickname = newValue;
				adapter.setData(newSettings);
			}
		}
	}

	private void handleAddressResult(Intent data)
	{
		if (data != null)
		{
			// Only address1 from the chosen address is copied into streetAddress, and nothing
			// happens when the extra, its address or settings is null.
			HomeChargerAddress homeChargerAddress = Parcels.unwrap(data.getParcelableExtra("SEARCHED_CLICKED_ITEM"));
			if (settings != null && homeChargerAddress != null && homeChargerAddress.address != null)
			{
				// Overwrite just the stored address with the new value
				HomeChargerSettings newSettings = settings;
				newSettings.streetAddress = homeChargerAddress.address.address1;
				adapter.setData(newSettings);
			}
		}
	}

}
