/*
 * Client-side length check for a bank account field: text shorter than
 * Constants.BANK_ACC_MIN_LENGTH yields a localized minimum-length message, and anything else
 * passes with null.
 */
package com.cp.ui.validator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.coulombtech.R;
import com.cp.util.Constants;

public class BankAccountClientSideValidator implements ClientSideValidator {

    public final Context context;

    public BankAccountClientSideValidator(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public String execute(String text) {
        // Text must be non-null, because length() is called on it before any check.
        final int length = text.length();

        if (length < Constants.BANK_ACC_MIN_LENGTH) {
            return context.getString(R.string.n_characters_minimum, Constants.BANK_ACC_MIN_LENGTH);
        }

        return null;
    }
}
