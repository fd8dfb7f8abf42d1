/*
 * Configures a validatable field for usernames with a hint, plain text input without suggestions,
 * a 254-character cap and a server-side validator built around this field.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;
import com.cp.ui.validator.UsernameServerSideValidator;

public class UsernameEditText extends ValidatableEditText
{
	public UsernameEditText(final Context context)
	{
		this(context, null);
	}

	public UsernameEditText(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public UsernameEditText(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		// Runs after the superclass constructor, so the hint and input type set here replace any
		// given by the layout attributes.
		init(context);
	}

	private void init(final Context context)
	{
		setHint(context.getString(R.string.username));
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setMaxLength(254);
		setServerSideValidator(new UsernameServerSideValidator(this));
	}
}
