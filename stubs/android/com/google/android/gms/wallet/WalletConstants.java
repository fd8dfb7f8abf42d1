// Stand-in for play-services-wallet's WalletConstants (com.google.android.gms:play-services-wallet),
// which no registry here serves. Only the constants the app reads.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    /** Status code of a wallet request that this device cannot serve. */
    public static final int ERROR_CODE_SERVICE_UNAVAILABLE = 402;

    private WalletConstants() {
    }
}
