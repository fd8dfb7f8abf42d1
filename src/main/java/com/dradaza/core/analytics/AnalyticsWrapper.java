/*
 * Routes app analytics calls to per-service wrappers for Mixpanel, Firebase and Google Analytics,
 * and keeps Branch flags for lookup only. Each instance reads the fetched analytics config once in
 * its constructor, or again through updateAnalyticsConfig, and sets an enabled flag, a PII flag
 * and, where one exists, a wrapper for each service. init builds the main instance and, when the
 * analytics utility asks for it, an Android Auto instance, pointing each one's holder at itself.
 * Every tracking method first fetches the routed instance through ensureInstance, then checks that
 * instance's flags and calls the matching wrapper. If a service is off, the call is dropped.
 * Nothing is queued to send once a service is configured later.
 */
package com.dradaza.core.analytics;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.TapToChargeEvent;
import com.dradaza.core.data.TapToChargePinLocation;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.CountryCallingCode;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.account.NotificationSettings;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.charging.TrendMode;
import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.data.filters.EventModel;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.StatusV2;
import com.dradaza.core.data.myev.MyEv;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.templates.InstanceT;
import com.cp.util.CrashLog;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.core.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Central abstraction over the tracking libraries (Mixpanel, Firebase, Google Analytics).
 * Every event is routed through the instance returned by {@link #ensureInstance()}.
 */
@SuppressWarnings("WeakerAccess")
public class AnalyticsWrapper
{
    public static final String TAG = AnalyticsWrapper.class.getName();
    /**
     * Evaluated once when the class loads, so CPCore must already be reachable at that point. It
     * gates the verbose logs of the full config and the Mixpanel client id.
     */
    public static final boolean debug = CPCore.getInstance().isDEBUG();

    /**
     * Per-service switches copied from the analytics config by configureServices. Mixpanel and
     * Google are set true only in the same pass that builds their wrapper, so a true flag on
     * either means a non-null wrapper.
     */
    public boolean mixpanelEnabled;
    public boolean firebaseEnabled;
    /**
     * Branch has flags but no wrapper in this class. The flags are read only through
     * isServiceEnabled and isServicePiiAllowed.
     */
    public boolean branchEnabled;
    public boolean googleEnabled;

    /**
     * Each PII flag is its service's enabled flag AND the config's piiAllowed, so a true PII flag
     * implies the service is on. Many Mixpanel methods below test only mixpanelPiiAllowed and rely
     * on this to know mixpanelWrapper is non-null.
     */
    public boolean mixpanelPiiAllowed;
    public boolean firebasePiiAllowed;
    public boolean branchPiiAllowed;
    public boolean googlePiiAllowed;

    /**
     * Stored first in configureServices, before any early return. It is passed to the Mixpanel and
     * Google wrappers. updateAnalyticsConfig reads it back so a rebuild keeps the same name.
     */
    public String appName;

    /**
     * Both stay null until init runs with an analytics utility present. mAndroidAutoInstance also
     * stays null when the utility does not ask for it.
     */
    public static AnalyticsWrapper mMainInstance;
    public static AnalyticsWrapper mAndroidAutoInstance;

    // Holds the instance that all events of this wrapper are routed through.
    public final InstanceT<AnalyticsWrapper> instanceHolder = new InstanceT<>();

    /**
     * Each is null whenever its enabled flag is false. configureServices replaces it with a new
     * object on every pass that gets past the config check.
     */
    public MixpanelWrapper mixpanelWrapper;
    public FirebaseWrapper firebaseWrapper;
    public GoogleAnalyticsWrapper googleWrapper;

    /**
     * Passed unchanged to the Mixpanel and Google Analytics wrapper constructors.
     */
    public static final Integer analyticsVersion = 18;

    /**
     * @param appName name reported to the analytics services
     */
    public AnalyticsWrapper(String appName)
    {
        // All setup happens here. An instance built before the analytics config is fetched keeps
        // every flag false and drops every event until updateAnalyticsConfig runs.
        configureServices(appName);
    }

    /**
     * Creates the main instance and, when the analytics utility asks for it, the Android Auto instance.
     */
    public static void init()
    {
        // With no utility, neither instance is created, and instances from an earlier init are
        // left in place.
        if (CPCore.getInstance().getAnalyticsUtility() == null)
        {
            // analytics utility not available yet
            return;
        }

        // The Android Auto instance is built first, under the name "AndroidAuto". Each new
        // instance's holder is set to the instance itself, so its ensureInstance calls report
        // through its own flags and wrappers.
        if (CPCore.getInstance().getAnalyticsUtility().shouldInitAndroidAutoInstance())
        {
            mAndroidAutoInstance = new AnalyticsWrapper("AndroidAuto");
            mAndroidAutoInstance.instanceHolder.set(mAndroidAutoInstance);
        }

        //main instance uses app name from app analytics utility
        mMainInstance = new AnalyticsWrapper(CPCore.getInstance().getAnalyticsUtility().analyticsAppName());
        mMainInstance.instanceHolder.set(mMainInstance);
    }

    /**
     * Also make sure you update {@link #isServiceEnabled(AnalyticsService)} & {@link #isServicePiiAllowed(AnalyticsService)} method.
     */
    public enum AnalyticsService
    {
        /**
         * ANSWERS and CRASHLYTICS have no flag in this class. The two lookup methods return false
         * for them through their default branch.
         */
        MIXPANEL, FIREBASE, ANSWERS, CRASHLYTICS, BRANCH, GOOGLE
    }

    /**
     * Sets every flag and wrapper on this object, not on the routed instance. If the utility or
     * its config is null, it returns right after storing appName and leaves all flags and wrappers
     * as they were. The mixpanel, firebase and branch sections are dereferenced without null
     * checks, so the config must carry them. Only googleAnalytics may be absent.
     */
    public final void configureServices(String appName)
    {
        this.appName = appName;

        if (CPCore.getInstance().getAnalyticsUtility() == null || CPCore.getInstance().getAnalyticsUtility().getAnalyticsConfig() == null)
        {
            return; //haven't fetched analytics config. nothing to configure.
        }

        AnalyticsConfig analytics = CPCore.getInstance().getAnalyticsUtility().getAnalyticsConfig();
        if (debug)
        {
            Log.d(TAG, "Analytics: " + JsonUtil.toJson(analytics));
        }

        // Mixpanel needs both the config switch and a non-empty client id for the configured
        // alias. For example, enabled=true with an empty id gives mixpanelEnabled=false and no
        // wrapper.
        mixpanelEnabled = analytics.mixpanel.enabled;
        Log.d(TAG, "mixpanelenabled:" + mixpanelEnabled);
        // Mixpanel stays disabled when no client id is configured for the token alias
        String sowtoken = MixpanelWrapper.getClientId(analytics.mixpanel.tokenAlias);
        boolean sowEnabled = !TextUtils.isEmpty(sowtoken);
        // The non-short-circuit & gives the same result as && here, because both operands are
        // plain booleans already computed.
        mixpanelEnabled = sowEnabled & mixpanelEnabled;
        // Computed after the client id check, so PII is never allowed for a Mixpanel setup that
        // was switched off for lack of an id.
        mixpanelPiiAllowed = mixpanelEnabled && analytics.mixpanel.piiAllowed;
        firebaseEnabled = analytics.firebase.enabled;
        firebasePiiAllowed = firebaseEnabled && analytics.firebase.piiAllowed;

        if (mixpanelEnabled)
        {
            if (debug)
            {
                Log.d(TAG, "Configuring Mixpanel: Enabled: ClientId:" + sowtoken);
            }

            // The context comes from CPCore, and the version constant and appName are passed
            // along. Any earlier wrapper is dropped in favour of this new one.
            mixpanelWrapper = new MixpanelWrapper(CPCore.getInstance().getCONTEXT(), sowtoken, analyticsVersion, appName);
            // Share the client id with the wearable app.
            CPCore.instance.getAnalyticsUtility().sendMixpanelClientIdToWearable(sowtoken);
        }
        else
        {
            if (debug)
            {
                Log.d(TAG, "Configuring Mixpanel: Disabled");
            }

            // Clearing the wrapper keeps a false mixpanelEnabled paired with a null wrapper.
            // resetAnalyticsData and the methods that null-check the wrapper depend on this.
            mixpanelWrapper = null;
        }

        if (firebaseEnabled)
        {
            // The Firebase wrapper receives the PII flag at construction instead of being gated
            // per call by this class.
            firebaseWrapper = new FirebaseWrapper(CPCore.getInstance().getCONTEXT(),
                    firebasePiiAllowed);
        }
        else
        {
            firebaseWrapper = null;
        }
        // If the config has no googleAnalytics section, both Google flags keep the value they had
        // before this call. That value is false on a first configure, but on a reconfigure it may
        // be true, and the wrapper is then rebuilt from that old value.
        if (analytics.googleAnalytics != null)
        {
            googleEnabled = analytics.googleAnalytics.enabled;
            googlePiiAllowed = googleEnabled && analytics.googleAnalytics.piiAllowed;
        }
        if (googleEnabled)
        {
            googleWrapper = new GoogleAnalyticsWrapper(analyticsVersion, CPCore.getInstance().getCONTEXT(), googlePiiAllowed, appName);
        }
        else
        {
            googleWrapper = null;
        }

        // Branch flags are set last and on their own. No wrapper is created for them.
        branchEnabled = analytics.branch.enabled;
        branchPiiAllowed = branchEnabled && analytics.branch.piiAllowed;
    }

    // Re-applies the current analytics config to the routed instance.
    public void updateAnalyticsConfig()
    {
        if(debug)
        {
            Log.d(TAG, "Analytics: updateAnalyticsConfig");
        }
        // Reconfigures the routed instance with its own stored appName, so its name survives while
        // flags and wrappers are rebuilt from the latest config.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        analyticsWrapper.configureServices(analyticsWrapper.appName);
    }

    /**
     * Every tracking method starts here and then reads flags and wrappers from the returned
     * object, not from this. For instances built by init, that object is the instance itself. The
     * cast assumes the holder's ensure() yields an AnalyticsWrapper.
     */
    public AnalyticsWrapper ensureInstance()
    {
        return (AnalyticsWrapper) instanceHolder.ensure();
    }

    /**
     * Same cast as ensureInstance, but through the holder's get(). No method in this class calls
     * it.
     */
    public AnalyticsWrapper getInstance()
    {
        return (AnalyticsWrapper) instanceHolder.get();
    }

    /**
     * This broadcasts event to let know anyone who is listening that we have initialized an analytics wrapper instance.
     */
    public void broadcastMainAnalyticsWrapperInitializedEvent()
    {
        // The posted event carries this object, not the routed instance. Listeners subscribe
        // through EventBus.
        EventBus.post(new MainAnalyticsWrapperInitializedEvent(this));
    }

    /**
     * Payload for the initialization broadcast. Its only field is final and set once in the
     * constructor.
     */
    public static class MainAnalyticsWrapperInitializedEvent
    {
        final public AnalyticsWrapper analyticsWrapper;

        public MainAnalyticsWrapperInitializedEvent(AnalyticsWrapper analyticsWrapper)
        {
            this.analyticsWrapper = analyticsWrapper;
        }
    }

    /**
     * Checks if analytics service configured in config is enabled or not.
     */
    public boolean isServiceEnabled(AnalyticsService service)
    {
        // Reads the routed instance's flags. A service without a case here falls to default and
        // reports false, so a new service with a flag needs a new case.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        switch (service)
        {
            case MIXPANEL:
                return analyticsWrapper.mixpanelEnabled;
            case FIREBASE:
                return analyticsWrapper.firebaseEnabled;
            case BRANCH:
                return analyticsWrapper.branchEnabled;
            case GOOGLE:
                return analyticsWrapper.googleEnabled;
            default:
            {
                return false;
            }
        }
    }

    /**
     * Checks if analytics service configured in config is enabled and allows sending PII or not.
     */
    public boolean isServicePiiAllowed(AnalyticsService service)
    {
        // PII flags already include the enabled check, so a disabled service reports false here
        // even when its config allowed PII.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        switch (service)
        {
            case MIXPANEL:
                return analyticsWrapper.mixpanelPiiAllowed;
            case FIREBASE:
                return analyticsWrapper.firebasePiiAllowed;
            case BRANCH:
                return analyticsWrapper.branchPiiAllowed;
            case GOOGLE:
                return analyticsWrapper.googlePiiAllowed;
            default:
            {
                return false;
            }
        }
    }

    /**
     * Outcome values forwarded to the Mixpanel wrapper. Several methods below send
     * SUCCESS.toString(), the text "SUCCESS", as a fixed status.
     */
    public enum EventStatus
    {
        SUCCESS, API_ERROR, NETWORK_ERROR, UNKNOWN_ERROR
    }

    public static String getGooglePayErrorEventStatus(int googleErrorCode)
    {
        // Appends the decimal error code to the GOOGLE_PAY_ERROR_PREFIX constant. For example,
        // code 8 yields the prefix followed by "8".
        return AnalyticsEvents.GOOGLE_PAY_ERROR_PREFIX + String.valueOf(googleErrorCode);
    }

    public void setUserHomeCharger(boolean hasHomeCharger)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Needs only Mixpanel enabled, not PII. The flag alone implies the wrapper exists.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.setUserHomeCharger(hasHomeCharger);
        }
    }

    public void setUserHasAndroidAuto()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Checks both flags, although the PII flag by itself already implies Mixpanel is enabled.
        if (analyticsWrapper.mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setUserHasAndroidAuto();
        }
    }

    /**
     * Pushes the full profile, including optional phone, connections, payment and device data, to
     * Mixpanel only when PII is allowed. The crash log user is cleared on every call, whether
     * Mixpanel received anything or not.
     */
    public void configureUser(String uid, String firstName, String lastName, String email, @Nullable String phone,
                              @Nullable List<Connection> connections, @Nullable Profile.PaymentDetails paymentDetails,
                              @Nullable DeviceData deviceData, boolean isStationSubscriberForDCFast)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setUserProfile(uid, firstName, lastName, email, phone,
                    connections, paymentDetails, deviceData, isStationSubscriberForDCFast);
        }

        CrashLog.clearUser();
    }

    /**
     * Short form with identity fields only. It uses the same PII gate and the same unconditional
     * CrashLog.clearUser().
     */
    public void configureUser(String uid, String firstName, String lastName, String email)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setUserProfile(uid, firstName, lastName, email);
        }

        CrashLog.clearUser();
    }


    public void registerSuperProperty(String name, Object value)
    {
        // Super properties live only in the Mixpanel wrapper. With Mixpanel off, the value is
        // dropped and nothing is kept here to replay later.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.registerSuperProperty(name, value);
        }
    }

    public void unRegisterSuperProperty(String propertyName)
    {
        // Mirror of registerSuperProperty under the same enabled gate. A property registered while
        // Mixpanel was off has nothing to remove.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.unRegisterSuperProperty(propertyName);
        }
    }

    public void flush()
    {
        // Flushes Mixpanel only. Firebase and Google wrappers are not touched.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.flush();
        }
    }

    public void track(String event)
    {
        // Sends a bare event name under the enabled gate alone. trackMixpanelEvent makes the same
        // wrapper call but only when PII is allowed.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.track(event);
        }
    }

    public void trackNotifyWhenAvailable(@NonNull MixpanelWrapper.NotifyWhenAvailableType waPushType, long time, @NonNull EventStatus eventStatus)
    {
        // PII-gated. The push type, time and status are forwarded unchanged.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNotifyWhenAvailable(waPushType, time, eventStatus);
        }
    }

    public void trackFilters(String amenity, int noOfAmenities, int noOfUtilities, int noOfUtilityRates)
    {
        // PII-gated. The three counts are forwarded as given, zeros included.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackFilters(amenity, noOfAmenities, noOfUtilities, noOfUtilityRates);
        }
    }

    public void trackFiltersScreenView()
    {
        // Mixpanel and Google are tried one after the other on their own enabled flags, so either,
        // both or neither may record the view. PII is not required.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackFiltersScreenView();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackFiltersScreenView();
        }
    }

    public void trackEvInfo(MyEv myEv)
    {
        // The vehicle object reaches Mixpanel only when PII is allowed.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackEvInfo(myEv);
        }
    }

    public void trackMyEvEvent(@NonNull String charger, boolean resultdenied)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The charger name and the denied flag are forwarded as given.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMyEvEvent(charger, resultdenied);
        }
    }


    public void trackAccountInfoEvent(String userType, String userId, String siteId)
    {
        // User type, user id and site id are account data, sent only under the PII gate.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountInfoEvent(userType, userId, siteId);
        }
    }

    public void trackAccountForkEvent(String entryPoint)
    {
        // PII-gated entry point event for the account fork.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountForkEvent(entryPoint);
        }
    }

    public void resetAnalyticsData()
    {
        // Tests wrapper presence instead of flags. By the pairing kept in configureServices, this
        // matches the enabled flags. The Google wrapper has no reset step here.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelWrapper != null)
        {
            analyticsWrapper.mixpanelWrapper.reset();
        }
        if (analyticsWrapper.firebaseWrapper != null)
        {
            analyticsWrapper.firebaseWrapper.resetAnalyticsData();
        }
    }

    /**
     * @param eventStatus One of various statuses on address verification screen.
     * The values are SUCCESS, API_ERROR, NETWORK_ERROR and UNKNOWN_ERROR.
     */
    public void trackAddressUpdate(@NonNull String addressType, @NonNull EventStatus eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only, so address outcomes are recorded even when PII is not allowed.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAddressUpdate(addressType, eventStatus);
        }
    }

    public void trackAddressUpdateFailure(String addressType, String failureType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same enabled-only gate as trackAddressUpdate. The failure type is a free string rather
        // than an EventStatus.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAddressUpdateFailure(addressType, failureType);
        }
    }

    public void trackAppliedFilters(String israpOnly)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The same string goes to Mixpanel and Google, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAppliedFilterEvent(israpOnly);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAppliedFilterEvent(israpOnly);
        }
    }

    public void trackFilterEvent(List<EventModel> rangeSelected)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // A null or empty list sends nothing. Otherwise there is one Mixpanel event per element in
        // list order, so three selected ranges make three calls.
        if ((analyticsWrapper.mixpanelEnabled) && rangeSelected != null && rangeSelected.size() > 0)
        {
            for (EventModel eventModelObj : rangeSelected)
            {
                analyticsWrapper.mixpanelWrapper.trackFiltersEvent(eventModelObj);
            }
        }
    }

    public void trackLoggedInEvent()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated login event. With PII off, no login is recorded by any service here.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackLoggedInEvent();
        }
    }

    public void trackAccountCreatedEvent()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated like trackLoggedInEvent. No Google call is made.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountCreatedEvent();
        }
    }

    public void trackIdentifiedStation(String stationId, String connector, String chargerClass, String connectorType, String stationName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Station identity fields go to Mixpanel under the enabled gate alone.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackIdentifiedStation(stationId, connector, chargerClass, connectorType, stationName);
        }
    }

    public void trackPaymentTypeEvent(@NonNull String entryPoint, String paymentStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The event name is fixed to "Payment Type". Entry point and payment status go with it.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPaymentTypeEvent("Payment Type", entryPoint, paymentStatus);
        }
    }

    public void trackNotificationEvent(String event)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated, Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNotificationEvent(event);
        }
    }

    public void trackNotificationInfo(String event, NotificationSettings notificationSettings,
                                      boolean isBleConnected, boolean initialUser)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Notification settings and the BLE and initial-user flags reach Mixpanel only with PII
        // allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNotificationInfo(event, notificationSettings,
                    isBleConnected, initialUser);
        }
    }

    public void trackNotificationShown(long timeStamp, StatusV2 status)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The timestamp and station status object are forwarded as given.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNotificationShown(timeStamp, status);
        }
    }

    public void trackHceTutorial(String status)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel needs PII, while Google needs only its enabled flag. With PII off, only Google
        // records the status.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackHceTutorial(status);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackHceTutorial(status);
        }
    }

    public void trackStartCharge(String status, boolean isTimeOut, long durationInMillis)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. Mixpanel has no counterpart in this method.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackStartCharge(status, isTimeOut, durationInMillis);
        }
    }

    public void trackStartChargeAckTimeOut(String siteId, String portNumber, String errorCode,
                                           long duration)
    {
        // Google receives the fixed name "Start Charge ACK Timed Out", the result of portNumber !=
        // null as its boolean, and the duration. siteId and errorCode are not forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackStartCharge("Start Charge ACK Timed Out", portNumber != null, duration);
        }
    }

    public void trackTimeTaken(String purpose, Long timeTaken)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated. The purpose label and the boxed duration are forwarded unchanged.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTimeTaken(purpose, timeTaken);
        }
    }

    public void trackChargeCurrentSelection(int selectedAmps, String source, long wait)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Amps, source and wait time go to Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChargeCurrentSelection(selectedAmps, source, wait);
        }
    }

    public void trackLEDBrightnessSelection(int selectedPercent, String source, long timeToSelect)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The brightness percent is forwarded as given, with no range check here.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackLEDBrightnessSelection(selectedPercent, source, timeToSelect);
        }
    }

    /**
     * Google gets the source, card fields and response. Mixpanel, under the PII gate, additionally
     * gets the amount, site id and port number.
     */
    public void trackPaymentInfo(PaymentSource paymentSource, String cardType, boolean newCard, String nickName, String response, double dollars, String siteId, int portNumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        PaymentSource source;
        // A null source becomes PaymentSource.UNKNOWN before either service is called, so both
        // always receive a non-null toString().
        if (paymentSource == null)
        {
            source = PaymentSource.UNKNOWN;
        }
        else
        {
            source = paymentSource;
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPaymentInfo(source.toString(), cardType, newCard, nickName, response);
        }
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPaymentInfo(source.toString(), cardType, newCard, nickName, response, dollars, siteId, portNumber);
        }
    }

    /**
     * Variant without card type and nickname. It applies the same null-to-UNKNOWN rule, here by
     * reassigning the parameter.
     */
    public void trackPaymentInfo(PaymentSource paymentSource, boolean newCard, String response, double dollars, String siteId, int portNumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (paymentSource == null)
        {
            paymentSource = PaymentSource.UNKNOWN;
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPaymentInfo(paymentSource.toString(), newCard, response);
        }
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPaymentInfo(paymentSource.toString(), newCard, response, dollars, siteId, portNumber);
        }
    }

    public void trackLowBatteryNotificationToggle(boolean isOn)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated toggle state, Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackLowBatteryNotificationToggle(isOn);
        }
    }

    public void trackLeaveWaitlist(long timeElapsed, String source, long acceptedPushTime)
    {
        // Mixpanel receives all three values under the PII gate. Google, under its enabled flag,
        // gets only the source and accepted push time, without timeElapsed.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackLeaveWaitlist(timeElapsed, source, acceptedPushTime);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackLeaveWaitlist(source, acceptedPushTime);
        }

    }

    public void trackBlockWaitlist(long timeElapsed, String source, long acceptedPushTime)
    {
        // Same split as trackLeaveWaitlist: Mixpanel gets timeElapsed only with PII allowed, and
        // Google never receives it.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackBlockWaitlist(timeElapsed, source, acceptedPushTime);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackBlockWaitlist(source, acceptedPushTime);
        }
    }

    public void trackSnoozeWaitlist(long timeElapsed, String source, long acceptedPushTime)
    {
        // Same split again. Only the wrapper methods called differ.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSnoozeWaitlist(timeElapsed, source, acceptedPushTime);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackSnoozeWaitlist(source, acceptedPushTime);
        }
    }

    public void trackAcceptWaitlist(long timeElapsed, String source, long acceptedPushTime)
    {
        // Same split. Google's call omits timeElapsed.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAcceptWaitlist(timeElapsed, source, acceptedPushTime);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAcceptWaitlist(source, acceptedPushTime);
        }
    }

    public void trackUserInitiatedRestart()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google receives the name with null properties. The Mixpanel guard checks both wrapper
        // and flag, though the flag alone implies the wrapper.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.track("Restart Initiated", null);
        }

        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.track("Restart Initiated");
        }

    }

    public void trackUpdateInstallPromptShown()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same fixed-name pattern as trackUserInitiatedRestart, sent to both services under their
        // enabled flags.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.track("Update Install Prompt shown", null);
        }

        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.track("Update Install Prompt shown");
        }

    }

    public void trackUserAgreementView(UserAgreement userAgreement)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Gated only on the wrapper existing, which follows mixpanelEnabled. The PII flag is not
        // consulted.
        if (analyticsWrapper.mixpanelWrapper != null)
        {
            analyticsWrapper.mixpanelWrapper.trackUserAgreementView(userAgreement);
        }
    }

    public void trackUserAgreementDecision(UserAgreementAcceptanceModel userAgreementAcceptanceModel,
                                           boolean reconsent)
    {
        // Same wrapper-presence gate as trackUserAgreementView. The reconsent flag is forwarded as
        // given.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelWrapper != null)
        {
            analyticsWrapper.mixpanelWrapper.trackUserAgreementDecision(userAgreementAcceptanceModel, reconsent);
        }
    }

    public void trackPromoCode(String promoCode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The promo code goes to Mixpanel only with PII allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPromoCode(promoCode);
        }
    }

    public void trackPowerSourceChoose(String chargeOptions)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The charge options string is forwarded unchanged.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPowerSourceChoose(chargeOptions);
        }
    }

    public void trackGooglePayAvailability(String fromScreen, String userNotNullAndPiiAllowed,
                                           boolean googlePayAvailableType)
    {
        // Enabled gate only. The screen, the availability label and the boolean go to Mixpanel.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackGooglePayAvailability(fromScreen, userNotNullAndPiiAllowed, googlePayAvailableType);
        }
    }

    public void trackGooglePayError(String errorCode, String errorMessage)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. Error code and message are passed as strings.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackGooglePayError(errorCode, errorMessage);
        }
    }

    public void trackGooglePaySetupView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Sends a fixed event name through the generic wrapper track call, but unlike track() it
        // requires PII.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.track("Use Google Pay View Shown");
        }
    }

    public void trackAuthorizeGooglePay(String eventName, String siteId, String portNumber, String status, long duration)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The caller supplies the event name, and site, port, status and duration go
        // with it.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAuthorizeGooglePay(eventName, siteId, portNumber, status, duration);
        }
    }

    public void trackIxbeniaEvent(String statusCode, int responseCode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel under the PII gate and Google under its enabled flag receive the same status
        // code and response code.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackIxbeniaEvent(statusCode, responseCode);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackIxbeniaEvent(statusCode, responseCode);
        }
    }

    public void trackPaymentRowClickedEvent(@NonNull String fromScreen, boolean paymentNotPresent)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The row name is fixed to "Payments". The screen and the not-present flag go with it.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackPaymentRowClickedEvent("Payments", fromScreen, paymentNotPresent);
        }
    }

    public void trackBalanceCreditsRowClickedEvent(@NonNull String fromScreen, boolean balanceNotPresent)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same pattern as the payments row, with the fixed row name "Balance".
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackBalanceCreditsRowClickedEvent("Balance", fromScreen, balanceNotPresent);
        }
    }

    public void trackNavigatedFromEvent(String eventName, String screen)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Both strings are forwarded as given.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNavigatedFromEvent(eventName, screen);
        }
    }

    public void trackTapChargeErrorLocation(List<TapToChargePinLocation> tapToChargePinLocationObj)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The pin location list is passed through as given, null included.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackTapChargeErrorLocation(tapToChargePinLocationObj);
        }
    }

    public void trackStartTapChargeLocation(ChargingSession chargingSessionObject, List<TapToChargePinLocation> tapToChargePinLocationObj)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The session and the pin location list are passed through together.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackStartTapChargeLocation(chargingSessionObject, tapToChargePinLocationObj);
        }
    }

    public void trackStationLocation(String siteId, String portNumber, Location location)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Requires Google PII, which implies the Google wrapper exists, and a non-anonymous
        // session. Location data is never sent from here for an anonymous session.
        if (analyticsWrapper.googlePiiAllowed && !CPCore.getInstance().getAnalyticsUtility().isAnonymousSession())
        {
            analyticsWrapper.googleWrapper.trackStationLocation(siteId, portNumber, location);
        }
    }

    public void trackTaxInfoTapped(String hasTaxRate, boolean isTaxable)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The tax rate label and the taxable flag go to Mixpanel.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTaxInfoTapped(hasTaxRate, isTaxable);
        }
    }
    
    public void trackTaxInfoAPI(String eventPrefix, String url, boolean isSuccess, String size)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The event prefix, URL, success flag and size string are forwarded
        // unchanged.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTaxInfoAPI(eventPrefix, url, isSuccess, size);
        }
    }

    public void trackNearByStationList(Location location, int stationList, boolean isZipCode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The location and station count go to Mixpanel only with PII allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNearByStationList(location, stationList, isZipCode);
        }
    }

    public void trackEVCardTappedEvent(String siteId, String name, String powerType,
                                       String mixpanelStationId, int stationsAroundMeId,
                                       boolean isACStation, boolean isRemoteSessionStopStation)
    {
        // Station card fields and the two flags go to Mixpanel under the enabled gate alone.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackEVCardTappedEvent(siteId, name, powerType, mixpanelStationId,
                    stationsAroundMeId, isACStation, isRemoteSessionStopStation);
        }
    }

    public void trackBlobTappedEvent(int blobLevel, double latitude, double longitude,
                                     int zoomLevel, int ppsNoOfStations, int allNoOfStations)
    {
        // Coordinates, zoom and station counts are forwarded under the enabled gate. The PII flag
        // is not checked here.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackBlobTappedEvent(blobLevel, latitude, longitude,
                    zoomLevel, ppsNoOfStations, allNoOfStations);
        }
    }

    public void trackMySpotItemTappedEvent(String siteId, String name, double latitude, double longitude)
    {
        // Same enabled-only gate as the blob event. Site id, name and coordinates go to Mixpanel.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackMySpotItemTappedEvent(siteId, name, latitude, longitude);
        }
    }

    public void trackParkAndChargeScreenView()
    {
        // Screen view for both services, each checked on its own enabled flag.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackParkAndChargeScreenView();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackParkAndChargeScreenView();
        }
    }

    public void trackAccountScreenView()
    {
        // Screen view for both services. The wrapper methods are named with "Accounts".
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountsScreenView();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAccountsScreenView();
        }
    }

    public void trackSearchBarItemTappedEvent(String siteid, String entryPoint,
                                              double latitude, double longitude)
    {
        // Enabled-only gate. Site id, entry point and coordinates are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSearchBarItemTappedEvent(siteid, entryPoint, latitude, longitude);
        }
    }

    public void trackSearchQueryViaGA(String query)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Only Mixpanel receives the query here. No Google call is made.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSearchQueryViaGA(query);
        }
    }

    public void trackPTRLeaveTipClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated click event, Mixpanel only.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRLeaveTipClick();
        }
    }

    // Use one of enums from MixpanelWrapper.AddPhotoFrom
    public void trackAddPhoto(MixpanelWrapper.AddPhotoFrom addPhotoFrom)
    {
        // PII-gated. The source value comes from the wrapper's AddPhotoFrom type.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAddPhoto(addPhotoFrom);
        }
    }

    // Use one of types from MixpanelWrapper.SavePhotoType
    public void trackSavePhoto(MixpanelWrapper.SavePhotoType savePhotoType)
    {
        // PII-gated. The type comes from the wrapper's SavePhotoType.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSavePhoto(savePhotoType);
        }
    }

    public void trackTakePhoto()
    {
        // PII-gated photo event without arguments.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackTakePhoto();
        }
    }

    public void trackEditPhoto()
    {
        // PII-gated photo event, same gate as trackTakePhoto.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackEditPhoto();
        }
    }

    public void trackDeletePhoto()
    {
        // PII-gated photo event, same gate as the other photo actions.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackDeletePhoto();
        }
    }

    public void trackLocalReimbursementAlert()
    {
        // PII-gated alert event, Mixpanel only.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackLocalReimbursementAlert();
        }
    }

    public void trackReimbursementPopupTapped(boolean userChecked)
    {
        // PII-gated. The checkbox state is forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackReimbursementPopupTapped(userChecked);
        }
    }

    public void trackReimbursementSaved(String siteId, String portMaxPower)
    {
        // PII-gated. Site id and max power string are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackReimbursementSaved(siteId, portMaxPower);
        }
    }

    public void trackAccessHomeChargerReimbursement()
    {
        // Enabled gate only. It calls the wrapper's trackHomeChargerReimbursement.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerReimbursement();
        }
    }

    public void trackGetDirections(@NonNull Context context, @NonNull StationInfo station)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The context and station object go to Mixpanel only with PII allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackGetDirections(context, station);
        }
    }

    public void trackAccessHomeChargerSettingsScreen()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. It calls the wrapper's trackHomeChargerSettingsScreen.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerSettingsScreen();
        }
    }

    public void trackAccessHomeChargerScreen(boolean isStationSubscriberForDCFast, boolean isHcpApprovedHfbRebate, String screen)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Both booleans and the screen name are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccessHomeChargerScreen(isStationSubscriberForDCFast, isHcpApprovedHfbRebate, screen);
        }
    }

    public void trackPairingScreenView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services record the pairing screen, each on its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackDevicePairingScreenView();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackDevicePairingScreenView();
        }
    }

    public void trackSkipPairing()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services, each on its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipPairing();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackSkipPairing();
        }
    }

    public void trackPairWithQRClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services. The two calls are independent, so one may fire without the other.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPairWithQRClick();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPairWithQRClick();
        }
    }

    public void trackPairWithPinClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services, same pattern as the QR pairing click.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPairWithPinClick();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPairWithPinClick();
        }
    }

    public void trackCloudflareBlock(int status, String method, String host, String path)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Sends a fixed event name along with the status, method, host and path. Enabled gate
        // only.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackCloudflareBlock("Cloudflare Block", status, method, host, path);
        }
    }

    public void trackUkHomeChargerRegulationEvent(boolean status, long duration, String siteId, String portNumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The boolean status, duration, site and port are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackUkHomeChargerRegulationEvent(status, duration, siteId, portNumber);
        }
    }

    public void trackClientStalenessDays(int numDays)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The same fixed event name goes to both services, with the day count as given.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackClientAppStalenessDays("Client App Staleness Days", numDays);
        }
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackClientAppStalenessDays("Client App Staleness Days", numDays);
        }
    }

    public void trackInAppUpdateShown(String updateType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Fixed name "In App Update Shown" for both services. The Mixpanel guard also checks the
        // wrapper.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackInAppUpdatesShown("In App Update Shown", updateType);
        }
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackInAppUpdateShown("In App Update Shown", updateType);
        }
    }

    public void trackInAppUpdateRejectedByUser(String updateType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Fixed name "In App Update Rejected" for both. The update type is forwarded.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackInAppUpdatesRejectedByUser("In App Update Rejected", updateType);
        }
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackInAppUpdatesRejectedByUser("In App Update Rejected", updateType);
        }
    }

    public void tractInAppReviewError(String updateType, String trigger)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel only, under the enabled gate. The method name is kept as the wrapper spells it.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.tractInAppReviewError(updateType, trigger);
        }
    }

    public void trackUpdatePriority(int currentPriority, int availablePriority, int pollInterval)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services get the fixed name and the three integers in the same order.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackInAppUpdatePriority("In App Update Priority", currentPriority, availablePriority, pollInterval);
        }
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackInAppUpdatePriority("In App Update Priority", currentPriority, availablePriority, pollInterval);
        }
    }

    public void trackAutoChargeScreenViewEvent(String screenName, String entryPoint, String eventName,
                                               int hasSavedVehicle, int stationId)
    {
        // Enabled gate only. All five values are forwarded as given.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoChargeScreenViewEvent(screenName, entryPoint, eventName,
                    hasSavedVehicle, stationId);
        }
    }

    public void trackMyEVCompatibilityView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated view event, Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMyEVCompatibilityView();
        }
    }

    public void trackStationPinTappedEvent(String siteId, double latitude, double longitude)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. Site id and coordinates are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackStationPinTappedEvent(siteId, latitude, longitude);
        }
    }

    public void trackAutoChargeEnrollmentStatusAPI(@NotNull String siteId, long startTime, @NotNull String eventId)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The start time is passed on as-is, and no duration is computed here.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoChargeEnrollmentStatusAPI(siteId, startTime, eventId);
        }
    }

    public void trackAutoChargeTappedEvent(String autoChargeStatus, String siteId, String eventId)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. Status, site id and event id are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoChargeTappedEvent(autoChargeStatus, siteId, eventId);
        }
    }

    public void trackChartViewEvent(@NonNull String currentFragment, @NonNull TrendMode trendMode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The fragment name and trend mode go to Mixpanel.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChartViewEvent(currentFragment, trendMode);
        }
    }

    public void trackMyEVCCompatibilityChangeSelectedEV(String stationId, boolean shouldCharge)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Station id and the charge flag are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMyEVCCompatibilityChangeSelectedEV(stationId, shouldCharge);
        }
    }


    public void trackTrendsEvent(@NonNull String currentFragment)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Only the fragment name is sent.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackTrendsEvent(currentFragment);
        }
    }

    public void trackVehicleImageDownload(String profileFile, boolean status)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The file name and success flag are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackVehicleImageDownload(profileFile, status);
        }
    }

    public void trackAllVinEnrollmentScreens(String location, String deviceId, String brand,
                                             String model, int trackedAutomaticallyFound,
                                             String messageViewed, int addressValidated)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both Mixpanel flags are tested, though the PII flag alone would already imply enabled.
        if (analyticsWrapper.mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAllVinEnrollmentScreens(location,
                    deviceId, brand, model, trackedAutomaticallyFound, messageViewed, addressValidated);
        }
    }

    public void trackEnterVinTapped(String deviceId, String primary)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same double check as the VIN screen event.
        if (analyticsWrapper.mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackEnterVinTapped(deviceId, primary);
        }
    }

    public void trackBluetoothEnableRequest()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackBluetoothEnableRequest();
        }
    }

    public void trackPTRStationImageCaptureForOCR(String method)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The capture method string is forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRStationImageCaptureForOCR(method);
        }
    }

    public void trackPTRLocationPermissionDenied()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated event, Mixpanel only.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRLocationPermissionDenied();
        }
    }

    public void trackPTROpenAppSettings()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated event, Mixpanel only.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTROpenAppSettings();
        }
    }

    public void trackPTRCameraPermissionDenied(String cameraPermissionEvent)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The event label is supplied by the caller.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRCameraPermissionDenied(cameraPermissionEvent);
        }
    }

    public void trackPTRPermissionRationaleDialogue(String eventName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The caller supplies the event name.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRPermissionRationaleDialogue(eventName);
        }
    }

    public void trackPTRApiStatus(String event, long startTime, Throwable throwable)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The analytics utility converts the throwable into an HTTP code and a status string, and
        // does so only when Mixpanel is enabled.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPTRApiStatus(event, startTime,
                    CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                    CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
        }
    }

    public void trackTodayWidget(long startTime, String event, boolean isCSPStopChargeTodayWidget)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive the same three values, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTodayWidget(startTime, event, isCSPStopChargeTodayWidget);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackTodayWidget(startTime, event, isCSPStopChargeTodayWidget);
        }
    }

    public void trackTodayWidgetConfigurationOptions(String widgetTitle)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive the widget title, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTodayWidgetConfigurationOptions(widgetTitle);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackTodayWidgetConfigurationOptions(widgetTitle);
        }
    }

    public void trackJoinWaitlist(String source, long duration)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel needs PII, while Google needs only enabled. Both receive source and duration.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackJoinWaitlist(source, duration);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackJoinWaitlist(source, duration);
        }
    }

    public void trackNotifyMePushReceived(long timeStamp)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The timestamp is forwarded unchanged.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNotifyMePushReceived(timeStamp);
        }
    }

    public void trackStopNotifyWhenAvailable(@NonNull EventStatus eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The status enum is forwarded, not converted to text here.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStopNotifyWhenAvailable(eventStatus);
        }
    }

    public void trackOrderingCardsInfo(int cardNumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The card number integer is forwarded as given.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackOrderingCardsInfo(cardNumber);
        }
    }

    public void trackUtilityRateEvent(@NonNull String siteId, boolean valid)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Site id and validity flag are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackUtilityRateEvent(siteId, valid);
        }
    }

    public void trackReportProblemSubmit(String siteid, String portNumber, String screenEntry, String issueType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Site, port, screen and issue type are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackReportProblemSubmit(siteid, portNumber, screenEntry, issueType);
        }
    }

    public void trackReportProblemClick(String screenEntry)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Only the entry screen is sent.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackReportProblemClick(screenEntry);
        }
    }

    public void trackReportAProblemInitiatedFlow(String entryPoint, long deviceId, boolean isHomeCharger,
                                                 boolean isCharging, boolean hasSession)
    {
        // Enabled gate only. The device id and three flags are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackReportAProblemInitiatedFlow(entryPoint, deviceId, isHomeCharger,
                    isCharging, hasSession);
        }
    }

    public void trackChargingActivityReportBugEvent(long duration)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The status is always "SUCCESS" here. The caller provides only the duration.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackChargingActivityReportBugEvent(duration, EventStatus.SUCCESS.toString());
        }
    }

    public void trackChargingActivityToolTipInfo()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated tooltip event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChargingActivityToolTipInfo();
        }
    }

    public void trackSessionFeeSignUpClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated click event.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSessionFeeSignUpClick();
        }
    }

    public void trackSessionFeeLearnMoreClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated click event.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSessionFeeLearnMoreClick();
        }
    }

    public void trackSessionFeeNeedHelpClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated click event.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSessionFeeNeedHelpClick();
        }
    }

    public void trackWaitlistPushReceived(State state)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The waitlist state object is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackWaitlistPushReceived(state);
        }
    }

    public void trackDescribeIssue(String portNumber, String siteid, String screenName, ArrayList<String> emailSuccessFull, boolean reportProblemSubmitted)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The email result list is passed through as given.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackDescribeIssue(portNumber, siteid, screenName, emailSuccessFull, reportProblemSubmitted);
        }
    }

    public void trackMonthlyStatementsPeriod(String period)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The period string is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMonthlyStatementsPeriod(period);
        }
    }

    public void trackMonthlyStatementsNavigatedFromEvent(String page, String screen, String siteName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Page, screen and site name are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMonthlyStatementsNavigatedFromEvent(page, screen, siteName);
        }
    }

    public void trackMonthlyPdfExport(String siteName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The site name is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMonthlyPdfExport(siteName);
        }
    }

    public void trackNickName(String menu, String entryPoint, String nickName, boolean isEdit, boolean canUpdateNickName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The nickname text is forwarded without the PII flag being checked.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackNickName(menu, entryPoint, nickName, isEdit, canUpdateNickName);
        }
    }

    public void trackPhotoUploadQueue()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The event has no arguments.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPhotoUploadQueue();
        }
    }

    public void trackPhotoUploadStart(long queuedTime)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The queued time is forwarded.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPhotoUploadStart(queuedTime);
        }
    }

    public void trackPhotoUploadFail(Throwable throwable, long totalTime, String eventTrigger, long compress_time)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            // Google gets only the throwable. The Mixpanel call below is the same one
            // trackPhotoUploadDone makes with the same arguments, so only the Google side tells
            // failure from completion.
            analyticsWrapper.googleWrapper.trackPhotoUploadFail(throwable);
        }
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPhotoUpload(throwable, totalTime, eventTrigger, compress_time);
        }
    }

    public void trackPhotoUploadRetry(long compress_time)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            // Google only. The compress time is forwarded.
            analyticsWrapper.googleWrapper.trackPhotoUploadRetry(compress_time);
        }
    }

    public void trackPhotoUploadCompress()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            // Google only, with no arguments.
            analyticsWrapper.googleWrapper.trackPhotoUploadCompress();
        }
    }

    public void trackPhotoUploadDone(Throwable throwable, long totalTime, String eventTrigger, long compress_time)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            // Google gets the throwable and compress time. Mixpanel, under its enabled flag, gets
            // all four values.
            analyticsWrapper.googleWrapper.trackPhotoUploadDone(throwable, compress_time);
        }
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPhotoUpload(throwable, totalTime, eventTrigger, compress_time);
        }
    }

    public void identifyMixPanelUser(String userId)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The user id is handed to Mixpanel's identify call.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.identifyMixPanelUser(userId);
        }
    }

    public void trackMacAddressFilterSave(String modelnumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The model number is forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackMacAddressFilterSave(modelnumber);
        }
    }

    public void trackTapToCharge(TapToChargeEvent tapToChargeEvent)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The event object is forwarded whole.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackTapToCharge(tapToChargeEvent);
        }
    }


    public void trackNoInternetLauncherScreenMobileApp(String entryPoint, int noOfStationsSaved)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. Entry point and saved station count are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackNoInternetLauncherScreenMobileApp(entryPoint, noOfStationsSaved);
        }
    }

    public void trackApiErrorMessage(String md5hashOfClass, String eventName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive the same two strings, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackApiErrorMessage(md5hashOfClass, eventName);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackApiErrorMessage(md5hashOfClass, eventName);
        }
    }

    public void trackActivityNotFound(String activityName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The activity name is forwarded.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackActivityNotFound(activityName);
        }
    }

    public void trackMiniSwipe()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackMiniSwipe();
        }
    }

    public void trackFullView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackFullView();
        }
    }

    public void trackBatteryAlertLevel(String enteredValue)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The entered value is forwarded as text.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackBatteryAlertLevel(enteredValue);
        }
    }

    public void trackGetCards(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The entry point is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackGetCards(entryPoint);
        }
    }

    public void trackSkipCards()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated skip event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipCards();
        }
    }

    public void trackSkipNotificationsEvent()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated skip event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipNotificationsEvent();
        }
    }

    public void trackSkipEV()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated skip event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipEV();
        }
    }

    public void trackSkipLogIn()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated skip event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipLogIn();
        }
    }

    public void trackSetUpHomeCharger()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated setup event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSetUpHomeCharger();
        }
    }

    public void trackActivateCard(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The entry point is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackActivateCard(entryPoint);
        }
    }

    public void trackChangePaymentTypeEvent(String entryPoint, String paymentStatus, @NonNull EventStatus eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The event name is fixed to "Change Payment Type". The status enum is forwarded with it.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChangePaymentTypeEvent("Change Payment Type", entryPoint, paymentStatus, eventStatus);
        }
    }

    public void trackUserForNullBleDevice()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Fixed event name through the generic track call, with wrapper and flag both checked.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.track("Bluetooth Device Object Null");
        }
    }


    public void trackSetupChargerLongPress()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated long-press event.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSetupChargerLongPress();
        }
    }

    public void trackUpdateManualPrice(String pumpId, long startTime, Throwable throwable)
    {
        // Failure overload: the analytics utility maps the throwable to an HTTP code and status
        // string, then the four-argument form sends them.
        trackUpdateManualPrice(pumpId, startTime, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
    }

    public void trackUpdateManualPrice(String pumpId, long startTime)
    {
        // Success overload: a fixed 200 and "SUCCESS" go to the four-argument form.
        trackUpdateManualPrice(pumpId, startTime, Integer.valueOf(200), "SUCCESS");
    }

    public void trackUpdateManualPrice(String pumpId, long startTime, Integer httpCode, String eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // All three overloads end here. The wrapper takes the values in a different order: pumpId,
        // httpCode, status, startTime.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackUpdateManualPrice(pumpId, httpCode, eventStatus, startTime);
        }
    }

    public void trackUpdateBankDetails(String pumpId, long startTime, Throwable throwable)
    {
        // Failure overload: the throwable becomes an HTTP code and status via the analytics
        // utility.
        trackUpdateBankDetails(pumpId, startTime, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
    }

    public void trackUpdateBankDetails(String pumpId, long startTime)
    {
        // Success overload with a fixed 200 and "SUCCESS".
        trackUpdateBankDetails(pumpId, startTime, Integer.valueOf(200), "SUCCESS");
    }

    public void trackUpdateBankDetails(String pumpId, long startTime, Integer httpCode, String eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The shared end point of the bank detail overloads. It uses the same reordering as
        // trackUpdateManualPrice.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackUpdateBankDetails(pumpId, httpCode, eventStatus, startTime);
        }
    }

    public void trackChargingPurposeChange(String event, long startTime, Throwable throwable)
    {
        // Failure overload: the throwable becomes an HTTP code and status via the analytics
        // utility.
        trackChargingPurposeChange(event, startTime, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
    }

    public void trackChargingPurposeChange(String event, long startTime)
    {
        // Success overload with a fixed 200 and "SUCCESS".
        trackChargingPurposeChange(event, startTime, Integer.valueOf(200), "SUCCESS");
    }

    public void trackChargingPurposeChange(String event, long startTime, Integer httpCode, String eventStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The shared end point of the charging purpose overloads. The start time moves to the last
        // argument.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackChargingPurposeChange(event, httpCode, eventStatus, startTime);
        }
    }

    public void trackChargingDetailsEvent(String event, ChargingStatus chargingStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The full charging status object is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChargingDetailsEvent(event, chargingStatus);
        }
    }

    public void trackChargingDetailsEvent(String event, boolean isCharging)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated variant that sends only the charging flag.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackChargingDetailsEvent(event, isCharging);
        }
    }

    public void trackAutoMenuScreenView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services record the auto menu view, each on its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoMenuScreenView();
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAutoMenuScreenView();
        }
    }

    public void trackAddPayment(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The entry point is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAddPayment(entryPoint);
        }
    }

    public void trackIdentifyHomeChargerModelChosen(boolean chosenModel)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The chosen flag is forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackIdentifyHomeChargerModelChosen(chosenModel);
        }
    }

    public void trackActivatedCard()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackActivatedCard();
        }
    }

    public void trackChangeBankDetails()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated event with the extra wrapper null check.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackChangeBankDetails();
        }
    }

    public void trackGetHomeChargerLinkClick()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled-gated click event with the extra wrapper null check.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackGetHomeChargerLinkClick();
        }
    }

    public void trackActivateHomeCharger()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated activation event.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackActivateHomeCharger();
        }
    }

    public void trackLearnMoreCTAClickLauncher(String siteID)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The site id is forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackLearnMoreCTAClickLauncher(siteID);
        }
    }

    public void trackNavigatedFromRfidStation(String fromWhere, String siteId)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Reuses the wrapper's trackNavigatedFromEvent, with fromWhere as the event name and
        // siteId in the screen slot. Here only the enabled flag is required, while
        // trackNavigatedFromEvent above needs PII.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackNavigatedFromEvent(fromWhere, siteId);
        }
    }

    public void trackSkipPayment(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check. The entry point is forwarded.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSkipPayment(entryPoint);
        }
    }

    public void trackTapCreateAccountButton(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check. The entry point is forwarded.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTapCreateAccountButton(entryPoint);
        }
    }

    public void trackHardwareBackButtonPressed(String screenName, String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check. Screen and entry point are forwarded.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHardwareBackButtonPressed(screenName, entryPoint);
        }
    }


    public void trackCircuitBreakerSelection(double selectedAmps)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The amps value is forwarded as a double.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackCircuitBreakerSelection(selectedAmps);
        }
    }

    public void trackDcFastToggled(boolean isOn)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated toggle state.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackDcFastToggled(isOn);
        }
    }

    public void trackShowSetupInfo()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackShowSetupInfo();
        }
    }

    public void trackHomeChargerActivationCompleted(String siteId, String maxPower, String utilityInfo, String address, long durationMillis)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Site, power, utility info, address and duration go to Mixpanel only with PII allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerActivationCompleted(siteId, maxPower, utilityInfo, address, durationMillis);
        }
    }

    public void trackHomeChargerFault(int faultCode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The fault code integer is forwarded unchanged.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerFault(faultCode);
        }
    }

    public void trackHomeChargerPandaStatusError(String error)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The error text is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerPandaStatusError(error);
        }
    }

    public void trackDwellTimeInPlaceInLineScreen(String source, long startTime, String siteId, String maxPower)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Integer division treats the input as milliseconds and truncates to whole seconds, so
        // 65,432 becomes 65. Both services then receive the same seconds value.
        long dwellTimeSec = (startTime / 1000);
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackDwellTimeInPlaceInLineScreen(source, dwellTimeSec, siteId, maxPower);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackDwellTimeInPlaceInLineScreen(source, dwellTimeSec, siteId, maxPower);
        }
    }

    public void trackHomeChargerPrompt(String siteId, Boolean isLowVoltage)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check. The boxed low-voltage flag may be null and is
        // passed as is.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerPrompt(siteId, isLowVoltage);
        }
    }

    public void trackHomeChargerSkipSetupTapped(String siteId)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerSkipSetupTapped(siteId);
        }
    }

    public void trackUtilityUpdatedEvent()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackUtilityUpdatedEvent();
        }
    }

    public void trackHomeChargerCardButtonClick(boolean isLowVoltage, String siteId, String maxPower)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate with the wrapper null check. All three values are forwarded.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerCardButtonClick(isLowVoltage, siteId, maxPower);
        }
    }

    public void trackPushEvent(String trigger, String analyticsEvent, boolean isAccepted)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // isAccepted picks the method on each side: accepted pushes are recorded as pushes,
        // refused ones as blocked notifications. Google needs only its enabled flag and gets just
        // the trigger.
        if (analyticsWrapper.googleEnabled)
        {
            if (isAccepted)
            {
                analyticsWrapper.googleWrapper.trackPush(trigger);
            }
            else
            {
                analyticsWrapper.googleWrapper.trackUserBlockedNotification(trigger);
            }
        }
        // Mixpanel needs PII and receives the analytics event name as well as the trigger.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            if (isAccepted)
            {
                analyticsWrapper.mixpanelWrapper.trackPush(trigger, analyticsEvent);
            }
            else
            {
                analyticsWrapper.mixpanelWrapper.trackUserBlockedNotification(trigger, analyticsEvent);
            }
        }

    }
    public void trackAddEv(String entryPoint)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The entry point is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAddEv(entryPoint);
        }
    }

    public void trackWaitlistRichPushNotifcationAction(String buttonText, String trigger)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The button text and trigger are forwarded, with the method name as the
        // wrapper spells it.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackWaitlistRichPushNotifcationAction(buttonText, trigger);
        }
    }

    public void trackResetToFactoryDefaults()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackResetToFactoryDefaults();
        }
    }

    public void setVolvoAutomotiveUser()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated user profile flag, Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setVolvoAutomotiveUser();
        }
    }

    public void setAAOSUser()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated user profile flag, Mixpanel only.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setAAOSUser();
        }
    }

    public void setPostalCode(@NonNull String postalCode)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The postal code is a profile value sent only with PII allowed.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setPostalCode(postalCode);
        }
    }

    public void trackTimeSpentOnPage(String screen, double timeSpend)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The time is forwarded as a double, unconverted.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTimeSpentOnPage(screen, timeSpend);
        }
    }


    public void trackMaintenanceMode(String maintenanceEvent)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive the same string, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackMaintenanceMode(maintenanceEvent);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackMaintenanceMode(maintenanceEvent);
        }
    }

    public void trackZeldaSelectConnectorView()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated view event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackZeldaSelectConnectorView();
        }
    }

    public void trackPaymentTypeInfoPopupViewed()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Fixed event name through the generic track call, gated on PII.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.track("View Payment Type Info Popup");
        }
    }

    public void trackGlobalConfigFetch(boolean success, String errorMessage, boolean fromServerNotCache)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. The success flag, message and source flag are forwarded.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackGlobalConfigFetch(success, errorMessage, fromServerNotCache);
        }
    }

    public void logApiResponseTime(String endPoint, long timeTaken, Throwable throwable)
    {
        // Failure overload without screen details: the throwable becomes an HTTP code and status,
        // then the four-argument form fills the details with nulls.
        logApiResponseTime(endPoint, timeTaken, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable));
    }

    public void logApiResponseTime(String endPoint, long timeTaken, Throwable throwable, String subScreenName, String response, String portMaxPower)
    {
        // Failure overload with screen details. The throwable is mapped the same way before
        // reaching the seven-argument form.
        logApiResponseTime(endPoint, timeTaken, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), subScreenName, response, portMaxPower);
    }


    public void logApiResponseTime(String endPoint, long timeTaken, String subScreenName, String response, String portMaxPower)
    {
        // Success overload with details: a fixed 200 and "SUCCESS".
        logApiResponseTime(endPoint, timeTaken, Integer.valueOf(200), "SUCCESS", subScreenName, response, portMaxPower);
    }

    public void logApiResponseTime(String endPoint, long timeTaken)
    {
        // The shortest form: 200, "SUCCESS" and no details.
        logApiResponseTime(endPoint, timeTaken, Integer.valueOf(200), "SUCCESS");
    }

    public void logApiResponseTime(String endPoint, long timeTaken, Integer httpCode, String eventStatus)
    {
        // Fills the three detail fields with null so every overload ends in one place.
        logApiResponseTime(endPoint, timeTaken, httpCode, eventStatus, null, null, null);
    }

    public void logApiResponseTime(String endPoint, long timeTaken, Integer httpCode, String eventStatus,
                            String subScreenName, String response, String portMaxPower)
    {
        // Every logApiResponseTime overload ends here. Only Google records response times, and
        // nothing goes to Mixpanel.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.logApiResponseTime(endPoint, timeTaken, httpCode, eventStatus, subScreenName, response, portMaxPower);
        }
    }

    public void logApiErrorWithIPAddress(Integer httpCode, String endPoint, String method, String errorMessage,
                                         String host, String[] ipAddresses)
    {
        // Both Mixpanel flags are tested. The IP address array is forwarded as given, null
        // included.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.logApiErrorWithIPAddress(httpCode, endPoint, method, errorMessage, host, ipAddresses);
        }
    }

    public void trackStationDetailsEvent(String siteId,StationDetails stationDetails)
    {
        // PII-gated. The full station details object is forwarded with the site id.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStationDetailsEvent(siteId,stationDetails);
        }
    }

    public void trackStationDetailsEvent(String event, String siteId)
    {
        // Same PII gate, here with a caller-named event and a site id.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStationDetailsEvent(event, siteId);
        }
    }

    public void trackTroubleshootEvent(String event)
    {
        // PII-gated event name only.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackTroubleshootEvent(event);
        }
    }

    public void trackTroubleshootEvent(String event, Map<String, String> properties)
    {
        // PII-gated. The property map is forwarded as given.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackTroubleshootEvent(event, properties);
        }
    }

    public void trackInstallationEvent(String event, String siteId, String serialNumber, String modelNumber,
                                       String screenName, String status, String errorMessage, int errorCode)
    {
        // The error code is turned into text and the detail slot is null. For example, 500 is sent
        // as "500".
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackInstallationEvent(event, siteId, serialNumber, modelNumber,
                    screenName, status, null, errorMessage, Integer.toString(errorCode));
        }
    }

    public void trackInstallationEvent(String event, String siteId, String serialNumber, String modelNumber,
                                       String screenName, String status, String detail)
    {
        // The detail text fills its slot, and the error message and code slots are null.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackInstallationEvent(event, siteId, serialNumber, modelNumber,
                    screenName, status, detail, null, null);
        }
    }

    public void trackInstallationEvent(String event, String siteId, String serialNumber, String modelNumber,
                                       String screenName, String status)
    {
        // All three optional slots, detail, message and code, are null.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackInstallationEvent(event, siteId, serialNumber, modelNumber,
                    screenName, status, null, null, null);
        }
    }

    public void trackInstallationEvent(String event, String siteId, Map<String, String> properties)
    {
        // Map-based variant. The properties are forwarded as given.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackInstallationEvent(event, siteId, properties);
        }
    }

    public void trackPaymentOptionAPIResponse(String eventName, List<String> enabledOptions)
    {
        // Enabled gate only. The option list is forwarded as given.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPaymentOptionAPIResponse(eventName, enabledOptions);
        }
    }

    public void trackPlaceInLine(String source, long timeElapsed)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Google only. Source and elapsed time are forwarded.
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackPlaceInLine(source, timeElapsed);
        }
    }

    public void trackSerialScreenView(String enteredSerialNumber)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSerialScreenView(enteredSerialNumber);
        }
    }

    public void trackNfcError(boolean isNfcError, boolean isBleForegroundError, boolean isBleHceError)
    {
        // Google needs only its enabled flag, and Mixpanel needs PII. Both receive the three error
        // flags.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackNfcError(isNfcError, isBleForegroundError, isBleHceError);
        }
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNfcError(isNfcError, isBleForegroundError, isBleHceError);
        }
    }

    /**
     * Reports the location permission state to Mixpanel, but only when it differs from the state
     * cached in SharedPrefs. Only PII-allowed calls read or write that cache.
     */
    public void setLocationPermission(@NonNull Activity activity)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            // The result is compared by enum name, ignoring case, against
            // PermissionResult.GRANTED.
            String permission = PermissionUtil.getCurrentPermission(activity, PermissionUtil.LOCATION_PERMISSIONS);

            if (permission.equalsIgnoreCase(PermissionUtil.PermissionResult.GRANTED.name()))
            {
                // SDK_INT above P means Android 10 and later, where background location is a
                // separate grant. There, a granted foreground permission without background access
                // is reported as "GRANTED_FOREGROUND_ONLY". For example, a cached "GRANTED"
                // followed by a foreground-only grant sends "GRANTED_FOREGROUND_ONLY" with
                // "GRANTED" as the previous state.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                {
                    if (!PermissionUtil.isLocationBackgroundAccessGranted(activity))
                    {
                        permission = PermissionUtil.FOREGROUND_ONLY_LOCATION_PERMISSION;
                    }
                }
            }

            String cachedPermissionState = SharedPrefs.getLocationPermission();

            // A null cache, as on the first report, always sends. After that, an event goes out
            // only when the state changes, so cached "GRANTED" followed by "GRANTED" sends
            // nothing. The cache is written before Mixpanel is called, and the old value goes
            // along as the previous state.
            if (cachedPermissionState == null || !cachedPermissionState.equals(permission))
            {
                SharedPrefs.putLocationPermission(permission);
                analyticsWrapper.mixpanelWrapper.setLocationPermission(permission, cachedPermissionState);
            }
        }
    }

    public void setLocationPermissionIfLoggedIn(@NonNull Activity activity)
    {
        // Anonymous sessions skip the report entirely, so the cache is not touched for them.
        if (!CPCore.getInstance().getAnalyticsUtility().isAnonymousSession())
        {
            setLocationPermission(activity);
        }
    }

    public void setNotificationsPermissionStatus(String permissionStatus)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The status string is stored as Mixpanel's notification permission
        // state.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.setNotificationPermissionState(permissionStatus);
        }
    }

    public void setHomeChargerModelNumber(@NonNull String homeChargerModel)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated profile value.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.setHomeChargerModelNumber(homeChargerModel);
        }
    }

    public void trackThreeDSecureAuthenticateSuccess(String authenticateStatus, String threeDSecureServerTransactionId, String threeDSecureACSTransactionId, String threeDSecureACSReferenceNumber, String requestId, String cardType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive all six values, each under its own enabled flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureAuthenticateSuccess(authenticateStatus, threeDSecureServerTransactionId, threeDSecureACSTransactionId, threeDSecureACSReferenceNumber, requestId, cardType);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureAuthenticateSuccess(authenticateStatus, threeDSecureServerTransactionId, threeDSecureACSTransactionId, threeDSecureACSReferenceNumber, requestId, cardType);
        }
    }

    public void trackThreeDSecureAuthenticateFailure(String requestId, Throwable throwable, String cardType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            // The throwable is mapped to an HTTP code and status separately for each service, so
            // with both enabled the utility is asked twice.
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureAuthenticateFailure(requestId, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), cardType);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureAuthenticateFailure(requestId, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), cardType);
        }
    }

    public void trackThreeDSecureAuthenticateException(String errorMessage)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            // Mixpanel only, under the enabled gate. The wrapper method is the plural "Exceptions"
            // form.
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureAuthenticateExceptions(errorMessage);
        }
    }

    public void trackThreeDSecureInitialization(List<String> errorThreeDSMessage)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Joins the non-empty messages with ", " and then drops the trailing separator. For
        // example, ["a", "", "b"] builds "a, b, " and sends "a, b". A null or empty list sends "".
        StringBuilder errorThreeDSMessageAppend = new StringBuilder();
        if (errorThreeDSMessage != null && errorThreeDSMessage.size() > 0)
        {
            for (String errorMessage : errorThreeDSMessage)
            {
                if (!TextUtils.isEmpty(errorMessage))
                {
                    errorThreeDSMessageAppend.append(errorMessage).append(", ");
                }
            }
        }
        String errorString = errorThreeDSMessageAppend.toString();
        if (!TextUtils.isEmpty(errorString))
        {
            // drop the trailing ", "
            errorString = errorString.substring(0, errorString.length() - 2);
        }

        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureInitialization(errorString);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureInitialization(errorString);
        }

    }

    public void trackThreeDSecureInvalidDSID(String threeDSecureServerTransactionId)
    {
        // Both services receive the transaction id, each on its own enabled flag.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureInvalidDSID(threeDSecureServerTransactionId);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureInvalidDSID(threeDSecureServerTransactionId);
        }
    }

    public void trackThreeDSecureCheckVersionSuccess(Boolean enrolledStatus, String threeDSecureServerTransactionId, String messageVersion, String requestId, String cardType)
    {
        // Both services receive the same five values. enrolledStatus is a boxed Boolean and may be
        // null.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureCheckVersionSuccess(enrolledStatus, threeDSecureServerTransactionId, messageVersion, requestId,cardType);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureCheckVersionSuccess(enrolledStatus, threeDSecureServerTransactionId, messageVersion, requestId,cardType);
        }
    }

    public void trackThreeDSecureCheckVersionFailure(String requestId, Throwable throwable, String cardType)
    {
        // The same per-service throwable mapping as trackThreeDSecureAuthenticateFailure.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureCheckVersionFailure(requestId, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), cardType);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureCheckVersionFailure(requestId, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable), CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), cardType);
        }
    }

    public void trackThreeDSecureChallenge(String threeDSecureChallengeStatus, String threeDSecureServerTransactionId, String threeDSecureACSTransactionId, String threeDSecureACSReferenceNumber, Map<String, String> threeDSecureParams, String cardType)
    {
        // Both services receive the challenge fields and the parameter map, each under its own
        // enabled flag.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackThreeDSecureChallenge(threeDSecureChallengeStatus, threeDSecureServerTransactionId, threeDSecureACSTransactionId, threeDSecureACSReferenceNumber, threeDSecureParams,cardType);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackThreeDSecureChallenge(threeDSecureChallengeStatus, threeDSecureServerTransactionId, threeDSecureACSTransactionId, threeDSecureACSReferenceNumber, threeDSecureParams,cardType);
        }
    }

    public void trackAutoChargeAPIResponse(@NonNull String localization, @NonNull String siteId, @NonNull String eventId, @NonNull String eventName,
                                           int statusCode, @NonNull String eventDescription)
    {
        // Both Mixpanel flags are tested. All six values are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled && analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoChargeAPIResponse(localization, siteId, eventId, eventName, statusCode, eventDescription);
        }
    }

    public void trackAutoChargeEVDetail(String eventName, String siteId, boolean autoChargeEligible, @NonNull MyEv myEv)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The vehicle object is forwarded with the eligibility flag.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackAutoChargeEVDetail(eventName, siteId, autoChargeEligible, myEv);
        }
    }

    public void trackSendUsFeedback()
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated event with no arguments.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackSendUsFeedback();
        }
    }

    public void setUserWearOS(boolean isWearOS)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The Wear OS flag is stored on the Mixpanel profile.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.setUserWearOS(isWearOS);
        }
    }

    public void trackDriverTipOperation(String displayName, Long amount, Integer httpCode, String eventStatus, long requestTimeMillis)
    {
        // Only the wrapper's presence is checked, which follows mixpanelEnabled. PII is not
        // consulted.
        MixpanelWrapper instance = ensureInstance().mixpanelWrapper;
        if (instance != null)
        {
            instance.trackDriverTipOperation(displayName, amount, httpCode, eventStatus, requestTimeMillis);
        }
    }

    public void trackDriverTipOperation(String displayName, Long amount, Throwable throwable, long requestTime)
    {
        // Failure overload with the same wrapper-presence gate. The throwable is mapped to an HTTP
        // code and status.
        MixpanelWrapper instance = ensureInstance().mixpanelWrapper;
        if (instance != null)
        {
            instance.trackDriverTipOperation(displayName, amount, CPCore.getInstance().getAnalyticsUtility().getHttpCode(throwable),
                    CPCore.getInstance().getAnalyticsUtility().getEventStatusFromThrowable(throwable), requestTime);
        }
    }

    public void trackRemoteConfigNotification(String eventName, String titleId, String statusUnknownDescriptionId,
                                              int remoteVersionCode, String minAppVersion)
    {
        // Enabled gate only. The ids, version code and minimum version are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackRemoteConfigNotification(eventName, titleId,
                    statusUnknownDescriptionId, remoteVersionCode, minAppVersion);
        }
    }

    public void trackWaitlistFaqClicked(String buttonText)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // The Mixpanel half goes through trackMixpanelEvent and so needs PII. Google gets the
        // button text as the event name with null properties.
        trackMixpanelEvent(buttonText);
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.track(buttonText, null);
        }
    }

    public void trackRecycleViewException(String viewName,String errorMessage)
    {
        // Google only. View name and message are forwarded.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackRecycleViewException(viewName,errorMessage);
        }
    }

    public void trackMixpanelEvent(String event)
    {
        // Generic name-only Mixpanel event, stricter than track() because it requires PII.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.track(event);
        }
    }

    public void trackHomeChargerQRCodeScanned(String chargerName, String chargerModel)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        MixpanelWrapper mixpanel = analyticsWrapper.mixpanelWrapper;
        boolean piiAllowed = analyticsWrapper.mixpanelPiiAllowed;
        // The event is sent whenever Mixpanel exists, but the charger name and model are replaced
        // by null unless PII is allowed. With PII off, Mixpanel receives (null, null).
        if (mixpanel != null)
        {
            mixpanel.trackHomeChargerQRCodeScanned(piiAllowed ? chargerName : null,
                    piiAllowed ? chargerModel : null);
        }
    }

    public void trackHomeChargerInstallationQuit(String siteId, String evDetail, String screenName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. Site, vehicle detail and screen are forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackHomeChargerInstallationQuit(siteId, evDetail, screenName);
        }
    }

    public void trackNACSCompatibilityLearnMoreTapped() {
        // PII-gated event with no arguments.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackNACSCompatibilityLearnMoreTapped();
        }
    }

    public void setInstantAppLaunchSource(String instantAppSource)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Both services receive the launch source, each under its own enabled flag.
        if(analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.setInstantAppLaunchSource(instantAppSource);
        }
        if(analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.setInstantAppLaunchSource(instantAppSource);
        }
    }

    public void trackSendPhoneValidationCode(String errorMessage, String errorCode, CountryCallingCode provider, Integer vendor590LookupRequired, String fromWhere )
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel receives the PII flag as its last argument instead of being gated by it. Google
        // gets only the message, source and provider.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackSendPhoneValidationCode(errorMessage, errorCode, provider, vendor590LookupRequired, fromWhere,
                    analyticsWrapper.mixpanelPiiAllowed);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackSendPhoneValidationCode(errorMessage, fromWhere, provider);
        }
    }

    public void trackResendPhoneValidationCode(String errorMessage, String errorCode, CountryCallingCode provider, Integer vendor590LookupRequired, String fromWhere )
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same split as the send variant: the PII flag is passed to Mixpanel, and Google gets
        // three values.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackReSendPhoneValidationCode(errorMessage, errorCode, provider, vendor590LookupRequired, fromWhere,
                    analyticsWrapper.mixpanelPiiAllowed);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackResendPhoneValidationCode(errorMessage, fromWhere, provider);
        }
    }

    public void trackValidatePhoneValidationCode(String errorMessage, String errorCode, CountryCallingCode provider, Integer vendor590LookupRequired, String fromWhere )
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same split as the send and resend variants.
        if (analyticsWrapper.mixpanelWrapper != null && analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackValidatePhoneValidationCode(errorMessage, errorCode, provider, vendor590LookupRequired, fromWhere,
                    analyticsWrapper.mixpanelPiiAllowed);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackValidatePhoneValidationCode(errorMessage, fromWhere, provider);
        }
    }

    public void trackAccountCreation(String method, long mSetNewUserStartTime, String source)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Mixpanel needs PII, while Google needs only its enabled flag. Both receive method, start
        // time and source.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountCreation(method, mSetNewUserStartTime, source);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAccountCreation(method, mSetNewUserStartTime, source);
        }
    }

    public void trackAccountCreationExit(boolean inPhoneFlow)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Same split as trackAccountCreation. The phone-flow flag is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackAccountCreationExit(inPhoneFlow);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackAccountCreationExit(inPhoneFlow);
        }
    }

    public void trackRemoteStartChargeStationNamePrompt(boolean hasStationName)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // PII-gated. The boolean is forwarded.
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackRemoteStartChargeStationNamePrompt(hasStationName);
        }
    }

    public void trackStartChargeEvent(String siteId, String connectorId, @Nullable String transactionId,
                                      @Nullable String chargingPurpose, long waitTime)
    {
        // PII-gated. Transaction id and charging purpose may be null and are passed as is.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStartChargeEvent(siteId, connectorId, transactionId, chargingPurpose, waitTime);
        }
    }

    public void trackStartChargeEvent(String siteId, String connectorId, String transactionId, long waitTime, boolean success)
    {
        // PII-gated variant that carries a success flag instead of a purpose.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStartChargeEvent(siteId, connectorId, transactionId, waitTime, success);
        }
    }

    public void trackStartChargeEvent(long waitTime, @Nullable String chargingPurpose)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The status is always "SUCCESS" here.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackStartChargeEvent(waitTime, EventStatus.SUCCESS.toString(), chargingPurpose);
        }
    }

    public void trackTTCStartChargeEvent(long waitTime)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. The status is always "SUCCESS".
        if(analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackTTCStartChargeEvent(waitTime, EventStatus.SUCCESS.toString());
        }
    }

    public void trackPublicOrHomeActiveStartChargeEvent(String siteId, long waitTime)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // Enabled gate only. Site id and wait time are forwarded.
        if (analyticsWrapper.mixpanelEnabled)
        {
            analyticsWrapper.mixpanelWrapper.trackPublicOrHomeActiveStartChargeEvent(siteId, waitTime);
        }
    }

    public void trackHomeOrPublicStartChargeSession(String siteId, String portNumber, int portCount, String sessionType)
    {
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        // A null or empty site id sends nothing, even with Mixpanel enabled.
        if (analyticsWrapper.mixpanelEnabled && !TextUtils.isEmpty(siteId))
        {
            analyticsWrapper.mixpanelWrapper.trackHomeOrPublicStartChargeSession(siteId, portNumber, portCount, sessionType);
        }
    }

    public void trackStopCharge(String siteId, int stopChargeDuration, long chargeCycle,
                                @Nullable String amount, long portMaxPower, boolean isStartCycleToEnd)
    {
        // Mixpanel gets all six values under the PII gate. Google, under its enabled flag, gets
        // the first five and not isStartCycleToEnd.
        AnalyticsWrapper analyticsWrapper = ensureInstance();
        if (analyticsWrapper.mixpanelPiiAllowed)
        {
            analyticsWrapper.mixpanelWrapper.trackStopChargeEvent(siteId, stopChargeDuration,
                    chargeCycle, amount, portMaxPower, isStartCycleToEnd);
        }
        if (analyticsWrapper.googleEnabled)
        {
            analyticsWrapper.googleWrapper.trackStopChargeEvent(siteId, stopChargeDuration,
                    chargeCycle, amount, portMaxPower);
        }
    }
}
