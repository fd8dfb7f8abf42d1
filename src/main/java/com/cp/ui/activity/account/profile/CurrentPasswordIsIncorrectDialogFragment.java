/*
 * Dialog shown by the password screen when the current password is rejected. Its OK button has a
 * null listener, so it only dismisses.
 */
package com.cp.ui.activity.account.profile;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;

public class CurrentPasswordIsIncorrectDialogFragment extends DialogFragment
{
	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.current_password_is_incorrect)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
