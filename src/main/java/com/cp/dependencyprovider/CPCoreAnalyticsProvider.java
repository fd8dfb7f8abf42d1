/*
 * Answers the core analytics module's questions about this app. It gives fixed labels such as the
 * app name and flavor, configuration, region and country from the network preferences, session and
 * user details, tap-to-charge events, and error decoding. It also relays Mixpanel identifiers to a
 * connected wearable. Photo-upload tracking is forwarded to the main AnalyticsWrapper instance,
 * with a network error built first for the two size-limit failures.
 */
package com.cp.dependencyprovider;

import android.location.Location;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.account.Country;
import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.dependencies.AnalyticsUtility;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ErrorType;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.service.wear.WearConstants;
import com.cp.service.wear.WearablesManager;
import com.cp.session.Session;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.prefs.TapToChargePrefs;
import com.cp.util.AnalyticsUtil;
import com.cp.util.Constants;
import com.cp.util.location.GPS;

import java.util.List;

import okhttp3.Response;

public class CPCoreAnalyticsProvider implements AnalyticsUtility {
    @Override
    public String analyticsAppName() {
        return "ChargePointMobile";
    }

    @Override
    public AnalyticsConfig getAnalyticsConfig() {
        return CPNetworkSharedPrefs.getAnalytics();
    }

    @Override
    public String getRegion() {
        return CPNetworkSharedPrefs.getRegion();
    }

    @Override
    public Country getDefaultCountry() {
        return CPNetworkSharedPrefs.getDefaultCountry();
    }

    @Override
    public boolean isAnonymousSession() {
        return Session.isAnonymousSession();
    }

    @Override
    public String getAppNavigation() {
        // The label follows whether bottom tabs are available at call time: "Tab Based" or
        // "Traditional".
        return CPBottomNavigationView.isBottomTabsAvailable() ? "Tab Based" : "Traditional";
    }

    @Override
    public String getAppFlavorForFirebase() {
        return "prod";
    }

    @Override
    public String getUserType() {
        // Any non-anonymous session is reported as "Driver".
        return Session.isAnonymousSession() ? "Anonymous" : "Driver";
    }

    @Override
    public boolean shouldInitAndroidAutoInstance() {
        // Always true, so the Android Auto instance is initialized whenever the core module asks.
        return true;
    }

    @Override
    public List<TapToChargeEvent> getTapToChargeEvent() {
        // Reads the stored tap-to-charge events; clearTapToChargePrefs empties that store, so
        // events read before a clear are not returned again after it.
        return TapToChargePrefs.getTapToChargeEvent();
    }

    @Override
    public void clearTapToChargePrefs() {
        TapToChargePrefs.clear();
    }

    @Override
    public Integer getHttpCode(Throwable throwable) {
        return AnalyticsUtil.getHttpCode(throwable);
    }

    @Override
    public String getEventStatusFromThrowable(Throwable throwable) {
        return AnalyticsUtil.getEventStatusFromThrowable(throwable);
    }

    @Override
    public long getActiveUserId() {
        // The user id comes from shared preferences, not from Session as elsewhere in this class.
        return SharedPrefs.getActiveUserId();
    }

    @Override
    public Throwable fromResponse(Response response) {
        // Wraps an HTTP response into the network module's error type so core analytics can treat
        // it as a Throwable.
        return NetworkErrorCP.fromResponse(response);
    }

    @Override
    public boolean isLocationStale(Location location) {
        return GPS.isLocationStale(location);
    }

    @Override
    public void sendMixpanelClientIdToWearable(String mixpanelClientId) {
        // The client id uses the MIXPANEL_CLIENT_ID path, while sendMixpanelUserIdToWearable below
        // uses MIXPANEL_IDENTIFY_PATH, so the two messages arrive on separate paths.
        WearablesManager.getInstance().sendMessageToWearable(WearConstants.MIXPANEL_CLIENT_ID, mixpanelClientId);
    }

    @Override
    public void sendMixpanelUserIdToWearable(String mixpanelClientId) {
        WearablesManager.getInstance().sendMessageToWearable(WearConstants.MIXPANEL_IDENTIFY_PATH, mixpanelClientId);
    }

    @Override
    public void trackPhotoUploadCompress() {
        AnalyticsWrapper.mMainInstance.trackPhotoUploadCompress();
    }

    @Override
    public void trackPhotoUploadQueue() {
        AnalyticsWrapper.mMainInstance.trackPhotoUploadQueue();
    }

    @Override
    public void trackPhotoUploadRetry(long currentPendingRequestCount) {
        AnalyticsWrapper.mMainInstance.trackPhotoUploadRetry(currentPendingRequestCount);
    }

    @Override
    public void trackPhotoUploadFailExceedMaxPhotoSize(long currentPendingRequestCount, String fileType, long fileSize) {
        // trackPhotoUploadFail takes a network error, so a general one is created from an error
        // type and two constant codes; only the type and the second code differ from the
        // space-limit case below.
        NetworkErrorCP networkError = NetworkErrorCP.createGeneralNetworkError(ErrorType.EXCEEDED_MAXIMUM_PHOTO_SIZE_LIMIT, Constants.REQUEST_HTTP_ERROR_CODE_INVALID, Constants.REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_PHOTO_SZIE);
        AnalyticsWrapper.mMainInstance.trackPhotoUploadFail(networkError, currentPendingRequestCount, fileType, fileSize);
    }

    @Override
    public void trackPhotoUploadFailExceedMaxSpace(long currentPendingRequestCount, String fileType, long fileSize) {
        NetworkErrorCP networkError = NetworkErrorCP.createGeneralNetworkError(ErrorType.EXCEEDED_MAXIMUM_SPACE_LIMIT, Constants.REQUEST_HTTP_ERROR_CODE_INVALID, Constants.REQUEST_HTTP_ERROR_CODE_EXCEEDED_MAXIMUM_SPACE_LIMIT);
        AnalyticsWrapper.mMainInstance.trackPhotoUploadFail(networkError, currentPendingRequestCount, fileType, fileSize);
    }

    @Override
    public boolean isNetworkModuleRunningInMockMode() {
        // Forwards the network module's own mock flag.
        return CPNetwork.instance.isMock();
    }
}
