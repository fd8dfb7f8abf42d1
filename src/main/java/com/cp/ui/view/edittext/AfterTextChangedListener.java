package com.cp.ui.view.edittext;

import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only react once the text has changed: the two other callbacks do
 * nothing, and subclasses implement afterTextChanged.
 */
public abstract class AfterTextChangedListener implements TextWatcher
{
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
