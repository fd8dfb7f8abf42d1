/*
 * Models a scanned Wi-Fi network with its SSID, security type and signal strength in dBm. It maps
 * the signal to one of five icons, orders networks by signal, and writes itself to an Android
 * Parcel field by field.
 */
package com.cp.data.homecharger;

import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.coulombtech.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WifiNetwork implements Comparable<WifiNetwork>, Parcelable {
    public String ssid;
    public Security security;
    public int signal;
    /**
     * dBm thresholds; a signal below each one falls into the next lower icon bucket.
     */
    private static final int SIGNAL_DBM_EXCELLENT = -50;
    private static final int SIGNAL_DBM_GOOD = -60;
    private static final int SIGNAL_DBM_FAIR = -70;
    private static final int SIGNAL_DBM_WEAK = -80;

    public WifiNetwork() {
    }

    public WifiNetwork(@NonNull final String ssid, @NonNull final Security security) {
        this(ssid, security, 0);
    }

    public WifiNetwork(@NonNull final String ssid, @NonNull final Security security, final int signal) {
        this.ssid = ssid;
        this.security = security;
        this.signal = signal;
    }

    /**
     * Maps a numeric scan security code to Security; any code outside 0 to 3 leaves security null,
     * which hasSecurity treats as needing no password.
     */
    public WifiNetwork(@NonNull final String ssid, final int wifiScanSecurityType, final int signal) {
        this.ssid = ssid;

        switch (wifiScanSecurityType) {
            case 0:
                security = Security.OPEN;
                break;

            case 1:
                security = Security.WPA;
                break;

            case 2:
                security = Security.WPA2;
                break;

            case 3:
                security = Security.WEP;
                break;
        }

        this.signal = signal;
    }

    @NonNull
    public static WifiNetwork newMockInstance() {
        return new WifiNetwork("CasaMia", Security.WEP, -58);
    }

    @NonNull
    public static List<WifiNetwork> newMockInstances() {
        // Builds ten identical copies of the mock network.
        final List<WifiNetwork> mockList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            mockList.add(newMockInstance());
        }

        return mockList;
    }

    public @DrawableRes
    int getSignalQualityDrawableRes() {
        // Zero is treated as no reading and gets the empty icon. Example: -65 is not below -80 or
        // -70 but is below -60, so wifi_2 is returned; -45 passes every check and gets wifi_4.
        if (signal == 0 || signal < SIGNAL_DBM_WEAK) {
            return R.drawable.wifi_0;
        }
        if (signal < SIGNAL_DBM_FAIR) {
            return R.drawable.wifi_1;
        }
        if (signal < SIGNAL_DBM_GOOD) {
            return R.drawable.wifi_2;
        }
        if (signal < SIGNAL_DBM_EXCELLENT) {
            return R.drawable.wifi_3;
        }

        return R.drawable.wifi_4;
    }

    public boolean hasSecurity() {
        return security != null && security.requiresPassword;
    }

    /**
     * Sorts by signal ascending, so the weakest (most negative) network comes first; SSID and
     * security are ignored, so networks with equal signal compare as equal.
     */
    @Override
    public int compareTo(@NonNull WifiNetwork o) {
        if (signal < o.signal) {
            return -1;
        } else if (signal == o.signal) {
            return 0;
        } else {
            return 1;
        }
    }

    public static final Creator<WifiNetwork> CREATOR = new Creator<WifiNetwork>() {
        @Override
        public WifiNetwork createFromParcel(android.os.Parcel in) {
            return new WifiNetwork(in);
        }

        @Override
        public WifiNetwork[] newArray(int size) {
            return new WifiNetwork[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: SSID, signal, then the security
     * ordinal, with -1 standing for null.
     */
    public WifiNetwork(android.os.Parcel in) {
        ssid = in.readString();
        signal = in.readInt();
        final int securityOrdinal = in.readInt();
        security = securityOrdinal < 0 ? null : Security.values()[securityOrdinal];
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeInt(signal);
        // Stores the ordinal, so reordering the Security constants changes how parcelled values
        // are decoded.
        dest.writeInt(security == null ? -1 : security.ordinal());
    }

    public enum Security {
        /**
         * OPEN needs no password and has no length limits; WPA and WPA2 accept 8 to 63 characters;
         * WEP needs at least 1 character and has no maximum.
         */
        OPEN(false, -1, -1),
        WPA(true, 8, 63),
        WPA2(true, 8, 63),
        WEP(true, 1, -1);

        public final boolean requiresPassword;

        // -1 = no min/max
        public final int minPasswordLength;
        public final int maxPasswordLength;

        Security(final boolean requiresPassword, final int minPasswordLength, final int maxPasswordLength) {
            this.requiresPassword = requiresPassword;
            this.minPasswordLength = minPasswordLength;
            this.maxPasswordLength = maxPasswordLength;
        }
    }
}
