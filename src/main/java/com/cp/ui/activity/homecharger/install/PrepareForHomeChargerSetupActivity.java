/*
 * Shows a product image and a connect button ahead of home charger setup, then gates moving on to
 * AddHomeChargerActivity behind a Bluetooth check. A tap on connect calls
 * checkBluetoothAndProceed. When HomeChargerUtil.checkForBluetooth passes, it forwards and
 * finishes this screen; otherwise, on Android 12 and later, it asks for any missing Bluetooth
 * permissions. Answers come back through onActivityResult for request code 27 and through
 * onRequestPermissionsResult, and a passing answer re-enters checkBluetoothAndProceed.
 * bluetoothPermissionState carries the last permission outcome between those callbacks and
 * handlePermissionResult.
 */
package com.cp.ui.activity.homecharger.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.Currency;
import com.dradaza.core.data.homecharger.Branding;
import com.dradaza.core.data.homecharger.HomeChargerConfigResponse;
import com.dradaza.core.data.homecharger.PowerSource;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.network.data.homecharger.HomeChargerSettings;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.util.HomeChargerUtil;
import com.cp.util.log.Log;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import org.parceler.Parcels;

public class PrepareForHomeChargerSetupActivity extends ToolbarActivity
{
	public static final String TAG = PrepareForHomeChargerSetupActivity.class.getName();

	/**
	 * Defaults to -1 when the intent has no device id extra.
	 */
	public long deviceId;
	/**
	 * Read from the intent in onCreate; createIntent always puts true.
	 */
	public boolean modeSettings = false;
	public HomeChargerSettings homeChargerSettings;
	/**
	 * Stays null when the intent was built with a null address, because createIntent then leaves
	 * the extra out.
	 */
	public String macAddress;
	/**
	 * When true, the next onPostResume clears it and runs handlePermissionResult once, so the
	 * stored permission outcome is handled only after the activity has resumed.
	 */
	public boolean pendingBluetoothCheck;

	public ImageView homeChargerImageView;
	public Button connectButton;
	/**
	 * Holds the latest Bluetooth permission result and a processed flag;
	 * onRequestPermissionsResult writes the result and handlePermissionResult reads it and sets
	 * the flag.
	 */
	public PermissionUtil.PermissionResultState bluetoothPermissionState = new PermissionUtil.PermissionResultState();

	/**
	 * Wraps the settings with Parceler, so onCreate has to unwrap them with Parcels.unwrap to get
	 * the object back.
	 */
	public static Intent createIntent(@NonNull Context context, long deviceId, HomeChargerSettings homeChargerSettings, String macAddress)
	{
		Intent intent = new Intent(context, PrepareForHomeChargerSetupActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_MODE_SETTINGS", true);
		intent.putExtra("EXTRA_HOME_CHARGER_SETTINGS", Parcels.wrap(homeChargerSettings));
		if(macAddress != null)
		{
			intent.putExtra("EXTRA_MAC_ADDRESS", macAddress);
		}
		return intent;
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.prepare_homecharger_setup;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		deviceId = getIntent().getLongExtra("EXTRA_DEVICE_ID", -1);
		modeSettings = getIntent().getBooleanExtra("EXTRA_MODE_SETTINGS", false);
		homeChargerSettings = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_HOME_CHARGER_SETTINGS"));
		macAddress = getIntent().getStringExtra("EXTRA_MAC_ADDRESS");

		showNormalView(savedInstanceState);

		AnalyticsWrapper.mMainInstance.trackShowSetupInfo();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Other request codes are left to the superclass call above.
		if (requestCode == PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS) {
			// The previous result is passed in alongside the permission and grant arrays to work
			// out the new one.
			bluetoothPermissionState.setResult(PermissionUtil.getBluetoothPermissionResult(this,
					bluetoothPermissionState.getResult(), permissions, grantResults));

			// GRANTED reruns the whole check from the start; DENIED_DISABLED shows the rationale
			// dialog; any other result leaves the user on this screen.
			if(bluetoothPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED){
				checkBluetoothAndProceed();
			} else if (bluetoothPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED) {
				PermissionUtil.showDeniedDialog(this,
						getString(R.string.bluetooth_permission_required_rationale), PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS, false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// 27 is the request code handed to checkForBluetooth; only RESULT_OK reruns the check,
			// so a refusal keeps the user here.
			case 27:
				if(resultCode == RESULT_OK){
					checkBluetoothAndProceed();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();

		// Cleared before handling so a later resume does not run the handling again.
		if(pendingBluetoothCheck){
			pendingBluetoothCheck = false;
			handlePermissionResult();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onUpButtonClick()
	{
		super.onUpButtonClick();
	}

	/**
	 * Sets up the image first, then the button; the bundle is not read.
	 */
	public void showNormalView(Bundle savedInstanceState)
	{
		setupProductImage();
		setupConnectButton();
	}

	/**
	 * A true return forwards with no power source. If it returns false and Android 12 or later
	 * still lacks the permissions, a request goes out and its answer arrives in
	 * onRequestPermissionsResult. If it returns false for any other reason, nothing more happens
	 * here.
	 */
	public final void checkBluetoothAndProceed() {
		if(HomeChargerUtil.checkForBluetooth(this, this::onBluetoothDialogDismissed, 27)){
			goToAddHomeCharger(null);
		} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtil.hasAllPermissions(this, PermissionUtil.BLUETOOTH_PERMISSION)){
			PermissionUtil.requestBluetoothPermission(this, false, true);
		}
	}

	/**
	 * A second call after the processed flag is set returns at once. On the first call, GRANTED
	 * forwards, DENIED_DISABLED shows the denied dialog, and anything else is only logged.
	 */
	public final void handlePermissionResult() {
		if(bluetoothPermissionState.isProcessed()){
			return;
		}

		bluetoothPermissionState.setProcessed(true);
		if(bluetoothPermissionState.getResult() == PermissionUtil.PermissionResult.GRANTED){
			goToAddHomeCharger(null);
		} else if (bluetoothPermissionState.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED){
			PermissionUtil.showDeniedDialog(this,
					getString(R.string.bluetooth_permission_required_rationale), PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS,
					false);
		} else{
			Log.d(TAG, "User denied bluetooth permission. Handle here");
		}

	}

	/**
	 * Otto event handler; for the Bluetooth request code it only logs, so canceling the rationale
	 * leaves the user on this screen.
	 */
	@Subscribe
	public void onPermissionsRationaleDialogCanceled(PermissionUtil.PermissionDialogCancelEvent event) {
		if(event.requestCode == PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS) {
			Log.d(TAG, "User has denied the bluetooth permissions. Handle it");
		}
	}

	public final void setupConnectButton()
	{
		connectButton = (Button) findViewById(R.id.Button_Connect);
		// Returns without a listener when the layout has no such button.
		if (connectButton == null)
		{
			return;
		}

		connectButton.setOnClickListener(this::onConnectClicked);
	}

	public final void setupProductImage()
	{
		homeChargerImageView = (ImageView) findViewById(R.id.homeChargerImgView);

		// Any currency whose symbol is not "$" switches to the EU product photo; a null currency
		// keeps the image from the layout.
		Currency currency = CPNetworkSharedPrefs.getCurrency();
		if (currency != null && !"$".equals(currency.symbol))
		{
			homeChargerImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_eu_panda_photo));
		}

		// When the stored config has a non-empty branding image URL, Picasso loads a
		// density-matched copy into the same view, which replaces the currency-based drawable once
		// it has loaded.
		HomeChargerConfigResponse configResponse = CPNetworkSharedPrefs.getHomeChargerConfig();
		if (configResponse != null)
		{
			Branding branding = configResponse.branding;
			if (branding != null && !TextUtils.isEmpty(branding.productImageUrl))
			{
				Picasso.with(this).load(HomeChargerUtil.getCorrectImageUrlByDensity(configResponse.branding.productImageUrl))
						.into(homeChargerImageView);
			}
		}
	}

	/**
	 * Passed to checkForBluetooth as the dismiss callback; outside sign-up mode the dialog closes
	 * and the user stays on this screen.
	 */
	public final void onBluetoothDialogDismissed(DialogInterface dialogInterface, int which)
	{
		// leave the sign-up flow when the bluetooth dialog is dismissed
		if(getIntent().getBooleanExtra("EXTRA_SIGN_UP_MODE", false))
		{
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
	}

	public final void onConnectClicked(View view)
	{
		checkBluetoothAndProceed();
	}

	/**
	 * Both callers pass null, so no power source is preselected.
	 */
	public final void goToAddHomeCharger(PowerSource selectedPowerSource)
	{
		HomeChargerConfigResponse configResponse = CPNetworkSharedPrefs.getHomeChargerConfig();
		// Uses a placeholder of 0 when there is no stored config; that extra is then removed
		// below.
		Intent intent = AddHomeChargerActivity.createIntent(this, selectedPowerSource, configResponse != null ? configResponse
				.wifiTxPower : 0);
		if (configResponse == null)
		{
			// Without a stored config, the next screen uses its own default Wi-Fi TX power.
			intent.removeExtra(AddHomeChargerActivity.EXTRA_WIFI_TX_POWER);
		}
		// FORWARD_RESULT hands the next screen's result to whoever started this one, which matters
		// because this activity finishes right after.
		intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}
}
