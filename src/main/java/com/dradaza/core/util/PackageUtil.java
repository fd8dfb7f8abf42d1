/*
 * Reports whether an app package has a launcher activity that this app can resolve.
 */
package com.dradaza.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PackageUtil {
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // Null when the package is not installed, has no launch entry, or is not visible to this
        // app, and each of these gives false.
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

}
