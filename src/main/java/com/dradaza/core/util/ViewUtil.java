/*
 * Static helpers for common view chores: testing a text view for text, posting work after a fixed
 * ripple-length delay, toggling a settings row between full and dimmed states, and showing or
 * hiding several activity views by id.
 */
package com.dradaza.core.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ViewUtil {
	// #### Timing
	public static final int RIPPLE_DURATION_MS = 150;

	public static boolean isEmpty(final TextView textView) {
		CharSequence text = textView.getText();
		return text == null || TextUtils.isEmpty(text.toString());
	}

	/**
	 * std post
	 *
	 * @param view     any view
	 * @param runnable any runnable
	 */
	public static void postDelayed(View view, Runnable runnable) {
		// A null view or runnable is ignored; the delay is RIPPLE_DURATION_MS, 150 ms.
		if (view != null && runnable != null) {
			view.postDelayed(runnable, RIPPLE_DURATION_MS);
		}
	}

	public static void enableSettingView(@NonNull View view) {
		view.setAlpha(1.0f);
		view.setClickable(true);
		view.setEnabled(true);
	}

	public static void disableSettingView(View view) {
		view.setAlpha(0.3f);
		view.setClickable(false);
		view.setEnabled(false);
	}

	public static void setVisibility(Activity activity, int visibility, int... viewIds) {
		for (int viewId : viewIds) {
			View view = activity.findViewById(viewId);
			// Ids not found in the activity are skipped.
			if (view != null) {
				view.setVisibility(visibility);
			}
		}
	}
}
