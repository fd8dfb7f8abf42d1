package com.dradaza.core.util;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * An AlmostSuperscriptSpan that is almost as high as SuperscriptSpan.
 *
 * Set the height of the span by changing the divisor used to calculate the baseline shift:<br/>
 *  <ul>
 *  	<li>High divisor values = shorter span</li>
 *  	<li>Low divisor values = taller span</li>
 *  </ul>
 */
public class AlmostSuperscriptSpan extends SuperscriptSpan {

	/**
	 * Ascent is negative, so this raises the baseline by a third of it, e.g. ascent -30 px gives
	 * 10 px. Both methods match so measuring and drawing agree.
	 */
	@Override
	public void updateDrawState(TextPaint tp) {
		tp.baselineShift += (int) (tp.ascent() / 3.0f);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		tp.baselineShift += (int) (tp.ascent() / 3.0f);
	}

}
