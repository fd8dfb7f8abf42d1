/*
 * Hosts a JavaScript-enabled web page that talks to the app through a bridge named GetHomeCharger.
 * The page can read the signed-in user's session token. When the page closes, the payload it sends
 * is handed back to the launching activity as its result.
 */
package com.cp.ui.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.dradaza.core.util.CPMessageHelper;
import com.squareup.otto.Subscribe;

/**
 * Activity for showing external webpages
 */
public class GetChargerWebViewActivity extends WebViewActivity implements WebAppInterface.WebAppCallback
{

	public static final String WEB_JSON_PAYLOAD = "WEB_JSON_PAYLOAD";

	@Override
	public boolean isJavascriptEnabled()
	{
		return true;
	}

	@Override
	public boolean includeSessionToken()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// WebAppInterface reads includeSessionToken() in its constructor, so the token the page
		// sees is fixed when this bridge is created.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "GetHomeCharger");
	}

	@Override
	public void onClose(String payload)
	{
		// Return the payload to the caller
		Intent intent = new Intent();
		intent.putExtra(WEB_JSON_PAYLOAD, payload);

		// The bridge clears its callback after calling onClose, so this result is set and the
		// activity finished at most once.
		GetChargerWebViewActivity.this.setResult(RESULT_OK, intent);
		GetChargerWebViewActivity.this.finish();
	}


	@Override
	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
}
