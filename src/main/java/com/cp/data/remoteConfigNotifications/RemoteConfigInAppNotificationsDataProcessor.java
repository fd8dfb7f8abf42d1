/*
 * Turns a JSON string of keyed in-app notification entries into a map of the caller's class and
 * hands it to the handler. The work runs on the IO executor, so the caller returns right after
 * queuing it.
 */
package com.cp.data.remoteConfigNotifications;

import android.text.TextUtils;

import com.dradaza.baseandroidcomponents.inAppAlert.InAppMessageUtil;
import com.dradaza.baseandroidcomponents.inAppAlert.RemoteConfigInAppNotificationsDataHandler;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class RemoteConfigInAppNotificationsDataProcessor {
    private static final String TAG = RemoteConfigInAppNotificationsDataProcessor.class.getSimpleName();

    public static <T> void getLocalisedJson(String json, RemoteConfigInAppNotificationsDataHandler<T> handler, Class<T> clazz) {
        Schedulers.IO.executor().execute(() -> {
            if (!TextUtils.isEmpty(json)) {
                // The map type is built at runtime from clazz, because the generic T alone cannot
                // tell Gson what to build.
                HashMap<String, T> dataHashMap = (HashMap<String, T>) JsonUtil.fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, clazz).getType());
                InAppMessageUtil.processDataMap(dataHashMap, handler);
            } else {
                InAppMessageUtil.notifyHandlerWithNull(handler);
            }
        });
    }
}
