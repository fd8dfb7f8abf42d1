package co.ixbenia.sdk.internal;

import android.webkit.JavascriptInterface;

/**
 * Object that the captcha page reaches as "android": the page hands over the cookie it got once
 * the captcha is solved.
 */
public class CookieBridge {

  /** Receives each cookie that the page sends. */
  public interface CookieListener {
    void onCookie(String cookie);
  }

  private final CookieListener listener;

  public CookieBridge(CookieListener listener) {
    this.listener = listener;
  }

  @JavascriptInterface
  public void setCookie(String cookie) {
    // The page may call with nothing; the activity compares only real values.
    listener.onCookie(cookie != null ? cookie : "");
  }
}
