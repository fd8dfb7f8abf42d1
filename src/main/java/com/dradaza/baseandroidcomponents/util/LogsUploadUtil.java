/*
 * Every method accepts its arguments and returns without any effect, so callers can register shake
 * listeners, set up bug reporting or toggle the report button without a null check or branch.
 */
package com.dradaza.baseandroidcomponents.util;

import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

public class LogsUploadUtil {

    public void registerShakeListener() {
        // no-op
    }

    public void unRegisterShakeListener() {
        // no-op
    }

    public void initReportBug(boolean isBugReportingEnabled, String pathToLogDirectory, ImageButton reportBugBtn, String configFileName,
                              FragmentActivity activity) {
        // no-op
    }

    public void showHideReportBugButton(boolean show, ImageButton reportBugButton) {
        // no-op
    }

}
