/*
 * Builds a single-choice dialog with two purpose rows, business first and personal second, and
 * pre-checks the row that matches the session's current purpose. newInstance turns the session and
 * profile into JSON strings in the arguments, and onCreateDialog parses them back into the public
 * fields that the adapter's rows read. A tap on an unselected row moves the check in
 * purposeListView and posts a PurposeSelectedEvent, which is how the caller learns the choice.
 * onCreateDialog must fill chargingSession, profile and purposeListView before any row is bound or
 * clicked.
 */
package com.cp.ui.activity.chargingDetails;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CollectionUtil;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.session.Session;
import com.cp.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a dialog which lets the user choose the purpose (business or personal) of a charging session.
 * The chosen purpose is posted on the event bus as a {@link PurposeSelectedEvent}.
 */
public class SelectPurposeDialogFragment extends DialogFragment
{
	/**
	 * Bundle keys; each holds a JSON string written by newInstance and read back in
	 * onCreateDialog.
	 */
	private static final String ARG_CHARGING_SESSION = "arg_charging_session";
	private static final String ARG_PROFILE          = "arg_profile";
	public ChargingSession chargingSession;
	public Profile profile;
	public ListView purposeListView;

	@NonNull
	public static SelectPurposeDialogFragment newInstance(ChargingSession chargingSession, Profile profile)
	{
		SelectPurposeDialogFragment fragment = new SelectPurposeDialogFragment();

		Bundle bundle = new Bundle();
		// The dialog later works on objects parsed back from these strings, not on the instances
		// passed in here.
		bundle.putString(ARG_CHARGING_SESSION, JsonUtil.toJson(chargingSession));
		bundle.putString(ARG_PROFILE, JsonUtil.toJson(profile));
		fragment.setArguments(bundle);
		return fragment;
	}

	public final View buildPurposeView(final DialogFragment dialogFragment, ChargingSession chargingSession)
	{
		Context context = dialogFragment.getActivity();

		List<ChargingSession.Purpose> purposes = new ArrayList<>();
		purposes.add(ChargingSession.Purpose.BUSINESS);
		purposes.add(ChargingSession.Purpose.PERSONAL);

		// Stays -1 when the purpose is neither BUSINESS nor PERSONAL (for example null), so no
		// radio button matches and nothing starts checked.
		int selectedPurposeIndex = -1;

		// The index must follow the order the list was filled above: BUSINESS at 0, PERSONAL at 1.
		if(ChargingSession.Purpose.BUSINESS == chargingSession.purpose)
		{
			selectedPurposeIndex = 0;
		}
		else if(ChargingSession.Purpose.PERSONAL == chargingSession.purpose)
		{
			selectedPurposeIndex = 1;
		}

		// Stored in the field because the adapter's click listener checks and unchecks items on
		// this same ListView.
		purposeListView = createPurposeListView(dialogFragment, purposes, selectedPurposeIndex);
		// Puts the ListView's own checked state in line with the adapter's selectedPosition, which
		// the click handler later moves.
		purposeListView.setItemChecked(selectedPurposeIndex, true);

		return purposeListView;
	}

	public final ListView createPurposeListView(DialogFragment dialogFragment, List<ChargingSession.Purpose> purposes, int selectedPosition)
	{
		LayoutInflater inflater = LayoutInflater.from(dialogFragment.getActivity());
		ListView listView = (ListView) inflater.inflate(R.layout.list_single_choice_with_padding, null);
		PurposeAdapter adapter = new PurposeAdapter(purposes, selectedPosition);
		listView.setAdapter(adapter);
		return listView;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		// Relies on the arguments set by newInstance; both values are parsed back with the classes
		// they were written from.
		chargingSession = JsonUtil.fromJson(bundle.getString(ARG_CHARGING_SESSION), ChargingSession.class);
		profile = JsonUtil.fromJson(bundle.getString(ARG_PROFILE), Profile.class);

		final View view = buildPurposeView(this, chargingSession);

		// There is no confirm button: the choice is reported by the event posted on a row tap, and
		// cancel only dismisses.
		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setTitle(R.string.add_payment_select_payment_method)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/**
	 * Gets sent over the event bus to notify which purpose was chosen.
	 */
	public static class PurposeSelectedEvent
	{
		/**
		 * The adapter uses this constructor, so events from this dialog carry a null session.
		 */
		public PurposeSelectedEvent(ChargingSession.Purpose purpose, Profile profile)
		{
			this.purpose = purpose;
			this.profile = profile;
			this.session = null;
		}

		public PurposeSelectedEvent(ChargingSession.Purpose purpose, Profile profile, ChargingSession session)
		{
			this.purpose = purpose;
			this.profile = profile;
			this.session = session;
		}

		public Profile profile;
		public ChargingSession.Purpose purpose;
		public ChargingSession session;
	}

	/**
	 * The {@link android.widget.Adapter} used to show a list of purpose options.
	 */
	public class PurposeAdapter extends BaseAdapter
	{
		/**
		 * selectedPosition is the adapter's current choice, -1 when none; the click handler
		 * updates it and getView compares each row against it.
		 */
		public List<ChargingSession.Purpose> purposes;
		public int selectedPosition;

		public PurposeAdapter(List<ChargingSession.Purpose> purposes, int selectedPosition)
		{
			this.purposes = purposes;
			this.selectedPosition = selectedPosition;
		}

		@Override
		public int getCount()
		{
			if(CollectionUtil.isEmpty(purposes))
			{
				return 0;
			}
			else
			{
				return purposes.size();
			}
		}

		@Override
		public Object getItem(int position)
		{
			// A position past the end returns null instead of throwing.
			if(position < purposes.size())
			{
				return purposes.get(position);
			}
			else
			{
				return null;
			}
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Strings are read through the parent's context, while the row itself is inflated with
			// the application instance.
			Context context = parent.getContext();

			LayoutInflater inflater = LayoutInflater.from(CpApplication.getInstance());
			// A new row is inflated on every call and convertView is not used, so texts,
			// visibility and listeners are set from scratch each time.
			View view = inflater.inflate(R.layout.purpose_list_item, parent, false);

			ChargingSession.Purpose purpose = purposes.get(position);

			View.OnClickListener onClickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the row that is already selected does nothing, so no duplicate event
					// is posted.
					if(position != selectedPosition)
					{
						purposeListView.setItemChecked(selectedPosition, false);
						purposeListView.setItemChecked(position, true);
						selectedPosition = position;
						// Rebinding the rows makes each radio button reflect the new
						// selectedPosition.
						notifyDataSetChanged();

						// Also post the event so the data can be passed to the caller.
						EventBus.post(new PurposeSelectedEvent(purposes.get(position), profile));
					}
				}
			};

			RadioButton radioButton = (RadioButton) view.findViewById(R.id.RadioButton_purposeSelect);
			radioButton.setChecked(position == selectedPosition);
			radioButton.setOnClickListener(onClickListener);

			TextView purposeTextView = (TextView) view.findViewById(R.id.TextView_purpose);
			TextView purposeDescView = (TextView) view.findViewById(R.id.TextView_purposeDesc);

			// Business text depends on the charger type and session flags. A home charger with
			// both sharing and reimbursement gives two lines; sharing alone gives the shared line;
			// reimbursement alone puts the reimbursed string into the shared slot, so it shows as
			// one line. A public charger with public reimbursement gives the paid-by-business
			// line.
			if(purpose == ChargingSession.Purpose.BUSINESS)
			{
			    purposeTextView.setText(context.getString(R.string.purpose_business));

                // Zero means no string resource was chosen for that line.
                int purposeBusinessReimbursed = 0;
                int purposeBusinessShared = 0;
                if (chargingSession.isHomeCharger) {
                    if (Session.shouldShareHomeChargingData() && Session.isHomeChargingReimbursed()){
                        purposeBusinessReimbursed = R.string.purpose_reimbursed_by_business;
                        purposeBusinessShared = R.string.purpose_charging_data_shared_with_business;
                    } else if(Session.shouldShareHomeChargingData()) {
                        purposeBusinessShared = R.string.purpose_charging_data_shared_with_business;
                    } else if(Session.isHomeChargingReimbursed()) {
                        purposeBusinessShared = R.string.purpose_reimbursed_by_business;
                    }
                } else if(Session.shouldReimbursePublicCharging()) {
                    purposeBusinessShared = R.string.purpose_paid_by_business;
                }

                // Only the branch with both flags sets the reimbursed id, and it also sets the
                // shared id. So this two-line form is shown as the shared text, a newline, then
                // the reimbursed text, each filled with the business name.
                if (purposeBusinessReimbursed != 0) {
                    purposeDescView.setText(new StringBuilder(context.getString(purposeBusinessShared, Session.getUserConfig().getBusinessName()) + "\n" + context.getString(purposeBusinessReimbursed, Session.getUserConfig().getBusinessName())));
                } else if(purposeBusinessShared != 0) {
                    purposeDescView.setText(context.getString(purposeBusinessShared, Session.getUserConfig().getBusinessName()));
                }

                // Made visible even when neither id was set, in which case the text keeps whatever
                // the inflated layout holds.
                purposeDescView.setVisibility(View.VISIBLE);

			}
			else
			{
			    purposeTextView.setText(context.getString(R.string.purpose_personal));
			    // For a personal purpose, a home charger states that the user pays. Otherwise the
			    // row shows the profile's payment method.
			    if(chargingSession.isHomeCharger) {
                    purposeDescView.setVisibility(View.VISIBLE);
                    purposeDescView.setText(context.getString(R.string.purpose_paid_by_you));
                } else {
                    bindPaymentDetails(purposeDescView, profile.paymentDetails);
                }
			}


			// The row and its radio button share one listener, so a tap anywhere on the row
			// selects it.
			view.setOnClickListener(onClickListener);

			return view;
		}

		/**
		 * Wraps the profile's payment details in PaymentMethod and shows its text in a "pay with"
		 * string. An empty text hides the view. getString here is the fragment's own, so the
		 * fragment must be attached.
		 */
		public final void bindPaymentDetails(TextView paymentMethodTextView, Profile.PaymentDetails paymentDetails)
		{
			String paymentDetailsText = new PaymentMethod(paymentDetails).getPaymentText();
			if(!TextUtils.isEmpty(paymentDetailsText))
			{
				paymentMethodTextView.setVisibility(View.VISIBLE);

				String paymentMethodPayStr = getString(R.string.purpose_pay_with, paymentDetailsText);
				paymentMethodTextView.setText(paymentMethodPayStr);
			}
			else
			{
				// Hide the payment method when there is no payment text.
				paymentMethodTextView.setVisibility(View.GONE);
			}
		}
	}
}
