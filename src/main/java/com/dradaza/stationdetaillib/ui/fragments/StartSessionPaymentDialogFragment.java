/*
 * Builds an alert dialog that shows an optional station fee and offers two actions: charging
 * without an account, or logging in or signing up. newInstance and showDialog pass the amount and
 * currency through the arguments, and onCreateDialog reads them back to fill the fee text and wire
 * both actions. Each action posts its own event on the EventBus and dismisses the dialog, leaving
 * the response to subscribers. show falls back to a state-loss-tolerant commit when the normal
 * show throws.
 */
package com.dradaza.stationdetaillib.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.stationdetaillib.R;

/**
 * A dialog that lets a user who is not logged in either charge
 * without an account or go on to log in or sign up.
 */
public class StartSessionPaymentDialogFragment extends DialogFragment {

	public static final int layoutId = R.layout.start_session_payment_dialog_fragment;


	/**
	 * The fee is unboxed into a primitive double for the bundle, so a null fee here throws;
	 * showDialog always passes a primitive.
	 */
	public static StartSessionPaymentDialogFragment newInstance(Double stationFeeUsd, String currency) {
		final StartSessionPaymentDialogFragment fragment = new StartSessionPaymentDialogFragment();
		final Bundle args = new Bundle();
		args.putDouble("ARG_AMOUNT", stationFeeUsd);
		args.putString("ARG_CURRENCY", currency);
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Creates and shows the dialog in one call and returns it so the caller can keep a handle to
	 * it.
	 */
	public static DialogFragment showDialog(@NonNull FragmentActivity activity, double stationFeeUsd, String currency, @NonNull String tag) {
		final StartSessionPaymentDialogFragment fragment
			= StartSessionPaymentDialogFragment.newInstance(stationFeeUsd, currency);
		fragment.show(activity.getSupportFragmentManager(), tag);
		return fragment;
	}


	/**
	 * Sets the text of the fee TextViews based on whether @p stationFeeUsd
	 * is null or non-null.
	 */
	public final void updateFeeDetails(View view, Double stationFeeUsd, String currency) {
		final TextView stationFeeTextView
			= (TextView)view.findViewById(R.id.TextView_stationFee);
		final TextView noTransactionFeeTextView
			= (TextView)view.findViewById(R.id.TextView_noTransactionFee);

		// With a fee both fee views are shown and the fee text is the currency-formatted amount
		// placed in the station_fee_details string; with a null fee both views are removed with
		// GONE, so they take no space.
		if(stationFeeUsd != null) {

			stationFeeTextView.setVisibility(View.VISIBLE);
			noTransactionFeeTextView.setVisibility(View.VISIBLE);

			final String formattedStationFee
				= UnitsUtil.formatCurrency(currency, stationFeeUsd, false).toString();
			final String stationFee
				= getResources().getString(R.string.station_fee_details, formattedStationFee);
			stationFeeTextView.setText(stationFee);
		}
		else {
			stationFeeTextView.setVisibility(View.GONE);
			noTransactionFeeTextView.setVisibility(View.GONE);
		}
	}


	/**
	 * Sets the click listener on @p chargeWithoutAnAccountButton
	 * that posts a {@link ChargeWithoutAccountEvent}.
	 */
	public final void setupChargeWithoutAccountButton(View view, String currency) {
		final Button chargeWithoutAnAccountButton
			= (Button)view.findViewById(R.id.Button_chargeWithoutAnAccount);
		chargeWithoutAnAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The event carries the currency so subscribers know which one the fee was shown
				// in.
				EventBus.post(new ChargeWithoutAccountEvent(currency));
				dismiss();
			}
		});
	}


	public final void setupLoginSignUpLink(View view) {
		final TextView loginSignUpTextView
			= (TextView)view.findViewById(R.id.TextView_loginSignUp);
		loginSignUpTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				EventBus.post(new LoginOrSignupEvent());
				dismiss();
			}
		});
	}


	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final FragmentActivity activity = getActivity();
		final View view = LayoutInflater.from(activity).inflate(layoutId, null);

		final Bundle args = getArguments();
		final Double stationFeeUsd = BundleUtil.getDouble(args, "ARG_AMOUNT");
		final String currency = BundleUtil.getString(args, "ARG_CURRENCY");

		// The views are filled and wired before the dialog is built around them.
		updateFeeDetails(view, stationFeeUsd, currency);
		setupChargeWithoutAccountButton(view, currency);
		setupLoginSignUpLink(view);

		return new AlertDialog.Builder(activity)
			.setView(view)
			.create();
	}


	@Override public void show(@NonNull FragmentManager manager, @Nullable String tag) {
		try {
			// The normal show commits a transaction and throws IllegalStateException once the
			// activity has saved its state.
			super.show(manager, tag);
		}
		catch(IllegalStateException e) {
			// Fall back to a commit that tolerates state loss.
			final FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			// A fragment added this way is lost if the saved state is later restored.
			ft.commitAllowingStateLoss();
		}
	}


	//* EVENTS
	//************************************************************************

	public static class ChargeWithoutAccountEvent {
		/**
		 * The currency read from the dialog's arguments.
		 */
		public final String currency;
		public ChargeWithoutAccountEvent(String currency) {
			this.currency = currency;
		}
	}


	/**
	 * Carries no data; its type alone tells subscribers that the user chose to log in or sign up.
	 */
	public static class LoginOrSignupEvent {
		public LoginOrSignupEvent() {
		}
	}
}
