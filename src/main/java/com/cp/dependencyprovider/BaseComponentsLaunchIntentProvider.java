/*
 * Builds the launcher intent for returning to login and starts it from the given context, clearing
 * the existing task so the launcher starts fresh in a new one.
 */
package com.cp.dependencyprovider;

import android.content.Context;
import android.content.Intent;

import com.dradaza.baseandroidcomponents.dependency.LaunchIntentUtility;
import com.cp.ui.activity.launcher.LauncherActivity;

public class BaseComponentsLaunchIntentProvider implements LaunchIntentUtility {
    @Override
    public void startCmdLogin(Context context, boolean createLoginFlow) {
        Intent launcherActivity = new Intent(context, LauncherActivity.class);
        launcherActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The two extras are always set as opposites: the create-login flow disallows anonymous
        // use and asks for the create-login screen, while the other case allows anonymous use.
        if (createLoginFlow) {
            launcherActivity.putExtra("EXTRA_INTERNAL_ALLOW_ANONYMOUS_USER", false);
            launcherActivity.putExtra("EXTRA_SHOW_CREATE_LOGIN_ACTIVITY", true);
        } else {
            launcherActivity.putExtra("EXTRA_INTERNAL_ALLOW_ANONYMOUS_USER", true);
            launcherActivity.putExtra("EXTRA_SHOW_CREATE_LOGIN_ACTIVITY", false);
        }
        context.startActivity(launcherActivity);
    }
}
