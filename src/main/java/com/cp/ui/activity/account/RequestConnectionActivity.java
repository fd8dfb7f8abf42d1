package com.cp.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.connections.ConnectionRequestBody;
import com.dradaza.network.account.connections.ConnectionsRequest;
import com.dradaza.network.account.connections.GetConnectionInfoRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ConnectionField;
import com.dradaza.network.data.account.ExtendedConnection;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.dialog.AddPaymentDialogFragment;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles display of and submission of a connection request.
 */
public class RequestConnectionActivity extends SimpleNetworkActivity<ExtendedConnection>
{
	public static final String EXTRA_COMPANY_ID = "EXTRA_COMPANY_ID";
	public static final String EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME";

	/**
	 * This request code identifies the add-payment result. All other codes are passed to the
	 * superclass.
	 */
	private static final int ADD_PAYMENT_REQUEST = 2946;

	/** Text for displaying the benefit of the requested connection */
	public TextView benefitView;
	/** Text for displaying eligibility for the requested connection */
	public TextView eligibilityView;
	public CheckBox agreeTermsServiceCheckBox;
	public CheckBox agreeTermsCompanyCheckBox;
	/** Validatable edit-texts for the connection fields we are prompting for */
	public List connectionFieldViews;
	/** Button used to submit requests and disabled if required connection fields aren't provided */
	public Button submitButton;
	/**
	 * This is the marker in a deep-link value that locks the prefilled field.
	 */
	public static final String NON_EDITABLE = "noneditable";
	public Map deepLinkMap = null;

	/**
	 * When the Connection request details are available, populate the request form with the
	 * account-holder information that the server needs to process the request
	 *
	 * @param view           The view to bind the data to
	 * @param extendedConnection The connection details, including connection name, Terms and Conditions links,
	 *                       benefit description and fields that the connection needs to proceed with the request
	 */
	@Override
	public void bindView(@NonNull View view, @NonNull ExtendedConnection extendedConnection)
	{
		benefitView.setText(extendedConnection.benefit);
		eligibilityView.setText(extendedConnection.availableTo);

		// Add service terms agreement link
		TextView termsServiceTextView = (TextView) view.findViewById(R.id.TextView_agreeTermsChargePoint);
		String termsService = getString(R.string.connections_agree_x, extendedConnection.serviceTcTitle);
		setupTermsLink(termsServiceTextView, termsService, extendedConnection.serviceTcLink);

		// Add company name agreement section if a second agreement is needed
		if (extendedConnection.companyTcLink != null)
		{
			view.findViewById(R.id.LinearLayout_agreeTermsCompany).setVisibility(View.VISIBLE);
			TextView termsTextView = (TextView) view.findViewById(R.id.TextView_agreeTermsCompany);
			String termsCompany = getString(R.string.connections_agree_x, extendedConnection.companyName);
			setupTermsLink(termsTextView, termsCompany, extendedConnection.companyTcLink);
		}

		// Show the Required Information label for the fields being requested or hide the label
		int requestedFieldCount = extendedConnection.connectionFields == null ? 0 : extendedConnection.connectionFields.size();
		// With no requested fields, the title is hidden and connectionFieldViews stays null.
		// updateSubmitState then treats that as no empty fields.
		if (requestedFieldCount == 0)
		{
			view.findViewById(R.id.TextView_requiredInformationTitle).setVisibility(View.GONE);
		}
		else
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			// Add an EditText for each field the connection is requesting
			ViewGroup parent = (ViewGroup) view.findViewById(R.id.LinearLayout_connectionRequest);
			View firstField = parent.findViewById(R.id.LinearLayout_agreeTermsChargePoint);
			int insertIndex = parent.indexOfChild(firstField);
			connectionFieldViews = new ArrayList(requestedFieldCount);

			// This guarantees a non-null map, so the size check below cannot fail when no
			// deep-link extra was passed.
			if (deepLinkMap == null)
			{
				deepLinkMap = new HashMap();
			}

			// Iterate backwards and insert each view at the same index. Each new view pushes the
			// earlier ones down, so the final order matches the list. For fields A, B, C the order
			// of insertion is C, then B, then A, which leaves A, B, C above the service-terms row.
			for (int i = requestedFieldCount - 1; i >= 0; i--)
			{
				ConnectionField field = extendedConnection.connectionFields.get(i);
				ValidatableEditText editText = (ValidatableEditText) inflater.inflate(R.layout.connection_field, parent, false);
				editText.setHint(field.name);
				// Each field accepts at most 256 characters.
				editText.setMaxLength(256);
				editText.setTag(field.id);
				editText.setRequired(true);

				// Prefilling happens only when the field has a key and the deep-link map has
				// entries. Otherwise the field starts empty.
				if (!TextUtils.isEmpty(field.key) && deepLinkMap.size() > 0)
				{
					// Field keys are upper-cased before lookup, so deep-link map keys must be
					// upper case to match.
					String tempText = (String) deepLinkMap.get(field.key.toUpperCase(Locale.ROOT));

					if (!TextUtils.isEmpty(tempText))
					{
						/**
						 * Check if the deeplink has trailer noneditable.
						 * In case, deep link comes with any special parameters
						 * we need to take the values before ':' as this is the actual data.
						 */
						if (tempText.contains(NON_EDITABLE))
						{
							// A value such as "12345:noneditable" puts "12345" in the field and
							// locks it. If the marker appears anywhere other than the second
							// segment, only the first segment is used and the field stays
							// editable.
							String[] list = tempText.split(":");
							editText.setText(list[0]);
							if (list.length > 1 && list[1].equalsIgnoreCase(NON_EDITABLE))
							{
								editText.setEnabled(false);
								editText.setFocusable(false);
							}
							else
							{
								editText.setEnabled(true);
								editText.setFocusable(true);
							}
						}
						else
						{
							editText.setText(tempText);
						}
					}
				}

				connectionFieldViews.add(0, editText); // (add to the left so we have the proper order regardless of which direction we iterate
				parent.addView(editText, insertIndex);
			}
		}
	}

	private void updateSubmitState()
	{
		boolean isOneFieldEmpty = false;

		if (connectionFieldViews != null)
		{
			for (Object connectionFieldView : connectionFieldViews)
			{
				ValidatableEditText connectionFieldEditText = (ValidatableEditText) connectionFieldView;

				if (connectionFieldEditText.getText().length() == 0)
				{
					isOneFieldEmpty = true;
					break;
				}
			}
		}

		ExtendedConnection data = getData();
		// Submit is allowed only when every field is non-empty and the service terms are checked.
		// The company terms must also be checked, but only when companyTcLink is present, which
		// matches when that section is shown.
		boolean isActionEnabled = !isOneFieldEmpty // all connection fields present
				&& (agreeTermsServiceCheckBox.isChecked()) // agreement with the service terms selected
				&& (data.companyTcLink == null || agreeTermsCompanyCheckBox.isChecked()); // required agreement with company selected

		submitButton.setEnabled(isActionEnabled);
	}

	public static Intent createIntent(Activity activity, long companyId, String companyName)
	{
		Intent intent = new Intent(activity, RequestConnectionActivity.class);
		// If an instance is already in the task, it is reused and the activities above it are
		// cleared, rather than a second copy being started.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(EXTRA_COMPANY_ID, companyId);
		intent.putExtra(EXTRA_COMPANY_NAME, companyName);
		return intent;
	}

	public static void startActivityForResult(Activity activity, int requestCode, long companyId, String companyName)
	{
		activity.startActivityForResult(createIntent(activity, companyId, companyName), requestCode);
	}

	@Override
	public void downloadData()
	{
		// -1 is used when no company id extra was passed.
		long companyId = getIntent().getLongExtra(EXTRA_COMPANY_ID, -1);
		GetConnectionInfoRequest connectionInfoRequest = new GetConnectionInfoRequest(companyId);
		connectionInfoRequest.makeAsync(new NetworkCallbackCP()
		{
			public void onConnectionLoaded(ExtendedConnection connection)
			{
				onDownloadSuccess(connection);
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				onDownloadError(error);
			}

			@Override
			public void success(Object result)
			{
				// The result is cast to ExtendedConnection, so the request must deliver that type.
				onConnectionLoaded((ExtendedConnection) result);
			}
		});
	}

	/**
	 * Builds up the View for the connection request form.
	 *
	 * @param parent this parent of the view
	 * @return the view of the connection request activity
	 */
	@Override
	@NonNull
	public View newView(@NonNull ViewGroup parent)
	{
		View view = LayoutInflater.from(this).inflate(R.layout.connection_request_form, parent, false);

		benefitView = (TextView) view.findViewById(R.id.TextView_benefit);
		eligibilityView = (TextView) view.findViewById(R.id.TextView_eligibility);
		agreeTermsServiceCheckBox = (CheckBox) view.findViewById(R.id.CheckBox_agreeTermsChargePoint);
		agreeTermsCompanyCheckBox = (CheckBox) view.findViewById(R.id.CheckBox_agreeTermsCompany);

		CompoundButton.OnCheckedChangeListener termsCheckChangeListener = new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
			{
				updateSubmitState();
			}
		};

		agreeTermsServiceCheckBox.setOnCheckedChangeListener(termsCheckChangeListener);
		agreeTermsCompanyCheckBox.setOnCheckedChangeListener(termsCheckChangeListener);

		submitButton = (Button) view.findViewById(R.id.Button_submitRequest);
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onSubmitClick();
			}
		});

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case ADD_PAYMENT_REQUEST:
			// The request is resubmitted only if a payment method was actually added. A cancelled
			// add-payment screen leaves the form as it was.
			if (resultCode == RESULT_OK)
			{
				// Retry submitting the request now that a payment method was added
				onSubmitClick();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Subscribe
	public void onAddPaymentClickEvent(AddPaymentDialogFragment.AddPaymentClickEvent event)
	{
		AddPaymentActivity.AddPaymentTrigger addPaymentTrigger = AddPaymentActivity.AddPaymentTrigger.CONNECTIONS;
		User user = Session.getActiveUser();
		Address defaultAddress = Session.getAddress();
		String currencyCode = Session.getCurrency();
		AddPaymentActivity.startActivityForResult(this,
		                                          ADD_PAYMENT_REQUEST,
		                                          PaymentMethod.NO_PAYMENT_METHOD,
		                                          user.email,
		                                          user.getFullName(),
		                                          user.givenName,
		                                          user.familyName,
		                                          defaultAddress.zipCode,
		                                          defaultAddress.countryId,
		                                          currencyCode,
		                                          addPaymentTrigger,
		                                          -1);

		// The analytics label records that adding a payment method started from the connections
		// flow.
		AnalyticsWrapper.mMainInstance.trackAddPayment("Connections");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSwipeRefreshEnabled(false);
		// If the extra is missing, the title is set from null.
		setTitle(getIntent().getStringExtra(EXTRA_COMPANY_NAME));

		if (getIntent() != null)
		{
			// The map may be absent, leaving deepLinkMap null until bindView creates an empty one.
			deepLinkMap = (Map) getIntent().getSerializableExtra("DEEP_LINK_MAP_ARGS");
		}
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		updateSubmitState();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		updateSubmitState();
	}

	/**
	 * @param event - the event to act upon
	 */
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}

	@Override
	public void onUpButtonClick()
	{
		// Launch the final intent if one was passed in, otherwise go up as usual.
		Intent finalIntent = getIntent().getParcelableExtra("extra_final_intent");
		// A passed-in final intent replaces normal up navigation, and this screen is closed
		// afterwards.
		if (finalIntent != null)
		{
			startActivity(finalIntent);
			finish();
		}
		else
		{
			super.onUpButtonClick();
		}
	}

	/**
	 * Submits the connection request.
	 */
	@Override
	public void submitData()
	{
		List connectionFields = buildConnectionFields();
		Connection connection = getData();
		ConnectionsRequest submitConnectionRequest = new ConnectionsRequest(new ConnectionRequestBody(connection.companyId, connectionFields));
		submitConnectionRequest.makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void ignored)
			{
				// The confirmation toast is shown only for requests that arrived with deep-link
				// values.
				if (deepLinkMap != null && deepLinkMap.size() > 0)
				{
					Toast.makeText(RequestConnectionActivity.this, R.string.connection_request_submitted, Toast.LENGTH_LONG).show();
				}
				// RESULT_OK tells the caller the request was accepted before the screen closes.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				// The progress indicator is hidden before either error branch, so the form is
				// usable again whichever path is taken.
				hideProgressIndicator();

				// 97: a payment method is required for the connection request
				if (error.hasApiError() && error.getErrorCode() == 97)
				{
					showAddPaymentDialog(error.getMessage());
				}
				else
				{
					ToastUtil.showNetworkError(RequestConnectionActivity.this, error);
				}
			}
		});
	}

	public final List buildConnectionFields()
	{
		int fieldCount = getData().getConnectionFieldsCount();
		List fields = new ArrayList(fieldCount);

		// Each view is paired with its field by position. This relies on connectionFieldViews
		// keeping the same order as connectionFields, which the backward insertion at the front
		// ensures.
		for (int i = 0; i < fieldCount; i++)
		{
			ValidatableEditText editText = (ValidatableEditText) connectionFieldViews.get(i);
			// The tag was set to field.id when the view was built. It must be a Long here, or the
			// cast fails.
			long id = (Long) editText.getTag();
			String text = editText.getText().toString();
			fields.add(new ConnectionField(id, text));
		}

		return fields;
	}

	/**
	 * Set the terms text, highlight linked text in orange and underlined, and
	 * make it open the specified terms URL in a web view.
	 */
	public final void setupTermsLink(TextView textView, String matchingText, final String termsUrl)
	{
		String termsText = getString(R.string.terms_and_conditions, matchingText);
		String termsLinkText = getString(R.string.terms_and_conditions, "");
		Spannable termsSpan = new SpannableString(termsText);
		// The highlighted range is wherever the template, formatted with an empty argument,
		// appears inside the full text. Both the colour span and the underline use this same
		// range.
		int startLinkTextIndex = termsText.indexOf(termsLinkText);
		int endLinkTextIndex = startLinkTextIndex + termsLinkText.length();
		termsSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange2)),
		                  startLinkTextIndex,
		                  endLinkTextIndex,
		                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		termsSpan.setSpan(new UnderlineSpan(), startLinkTextIndex, endLinkTextIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(termsSpan);
		textView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				WebViewActivity.startActivity(WebViewActivity.class, RequestConnectionActivity.this, termsUrl, getString(R.string.title_terms_and_conditions), 0);
			}
		});
	}

	/**
	 * Invoked when a network error indicates a payment method is required for the operation
	 * under way.
	 *
	 * @param message - the error message from the service indicating the payment method is required for the connection request
	 */
	public final void showAddPaymentDialog(String message)
	{
		AddPaymentDialogFragment
				.newInstance(message)
				.show(getSupportFragmentManager(), "AddPaymentDialogFragment");
	}
}
