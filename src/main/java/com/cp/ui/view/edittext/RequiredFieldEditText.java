/*
 * Required text field that forces capitalized-word input without suggestions, marks itself
 * required and attaches a client-side validator built from the context.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.cp.ui.validator.RequiredFieldClientSideValidator;

/**
 * Text field that requires a value to be entered.
 */

public class RequiredFieldEditText extends ValidatableEditText {
    public RequiredFieldEditText(Context context) {
        this(context, null);
    }

    public RequiredFieldEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequiredFieldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    private void configure(Context context) {
        final int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        setInputType(inputType);
        // These calls run after the superclass constructor has loaded attributes, so this input
        // type overrides any set in XML.
        setRequired(true);
        setClientSideValidator(new RequiredFieldClientSideValidator(context));
    }
}
