/*
 * Adjusts text views and shows snackbars: one method cancels the system font scale on a text view,
 * and the other builds and shows a single-action Snackbar on a given view.
 */
package com.dradaza.core.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class UiUtils {
    public static void removeTextScaling(TextView sourceView) {
        float scale = sourceView.getResources().getConfiguration().fontScale;
        // Divides the current pixel size by the font scale and sets it back in pixels. For
        // example, 39 px at scale 1.3 becomes 30 px. Each call divides again, so it must run only
        // once per view.
        if (scale != 1f) {
            float textSize = sourceView.getTextSize();
            textSize /= scale;
            sourceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Make a Snack bar
     * @param activityViewRootView
     * @param dataMessageString
     * @param buttonString
     * @param buttonTextColor
     * @param duration
     * @param onClickListener
     */
    public static void showSnackBar(View activityViewRootView, String dataMessageString, String buttonString,
                                    final int buttonTextColor, final int duration, View.OnClickListener onClickListener) {
        Snackbar snackbar;
        // The duration is passed to Snackbar.make unchanged, so it takes Snackbar's LENGTH
        // constants or a time in milliseconds.
        snackbar = Snackbar.make(activityViewRootView, dataMessageString, duration);
        snackbar.setAction(buttonString, onClickListener);
        snackbar.setActionTextColor(buttonTextColor);
        snackbar.show();
    }
}
