package com.cp.util.text;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cp.ui.listener.PhoneValidationListener;

/**
 * Formats an EditText's digits into mask, where maskChar marks a digit slot. initialize must run
 * before any text change, since afterTextChanged reads mask, listener and editText.
 */
public class PhoneTextWatcher implements TextWatcher {

    public String mask;
    public EditText editText;
    public PhoneValidationListener listener;
    public Boolean formatting = false;
    public char maskChar = '#';

    /**
     * Takes a String phone number and masks it with the phone mask provided. This allows
     * formatting the phone number to what the mask is.
     * eg. if {@code phoneNumber = 5550001234} and {@code phoneMask = (###) ###-####} you would get {@code (555) 000-1234}
     *
     * @param phoneNumber
     * @param phoneMask
     * @param maskSymbol
     * @return A String representation of a phone number formatted with phone mask.
     */
    public static String formatPhoneNumber(String phoneNumber, String phoneMask, char maskSymbol) {
        StringBuilder phoneBuilder = new StringBuilder();
        // A null number or mask yields an empty string.
        if (phoneNumber != null && phoneMask != null) {
            int inputPosition = 0;
            // Stops as soon as the digits run out, so trailing mask literals are not added: "555"
            // with "(###) ###-####" gives "(555".
            for (int maskPosition = 0; inputPosition < phoneNumber.length() && maskPosition < phoneMask.length(); ++maskPosition) {
                if (phoneMask.charAt(maskPosition) == maskSymbol) {
                    phoneBuilder.append(phoneNumber.charAt(inputPosition));
                    inputPosition++;
                } else {
                    phoneBuilder.append(phoneMask.charAt(maskPosition));
                }
            }
            // append the rest of the number; extra phone numbers shouldn't be masked.
            for (; inputPosition < phoneNumber.length(); ++inputPosition) {
                phoneBuilder.append(phoneNumber.charAt(inputPosition));
            }
        }
        return phoneBuilder.toString();
    }

    /**
     * Given a String representation of email mask the email so only the first 2 characters and everything
     * from the @ on are visible.
     * e.g. for {@code jane.doe@example.com} we would get {@code ja******@example.com}
     *
     * @param email
     * @return The email with the rest of the characters masked by *
     */
    public static String maskEmail(String email) {
        String maskedEmail = email;
        if (email != null && email.contains("@")) {
            int atIndex = email.indexOf("@");
            // Needs at least three characters before the first "@". Shorter local parts, null, and
            // strings without "@" come back unchanged.
            if (atIndex > 2) {
                StringBuilder maskedBuilder = new StringBuilder();
                maskedBuilder.append(email.charAt(0)); //first character
                maskedBuilder.append(email.charAt(1)); //second character
                for (int i = 2; i < atIndex; i++) { //middle masked characters
                    maskedBuilder.append('*');
                }
                maskedBuilder.append(email.substring(atIndex)); //rest of the email (everything from the @ symbol on)

                maskedEmail = maskedBuilder.toString();
            }
        }

        return maskedEmail;
    }

    /**
     * The only major difference here and {@link #formatPhoneNumber(String, String, char)} is that this
     * masks all but the last 4 mask positions with *, for example: +1 ***-***-1234.
     *
     * @param phoneNumber
     * @param phoneMask
     * @param maskSymbol
     * @return
     */
    public static String mfaFormatPhoneNumber(String phoneNumber, String phoneMask, char maskSymbol) {
        StringBuilder phoneBuilder = new StringBuilder();
        if (phoneNumber != null && phoneMask != null) {
            int totalMaskCount = 0;
            for (int i = 0; i < phoneMask.length(); ++i) {
                if (phoneMask.charAt(i) == maskSymbol) {
                    totalMaskCount++;
                }
            }
            // The last 4 digit slots stay visible, and a mask with 4 or fewer slots masks nothing.
            // Counting is by slots, not digits: a 10-slot mask with 7 digits stars 6 of them and
            // shows one.
            totalMaskCount -= 4;
            totalMaskCount = Math.max(0, totalMaskCount);
            int currentMaskCount = 0;
            int inputPosition = 0;
            for (int maskPosition = 0; inputPosition < phoneNumber.length() && maskPosition < phoneMask.length(); ++maskPosition) {

                char maskedChar = phoneMask.charAt(maskPosition);
                if (maskedChar == maskSymbol) { //if in mask position
                    if (currentMaskCount < totalMaskCount) {
                        phoneBuilder.append('*');
                    } else {
                        phoneBuilder.append(phoneNumber.charAt(inputPosition));
                    }
                    // A starred slot still consumes its digit, so that digit is hidden rather than
                    // shifted along.
                    inputPosition++;
                    currentMaskCount++;
                } else {
                    phoneBuilder.append(maskedChar);
                }
            }
            //append the rest of the numbers; those numbers shouldn't be masked
            for (; inputPosition < phoneNumber.length(); ++inputPosition) {
                phoneBuilder.append(phoneNumber.charAt(inputPosition));
            }
        }
        return phoneBuilder.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Do nothing.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Flag guards against recursion, since formatting changes the text again.
        if (this.formatting) {
            return;
        }

        this.formatting = true;
        this.format(s);
        if (s.length() > 0) {
            // Reports only whether any text is present, not whether the number fits the mask.
            listener.phoneUpdated(true);
        } else {
            listener.phoneUpdated(false);
        }
        this.formatting = false;
    }

    /**
     * Moves from start past mask literals to the next digit slot, then one further, capped at the
     * text length. With "(###) ###-####" and start 4, ')' and ' ' are skipped and 7 is returned.
     * start must not be negative.
     */
    public int findCursorPosition(Editable s, int start) {
        if (s == null || s.length() == 0) {
            return start;
        }
        int length = s.length();
        int maskSize = this.mask.length();
        int cursorPosition = start;

        for (int i = start; i < maskSize; ++i) {
            if (this.mask.charAt(i) != this.maskChar) {
                ++cursorPosition;
            } else {
                break;
            }
        }

        // Increment the position by 1 to get the next place we can actually enter some new text.
        cursorPosition++;
        if (cursorPosition < length) {
            return cursorPosition;
        } else {
            return length;
        }
    }

    public void format(Editable s) {
        // Empty text and text longer than the mask are left untouched, so over-long pasted input
        // is not reformatted.
        if (s == null || s.length() == 0 || s.length() > mask.length()) {
            return;
        }
        // Grab the current filters so we can temporarily exclude them.
        InputFilter[] currentFilters = s.getFilters();

        // Temporarily remove the filters from the text.
        s.setFilters(new InputFilter[0]);

        // The filters stay off until after the replace below; a length filter applied there could
        // cut the added mask literals.
        StringBuilder valueBuilder = new StringBuilder();
        StringBuilder copy = new StringBuilder(s);
        char unmaskedChar = 0;
        // Check each character in {@code mask} against the copy of the Editable text.
        for (int i = 0; i < mask.length(); ++i) {
            if (copy.length() == 0) {
                break;
            }

            unmaskedChar = copy.charAt(0);
            char char1 = mask.charAt(i);

            if (char1 == maskChar) {
                // Character.isDigit also accepts non-ASCII digits, so those fill slots too.
                if (!Character.isDigit(unmaskedChar)) {
                    // Remove the first character. It doesn't belong here.
                    copy.deleteCharAt(0);
                    // Keep removing until we get a character that belongs here or
                    // the StringBuilder is done.
                    while (copy.length() > 0) {
                        unmaskedChar = copy.charAt(0);

                        if (Character.isDigit(unmaskedChar)) {
                            break;
                        }
                        copy.deleteCharAt(0);
                    }
                }

                // Only non-digits were left, so formatting ends without adding further literals.
                if (copy.length() == 0) {
                    break;
                }

                valueBuilder.append(unmaskedChar);
                copy.deleteCharAt(0);
            } else {
                // Mask character we don't care about.
                valueBuilder.append(char1);

                // This is the hyphen, space etc. When the user is just typing characters of the
                // true phone number we are going to keep removing items from the beginning of the
                // array. Since we added one item of this mask (e.g. a comma), we need to remove
                // one item from the copy (to account for the space we just filled in the
                // StringBuilder but to not remove the actual phone number digit).
                if (char1 == unmaskedChar) {
                    copy.deleteCharAt(0);
                }
            }
        }

        // Append the remaining digits, dropping non digit characters (like () - , etc.)
        while (copy.length() > 0) {
            unmaskedChar = copy.charAt(0);

            if (Character.isDigit(unmaskedChar)) {
                valueBuilder.append(unmaskedChar);
            }
            copy.deleteCharAt(0);
        }

        // This is the current length of all text in the container.
        int txtlength = s.length();
        // Since we change the input text each time, we need to keep track
        // of what the input text would have been (if it matched the mask).
        int startPosition = valueBuilder.length();

        // Replace the corresponding characters in s.
        s.replace(0, txtlength, valueBuilder, 0, startPosition);

        // If necessary, reposition the cursor. If there was text removed, then the number of characters typed must
        // be updated.
        if (startPosition < txtlength) {
            // This is reached only when the formatted text is shorter than before, meaning
            // characters were dropped.
            int cursorPosition = findCursorPosition(s, this.editText.getSelectionStart());
            editText.setSelection(cursorPosition);
        }

        // Add the filters back to the text.
        s.setFilters(currentFilters);
    }

    /**
     * Given the EditText that we are formatting numbers into, the mask, and the mask character build our {@link TextWatcher}.
     *
     * @param mask
     * @param maskCharacter
     * @param container
     */
    public void initialize(String mask, char maskCharacter, EditText container, PhoneValidationListener l) {
        this.mask = mask;
        this.maskChar = maskCharacter;
        this.editText = container;
        this.listener = l;
    }


    /**
     * Unmask the input by keeping only its digits.
     *
     * @param maskedInput
     * @return The digits of the input, or null for null or empty input.
     */
    public String unformat(CharSequence maskedInput) {
        // Returns null, not an empty string, for empty input. '+' and all other non-digits are
        // dropped.
        if (maskedInput == null || maskedInput.length() == 0) {
            return null;
        }
        StringBuilder maskBuilder = new StringBuilder();
        for (int i = 0; i < maskedInput.length(); i++) {
            char input = maskedInput.charAt(i);
            if (Character.isDigit(input)) {
                maskBuilder.append(input);
            }
        }
        return maskBuilder.toString();
    }
}
