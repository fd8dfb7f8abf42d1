package com.cp.ui.activity.launcher;

/**
 * Behaves exactly like LauncherActivity; only the class differs.
 */
public class DeepLinkLauncherActivity extends LauncherActivity {
      // Inherit since no additional code needed
}
