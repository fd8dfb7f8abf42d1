/*
 * Phone-number field that sets its hint to the localized phone string and switches to the phone
 * input type; the input type reaches the inner edit text once inflation finishes.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;

/**
 * Form field for a phone number.
 */

public class PhoneEditText extends ValidatableEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    private void configure(Context context) {
        setHint(context.getString(R.string.phone));
        setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
