/*
 * Shows the use_phone_with_camera message in a plain alert; its single yes button has no listener,
 * so pressing it only dismisses the dialog.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;

public class UsePhoneWithCameraDialogFragment extends DialogFragment
{
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
					   .setMessage(R.string.use_phone_with_camera)
					   .setPositiveButton(android.R.string.yes, null)
					   .create();
	}
}
