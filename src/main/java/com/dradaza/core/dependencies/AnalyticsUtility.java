/*
 * Declares what core code asks of the app for analytics: app and user identity, session and
 * mock-network flags, region and default country, pending tap-to-charge events, wearable id
 * hand-off, mapping of OkHttp responses to errors, and photo-upload tracking calls. It holds no
 * logic; every answer comes from the implementation.
 */
package com.dradaza.core.dependencies;

import android.location.Location;

import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.config.AnalyticsConfig;

import java.util.List;

import okhttp3.Response;

public interface AnalyticsUtility {
    String analyticsAppName();

    List<TapToChargeEvent> getTapToChargeEvent();

    void clearTapToChargePrefs();

    String getAppFlavorForFirebase();

    String getAppNavigation();

    boolean shouldInitAndroidAutoInstance();

    Country getDefaultCountry();

    /**
     * Its Throwable result has the type that getHttpCode and getEventStatusFromThrowable accept,
     * so a failed response can be mapped to a code and a status in two steps.
     */
    Throwable fromResponse(Response response);

    Integer getHttpCode(Throwable throwable);

    String getEventStatusFromThrowable(Throwable th);

    long getActiveUserId();

    String getUserType();

    AnalyticsConfig getAnalyticsConfig();

    void sendMixpanelUserIdToWearable(String userId);

    void sendMixpanelClientIdToWearable(String clientId);

    boolean isAnonymousSession();

    boolean isNetworkModuleRunningInMockMode();

    String getRegion();

    void trackPhotoUploadRetry(long retryAttempt);

    void trackPhotoUploadFailExceedMaxPhotoSize(long stationId, String filePath, long maxFileSize);

    void trackPhotoUploadFailExceedMaxSpace(long stationId, String filePath, long maxSpace);

    void trackPhotoUploadCompress();

    void trackPhotoUploadQueue();

    boolean isLocationStale(Location location);
}
