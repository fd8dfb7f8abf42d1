/*
 * Manages a single reCAPTCHA session through the Play Services reCAPTCHA client and uses it to get
 * tokens for named actions. initreCAPTCHA must succeed before generateToken can work, because the
 * handle it stores in the static field is what every token request runs against. shutDownreCAPTCHA
 * closes that handle and clears the field, so later token requests fail at once until init
 * succeeds again. Callers learn results only through the success and failure listeners they pass
 * in, which are tied to the given activity.
 */
package com.dradaza.core.util.recaptcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dradaza.core.CPCore;
import com.dradaza.core.log.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.recaptcha.Recaptcha;
import com.google.android.gms.recaptcha.RecaptchaAction;
import com.google.android.gms.recaptcha.RecaptchaHandle;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.recaptcha.RecaptchaResultData;
import com.google.android.gms.tasks.OnSuccessListener;

public class ReCaptchaUtil {
    public static final String RECAPTCHA_ACTION = "CREDIT_CARD_AUTHORIZE";
    public static final String RECAPTCHA_ACTION_PREAUTH = "CALCULATE_PRE_AUTH_AMOUNT";
    public static final String RECAPTCHA_ANONYMOUS_ACTION = "CREDIT_CARD_ANONYMOUS_AUTHORIZE";
    public static final String DRIVER_BUSINESS_CARD_VALIDATION = "DRIVER_BUSINESS_CARD_VALIDATION";
    public static final String RESULT_PAYMENT_ERROR = "RESULT_PAYMENT_ERROR";
    public static final String RESULT_START_TIME = "RESULT_START_TIME";
    public static final int ERROR_CODE_2FA_FAILED = 49;
    /**
     * One static handle is shared by every caller. It is set by a successful initreCAPTCHA and
     * cleared by shutDownreCAPTCHA, and generateToken fails while it is null.
     */
    public static RecaptchaHandle mReCaptchaHandle = null;
    public static final String LOG_TAG = ReCaptchaUtil.class.getName();

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Listeners are registered with the activity, so they are removed when that activity stops and
     * a late result is not delivered to it.
     */
    public static void generateToken(Activity activity, OnSuccessListener<RecaptchaResultData> onSuccessListener, OnFailureListener onFailureListener, String action) {
        // With no handle, or with a null or empty action, the service is never called.
        if (mReCaptchaHandle == null || TextUtils.isEmpty(action)) {
            Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
            // Here the failure listener is invoked directly on the caller's thread, before this
            // method returns, not later through a task.
            onFailureListener.onFailure(new Exception("Cannot handle reCAPTCHA"));
            return;
        }
        // The action string, such as one of the constants above, becomes the RecaptchaAction label
        // the token is issued for.
        Recaptcha.getClient(activity)
                .execute(mReCaptchaHandle, new RecaptchaAction(action))
                .addOnSuccessListener(activity, onSuccessListener)
                .addOnFailureListener(activity, onFailureListener);
    }


    // Used for initializing recAPTCHA session to verify user action
    public static void initreCAPTCHA(AppCompatActivity activity, OnSuccessListener<RecaptchaHandle> callback) {
        // With no site key configured, the method returns without calling callback and leaves the
        // current handle as it was.
        String siteKey = CPCore.getInstance().getUtility().googleReCaptchaApiKey();
        if (TextUtils.isEmpty(siteKey)) {
            return;
        }
        Recaptcha.getClient(activity).init(siteKey)
                .addOnSuccessListener(activity, new OnSuccessListener<RecaptchaHandle>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(RecaptchaHandle recaptchaHandle) {
                        Log.d(LOG_TAG, "reCaptcha Init.Success in handling");
                        // The handle is stored before callback runs, so the callback can call
                        // generateToken right away.
                        mReCaptchaHandle = recaptchaHandle;
                        if (callback != null) {
                            callback.onSuccess(recaptchaHandle);
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Init failures are only logged: callback is never invoked and any earlier
                        // handle stays in place, so callers see no signal that init failed.
                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the
                            // reCAPTCHA service. Refer to the status code to
                            // handle the error appropriately.
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            Log.d(LOG_TAG, "Failed to init.. The error status is " + statusCode);
                        } else {
                            // A different, unknown type of error occurred.
                            Log.d(LOG_TAG, "Other API errors");
                        }
                    }
                });
    }


    // used for closing the reCAPTCHA session
    public static void shutDownreCAPTCHA(AppCompatActivity activity) {
        Log.d(LOG_TAG, "shutDownreCAPTCHA");
        // A null handle means init never succeeded or the session was already closed, so there is
        // nothing to close.
        if (mReCaptchaHandle == null) {
            Log.d(LOG_TAG, "Not worth calling close as mReCaptchaHandle is null");
            return;
        }
        // The field is cleared before the asynchronous close starts, so generateToken calls made
        // while the close is pending fail at once instead of using a closing handle; the local
        // copy keeps the handle for the close call.
        RecaptchaHandle handleToClose = mReCaptchaHandle;
        mReCaptchaHandle = null;
        Recaptcha.getClient(activity).close(handleToClose)
                .addOnSuccessListener(activity, new OnSuccessListener<Boolean>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The Boolean is the service's close result; it is only logged, and the
                        // field stays null whatever it is.
                        Log.d(LOG_TAG, "mReCaptchaHandle close status is " + aBoolean);
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Close failures are only logged and nothing is retried, since the handle
                        // has already been dropped from the field.
                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the
                            // reCAPTCHA service. Refer to the status code to
                            // handle the error appropriately.
                            ApiException apiException = (ApiException) e;
                            int statusCode = apiException.getStatusCode();
                            Log.d(LOG_TAG, "Error while shutting down recAPTCHA.. " + statusCode);
                        } else {
                            // A different, unknown type of error occurred.
                            Log.d(LOG_TAG, "Error while shutting down recAPTCHA.. other failures");
                        }
                    }
                });
    }

}
