package com.cp.ui.validator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.coulombtech.R;

public class BankAccountClientSideValidator implements ClientSideValidator {

    public final Context context;

    public BankAccountClientSideValidator(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Only the length is checked. Fewer than 6 characters (for example "12345") returns the
     * minimum-length message. A null input throws.
     */
    @Override
    public String execute(String text) {
        final int length = text.length();

        if (length < 6) {
            return context.getString(R.string.n_characters_minimum, 6);
        }

        return null;
    }
}
