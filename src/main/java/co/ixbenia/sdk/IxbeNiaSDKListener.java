package co.ixbenia.sdk;

/**
 * Hears what the IxbeNia SDK does with a blocked request: the captcha page loaded, solved,
 * cancelled or dismissed, a request held back, or an error. Every method does nothing here;
 * override the ones of interest.
 */
public class IxbeNiaSDKListener {

  /** The captcha page finished loading in CaptchaActivity. */
  public void onCaptchaLoaded() {
  }

  /** CaptchaActivity closed, after a success or a cancel. */
  public void onCaptchaDismissed() {
  }

  /** The captcha was solved; the request is sent again with the new cookie. */
  public void onCaptchaSuccess() {
  }

  /** The user left the captcha; the blocked response goes back to the caller. */
  public void onCaptchaCancelled() {
  }

  /** The blocked response could not be handled; code is its HTTP code. */
  public void onError(int code, String message) {
  }

  /** A blocked request waits while another request's captcha is showing, at most retryAfter seconds. */
  public void onHangOnRequest(int retryAfter) {
  }
}
