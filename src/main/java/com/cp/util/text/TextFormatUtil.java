package com.cp.util.text;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.coulombtech.R;

import unnamed.BulletSpanFactory;
import unnamed.BulletSpanSupport;

public class TextFormatUtil {

    /**
     * A default scale for relative size of superscript in {@link #makeTextOnSuperscript(String, String, float)}.
     */
    public static final float DEFAULT_RELATIVE_SIZE = 0.6f;

    /**
     * Add bullet points to a String
     *
     * @param context The activity or application context
     * @param text    A string containing lines of text. For multiple points, each should be separated by "\n"
     * @return A bulletified SpannableString
     */
    public static SpannableString bulletify(Context context, String text) {
        SpannableString ss = new SpannableString(text);
        int lineStart = 0;
        do {
            int lineEnd = text.indexOf('\n', lineStart);
            lineEnd = lineEnd < 0 ? text.length() : lineEnd + 1;
            BulletSpan span;
            // The value 8 is passed only from P on; older releases get the two-argument BulletSpan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                BulletSpanSupport.ensure();
                span = BulletSpanFactory.create(
                        (int) context.getResources().getDimension(R.dimen.content_margin),
                        context.getResources().getColor(R.color.dark_label_text),
                        8);
            } else {
                span = new BulletSpan(
                        (int) context.getResources().getDimension(R.dimen.content_margin),
                        context.getResources().getColor(R.color.dark_label_text)
                );
            }
            // One span per "\n"-separated line, since a bullet is drawn only at its span's start.
            // INCLUSIVE_INCLUSIVE extends each span to text added at either end.
            ss.setSpan(span, lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lineStart = lineEnd;
        } while (lineStart < text.length());

        return ss;
    }

    /**
     * Gets an emoji string for the given country code
     *
     * @param countryCode two character upper case country code. eg. "US"
     * @return a string with 2 regional code points, this will display as an emoji flag
     */
    public static String getCountryFlagEmoji(String countryCode) {
        // Ascii char start + symbol offset
        int countryRegionFlag1 = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        // Expects at least two characters, uppercase A–Z. A shorter string throws, and lowercase
        // letters land outside the regional indicator range.
        int countryRegionFlag2 = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;

        // Each letter maps to a regional indicator: "US" gives U+1F1FA U+1F1F8, which renders as a
        // flag. toChars returns a surrogate pair for each.
        String flagEmoji = new String(Character.toChars(countryRegionFlag1));
        flagEmoji += new String(Character.toChars(countryRegionFlag2));

        return flagEmoji;
    }

    /**
     * Returns a simple styled string (Bold, italics, style, etc.) from an HTML string resource.
     *
     * @param context   The application context.
     * @param text_id   The id of the string to be styled.
     * @param arguments Formatting arguments, whose HTML entities will be encoded prior to formatting. Raw text should be used with {@link Html#fromHtml(String)}.
     * @return The styled text.
     */
    @SuppressWarnings("WeakerAccess") // public api.
    public static Spanned getStyledString(@NonNull Context context, @StringRes int text_id, Object... arguments) {
        // Only String arguments are HTML-encoded. Other types, including non-String CharSequences,
        // are passed through unescaped.
        Object[] sanitizedArguments = new Object[arguments.length];

        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];

            if (argument instanceof String) {
                argument = TextUtils.htmlEncode((String) argument);
            }

            sanitizedArguments[i] = argument;
        }

        // Escaping first keeps argument text like "<b>" literal, while markup in the resource
        // string itself is still parsed.
        return Html.fromHtml(context.getString(text_id, sanitizedArguments));
    }

    /**
     * Given a String {@code text} make the {@code subText} of the String superscript, scaled by {@code scaling}.
     *
     * @param text
     * @param subText Must be contained in {@code text}.
     * @param scaling The value to scale the subText. 1.0 means just to make superscript. Values less than that mean smaller superscript.
     *                Greater than 1 means make the superscript bigger to the side of the text.
     * @return The text with the superscript spans applied.
     */
    public static SpannableStringBuilder makeTextOnSuperscript(String text, String subText, float scaling) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);

        SuperscriptSpan superscriptSpan = new SuperscriptSpan();
        // Only the first occurrence is styled. If subText is absent, indexOf gives -1 and setSpan
        // throws.
        int startIndex = text.indexOf(subText);
        result.setSpan(superscriptSpan, startIndex, startIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(scaling);
        result.setSpan(relativeSizeSpan, startIndex, startIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }

    /**
     * Given a Spannable string we can make sub strings of the string have a {@link ClickableSpan}
     * Given the {@code clickableSubString} we will set the clickable span and the given styles.
     *
     * @param sp
     * @param clickableSubString
     * @param clickableSpan      What should be done when you click on the clickable span?
     */
    public static SpannableString setClickableSpan(SpannableString sp, String clickableSubString, ClickableSpan clickableSpan, StyleSpan... styles) {
        String text = sp.toString();
        // Styles the first occurrence only; a missing substring gives -1 and setSpan throws. sp is
        // changed in place and returned.
        int selectionStart = text.indexOf(clickableSubString);
        int selectionEnd = selectionStart + clickableSubString.length();
        sp.setSpan(clickableSpan,
                selectionStart,
                selectionEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (StyleSpan span : styles) {
            sp.setSpan(
                    span,
                    selectionStart,
                    selectionEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

            );
        }
        return sp;
    }
}
