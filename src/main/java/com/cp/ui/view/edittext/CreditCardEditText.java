/*
 * Card-number field that reformats its text on every edit using the first specific CreditCard type
 * whose identifier matches. Each match updates the length cap and the left icon, while the camera
 * icon stays on the right. The watcher is installed in onFinishInflate and detaches itself while
 * it rewrites the text. The validator accepts a number only when a non-generic card type conforms.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coulombtech.R;
import com.cp.data.CreditCard;
import com.cp.ui.validator.ClientSideValidator;
import com.cp.util.AndroidUtil;

public class CreditCardEditText extends ValidatableEditText {

	public CreditCardEditText(Context context) {
		this(context, null);
	}

	public CreditCardEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CreditCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		setHint(context.getString(R.string.credit_card_number_hint));
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// Initial cap only; applyCard replaces it with the matched card's maximum length on the
		// first edit.
		setMaxLength(16);
		setClientSideValidator(new CreditCardNumberValidator(context));
	}

	private void formatCardNumber(Editable s) {
		// GENERIC is skipped in the scan and is applied only when no other type's identifier
		// matches.
		for (CreditCard creditCard : CreditCard.values()) {
			if (creditCard != CreditCard.GENERIC && creditCard.hasIdentifier(s)) {
				applyCard(s, creditCard);
				return;
			}
		}
		applyCard(s, CreditCard.GENERIC);
	}

	private void applyCard(Editable s, CreditCard card) {
		setText(card.formatNumber(s));
		setMaxLength(card.getMaxLength());

		setCompoundDrawables(card.iconRes, 0, R.drawable.ic_camera_24, 0);
	}

	/**
	 * Validates credit card numbers.
	 */
	private static class CreditCardNumberValidator implements ClientSideValidator {

		private final Context context;

		public CreditCardNumberValidator(Context context) {
			this.context = context;
		}

		@Nullable
		@Override
		public String execute(@NonNull String input) {
			SpannableStringBuilder builder = new SpannableStringBuilder(input);

			for (CreditCard creditCard : CreditCard.values()) {
				// GENERIC is excluded, so a number that fits only the generic pattern still gets
				// the invalid-number message.
				if (creditCard.conforms(builder) && creditCard != CreditCard.GENERIC) {
					return null;
				}
			}

			return context.getString(R.string.invalid_credit_card_number);
		}
	}

	private AfterTextChangedListener textWatcher;

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		setHintEnabled(false);

		textWatcher = new AfterTextChangedListener() {
			@Override
			public void afterTextChanged(Editable s) {
				if (null != s) {
					// The watcher is detached so that the setText in applyCard does not re-enter
					// it, and it is reattached afterwards.
					removeTextChangedListener(textWatcher);

					// The cursor is kept as a distance from the end: in "4111" with the cursor at
					// 2 that distance is 2, so if formatting makes the text 6 long the cursor
					// returns to 4.
					int cursorPosition = getString().length() - getEditText().getSelectionStart();

					formatCardNumber(s);

					getEditText().setSelection(getString().length() - cursorPosition);

					addTextChangedListener(textWatcher);
				}
			}
		};

		addTextChangedListener(textWatcher);

		// Shows the generic icon until an edit matches a card type.
		setCompoundDrawables(R.drawable.ic_credit_generic, 0, R.drawable.ic_camera_24, 0);
	}

	@Nullable
	public Drawable getCompoundDrawableLeft() {
		return getEditText().getCompoundDrawables()[0];
	}

	/**
	 * Both overloads also set the gap between icons and text; in the int overload a 0 means no
	 * drawable.
	 */
	public void setCompoundDrawables(Drawable left, Drawable topDrawable, Drawable right, Drawable bottom) {
		getEditText().setCompoundDrawablesWithIntrinsicBounds(left, topDrawable, right, bottom);
		getEditText().setCompoundDrawablePadding(
				getResources().getDimensionPixelSize(R.dimen.credit_card_left_padding));
	}

	public void setCompoundDrawables(@DrawableRes int left, @DrawableRes int topDrawable, @DrawableRes int right,
									 @DrawableRes int bottom) {
		getEditText().setCompoundDrawablesWithIntrinsicBounds(left, topDrawable, right, bottom);
		getEditText().setCompoundDrawablePadding(
				getResources().getDimensionPixelSize(R.dimen.credit_card_left_padding));
	}
}
