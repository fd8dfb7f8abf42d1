package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.coulombtech.R;
import com.cp.ui.validator.PostalCodeServerSideValidator;

/**
 * Postal code edit text field.
 */

public class PostalCodeEditText extends ValidatableEditText {
    /**
     * These ids are compared against countryId in setCountry; any other id uses the default
     * settings.
     */
    public static final int UNITED_STATES_ID = 233; // US country id
    public static final int MEXICO_ID = 144;
    public static final int CANADA_ID  = 40;

    public long countryId;

    public PostalCodeEditText(Context context) {
        this(context, null);
    }

    public PostalCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostalCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    private void configure(Context context) {
        setHint(context.getString(R.string.postal_code));
        setServerSideValidator(new PostalCodeServerSideValidator(this));

        // Default configuration until a country is set.
        configureDefault();
    }

    /**
     * Get the selected country's country id.
     *
     * @return currently selected country id.
     */
    public long getCountryId() {
        return countryId;
    }

    /**
     * Set the selected country by country id. This will adjust the editable requirements for the
     * postal edit text field.
     *
     * @param countryId currently selected country id.
     */
    public void setCountry(@NonNull long countryId) {
        this.countryId = countryId;

        if (countryId == UNITED_STATES_ID) {
            configureUsZip();
            return;
        }

        if (countryId == CANADA_ID) {
            configureCanadaPostal();
            return;
        }

        if (countryId == MEXICO_ID) {
            configureMexico();
            return;
        }

        configureDefault();
    }

    public final void configureDefault() {
        // Capital letters without suggestions, up to 10 characters.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setMaxLength(10); // For all countries not listed.
    }

    public final void configureUsZip() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(5);
    }

    public final void configureMexico() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(5);
    }

    public final void configureCanadaPostal() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Seven characters leave room for a six-character code with a space, such as "A1A 1A1".
        setMaxLength(7);
    }
}
