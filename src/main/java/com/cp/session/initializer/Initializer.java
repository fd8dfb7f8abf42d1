/*
 * Wires up the app's libraries at startup, keeps the FCM token and remote-config state, and
 * handles home-charger fetching across login and logout. One shared instance lives in
 * configInstance and is created with the application context. init() runs each library's setup in
 * a fixed sequence and sets initialized last. Remote-config results reach callers through
 * remoteConfigRelay, which startFetch passes to the remote config. onLoggedIn fetches global
 * config when needed and then the home charger, and onLoggedOut cancels the request held in
 * homeChargerCall.
 */
package com.cp.session.initializer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.CPUIComponents;
import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents;
import com.dradaza.core.CPCore;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.database.DatabaseProvider;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.cpuicomponents.dependency.CreditCardIdentifierProvider;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.cookies.Cookies;
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.dradaza.ptr.PTRLib;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.threedsecure.DirectoryServer;
import com.dradaza.threedsecure.ThreeDSecure;
import com.dradaza.widget.WidgetUtil;
import com.brivafen.auto.CPAndroidAuto;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.data.homecharger.HomeChargerConfigs;
import com.cp.dependencyprovider.AnalyticsUtilProvider;
import com.cp.dependencyprovider.AndroidAutoUtilityProvider;
import com.cp.dependencyprovider.BaseComponentsLaunchIntentProvider;
import com.cp.dependencyprovider.BaseComponentsUtilityProvider;
import com.cp.dependencyprovider.CPCoreAnalyticsProvider;
import com.cp.dependencyprovider.CPCoreLaunchIntentProvider;
import com.cp.dependencyprovider.CPCoreUtilityProvider;
import com.cp.dependencyprovider.PTRLibUtilityProvider;
import com.cp.dependencyprovider.SessionProvider;
import com.cp.dependencyprovider.StationDetailLib2UtilityProvider;
import com.cp.dependencyprovider.StationDetailLibLaunchIntentProvider;
import com.cp.dependencyprovider.StationDetailUtilProvider;
import com.cp.dependencyprovider.UtilityProvider;
import com.cp.framework.reactive.ActionRelay;
import com.cp.network.ApiManager;
import com.cp.service.GMS;
import com.cp.session.Session;
import com.cp.session.analytics.BranchWrapper;
import com.cp.session.config.Config;
import com.cp.session.config.Remote;
import com.cp.session.config.firebase.FirebaseRemote;
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpModel;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.util.CrashLog;
import com.cp.util.log.Log;
import com.lannevel.StationDetailLibNew;

import dagger.hilt.EntryPoint;
import dagger.hilt.EntryPoints;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Call;

/**
 * This is the class responsible for everything required to pre-initialize the app.
 */
public final class Initializer {
    /**
     * Set by the constructor and read by initThreeDSecure and fetchGlobalConfig; init() itself
     * uses CpApplication.getInstance() instead.
     */
    public Context context;
    /**
     * Set only after every init() step has finished, so if a step throws, the next init() call
     * reruns the whole sequence.
     */
    public boolean initialized = false;
    /**
     * Becomes true only after a non-empty FCM token arrives, so later init(Activity) calls skip
     * requesting a token.
     */
    public boolean fcmTokenReady = false;

    /**
     * The constructor replaces this initial relay with a new one, so consumers must subscribe
     * after construction.
     */
    public ActionRelay remoteConfigRelay = new ActionRelay<>();

    public static final InstanceT configInstance = new InstanceT<>("Initializer.Config");

    public static Initializer ensureInstance() {
        return (Initializer) configInstance.ensure();
    }

    /**
     * Double-checked creation under the class lock: the second null check stops two threads that
     * both passed the first check from each setting a new instance.
     */
    public static Initializer getInstance() {
        InstanceT instance = configInstance;
        if (instance.get() == null) {
            synchronized (Initializer.class) {
                if (instance.get() == null) {
                    instance.set(new Initializer(CpApplication.getInstance()));
                }
            }
        }
        return (Initializer) instance.get();
    }

    /**
     * Subscribes the consumer to remote-config results and returns the same relay, so the caller
     * can compose further on it.
     */
    public Observable<Boolean> addConsumer(Consumer<Boolean> consumer){
        remoteConfigRelay.subscribe(consumer);
        return remoteConfigRelay;
    }

    public Initializer(Context context){
        this.context = context;
        remoteConfigRelay = new ActionRelay();
    }

    /**
     * Performs the one-time app initialization.
     */
    public void init() {
        // Repeat calls return here once a full run has completed.
        if (initialized)
            return;

        Context context = CpApplication.getInstance();

        // Both calls go through getInstance(), so the remote fetch feeds the shared instance's
        // relay, not necessarily this object's.
        Config.Dynamic.init(Initializer.getInstance());
        Initializer.getInstance().startFetch();
        ChargePointHomeHelpModel.getInstance().init();
        HomeChargerConfigs.getInstance().init(context);
        initCpNetwork();
        CrashLog.init();
        initCpCore();
        initStationDetailLib();
        initStationDetailLibNew();
        initUiLibrary();
        initBaseComponents();
        Session.init(context);
        Config.ApiKeys.init(context);
        Cookies.init(context);
        initAndroidAuto();
        BranchWrapper.init();
        DatabaseProvider.init(context);
        initThreeDSecure();
        initCreditCardIdentifier();
        initPTRLib();

        // These can be helpful for testing and for debugging
        Log.i("Initializer.Config", "Starting : " + context.getString(R.string.app_name) + "\r\n applicationId:com.coulombtech" +
                "\r\n version: 6.20.3-1621-29385\r\n File authority: " + context.getString(R.string.file_authority) + "\r\n Search authority: " + context.getString(R.string.search_authority));

        // The notification channel is created once, on the first successful run.
        NotificationsUtil.createNotificationChannel(context);

        initialized = true;
    }

    /**
     * with() must come first so that getInstance() returns an instance on which the providers can
     * be set.
     */
    public void initBaseComponents(){
        BaseAndroidCPComponents.with(false, CpApplication.getInstance());
        BaseAndroidCPComponents.getInstance().setUtility(new BaseComponentsUtilityProvider());
        BaseAndroidCPComponents.getInstance().setLaunchIntentUtility(new BaseComponentsLaunchIntentProvider());
    }

    /**
     * Each matcher asks DirectoryServer for the card type and compares it with one constant, so a
     * number of any other type makes all four return false.
     */
    public void initCreditCardIdentifier() {
        CPUIComponents.Companion.initialize();
        CPUIComponents.Companion.getInstance().setCreditCardIdentifierProvider(new CreditCardIdentifierProvider(){

            @Override
            public boolean matchAmexCard(@NonNull String cardNumber) {
                return DirectoryServer.Companion.cardTypeForCard(cardNumber.toString()) == DirectoryServer.CARD_TYPES.AMEX;
            }

            @Override
            public boolean matchDiscoverCard(@NonNull String cardNumber) {
                return DirectoryServer.Companion.cardTypeForCard(cardNumber.toString()) == DirectoryServer.CARD_TYPES.DISCOVER;
            }

            @Override
            public boolean matchMasterCard(@NonNull String cardNumber) {
                return DirectoryServer.Companion.cardTypeForCard(cardNumber.toString()) == DirectoryServer.CARD_TYPES.MASTERCARD;
            }

            @Override
            public boolean matchVisaCard(@NonNull String cardNumber) {
                return DirectoryServer.Companion.cardTypeForCard(cardNumber.toString()) == DirectoryServer.CARD_TYPES.VISA;
            }
        });
    }

    /**
     * Fully qualified because this CPUIComponents is a different class from the imported
     * com.dradaza one with the same simple name.
     */
    public void initUiLibrary() {
        com.rallarix.CPUIComponents.with(false, CpApplication.getInstance());
    }

    public void initAndroidAuto() {
        CPAndroidAuto.Companion.initialize();
        // Providers are set only if initialize() produced an instance; otherwise Android Auto is
        // left without them.
        if (CPAndroidAuto.Companion.getInstance() != null) {
            // Reports client info 1621, the same number passed to CPNetwork.with in initCpNetwork.
            CPAndroidAuto.Companion.getInstance().setClientInfo(() -> 1621);
            CPAndroidAuto.Companion.getInstance().setUtility(new AndroidAutoUtilityProvider());
        }
    }

    public void init(@NonNull final Activity activity) {
        // A token is requested only while none has been received; an empty or null token leaves
        // the flag false, so the next call retries.
        if (!fcmTokenReady)
            GMS.Token.FCM.initToken(activity, new GMS.OnTokenReady() {
                @Override public void tokenReady(String token) {
                    if (!TextUtils.isEmpty(token))
                        Initializer.this.fcmTokenReady = true;
                }
            });
        else
            fcmTokenReady = true;
    }

    public Context getContext(){
        return context;
    }
    public Remote.Config getRemote(){
        // Returns the Firebase remote config on every call, with no caching here.
        return FirebaseRemote.getConfig();
    }

    public void initCpCore() {
        CPCore.with(false, CpApplication.getInstance(), new CPCoreAnalyticsProvider());
        CPCore.instance.setLaunchIntentUtility(new CPCoreLaunchIntentProvider());
        CPCore.instance.setUtility(new CPCoreUtilityProvider());
    }

    public void initCpNetwork() {
        // Case-insensitive "No" selects the real network with app id and version 1621; any other
        // value selects mock calls, which get neither.
        if (WidgetUtil.DONT_MOCKING_WIDGET.equalsIgnoreCase("No")) {
            CPNetwork.with(CpApplication.getInstance(), false, "https://discovery.evnetwork.example/", "com.coulombtech", 1621);
        } else {
            CPNetwork.withMockNetworkCalls(CpApplication.getInstance(), false, "https://discovery.evnetwork.example/");
        }
        // The providers are attached in both branches, so they rely on CPNetwork.instance being
        // set by either with call.
        CPNetwork.instance.setSessionDetails(new SessionProvider());
        CPNetwork.instance.setUtility(new UtilityProvider());
        CPNetwork.instance.setAnalyticsUtil(new AnalyticsUtilProvider());
    }

    public void initPTRLib() {
        PTRLib.Companion.with(CpApplication.getInstance());
        // Like initAndroidAuto, the utility is set only if with() produced an instance.
        if (PTRLib.Companion.getINSTANCE() != null)
            PTRLib.Companion.getINSTANCE().setUtility(new PTRLibUtilityProvider());
    }

    public void initStationDetailLibNew() {
        StationDetailLibNew.Companion.with(CpApplication.getInstance());
        if (StationDetailLibNew.Companion.getINSTANCE() != null)
            StationDetailLibNew.Companion.getINSTANCE().setUtility(new StationDetailLib2UtilityProvider());
    }

    /**
     * Keeps a reference to the provider handed to StationDetailLib; it stays null until
     * initStationDetailLib runs.
     */
    public StationDetailUtilProvider mStationDetailUtilProvider;

    public void initStationDetailLib() {
        StationDetailLib.with(false, CpApplication.getInstance());
        mStationDetailUtilProvider = new StationDetailUtilProvider();
        StationDetailLib.getInstance().setUtility(mStationDetailUtilProvider);
        StationDetailLib.getInstance().setLaunchIntentUtility(new StationDetailLibLaunchIntentProvider());
    }

    public void initThreeDSecure() {
        // Needs a context from which Hilt can reach the singleton component, here the
        // constructor's context, which getInstance() supplies as the application.
        ThreeDSecure threeDSecure = EntryPoints.get(this.context, ThreeDSecureAccess.class).threeDSecure();
        threeDSecure.initialize( true );
    }

    /**
     * The home-charger request in flight, kept so that a new fetch or a logout can cancel it; null
     * when none is pending.
     */
    public Call homeChargerCall = null;

    public void fetchHomeCharger() {
        // Fetch home charger
        if (homeChargerCall != null) {
            homeChargerCall.cancel();
            homeChargerCall = null;
        }
        homeChargerCall = HomeChargerResponse.Companion.getAsync(new NetworkCallbackCP.ApiCallback<HomeChargerResponse>() {
            // Both callbacks are empty, so this method handles neither the response nor the error
            // itself.
            @Override public void success(HomeChargerResponse response) {
            }

            @Override public void failure(NetworkErrorCP error) {
            }
        }).getCall();
    }

    public void fetchGlobalConfig() {
        // fetch global config only if we don't have it
        if (TextUtils.isEmpty(CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.HCPO_CHARGER_MGMT_API_URL))) {
            // fetch global config for hcpo chargers
            ApiManager.getGlobalConfig(context, "", "", "", new OnGetGlobalConfigResponseListener() {
                @Override
                public void onGetGlobalConfigResponse(@NonNull CPResult result, UniNosResponse resp) {
                    // The home charger is fetched only after global config succeeds; on failure
                    // nothing further happens until the next login.
                    if (result.isSuccessful())
                        fetchHomeCharger();
                }

                @Override
                public void onPreSaveGlobalConfigResponse(CPResult result, UniNosResponse resp) {
                    // Keeps the listener's default pre-save handling unchanged.
                    super.onPreSaveGlobalConfigResponse(result, resp);
                }
            });
        } else // Global Config is available from SharedPrefs. Hence call HomeCharger
            fetchHomeCharger();
    }

    /**
     * Call this to do things that can be done after the user has logged in such as
     * requested home charger / global config.
     */
    public void onLoggedIn() {
        // Goes through fetchGlobalConfig, which decides whether global config must be fetched
        // before the home charger.
        fetchGlobalConfig();
    }

    public void onLoggedOut() {
        // Does nothing when no home-charger request is pending.
        if (homeChargerCall != null) {
            homeChargerCall.cancel();
            homeChargerCall = null;
        }
    }

    public void startFetch(){
        getRemote().fetchRemote(remoteConfigRelay);
    }

    /**
     * Looked up by initThreeDSecure; the HiltWrapper_Initializer_ThreeDSecureEntryPoint interface
     * extends it so it is installed in the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ThreeDSecureAccess {
        ThreeDSecure threeDSecure();
    }

}
