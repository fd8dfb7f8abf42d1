/*
 * Text helpers: flag emoji from two-letter country codes, HTML-styled string resources with
 * escaped string arguments, and spans applied to the first occurrence of a substring.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class TextFormatUtil
{
	public static final float DEFAULT_RELATIVE_SIZE = 0.6f;

	public static String getCountryFlagEmoji(String countryCode)
	{
		int flagOffset = 0x1F1E6;
		int asciiOffset = 0x41;

		// Each letter maps to its regional indicator symbol: 'U' is 0x55, so 0x55 - 0x41 + 0x1F1E6
		// = 0x1F1FA. Expects at least two uppercase ASCII letters; a shorter string throws.
		int firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset;
		int secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset;

		return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
	}

	public static Spanned getStyledString(@NonNull Context context, @StringRes int resId, Object... formatArgs)
	{
		Object[] encodedArgs = new Object[formatArgs.length];
		for (int i = 0; i < formatArgs.length; i++)
		{
			Object arg = formatArgs[i];
			if (arg instanceof String)
			{
				// Escaping only string arguments lets markup in the resource text style the result
				// while argument text shows literally.
				encodedArgs[i] = TextUtils.htmlEncode((String) arg);
			}
			else
			{
				encodedArgs[i] = arg;
			}
		}
		return Html.fromHtml(context.getString(resId, encodedArgs));
	}

	public static SpannableString setClickableSpan( SpannableString mutableTxt, final String str, ClickableSpan listener, StyleSpan... spans)
	{
		// str must occur in mutableTxt; only its first occurrence is spanned, and the listener and
		// every style span share that range.
		int persistStart = mutableTxt.toString().indexOf(str);
		int persistEnd = persistStart + str.length();
		mutableTxt.setSpan(listener, persistStart, persistEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (StyleSpan span : spans)
		{
			mutableTxt.setSpan(span, persistStart, persistEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return mutableTxt;
	}

	public static void setTextWithSpan(TextView textView, String text, String span, StyleSpan spanTag)
	{
		if (!TextUtils.isEmpty(text))
		{
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);
			int start = text.indexOf(span);
			// Empty text or a missing span leaves the TextView unchanged.
			if(start > -1)
			{
				int end = start + span.length();
				spannable.setSpan(spanTag, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				textView.setText(spannable);
			}
		}
	}

}
