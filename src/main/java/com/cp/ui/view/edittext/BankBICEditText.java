/*
 * BIC entry field: plain text without keyboard suggestions, capped at 64 characters. It is checked
 * on the client by BankBICClientSideValidator only, because the server-side validator is
 * explicitly cleared.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;
import com.cp.ui.validator.BankBICClientSideValidator;

public class BankBICEditText extends ValidatableEditText {

	public BankBICEditText(Context context) {
		this(context, null);
	}

	public BankBICEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BankBICEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setHint(context.getString(R.string.reimbursement_bank_bic));
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setMaxLength(64);
		setClientSideValidator(new BankBICClientSideValidator(context));
		setServerSideValidator(null);
	}
}
