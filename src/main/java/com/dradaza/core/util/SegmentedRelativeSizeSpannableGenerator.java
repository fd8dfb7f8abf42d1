/*
 * Plugs a RelativeSizeSpan into SegmentedSpannableGenerator, so every second split segment is
 * scaled by relativeSize, e.g. 0.6 for 60%.
 */
package com.dradaza.core.util;

import android.text.style.RelativeSizeSpan;

public class SegmentedRelativeSizeSpannableGenerator extends SegmentedSpannableGenerator
{
	public float relativeSize;

	public SegmentedRelativeSizeSpannableGenerator(float relativeSize)
	{
		super();
		this.relativeSize = relativeSize;
	}

	@Override
	public Object getSpan()
	{
		return new RelativeSizeSpan(relativeSize);
	}
}
