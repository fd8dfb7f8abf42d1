package com.cp.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.CpApplication;
import com.cp.session.Session;
import com.cp.ui.activity.homecharger.install.CircuitBreakerSelectionActivity;
import com.cp.ui.activity.homecharger.install.PowerSourceSelectionActivity;
import com.cp.ui.activity.homecharger.install.UsePhoneWithBluetoothDialogFragment;

import java.util.ArrayList;

/**
 * The DENSITY_* values are the bucket edges used by getCorrectImageUrlByDensity. Every density
 * above XXHDPI (3.0), 3.5 and 4.0 included, gets the _xxxhdpi suffix.
 */
public class HomeChargerUtil
{
	//Density constants
	public static final float DENSITY_MDPI = 1f;
	public static final float DENSITY_HDPI = 1.5f;
	public static final float DENSITY_XHDPI = 2f;
	public static final float DENSITY_XXHDPI = 3f;
	public static final float DENSITY_XXXHDPI = 4f;
	public static final float DENSITY_XXXHDPI_560DPI = 3.5f;

	/**
	 * Returns true only if an adapter exists, on S and above the Bluetooth permissions are held,
	 * and Bluetooth is on. Each false path leaves a different follow-up to the caller.
	 */
	@SuppressLint("MissingPermission")
	public static boolean checkForBluetooth(FragmentActivity activity, DialogInterface.OnClickListener dialogClickListener, int requestCode)
	{
		// If Bluetooth is not available, offer the "use your phone with Bluetooth" dialog
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
		{
			// Device does not support Bluetooth
			showUsePhoneWithBluetoothDialog(activity, dialogClickListener);
			return false;
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
		{
			if (!PermissionUtil.hasAllPermissions(activity, PermissionUtil.BLUETOOTH_PERMISSION))
			{
				// No prompt is shown here, so the caller must request the permissions and then
				// call again.
				return false;
			}
		}

		//Device has Bluetooth. Check to see if it's enabled
		if (!adapter.isEnabled())
		{
			// Bluetooth is not enabled
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The user's answer arrives in the activity's onActivityResult under requestCode, so
			// the caller should check again there.
			activity.startActivityForResult(enableBtIntent, requestCode);
			AnalyticsWrapper.mMainInstance.trackBluetoothEnableRequest();
			return false;
		}
		return true;
	}

	/**
	 * A null fragment is tolerated only when there is no adapter. Every later path dereferences
	 * it.
	 */
	@SuppressLint("MissingPermission")
	public static boolean checkForBluetooth(Fragment fragment, DialogInterface.OnClickListener dialogClickListener, int requestCode)
	{
		// If Bluetooth is not available, offer the "use your phone with Bluetooth" dialog
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
		{
			// Device does not support Bluetooth
			if (fragment == null)
			{
				return false;
			}

			showUsePhoneWithBluetoothDialog(fragment.getActivity(), dialogClickListener);
			return false;
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
		{
			if (!PermissionUtil.hasAllPermissions(fragment.getActivity(), PermissionUtil.BLUETOOTH_PERMISSION))
			{
				return false;
			}
		}

		//Device has Bluetooth, check to see if it's enabled
		if (!adapter.isEnabled())
		{
			// Bluetooth is not enabled
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The result goes to this fragment's onActivityResult, not the host activity's.
			fragment.startActivityForResult(enableBtIntent, requestCode);
			AnalyticsWrapper.mMainInstance.trackBluetoothEnableRequest();
			return false;
		}
		return true;
	}

	/**
	 * Each call shows a new dialog instance under the same tag, so calling twice stacks two
	 * dialogs.
	 */
	public static void showUsePhoneWithBluetoothDialog(FragmentActivity activity, DialogInterface.OnClickListener dialogClickListener)
	{
		UsePhoneWithBluetoothDialogFragment noBluetoothDialog = new UsePhoneWithBluetoothDialogFragment();
		noBluetoothDialog.setOnClickListener(dialogClickListener);
		noBluetoothDialog.show(activity.getSupportFragmentManager(), "UsePhoneWithBluetoothDialogFragment");
	}


	/**
	 * Function returns the amps of the power source if it is of type HARDWIRED
	 *
	 * @return the amps of the Hardwired Power Source, or 0
	 */
	public static int getAmpsForHardwired(PowerSource powerSource)
	{
		int amps = 0;

		if (powerSource != null)
		{
			if (powerSource.type == PowerSource.Type.HARD_WIRED)
			{
				amps = powerSource.amps;
			}
		}

		return amps;
	}

	/**
	 * Function returns the amps of the power source if it is of type PLUG
	 *
	 * @return the amps of the plug power source, or 0
	 */
	public static int getAmpsForPlug(PowerSource powerSource)
	{
		int amps = 0;

		if (powerSource != null)
		{
			if (powerSource.type == PowerSource.Type.PLUG)
			{
				amps = powerSource.amps;
			}
		}

		return amps;
	}

	/**
	 * Function retrieves an image url based on the device resolution
	 *
	 * @param imageUrl The default image url
	 * @return The correct image url based on device resolution
	 */
	public static String getCorrectImageUrlByDensity(final String imageUrl)
	{
		if (!TextUtils.isEmpty(imageUrl))
		{
			String fileName = null;
			String imageName = null;
			String imageExtension = null;
			String correctImageUrl = imageUrl;

			if (URLUtil.isValidUrl(imageUrl))
			{
				// guessFileName takes the last path segment, for example "charger.png".
				fileName = URLUtil.guessFileName(imageUrl, null, null);

				if (!TextUtils.isEmpty(fileName))
				{
					// Only the first two dot-separated parts are kept. For "a.b.png" the name is
					// "a" and the extension is "b".
					String[] imageNameList = fileName.split("\\.");

					if (imageNameList != null & imageNameList.length > 1)
					{
						imageName = imageNameList[0];
						imageExtension = imageNameList[1];
					}
				}
			}

			// A URL that is invalid or has no extension is returned unchanged.
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(imageName) && !TextUtils.isEmpty(imageExtension))
			{
				// Density comes from the application's resources rather than any activity.
				final float density = CpApplication.getInstance().getResources().getDisplayMetrics().density;

				// For a density of 2.0, ".../charger.png" becomes ".../charger_xhdpi.png".
				// String.replace changes every occurrence of the file name in the URL, not just
				// the last one.
				if (density >= DENSITY_MDPI && density < DENSITY_HDPI)
				{
					// MDPI
					correctImageUrl = imageUrl.replace(fileName,
							imageName.concat("_mdpi").concat(".").concat(imageExtension));
				}
				else if (density == DENSITY_HDPI)
				{
					// HDPI
					correctImageUrl = imageUrl.replace(fileName,
							imageName.concat("_hdpi").concat(".").concat(imageExtension));
				}
				else if (density > DENSITY_HDPI && density <= DENSITY_XHDPI)
				{
					// XHDPI
					correctImageUrl = imageUrl.replace(fileName,
							imageName.concat("_xhdpi").concat(".").concat(imageExtension));
				}
				else if (density > DENSITY_XHDPI && density <= DENSITY_XXHDPI)
				{
					// XXHDPI
					correctImageUrl = imageUrl.replace(fileName,
							imageName.concat("_xxhdpi").concat(".").concat(imageExtension));
				}
				else
				{
					// XXXHDPI / 560DPI
					correctImageUrl = imageUrl.replace(fileName,
							imageName.concat("_xxxhdpi").concat(".").concat(imageExtension));
				}
			}

			return correctImageUrl;

		}

		return imageUrl;
	}

	/**
	 * Function returns the amps of the first power source of the supplied type
	 *
	 * @return the amps of that power source (eg, 15, 20 AMP), or 0
	 */
	public static int getDefaultAmps(HomeChargerConfigResponse config, PowerSource.Type type)
	{
		int amps = 0;

		if (config != null && config.powerSources != null)
		{
			// The first matching source in list order wins, and later sources of the same type are
			// ignored. Entries must be non-null.
			for (PowerSource powerSource : config.powerSources)
			{
				if (powerSource.type == type)
				{
					amps = powerSource.amps;
					break;
				}
			}
		}

		return amps;
	}

	/**
	 * If the cached config offers no PLUG source, the power source must be hard-wired, so the flow
	 * skips straight to breaker selection. A null or empty config also takes this path.
	 * homeChargerSettings must be non-null.
	 */
	public static Intent getPowerSourceBreakerAmperageLaunchIntent(HomeChargerSettings homeChargerSettings, Context context, String homeChargerId)
	{
		HomeChargerConfigResponse configResponse = CPNetworkSharedPrefs.getHomeChargerConfig();

		if (getSourceTypeCount(configResponse, PowerSource.Type.PLUG) == 0)
		{
			// Selected PowerSource is Hard Wired
			int selectedAmperage = getAmpsForHardwired(homeChargerSettings.powerSource);
			return CircuitBreakerSelectionActivity.createIntent(context, configResponse, PowerSource.Type.HARD_WIRED, homeChargerId, selectedAmperage);
		}

		// Selected PowerSource is Plug
		return PowerSourceSelectionActivity.createIntent(context, homeChargerId, homeChargerSettings.powerSource);
	}

	/**
	 * Function returns the number of PowerSources of the provided type.
	 * If config or PowerSource[] is null or empty 0 will be returned
	 */
	public static int getSourceTypeCount(HomeChargerConfigResponse config, PowerSource.Type filterType)
	{
		int sourceCount = 0;

		if (config != null && config.powerSources != null)
		{
			for (PowerSource powerSource : config.powerSources)
			{
				if (powerSource.type == filterType)
				{
					sourceCount++;
				}
			}
		}

		return sourceCount;
	}

	/**
	 * Function to determine whether the user should be prompted to set up a bank account
	 * for the home charging reimbursement flow
	 *
	 * @return true if reimbursement applies and no bank details are set up
	 */
	public static boolean shouldPromptUserToSetupReimbursement()
	{
		// This is the same condition as ManualPricingUtil.shouldLaunchManualPricingBottomSheet
		// plus a check that no bank details exist. Change both together.
		return (Session.isLeasecoMode() && Session.isACHAlllowed() && Session.isHomeChargingReimbursed() && !Session.isBankDetailsSetup());
	}
}
