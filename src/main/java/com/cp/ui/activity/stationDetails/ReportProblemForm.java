/*
 * Builds and runs a dialog where a user reports a problem with a station. onCreateView reads the
 * Section from the arguments and sets up one of two modes: a spinner of options that starts on a
 * placeholder entry, or a fixed issue taken from the section itself. The email field is shown and
 * required only when there is no active session. Every listener, validator and bus event ends in
 * refreshSubmitButton, which keeps the submit button disabled until an issue, any required comment
 * and any required email are all present. sendSupportRequest shows a progress dialog and sends a
 * StationSupportRequest, and requestCallback posts a ReportProblemEvent and records analytics for
 * the result.
 */
package com.cp.ui.activity.stationDetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.network.account.stationdetail.StationSupportRequest;
import com.dradaza.network.account.stationdetail.StationSupportRequestBody;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.callback.RequestHandler;
import com.dradaza.network.data.Section;
import com.dradaza.network.data.account.ReportProblemEvent;
import com.coulombtech.R;
import com.cp.framework.events.data.ReportProblemCompleteEvent;
import com.cp.session.Session;
import com.cp.ui.validator.ClientSideValidator;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.PhoneEditText;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ObjectsUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

public class ReportProblemForm extends DialogFragment
{

	/**
	 * Unwrapped from the "section" argument in onCreateView, so the Bundle must come from
	 * createArgs.
	 */
	private Section section;
	private TextView titleView;
	private Spinner optionsSpinner;
	private EmailEditText emailEditText;
	private EditText commentEditText;
	private TextInputLayout commentLayout;
	/**
	 * Holds the chosen option id. It is set to null while a real option is still to be picked, and
	 * to the section id when there are no options.
	 */
	private String issue = "";
	/**
	 * Updated only when the comment text switches between empty and non-empty, and again on focus
	 * loss. It gates the submit button only, because the request body reads the EditText directly.
	 */
	private String comment = null;
	private PhoneEditText phoneEditText;
	private View submitButton;

	/**
	 * Keeps register and unregister calls paired, since both are reached from several lifecycle
	 * callbacks.
	 */
	private boolean eventBusRegistered = false;

	private RequestHandler requestHandler = new RequestHandler();

	/**
	 * Both values are wrapped with Parceler under the keys that onCreateView and
	 * sendSupportRequest unwrap.
	 */
	@NonNull
	public static Bundle createArgs(@NonNull StationInfo stationInfo, @NonNull Section section)
	{
		Bundle args = new Bundle();
		args.putParcelable("station-info", Parcels.wrap(stationInfo));
		args.putParcelable("section", Parcels.wrap(section));
		return args;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.report_problem_form_layout, container, false);
		titleView = view.findViewById(R.id.TextView_title);
		optionsSpinner = view.findViewById(R.id.Spinner_options);
		emailEditText = view.findViewById(R.id.EditText_email);
		commentEditText = view.findViewById(R.id.EditText_comment);
		commentLayout = view.findViewById(R.id.TextInputLayout_comment);
		phoneEditText = view.findViewById(R.id.EditText_phone);
		submitButton = view.findViewById(R.id.Button_submitRequest);

		section = Parcels.unwrap(getArguments().getParcelable("section"));
		titleView.setText(section.getTitle());

		// Starts disabled so the form cannot be submitted before the mode-specific state below
		// exists.
		submitButton.setEnabled(false);

		if (section.getOptionList() != null && !section.getOptionList().isEmpty())
		{
			this.issue = null; // will not allow to be set until spinner item is chosen

			optionsSpinner.setVisibility(View.VISIBLE);

			ArrayAdapter<Section.Option> arrayAdapter;
			arrayAdapter = new ArrayAdapter<Section.Option>(getActivity(), R.layout.simple_spinner_item_2_lines, android.R.id.text1, section.getOptionList())
			{
				@Override
				public int getCount()
				{
					// Hides the placeholder added last from the dropdown list. For example, with 3
					// real options the list holds 4 entries, getCount returns 3, and only indices
					// 0 to 2 drop down.
					return super.getCount() - 1; // Do not show last item
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View view = super.getView(position, convertView, parent);
					TextView tv = view.findViewById(android.R.id.text1);

					// position == getCount() is only the hidden placeholder index, so the closed
					// spinner shows it in gray as prompt text.
					if (position == getCount())
					{
						tv.setTextColor(Color.GRAY);
					}
					else
					{
						tv.setTextColor(Color.BLACK);
					}
					return view;
				}
			};

			// Appended after the real options so it becomes the last entry. Its id "hint" is the
			// value hasIssue rejects.
			arrayAdapter.add(new Section.Option("hint", getString(R.string.support_form_hint_select_specific_problem)));
			optionsSpinner.setAdapter(arrayAdapter);
			// getCount() already excludes the placeholder, so it equals the placeholder's index.
			// With 3 options that is index 3.
			optionsSpinner.setSelection(arrayAdapter.getCount()); // set default text
			optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView parentView, View view, int position, long id)
				{
					// The option is looked up on the section by position, relying on spinner
					// positions matching the section's option order.
					Section.Option selected = section.getOption(position);
					if (selected != null)
					{
						issue = selected.getId();
						refreshSubmitButton();
					}
				}

				@Override
				public void onNothingSelected(AdapterView parentView)
				{
				}
			});
		}
		else
		{

			// With no options to choose from, the section id itself is the issue, so hasIssue
			// passes at once.
			this.issue = section.getId();

			optionsSpinner.setVisibility(View.GONE);

			if (section.isOtherSection())
			{
				bindCommentListeners();
			}
		}

		phoneEditText.setRequired(false);
		phoneEditText.setHint(getString(R.string.support_form_hint_phone_number));

		// skip server side validation
		// just perform client side check for only email
		// skip clientside check for phone number entirely
		if (Session.hasActiveSession())
		{
			emailEditText.setVisibility(View.GONE);
			phoneEditText.setVisibility(View.GONE);
			// With email hidden and not required, refreshSubmitButton skips the email check.
			emailEditText.setRequired(false);
		}
		else
		{
			emailEditText.setVisibility(View.VISIBLE);
			emailEditText.setRequired(true);
			// Removes any server-side check, so only the client-side validator below decides
			// whether the email is valid.
			emailEditText.setServerSideValidator(null);

			emailEditText.setClientSideValidator(new ClientSideValidator()
			{
				@Override
				public String execute(String value)
				{
					// An empty or null value returns the mandatory message. A malformed value
					// returns the format message. null means valid.
					if (value == null || value.isEmpty())
					{
						return ReportProblemForm.this.getString(R.string.error_email_mandatory);
					}

					if (!Patterns.EMAIL_ADDRESS.matcher(value).matches())
					{
						return ReportProblemForm.this.getString(R.string.error_email_valid);
					}
					ReportProblemForm.this.refreshSubmitButton();
					return null;
				}
			});
			phoneEditText.setVisibility(View.VISIBLE);
		}

		// Registers here as well as in onResume; the eventBusRegistered flag prevents a second
		// registration.
		registerEventBus();
		view.findViewById(R.id.Button_submitRequest).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				sendSupportRequest();
			}
		});

		// Applies the initial state. For example, a section without options that is not the other
		// section, with an active session, enables the button at once.
		refreshSubmitButton();

		return view;
	}

	@Override
	public void onDestroy()
	{
		// Cancels the pending request so requestCallback does not run against a destroyed
		// fragment.
		unregisterEventBus();
		requestHandler.cancelRequest();

		if (getActivity() != null)
		{
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Uses the submit button's window token to close any keyboard the form opened.
			inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
		}

		super.onDestroy();
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		// Only a required field is marked invalid when cleared; an optional field stays valid.
		if (event.validatableEditText.isRequired())
		{
			// Only the email field is ever made required in this form, so the email-mandatory
			// message fits every required field here.
			event.validatableEditText.setInvalid(getString(R.string.error_email_mandatory));
		}
		else
		{
			event.validatableEditText.setValid();
		}
		refreshSubmitButton();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		// Runs the same client-side validator that was set in onCreateView. For the email field,
		// that validator also refreshes the button when the value is valid.
		String result = event.validatableEditText.executeClientSideValidator();
		if (result != null)
		{
			event.validatableEditText.setInvalid(result);
		}
		else
		{
			event.validatableEditText.setValid();
		}

		refreshSubmitButton();
	}

	@Override
	public void onPause()
	{
		unregisterEventBus();
		super.onPause();
	}

	@Subscribe
	public void onReportProblemCompleteEvent(ReportProblemCompleteEvent event)
	{
		// Dismisses the progress dialog on success, because onResponseSuccess leaves it open.
		DialogUtil.dismissProgressDialogFragment(requireActivity());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerEventBus();
	}

	private void bindCommentListeners()
	{
		commentEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Only transitions count. Going from empty to text stores the comment, and
				// deleting all text clears it. Edits in between leave comment stale until the
				// field loses focus.
				int size = s == null ? 0 : s.length();
				if (hasComment())
				{
					if (before > 0 && size == 0 && comment != null)
					{
						comment = null;
						refreshSubmitButton();
					}
				}
				else
				{
					if (before == 0 && size > 0)
					{
						comment = s.toString();
						refreshSubmitButton();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				if (!hasFocus)
				{
					// Re-reads the full text so comment matches what was typed since the last
					// empty/non-empty transition.
					comment = commentEditText.getText()
						.toString();

					if (isOtherSection() && !hasComment())
					{
						// A blank comment on the other section shows a required-field error.
						// Otherwise the error is removed and its space collapsed.
						String error = getResources().getString(R.string.required_field);
						commentLayout.setError(error);
					}
					else
					{
						commentLayout.setError(null);
						commentLayout.setErrorEnabled(false);
					}
					refreshSubmitButton();
				}
			}
		});
	}

	private boolean hasIssue()
	{
		// Rejects null, empty, and the placeholder id "hint", which the spinner sets as the issue
		// until a real option is picked.
		return issue != null && issue.length() > 0 && !ObjectsUtil.equals("hint", issue);
	}

	private boolean isOtherSection()
	{
		return section.isOtherSection();
	}

	private boolean hasComment()
	{
		return comment != null && comment.length() >= 1;
	}

	private void sendSupportRequest()
	{
		// The progress dialog stays open until requestCallback or onReportProblemCompleteEvent
		// dismisses it.
		DialogUtil.showProgressDialog(requireActivity(), "", "", false);

		StationInfo station = Parcels.unwrap(getArguments().getParcelable("station-info"));
		StationSupportRequestBody body = new StationSupportRequestBody();

		body.setEmail(emailEditText.getText().toString());
		body.setPhone(phoneEditText.getText().toString());
		body.setComment(commentEditText.getText().toString());
		body.setApp_version("6.20.3-1621-29385");
		body.setIssue(issue);
		// Long.parseLong throws NumberFormatException if the station's device id is not a decimal
		// number.
		body.setEvseId(Long.parseLong(station.getDeviceId()));
		body.setLocation(station.getLatitude(), station.getLongitude());

		StationSupportRequest sendRequest = new StationSupportRequest(body);

		requestHandler.requestData(sendRequest.getCall(), requestCallback);

		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);

	}

	private void registerEventBus()
	{
		if (!eventBusRegistered)
		{
			Schedulers.MAIN.eventbus().register(this);
			eventBusRegistered = true;
		}
	}

	private void refreshSubmitButton()
	{
		// Any one failing check disables the button: no real issue, a missing comment on the other
		// section, or a required email that is not valid.
		if ((!hasIssue()) || (isOtherSection() && !hasComment()) || (emailEditText.isRequired() && !emailEditText.isValid()))
		{
			submitButton.setEnabled(false);
		}
		else
		{
			submitButton.setEnabled(true);
		}
	}

	private void unregisterEventBus()
	{
		if (eventBusRegistered)
		{
			Schedulers.MAIN.eventbus().unregister(this);
			eventBusRegistered = false;
		}
	}

	private RequestHandler.RequestCallback<StationSupportRequest, Void> requestCallback = new RequestHandler.RequestCallback<StationSupportRequest, Void>()
	{
		@Override
		public void onResponseSuccess(StationSupportRequest request, Void data)
		{
			// Posted before analytics so listeners hear of the result even when the null checks
			// below skip tracking.
			Schedulers.MAIN.eventbus().post(new ReportProblemEvent(request));
			// Skips tracking when the comment view is gone, for example if the response arrives
			// after the view was torn down.
			if (section != null && commentEditText != null && commentEditText.getText() != null)
			{
				AnalyticsWrapper.mMainInstance.trackReportProblemSubmit(section.getId(),
					issue,
					commentEditText.getText().toString(),
					AnalyticsWrapper.EventStatus.SUCCESS.toString());
			}
		}

		@Override
		public void onResponseError(StationSupportRequest request, NetworkErrorCP error)
		{
			// On failure the dialog is dismissed here. The error travels inside the posted
			// ReportProblemEvent, and analytics derive the status from the error.
			DialogUtil.dismissProgressDialogFragment(requireActivity());
			Schedulers.MAIN.eventbus().post(new ReportProblemEvent(request, error));
			if (section != null && commentEditText != null && commentEditText.getText() != null)
			{
				AnalyticsWrapper.mMainInstance.trackReportProblemSubmit(section.getId(),
					issue,
					commentEditText.getText().toString(),
					AnalyticsUtil.getEventStatusFromThrowable(error));
			}
		}

		@Override
		public void onCancelled(StationSupportRequest request)
		{
			// A cancelled request sends no event; it only closes the progress dialog.
			DialogUtil.dismissProgressDialogFragment(requireActivity());
		}
	};
}
