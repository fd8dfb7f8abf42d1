package com.dradaza.core.util.text;

import android.text.style.RelativeSizeSpan;

/**
 * <p>
 * This class can generate a spannable based on a delimited string with the middle section (the odd-numbered segments) modified with a {@link
 * RelativeSizeSpan}.
 * </p>
 */
public class SegmentedRelativeSizeSpannableGenerator extends SegmentedSpannableGenerator {
	/**
	 * Multiplier on the surrounding text size: 0.5 halves it, 2 doubles it.
	 */
	public float relativeSize;

	public SegmentedRelativeSizeSpannableGenerator(float relativeSize) {
		this.relativeSize = relativeSize;
	}

	/**
	 * This method creates a RelativeSizeSpan
	 *
	 * @return The RelativeSizeSpan that will be applied to the string
	 */
	@Override
	public Object getSpan() {
		// A new span for every call, because setting one span object again on the builder only
		// moves it, so each odd segment needs its own instance.
		return new RelativeSizeSpan(relativeSize);
	}
}
