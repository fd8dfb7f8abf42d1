/*
 * Tells the user to power cycle the charger in a non-cancelable dialog with a single OK button.
 * Pressing OK posts OkClickEvent on the event bus and records a reset-to-factory-defaults
 * analytics event. The flow therefore moves on only after the user acknowledges the dialog.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.EventBus;
import com.coulombtech.R;

public class PowerCycleYourChargerDialogFragment extends DialogFragment {
	@NonNull
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		setCancelable( false );

		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		Dialog dialog = builder.setMessage( R.string.power_cycle_your_charger )
				.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int id ) {
						EventBus.post( new OkClickEvent() );
						AnalyticsWrapper.mMainInstance.trackResetToFactoryDefaults();
					}
				} )
				.create();
		return dialog;
	}

	/**
	 * Carries no data; its type alone signals that the user acknowledged the dialog.
	 */
	public static class OkClickEvent {
	}
}
