package com.cp.util;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.dradaza.core.util.KeyboardUtil;
import com.coulombtech.R;

/**
 * Utility functions useful for working with EditText fields.
 */
public class EditTextUtil
{
	/**
	 * Passing this empty array to setFilters removes every input filter on the field.
	 */
	public static final InputFilter[] NO_FILTERS = {};

	/**
	 * The button tag holds the current reveal state. A null tag counts as hidden, so the first tap
	 * reveals the text and switches the label to hide.
	 */
	public static void initShowHidePasswordButton(@NonNull View view, @IdRes int buttonId, @NonNull final EditText editText)
	{
		final Button button = (Button)view.findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				boolean revealed = button.getTag() != null && (Boolean)button.getTag();
				final boolean newRevealState = !revealed;
				KeyboardUtil.showPassword(editText, newRevealState);
				// The label names the next action: after revealing it reads hide, after hiding it
				// reads show.
				int newButtonText = revealed ? R.string.show : R.string.hide;
				button.setText(newButtonText);
				button.setTag(newRevealState);
			}
		});
	}

	/**
	 * Set the maximum string length for a given EditText.
	 *
	 * @param edtxt      The EditText field whose maximum string length is to be set.
	 * @param lengthToSet The maximum string length to restrict the EditText field to. Set to 0 or less to remove all
	 *                   length restrictions on the EditText field.
	 */
	public static void setMaxLength(@NonNull EditText edtxt, int lengthToSet)
	{
		// Both branches replace all existing filters, not just an earlier length limit.
		if (lengthToSet > 0)
		{
			edtxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(lengthToSet) });
		}
		else
		{
			edtxt.setFilters(NO_FILTERS);
		}
	}
}
