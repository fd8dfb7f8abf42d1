// Stand-in for play-services-recaptcha's RecaptchaResultData (com.google.android.gms:play-services-recaptcha),
// which no registry here serves. It carries the token of a successful execute.
package com.google.android.gms.recaptcha;

public final class RecaptchaResultData {
    private final String tokenResult;

    RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
