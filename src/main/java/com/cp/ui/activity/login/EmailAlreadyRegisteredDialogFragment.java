package com.cp.ui.activity.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

/**
 * Shows an alert dialog that says that the email address has already been registered with the system,
 * that provides an option to log in, or an option to cancel.
 */

public class EmailAlreadyRegisteredDialogFragment extends DialogFragment
{
	/**
	 * Creates EmailAlreadyRegisteredDialogFragment instance with that email address.
	 *
	 * @param email the email address that has already been registered
	 * @return an instance of the EmailAlreadyRegisteredDialogFragment
	 */
	public static EmailAlreadyRegisteredDialogFragment newInstance(String email)
	{
		EmailAlreadyRegisteredDialogFragment dialog = new EmailAlreadyRegisteredDialogFragment();
		final Bundle args = new Bundle();
		args.putString("ARG_EMAIL", email);
		dialog.setArguments(args);
		return dialog;
	}

	@NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final String email = getArguments().getString("ARG_EMAIL");
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.email_already_registered)
				.setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The dialog only posts the event, and a subscriber decides how to log in.
						// Cancel just dismisses the dialog.
						EventBus.post(new LogInClickEvent(email));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	public static class LogInClickEvent
	{
		@NonNull public final String email;

		public LogInClickEvent(@NonNull String email)
		{
			this.email = email;
		}
	}
}
