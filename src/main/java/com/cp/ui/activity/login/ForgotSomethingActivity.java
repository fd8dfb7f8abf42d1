/*
 * Single-field recovery form that shows either an email input or an email-or-username input,
 * submits it, then switches to a confirmation view. Extras packed by startActivity supply the text
 * resources that onCreate reads; onCreate also pre-fills the input and wires the keyboard Done
 * action and both buttons. Subclasses choose the input through getFormInputType, name the API
 * error field, and perform the request in submitData(String, callback). The no-argument submitData
 * shows progress, reads the input and hands it over with a callback that either sets RESULT_OK and
 * shows the confirmation or reports the error. setState shows the form views and the confirmation
 * views opposite each other.
 */
package com.cp.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.EmailEditText;
import com.cp.ui.view.edittext.EmailOrUsernameEditText;
import com.cp.ui.view.edittext.FloatingLabelEditText;
import com.cp.ui.view.edittext.Validatable;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

public abstract class ForgotSomethingActivity extends FormActivity
{
	/**
	 * Key for the input text in both the launch Intent, where it pre-fills the field, and the
	 * result Intent returned on success.
	 */
	public static final String EXTRA_INPUT_TEXT = "EXTRA_INPUT_TEXT";

	public TextView formDescriptionView;
	public EmailOrUsernameEditText emailOrUsernameInput;
	public EmailEditText emailInput;
	public Button submitButton;
	public TextView confirmationDescriptionView;
	public TextView confirmationBackButton;


	public enum FormInputType
	{
		FORM_INPUT_TYPE_EMAIL,
		FORM_INPUT_TYPE_EMAIL_OR_USERNAME
	}


	public enum State
	{
		STATE_FORM,
		STATE_CONFIRMATION
	}


	/**
	 * Packs the input text and four string resource ids into the Intent and starts activityClass
	 * for a result. onCreate reads the same keys, so renaming one here needs the same change
	 * there.
	 */
	public static void startActivity(Activity activity, int requestCode, Class<?> activityClass, String inputText,
									 int formDescriptionResId, int formButtonResId, int confirmationButtonResId,
									 int confirmationDescriptionResId)
	{
		Intent intent = new Intent(activity, activityClass);
		intent.putExtra(EXTRA_INPUT_TEXT, inputText);
		intent.putExtra("EXTRA_FORM_DESCRIPTION_STRING_RESOURCE_ID", formDescriptionResId);
		intent.putExtra("EXTRA_FORM_BUTTON_STRING_RESOURCE_ID", formButtonResId);
		intent.putExtra("EXTRA_CONFIRMATION_BUTTON_STRING_RESOURCE_ID", confirmationButtonResId);
		intent.putExtra("EXTRA_CONFIRMATION_DESCRIPTION_STRING_RESOURCE_ID", confirmationDescriptionResId);
		activity.startActivityForResult(intent, requestCode);
	}


	@Override
	public int getMainLayout()
	{
		return R.layout.forgot_something_activity;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		formDescriptionView = (TextView) findViewById(R.id.TextView_formDescription);
		emailOrUsernameInput = (EmailOrUsernameEditText) findViewById(R.id.EditText_formEmailOrUsername);
		emailInput = (EmailEditText) findViewById(R.id.EditText_formEmail);
		submitButton = (Button) findViewById(R.id.Button_form);
		confirmationDescriptionView = (TextView) findViewById(R.id.TextView_ConfirmationDescription);
		confirmationBackButton = (TextView) findViewById(R.id.TextView_ConfirmationBackButton);

		// The subclass chooses this view, and the casts below assume it is a ValidatableEditText,
		// a Validatable and a FloatingLabelEditText.
		final View inputView = getInputView();

		Intent data = getIntent();
		String inputText = data.getStringExtra(EXTRA_INPUT_TEXT);
		// Null or empty input leaves the field as laid out.
		if (!TextUtils.isEmpty(inputText))
		{
			((ValidatableEditText) inputView).setText(inputText);
		}
		((ValidatableEditText) inputView).setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
			{
				// Done submits only when the submit button would be enabled; returning false
				// otherwise lets the keyboard handle the action as usual.
				if (actionId == EditorInfo.IME_ACTION_DONE && shouldSubmitBeEnabled())
				{
					submitButton.performClick();
					return true;
				}
				return false;
			}
		});

		// A missing extra falls back to the username description and to the generic submit label.
		formDescriptionView.setText(data.getIntExtra("EXTRA_FORM_DESCRIPTION_STRING_RESOURCE_ID",
				R.string.forgot_username_description));
		submitButton.setText(data.getIntExtra("EXTRA_FORM_BUTTON_STRING_RESOURCE_ID", R.string.submit));
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onSubmitClick();
			}
		});
		confirmationBackButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// The default 0 is not a valid resource id, so TextView.setText(int) throws
		// Resources.NotFoundException when the extra is absent, and the catch picks the
		// confirmation text by concrete class. Any other subclass keeps the layout's text.
		try
		{
			confirmationDescriptionView.setText(data.getIntExtra(
					"EXTRA_CONFIRMATION_DESCRIPTION_STRING_RESOURCE_ID", 0));
		}
		catch (Resources.NotFoundException e)
		{
			if(this instanceof ForgotPwdActivity)
			{
				confirmationDescriptionView.setText(getString(R.string.forgot_password_confirmation));
			}
			else if(this instanceof ForgotUserNameActivity)
			{
				confirmationDescriptionView.setText(getString(R.string.forgot_username_confirmation));
			}
		}

		try
		{
			confirmationBackButton.setText(data.getIntExtra("EXTRA_CONFIRMATION_BUTTON_STRING_RESOURCE_ID", 0));
		}
		catch (Resources.NotFoundException e)
		{

			if(this instanceof ForgotPwdActivity)
			{
				confirmationBackButton.setText(getString(R.string.back_to_log_in));
			}
			else if(this instanceof ForgotUserNameActivity)
			{
				confirmationBackButton.setText(getString(R.string.back_to_log_in));
			}
		}

		registerInteractableViews(inputView, submitButton);
		registerValidatableViews((Validatable) inputView);
		registerRequiredViews((Validatable) inputView);

		// Starts on the form, with the submit button state computed once for any pre-filled text.
		setState(State.STATE_FORM);
		updateButtonEnabledState();
	}


	public View getInputView() {
		// Only FORM_INPUT_TYPE_EMAIL selects emailInput, and every other value selects
		// emailOrUsernameInput.
		return getFormInputType() == FormInputType.FORM_INPUT_TYPE_EMAIL ? emailInput : emailOrUsernameInput;
	}

	public abstract FormInputType getFormInputType();



	public void updateButtonEnabledState()
	{
		submitButton.setEnabled(shouldSubmitBeEnabled());
	}


	public void setState(State state)
	{
		// Only the active input is toggled here; the other input's visibility is left as the
		// layout set it.
		boolean formVisible = state == State.STATE_FORM;
		formDescriptionView.setVisibility(formVisible ? View.VISIBLE : View.GONE);
		getInputView().setVisibility(formVisible ? View.VISIBLE : View.GONE);
		submitButton.setVisibility(formVisible ? View.VISIBLE : View.GONE);
		confirmationDescriptionView.setVisibility(formVisible ? View.GONE : View.VISIBLE);
		confirmationBackButton.setVisibility(formVisible ? View.GONE : View.VISIBLE);
	}


	@Override
	public void submitData()
	{
		super.submitData();
		// Progress is shown and the button re-evaluated before the request starts, and the
		// callback hides progress again on both outcomes while the activity is alive.
		showProgressIndicator();
		updateButtonEnabledState();

		String inputText = ((FloatingLabelEditText) getInputView()).getString();
		submitData(inputText, new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				// The response can arrive after the screen has closed, so results and views are
				// only touched while the activity is neither finishing nor destroyed.
				if (!isFinishing() && !mDestroyed)
				{
					hideProgressIndicator();
					Intent data2 = new Intent();
					data2.putExtra(EXTRA_INPUT_TEXT, inputText);
					setResult(Activity.RESULT_OK, data2);
					setState(State.STATE_CONFIRMATION);
				}
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				if (!isFinishing() && !mDestroyed)
				{
					hideProgressIndicator();
					updateButtonEnabledState();
					// Only an API error that names this subclass's field marks the input invalid
					// with the server message; everything else shows a network-error toast.
					if (error.hasApiError() && getInputViewApiField().equals(error.getErrorField()))
					{
						((Validatable) getInputView()).setInvalid(error.getMessage());
					}
					else
					{
						ToastUtil.showNetworkError(ForgotSomethingActivity.this);
					}
				}
			}
		});
	}


	/**
	 *
	 * @return api field to display error for
	 */
	public abstract String getInputViewApiField();


	/**
	 *
	 * @param inputText text typed into input field upon submission
	 */
	public abstract void submitData(String inputText, final NetworkCallbackCP<Void> callback);


	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
}
