package com.cp.ui.activity.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.cp.session.Session;

public class WebAppInterface
{
	public String sessionToken;
	public WebAppCallback callback;
	public String payload;

	/**
	 * Instantiate the interface with the given callback. The page gets the session token only when
	 * the callback is a web view activity whose includeSessionToken() returns true.
	 */
	public WebAppInterface(WebAppCallback callback)
	{
		this.callback = callback;
		sessionToken = callback instanceof WebViewActivity && ((WebViewActivity) callback).includeSessionToken() && Session.getActiveUserId() > 0L ? Session.getSessionToken() : null;
		payload = null;
	}

	public String getPayload()
	{
		return payload;
	}

	@JavascriptInterface
	public String getSessionToken()
	{
		return sessionToken;
	}

	@JavascriptInterface
	public void onUpdate(String payloadInfo)
	{
		payload = payloadInfo;
	}

	@JavascriptInterface
	public void onClose(String payloadInfo)
	{
		if (payloadInfo != null)
		{
			payload = payloadInfo;
		}

		if (callback != null)
		{
			callback.onClose(payload);
		}
		callback = null;

	}

	public interface WebAppCallback
	{
		void onClose(@Nullable String payload);
	}
}
