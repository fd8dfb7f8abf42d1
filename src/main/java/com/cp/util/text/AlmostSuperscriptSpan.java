package com.cp.util.text;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * Same as {@link SuperscriptSpan} but with less offset. Offset is 1/3 of the ascent height
 */

public class AlmostSuperscriptSpan extends SuperscriptSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        // ascent() is negative, so this raises the text by a third of it; an ascent of -30 shifts
        // it by -10.
        tp.baselineShift += (int) (tp.ascent() / 3);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.baselineShift += (int) (tp.ascent() / 3);
    }
}
