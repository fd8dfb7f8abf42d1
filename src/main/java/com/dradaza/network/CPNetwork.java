/*
 * Holds the network layer's process-wide settings and host-app hooks in one shared instance. The
 * instance is created once through with() or withMockNetworkCalls(), and other network code reads
 * it back through the static instance field. The context, debug flag, endpoint and client identity
 * are fixed at creation. Mock mode, the session, utility and analytics providers, the charging
 * update provider and the Okta token can be swapped afterwards through setters. The host app
 * should call the setters after creating the instance, since until then the default providers
 * answer.
 */
package com.dradaza.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.account.DeviceData;
import com.dradaza.network.base.dependencies.AnalyticsUtil;
import com.dradaza.network.base.dependencies.AnalyticsUtilProvider;
import com.dradaza.network.base.dependencies.ChargingUpdateProvider;
import com.dradaza.network.base.dependencies.CookieJarProvider;
import com.dradaza.network.base.dependencies.GetCookieJarFromClient;
import com.dradaza.network.base.dependencies.GetSessionDetails;
import com.dradaza.network.base.dependencies.SessionDetailsProvider;
import com.dradaza.network.base.dependencies.Utility;
import com.dradaza.network.base.dependencies.UtilityProvider;
import com.dradaza.network.oktaoauth.generatetoken.GenerateTokenResponse;

/**
 * Process-wide setup of the network layer: the context, the discovery endpoint, the client app
 * identity, mock mode and the host-app providers (session, utility, analytics, cookies).
 */
public class CPNetwork {

    /**
     * Volatile so that a thread passing the unsynchronized null check in with() sees a fully built
     * instance, not one whose fields are still being set.
     */
    public static volatile CPNetwork instance;

    private final Context context;
    private final boolean debug;
    private final String discoveryEndPoint;
    private final String clientAppId;
    private final int clientAppVersionCode;
    /**
     * Not final, unlike the other settings: with() sets it after construction, and setMock can
     * change it at any time afterwards.
     */
    private boolean mock;

    /**
     * Until the host app sets its own, these answer with the plain providers of the network layer.
     */
    private GetSessionDetails sessionDetails = new SessionDetailsProvider();
    private Utility utility = new UtilityProvider();
    private AnalyticsUtil analyticsUtil = new AnalyticsUtilProvider();
    /**
     * Final with no setter, so the default cookie jar provider is the only one ever used.
     */
    private final GetCookieJarFromClient cookieJarFromClient = new CookieJarProvider();
    private ChargingUpdateProvider chargingUpdateProvider;
    private GenerateTokenResponse oktaSessionDetails;

    @NonNull
    public static CPNetwork with(Context context, boolean debug, String discoveryEndPoint, String clientAppId, int clientAppVersionCode) {
        // Public entry for real network calls: mock is always false here.
        return with(context, debug, discoveryEndPoint, clientAppId, clientAppVersionCode, false);
    }

    /**
     * Same as with(), but every api manager answers from its mock service.
     */
    @NonNull
    public static CPNetwork withMockNetworkCalls(Context context, boolean debug, String discoveryEndPoint) {
        // In mock mode the client app id is the package name and the version code is 0.
        return with(context, debug, discoveryEndPoint, context.getPackageName(), 0, true);
    }

    @NonNull
    private static CPNetwork with(Context context, boolean debug, String discoveryEndPoint, String clientAppId, int clientAppVersionCode, boolean mock) {
        // Only the first call's arguments take effect; later calls return the existing instance.
        if (CPNetwork.instance == null)
            synchronized (CPNetwork.class) {
                if (CPNetwork.instance == null) {
                    // Keeps the application context so the long-lived instance does not hold an
                    // Activity; the given context is used only when getApplicationContext()
                    // returns null.
                    CPNetwork cpNetwork = new CPNetwork(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            debug, discoveryEndPoint, clientAppId, clientAppVersionCode);
                    // Set before the instance is published on the next line, so no thread can read
                    // it with mock still false.
                    cpNetwork.mock = mock;
                    CPNetwork.instance = cpNetwork;
                }
            }
        // Outside the lock this may return an instance that another thread created with different
        // arguments.
        return CPNetwork.instance;
    }

    /**
     * Calling the constructor directly does not set instance, so code that reads
     * CPNetwork.instance never sees an object created this way.
     */
    public CPNetwork(Context context, boolean debug, String discoveryEndPoint, String clientAppId, int clientAppVersionCode) {
        this.context = context;
        this.debug = debug;
        this.discoveryEndPoint = discoveryEndPoint;
        this.clientAppId = clientAppId;
        this.clientAppVersionCode = clientAppVersionCode;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isMock() {
        return mock;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    public String getDiscoveryEndPoint() {
        return discoveryEndPoint;
    }

    public String getClientAppId() {
        return clientAppId;
    }

    public int getClientAppVersionCode() {
        return clientAppVersionCode;
    }

    public GetSessionDetails sessionDetails() {
        return sessionDetails;
    }

    public void setSessionDetails(@NonNull GetSessionDetails sessionDetails) {
        this.sessionDetails = sessionDetails;
    }

    public Utility utility() {
        return utility;
    }

    public void setUtility(@NonNull Utility utility) {
        this.utility = utility;
    }

    public AnalyticsUtil analyticsUtil() {
        return analyticsUtil;
    }

    public void setAnalyticsUtil(@NonNull AnalyticsUtil analyticsUtil) {
        this.analyticsUtil = analyticsUtil;
    }

    public GetCookieJarFromClient cookieJarFromClient() {
        return cookieJarFromClient;
    }

    @Nullable
    public ChargingUpdateProvider getChargingUpdateProvider() {
        return chargingUpdateProvider;
    }

    /**
     * Passing null removes the provider, and the getter then returns null.
     */
    public void setChargingUpdateProvider(@Nullable ChargingUpdateProvider chargingUpdateProvider) {
        this.chargingUpdateProvider = chargingUpdateProvider;
    }

    /**
     * The last Okta token generated; null until the first one is fetched.
     */
    @Nullable
    public GenerateTokenResponse oktaSessionDetails() {
        return oktaSessionDetails;
    }

    public void setOktaSessionDetails(@Nullable GenerateTokenResponse oktaSessionDetails) {
        this.oktaSessionDetails = oktaSessionDetails;
    }

    /**
     * The device data as the host app reads it now, not the copy stored with the session.
     */
    public DeviceData getActualDeviceData() {
        // Reads through whatever Utility is set now, which is the default UtilityProvider until
        // setUtility is called.
        return utility.getDeviceData();
    }
}
