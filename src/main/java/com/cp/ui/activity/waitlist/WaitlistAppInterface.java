/*
 * JavaScript bridge for a waitlist web view that adds block and leave events to WebAppInterface.
 * The page's update, block and close calls store the latest JSON payload and forward it to the
 * callback, and an update whose parsed state is PASS or PENDING_PLUG_IN is handled as a close. The
 * session token is read once at construction and is null when there is no active user.
 */
package com.cp.ui.activity.waitlist;

import android.webkit.JavascriptInterface;

import com.dradaza.core.data.waitlist.State;
import com.cp.data.WaitlistWebViewPayload;
import com.cp.session.Session;
import com.cp.session.waitlist.WaitlistState;
import com.cp.ui.activity.webview.WebAppInterface;
import com.cp.util.JsonUtil;

public class WaitlistAppInterface extends WebAppInterface
{
	public interface WebAppCallback extends WebAppInterface.WebAppCallback
	{
		void onBlocked(String payload);
		void onLeaveWaitlist(boolean callAPI);
	}

	public WaitlistAppInterface.WebAppCallback callback;
	public String payload;
	public String sessionToken;

	public WaitlistAppInterface(WaitlistAppInterface.WebAppCallback callback)
	{
		super(callback);

		this.callback = callback;
		this.sessionToken = Session.getActiveUserId() > 0 ? Session.getSessionToken() : null;
		this.payload = null;
	}

	/*
	 * Public methods.
	 */

	@Override
	public String getPayload()
	{
		return payload;
	}

	@Override
	@JavascriptInterface
	public String getSessionToken()
	{
		return sessionToken;
	}

	@JavascriptInterface
	public void onBlocked(String json)
	{
		// A null json keeps the previously stored payload, so the callback still receives the last
		// one.
		if(json != null)
			payload = json;

		if(callback != null)
			callback.onBlocked(payload);
	}

	@Override
	@JavascriptInterface
	public void onClose(String json)
	{
		if(json != null)
			payload = json;

		if(callback != null)
			callback.onClose(payload);
	}

	@JavascriptInterface
	public void onLeaveWaitlist(boolean callAPI)
	{
		if(callback != null)
		{
			callback.onLeaveWaitlist(callAPI);
		}
	}

	@Override
	@JavascriptInterface
	public void onUpdate(String json)
	{
		// Unlike onBlocked and onClose, a null json here replaces the stored payload.
		payload = json;
		WaitlistWebViewPayload message = JsonUtil.fromJson(json, WaitlistWebViewPayload.class);

		if(message != null)
		{
			State state = WaitlistState.parseState("WebView", message.getState());

			switch(state)
			{
			case PASS:
			case PENDING_PLUG_IN:
				onClose(payload);
				break;
			default:
				break;
			}
		}
	}
}
