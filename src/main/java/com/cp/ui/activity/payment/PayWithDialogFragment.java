/*
 * A dialog that lists the user's payment methods as single-choice rows, plus a PayPal footer with
 * a link when allowed. newInstance packs the list, the preselected index and the PayPal flag into
 * arguments, and onCreateDialog unpacks them and builds the list through addCheckedOptionsView and
 * createOptionsView. PaymentMethodAdapter draws each row, and tapping an unselected row posts a
 * NewPaymentMethodSelectedEvent with its index on the event bus. The dialog itself only offers a
 * cancel button, so subscribers to that event act on the choice.
 */
package com.cp.ui.activity.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.util.ui.CPLinkTextView;

import java.util.List;

import org.parceler.Parcels;

public class PayWithDialogFragment extends DialogFragment
{
	private static final String ARG_PAYMENT_METHODS = "ARG_PAYMENT_METHODS";
	private static final String ARG_SELECTED_INDEX = "ARG_SELECTED_INDEX";
	private static final String ARG_IS_PAYPAL_ALLOWED = "ARG_IS_PAYPAL_ALLOWED";

	/**
	 * Create the fragment through this method, because onCreateDialog reads these argument keys;
	 * the list is wrapped with Parceler so it can be stored in the Bundle.
	 */
	public static PayWithDialogFragment newInstance(List<PaymentMethod> list, int selectedIndex, boolean isPaypalAllowed)
	{
		PayWithDialogFragment instance = new PayWithDialogFragment();

		Bundle args = new Bundle();
		args.putParcelable(ARG_PAYMENT_METHODS, Parcels.wrap(list));
		args.putInt(ARG_SELECTED_INDEX, selectedIndex);
		args.putBoolean(ARG_IS_PAYPAL_ALLOWED, isPaypalAllowed);
		instance.setArguments(args);

		return instance;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();

		// The PayPal flag falls back to true if the argument is missing.
		View view = addCheckedOptionsView(this, Parcels.unwrap(args.getParcelable(ARG_PAYMENT_METHODS)), args.getInt(ARG_SELECTED_INDEX), args.getBoolean(ARG_IS_PAYPAL_ALLOWED, true));

		return new AlertDialog.Builder(getActivity()).setView(view)
													 .setTitle(R.string.add_payment_select_payment_method)
													 .setNegativeButton(android.R.string.cancel, null)
													 .create();
	}

	/**
	 * Builds the options view, then marks selectedIndex as checked in the ListView's own choice
	 * state, separately from the radio buttons the adapter draws.
	 */
	public final View addCheckedOptionsView(DialogFragment dialog, List paymentMethods, int selectedIndex, boolean isPaypalAllowed)
	{
		Context context = dialog.getActivity();
		View tempView = createOptionsView(dialog, paymentMethods, selectedIndex, isPaypalAllowed);
		ListView listView = (ListView) tempView.findViewById(R.id.singleChoiceListView);
		listView.setItemChecked(selectedIndex, true);
		return tempView;
	}

	public final View createOptionsView(DialogFragment dialog, List paymentMethods, int selectedIndex, boolean isPaypalAllowed)
	{
		Context context = dialog.getActivity();
		View view = LayoutInflater.from(context).inflate(R.layout.payment_options_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.singleChoiceListView);
		PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(paymentMethods, selectedIndex);

		// The footer is inflated whether or not PayPal is allowed, since its link text is set up
		// below in both cases. It is only attached to the list when allowed, and it is added
		// before setAdapter, which older Android versions require.
		ViewGroup footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.footer_payment_method, listView, false);

		if (isPaypalAllowed)
		{
			listView.addFooterView(footerView);
		}

		listView.setAdapter(paymentMethodAdapter);

		CPLinkTextView tosText = (CPLinkTextView) footerView.findViewById(R.id.payPalLinkText);

		// The PayPal string is filled in with the configured endpoint and parsed as HTML. Each URL
		// span found in it is passed to makeLinkClickable with a handler that opens the endpoint
		// plus setup_account in a viewing app, whatever URL the span carried.
		Spanned formattedHTML = Html.fromHtml(context.getString(R.string.paypal_link_text, CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL)));
		SpannableStringBuilder snippet = new SpannableStringBuilder(formattedHTML);
		URLSpan[] spans = snippet.getSpans(0, snippet.length(), URLSpan.class);
		for (URLSpan span : spans)
		{
			tosText.makeLinkClickable(snippet, span, new ClickableSpan()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.WAITLIST_API_URL) + "setup_account"));
					startActivity(intent);
				}
			});
		}
		tosText.setText(snippet);
		// The link movement method is what lets the clickable spans respond to taps.
		tosText.setLinkMovementMethod(LinkMovementMethod.getInstance(), false);

		return view;
	}

	/**
	 * Adapter over the raw payment method list. It inflates a new row on every getView call
	 * instead of reusing the recycled view, and it keeps only the index selected when the dialog
	 * was built.
	 */
	public static class PaymentMethodAdapter extends BaseAdapter
	{
		public List paymentMethods;
		public int selectedIndex;

		public PaymentMethodAdapter(List<PaymentMethod> paymentMethods, int selectedIndex)
		{
			this.paymentMethods = paymentMethods;
			this.selectedIndex = selectedIndex;
		}

		@Override
		public int getCount()
		{
			if (CollectionUtil.isEmpty(paymentMethods))
			{
				return 0;
			}

			return paymentMethods.size();
		}

		@Override
		public Object getItem(int i)
		{
			// Positions at or past the list size return null instead of throwing.
			if (i < paymentMethods.size())
			{
				return paymentMethods.get(i);
			}

			return null;
		}

		@Override
		public long getItemId(int i)
		{
			// Every row reports id 0, so ids do not tell methods apart.
			return 0;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup)
		{
			CpApplication app = CpApplication.getInstance();
			LayoutInflater inflater = LayoutInflater.from(app);

			view = inflater.inflate(R.layout.pay_with_list_item, viewGroup, false);
			PaymentMethod paymentMethod = (PaymentMethod) paymentMethods.get(i);
			final RadioButton radioButton = (RadioButton) view.findViewById(R.id.RadioButton_paymentMethodSelect);

			final View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Tapping the already selected row does nothing. Any other row checks its
					// radio button and posts its index, while selectedIndex keeps its initial
					// value.
					if (i != selectedIndex)
					{
						radioButton.setChecked(true);
						EventBus.post(new NewPaymentMethodSelectedEvent(i));
					}
				}
			};

			// Example: with selectedIndex 1, row 1 is drawn checked and rows 0 and 2 unchecked.
			radioButton.setChecked(i == selectedIndex);
			radioButton.setOnClickListener(clickListener);

			TextView paymentMethodTitle = (TextView) view.findViewById(R.id.TextView_paymentMethod);
			paymentMethodTitle.setText(paymentMethod.getName());

			ImageView paymentLogo = (ImageView) view.findViewById(R.id.paymentLogo);
			if (paymentLogo != null)
			{
				paymentLogo.setImageResource(paymentMethod.getLogoResource());
			}
			// Only credit-card logos get uniform padding from the payment_logo_padding dimension.
			if (paymentLogo != null && paymentMethod.mMethod == PaymentMethod.Method.CreditCard)
			{
				int integerPadding = (int) paymentLogo.getContext().getResources().getDimension(R.dimen.payment_logo_padding);
				paymentLogo.setPadding(integerPadding, integerPadding, integerPadding, integerPadding);
			}

			// The whole row shares the radio button's listener, so a tap anywhere on the row acts
			// as a selection.
			view.setOnClickListener(clickListener);

			return view;
		}
	}

	/**
	 * Carries the tapped row's position, which indexes into the list given to newInstance.
	 */
	public static class NewPaymentMethodSelectedEvent
	{
		public int index;

		public NewPaymentMethodSelectedEvent(int index)
		{
			this.index = index;
		}
	}
}
