/*
 * Client-side required-field check: null or empty text yields the localized required-field
 * message, and anything else, including whitespace-only text such as " ", passes with null.
 */
package com.cp.ui.validator;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.coulombtech.R;

public class RequiredFieldClientSideValidator implements ClientSideValidator {

    public final Context context;

    public RequiredFieldClientSideValidator(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public String execute(String text) {
        if (TextUtils.isEmpty(text)) {
            return context.getString(R.string.required_field);
        } else {
            return null;
        }
    }
}
