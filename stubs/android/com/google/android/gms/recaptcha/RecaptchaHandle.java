// Stand-in for play-services-recaptcha's RecaptchaHandle (com.google.android.gms:play-services-recaptcha),
// which no registry here serves. It stands for an opened client session until it is closed.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {
    private boolean open = true;

    RecaptchaHandle() {
    }

    synchronized boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }
}
