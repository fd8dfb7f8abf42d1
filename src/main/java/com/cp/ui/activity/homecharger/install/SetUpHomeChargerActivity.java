/*
 * Introduces home charger activation with an install video thumbnail and an activate button, and
 * returns either a device id or a network error to its caller. The button leads to
 * checkBluetoothAdapter directly when a session is active, or after a login screen started with
 * request code 1640. checkBluetoothAdapter shows a dialog when the phone has no adapter and asks
 * to enable Bluetooth with code 27 when it is off. Otherwise it requests the home charger through
 * activationCallback, which stores deviceId for finishWithSuccess to return.
 */
package com.cp.ui.activity.homecharger.install;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.hcpo.charger.GetHomeChargerStatusRequestHCPO;
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.util.JsonUtil;
import com.squareup.otto.Subscribe;

public class SetUpHomeChargerActivity extends ToolbarActivity
{

	public BluetoothManager bluetoothManager;
	/**
	 * Null on a device without Bluetooth, which checkBluetoothAdapter handles by showing the
	 * use-another-phone dialog.
	 */
	public BluetoothAdapter bluetoothAdapter;
	public String deviceId;

	/**
	 * A device id of "-1", compared as text, sends the user to power source selection. Any other
	 * id triggers a status request, and only an errorCode of 0 counts as success.
	 */
	public NetworkCallbackCP activationCallback = new NetworkCallbackCP<HomeChargerResponse>()
	{
		public void success(HomeChargerResponse homeChargerResponse) {
			deviceId = (homeChargerResponse.getDeviceId());
			if(deviceId.equalsIgnoreCase("-1")){
				openPowerSourceSelection();
			} else {
				new GetHomeChargerStatusRequestHCPO(deviceId).makeAsync(new ApiCallback<HomeChargerStatus>() {
					@Override
					public void success(HomeChargerStatus status)
					{
						// A nonzero errorCode is turned into a NetworkErrorCP so the caller sees
						// it like any other failure.
						if (status.errorCode != 0) {
							finishWithError(NetworkErrorCP.phpError(status.errorCode));
							return;
						}

						finishWithSuccess(status);
					}

					@Override
					public void failure(NetworkErrorCP error)
					{
						finishWithError(error);
					}
				});
			}

		}

		public void failure(NetworkErrorCP error) {
			finishWithError(error);
		}
	};

	@Override
	public int getMainLayout()
	{
		return R.layout.set_up_home_charger_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		setupYoutubeEmbed();
		setupActivateButton();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode)
		{
			// 1640 is the login request from the activate button; after a successful login the
			// Bluetooth check runs.
			case 1640:
				if(resultCode == RESULT_OK){
					checkBluetoothAdapter();
				}
				break;
			// 27 is the ACTION_REQUEST_ENABLE request code. After the user enables Bluetooth, this
			// continues with the activation lookup.
			case 27:
				if(resultCode == RESULT_OK){
					HomeChargerResponse.Companion.getAsync(activationCallback);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}

	}

	/**
	 * Only deviceId goes into the result; the status argument is not added.
	 */
	public final void finishWithSuccess(HomeChargerStatus status) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("EXTRA_DEVICE_ID", deviceId);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * Returns RESULT_CANCELED with the error stored under EXTRA_NETWORK_ERROR for the caller to
	 * read.
	 */
	private void finishWithError(NetworkErrorCP error) {
		Intent resultIntent = new Intent();
		JsonUtil.toJson(error);
		resultIntent.putExtra("EXTRA_NETWORK_ERROR", error);
		setResult(RESULT_CANCELED, resultIntent);
		finish();
	}

	public final void setupYoutubeEmbed()
	{
		ImageView view = findViewById(R.id.imageview_youtubeEmbed);
		Drawable drawable = null;
		// The North America region gets one thumbnail, and every other region gets the EU one.
		if (CPNetworkSharedPrefs.belongsToNARegion())
		{
			drawable = getResources().getDrawable(R.drawable.home_charger_install_youtube_thumb);
		}
		else
		{
			drawable = getResources().getDrawable(R.drawable.home_charger_install_youtube_thumb_eu);
		}

		view.setImageDrawable(drawable);

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the URL registered under the "installationYoutube" key.
				WebUrls.launch(SetUpHomeChargerActivity.this, "installationYoutube");
			}
		});
	}

	public final void openPowerSourceSelection()
	{
		// FORWARD_RESULT passes the power source screen's result on to this activity's caller,
		// since this one finishes at once.
		Intent intent = new Intent(SetUpHomeChargerActivity.this, PowerSourceSelectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	public final void checkBluetoothAdapter()
	{
		if (bluetoothAdapter == null)
		{
			showUsePhoneWithBluetoothDialog();
		}
		else if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
		{
			HomeChargerResponse.Companion.getAsync(activationCallback);
		}
		else
		{
			// The user's answer comes back to onActivityResult as request code 27.
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 27);
			AnalyticsWrapper.mMainInstance.trackBluetoothEnableRequest();
		}
	}

	public final void showUsePhoneWithBluetoothDialog()
	{
		// No click listener is set, so OK only closes the dialog and the user stays on this
		// screen.
		new UsePhoneWithBluetoothDialogFragment()
				.show(getSupportFragmentManager(), "UsePhoneWithBluetoothDialogFragment");
	}

	public final void setupActivateButton()
	{
		findViewById(R.id.Button_activateHomeCharger).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Session.hasActiveSession())
				{
					checkBluetoothAdapter();
				}
				else
				{
					CreateAccountOrLogInActivity.startActivityForResult(SetUpHomeChargerActivity.this, true, 1640);
				}

				// Tracked on every tap, whether or not a session exists.
				AnalyticsWrapper.mMainInstance.trackActivateHomeCharger();

			}
		});
	}

	/**
	 * Otto event handler that shows an incoming push message as a dialog.
	 */
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

}
