package com.cp.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.coulombtech.R;
import com.cp.ui.validator.ClientSideValidator;
import com.cp.util.TimeUtil;

/**
 * Formatted text field with up to 4 digits for entering a expiration date in MM/YY format.
 */

public class MMYYEditText extends ValidatableEditText {
    public TextWatcher monthYearWatcher;

    public MMYYEditText(Context context) {
        this(context, null);
    }

    public MMYYEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMYYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        configure(context);
    }

    /**
     * After a delete this is the cursor index from the start; otherwise it is the distance from
     * the cursor to the end. Counting from the end keeps the cursor in place when formatting adds
     * characters in front of it. Example: "12" with the cursor at 2 gives 0, and after it becomes
     * "12/" the cursor goes to 3 - 0 = 3.
     */
    public final int computeCursorOffset(boolean delete) {
        int position;

        if (delete) {
            position = getEditText().getSelectionStart();
        } else {
            final int currentSize = getString().length();
            final int newLength = getEditText().getSelectionStart();

            position = currentSize - newLength;
        }

        return position;
    }

    public final boolean exceedsLength(int position) {
        final int strLength = getString().length();
        return strLength > position;
    }

    public final boolean isSlashBefore(int position) {
        return position > 0 && getString().charAt(position - 1) == '/';
    }

    /**
     * Uses the index as given when fromStart is true. Otherwise it counts back from the end of the
     * current text; if that lands right after a slash and text continues, the cursor moves one
     * further.
     */
    public final void setCursorPosition(int resetPosition, boolean fromStart) {
        int position;

        if (fromStart) {
            position = resetPosition;

            getEditText().setSelection(position);
        } else {
            position = getString().length() - resetPosition;

            if (isSlashBefore(position) && exceedsLength(position)) {
                EditText editText = getEditText();
                editText.setSelection(position + 1); // Skip past the slash.
            } else {
                getEditText().setSelection(position);
            }
        }
    }

    public int getMonth() {
        final String mm_yy = getString();
        return extractMonth(mm_yy);
    }

    /**
     * Get the month field in MM format.
     *
     * @return the month field in MM format.
     */
    public String getMonthString() {
        // Needs at least two characters, or charAt throws.
        final String mm_yy = getString();
        return "" + mm_yy.charAt(0) + mm_yy.charAt(1);
    }

    /**
     * "04/23" gives 2023; non-digit year characters give 0. Text shorter than five characters
     * throws before parsing.
     */
    public int getYear() {
        final String yyyy = getYearString(false);

        try {
            return Integer.parseInt(yyyy);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Get the year in either the two or four digit format.
     * @param twoDigitFormat if true, return the year as YY; otherwise as 20YY.
     * @return the year field.
     */
    public String getYearString(boolean twoDigitFormat) {
        // Positions 3 and 4 are read directly, so the text must be in MM/YY form with at least
        // five characters.
        final String mm_yy = getString();

        if (twoDigitFormat) {
            return "" + mm_yy.charAt(3) + mm_yy.charAt(4);
        }

        // Four digit format.
        return "20" + mm_yy.charAt(3) + mm_yy.charAt(4);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        monthYearWatcher = new TextWatcher() {
            boolean delete;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A change counts as a delete when fewer characters were inserted than removed.
                delete = count < before;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Detached while rewriting so setText does not re-enter this watcher; it is
                    // re-attached at the end.
                    removeTextChangedListener(monthYearWatcher);

                    final int resetPosition = computeCursorOffset(delete);

                    // The filters are saved and cleared so the reformatted text is set exactly as
                    // built, then restored for further typing.
                    final InputFilter[] editTextFilters = getEditText().getFilters();
                    // Disable filter in MM/YY.
                    getEditText().setFilters(new InputFilter[] {});

                    // The month is padded only while inserting, so deleting back to one digit does
                    // not re-add a leading 0.
                    final String text = formatExpiryDate(editable, !delete);
                    setText(text);
                    // Re-enable editTextFilters back in MM/YY.
                    getEditText().setFilters(editTextFilters);

                    setCursorPosition(resetPosition, delete);
                    addTextChangedListener(monthYearWatcher);
                }
            }
        };
        addTextChangedListener(monthYearWatcher);
    }

    private void configure(Context context) {
        final String mmyy = context.getString(R.string.mm_yy);
        setHint(mmyy);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Five characters: two month digits, the slash and two year digits.
        setMaxLength(5);  // MM/YY - 5 characters
        setClientSideValidator(new ExpirationDateValidator(context));
    }

    /**
     * Strip slashes from the given expiry string.
     *
     * @param expiryString The string to strip slashes from.
     * @return a string with any slashes removed.
     */
    public static String stripSlashes(String expiryString) {
        return expiryString.replace("/", "");
    }

    public static class ExpirationDateValidator implements ClientSideValidator {
        public final Context context;

        public ExpirationDateValidator(Context context) {
            this.context = context;
        }

        @Override
        public String execute(String expiryString) {
            String error = null;

            if (!isValidExpiry(expiryString)) {
                error = context.getString(R.string.invalid_expiration_date);
            }

            return error;
        }

        /**
         * Needs exactly "MM/YY" with digits, a month from 1 to 12, and a 20YY year not before the
         * current month and year. For example, "13/30" fails on the month.
         */
        public static boolean isValidExpiry(String expiryString) {
            if (expiryString.length() != 5) { // Format is MM/YY.
                return false;
            }

            if (!Character.isDigit(expiryString.charAt(0)) ||
                    !Character.isDigit(expiryString.charAt(1)) ||
                    expiryString.charAt(2) != '/' ||
                    !Character.isDigit(expiryString.charAt(3)) ||
                    !Character.isDigit(expiryString.charAt(4))) {
                return false;
            }

            final int month = extractMonth(expiryString);
            final int year = extractYear(expiryString);

            if (month < 1 || month > 12) {
                return false;
            } else if (TimeUtil.isBeforeCurrentMonthYear(month, year)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Format the given text value as a credit card expiry date.
     *
     * @param text     The text value to format.
     * @param padMonth If true then prefix a single month digit greater than 1 with a '0'. This may be used when the method is called while the user is inputting a value.
     * @return a String with a credit card expiration date format.
     */
    public static String formatExpiryDate(Editable text, boolean padMonth) {
        // Slashes are stripped first, so already formatted text comes back unchanged: "12/25"
        // stays "12/25" and "1225" becomes "12/25". With padMonth, "3" becomes "03/", while "1"
        // stays "1" because it may start 10 to 12.
        String input = text.toString();
        input = stripSlashes(input);

        final StringBuilder formattedDate = new StringBuilder(input);

        if (padMonth && formattedDate.length() == 1 && formattedDate.charAt(0) > '1') {
            formattedDate.insert(0, "0");
        }

        if (formattedDate.length() >= 2) {
            formattedDate.insert(2, "/");
        }

        return formattedDate.toString();
    }

    /**
     * Extract the month field value with the default format of MM/YY
     *
     * @param expiryString Expiry string in the following format MM/YY. For example, "04/23".
     * @return the month field in an int.
     */
    public static int extractMonth(String expiryString) {
        // Needs at least two characters, or charAt throws; non-digits give 0.
        final StringBuilder monthStr = new StringBuilder();
        monthStr.append(expiryString.charAt(0)).append(expiryString.charAt(1));

        try {
            return Integer.parseInt(monthStr.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Extract the year field value with the default format of MM/YY as an int value of 20YY.
     *
     * @param expiryString Expiry string in the following format MM/YY. For example, "04/23".
     * @return the year field in an int of at least four digits.
     */
    public static int extractYear(String expiryString) {
        // "04/23" gives 2023. Needs at least five characters, or charAt throws.
        final StringBuilder yearStr = new StringBuilder();
        yearStr.append("20").append(expiryString.charAt(3)).append(expiryString.charAt(4));

        try {
            return Integer.parseInt(yearStr.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
