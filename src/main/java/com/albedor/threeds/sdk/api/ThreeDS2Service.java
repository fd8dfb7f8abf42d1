package com.albedor.threeds.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * The 3-D Secure 2 service of the SDK, one per app, handed out by ThreeDS2ServiceInstance.get().
 * The app's 3-D Secure module injects it and drives authentications through it.
 */
public interface ThreeDS2Service {
    /**
     * Readies the SDK with the licence it was issued; throws IllegalStateException when it is
     * already initialized and IllegalArgumentException when the licence is missing.
     */
    void initialize(Context applicationContext, String licenseKey, String locale);

    /** What the SDK found wrong with the device during initialize (empty when nothing). */
    List<String> getWarnings();

    /**
     * Starts one authentication for a card of the given directory server, in the message version
     * that the 3-D Secure server agreed on; throws IllegalStateException before initialize.
     */
    Transaction createTransaction(String directoryServerID, String messageVersion);

    /** Releases what initialize took; the service can be initialized again afterwards. */
    void cleanup(Context applicationContext);
}
