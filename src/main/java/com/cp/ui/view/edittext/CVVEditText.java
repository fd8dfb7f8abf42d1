/*
 * Numeric CVV entry capped at 4 digits, whose only check is the length validator below; the IME
 * action moves focus to the next field.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coulombtech.R;
import com.cp.ui.validator.ClientSideValidator;

public class CVVEditText extends ValidatableEditText {

	public CVVEditText(Context context) {
		this(context, null);
	}

	public CVVEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CVVEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setHint(context.getString(R.string.cvv));
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setImeOptions(EditorInfo.IME_ACTION_NEXT);
		setMaxLength(4);
		setClientSideValidator(new CvvLengthValidator(context));
	}

	/**
	 * A simple validator that just checks the CVV has at least 3 characters.
	 */
	public static class CvvLengthValidator implements ClientSideValidator {

		private final Context context;

		public CvvLengthValidator(Context context) {
			this.context = context;
		}

		@Nullable
		@Override
		public String execute(@NonNull String string) {
			String msg = null;
			// Only length is checked: "12" returns the error message, while "123" or "1234"
			// returns null, which marks the input as valid.
			if (string.length() < 3) {
				msg = context.getString(R.string.cvv_should_have_at_least_3_numbers);
			}
			return msg;
		}
	}
}
