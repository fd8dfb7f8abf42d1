/*
 * Wraps the Google Play services reCAPTCHA client around one static handle shared by all callers.
 * initreCAPTCHA obtains the handle asynchronously and stores it. generateToken uses it to execute
 * a named action and hands the token result to the caller's listeners. shutDownreCAPTCHA detaches
 * and closes it. Until init succeeds, or after shutdown, token requests fail at once.
 */
package com.cp.ui.activity.payment;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.cp.util.log.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.recaptcha.Recaptcha;
import com.google.android.gms.recaptcha.RecaptchaAction;
import com.google.android.gms.recaptcha.RecaptchaHandle;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class ReCaptchaUtil
{
	public static final String RESULT_PAYMENT_ERROR = "RESULT_PAYMENT_ERROR";
	public static final String RESULT_START_TIME = "RESULT_START_TIME";
	public static final String LOG_TAG = ReCaptchaUtil.class.getName();
	public static final String RECAPTCHA_ANONYMOUS_ACTION = "CREDIT_CARD_ANONYMOUS_AUTHORIZE";
	public static final String RECAPTCHA_ACTION = "CREDIT_CARD_AUTHORIZE";
	public static final String DRIVER_BUSINESS_CARD_VALIDATION = "DRIVER_BUSINESS_CARD_VALIDATION";
	/**
	 * Set by a successful initreCAPTCHA and cleared by shutDownreCAPTCHA. generateToken refuses to run while this is null.
	 */
	public static RecaptchaHandle mReCaptchaHandle = null;
	public static final int ERROR_CODE_2FA_FAILED = 49;

	public static void generateToken(Activity activity, OnSuccessListener successListener, OnFailureListener failureListener, String action)
	{
		// Needs both a ready handle and a non-empty action; a null or empty action fails the same
		// way as a missing handle.
		if(mReCaptchaHandle != null && !TextUtils.isEmpty(action))
		{
			// The listeners are bound to the activity, so the Tasks API removes them when it stops
			// and the caller may then get neither callback.
			Recaptcha.getClient(activity)
					.execute(
							mReCaptchaHandle,
							new RecaptchaAction(action)
					)
					.addOnSuccessListener(activity, successListener)
					.addOnFailureListener(activity, failureListener);
		}
		else
		{
			Log.d(LOG_TAG, "Cannot handle reCAPTCHA");
			// This failure reaches the caller synchronously, before generateToken returns, unlike
			// the asynchronous path above.
			failureListener.onFailure(new Exception("Cannot handle reCAPTCHA"));
		}
	}

	public static void initreCAPTCHA(BaseActivity baseActivity)
	{
		// Returns before the handle exists, so a generateToken call made in the meantime takes the
		// failure branch. A failed init only logs and leaves the handle null.
		Recaptcha.getClient(baseActivity)
				.init("YOUR_RECAPTCHA_SITE_KEY")
				.addOnSuccessListener(baseActivity, new OnSuccessListener<RecaptchaHandle>()
				{
					@Override
					public void onSuccess(@NonNull RecaptchaHandle recaptchaHandle)
					{
						Log.d(getLogTag(), "reCaptcha Init.Success in handling");
						mReCaptchaHandle = recaptchaHandle;
					}
				})
				.addOnFailureListener(baseActivity, new OnFailureListener()
				{
					@Override
					public void onFailure(@NonNull Exception e)
					{
						if(e instanceof ApiException)
						{
							ApiException apiException = (ApiException)e;
							int statusCode = apiException.getStatusCode();
							Log.d(getLogTag(), "Failed to init.. The error status is " + statusCode);
						}
						else
						{
							Log.d(getLogTag(), "Other API errors");
						}
					}
				});
	}

	public static void shutDownreCAPTCHA(BaseActivity baseActivity)
	{
		Log.d(LOG_TAG, "shutDownreCAPTCHA");

		if(mReCaptchaHandle == null)
		{
			Log.d(LOG_TAG, "Not worth calling close as mReCaptchaHandle is null");
			return;
		}

		// The field is cleared before close runs, so no generateToken call can reuse a handle
		// being closed, and a repeated shutdown returns early.
		RecaptchaHandle handleToClose = mReCaptchaHandle;
		mReCaptchaHandle = null;
		Recaptcha.getClient(baseActivity)
				.close(handleToClose)
				.addOnSuccessListener(baseActivity, new OnSuccessListener<Boolean>()
				{
					@Override
					public void onSuccess(Boolean isSuccess)
					{
						Log.d(getLogTag(), "mReCaptchaHandle close status is " + isSuccess);
					}
				})
				.addOnFailureListener(baseActivity, new OnFailureListener()
				{
					@Override
					public void onFailure(@NonNull Exception e)
					{
						// Close failures are only logged; the handle field stays null either way.
						if(e instanceof ApiException)
						{
							ApiException apiException = (ApiException)e;
							int statusCode = apiException.getStatusCode();
							Log.d(getLogTag(), "Error while shutting down recAPTCHA.. " + statusCode);
						}
						else
						{
							Log.d(getLogTag(), "Error while shutting down recAPTCHA.. other failures");
						}
					}
				});
	}

	public static String getLogTag()
	{
		return LOG_TAG;
	}
}
