/*
 * Shows a message-only alert with the unable_to_reset text; the OK button has no listener, so
 * pressing it only dismisses the dialog.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;

public class UnableToResetDialogFragment extends DialogFragment
{
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
					   .setMessage(R.string.unable_to_reset)
					   .setPositiveButton(android.R.string.ok, null)
					   .create();
	}
}
