/*
 * Collects a pin code in a single-field form and passes it, with the device name taken from the
 * launching intent, to DevicePairingManager to pair the device. onCreate reads the intent extras
 * before calling setupPinField, so a pin passed by the caller pre-fills the field, which is then
 * registered with the form as interactable, validatable and required. The Done menu item and the
 * keyboard's done action both go through onSubmitClick. Every validation, cleared or populated
 * event received from the event bus invalidates the options menu, so onPrepareOptionsMenu
 * recomputes shouldSubmitBeEnabled.
 */
package com.cp.ui.activity.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.coulombtech.R;
import com.cp.ui.activity.common.FormActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.cp.util.DevicePairingManager;
import com.squareup.otto.Subscribe;

public class DevicePairingActivity extends FormActivity
{
	public ValidatableEditText pinCodeEditText;
	public String deviceName;
	public String pinCode;
	public final int layoutResId = R.layout.device_pairing_activity;

	/**
	 * Intent extra keys under which callers pass the device name and an already known pin.
	 */
	public final static String KEY_DEVICE_NAME = "key_device_name";
	public final static String KEY_PIN_CODE = "key_pin_code";

	@Override
	public int getMainLayout()
	{
		return  R.layout.device_pairing_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pinCodeEditText = (ValidatableEditText) findViewById(R.id.pinCodeEditText);

		// These extras must be read before setupPinField runs, because it pre-fills the field from
		// pinCode.
		if (getIntent() != null)
		{
			deviceName = getIntent().getStringExtra(KEY_DEVICE_NAME);
			pinCode = getIntent().getStringExtra(KEY_PIN_CODE);
		}

		setupPinField(pinCodeEditText);
		registerInteractableViews(pinCodeEditText);
		registerValidatableViews(pinCodeEditText);
		registerRequiredViews(pinCodeEditText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.done, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_done)
		{
			onSubmitClick();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem writeRatingItem = menu.findItem(R.id.menu_done);
		boolean submitEnabled = shouldSubmitBeEnabled();

		// Both the enabled state and the text colour follow shouldSubmitBeEnabled, which is
		// re-evaluated each time the menu is invalidated.
		writeRatingItem.setEnabled(submitEnabled);
		setMenuItemTextColorForLightThemeToolBar(writeRatingItem, submitEnabled);

		return true;
	}

	@Override
	public void submitData()
	{
		super.submitData();
		// Re-prepares the menu so the Done item's enabled state is recomputed after the base
		// submit handling.
		supportInvalidateOptionsMenu();

		// Reads the field's current text rather than the pinCode field, so a pin the user edited
		// wins over the one from the intent.
		String pinCode = pinCodeEditText.getText().toString();

		DevicePairingManager.getInstance().pairDevice(this, pinCode, deviceName, null, null);
	}

	public final void setupPinField(ValidatableEditText pinField)
	{
		// Set pin if we have one
		if (!TextUtils.isEmpty(pinCode))
		{
			pinField.setText(pinCode);
		}
		// This replaces any input type set in the layout with plain text without suggestions.
		pinField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		pinField.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE && shouldSubmitBeEnabled())
				{
					onSubmitClick();
					return true;
				}
				// Returning false for other actions, or when submit is disabled, leaves the
				// keyboard to apply its default handling.
				return false;
			}
		});
	}


	@Subscribe
	public void onClientSideValidationCompleted(ValidatableEditText.ClientSideValidationCompletedEvent event)
	{
		// The client-side validation status for our field has changed, so
		// (in)validate the menu submit button
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextCleared(ValidatableEditText.ClearedEvent event)
	{
		// Clearing or filling the required field can change whether submit is allowed, so the menu
		// is re-prepared.
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onEditTextPopulated(ValidatableEditText.PopulatedEvent event)
	{
		supportInvalidateOptionsMenu();
	}

	@Subscribe
	public void onServerSideValidationCompleted(ValidatableEditText.ServerSideValidationCompletedEvent event)
	{
		// The server-side validation status for our field has changed, so
		// (in)validate the menu submit button
		supportInvalidateOptionsMenu();
	}
}
