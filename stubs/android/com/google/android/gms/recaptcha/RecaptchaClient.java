// Stand-in for play-services-recaptcha's RecaptchaClient (com.google.android.gms:play-services-recaptcha),
// which no registry here serves. Without the reCAPTCHA service no token can be made: execute
// always fails, so this stand-in never passes a check; the server decides on a request that
// arrives without a token.
package com.google.android.gms.recaptcha;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecaptchaClient {
    private final Activity activity;

    RecaptchaClient(Activity activity) {
        this.activity = activity;
    }

    /** Opens a handle for the site key; an empty key is refused. */
    public Task<RecaptchaHandle> init(String siteKey) {
        if (TextUtils.isEmpty(siteKey)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Empty site key")));
        }
        return Tasks.forResult(new RecaptchaHandle());
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "reCAPTCHA service is not available on this device")));
    }

    /** True when the handle was open and is now closed. */
    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(handle != null && handle.close());
    }
}
