package com.dradaza.network.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.googleplaces.Prediction;

public class GooglePlacesUtil {

    /**
     * Splits at the first comma: "Cafe, 12 Main St" gives ["Cafe", "12 Main St"]. With no comma,
     * the whole description goes in slot 0 and slot 1 stays null. A null terms list throws.
     */
    public static String[] parseAutoCompletionForDisplay(@NonNull Prediction prediction) {

        int numTerms = prediction.terms.size();

        String[] result = new String[2];
        if (numTerms <= 1) {
            // if we only have one terms, lets use it as is
            result[0] = prediction.description;
        }

        for (int i = 0; i < numTerms; i++) {
        }

        int firstComma = prediction.description == null ? -1 : prediction.description.indexOf(',');
        if (firstComma == -1) {
            result[0] = prediction.description;
            return result;
        }
        result[0] = prediction.description.substring(0, firstComma);
        // The text after the comma is trimmed, so ", " separators leave no leading space.
        result[1] = prediction.description.substring(firstComma + 1).trim(); // 1 is the length, because a comma is one character long
        return result;
    }


    /**
     * Takes a @{Prediction} and pulls out the title and address parts into an array
     * results[0] is title, results[1] is address. If the results are null then the title and address
     * are undefined.
     * <p/>
     * Fall back solution, use description provide by the Google response.
     * The problem here is that it tells us the text that will match, but it does not discern between
     * the description portion and the address portion.  For now we assume that the title is before
     * the first comma and the address is after.  Its not perfect, google does have examples that
     * break this assumption
     * <p/>
     * Solution 1.)  Do a reverse gecode using the reference for prediction
     * Solution 2.)  Parse the tokens (most item only provided 1 token, so this would not ever help)
     * Solution 3.)  Cross reference with the blank wildcard geocode (ie fill in 123 blanksville -> 123 Main, Anyplace CA
     * <p/>
     * For dealing with our product, no addresses start with numbers... well at least in the East Bay
     */
    public static String[] parseDescription(@NonNull Prediction prediction) {
        String[] result = new String[2];

        // With no terms or no description, only slot 0 is set, possibly to null or empty.
        if (CollectionUtil.isEmpty(prediction.terms) || TextUtils.isEmpty(prediction.description)) {
            result[0] = prediction.description;
            return result;
        }

        // if the description starts with a number, just assume the first term is the street address and the
        // rest is the rest of the street address
        if (prediction.isStreetAddress()) {
            parseStreetAddress(prediction, result);
            return result;
        }
        parseNonStreetAddress(prediction, result);
        return result;
    }

    /**
     * Title is the first term. The address is the description from the second term's offset
     * onward.
     */
    private static void parseNonStreetAddress(@NonNull Prediction prediction, @NonNull String[] result) {

        // some safety check
        if (result.length < 2) {
            return;
        }

        // If term[0] doesn't start with a number, we can just use term[0] as the title
        result[0] = prediction.terms.get(0).value;
        if (prediction.terms.size() < 2) {
            return;
        }

        Prediction.Term term1 = prediction.terms.get(1);

        // take the remaining of the description and assume that is the address
        String address = prediction.description.substring(term1.offset);

        // An empty remainder is stored as null, not "".
        result[1] = TextUtils.isEmpty(address) ? null : address;
    }

    /**
     * if the description starts with a number, just assume the first comma separated(default delimiter) term
     * is the street number and that the rest of the description is the street address
     */
    private static void parseStreetAddress(@NonNull Prediction prediction, @NonNull String[] result) {

        // some safety check
        if (result.length < 2) {
            return;
        }

        // Same first-comma split as parseAutoCompletionForDisplay.
        int firstComma = prediction.description == null ? -1 : prediction.description.indexOf(',');
        if (firstComma == -1) {
            result[0] = prediction.description;
            return; // :(
        }

        result[0] = prediction.description.substring(0, firstComma);
        result[1] = prediction.description.substring(firstComma + 1).trim();
    }
}
