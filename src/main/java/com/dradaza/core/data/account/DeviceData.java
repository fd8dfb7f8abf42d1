/*
 * Collects device details: fixed platform type, build manufacturer and model, Android ID, app
 * version, and a push notification token with its type name. The shorter constructors fetch the
 * token and name from CPCore's utility. validateDeviceData refills them later if the token is
 * still empty.
 */
package com.dradaza.core.data.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.util.AndroidUtil;

public class DeviceData {
    public final String type;
    public final String version;
    public final String manufacturer;
    public final String model;
    public final String udid;
    public String notificationId;
    public String notificationIdType;
    public String appId;

    public DeviceData(@NonNull Context context) {
        this(context, CPCore.instance.getUtility().getFCMToken(context.getApplicationContext()), CPCore.instance.getUtility().getFCMName());
    }

    public DeviceData(@NonNull Context context, String appId) {
        this(context, CPCore.instance.getUtility().getFCMToken(context.getApplicationContext()), CPCore.instance.getUtility().getFCMName());
        // Set after delegation, since the three-argument constructor leaves appId null.
        this.appId = appId;
    }


    public DeviceData(@NonNull Context context, String notificationId, String notificationIdType) {
        this.type = "Android";
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        // The application context is only used here for the version lookup.
        Context appContext = context.getApplicationContext();
        this.notificationId = notificationId;
        this.notificationIdType = notificationIdType;
        udid = AndroidUtil.getAndroidId();
        version = AndroidUtil.getAppVersionName(appContext);
    }

    public void validateDeviceData() {
        // If the token is empty or null, fetch the token and its name from the util
        if (TextUtils.isEmpty(notificationId)) {
            notificationId = CPCore.instance.getUtility().getFCMToken(CPCore.instance.getCONTEXT());
            notificationIdType = CPCore.instance.getUtility().getFCMName();
        }
    }
}
