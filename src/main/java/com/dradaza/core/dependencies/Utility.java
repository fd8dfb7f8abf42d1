/*
 * Declares app-specific values and actions the core needs, such as content and file authorities,
 * push token, reCAPTCHA key, currency and display flags. DatabaseProvider.init reads
 * getDatabaseAuthority to build its content URIs.
 */
package com.dradaza.core.dependencies;

import android.content.Context;

import com.dradaza.core.data.Currency;
import com.dradaza.core.data.waitlist.State;

public interface Utility {

    String getAppFlavor();

    String getDatabaseAuthority();

    String getFileAuthority();

    String getFCMToken(Context context);

    String getFCMName();

    String googleReCaptchaApiKey();

    void sendRichNotification(Context context, String title, String message, int idOfRecord);

    Currency getCurrency();

    boolean isWaitListStatePending(State state);

    boolean shouldDisplayRestrictedStationAccessLabel();

    boolean shouldShowFreeSessionAsZeroCost();

    String getChargingReceiptUrlFormat();
}
