/*
 * Builds and caches the OkHttp clients and the Gson instance for one API service, and subclasses
 * pick features through boolean hooks. Every client starts from the shared base in
 * OkHttpClientHolder. getOkHttpClientBuilder then adds application interceptors in a fixed order,
 * from the language header through the reCaptcha interceptor to the network logger, and requests
 * pass through them in that order. The variant methods append Basic auth, captcha headers or
 * IxbeNia after that chain. Interceptors that see a request store its last path segment in
 * mTrackCallingApi, and the IxbeNia listener reports captcha events against that name. Two clients
 * are cached per instance; the other variants are built fresh on each call.
 */
package com.dradaza.network.base;

import androidx.annotation.CallSuper;

import co.ixbenia.sdk.IxbeNiaSDK;
import co.ixbenia.sdk.IxbeNiaSDKListener;

import com.dradaza.core.CPCore;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.interceptors.AcceptLanguageRequestInterceptor;
import com.dradaza.network.base.interceptors.ApiEventsInterceptor;
import com.dradaza.network.base.interceptors.CpDeviceDataRequestInterceptor;
import com.dradaza.network.base.interceptors.CpSessionTokenRequestInterceptor;
import com.dradaza.network.base.interceptors.IxbeNiaUserAgentRequestInterceptor;
import com.dradaza.network.base.interceptors.FakeAccountDetectionInterceptor;
import com.dradaza.network.base.interceptors.HostSelectionInterceptor;
import com.dradaza.network.base.interceptors.NOSSSOTokenInterceptor;
import com.dradaza.network.base.interceptors.NetworkInterceptor;
import com.dradaza.network.base.interceptors.OktaOAuthAccessTokenRequestInterceptor;
import com.dradaza.network.base.interceptors.OktaOAuthBasicAuthorizationRequestInterceptor;
import com.dradaza.network.base.interceptors.PlacesApiInterceptor;
import com.dradaza.network.base.interceptors.PolarisAuthTokenInterceptor;
import com.dradaza.network.base.interceptors.ReCaptchaTokenRequestInterceptor;
import com.dradaza.network.base.request.ApiServiceType;
import com.dradaza.network.util.IxbeNiaUtil;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.ConnectionPool;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;

/**
 * Subclasses must supply the service type, the converter factory and six abstract feature flags;
 * the five non-abstract flags default to off.
 */
public abstract class BaseApiManager {
  private static String TAG = BaseApiManager.class.getSimpleName();

  /**
   * Analytics receive the ordinal, so reordering these constants changes the reported values, from
   * PRESENTED 0 to IXBENIA_ERROR 3.
   */
  public enum TYPE_CAPTCHA {
    PRESENTED,
    CANCELLED,
    SUCCESS,
    IXBENIA_ERROR
  }

  /**
   * Maps each Type to a Gson adapter object; nothing here assigns it, so adapters are registered
   * only if a subclass fills it before createGson.
   */
  protected Map<Type, Object> typeAdapterMapping;
  /**
   * Last endpoint name recorded by the name-tracking interceptors. It is shared by every client of
   * this manager and read when IxbeNia events are sent.
   */
  protected String mTrackCallingApi = "";
  /**
   * Reassigned whenever a client builder is made, so it refers to the interceptor of the most
   * recently built client, not necessarily a cached one.
   */
  public ReCaptchaTokenRequestInterceptor reCaptchaTokenRequestInterceptor;
  private OkHttpClient mOkHttpClient;
  private OkHttpClient mOkHttpIxbeNiaClient;
  private final String CP_HTTP_HEADER_CAPTCHA_TOKEN = "CP-Captcha-Token";
  private final String CP_HTTP_HEADER_REQUEST_ID = "co-relation-id";
  private IxbeNiaSDK.Builder ixbeNiaSDK;

  public static String getBaseUrl(ApiServiceType apiServiceType) {
    return apiServiceType.baseurl();
  }

  /**
   * Passed to HostSelectionInterceptor when addHostSelectionInterceptor() is true.
   */
  public abstract ApiServiceType getApiServiceType();

  public abstract boolean addHostSelectionInterceptor();

  public abstract boolean addSessionCookie();

  public abstract boolean addSessionTokenHeaderInterceptor();

  public abstract boolean addPlacesApiInterceptor();

  public abstract boolean addDeviceDataInterceptor();

  /**
   * Only getOkHttpClientWithReCaptchaToken consults this flag; getOkHttpIxbeNiaClient adds IxbeNia
   * regardless of it.
   */
  public abstract boolean addIxbeNiaInterceptor();

  public boolean addOktaOAuthAccessTokenInterceptor() {
    return false;
  }

  public boolean addOktaOAuthBasicAuthorizationInterceptor() {
    return false;
  }

  public boolean addNOSSSOTokenInterceptor() {
    return false;
  }

  public boolean addFakeAccountDetectionInterceptor() {
    return false;
  }

  public boolean addPolarisAuthToken() {
    return false;
  }

  public abstract Converter.Factory createConverterFactory();

  /**
   * Built on the first call and reused after that. The IxbeNia client below is cached separately.
   */
  public OkHttpClient getOkHttpClient() {
    // Hooks and analytics flags are read once, at first build, so later changes in a subclass do
    // not reach the cached client.
    if (mOkHttpClient == null) {
      mOkHttpClient = getOkHttpClientBuilder().build();
    }
    return mOkHttpClient;
  }

  public OkHttpClient getOkHttpIxbeNiaClient() {
    // Built from the same base chain as getOkHttpClient but with its own interceptor instances,
    // plus IxbeNia and the name tracker.
    if (mOkHttpIxbeNiaClient == null) {
      mOkHttpIxbeNiaClient = getOkHttpClientBuilderWithIxbeNia().build();
    }
    return mOkHttpIxbeNiaClient;
  }

  /**
   * Builds a fresh client on every call; the credential is attached after the whole base chain,
   * and addHeader appends, so an Authorization value set earlier is kept alongside it.
   */
  public OkHttpClient getOkHttpClientWithBasicAuth(final String userName, final String password) {
      OkHttpClient.Builder builder = getOkHttpClientBuilder();
      builder.addInterceptor(chain -> {
          String credential = Credentials.basic(userName, password);
          Request.Builder requestBuilder = chain.request().newBuilder();
          requestBuilder.addHeader("Authorization", credential);
          return chain.proceed(requestBuilder.build());
        });
      return builder.build();
  }

  /**
   * Builds a new client on every call. header replaces an existing value, and a null token or id
   * leaves that header untouched. IxbeNia is added after this interceptor only when the subclass
   * enables it.
   */
  public OkHttpClient getOkHttpClientWithReCaptchaToken(final String captchaToken, final String requestId) {
    OkHttpClient.Builder builder = getOkHttpClientBuilder();
    // Runs after every base interceptor, including ReCaptchaTokenRequestInterceptor, so header()
    // here overrides any same-named value the base chain set.
    builder.addInterceptor(chain -> {
      Request.Builder requestBuilder = chain.request().newBuilder();
      if(captchaToken != null) {
        requestBuilder.header(CP_HTTP_HEADER_CAPTCHA_TOKEN, captchaToken);
      }
      if(requestId != null) {
        requestBuilder.header(CP_HTTP_HEADER_REQUEST_ID, requestId);
      }
      // Records the endpoint name so IxbeNia captcha events can be attributed to it.
      recordApiName(chain);
      return chain.proceed(requestBuilder.build());
    });
    if (addIxbeNiaInterceptor()) {
      addIxbeNiaInterceptor(builder);
    }
    return builder.build();
  }

  /**
   * Returns the same builder it was given; a null or empty mapping registers nothing.
   */
  public GsonBuilder addGsonTypeAdapters(GsonBuilder gsonBuilder) {
    if (typeAdapterMapping != null && typeAdapterMapping.size() > 0) {
      for (Map.Entry<Type, Object> entry : typeAdapterMapping.entrySet()) {
        gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
      }
    }
    return gsonBuilder;
  }

  public Gson createGson() {
    // setVersion makes Gson honour @Since and @Until against the app's current version; the
    // adapters are registered last, on the already configured builder.
    return addGsonTypeAdapters(new GsonBuilder()
        .setVersion(CPNetwork.instance.utility().currentVersion())
        .setFieldNamingPolicy(getGsonFieldNamingPolicy()))
        .create();
  }

  /**
   * Subclasses override this to change JSON name mapping; IDENTITY keeps Java field names
   * unchanged.
   */
  public FieldNamingPolicy getGsonFieldNamingPolicy() {
    return FieldNamingPolicy.IDENTITY;
  }

  private Builder getOkHttpClientBuilder() {
    // newBuilder copies the base client's timeouts and debug logger without altering the shared
    // base.
    OkHttpClient.Builder builder = OkHttpClientHolder.get().newBuilder();
    // Application interceptors run in the order added, so the language header is applied first on
    // every outgoing request and any Chucker logger last.
    addLanguageInterceptor(builder);
    if (CPNetwork.instance.analyticsUtil().LOG_API_EVENTS()) {
      addApiEventInterceptor(builder);
    }
    if (CPNetwork.instance.analyticsUtil().LOG_API_RESPONSE_TIME_ALLOW()) {
      addNetworkInterceptors(builder);
    }
    if (addDeviceDataInterceptor()) {
      addDeviceDataInterceptor(builder);
    }
    if (addHostSelectionInterceptor()) {
      addHostSelectionInterceptor(builder, getApiServiceType());
    }
    if (addPlacesApiInterceptor()) {
      addPlacesApiInterceptor(builder);
    }
    // Sets a cookie jar rather than an interceptor, so its place in this sequence does not matter.
    if (addSessionCookie()) {
      addSessionCookie(builder);
    }
    if (addSessionTokenHeaderInterceptor()) {
      addSessionTokenHeaderInterceptor(builder);
    }
    if (addOktaOAuthAccessTokenInterceptor()) {
      addOktaOAuthAccessTokenInterceptor(builder);
    }
    if (addOktaOAuthBasicAuthorizationInterceptor()) {
      addOktaOAuthBasicAuthorizationInterceptor(builder);
    }
    if (addNOSSSOTokenInterceptor()) {
      addNOSSSOTokenInterceptor(builder);
    }
    if (addPolarisAuthToken()) {
      addPolarisAuthTokenInterceptor(builder);
    }
    if (addFakeAccountDetectionInterceptor()) {
      addFakeAccountDetectionInterceptor(builder);
    }

    // With a configured protocol list, a pool with zero idle connections replaces the shared one,
    // so idle connections are closed instead of kept for reuse.
    if (!CollectionUtil.isEmpty(CPNetwork.instance.utility().getHttpProtocol())) {
      Log.d(TAG, "Setting HTTP Protocol 1_1");
      builder.protocols(CPNetwork.instance.utility().getHttpProtocol());
      builder.connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES));
    }
    addReCaptchaInterceptor(builder);
    // As a network interceptor, this logger sees requests after every application interceptor has
    // changed them.
    if (CPNetwork.instance.isDebug()) {
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(HttpLoggingInterceptor.Level.BODY);
      builder.networkInterceptors().add(logging);
    }

    // The last base step; the variant methods add their own interceptors after it.
    addNetworkLoggerInterceptor(builder);
    return builder;
  }

  /**
   * IxbeNia is added after all base interceptors and the name tracker after IxbeNia, so the
   * endpoint name is recorded before the request reaches the network.
   */
  private OkHttpClient.Builder getOkHttpClientBuilderWithIxbeNia() {
    OkHttpClient.Builder builder = getOkHttpClientBuilder();
    addIxbeNiaInterceptor(builder);
    trackCallingApiName(builder);
    return builder;
  }

  private static OkHttpClient.Builder addApiEventInterceptor(OkHttpClient.Builder builder) {
    builder.interceptors().add(new ApiEventsInterceptor());
    return builder;
  }

  private static Builder addLanguageInterceptor(Builder builder) {
    Interceptor languageRequestInterceptor = new AcceptLanguageRequestInterceptor();
    builder.interceptors().add(languageRequestInterceptor);
    return builder;
  }

  /**
   * A network interceptor runs once per network attempt, redirects and retries included.
   */
  private static void addNetworkInterceptors(OkHttpClient.Builder builder) {
    if (null == builder) {
      return;
    }
    Interceptor networkInterceptor = new NetworkInterceptor();
    builder.addNetworkInterceptor(networkInterceptor);
  }

  private void addNetworkLoggerInterceptor(final Builder builder) {
    // Chucker needs the app Context, and it is skipped in mock and instant-app runs even when
    // debug mode and the preference are both on.
    if (!CPNetwork.instance.isMock() && !CPCore.getInstance().isInstantApp()) {
      if (SharedPrefs.getTurnOnNetworkLogger() && CPNetwork.instance.isDebug()) {
        Log.d(TAG, "Add Network Logger Interceptor for Network Module");
        builder.addInterceptor(new ChuckerInterceptor(CPNetwork.instance.getContext())).build();
      }
    }
  }

  private static OkHttpClient.Builder addDeviceDataInterceptor(OkHttpClient.Builder builder) {
    builder.interceptors().add(new CpDeviceDataRequestInterceptor());
    return builder;
  }

  /**
   * If no SDK was ever set up, the builder is returned without IxbeNia.
   */
  private OkHttpClient.Builder addIxbeNiaInterceptor(OkHttpClient.Builder builder) {
    // Refreshes ixbeNiaSDK before each use, so a builder that IxbeNiaUtil provides later is picked
    // up by clients built afterwards.
    initializeIxbeNiaSdk();
    if (ixbeNiaSDK != null) {
      builder.interceptors()
          .add(IxbeNiaUtil.getInstance().getIxbeNiaInterceptor(ixbeNiaSDK));
      if(CPNetwork.instance.isDebug()) {
        IxbeNiaUserAgentRequestInterceptor ixbeNiaUserAgentRequestInterceptor = new IxbeNiaUserAgentRequestInterceptor();
        builder.interceptors().add(ixbeNiaUserAgentRequestInterceptor);
      }
    }
    return builder;
  }

  private OkHttpClient.Builder addReCaptchaInterceptor(OkHttpClient.Builder builder) {
    reCaptchaTokenRequestInterceptor = new ReCaptchaTokenRequestInterceptor();
    builder.interceptors().add(reCaptchaTokenRequestInterceptor);
    return builder;
  }

  private static Builder addHostSelectionInterceptor(Builder builder, ApiServiceType apiServiceType) {
    builder.interceptors().add(new HostSelectionInterceptor(apiServiceType));
    return builder;
  }

  private static Builder addPlacesApiInterceptor(Builder builder) {
    builder.interceptors().add(new PlacesApiInterceptor());
    return builder;
  }

  private static Builder addSessionCookie(Builder builder) {
    builder.cookieJar(CPNetwork.instance.cookieJarFromClient().getCookieJar());
    return builder;
  }

  private static Builder addSessionTokenHeaderInterceptor(Builder builder) {
    builder.interceptors().add(new CpSessionTokenRequestInterceptor());
    return builder;
  }

  private static Builder addOktaOAuthAccessTokenInterceptor(Builder builder) {
    if (null == builder) {
      return null;
    }
    builder.interceptors().add(
        new OktaOAuthAccessTokenRequestInterceptor());
    return builder;
  }

  private static Builder addOktaOAuthBasicAuthorizationInterceptor(Builder builder) {
    if (null == builder) {
      return null;
    }
    builder.interceptors().add(
        new OktaOAuthBasicAuthorizationRequestInterceptor());
    return builder;
  }

  private static Builder addNOSSSOTokenInterceptor(Builder builder) {
    if (null == builder) {
      return null;
    }
    builder.interceptors().add(
        new NOSSSOTokenInterceptor());
    return builder;
  }
  private static Builder addPolarisAuthTokenInterceptor(Builder builder) {
    if (null == builder) {
      return null;
    }
    builder.interceptors().add(
            new PolarisAuthTokenInterceptor());
    return builder;
  }

  private static Builder addFakeAccountDetectionInterceptor(Builder builder) {
    if (null == builder) {
      return null;
    }
    builder.interceptors().add(
        new FakeAccountDetectionInterceptor());
    return builder;
  }

  /**
   * When IxbeNiaUtil has no builder, the previous ixbeNiaSDK stays in place, possibly null.
   */
  public void initializeIxbeNiaSdk() {
    if (IxbeNiaUtil.getInstance().getIxbeNiaBuilder() != null) {
      // Attaches this manager's listener, so captcha events are reported against this manager's
      // mTrackCallingApi.
      ixbeNiaSDK = IxbeNiaUtil.getInstance().getIxbeNiaBuilder().listener(ixbeNiaSDKListener);
    }
  }

  private void sendAnalyticsEvent(int requestType) {
    // Nothing is sent until some request has recorded a name, for example when a captcha appears
    // before any tracked call.
    if(!mTrackCallingApi.isEmpty()) {
      AnalyticsWrapper.mMainInstance.trackIxbeniaEvent(mTrackCallingApi, requestType);
    }
  }

  private void trackCallingApiName(Builder builder) {
      // The request builder is created but left unchanged, so the request proceeds as received;
      // the lambda exists only to record the name.
      builder.addInterceptor(chain -> {
        Request.Builder requestBuilder = chain.request().newBuilder();
        recordApiName(chain);
        return chain.proceed(requestBuilder.build());
      });
  }

  private void recordApiName(Interceptor.Chain chain) {
    // On any exception mTrackCallingApi keeps its previous value.
    try {
      if(chain != null && chain.request() != null && chain.request().url() != null) {
        String urlName = chain.request().url().url().toString();
        String[] tempList = urlName.split("/");
        if (tempList.length > 0) {
          // Pattern.quote is needed because split takes a regex, and a bare ? is a dangling
          // quantifier that throws.
          String[] apiList = tempList[tempList.length - 1].split(Pattern.quote("?"));
          if (apiList.length > 0) {
            // Overwritten by each request, so with concurrent calls the name is whichever request
            // passed here last.
            mTrackCallingApi = apiList[0];
          }
        }
      }
    } catch(Exception e) {
      // Failing to capture the api name is ignored.
    }
  }

  /**
   * Instance field initialisers run before any subclass constructor body, so this listener exists
   * before subclass code can call initializeIxbeNiaSdk.
   */
  private final IxbeNiaSDKListener ixbeNiaSDKListener = new IxbeNiaSDKListener() {
    @Override
    @CallSuper
    public void onCaptchaLoaded() {
      super.onCaptchaLoaded();
      // Reports PRESENTED (0) after the superclass handler; the dismissal and hang-on callbacks
      // send no analytics.
      sendAnalyticsEvent(TYPE_CAPTCHA.PRESENTED.ordinal());
      Log.d(TAG, "Ixbenia captcha loaded");
    }

    @Override
    @CallSuper
    public void onCaptchaDismissed() {
      super.onCaptchaDismissed();
      Log.d(TAG, "Ixbenia captcha dismissed");
    }

    @Override
    public void onCaptchaSuccess() {
      // Reported before the superclass handler, while the loaded and cancelled callbacks call
      // super first.
      sendAnalyticsEvent(TYPE_CAPTCHA.SUCCESS.ordinal());
      Log.d(TAG, "Ixbenia captcha success");
      super.onCaptchaSuccess();
    }

    @Override
    @CallSuper
    public void onCaptchaCancelled() {
      super.onCaptchaCancelled();
      sendAnalyticsEvent(TYPE_CAPTCHA.CANCELLED.ordinal());
      Log.d(TAG, "Ixbenia captcha cancelled");
    }

    @Override
    public void onError(int code, String message) {
      // Sends IXBENIA_ERROR (3) without the code or message, which appear only in the log.
      sendAnalyticsEvent(TYPE_CAPTCHA.IXBENIA_ERROR.ordinal());
      Log.d(TAG, "Ixbenia captcha onError " + code + ":" + message);
    }

    @Override
    public void onHangOnRequest(int retryAfter) {
      super.onHangOnRequest(retryAfter);
      Log.d(TAG, "Ixbenia captcha onHangOnRequest");
    }
  };

}
