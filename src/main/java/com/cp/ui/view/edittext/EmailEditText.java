/*
 * Email address field with an email keyboard and at most 254 characters. It uses a server-side
 * validator built around this view; no client-side validator is set here.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;
import com.cp.ui.validator.EmailServerSideValidator;

public class EmailEditText extends ValidatableEditText {

	public EmailEditText(Context context) {
		this(context, null);
	}

	public EmailEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmailEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setHint(context.getString(R.string.email));
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		setMaxLength(254);
		setServerSideValidator(new EmailServerSideValidator(this));
	}
}
