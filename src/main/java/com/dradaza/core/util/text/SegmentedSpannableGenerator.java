package com.dradaza.core.util.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

/**
 * <p>
 * This abstract class provides a method to add a {@link Object} to a segmented string that is defined by a defined pattern.
 * </p> <p>
 * Subclasses are required to define a getSpan method.
 * </p>
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public abstract class SegmentedSpannableGenerator {
	// A regular expression for the literal "{!}", since braces and "!" must be escaped for
	// String.split.
	public static final String DEFAULT_SEPARATOR = "\\{\\!\\}";

	/**
	 * <p> This method will return a spannable string based on this segmented string.
	 * </p>
	 *
	 * @param string    A segmented string in following format: "Line 1{!}Line 2{!}Line 3". Note that "{!}" has been marked as the
	 *                  delimiter in the format.
	 * @param separator The regular expression the string is split on
	 * @return A spannable with odd-numbered segments replaced with spans
	 */
	public Spannable generateSpannable(@NonNull String string, @NonNull String separator) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// String.split drops trailing empty segments, so "a{!}b{!}" gives ["a", "b"]. A string
		// without the separator gives one unspanned segment.
		String[] objects = string.split(separator);

		int segmentIndex = 0;
		for (String item : objects) {
			builder.append(item);
			// Only odd indices (1, 3, ...) get a span. For "a{!}bb{!}c" only "bb" is styled.
			if (segmentIndex % 2 != 0) {
				int builderLength = builder.length();
				int valueLength = item.length();


				// Computed after the append. For "a" then "bb": builder length 3, item length 2,
				// start 1.
				int start = builderLength - valueLength;
				// INCLUSIVE_EXCLUSIVE: text later inserted at the start joins the span, text
				// inserted at the end does not. An empty odd segment gets a zero-length span.
				builder.setSpan(getSpan(), start, builderLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			++segmentIndex;
		}

		return builder;
	}

	public abstract Object getSpan();
}
