/*
 * Declares the app-level operations that the shared components hand off to; callers fetch the
 * implementation through BaseAndroidCPComponents.getInstance().getUtility().
 */
package com.dradaza.baseandroidcomponents.dependency;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradaza.core.InAppAlertData;

import java.lang.reflect.Type;

public interface Utility {

    void clearSessionCookies();
    void clearAcceptedUserAgreement();
    void logout();
    void doGMSInitialization(Context context);

    void waitListSessionLogOut();
    int getDialogTheme();
    String getTestCountry();
    String getTestLanguage();
    String getUserIdForLogsUpload();
    void showHomeReimbursementNotification(Context context);
    String getOutageAlertData();
    void notifyInitializerOfLogout();
    Boolean shouldSetLightThemeOnToolBar();
    void resetResponseTTL();
    /**
     * InAppMessageUtil passes this Type to JsonUtil.fromJson and uses the result as a HashMap from
     * language tag to InAppAlertData, so the token must describe that map type.
     */
    Type getInAppAlertDataTypeToken();

    void handleOutageAndNewsAlertUI(FragmentManager fragmentManager, InAppAlertData inAppAlertData, boolean shouldOpenDeepLink);

    void onBottomSheetDialogResult(final Fragment targetFragment, int requestCode, int resultCode, Intent data);

    void registerAsPreferredService(Context context);

    void unregisterAsPreferredService(Context context);
}
