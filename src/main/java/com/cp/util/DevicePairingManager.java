/*
 * Runs a device pairing flow for the UI. pairDevice shows a progress dialog and sends an
 * asynchronous pairing request built from a device token and the session's device data. On success
 * it closes the dialog, opens the map screen with extras that ask it to show a success message
 * naming the device, and then passes the response to the caller's callback. On failure it closes
 * the dialog, shows an error alert and passes the error to the callback. The shared singleton
 * keeps the latest request and progress dialog so that dismissDialog can close the dialog from
 * inside the callbacks.
 */
package com.cp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.network.account.devicePairing.DevicePairingRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.DevicePairingResponse;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.map.MapActivity;

/**
 * Utility class to handle device pairing.
 */
public class DevicePairingManager
{
	/**
	 * Extra keys the success path puts on the map screen intent: the display name of the device
	 * and a flag asking for a success dialog.
	 */
	public static final String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";
	public static final String KEY_SHOW_SUCCESS_DIALOG = "KEY_SHOW_SUCCESS_DIALOG";

	/**
	 * Replaced on each pairDevice call, so it holds only the most recent request.
	 */
	public DevicePairingRequest pairingRequest;
	public static DevicePairingManager instance;
	/**
	 * Set by pairDevice. dismissDialog closes whichever dialog was stored last.
	 */
	public AlertDialog progressDialog;

	/**
	 * The instance is created lazily on the first call, and later calls return that same object.
	 */
	public static DevicePairingManager getInstance()
	{
		if (instance == null)
		{
			instance = new DevicePairingManager();
		}
		return instance;
	}

	public final void dismissDialog()
	{
		// The null check lets this run before any pairDevice call has created a dialog.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	public void pairDevice(final Context context, String deviceToken, String initialDeviceName, @Nullable final NetworkCallbackCP<DevicePairingResponse> callback, final @Nullable DialogInterface.OnClickListener onClickListener)
	{
		// Examples: an empty or null name gives the generic device string, and Garage becomes
		// "Garage" in quotes. The quoted form is then placed into the progress message and the
		// default failure message.
		final String deviceName = TextUtils.isEmpty(initialDeviceName) ? context.getString(R.string.general_device) : "\"" + initialDeviceName + "\"";
		String dialogTitle = context.getString(R.string.Pairing);
		String dialogMessage = context.getString(R.string.pairing_in_progress, deviceName);
		final String errorDialogTitle = context.getString(R.string.pairing_failed);
		final String defaultErrorDialogMessage = context.getString(R.string.pairing_failed_message, deviceName);
		progressDialog = DialogUtil.getIndefiniteProgressDialog(context, dialogTitle, dialogMessage, false);
		progressDialog.show();
		// The request is built after the dialog is shown, so the progress UI is visible before the
		// network call starts.
		pairingRequest = new DevicePairingRequest(deviceToken, Session.getDeviceData());

		pairingRequest.makeAsync(new NetworkCallbackCP<DevicePairingResponse>() {
			@Override
			public void success(DevicePairingResponse devicePairingResponse)
			{
				handlePairingSuccess(devicePairingResponse);
			}

			public void handlePairingSuccess(DevicePairingResponse devicePairingResponse)
			{
				dismissDialog();

				//Clear stack
				Intent intent1 = new Intent(context, MapActivity.class);
				intent1.putExtra(KEY_SHOW_SUCCESS_DIALOG, true);
				// The name from the server is preferred and wrapped in quotes. If the server sends
				// none, the name formatted earlier is used, which is already quoted or generic.
				intent1.putExtra(KEY_DEVICE_NAME, TextUtils.isEmpty(devicePairingResponse.deviceName) ? deviceName : "\"" + devicePairingResponse.deviceName + "\"");
				// With CLEAR_TOP and SINGLE_TOP, an existing map activity in the task has the
				// activities above it finished and receives this intent, instead of a new copy
				// being created.
				intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
				if (callback != null)
				{
					callback.success(devicePairingResponse);
				}
			}

			@Override
			public void failure(NetworkErrorCP networkErrorCP)
			{
				dismissDialog();
				// Falls back to the device-specific default message when the error carries no
				// text.
				final String message = TextUtils.isEmpty(networkErrorCP.getMessage()) ? defaultErrorDialogMessage : networkErrorCP.getMessage();
				DialogUtil.getAlertDialogWithPositiveBtnOnly(context, errorDialogTitle, message, context.getString(R.string.done), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The alert closes before the caller's listener runs, so the listener sees
						// a dismissed dialog.
						dialog.dismiss();
						if (onClickListener != null)
						{
							onClickListener.onClick(dialog, which);
						}
					}
				}).show();
				// The callback is told of the failure right after the alert is shown, not after
				// the user taps Done.
				if (callback != null)
				{
					callback.failure(networkErrorCP);
				}
			}
		});
	}
}
