/*
 * Asks whether the indicator light is flashing orange and reports the answer on the event bus. Yes
 * posts SuccessClickEvent, and the try-again button posts RetryClickEvent. setCancelable(false)
 * keeps back presses and outside taps from dismissing the dialog, so the user has to pick one of
 * the two buttons.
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

public class IndicatorLightTurnsOrangeDialogFragment extends DialogFragment {
	@NonNull
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		setCancelable( false );

		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		Dialog dialog = builder.setMessage( R.string.indicator_light_flashes_orange )
				.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int id ) {
						EventBus.post( new SuccessClickEvent() );
					}
				} )
				.setNegativeButton( R.string.no_try_again, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int id ) {
						EventBus.post( new RetryClickEvent() );
					}
				} )
				.create();
		return dialog;
	}

	/**
	 * Both events carry no data; subscribers tell the two answers apart by type.
	 */
	public static class SuccessClickEvent {
	}

	public static class RetryClickEvent {
	}
}
