/*
 * Shows a confirmation dialog asking whether to reset the home charger. Pressing OK posts a
 * YesClickEvent on the app event bus for whatever subscriber drives the reset. Cancel has no
 * listener, so it only dismisses the dialog and posts nothing.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

public class DoYouWantToResetDialogFragment extends DialogFragment {
	@NonNull
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		Dialog dialog = builder.setMessage( R.string.do_you_want_to_reset_home_charger )
				.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int id ) {
					EventBus.post( new DoYouWantToResetDialogFragment.YesClickEvent() );
				}
			} )
			.setNegativeButton( android.R.string.cancel, null )
			.create();

		return dialog;
	}

	/**
	 * Carries no data; its type alone signals the confirmation.
	 */
	public static class YesClickEvent {
	}
}
