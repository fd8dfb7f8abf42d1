// Stand-in for play-services-wallet's PaymentDataRequest (com.google.android.gms:play-services-wallet),
// which no registry here serves. It keeps the request JSON.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
