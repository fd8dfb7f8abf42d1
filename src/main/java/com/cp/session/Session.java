/*
 * Holds the app-wide login state as static members: the in-memory user and device data, the
 * session tokens, the websocket and the listeners for one remote config value. init must run
 * first, since it loads user data from prefs, builds the device data and websocket, and stores the
 * app context. setLoginResponse then spreads a login result across encrypted prefs, plain prefs,
 * user data, the websocket, analytics and the wearable, and logout undoes this. Most getters read
 * the active user or user config from the user data, or forward a remote config flag from
 * Config.Dynamic. Whether a session counts as active depends on both the stored active user and
 * the session token.
 */
package com.cp.session;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.DistanceUnitType;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.core.data.filters.MyEVCoreInfo;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.account.login.CPOUserAuthorization;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.registernotification.RegisterDeviceNotificationIdRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Evatar;
import com.dradaza.network.data.account.MobileAppCard;
import com.dradaza.network.data.account.Program;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.websocket.WebSocketConnection;
import com.brivafen.auto.utils.CPAutoHelper;
import com.cp.CpApplication;
import com.cp.service.wear.WearConstants;
import com.cp.service.wear.WearablesManager;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.prefs.data.UserData;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.map.MapMenu;
import com.cp.ui.screenComposables.homecharger.HomeChargerCard;
import com.cp.ui.screenComposables.homecharger.HomeChargerCards;
import com.cp.util.ConnectionsUtil;
import com.cp.util.CrashLog;
import com.cp.util.JsonUtil;
import com.cp.util.LocaleUtil;
import com.cp.util.log.Log;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Session {
    /**
     * Filled by init from prefs; getUserData reads it through ensure, and updateProfile swaps in a
     * freshly loaded object.
     */
    public static final InstanceT<UserData> userDataHolder = new InstanceT<>();
    public static final InstanceT<DeviceData> deviceDataHolder = new InstanceT<>();
    /**
     * Created in init and used by webSocketConnect and webSocketDisconnect, so those calls need
     * init to have run.
     */
    public static WebSocketConnection webSocketConnection;
    /**
     * Stays null until the first decision is added and goes back to null when cleared, so callers
     * of the getter must handle null.
     */
    public static List<UserAgreementAcceptanceModel> userAgreementAcceptanceDecisions;
    public static boolean skipCardsActivityOnSignUp = false;
    /**
     * These language tags are compared against the locale tag in getHomeChargerCards to pick which
     * card list to show.
     */
    public static String latinAmericanSpanishTag = "es-419";
    public static String spainSpanishTag = "es-ES";
    public static String mexicoSpanishTag = "es-MX";
    public static String spanishLanguage = "es";
    public static String englishLanguage = "en";
    /**
     * Listeners wait here until notifyAndRemoveListenersWithCPFQrCodeLandingPageConfig finds a
     * non-empty config value; the list is a plain ArrayList with no locking.
     */
    public static final List<StringRemoteConfigValueListener> cpfQrCodeLandingPageConfigListeners = new ArrayList<>();
    /**
     * Set in init; sendWearableUserData loads prefs with it, and logout resets widget prefs only
     * when it is non-null.
     */
    public static Context appContext;

    public static UserData getUserData() {
        return userDataHolder.ensure();
    }

    public static DeviceData getDeviceData() {
        // Each call runs validateDeviceData on the held object before returning it, so callers get
        // the object after that check.
        DeviceData deviceData = deviceDataHolder.ensure();
        deviceData.validateDeviceData();
        return deviceData;
    }

    @MainThread
    public static void setLoginResponse(@NonNull LoginResponse response) {
        // Treats the login as a normal sign-in: the filter, connector and notification
        // registration steps are skipped.
        setLoginResponse(response, false);
    }

    @MainThread
    public static void setLoginResponse(@NonNull LoginResponse response, boolean loginFromCreateAccount) {
        // Tokens are stored first, and the user data and prefs are written before the websocket
        // connect, because webSocketConnect only connects once hasActiveSession sees both a token
        // and an active user.
        setSessionToken(response.sessionId);
        setNOSSSOToken(response.ssoSessionId);
        setPolarisTokenDetails(response.cpoUserAuthorization);
        setActiveUserId(response.user.userId);

        // The response is copied into the in-memory user data and then persisted, so a later
        // loadFromPrefs (as in sendWearableUserData) sees the new user.
        getUserData().set(response);
        getUserData().saveToPrefs();
        Session.webSocketConnect();

        // The car app keeps its own Session singleton, which may be null when that app was never
        // started.
        com.brivafen.auto.utils.Session autoSessionInstance = com.brivafen.auto.utils.Session.Companion.getInstance();
        // if the car app session exists and the car app is in the foreground, connect its websocket too
        if(autoSessionInstance!=null && CPAutoHelper.isAutoAppInForeground()) {
            com.brivafen.auto.utils.Session.Companion.getInstance().webSocketConnect();
        }

        // Runs after the user data is saved because it reloads user data from prefs for the active
        // user it sends.
        sendWearableUserData();

        AnalyticsWrapper.mMainInstance.configureUser(
                String.valueOf(response.user.userId),
                response.user.username,
                response.user.email,
                response.user.fullName,
                String.valueOf(response.user.companyId),
                response.connections,
                response.paymentDetails,
                Session.getDeviceData(),
                loginFromCreateAccount
        );

        // Flags the map screen so it knows the logged-in state has changed.
        MapActivity.isDirty = true;
        final Boolean skipCardsScreenOnSignup = response.skipCardsScreenOnSignup;
        // A missing flag in the response counts as false, so an older server payload never skips
        // the cards screen.
        skipCardsActivityOnSignUp = skipCardsScreenOnSignup != null ? skipCardsScreenOnSignup : false;

        if (response.address != null && !TextUtils.isEmpty(response.address.zipCode)) {
            final String zipCode = response.address.zipCode;
            // The postal code goes to analytics and prefs only when it differs from the stored
            // one; the comparison ignores case, so "ab1" and "AB1" are treated as the same code.
            if (!SharedPrefs.getPostalCode().equalsIgnoreCase(zipCode)) {
                Log.d("Session", "Setting Postal code in Mixpanel: " + zipCode);
                AnalyticsWrapper.mMainInstance.setPostalCode(zipCode);
                SharedPrefs.putPostalCode(zipCode);
            }
        }

        // Only a login that comes from account creation saves the EV connector filters and
        // registers the notification id with the backend.
        if (loginFromCreateAccount) { // save filters and register the notification id
            saveVehicleConnectorsInfoAndNotify(response);
            registerDeviceNotificationId();
        }

        // Billing models are saved on every login, and logout clears them again.
        SharedPrefs.putBillingModelsForUser(response.billingModels);

        ConnectionsUtil.saveUserActiveConnections();
    }

    public static boolean getSkipCardsActivityOnSignUp() {
        return skipCardsActivityOnSignUp;
    }

    public static boolean showFreeSessionAsZero() {
        return Config.Dynamic.SHOW_FREE_SESSION_AS_ZERO();
    }

    public static boolean showInAppUpdate() {
        return Config.Dynamic.SHOW_IN_APP_REVIEW();
    }

    public static boolean isHotSwappingAllowed() {
        return Config.Dynamic.HOT_SWAPPING_ALLOW();
    }

    /**
     * Reads the remote config ACH flag; nothing about the user is checked here.
     */
    public static boolean isACHAlllowed() {
        return Config.Dynamic.ACH_ALLOW();
    }

    /**
     * Unlike its neighbours, this reads the per-user config instead of a remote flag, so it
     * depends on the loaded user data.
     */
    public static boolean isHomeChargingReimbursed() {
        return getUserConfig().isHomeChargingReimbursed();
    }

    public static boolean isDriverReceiptAllowed() {
        return Config.Dynamic.DRIVER_RECEIPT_ALLOW();
    }

    public static boolean isManageWaitlistAllowed() {
        return Config.Dynamic.MANAGE_WAITLIST_ALLOW();
    }

    public static boolean isDevicePairingAllowed() {
        return Config.Dynamic.DEVICE_PAIRING_ALLOW();
    }

    public static boolean isLocalReimbursementAlertAllowed() {
        return Config.Dynamic.LOCAL_REIMBURSEMENT_ALERT_ALLOW();
    }

    public static String getAppUpdateInfo() {
        return Config.Dynamic.getAppUpdateInfo();
    }

    public static long getAppUpdateClientStalenessDays() {
        return Config.Dynamic.getAppUpdateClientStalenessDays();
    }

    public static String getBottomTabsInfo() {
        return Config.Dynamic.getBottomTabsInfo();
    }

    public static String getBottomTabsId() {
        return Config.Dynamic.getBottomTabsId();
    }

    public static boolean ctepChargingDetailChangesEnabled() {
        return Config.Dynamic.ctepChargingDetailChangesEnabled();
    }

    public static void addUserAgreementAcceptanceDecisions(final UserAgreementAcceptanceModel acceptanceModel) {
        // A null model is ignored, so the list never holds null entries.
        if (acceptanceModel == null) {
            return;
        }
        if (userAgreementAcceptanceDecisions == null) {
            userAgreementAcceptanceDecisions = new ArrayList<>();
        }
        userAgreementAcceptanceDecisions.add(acceptanceModel);
    }

    public static List<UserAgreementAcceptanceModel> getUserAgreementAcceptanceDecisions() {
        return userAgreementAcceptanceDecisions;
    }

    public static void clearUserAgreementAcceptanceDecisions() {
        userAgreementAcceptanceDecisions = null;
    }

    public static void registerDeviceNotificationId() {
        // Sends the device data to the backend without waiting for the result; success and failure
        // are only logged, with no retry.
        if (getDeviceData() == null) {
            Log.d("Session", "Cannot register NotificationId in the backend as DeviceData is null");
            return;
        }
        RegisterDeviceNotificationIdRequest registerNotificationIdRequest = new RegisterDeviceNotificationIdRequest(getDeviceData());
        registerNotificationIdRequest.makeAsync(new NetworkCallbackCP<Void>() {
            @Override
            public void success(Void result) {
                Log.d("Session", "Successfully registered NotificationId in the backend");
            }

            @Override
            public void failure(NetworkErrorCP error) {
                Log.d("Session", "Failed to register NotificationId in the backend");
            }
        });
    }

    public static void sendWearableUserData() {
        // With no mobile app card, an empty string is sent so the wearable clears any card it
        // shows; otherwise the card is sent as JSON.
        if (getUserData() == null || getUserData().mobileAppCard == null) {
            WearablesManager.getInstance().sendMessageToWearable(WearConstants.MOBILE_APPCARD_DATA_PATH, "");
        } else {
            final String wearCardsJson = JsonUtil.toJson(getUserData().mobileAppCard).toString();
            WearablesManager.getInstance().sendMessageToWearable(WearConstants.MOBILE_APPCARD_DATA_PATH, wearCardsJson);
        }

        // The active user is read from prefs rather than from the in-memory holder, so it reflects
        // the last saved state; an empty string tells the wearable there is no user.
        UserData userData = UserData.loadFromPrefs(appContext);

        if (userData.userProfile.activeUser != null) {
            WearablesManager.getInstance().sendMessageToWearable(WearConstants.ACTIVE_USER_PATH, JsonUtil.toJson(userData.userProfile.activeUser));
        } else {
            WearablesManager.getInstance().sendMessageToWearable(WearConstants.ACTIVE_USER_PATH, "");
        }
    }

    public static String getSessionToken() {
        // Runs only when the in-memory token is empty. A token still held in plain prefs takes
        // priority: it is copied into memory, moved to encrypted prefs and removed from plain
        // prefs. Failing that, the encrypted token is used. For example, plain "abc" with
        // encrypted "xyz" returns "abc" and overwrites "xyz".
        if(TextUtils.isEmpty(getUserData().sessionToken)){ //If userData doesn't have sessionToken
            String sessionToken = SharedPrefs.getSessionToken(); //Get sessionToken from unencrypted prefs
            String encryptedSessionToken = EncryptedSharedPrefs.Companion.getSessionToken(CpApplication.getInstance().getApplicationContext()); //Get sessionToken from encrypted prefs

            if(sessionToken != null) {
                //If session token is not null i.e. still present in unencrypted prefs, transfer it to Encrypted Prefs
                getUserData().sessionToken = sessionToken;
                EncryptedSharedPrefs.Companion.putSessionToken(sessionToken, CpApplication.getInstance().getApplicationContext());
                SharedPrefs.clearSessionToken();
            } else if (encryptedSessionToken != null) {
                //If sessionToken present in EncryptedPrefs but not in userData, set it
                getUserData().sessionToken = encryptedSessionToken;
            }
        }
        return getUserData().sessionToken;
    }

    public static void setSessionToken(String sessionToken) {
        //Clear sessionToken from unencrypted prefs, set it and getUserData
        SharedPrefs.clearSessionToken();
        EncryptedSharedPrefs.Companion.putSessionToken(sessionToken,CpApplication.getInstance().getApplicationContext());
        getUserData().sessionToken = sessionToken;
    }

    public static void setNOSSSOToken(String NOSSSOToken) {
       // The token is only written to encrypted prefs and is not kept in the user data; logout
       // clears it.
       EncryptedSharedPrefs.Companion.putNOSSSOToken(NOSSSOToken,CpApplication.getInstance().getApplicationContext());
    }

    /**
     * Returns the currently active session token. If session is anonymous, then null will be returned.
     * Will return a non-null token if there is at least one user who is logged in.
     */
    public static String getActiveSessionToken() {
        // An anonymous session returns null even when a token is stored, so callers cannot use a
        // token that has no user.
        if (isAnonymousSession()) {
            return null;
        }
        return getSessionToken();
    }

    public static String getAppVersion() {
        DeviceData deviceData = deviceDataHolder.ensure();
        // Uses ensure directly and skips the validation that getDeviceData runs.
        return deviceData.version;
    }

    public static String getCPFQrCodeLandingPageConfig(){
        return Config.Dynamic.getCPFQrCodeLandingPageConfig();
    }

    public static String getCPFQrCodeLandingPageConfigWhenTTCNotSupported(){
        return Config.Dynamic.getCPFQrCodeLandingPageConfigWhenTTCNotSupported();
    }

    /**
     * A listener registered here is called at most once, through
     * notifyAndRemoveListenersWithCPFQrCodeLandingPageConfig.
     */
    public static void registerForCPFQrCodeLandingPageConfig(final StringRemoteConfigValueListener listener){
        cpfQrCodeLandingPageConfigListeners.add(listener);
    }

    public static void removeCPFQrCodeLandingPageConfigListener(final StringRemoteConfigValueListener listener){
        cpfQrCodeLandingPageConfigListeners.remove(listener);
    }

    public static void notifyAndRemoveListenersWithCPFQrCodeLandingPageConfig(){
        // The iterator is used so that each notified listener can be removed during the loop.
        // While the config value is empty, no listener is called or removed, and all of them wait
        // for the next call.
        Iterator<StringRemoteConfigValueListener> it = cpfQrCodeLandingPageConfigListeners.iterator();
        while(it.hasNext()){
            final StringRemoteConfigValueListener listener = it.next();
            if(!TextUtils.isEmpty(getCPFQrCodeLandingPageConfig())){
                listener.onRemoteConfigValueReceived(getCPFQrCodeLandingPageConfig());
                it.remove();
            }
        }
    }

    /**
     * Callback that receives one string config value once it is non-empty.
     */
    public interface StringRemoteConfigValueListener{
        void onRemoteConfigValueReceived(final String value);
    }

    /**
     * Get Active User. If there is no logged in user, or this is an anonymous session, it returns null.
     */
    public static User getActiveUser() {
        // Returns null when the user data or its profile is missing, so all the getActiveUser...
        // helpers below treat that case like an anonymous session.
        if (getUserData() == null || getUserData().userProfile == null) {
            return null;
        }
        return getUserData().userProfile.activeUser;
    }

    /**
     * Returns true if there is no active user.
     */
    public static boolean isAnonymousSession() {
        return getActiveUser() == null;
    }

    public static String getActiveUserEvatarUrl() {
        User user = getActiveUser();
        if (user == null) {
            return null;
        } else {
            return user.evatarUrl;
        }
    }

    public static String getActiveUsername() {
        User user = getActiveUser();
        if (user == null) {
            return null;
        } else {
            return user.username;
        }
    }

    public static String getActiveUserFullName() {
        User user = getActiveUser();
        if (user == null) {
            return null;
        } else {
            return user.fullName;
        }
    }

    public static String getActiveUserEmail() {
        User user = getActiveUser();
        if (user == null) {
            return null;
        } else {
            return user.email;
        }
    }

    /**
     * 0 stands for no active user, so callers cannot tell a missing user from a user id of 0.
     */
    public static long getActiveUserId() {
        User user = getActiveUser();
        if (user == null) {
            return 0;
        } else {
            return user.userId;
        }
    }

    public static String getActiveUserBrandImageUrl() {
        User user = getActiveUser();
        // An empty image URL is returned as null, so callers need only a null check.
        if (user != null && user.brand != null && !TextUtils.isEmpty(user.brand.imageUrl)) {
            return user.brand.imageUrl;
        } else {
            return null;
        }
    }

    public static boolean getActiveUserBrandHideEvatarFlag() {
        User user = getActiveUser();
        return user != null && user.brand != null && user.brand.hideEvatarInNavigationDrawer;
    }

    public static int getActiveUserBrandColor() {
        User user = getActiveUser();
        if (user != null && user.brand != null) {
            return user.brand.colorCode;
        } else {
            // -1 means no brand; a brand colour that really equals -1 would look the same.
            return -1;
        }
    }

    public static String getActiveUserConnectionImageUrl() {
        User user = getActiveUser();
        if (user != null && user.brand != null && !TextUtils.isEmpty(user.brand.connectionLogoImageURL)) {
            return user.brand.connectionLogoImageURL;
        } else {
            return null;
        }
    }

    public static long getActiveUserCountryId() {
        Address address = getAddress();
        // The country and state ids are boxed values; a missing address or id gives 0.
        if (address != null && address.countryId != null) {
            return address.countryId;
        } else {
            return 0;
        }
    }

    public static long getActiveUserStateId() {
        Address address = getAddress();
        if (address != null && address.stateId != null) {
            return address.stateId;
        } else {
            return 0;
        }
    }

    /**
     * Returns true if there is an active non-anonymous session (i.e. a user is logged in)
     */
    public static boolean hasActiveSession() {
        // True only when there is an active user and the session token is non-null, as worked out
        // by getActiveSessionToken.
        return getActiveSessionToken() != null;
    }


    //Get Address information for User
    public static Address getAddress() {
        // Reads the profile with no null check, unlike getActiveUser.
        return getUserData().userProfile.address;
    }

    //Update the Address information for user.
    public static void updateAddress(Address address) {
        UserData userData = getUserData();
        userData.userProfile.address = address;
        // The change is saved to prefs straight away, so it survives a restart.
        userData.saveToPrefs();
    }

    //Get the valid currency for the user, returns string representing currency type.
    public static String getCurrency() {
        return getUserData().userProfile.currency;
    }

    //Gets the valid currency for the user
    public static String getCurrencyIsoCode() {
        // Read from the network module's prefs instead of the user profile used by getCurrency.
        return CPNetworkSharedPrefs.getCurrencyIsoCode();
    }

    //Update the user profile
    public static void updateProfile(@NonNull Context context, @NonNull Profile profile) {

        // With no stored user data in either the plain or the encrypted prefs, the profile changes
        // only the in-memory data and nothing is written. Otherwise the stored data is loaded,
        // updated, saved, and replaces the held object, so any changes held only in memory are
        // lost.
        if (SharedPrefs.getUserData() == null && (EncryptedSharedPrefs.Companion.getUserData(context) == null)) {
            getUserData().set(profile);
            return;
        }
        UserData userData = UserData.loadFromPrefs(context);
        userData.set(profile);
        userData.saveToPrefs();
        userDataHolder.set(userData);
    }

    //Update the evatar information for user.
    public static void updateEvatar(@NonNull Evatar evatar) {
        UserData userData = getUserData();
        User user = userData.userProfile.activeUser;
        // A null user is logged to the crash log and nothing is saved, so the evatar change is
        // dropped.
        if (user == null) {
            CrashLog.log("Session", "updateEvatar for null user");
        } else {
            user.evatarUrl = evatar.url;
            userData.saveToPrefs();
        }
    }

    //Reset or clear the session for user logout
    public static void logout() {
        // Disconnects first because webSocketDisconnect only acts while hasActiveSession is true,
        // and that reads the token and user data that are cleared below.
        webSocketDisconnect();

        com.brivafen.auto.utils.Session autoSessionInstance = com.brivafen.auto.utils.Session.Companion.getInstance();
        // if the car app session exists, disconnect its websocket too
        if(autoSessionInstance!=null) {
            com.brivafen.auto.utils.Session.Companion.getInstance().webSocketDisconnect();
        }

        // Token details are removed from encrypted prefs, and the token and user data from both
        // stores, so getSessionToken cannot bring back a token from either.
        EncryptedSharedPrefs.Companion.clearSessionToken(CpApplication.getInstance().getApplicationContext());
        EncryptedSharedPrefs.Companion.clearNOSSSOToken(CpApplication.getInstance().getApplicationContext());
        EncryptedSharedPrefs.Companion.clearPolarisTokenDetails(CpApplication.getInstance().getApplicationContext());

        SharedPrefs.clearSessionToken();
        SharedPrefs.clearActiveUserId();
        SharedPrefs.clearUserData();
        EncryptedSharedPrefs.Companion.clearOktaSessionDetail(CpApplication.getInstance().getApplicationContext());
        EncryptedSharedPrefs.Companion.clearUserData(CpApplication.getInstance().getApplicationContext());
        SharedPrefs.clearPostalCode();
        SharedPrefs.clearBillingModelsOfUser(); // Clean the billing info of user
        SharedPrefs.clearReimbursementMapping(); // Clean the Reimbursement Center mapping of user
        SharedPrefs.putBenefitsAlertShown(false); // Clean state of alert shown
        SharedPrefs.putUserHasHomeCharger( false); // Clean Home Charger status
        SharedPrefs.putActiveUserConnections(null); //Clean Active User Connections
        // "-1" is the value written here for no home charger device.
        com.dradaza.core.prefs.SharedPrefs.putHomeChargerDeviceId("-1"); //Clean HomeChargerId
        //Clear user data
        getUserData().clear();

        //clear distanceUnitType
        com.dradaza.core.prefs.SharedPrefs.putDistanceUnitType(DistanceUnitType.AUTOMATIC);

        //Clear mobileappcard timestamp
        CPNetworkSharedPrefs.clearUniNosTimestamp();
        CPNetworkSharedPrefs.clearStationStatesTimestamp();

        // Country id 0 and false flags are the reset values; filter and vehicle prefs are cleared
        // as well, so the next user starts with defaults.
        CPNetworkSharedPrefs.putSelectedCountryId(0L);
        skipCardsActivityOnSignUp = false;

        FiltersSharedPrefs.putFilterIntroAlertShown(false);
        FiltersSharedPrefs.removeAllConnectorsFromPrevVersion(false);

        // Runs after the user data is cleared, so the wearable gets the data as it stands after
        // logout.
        sendWearableUserData();

        FiltersSharedPrefs.putDriverVehiclesInfoImmediately(null);

        SharedPrefs.clearSMSDisblementVersionShown();
        SharedPrefs.clearOthersNotificationVersionShown();
        SharedPrefs.clearPushLastShowedBottomSheet();

        // Widget prefs are reset only when init has stored an app context.
        if (appContext != null) {
            com.dradaza.core.prefs.SharedPrefs.putWidgetStationOption(0, null);
            com.dradaza.core.prefs.SharedPrefs.saveWidgetPreviousState(""); //Clear widget previous state
        }

        // Clears the WebView cookies asynchronously; the callback only logs.
        CookieManager.getInstance().removeAllCookies(success -> Log.d("Session", "Removed all cookies from cookie manager"));
    }

    @MainThread
    public static void init(@NonNull Context context) {
        // Must run on the main thread before any other member is used, because it builds the
        // holders, the websocket and the app context that the rest of the class reads.
        final UserData userData = UserData.loadFromPrefs(context);
        userDataHolder.set(userData);
        deviceDataHolder.set(new DeviceData(CpApplication.getInstance()));
        webSocketConnection = new WebSocketConnection(false);
        appContext = context;
        Log.d("Session", "The Version code num of mobile app is 1621");
        // Sends a fixed version code to the wearable on every init.
        WearablesManager.getInstance().sendMessageToWearable(WearConstants.MOBILE_APP_VERSION_CODE, String.valueOf(1621));
    }

    public static void webSocketConnect() {
        // Connects only when a user is logged in, and needs init to have created the connection.
        if (Session.hasActiveSession()) {
            webSocketConnection.connect();
        }
    }

    public static void webSocketDisconnect() {
        if (Session.hasActiveSession()) {
            webSocketConnection.disconnect();
        }
    }

    public static void setActiveUser(User activeUser) {
        UserData userData = getUserData();
        // Changes the in-memory user data and saves it to prefs straight away.
        userData.userProfile.activeUser = activeUser;
        userData.saveToPrefs();
    }

    public static void setActiveUserId(long userId) {
        // Only the id in plain prefs changes; the user data is left alone.
        SharedPrefs.putActiveUserId(userId);
    }

    /**
     * Returns true if the user config is in business mode
     */
    public static boolean isBusinessUser() {
        return getUserConfig().mode == UserConfig.UserMode.BUSINESS;
    }

    public static boolean isLeasecoMode() {
        // Leaseco mode needs business mode and the remote LEASECO flag; when that flag is off, a
        // business user is not in leaseco mode.
        return getUserConfig().mode == UserConfig.UserMode.BUSINESS && Config.Dynamic.LEASECO_ALLOW();
    }

    public static boolean shouldShowBusinessSection() {
        // Shown only in leaseco mode, and then only if public charging is reimbursed or a fuel
        // card exists and activation is allowed remotely.
        return isLeasecoMode() && (shouldReimbursePublicCharging() || (isFuelCardAvailable() && isFuelCardActivationAllowed()));
    }

    public static boolean isHomeChargerRequestAllowed() {
        // These business checks return false when the user config or its business section is
        // missing, unlike isBusinessUser, which reads the config without a null check.
        return getUserConfig() != null && getUserConfig().businessConfig != null && getUserConfig().businessConfig.allowHomeChargerRequest;
    }

    public static boolean shouldReimbursePublicCharging() {
        return getUserConfig() != null && getUserConfig().businessConfig != null && getUserConfig().businessConfig.reimbursePublicCharging;
    }

    public static boolean shouldShareHomeChargingData() {
        return getUserConfig() != null && getUserConfig().businessConfig != null && getUserConfig().businessConfig.shareHomeChargingData;
    }

    public static boolean isFuelCardAvailable() {
        // A fuel card counts as available whenever a business payment config exists, whatever its
        // card status.
        return getUserConfig() != null && getUserConfig().businessPaymentConfig != null;
    }

    public static boolean isFuelCardActivationPending() {
        // A pending card only counts here while remote config allows activation, so turning the
        // flag off hides the pending state.
        return getUserConfig() != null && getUserConfig().businessPaymentConfig != null &&
                getUserConfig().businessPaymentConfig.getCardStatus() == UserConfig.FUEL_CARD_STATUS.PENDING &&
                isFuelCardActivationAllowed();
    }

    /**
     * Returns true if there is a user Config without fuel card information
     */
    public static boolean isFuelCardBlocked() {
        // True only when a user config exists with no payment config; a missing user config gives
        // false.
        return getUserConfig() != null && getUserConfig().businessPaymentConfig == null;
    }

    public static boolean isFuelCardSuspended() {
        return getUserConfig() != null && getUserConfig().businessPaymentConfig != null &&
                getUserConfig().businessPaymentConfig.getCardStatus() == UserConfig.FUEL_CARD_STATUS.SUSPENDED;
    }

    public static boolean isFuelCardActivationAllowed() {
        return Config.Dynamic.FUEL_CARD_ACTIVATION_ALLOW();
    }


    public static boolean isBankDetailsSetup() {
        // Both SUCCESS and PENDING count as set up, so a bank setup still being processed is not
        // shown as missing.
        return getUserConfig().getBankState() == UserConfig.BankConfigState.SUCCESS || getUserConfig().getBankState() == UserConfig.BankConfigState.PENDING;
    }


    public static boolean isBankDetailsError() {
        return getUserConfig().getBankState() == UserConfig.BankConfigState.ERROR;
    }

    public static String getBankErrorReason() {
        return getUserConfig().getBankErrorReason();
    }

    public static void updateFuelCardStatus(UserConfig.FUEL_CARD_STATUS fuelCardStatus) {
        final UserData userData = getUserData();
        // Has no effect without a payment config; otherwise the status is updated and saved.
        if (userData.userConfig.businessPaymentConfig != null) {
            userData.userConfig.businessPaymentConfig.updateStatus(fuelCardStatus);
            userData.saveToPrefs();
        }
    }

    public static UserConfig getUserConfig() {
        return getUserData().userConfig;
    }

    public static HomeChargerCards getHomeChargerCards(String homeChargerModel) {
        List<HomeChargerCard> cardsList;
        String remoteString;
        // Only the two model names below have card configs, compared without case; any other model
        // returns null before any parsing.
        if (homeChargerModel.equalsIgnoreCase("CPH50")) {

            remoteString = Config.Dynamic.getCPH50HomeChargerCards();
        } else if (homeChargerModel.equalsIgnoreCase("CPH32")) {

            remoteString = Config.Dynamic.getCPH32HomeChargerCards();
        } else {
            return null;
        }

        // The remote string is parsed as a map from language tag to card list; a failed parse that
        // gives null returns null.
        HashMap<String, List<HomeChargerCard>> homeChargerCardsHashMap = JsonUtil.fromJson(remoteString, new TypeToken<HashMap<String, List<HomeChargerCard>>>() {
        }.getType());

        if (homeChargerCardsHashMap == null) {
            return null;
        }

        String languageTag = LocaleUtil.getLanguageTag();
        // Spanish tags other than es-ES and es-MX become es-419; for example "es-AR" becomes
        // "es-419", while "es-ES" stays as it is.
        if (languageTag.startsWith(spanishLanguage) && !(languageTag.equalsIgnoreCase(spainSpanishTag) || languageTag.equalsIgnoreCase(mexicoSpanishTag))) {
            languageTag = latinAmericanSpanishTag;
        }
        // Fallback order: the resolved tag, then the code from getLanguageCodeForGoogleApis, then
        // "en". An empty list counts as missing, so "fr-FR" with no cards for it or its language
        // code ends up on "en".
        if (CollectionUtil.isEmpty(homeChargerCardsHashMap.get(languageTag))) {
            languageTag = LocaleUtil.getLanguageCodeForGoogleApis(); //try ISO format
        }
        if (CollectionUtil.isEmpty(homeChargerCardsHashMap.get(languageTag))) {
            languageTag = englishLanguage; //default to English
        }
        cardsList = homeChargerCardsHashMap.get(languageTag);

        // Returns null when even the English list is missing or empty, so callers never get a
        // HomeChargerCards with no cards.
        if (CollectionUtil.isEmpty(cardsList)) {
            return null;
        }

        return new HomeChargerCards(cardsList);
    }

    public static MobileAppCard getMobileAppCard() {
        return getUserData().mobileAppCard;
    }

    public static List<Program> getPrograms() {
        return getUserData().programs;
    }

    public static boolean isPriceSectionCollapsedOnChargingDetails() {
        return Config.Dynamic.isPriceSectionCollapsedOnChargingDetails();
    }

    public static long getChargingUpdatesDelayedTimerValue() {
        return Config.Dynamic.getChargingUpdatesDelayedTimerValue();
    }

    public static long getChargingDetailsUpdateTimerValue() {
        return Config.Dynamic.getChargingDetailsUpdateTimerValue();
    }

    /**
     * Get the timeOut in milliseconds to fetch the branch object.
     */
    public static long getBranchTimeOutMillis() {
        return Config.Dynamic.BRANCH_TIME_OUT();
    }

    /**
     * Sends the distance unit preference to wear OS
     */
    public static void sendDistanceUnitPreferenceToWearOS() {
        DistanceUnitType distanceUnitType = com.dradaza.core.prefs.SharedPrefs.getDistanceUnitType();
        WearablesManager.getInstance().sendDistanceUnitPreferenceToWearOS(distanceUnitType);
    }

    public static void setPolarisTokenDetails(CPOUserAuthorization cpoUserAuthorization) {
        // A null authorization leaves any stored token details unchanged.
        if(cpoUserAuthorization!=null) {
            EncryptedSharedPrefs.Companion.putPolarisTokenDetails(cpoUserAuthorization.getAccessToken(), cpoUserAuthorization.getRefreshToken(), cpoUserAuthorization.getExpiresIn(), CpApplication.getInstance().getApplicationContext());
        }
    }

    public static void saveVehicleConnectorsInfoAndNotify(LoginResponse response) {
        if(response == null) { return; }

        // Vehicles from the response are stored first, and the connector migration below runs
        // after that.
        FiltersSharedPrefs.putDriverVehiclesInfoImmediately(response.myEVs);

        if (!CollectionUtil.isEmpty(FiltersSharedPrefs.getPrimaryVehicleConnectors())) {
            // Migrate legacy primary vehicle connectors into the user data
            FiltersSharedPrefs.initializePrimaryVehicleConnectorsToUserData();
        } else if (!CollectionUtil.isEmpty(FiltersSharedPrefs.getStationConnectorsByUser())) {
            // Else if user has legacy station connectors, mark the connectors as customized by the user
            FiltersSharedPrefs.putUserCustomizedConnectors(true);
        }

        List<MyEVCoreInfo> myEVCoreInfos = response.myEVs;
        // For example, a user with no EVs who never customized connectors gets the station
        // connectors reset and the selected count saved again, while a user with one EV keeps the
        // current filters.
        if ((myEVCoreInfos == null || myEVCoreInfos.size() == 0) && !FiltersSharedPrefs.didUserCustomizeConnectors()) { // only reset station connectors by user when there's no EV and user hasn't customized any connectors
            FiltersSharedPrefs.resetStationConnectorByUser();
            FiltersSharedPrefs.saveTotalSelectedConnectors();
        }

        // Posts an event on the main event bus so the map menu can refresh its filter count after
        // the prefs change.
        Schedulers.MAIN.eventbus().post(new MapMenu.RefreshFiltersCountEvent());
    }
}
