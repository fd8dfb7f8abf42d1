/*
 * Checks whether the device supports NFC host card emulation and has an enabled NFC adapter. It
 * also registers or removes NFCApduService as the preferred card-emulation service for a given
 * activity. Registering binds one AID, read from a string resource, to the service under the
 * "other" category and then makes the service preferred. Unregistering removes those AIDs and
 * clears the preference. Both methods return quietly when host card emulation or the adapter is
 * missing. Any exception is logged and reported to analytics, which is told whether it was a
 * register or an unregister call and the activity's state.
 */
package com.cp.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;

import androidx.annotation.RequiresPermission;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.service.hce.NFCApduService;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for NFC-related features.
 */
public class NfcUtil {

    public static boolean hasHceFeature() {
        return CpApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static boolean isNfcAdapterEnabled() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(CpApplication.getInstance());
        // getDefaultAdapter returns null on devices without NFC, so those devices count as not
        // enabled here.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public static boolean isHceSupported() {
        return hasHceFeature();
    }

    public static boolean isNfcEnabled() {
        return isNfcAdapterEnabled();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(Manifest.permission.NFC)
    public static void registerAsPreferredService(Activity activity) {
        if(!isHceSupported()) {
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(CpApplication.getInstance());
        if(nfcAdapter == null) {
            return;
        }

        CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
        ComponentName componentName = new ComponentName(activity, NFCApduService.class);

        try {
            if (cardEmulation != null) {
                List<String> nfcAids = new ArrayList<>();
                // The list holds exactly one AID, taken from the nfc_nema_uid string resource.
                nfcAids.add(activity.getResources().getString(R.string.nfc_nema_uid));
                cardEmulation.registerAidsForService(componentName, CardEmulation.CATEGORY_OTHER, nfcAids);
                // AIDs must be registered for the component before it is made the preferred
                // service; the preference only applies while this activity is in the foreground.
                cardEmulation.setPreferredService(activity, componentName);
            }
        } catch (Exception e) {
            CrashLog.log(e, "NfcUtil");
            // true marks a failed registration. A null activity is reported as not finishing but
            // destroyed.
            AnalyticsWrapper.mMainInstance.trackNfcError(true, activity != null && activity.isFinishing(),
                    activity == null || activity.isDestroyed());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(Manifest.permission.NFC)
    public static void unregisterAsPreferredService(Activity activity) {
        // Unlike registration, this also returns early for an activity that BaseActivity reports
        // as destroyed.
        if(!isHceSupported() || BaseActivity.isActivityDestroyed(activity)) {
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(CpApplication.getInstance());
        if(nfcAdapter == null) {
            return;
        }

        try {
            CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
            ComponentName componentName = new ComponentName(activity, NFCApduService.class);
            if (cardEmulation != null) {
                cardEmulation.removeAidsForService(componentName, CardEmulation.CATEGORY_OTHER);
                cardEmulation.unsetPreferredService(activity);
            }
        } catch (Exception e) {
            CrashLog.log(e, "NfcUtil");
            // false marks a failed unregistration; the two activity-state flags are computed as in
            // registration.
            AnalyticsWrapper.mMainInstance.trackNfcError(false, activity != null && activity.isFinishing(),
                    activity == null || activity.isDestroyed());
        }
    }
}
