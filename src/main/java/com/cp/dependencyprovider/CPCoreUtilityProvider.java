package com.cp.dependencyprovider;

import android.content.Context;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.Secrets;
import com.dradaza.core.data.Currency;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.dependencies.Utility;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.service.GMS;
import com.cp.session.config.Config;
import com.cp.session.waitlist.WaitlistState;
import com.cp.util.GalaxyGearUtil;

/**
 * The core module's Utility implementation: build values, authorities, tokens and the app's
 * session settings.
 */
public class CPCoreUtilityProvider implements Utility {
    @Override
    public String getAppFlavor() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getDatabaseAuthority() {
        // The same value the manifest gives the database provider.
        return CpApplication.getInstance().getString(R.string.database_authority);
    }

    @Override
    public String getFileAuthority() {
        return CpApplication.getInstance().getString(R.string.file_authority);
    }

    @Override
    public String getFCMToken(Context context) {
        return GMS.Token.FCM.getToken(context.getApplicationContext());
    }

    @Override
    public String getFCMName() {
        return GMS.Token.FCM.name();
    }

    @Override
    public String googleReCaptchaApiKey() {
        return new Secrets().getGoogleReCaptchaApiKey(Secrets.Companion.getPackageName());
    }

    @Override
    public void sendRichNotification(Context context, String title, String message, int idOfRecord) {
        GalaxyGearUtil.sendRichNotification(context, title, message, idOfRecord);
    }

    @Override
    public Currency getCurrency() {
        return CPNetworkSharedPrefs.getCurrency();
    }

    @Override
    public boolean isWaitListStatePending(State state) {
        return WaitlistState.isPending(state);
    }

    @Override
    public boolean shouldDisplayRestrictedStationAccessLabel() {
        return Config.Dynamic.SHOW_RESTRICTED_STATIONS_LABEL();
    }

    @Override
    public boolean shouldShowFreeSessionAsZeroCost() {
        return Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO();
    }

    /**
     * The app keeps no receipt address of its own: the receipt URL comes from the server's
     * webview URLs, so there is no fallback format.
     */
    @Override
    public String getChargingReceiptUrlFormat() {
        return null;
    }
}
