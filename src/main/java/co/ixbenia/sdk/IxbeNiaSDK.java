package co.ixbenia.sdk;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Entry point of the IxbeNia bot-protection SDK. with() gives the Builder that holds the client's
 * settings and the IxbeNia cookie; IxbeNiaInterceptor uses it to keep the cookie up to date and to
 * show the captcha when the protection blocks a request.
 */
public final class IxbeNiaSDK {

  /** Name of the cookie that carries the protection's verdict. */
  public static final String COOKIE_NAME = "ixbenia";

  /** What the back key does in CaptchaActivity once its page has no history left. */
  public enum BackBehaviour {
    /** Moves the captcha to the background and keeps it. */
    GO_BACKGROUND,
    /** Cancels the captcha and closes it. */
    GO_BACK
  }

  private IxbeNiaSDK() {
  }

  public static Builder with(Application application, String clientKey, String version) {
    return new Builder(application, clientKey, version);
  }

  public static final class Builder {
    private static final String PREFS_NAME = "co.ixbenia.sdk";
    private static final String KEY_COOKIE = "cookie";

    final Application application;
    final String clientKey;
    final String version;
    IxbeNiaSDKListener listener = new IxbeNiaSDKListener();
    BackBehaviour backBehaviour = BackBehaviour.GO_BACKGROUND;

    Builder(Application application, String clientKey, String version) {
      this.application = application;
      this.clientKey = clientKey;
      this.version = version;
    }

    /** A null listener restores the one that does nothing. */
    public Builder listener(IxbeNiaSDKListener listener) {
      this.listener = listener != null ? listener : new IxbeNiaSDKListener();
      return this;
    }

    /** The stored IxbeNia cookie value, or null before the protection has set one. */
    public String getCookie() {
      return preferences().getString(KEY_COOKIE, null);
    }

    void setCookie(String cookie) {
      preferences().edit().putString(KEY_COOKIE, cookie).apply();
    }

    private SharedPreferences preferences() {
      return application.getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE);
    }
  }
}
