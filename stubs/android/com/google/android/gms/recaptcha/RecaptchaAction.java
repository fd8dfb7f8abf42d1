// Stand-in for play-services-recaptcha's RecaptchaAction (com.google.android.gms:play-services-recaptcha),
// which no registry here serves. It names the user action a token is asked for.
package com.google.android.gms.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }
}
