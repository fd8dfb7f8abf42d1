// Stand-in for play-services-wallet's IsReadyToPayRequest (com.google.android.gms:play-services-wallet),
// which no registry here serves. It keeps the request JSON.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
