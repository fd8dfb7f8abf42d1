/*
 * Builds an alert dialog with a fixed Bluetooth message and one OK button that runs whatever
 * listener was stored beforehand.
 */
package com.cp.ui.activity.homecharger.install;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;

public class UsePhoneWithBluetoothDialogFragment extends DialogFragment
{
	public DialogInterface.OnClickListener positiveClickListener;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.use_phone_with_bluetooth)
				.setPositiveButton(R.string.cp_global_message_ok, positiveClickListener)
				.create();
	}

	/**
	 * Takes effect only if called before onCreateDialog builds the dialog; with no listener, OK
	 * just closes it.
	 */
	public void setOnClickListener(DialogInterface.OnClickListener listener){
		positiveClickListener = listener;
	}
}
