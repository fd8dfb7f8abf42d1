package com.cp.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cp.framework.tokens.TokenInterface;
import com.cp.framework.tokens.TokenPrefs;
import com.cp.util.log.Log;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

/**
 * Google Mobile Services push tokens. The token is kept in its own preferences and sent to the
 * backend with the device data (notification id and type).
 */
public class GMS
{
	public static final String TAG = "GMS";

	public interface OnTokenReady
	{
		/**
		 * @param token the current token, or null when none could be obtained
		 */
		void tokenReady(String token);
	}

	public enum Token implements TokenInterface
	{
		FCM;

		public static final TokenPrefs prefs = new TokenPrefs("gms_tokens", TimeUnit.MINUTES.toMillis(1));

		@Override
		public String getName()
		{
			return name();
		}

		/**
		 * The stored token; "" when there is none yet.
		 */
		@Override
		public String getToken(@NonNull Context context)
		{
			return prefs.getToken(context, getName());
		}

		/**
		 * Asks Firebase for the current token, stores it and hands it to the callback.
		 */
		@Override
		public void renewToken(@NonNull final Context context, final OnTokenReady callback)
		{
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				String token = null;
				if (task.isSuccessful())
				{
					token = task.getResult();
					onTokenRefresh(context, token);
				}
				else
				{
					Log.e(TAG, getName() + " token request failed", task.getException());
				}
				if (callback != null)
				{
					callback.tokenReady(token);
				}
			});
		}

		@Override
		public long nextInterval(Context context)
		{
			return prefs.nextRetryInterval(context, getName());
		}

		/**
		 * Answers at once with the stored token when it was stored by this app version; otherwise
		 * asks Firebase for it.
		 */
		public void initToken(@NonNull Activity activity, OnTokenReady callback)
		{
			Context context = activity.getApplicationContext();
			String token = getToken(context);
			int storedVersion = prefs.getPrefs(context).getInt(prefs.versionKey(getName()), 0);
			if (!TextUtils.isEmpty(token) && storedVersion == TokenPrefs.getAppVersionCode())
			{
				if (callback != null)
				{
					callback.tokenReady(token);
				}
			}
			else
			{
				renewToken(context, callback);
			}
		}

		/**
		 * Keeps a token that Firebase issued; the next device data sent carries it.
		 */
		public void onTokenRefresh(@NonNull Context context, String token)
		{
			prefs.putToken(context.getApplicationContext(), getName(), token);
		}
	}
}
