/*
 * Name field that forces capitalized-word text without suggestions. It decides whether it holds a
 * given or a family name by comparing its hint, case-insensitively, with the localized given-name
 * and family-name strings. That type is then handed to the server-side validator it installs.
 */
package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.coulombtech.R;
import com.cp.ui.validator.GivenAndFamilyNameServerSideValidator;

/**
 * Edit text for given names and family names.
 */

public class GivenAndFamilyNameEditText extends ValidatableEditText {
    /**
     * Stays UNKNOWN when the hint is null or matches neither localized string.
     */
    public NameType nameType = NameType.UNKNOWN;

    /**
     * Represents the type of input text field for a given name or a family name.
     */
    public enum NameType {
        GIVEN,
        FAMILY,
        UNKNOWN;

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static NameType[] allTypes() {
            return new NameType[]{GIVEN, FAMILY, UNKNOWN};
        }
    }

    public GivenAndFamilyNameEditText(Context context) {
        this(context, null);
    }

    public GivenAndFamilyNameEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GivenAndFamilyNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    private void configure(Context context) {
        final int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        setInputType(inputType);

        final String givenHint = context.getString(R.string.given_name);
        final String familyHint = context.getString(R.string.family_name);

        // Only the hint present when the constructor runs counts; a hint set later in code does
        // not change nameType.
        if (getHint() != null && getHint().toString().equalsIgnoreCase(givenHint)) {
            nameType = NameType.GIVEN;
        } else if (getHint() != null && getHint().toString().equalsIgnoreCase(familyHint)) {
            nameType = NameType.FAMILY;
        }

        // nameType is already settled here, so the validator is built with the classified type.
        final GivenAndFamilyNameServerSideValidator validator = new GivenAndFamilyNameServerSideValidator(this, nameType);
        setServerSideValidator(validator);
    }
}
