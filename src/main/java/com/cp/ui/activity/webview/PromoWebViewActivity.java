/*
 * Shows a JavaScript-enabled promotion page with a bridge named MobilePromotion and returns the
 * page's close payload to the caller. It does not override includeSessionToken(), so the page gets
 * a token only if the base class allows it.
 */
package com.cp.ui.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.dradaza.core.util.CPMessageHelper;
import com.squareup.otto.Subscribe;

public class PromoWebViewActivity extends WebViewActivity implements WebAppInterface.WebAppCallback
{

	public static final String WEB_JSON_PAYLOAD = "WEB_JSON_PAYLOAD";

	@Override
	public boolean isJavascriptEnabled()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mWebView.addJavascriptInterface(new WebAppInterface(this), "MobilePromotion");
	}

	@Override
	public void onClose(String payload)
	{
		// Return the payload to the caller
		Intent intent = new Intent();
		// The payload is null if the page never sent data through onUpdate or onClose, so callers
		// must handle a missing value.
		intent.putExtra(WEB_JSON_PAYLOAD, payload);

		PromoWebViewActivity.this.setResult(RESULT_OK, intent);
		PromoWebViewActivity.this.finish();
	}

	@Subscribe
	@Override
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
	{
		showPushNotificationAsDialog(this, event.message);
	}
}
