package co.ixbenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import co.ixbenia.sdk.internal.CaptchaActivity;
import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp interceptor of the IxbeNia SDK. It keeps the IxbeNia cookie that responses set, and when
 * the protection blocks a request (HTTP 403 whose JSON body names the captcha "url") it shows the
 * captcha in CaptchaActivity, waits for the outcome, and on success sends the request again with
 * the new cookie. A cancelled or failed captcha gives the caller the blocked response.
 */
public class IxbeNiaInterceptor implements Interceptor {

  private static final int BLOCKED_CODE = 403;
  private static final String ACTION_CAPTCHA_RESULT = "co.ixbenia.sdk.CAPTCHA_RESULT";
  private static final int CAPTCHA_TIMEOUT_SECONDS = 300;

  /** One captcha at a time: other blocked requests hang on until it is answered. */
  private static final Object CAPTCHA_LOCK = new Object();
  private static volatile boolean captchaShowing;

  private final Application application;
  private final IxbeNiaSDK.Builder builder;

  public IxbeNiaInterceptor(Application application, IxbeNiaSDK.Builder builder) {
    this.application = application;
    this.builder = builder;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    storeCookie(response);
    String cookieBefore = builder.getCookie();
    if (response.code() != BLOCKED_CODE) {
      return response;
    }

    ResponseBody body = response.body();
    MediaType contentType = body != null ? body.contentType() : null;
    String bodyText = body != null ? body.string() : "";
    Response blocked = response.newBuilder().body(ResponseBody.create(contentType, bodyText)).build();
    String captchaUrl;
    try {
      captchaUrl = new JSONObject(bodyText).optString("url", "");
    } catch (Exception e) {
      captchaUrl = "";
    }
    if (captchaUrl.isEmpty()) {
      // A plain 403 of the server, not a block of the protection.
      return blocked;
    }

    if (captchaShowing) {
      builder.listener.onHangOnRequest(CAPTCHA_TIMEOUT_SECONDS);
    }
    boolean solved;
    synchronized (CAPTCHA_LOCK) {
      String cookieNow = builder.getCookie();
      if (cookieNow != null && !cookieNow.equals(cookieBefore)) {
        // Another request's captcha was solved while this one waited: just send it again.
        solved = true;
      } else {
        captchaShowing = true;
        try {
          solved = showCaptcha(captchaUrl, cookieNow != null ? cookieNow : "", response.code());
        } finally {
          captchaShowing = false;
        }
      }
    }
    if (!solved) {
      return blocked;
    }
    String cookie = builder.getCookie();
    Response retried = chain.proceed(cookie != null ? withCookie(request, cookie) : request);
    storeCookie(retried);
    return retried;
  }

  /** Returns the request with the IxbeNia cookie set to the given value, keeping its other cookies. */
  private static Request withCookie(Request request, String value) {
    String prefix = IxbeNiaSDK.COOKIE_NAME + "=";
    StringBuilder header = new StringBuilder(prefix).append(value);
    String existing = request.header("Cookie");
    if (existing != null) {
      for (String part : existing.split(";")) {
        String cookie = part.trim();
        if (!cookie.isEmpty() && !cookie.regionMatches(true, 0, prefix, 0, prefix.length())) {
          header.append("; ").append(cookie);
        }
      }
    }
    return request.newBuilder().header("Cookie", header.toString()).build();
  }

  private void storeCookie(Response response) {
    for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
      if (IxbeNiaSDK.COOKIE_NAME.equalsIgnoreCase(cookie.name())) {
        builder.setCookie(cookie.value());
      }
    }
  }

  /** Shows the captcha and waits on this (network) thread until it is solved, cancelled or timed out. */
  private boolean showCaptcha(String captchaUrl, String cookie, int code) {
    final CountDownLatch done = new CountDownLatch(1);
    final boolean[] solved = {false};
    final IxbeNiaSDKListener listener = builder.listener;
    final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(application);
    final BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (done.getCount() == 0) {
          return;
        }
        int result = intent.getIntExtra("captcha_result", Activity.RESULT_CANCELED);
        if (result == Activity.RESULT_FIRST_USER) {
          listener.onCaptchaLoaded();
          return;
        }
        if (result == Activity.RESULT_OK) {
          String newCookie = cookieValue(intent.getStringExtra("cookie"));
          if (newCookie.isEmpty()) {
            return;
          }
          builder.setCookie(newCookie);
          solved[0] = true;
          listener.onCaptchaSuccess();
        } else {
          listener.onCaptchaCancelled();
        }
        listener.onCaptchaDismissed();
        broadcasts.unregisterReceiver(this);
        done.countDown();
      }
    };
    final Handler main = new Handler(Looper.getMainLooper());
    main.post(() -> {
      broadcasts.registerReceiver(receiver, new IntentFilter(ACTION_CAPTCHA_RESULT));
      Intent intent = new Intent(application, CaptchaActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("cookie", cookie);
      intent.putExtra("captcha_url", captchaUrl);
      intent.putExtra("backBehaviour", builder.backBehaviour);
      try {
        application.startActivity(intent);
      } catch (RuntimeException e) {
        broadcasts.unregisterReceiver(receiver);
        listener.onError(code, "Cannot show the captcha: " + e.getMessage());
        done.countDown();
      }
    });
    try {
      if (!done.await(CAPTCHA_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
        main.post(() -> {
          if (done.getCount() > 0) {
            broadcasts.unregisterReceiver(receiver);
            listener.onError(code, "The captcha was not answered in time");
            done.countDown();
          }
        });
        return false;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
    return solved[0];
  }

  /** The page may hand over "ixbenia=value; attributes" or the bare value. */
  private static String cookieValue(String cookie) {
    if (cookie == null) {
      return "";
    }
    String value = cookie.trim();
    String prefix = IxbeNiaSDK.COOKIE_NAME + "=";
    if (value.regionMatches(true, 0, prefix, 0, prefix.length())) {
      value = value.substring(prefix.length());
    }
    int end = value.indexOf(';');
    return end >= 0 ? value.substring(0, end) : value;
  }
}
