// Stand-in for play-services-recaptcha's Recaptcha entry point (com.google.android.gms:play-services-recaptcha),
// which no registry here serves.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {

    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient(activity);
    }
}
