/*
 * Bank account number field: plain text without keyboard suggestions, capped at 96 characters. It
 * is checked on the client by BankAccountClientSideValidator only, because the server-side
 * validator is explicitly cleared.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;
import com.cp.ui.validator.BankAccountClientSideValidator;

public class BankAccountEditText extends ValidatableEditText {

	public BankAccountEditText(Context context) {
		this(context, null);
	}

	public BankAccountEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BankAccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setHint(context.getString(R.string.reimbursement_bank_account_number));
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setMaxLength(96);
		setClientSideValidator(new BankAccountClientSideValidator(context));
		setServerSideValidator(null);
	}
}
