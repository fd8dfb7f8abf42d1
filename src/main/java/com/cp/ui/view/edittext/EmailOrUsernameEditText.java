/*
 * Login field for an email address or a username that sets only its hint and an email-style
 * keyboard. No length cap or validator is set here, so those stay as ValidatableEditText leaves
 * them.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;

public class EmailOrUsernameEditText extends ValidatableEditText {

	public EmailOrUsernameEditText(Context context) {
		this(context, null);
	}

	public EmailOrUsernameEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmailOrUsernameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setHint(context.getString(R.string.email_or_username));
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
