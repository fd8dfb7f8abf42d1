package com.dradaza.core.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;

/**
 * Generates a SpannableString that can contain multiple spannables within.
 * The splitting string between spannable and non spannable content dynamic and can be set manually
 */
public abstract class SegmentedSpannableGenerator
{
	/**
	 * A regex for the literal "{!}", since split() takes a regular expression.
	 */
	public static final String DEFAULT_SEPARATOR = "\\{\\!\\}";

	public SegmentedSpannableGenerator()
	{
	}

	/**
	 *
	 * @param stringWithSegmentedTags - string with embedded splitters
	 * @param splitString the the string splitter
	 * @return  SpannableString that can contain multiple spans within.
	 */
	public Spannable generateSpannable(@NonNull final String stringWithSegmentedTags,
									   @NonNull final String splitString)
	{
		SpannableStringBuilder spannableStringBuilder;
		spannableStringBuilder = new SpannableStringBuilder();

		// Pieces alternate plain and styled, starting plain. For example, "a{!}b{!}c" styles only
		// "b". A leading separator yields an empty first piece, so the first text gets styled.
		// Trailing empty pieces are dropped.
		String[] splitSubStrings = stringWithSegmentedTags.split(splitString);
		int currentEndPosition = 0;
		boolean toggle = false;

		for (String temp : splitSubStrings)
		{
			spannableStringBuilder.append(temp);

			if (toggle)
			{
				currentEndPosition = spannableStringBuilder.length();
				// Covers only the piece just appended. Text inserted at its start joins the span.
				spannableStringBuilder.setSpan(getSpan(),
											   currentEndPosition - temp.length(),
											   currentEndPosition,
											   Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			toggle = !toggle;
		}

		return spannableStringBuilder;
	}

	/**
	 * The span to be used for the current SegmentedSpannableGenerator impl.
	 */
	public abstract Object getSpan();
}
