/*
 * Shows a captcha page in a JavaScript-enabled WebView and tells the host how it is going through
 * local broadcasts. Each broadcast uses the action co.ixbenia.sdk.CAPTCHA_RESULT and carries a
 * captcha_result code. onCreate reads the starting cookie, the page URL and the back behaviour
 * from the launching intent, then loads the page and exposes a CookieBridge to its script. Cookies
 * that come back through that bridge reach reportCookie, which sends RESULT_OK with the cookie and
 * closes the activity.
 */
package co.ixbenia.sdk.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.ixbenia.sdk.IxbeNiaSDK;
import co.ixbenia.sdk.R;

/**
 * Activity that display captcha challenge from the IxbeNia plugin in a webview
 */
public class CaptchaActivity extends Activity {

  public IxbeNiaSDK.BackBehaviour backBehaviour = IxbeNiaSDK.BackBehaviour.GO_BACKGROUND;

  public WebView webView;

  /**
   * Only a non-empty cookie that differs from the one passed in at launch counts as solved. For
   * example, an original of x=1 and a reported x=1 sends nothing and leaves the challenge open.
   */
  public final void reportCookie(final String originalCookie, final String cookie) {
    if (!cookie.isEmpty() && !originalCookie.equals(cookie)) {
      Intent result = new Intent();
      result.setAction("co.ixbenia.sdk.CAPTCHA_RESULT");
      result.putExtra("captcha_result", RESULT_OK);
      result.putExtra("cookie", cookie);
      LocalBroadcastManager.getInstance(this).sendBroadcast(result);
      finish();
    }
  }

  /**
   * Sends RESULT_FIRST_USER after each finished page load, including navigations inside the
   * WebView.
   */
  public final WebViewClient pageFinishedClient = new WebViewClient() {
    public void onPageFinished(final WebView view, final String url) {
      Intent result = new Intent();
      result.setAction("co.ixbenia.sdk.CAPTCHA_RESULT");
      result.putExtra("captcha_result", RESULT_FIRST_USER);
      LocalBroadcastManager.getInstance(CaptchaActivity.this).sendBroadcast(result);
    }
  };

  /**
   * Sends RESULT_CANCELED on every pause, including the pause that follows finish().
   */
  @Override
  public void onPause() {
    super.onPause();
    Intent result = new Intent();
    result.setAction("co.ixbenia.sdk.CAPTCHA_RESULT");
    result.putExtra("captcha_result", RESULT_CANCELED);
    LocalBroadcastManager.getInstance(CaptchaActivity.this).sendBroadcast(result);
  }

  /**
   * Back first walks the WebView history. Only when no history is left does backBehaviour choose
   * between hiding the whole task and closing with RESULT_CANCELED.
   */
  @Override
  public void onBackPressed() {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      switch (backBehaviour) {
        case GO_BACKGROUND:
          moveTaskToBack(true);
          break;
        case GO_BACK:
          try {
            this.webView.stopLoading();
            // Detaching the client keeps pageFinishedClient from broadcasting for a load that ends
            // during teardown.
            this.webView.setWebViewClient(null);
            Intent result = new Intent();
            result.setAction("co.ixbenia.sdk.CAPTCHA_RESULT");
            result.putExtra("captcha_result", RESULT_CANCELED);
            LocalBroadcastManager.getInstance(CaptchaActivity.this).sendBroadcast(result);
          } catch (Exception ignored) {} finally {
            // finish() sits in finally so the activity closes even when stopping the WebView
            // throws.
            finish();
          }
          break;
      }
    }
  }

  @Override
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();

    String originalCookie = intent.getStringExtra("cookie");
    String captchaUrl = intent.getStringExtra("captcha_url");
    // Disk writes are allowed only around the layout inflation, and the finally block restores the
    // earlier policy even if inflation fails.
    StrictMode.ThreadPolicy threadPolicyBackup = StrictMode.allowThreadDiskWrites();
    this.backBehaviour = (IxbeNiaSDK.BackBehaviour) intent.getSerializableExtra("backBehaviour");
    try {
      setContentView(R.layout.activity_captcha);
    } finally {
      StrictMode.setThreadPolicy(threadPolicyBackup);
    }
    this.webView = findViewById(R.id.captcha_view);
    webView.setWebViewClient(pageFinishedClient);
    webView.setWebChromeClient(new WebChromeClient());
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    this.webView.loadUrl(captchaUrl);
    CaptchaActivity self = this;
    // Page script sees the bridge as the global object android, and self captures this activity
    // for the callback.
    webView.addJavascriptInterface(new CookieBridge(cookie -> self.reportCookie(originalCookie, cookie)), "android");
  }
}
