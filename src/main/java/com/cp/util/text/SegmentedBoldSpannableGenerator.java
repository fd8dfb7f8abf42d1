package com.cp.util.text;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.dradaza.core.util.text.SegmentedSpannableGenerator;

/**
 * Creates a SegmentedBoldSpannableGenerator. It is similar to {@link com.dradaza.core.util.text.SegmentedSpannableGenerator}
 * except it makes the String appended bold.
 *
 */
public class SegmentedBoldSpannableGenerator extends SegmentedSpannableGenerator {

    @Override
    public Object getSpan() {
        // Returns a new span on each call; setting one span object twice on a Spannable only moves
        // it.
        return new StyleSpan(Typeface.BOLD);
    }
}
