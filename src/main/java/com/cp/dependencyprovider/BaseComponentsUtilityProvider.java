/*
 * Gives the shared base components access to app features: theme choices, dialog result
 * forwarding, NFC preferred-service registration, Play services initialization, logout clean-up
 * steps, outage alerts and log-upload identity. showHomeReimbursementNotification ties several
 * parts together. shouldShowLocalReimbursementAlert checks session and home-charger rules plus a
 * stored stamp map, and only when it passes is the home charger fetched asynchronously. The
 * fetch's success callback then posts a local notification and tracks it.
 */
package com.cp.dependencyprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.dependency.Utility;
import com.dradaza.baseandroidcomponents.inAppAlert.ShowInAppTopBannerEvent;
import com.dradaza.core.InAppAlertData;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.core.util.TimeUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.network.ApiManager;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.initializer.Initializer;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.dialog.InAppAlertBottomSheetDialog;
import com.cp.ui.fragment.BaseFragment;
import com.cp.util.HomeChargerUtil;
import com.cp.util.NfcUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseComponentsUtilityProvider implements Utility {
    @Override
    public Boolean shouldSetLightThemeOnToolBar() {
        // A build-time flag, so the answer is fixed for a given build.
        return BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS;
    }

    @Override
    public int getDialogTheme() {
        return R.style.CPBaseThemeUi;
    }

    @Override
    public void onBottomSheetDialogResult(Fragment fragment, int requestCode, int resultCode, Intent extras) {
        // Results reach only fragments derived from BaseFragment; any other fragment gets nothing.
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.onDialogResult(requestCode, resultCode, extras);
        }
    }

    @Override
    public void registerAsPreferredService(Context context) {
        // The context must be an Activity; any other Context fails the cast with
        // ClassCastException.
        NfcUtil.registerAsPreferredService(((Activity) context));
    }

    @Override
    public void unregisterAsPreferredService(Context context) {
        NfcUtil.unregisterAsPreferredService(((Activity) context));
    }

    @Override
    public void doGMSInitialization(Context context) {
        // Same Activity cast as above; Initializer receives the Activity for its setup.
        Initializer.getInstance().init((Activity) context);
    }

    @Override
    public void notifyInitializerOfLogout() {
        Initializer.ensureInstance().onLoggedOut();
    }

    @Override
    public void waitListSessionLogOut() {
        WaitlistSession.getInstance().logout();
    }

    @Override
    public void clearAcceptedUserAgreement() {
        CPNetworkSharedPrefs.clearAcceptedUserAgreement();
    }

    @Override
    public void clearSessionCookies() {
        ApiManager.clearSessionCookies();
    }

    @Override
    public void resetResponseTTL() {
        CPNetworkSharedPrefs.resetResponseTTL();
    }

    @Override
    public Type getInAppAlertDataTypeToken() {
        return new TypeToken<HashMap<String, InAppAlertData>>() {}.getType();
    }

    @Override
    public String getOutageAlertData() {
        return Config.Dynamic.SHOW_OUTAGE_AND_NEWS_ALERT();
    }

    @Override
    public void handleOutageAndNewsAlertUI(FragmentManager fragmentManager, InAppAlertData inAppAlertData, boolean showInternalAlert) {
        // The bottom sheet gets the alert's own show flag. The top banner is posted as a sticky
        // event only when showInternalAlert is false, so a subscriber that registers later still
        // receives it.
        InAppAlertBottomSheetDialog.showInAppAlertSheetDialog(inAppAlertData.getShowAlert(), inAppAlertData, fragmentManager);
        if (!showInternalAlert) {
            EventBus.getDefault().postSticky(new ShowInAppTopBannerEvent(false, inAppAlertData));
        }
    }

    @Override
    public void showHomeReimbursementNotification(Context context) {
        // Sending out the local notification deeply linked to the reimbursement setup if needed
        if (shouldShowLocalReimbursementAlert()) {
            HomeChargerResponse.Companion.getAsync(reimbursementCallback);
        }
    }

    public final NetworkCallbackCP<HomeChargerResponse> reimbursementCallback = new NetworkCallbackCP<HomeChargerResponse>() {
        @Override
        public void success(HomeChargerResponse response) {
            // A response whose device id is "-1", compared case-insensitively, produces no
            // notification. Any other id posts the notification with an intent that relaunches the
            // map for reimbursement, then records the analytics event.
            if (response != null && !response.getDeviceId().equalsIgnoreCase("-1")) {
                Intent intent = MapActivityStatics.buildMapRelaunchIntentToShowReimbursement(CpApplication.getInstance());
                NotificationsUtil.showNotificationWithCPLogo(CpApplication.getInstance(), NotificationsUtil.REIMBURSEMENT_NOTIFICATION_ID, CpApplication.getInstance().getString(R.string.reimbursement_notification_title), CpApplication.getInstance().getString(R.string.reimbursement_heads_up_message), true, intent, null);
                AnalyticsWrapper.mMainInstance.trackLocalReimbursementAlert();
            }
        }

        // A failed fetch is dropped silently, so no notification and no tracking event follow.
        @Override
        public void failure(NetworkErrorCP networkError) {}
    };

    /**
     * Limits the local alert to once per value of TimeUtil's formatted current time, which is
     * stored as a one-entry JSON map in shared preferences. Both the session permission and the
     * home-charger setup prompt must allow it first.
     */
    public final boolean shouldShowLocalReimbursementAlert() {
        if (!Session.isLocalReimbursementAlertAllowed()) {
            return false;
        }
        if (!HomeChargerUtil.shouldPromptUserToSetupReimbursement()) {
            return false;
        }

        Gson gson = new Gson();
        // With no stored map yet, the current stamp is saved and the alert is shown.
        if (TextUtils.isEmpty(SharedPrefs.getReimbursementMapping())) {
            HashMap<String, Boolean> reimbursementMap = new HashMap<>();
            reimbursementMap.put(TimeUtil.getSimpleMonthDateYearFormat(System.currentTimeMillis()), true);
            SharedPrefs.putReimbursementMapping(gson.toJson(reimbursementMap));
            return true;
        } else {
            HashMap<String, Boolean> reimbursementMap = gson.fromJson(SharedPrefs.getReimbursementMapping(), new TypeToken<HashMap<String, String>>() {}.getType());
            for (String monthAndYear : reimbursementMap.keySet()) {
                // Any stored key that differs from the current stamp replaces the whole map with
                // the current stamp and shows the alert. For example, a stamp stored in an earlier
                // period returns true, while one equal to now falls through to false.
                if (!monthAndYear.equalsIgnoreCase(TimeUtil.getSimpleMonthDateYearFormat(System.currentTimeMillis()))) {
                    reimbursementMap.clear();
                    reimbursementMap.put(TimeUtil.getSimpleMonthDateYearFormat(System.currentTimeMillis()), true);
                    SharedPrefs.putReimbursementMapping(gson.toJson(reimbursementMap));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getUserIdForLogsUpload() {
        // Logged-in users are identified by their numeric user id as text; without an active
        // session, the device udid is used.
        return Session.hasActiveSession() ? String.valueOf(Session.getActiveUserId()) : Session.getDeviceData().udid;
    }

    @Override
    public void logout() {
        Session.logout();
    }

    @Override
    public String getTestCountry() {
        return Config.Dynamic.TEST_COUNTRY();
    }

    @Override
    public String getTestLanguage() {
        return Config.Dynamic.TEST_LANGUAGE();
    }
}
