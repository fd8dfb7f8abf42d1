package com.dradaza.baseandroidcomponents.inAppAlert;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents;
import com.dradaza.baseandroidcomponents.R;
import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.InAppAlertData;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.LocaleUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InAppMessageUtil {

    public static final String NOTIFICATION_TYPE_SMS_DISABLE = "Disable SMS";
    public static final String NOTIFICATION_TYPE_NOTIFICATION_DISABLE = "Notifications Disabled";
    public static final String KEY_BANNER_TYPE_WARNING = "warning";
    public static final String KEY_BANNER_TYPE_ERROR = "error";
    public static final String KEY_BANNER_TYPE_INFO = "info";


    /**
     * Parsing runs on the IO executor. The handler is always called once on the main thread, and
     * gets null when json is null or empty.
     */
    public static void getLocalisedJson(final String json, @NonNull final RemoteConfigInAppNotificationsDataHandler<InAppAlertData> handler) {

        //offloading this to background thread just to make sure, we don't block the UI thread
        Schedulers.IO.executor().execute(() -> {
            if (!TextUtils.isEmpty(json)) {
                Type type = BaseAndroidCPComponents.getInstance().getUtility().getInAppAlertDataTypeToken();
                // Keys are language tags, matched later by findLocalizedData.
                HashMap<String, InAppAlertData> alertDatahashMap = JsonUtil.fromJson(json, type);

                processDataMap(alertDatahashMap, handler);

            } else {
                notifyHandlerWithNull(handler);
            }
        });
    }

    /**
     * A null map passes null to the handler. Otherwise the handler gets the localized entry, which
     * can itself be null when no fallback key exists.
     */
    public static <T> void processDataMap(final HashMap<String, T> dataHashMap, @NonNull final RemoteConfigInAppNotificationsDataHandler<T> handler) {
        if (dataHashMap != null) {
            final T localizedData = InAppMessageUtil.findLocalizedData(dataHashMap, getProcessedLanguageTag());
            notifyHandler(handler, localizedData);
        } else {
            notifyHandlerWithNull(handler);
        }
    }

    /**
     * Delivery is posted, so it runs after the caller returns, even when the caller is on the main
     * thread.
     */
    public static <T> void notifyHandlerWithNull(@NonNull final RemoteConfigInAppNotificationsDataHandler<T> handler) {

        //notify handler on the main thread, just incase some handler updates the UI
        Schedulers.MAIN.handler().post(() -> {
            handler.handleData(null);
        });

    }

    public static <T> void notifyHandler(@NonNull final RemoteConfigInAppNotificationsDataHandler<T> handler, final T data) {
        //notify handler on the main thread, just incase some handler updates the UI
        Schedulers.MAIN.handler().post(() -> {
            handler.handleData(data);
        });

    }

    /**
     * Looks up the data for the given language key; when it is not available,
     * falls back to the Google APIs language code and then to en_US.
     */
    public static <T> T findLocalizedData(HashMap<String, T> dataMap, String languageFileKey) {
        // The lookup order is exact tag, then the Google APIs code, then en_US. A key mapped to
        // null counts as missing. For example, for es-AR the tag becomes es-419, and without that
        // key the other two are tried.
        T data = dataMap.get(languageFileKey);
        if (data == null) {
            data = dataMap.get(LocaleUtil.getLanguageCodeForGoogleApis());
        }
        if (data == null) {
            data = dataMap.get(BaseActivity.EN_US_LANGUAGE_TAG);
        }
        return data;
    }

    /**
     * Spanish locales other than es-ES and es-MX are mapped to es-419.
     */
    public static String getProcessedLanguageTag() {
        String currentLocale = LocaleUtil.getLanguageTag();
        // The prefix check is case-sensitive, but the es-ES and es-MX comparisons ignore case.
        boolean isSpanishOrSpanishGeneric = currentLocale.startsWith(BaseActivity.ES_PREFIX_LANGUAGE_TAG);
        if (isSpanishOrSpanishGeneric && !currentLocale.equalsIgnoreCase(BaseActivity.ES_ES_LANGUAGE_TAG) && !currentLocale.equalsIgnoreCase(BaseActivity.ES_MX_LANGUAGE_TAG)) {
            currentLocale = BaseActivity.ES_419_LANGUAGE_TAG;
        }
        return currentLocale;
    }

    /**
     * Banner types match without regard to case. Null or unknown types get the info color.
     */
    public static int getStatusBarColorWrtBannerType(Context context, String bannerType) {
        int statusBarColor;
        if (KEY_BANNER_TYPE_ERROR.equalsIgnoreCase(bannerType)) {
            statusBarColor = context.getResources().getColor(R.color.top_error_outage_alert_banner_background);
        } else if (KEY_BANNER_TYPE_WARNING.equalsIgnoreCase(bannerType)) {
            statusBarColor = context.getResources().getColor(R.color.top_warning_outage_alert_banner_background);
        } else {
            // info or any other value.
            statusBarColor = context.getResources().getColor(R.color.top_info_outage_alert_banner_background);
        }
        return statusBarColor;
    }
}
