/*
 * Holds the app's feature switches in three layers: boolean constants fixed at build time, a
 * holder for one API key, and Dynamic, which caches remote-config values in memory. Dynamic.init
 * builds an instance that registers a callback on the Initializer. Each time that callback runs,
 * it fetches every remote key whose field is still unset, or every key when forceRefresh is true,
 * and stores the result in a private field. The static accessors go through getInstance and a
 * private getter that substitutes a default while the field is still null. A few accessors skip
 * remote config and read SharedPrefs or the stored default country instead.
 */
package com.cp.session.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.Secrets;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.session.Session;
import com.cp.session.initializer.Initializer;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.log.Log;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Interface to set a number of boolean switches for compile-time features.
 */
public interface Config {
    /**
     * Interface fields are implicitly public static final. Because each one is set from a literal,
     * it is a constant variable that javac inlines into every class that reads it, so changing one
     * means recompiling those classes. Dynamic has methods with some of these same names, and
     * those methods read SharedPrefs, not these constants.
     */
    boolean SKIP_LOGIN_ON_FAIL = true;
    boolean WAITLIST = true;
    boolean STATION_PICTURES = true;
    boolean DEBUG = false;
    boolean SHOW_BETA_OPTIONS = true;
    boolean MOCK = true;
    boolean EDIT_PROFILE_VERIFY_PASSWORD = false;

    /**
     * Keeps a single instance holding the places/geocoding key read from Secrets. init must run
     * before placesApiKey is called. A later init call replaces the instance and reads the key
     * again.
     */
    final class ApiKeys {
        private static ApiKeys instance;
        public ApiKeys(Context context) {
            // The key is fetched once per construction, looked up by the package name that
            // Secrets.Companion reports.
            gcpPlacesGeocodingKey = new Secrets().getGcpPlacesGeocodingKey(Secrets.Companion.getPackageName());
        }

        private static void checkInitialized() {
            // Every read goes through this guard. A null instance means init never ran, so the
            // RuntimeException reports that case instead of a NullPointerException on the field
            // access.
            if (null == instance) {
                throw new RuntimeException("Config.Dynamic must be initialized prior to use!");
            }
        }

        public static void init(Context context) {
            instance = new ApiKeys(context);
        }

        /**
         * Returns whatever the last init stored. It throws if init has not been called.
         */
        public static String placesApiKey() {
            checkInitialized();
            return instance.gcpPlacesGeocodingKey;
        }

        /**
         * Assigned only in the constructor, so it stays fixed until the next init.
         */
        private String gcpPlacesGeocodingKey;
    }
    /**
     * Caches remote-config values per instance and exposes them through static accessors with
     * built-in defaults. It also forwards a few reads to SharedPrefs and the default country.
     */
    final class Dynamic {
        public static void init(@NonNull final Initializer initializer) {
            // Replaces whatever instance the holder had before. The new instance registers its
            // refresh callback in its constructor, so its fields stay null until the Initializer
            // runs its consumers.
            holder.set(new Dynamic(initializer));
        }

        public static Dynamic getInstance() {
            // The holder is a raw InstanceT, so the result must be cast back to Dynamic. Every
            // static accessor below resolves the instance through this method.
            return (Dynamic) holder.ensure();
        }
        /**
         * Seeded at class load with the no-argument instance, which registers no callback and
         * keeps every field null.
         */
        private static InstanceT holder = new InstanceT<Dynamic>("Config.Dynamic", new Dynamic());

        /**
         * Leaves every cached value null, so each getter below returns its default.
         */
        public Dynamic() { }

        /**
         * Registers exactly one callback on the initializer. That callback may run many times, and
         * the instance keeps its values between runs, so only unset or forced keys are fetched
         * again.
         */
        public Dynamic(final Initializer initializer) {
            initializer.addConsumer(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean forceRefresh) {
                    // Every block below follows the same rule: fetch the key while the field is
                    // unset, or on every run when forceRefresh is true. With betaMode already true
                    // and forceRefresh false, the remote value is not read, and the log repeats
                    // the cached true.
                    if (betaMode == null || forceRefresh) {
                        setBetaMode(initializer.getRemote().getRemoteBoolean("config_beta_mode"));
                    }
                    // Logs the raw field, which can still be null. BETA_MODE() reports false in
                    // that case.
                    Log.i("Config.Dynamic", "BetaMode: " + betaMode);

                    if (googlePayAllowed == null || forceRefresh) {
                        // setGoogleAllowed stores into googlePayAllowed. An unset value later
                        // reads as true through isGooglePayAllowed.
                        setGoogleAllowed(initializer.getRemote().getRemoteBoolean("config_androidpay_allowed"));
                    }
                    Log.i("Config.Dynamic", "GooglePayAllowed: " + googlePayAllowed);

                    if (manualPriceAllow == null || forceRefresh) {
                        setManualPriceAllow(initializer.getRemote().getRemoteBoolean("config_manual_price_allow"));
                    }
                    Log.i("Config.Dynamic", "ManualPriceAllow: " + manualPriceAllow);

                    if (logApiResponseTimeAllow == null || forceRefresh) {
                        // The log line for this value is written further down, after the
                        // navigation and user-status keys are handled.
                        setLogApiResponseTimeAllow(initializer.getRemote().getRemoteBoolean("config_log_api_response_time_allow"));
                    }

                    if (leasecoAllow == null || forceRefresh) {
                        setEnableLeasecoAllow(initializer.getRemote().getRemoteBoolean("config_leaseco_allow"));
                    }

                    if (fuelCardActivationAllow == null || forceRefresh) {
                        setFuelCardActivationAllow(initializer.getRemote().getRemoteBoolean("config_fuel_card_activation_allowed"));
                    }

                    if (achAllow == null || forceRefresh) {
                        // setBetaModeRemote stores into achAllow, which is the field the guard
                        // above checks. This key therefore loads once unless the run is forced.
                        setBetaModeRemote(initializer.getRemote().getRemoteBoolean("config_ach_allow"));
                    }

                    if (savedWaitlistAllow == null || forceRefresh) {
                        setSavedWaitlistAllow(initializer.getRemote().getRemoteBoolean("config_saved_waitlist_allow"));
                    }

                    if (vatAllow == null || forceRefresh) {
                        setVatAllow(initializer.getRemote().getRemoteBoolean("config_vat_allow"));
                    }

                    if (devicePairingAllow == null || forceRefresh) {
                        setDevicePairingAllow(initializer.getRemote().getRemoteBoolean("config_device_pairing_allow"));
                    }

                    if (localReimbursementPushAllow == null || forceRefresh) {
                        setLocalReimbursementPushAllow(initializer.getRemote().getRemoteBoolean("config_reimbursement_local_push_allowed"));
                    }

                    // Uses TextUtils.isEmpty instead of a null check, so a remote empty string
                    // counts as unset. That key is fetched again on every run, not only the first.
                    if (TextUtils.isEmpty(appUpdateInfo) || forceRefresh) {
                        setAppUpdateInfo(initializer.getRemote().getRemoteString("config_app_update_info"));
                    }

                    // The field is a primitive long, so 0 serves as the unset marker. A remote
                    // value of 0 is fetched again on every run, while any other value is kept
                    // until a forced run.
                    if (appUpdateClientStalenessDays == 0 || forceRefresh) {
                        setAppUpdateClientStalenessDays(initializer.getRemote().getRemoteLong("config_app_update_client_staleness_days"));
                    }

                    // Same empty-string rule as the app-update text: an empty tab configuration is
                    // fetched again on each run.
                    if (TextUtils.isEmpty(bottomTabsInfo) || forceRefresh) {
                        setBottomTabsInfo(initializer.getRemote().getRemoteString("config_bottom_navigation_tabs"));
                    }

                    if (enableNavHotSwap == null || forceRefresh) {
                        setEnableNavHotSwap(initializer.getRemote().getRemoteBoolean("enable_nav_hot_swap"));
                        // Runs only right after a fetch. When the flag comes back false,
                        // SharedPrefs.disableNewNav is called with false; a true value triggers
                        // nothing here. Later reads of HOT_SWAPPING_ALLOW never reach this call.
                        if (!enableNavHotSwap) {
                            SharedPrefs.disableNewNav(false);
                        }
                    }

                    if (userStatusAutoRefreshRate == null || forceRefresh) {
                        // Stored as raw text. USER_STATUS_AUTO_REFRESH_RATE parses it as whole
                        // seconds on every read, so a malformed value only shows up as 0 at read
                        // time.
                        setUserStatusAutoRefreshRate(initializer.getRemote().getRemoteString("config_userstatus_auto_refresh_rate"));
                    }

                    if (mapDragUserStatusTtl == null || forceRefresh) {
                        // Also stored as text and parsed as seconds on each
                        // MAP_DRAG_USER_STATUS_TTL call.
                        setMapDragUserStatusTtl(initializer.getRemote().getRemoteString("config_map_drag_userstatus_ttl"));
                    }

                    // Logs the response-time flag loaded earlier, as the raw field that may be
                    // null. An unset value reads as true through LOG_API_RESPONSE_TIME_ALLOW.
                    Log.i("Config.Dynamic", "LogApiResponseTimeAllow: " + logApiResponseTimeAllow);

                    if (androidSmsAutofillAllow == null || forceRefresh) {
                        setAndroidSmsAutofillAllow(initializer.getRemote().getRemoteBoolean("config_android_allow_sms_autofill"));
                    }

                    if (restrictedAccessLabelAllow == null || forceRefresh) {
                        setRestrictedAccessLabelAllow(initializer.getRemote().getRemoteBoolean("config_restricted_access_label_allow"));
                    }

                    if (showInAppReview == null || forceRefresh) {
                        setShowInAppReview(initializer.getRemote().getRemoteBoolean("config_show_in_app_review"));
                    }

                    if (showFreeSessionAsZero == null || forceRefresh) {
                        setShowFreeSessionAsZero(initializer.getRemote().getRemoteBoolean("config_show_free_as_zero"));
                    }

                    if (monthlyStatementAllow == null || forceRefresh) {
                        setMonthlyStatementAllow(initializer.getRemote().getRemoteBoolean("config_monthly_statements_allow"));
                    }

                    if (logApiEvents == null || forceRefresh) {
                        setLogApiEvents(initializer.getRemote().getRemoteBoolean("config_log_api_events"));
                    }

                    if (logSuccessApiEvent == null || forceRefresh) {
                        setLogSuccessApiEvent(initializer.getRemote().getRemoteBoolean("config_log_success_api_event"));
                    }

                    Log.i("Config.Dynamic", "Monthly Statement Allow: " + monthlyStatementAllow);

                    if (branchTimeoutMillis == null || forceRefresh) {
                        // Read as a long. While the field is null, BRANCH_TIME_OUT falls back to
                        // 10000.
                        setBranchTimeoutMillis(initializer.getRemote().getRemoteLong("config_branch_timeout_milliseconds"));
                    }
                    Log.i("Config.Dynamic", "Branch timeout: " + branchTimeoutMillis);

                    if (connectionsReportBug == null || forceRefresh) {
                        // JSON array text of company ids. It is kept unparsed, and
                        // parseReportBugCompanyIds decodes it again on each call.
                        setConnectionsReportBug(initializer.getRemote().getRemoteString("config_connections_report_bug"));
                    }

                    if (connectionsAutocharge == null || forceRefresh) {
                        // Same format as the report-bug list, decoded by parseAutoChargeCompanyIds
                        // on each call.
                        setConnectionsAutocharge(initializer.getRemote().getRemoteString("config_connections_autocharge"));
                    }

                    if (homeChargerCardsCph50 == null || forceRefresh) {
                        // Raw text, returned as-is by getCPH50HomeChargerCards, or "" while unset.
                        setHomeChargerCardsCph50(initializer.getRemote().getRemoteString("home_charger_cards_cph50"));
                    }

                    if (homeChargerCardsCph32 == null || forceRefresh) {
                        setHomeChargerCardsCph32(initializer.getRemote().getRemoteString("home_charger_cards_cph32"));
                    }

                    if (ctepChangesEnabled == null || forceRefresh) {
                        setCtepChangesEnabled(initializer.getRemote().getRemoteBoolean("config_enable_ctep_changes"));
                    }
                    if (pricingOnChargingDetailsCollapsed == null || forceRefresh) {
                        setPricingOnChargingDetailsCollapsed(initializer.getRemote().getRemoteBoolean("config_pricing_on_charging_details_collapsed"));
                    }

                    if (clientSideChargingDetailsUpdateTimer == null || forceRefresh) {
                        // Kept as a Long. While it is null, getChargingDetailsUpdateTimerValue
                        // returns 5.
                        setClientSideChargingDetailsUpdateTimer(initializer.getRemote().getRemoteLong("config_client_side_charging_details_update_timer"));
                    }
                    if (chargingUpdateDelayedTime == null || forceRefresh) {
                        // Also defaults to 5 through getChargingUpdateDelayedTime while unset.
                        setChargingUpdateDelayedTime(initializer.getRemote().getRemoteLong("config_charging_update_delayed_time"));
                    }

                    if (cpfQrCodeLandingPageConfig == null || forceRefresh) {
                        setCpfQrCodeLandingPageConfig(initializer.getRemote().getRemoteString("config_cpf_qr_code_landing_page_config"));
                        // The notification comes after the new value is stored, on first load and
                        // on every forced run. Anything it triggers that calls
                        // getCPFQrCodeLandingPageConfig therefore reads the freshly fetched text,
                        // not the earlier one.
                        Session.notifyAndRemoveListenersWithCPFQrCodeLandingPageConfig();
                    }

                    if (cpfQrCodeLandingPageConfigTtcNotSupported == null || forceRefresh) {
                        // Text read by getCPFQrCodeLandingPageConfigWhenTTCNotSupported, which
                        // maps null to "".
                        setCpfQrCodeLandingPageConfigTtcNotSupported(initializer.getRemote().getRemoteString("config_cpf_qr_code_landing_page_config_ttc_not_supported"));
                    }

                    if (cpfQrCodeLandingPageConfigTtcNotSupported == null || forceRefresh) {
                        setCpfQrCodeLandingPageConfigTtcNotSupported(initializer.getRemote().getRemoteString("config_cpf_qr_code_landing_page_config_ttc_not_supported"));
                    }

                    if (currentChargeLimitAllow == null || forceRefresh) {
                        // Read through ENABLE_CURRENT_CHARGE_LIMIT, which maps an unset value to
                        // false.
                        setCurrentChargeLimitAllow(initializer.getRemote().getRemoteBoolean("enable_current_charge_limit"));
                    }
                    Log.i("Config.Dynamic", "Current Charge Limit Allow: " + currentChargeLimitAllow);

                    if (newAppPrompt == null || forceRefresh) {
                        setNewAppPrompt(initializer.getRemote().getRemoteBoolean("config_new_app_prompt"));
                    }

                    if (deleteAccountThroughApi == null || forceRefresh) {
                        setDeleteAccountThroughApi(initializer.getRemote().getRemoteBoolean("config_delete_account_through_api"));
                    }

                    if (newsAndOutageAlert == null || forceRefresh) {
                        setNewsAndOutageAlert(initializer.getRemote().getRemoteString("config_news_and_outage_alert"));
                    }

                    // These two flags are held in static fields, not on the instance, so the check
                    // and the store use the static accessors. Their values are shared by every
                    // Dynamic instance and survive a new init. A fresh instance's callback skips
                    // them unless the run is forced.
                    if (getStaticPtrEnabled() == null || forceRefresh) {
                        setStaticPtrEnabled(initializer.getRemote().getRemoteBoolean("config_enable_PTR"));
                    }

                    if (getStaticPtrLocationMandatory() == null || forceRefresh) {
                        setStaticPtrLocationMandatory(initializer.getRemote().getRemoteBoolean("config_ptr_location_mandatory"));
                    }

                    if (trackPublicIpAddress == null || forceRefresh) {
                        // Text returned by TRACK_IP_ADDRESS, or "" while unset.
                        setTrackPublicIpAddress(initializer.getRemote().getRemoteString("config_track_public_ip_address"));
                    }

                    if (showAutocharge == null || forceRefresh) {
                        setShowAutocharge(initializer.getRemote().getRemoteBoolean("config_show_autocharge"));
                    }

                    if (mexicanTaxInfo == null || forceRefresh) {
                        setMexicanTaxInfo(initializer.getRemote().getRemoteBoolean("config_mexican_tax_info"));
                    }

                    if (inAppNotificationAlert == null || forceRefresh) {
                        setInAppNotificationAlert(initializer.getRemote().getRemoteString("config_in_app_notification_alert"));
                    }

                    if (reportProblemCategories == null || forceRefresh) {
                        setReportProblemCategories(initializer.getRemote().getRemoteString("config_report_problem_categories"));
                    }

                    if (showCpSessionFee == null || forceRefresh) {
                        // setCpSessionFee stores into showCpSessionFee, which SHOW_CP_SESSION_FEE
                        // reads through Boolean.TRUE.equals.
                        setCpSessionFee(initializer.getRemote().getRemoteBoolean("config_enable_cp_session_fee"));
                    }

                    if (learnMoreRfid == null || forceRefresh) {
                        setLearnMoreRfid(initializer.getRemote().getRemoteString("config_learn_more_RFID"));
                    }

                    if (koalaUkRegulation == null || forceRefresh) {
                        setKoalaUkRegulation(initializer.getRemote().getRemoteBoolean("config_koala_uk_regulation"));
                    }

                    if (learnMoreKoalaUkRegulation == null || forceRefresh) {
                        setLearnMoreKoalaUkRegulation(initializer.getRemote().getRemoteString("config_learn_more_koala_uk_regulation"));
                    }

                    if (fraudAccountDetection == null || forceRefresh) {
                        // Read through IS_FAKE_ACCOUNT_DETECTION_ENABLED, which maps an unset
                        // value to false.
                        setFraudAccountDetection(initializer.getRemote().getRemoteBoolean("config_enable_fraud_account_detection"));
                    }
                }
            });
        }

        /**
         * Each static accessor resolves the current instance and delegates to a private getter.
         * That getter supplies the default when the remote value has not arrived.
         */
        public static boolean HOT_SWAPPING_ALLOW() { return getInstance().isHotSwappingAllow(); }

        /**
         * These read SharedPrefs by key, not remote config and not the interface constants of the
         * same names. The result depends entirely on what SharedPrefs.getConfigBoolean returns for
         * the key.
         */
        public static boolean SKIP_LOGIN_ON_FAIL() { return getInstance().readConfigBoolean("skip_login_on_fail"); }
        public static boolean WAITLIST() { return getInstance().readConfigBoolean("waitlist"); }
        public static boolean STATION_PICTURES() { return getInstance().readConfigBoolean("station_pictures"); }
        public static boolean MOCK() { return getInstance().readConfigBoolean("mock"); }
        public static boolean MOCK_CP4113() { return getInstance().readConfigBoolean("mock_cp4113"); }
        public static boolean DEEPLINK() { return getInstance().readConfigBoolean("deeplink"); }
        /**
         * Strings read from SharedPrefs by key on every call, with no caching here.
         */
        public static String TEST_COUNTRY() { return getInstance().readConfigString("country"); }
        public static String TEST_LANGUAGE() { return getInstance().readConfigString("language"); }
        public static boolean BETA_MODE() { return getInstance().isBetaMode(); }
        public static boolean GOOGLEPAY_ALLOWED() { return getInstance().isGooglePayAllowed(); }
        public static boolean LEASECO_ALLOW() { return getInstance().isLeasecoAllow(); }
        public static boolean DRIVER_SIGNUP_DEMO() { return getInstance().readConfigBoolean("driver_signup_demo"); }
        public static boolean TIP_REPLY_MOCK() { return getInstance().readConfigBoolean("tip_reply_mock"); }

        public static boolean LOG_API_RESPONSE_TIME_ALLOW() {
            return getInstance().isLogApiResponseTimeAllow();
        }
        public static boolean MANUAL_PRICE_ALLOW() {
            return getInstance().isManualPriceAllow();
        }
        /**
         * Milliseconds derived from the stored seconds text; 0 while unset or unparseable.
         */
        public static int MAP_DRAG_USER_STATUS_TTL() {
            return getInstance().getMapDragUserStatusTtlMillis();
        }

        public static boolean MONTHLY_STATEMENT_ALLOW() { return getInstance().isMonthlyStatementAllow(); }
        /**
         * Static pair used by the loading callback and open to outside callers. Unlike
         * getPTREnabled, these getters return the raw value, so the result can be null.
         */
        public static Boolean getStaticPtrEnabled() { return ptrEnabled; }
        public static void setStaticPtrEnabled(Boolean ptrEnabled) { Dynamic.ptrEnabled = ptrEnabled; }
        public static  Boolean getStaticPtrLocationMandatory() {return ptrLocationMandatory; }
        public static void setStaticPtrLocationMandatory(Boolean ptrLocationMandatory) { Dynamic.ptrLocationMandatory = ptrLocationMandatory; }
        /**
         * Static, so they belong to the class, not to the instance the holder returns.
         */
        private static Boolean ptrEnabled = null;
        private static Boolean ptrLocationMandatory = null;

        public static boolean SHOW_AUTO_CHARGE() { return getInstance().isShowAutocharge(); }
        public static boolean SHOW_CP_SESSION_FEE() { return getInstance().isShowCpSessionFee(); }
        public static boolean FUEL_CARD_ACTIVATION_ALLOW() { return getInstance().isFuelCardActivationAllow(); }
        public static boolean ACH_ALLOW() { return getInstance().isAchAllow(); }
        public static boolean MANAGE_WAITLIST_ALLOW() { return getInstance().isManageWaitlistAllow(); }
        public static boolean LOCAL_REIMBURSEMENT_ALERT_ALLOW() { return getInstance().isLocalReimbursementAlertAllow(); }
        public static boolean DEVICE_PAIRING_ALLOW() { return getInstance().isDevicePairingAllow(); }
        public static boolean API_EVENT_LOGGING_ALLOWED() { return getInstance().isLogApiEvents(); }
        public static boolean API_SUCCESS_EVENT_LOGGING_ALLOWED() { return getInstance().isLogSuccessApiEvent(); }

        /**
         * Never null: returns "" until the callback stores a value.
         */
        public static String getAppUpdateInfo() { return getInstance().getAppUpdateInfoOrEmpty(); }
        /**
         * Returns 0 until a nonzero remote value is stored.
         */
        public static long getAppUpdateClientStalenessDays() { return getInstance().getAppUpdateStalenessDays(); }

        public static String getBottomTabsInfo() { return getInstance().getBottomTabsInfoOrEmpty(); }
        public static String getBottomTabsId() { return getInstance().getBottomTabsIdOrEmpty(); }

        public static boolean AUTOFILL_SMS_ALLOW() { return getInstance().isAndroidSmsAutofillAllow(); }

        /**
         * Milliseconds: a stored "45" gives 45000. Unset or unparseable text gives 0.
         */
        public static int USER_STATUS_AUTO_REFRESH_RATE() { return getInstance().getUserStatusAutoRefreshRateMillis(); }

        public static boolean SHOW_RESTRICTED_STATIONS_LABEL(){ return getInstance().isRestrictedAccessLabelAllow(); }

        public static boolean DELETE_ACCOUNT_THROUGH_API() { return getInstance().isDeleteAccountThroughApi(); }

        public static String SHOW_OUTAGE_AND_NEWS_ALERT() { return getInstance().getNewsAndOutageAlertText(); }
        public static boolean SHOW_NEW_APP_PROMPT() { return getInstance().isNewAppPrompt();}
        public static boolean SHOW_IN_APP_REVIEW() { return getInstance().isShowInAppReview(); }

        public static boolean SHOW_FREE_SESSION_AS_ZERO() { return getInstance().isShowFreeSessionAsZero(); }

        public static String TRACK_IP_ADDRESS() { return getInstance().getTrackPublicIpAddressOrEmpty(); }

        public static String GET_IN_APP_NOTIFICATION_ALERT_DATA() { return getInstance().getInAppNotificationAlertOrEmpty(); }

        /**
         * Milliseconds, defaulting to 10000 while the remote value is absent.
         */
        public static long BRANCH_TIME_OUT() {
            return getInstance().getBranchTimeoutValue();
        }

        public static boolean SHOW_MEXICAN_TAX_ENTRY() { return getInstance().getShowMexicanTaxEntryValue(); }

        /**
         * Reads the vatAllow field, loaded from config_vat_allow, and defaults to false.
         */
        public static boolean DRIVER_RECEIPT_ALLOW() { return getInstance().isVatAllow(); }

        public static String GET_LEARN_MORE_RFID_LINK() { return getInstance().getLearnMoreRfidOrEmpty(); }

        public static boolean ENABLE_KOALA_UK_REGULATION() { return getInstance().isKoalaUkRegulation(); }

        public static String GET_KOALA_UK_REGULATION_LEARN_MORE() { return getInstance().getKoalaUkRegulationLearnMoreOrEmpty(); }

        public static String GET_IN_APP_CATEGORIES() { return getInstance().getReportProblemCategoriesOrEmpty(); }

        public static String getCPH50HomeChargerCards() { return getInstance().getCph50HomeChargerCardsText(); }

        public static String getCPH32HomeChargerCards() { return getInstance().getCph32HomeChargerCardsText(); }

        /**
         * Declared Boolean but never null, because the getter maps an unset value to false.
         */
        public static Boolean ctepChargingDetailChangesEnabled() { return getInstance().getCtepChangesEnabledValue(); }

        public static String getCPFQrCodeLandingPageConfig() { return getInstance().getCpfQrCodeLandingPageConfigText(); }

        public static String getCPFQrCodeLandingPageConfigWhenTTCNotSupported() { return getInstance().getCpfQrCodeLandingPageConfigTtcNotSupportedText(); }

        public static boolean ENABLE_CURRENT_CHARGE_LIMIT() { return getInstance().isCurrentChargeLimitAllow(); }

        /**
         * Returns the remote configured charging details update timer, or the default value when it is not set.
         * @return charging detail update timer value.
         */
        public static Long getChargingDetailsUpdateTimerValue() { return getInstance().getClientSideChargingDetailsUpdateTimer(); }
        /**
         * Defaults to 5 while unset, like the update-timer accessor above.
         */
        public static Long getChargingUpdatesDelayedTimerValue() { return getInstance().getChargingUpdateDelayedTime(); }
        /**
         * Never null: an unset value reads as false.
         */
        public static Boolean isPriceSectionCollapsedOnChargingDetails() { return getInstance().getPricingOnChargingDetailsCollapsedValue(); }

        public static String getConfigurationDetail() {
            // Builds a one-line summary from five accessors, so the defaults show when nothing has
            // loaded yet. Before any fetch it yields "BETA_MODE:false, GOOGLEPAY_ALLOWED:true,
            // MANUAL_PRICE_ALLOW:true, LEASECO_ALLOW:false, LOG_API_RESPONSE_TIME_ALLOW:true".
            return "BETA_MODE:" + Config.Dynamic.BETA_MODE() +
                    ", GOOGLEPAY_ALLOWED:" + Config.Dynamic.GOOGLEPAY_ALLOWED() +
                    ", MANUAL_PRICE_ALLOW:" + Config.Dynamic.MANUAL_PRICE_ALLOW() +
                    ", LEASECO_ALLOW:" + Config.Dynamic.LEASECO_ALLOW() +
                    ", LOG_API_RESPONSE_TIME_ALLOW:" + Config.Dynamic.LOG_API_RESPONSE_TIME_ALLOW();
        }

        /**
         * These three read the default country from CPNetworkSharedPrefs on every call instead of
         * remote config. A null flag on that country gives false.
         */
        public static boolean IS_SIGNUP_PAYMENT_OPTIONAL() { return getInstance().isSignupPaymentOptional(); }
        public static boolean IS_SIGNUP_PROMPTS_TTC() { return getInstance().isSignupPromptsTtc(); }
        public static boolean IS_SIGNUP_PROMPTS_RFID() { return getInstance().isSignupPromptsRfid(); }
        /**
         * Boxed return type, but never null, because null maps to false.
         */
        public static Boolean IS_FAKE_ACCOUNT_DETECTION_ENABLED() { return getInstance().isFakeAccountDetectionEnabled(); }

        /**
         * Returns all company ids which should support auto charge
         *
         * @return List<Long> containing all company ids for supported companies.
         */
        public static List<Long> getConnectionCompanyIdsWithAutoCharge() {
            // Returns a new list on every call and never null. An empty list means no ids are
            // configured, or the stored text could not be turned into a list.
            return getInstance().parseAutoChargeCompanyIds();
        }

        /**
         * Returns all company ids which should support report bug
         *
         * @return List<Long> containing all company ids for supported companies.
         */
        public static List<Long> getConnectionCompanyIdsWithReportBug() {
            // Same contract as the auto-charge list, built from the report-bug text.
            return getInstance().parseReportBugCompanyIds();
        }

        /**
         * Unlike getStaticPtrEnabled, these map an unset static value to false.
         */
        public static Boolean getPTREnabled() { return getInstance().getPtrEnabledValue(); }
        public static Boolean getPTRLocationMandatory() { return getInstance().getPtrLocationMandatoryValue(); }

        /**
         * Each remote value is a boxed field that starts as null. The loading callback tests for
         * null to decide whether to fetch, and the getters turn null into a default.
         */
        private Boolean betaMode = null;
        private void setBetaMode(Boolean betaMode) { this.betaMode = betaMode; }

        private Boolean googlePayAllowed = null;
        private void setGoogleAllowed(Boolean googlePayAllowed) { this.googlePayAllowed = googlePayAllowed; }

        private Boolean manualPriceAllow = null;
        private void setManualPriceAllow(Boolean manualPriceAllow) { this.manualPriceAllow = manualPriceAllow; }

        private Boolean logApiResponseTimeAllow = null;
        private void setLogApiResponseTimeAllow(Boolean logApiResponseTimeAllow) { this.logApiResponseTimeAllow = logApiResponseTimeAllow; }

        private Boolean leasecoAllow = null;
        private void setEnableLeasecoAllow(Boolean leasecoAllow) { this.leasecoAllow = leasecoAllow; }

        private Boolean fuelCardActivationAllow = null;
        private void setFuelCardActivationAllow(Boolean fuelCardActivationAllow) { this.fuelCardActivationAllow = fuelCardActivationAllow; }

        private Boolean achAllow = null;
        /**
         * Named setBetaModeRemote but assigns achAllow, which ACH_ALLOW reads.
         */
        private void setBetaModeRemote(Boolean achAllow) { this.achAllow = achAllow; }

        private Boolean savedWaitlistAllow = null;
        private void setSavedWaitlistAllow(Boolean savedWaitlistAllow) { this.savedWaitlistAllow = savedWaitlistAllow; }

        private Boolean vatAllow = null;
        private void setVatAllow(Boolean vatAllow) { this.vatAllow = vatAllow; }

        private Boolean devicePairingAllow = null;
        private void setDevicePairingAllow(Boolean devicePairingAllow) { this.devicePairingAllow = devicePairingAllow; }

        private Boolean localReimbursementPushAllow = null;
        private void setLocalReimbursementPushAllow(Boolean localReimbursement) { this.localReimbursementPushAllow = localReimbursement; }

        private Boolean logApiEvents = null;
        private void setLogApiEvents(Boolean logApiEvents) { this.logApiEvents = logApiEvents; }

        private Boolean logSuccessApiEvent = null;
        private void setLogSuccessApiEvent(Boolean logSuccessApiEvent) { this.logSuccessApiEvent = logSuccessApiEvent; }

        /**
         * The loading callback treats both null and "" as unset for this field.
         */
        private String appUpdateInfo = null;
        private void setAppUpdateInfo(String appUpdateInfo) { this.appUpdateInfo = appUpdateInfo; }

        /**
         * Primitive, so it cannot hold null; 0 doubles as "not loaded".
         */
        private long appUpdateClientStalenessDays = 0;
        private void setAppUpdateClientStalenessDays(long appUpdateClientStalenessDays) { this.appUpdateClientStalenessDays = appUpdateClientStalenessDays; }

        private String bottomTabsInfo = null;
        private void setBottomTabsInfo(String bottomTabsInfo) { this.bottomTabsInfo = bottomTabsInfo; }

        private String bottomTabsId = null;
        private Boolean enableNavHotSwap = null;
        private void setEnableNavHotSwap(Boolean enableNavHotSwap) { this.enableNavHotSwap = enableNavHotSwap; }

        /**
         * Holds the seconds value as text, parsed only when read.
         */
        private String userStatusAutoRefreshRate = null;
        private void setUserStatusAutoRefreshRate(String userStatusAutoRefreshRate) { this.userStatusAutoRefreshRate = userStatusAutoRefreshRate; }

        private String mapDragUserStatusTtl = null;
        private void setMapDragUserStatusTtl(String mapDragUserStatusTtl) { this.mapDragUserStatusTtl = mapDragUserStatusTtl; }

        private Boolean androidSmsAutofillAllow = null;
        private void setAndroidSmsAutofillAllow(Boolean allowAutofill) {this.androidSmsAutofillAllow = allowAutofill;}

        private Boolean restrictedAccessLabelAllow = null;
        private void setRestrictedAccessLabelAllow(Boolean restrictedAccessLabelAllow) {this.restrictedAccessLabelAllow = restrictedAccessLabelAllow;}

        private Boolean showInAppReview = null;
        private void setShowInAppReview(Boolean showInAppReviewPrompt) {this.showInAppReview= showInAppReviewPrompt;}

        private Boolean showFreeSessionAsZero = null;
        private void setShowFreeSessionAsZero(Boolean showFreeSessionAsZero) {this.showFreeSessionAsZero= showFreeSessionAsZero;}

        private Boolean monthlyStatementAllow = null;
        private void setMonthlyStatementAllow(Boolean monthlyStatementAllow) { this.monthlyStatementAllow = monthlyStatementAllow; }

        private Boolean koalaUkRegulation = null;
        private void setKoalaUkRegulation(Boolean koalaUkRegulation) { this.koalaUkRegulation = koalaUkRegulation; }

        /**
         * Milliseconds. While null, the getter returns 10000.
         */
        private Long branchTimeoutMillis = null;
        private void setBranchTimeoutMillis(Long branchTimeoutMillis) { this.branchTimeoutMillis = branchTimeoutMillis; }

        private String connectionsReportBug = null;
        private void setConnectionsReportBug(String bugReportConnections) { this.connectionsReportBug = bugReportConnections; }

        private String connectionsAutocharge = null;
        private void setConnectionsAutocharge(String autoChargeConnections) { this.connectionsAutocharge = autoChargeConnections; }

        private String homeChargerCardsCph50 = null;
        private void setHomeChargerCardsCph50(String homeChargerCardsCph50) { this.homeChargerCardsCph50 = homeChargerCardsCph50; }

        private String homeChargerCardsCph32 = null;
        private void setHomeChargerCardsCph32(String homeChargerCardsCph32) { this.homeChargerCardsCph32 = homeChargerCardsCph32; }

        private Boolean ctepChangesEnabled = null;
        private void setCtepChangesEnabled(Boolean ctepChangesEnabled) { this.ctepChangesEnabled = ctepChangesEnabled; }

        private Boolean pricingOnChargingDetailsCollapsed = null;
        private void setPricingOnChargingDetailsCollapsed(Boolean pricingOnChargingDetailsCollapsed) { this.pricingOnChargingDetailsCollapsed = pricingOnChargingDetailsCollapsed; }

        /**
         * Null until loaded, at which point the getter falls back to 5.
         */
        private Long clientSideChargingDetailsUpdateTimer = null;
        private void setClientSideChargingDetailsUpdateTimer(Long clientSideChargingDetailsUpdateTimer) { this.clientSideChargingDetailsUpdateTimer = clientSideChargingDetailsUpdateTimer; }

        private Long chargingUpdateDelayedTime = null;
        private void setChargingUpdateDelayedTime(Long chargingUpdateDelayedTime) { this.chargingUpdateDelayedTime = chargingUpdateDelayedTime; }

        private String newsAndOutageAlert = null;
        private void setNewsAndOutageAlert(String newsAndOutageAlert) { this.newsAndOutageAlert = newsAndOutageAlert; }

        // QR code landing page configuration
        private String cpfQrCodeLandingPageConfig = null;
        private void setCpfQrCodeLandingPageConfig(String cpfQrCodeLandingPageConfig) { this.cpfQrCodeLandingPageConfig = cpfQrCodeLandingPageConfig; }

        private String cpfQrCodeLandingPageConfigTtcNotSupported = null;
        private void setCpfQrCodeLandingPageConfigTtcNotSupported(String cpfQrCodeLandingPageConfigTtcNotSupported) { this.cpfQrCodeLandingPageConfigTtcNotSupported = cpfQrCodeLandingPageConfigTtcNotSupported; }

        private Boolean newAppPrompt = null;
        private void setNewAppPrompt(Boolean newAppPrompt) { this.newAppPrompt = newAppPrompt; }

        private Boolean deleteAccountThroughApi = null;
        private void setDeleteAccountThroughApi(Boolean deleteAccountThroughApi) { this.deleteAccountThroughApi = deleteAccountThroughApi; }

        private Boolean currentChargeLimitAllow = null;
        private void setCurrentChargeLimitAllow(Boolean currentChargeLimitAllow) { this.currentChargeLimitAllow = currentChargeLimitAllow; }

        private String trackPublicIpAddress = null;
        private void setTrackPublicIpAddress(String trackPublicIpAddress) { this.trackPublicIpAddress = trackPublicIpAddress; }

        private Boolean showAutocharge = null;
        private void setShowAutocharge(Boolean showAutocharge) { this.showAutocharge = showAutocharge; }

        private Boolean mexicanTaxInfo = null;
        private void setMexicanTaxInfo(Boolean mexicanTaxInfo) { this.mexicanTaxInfo = mexicanTaxInfo; }

        private String inAppNotificationAlert = null;
        private void setInAppNotificationAlert(String inAppNotificationAlert) { this.inAppNotificationAlert = inAppNotificationAlert; }

        private Boolean showCpSessionFee = null;
        private void setCpSessionFee(Boolean cpSessionFee) { this.showCpSessionFee = cpSessionFee; }

        private String reportProblemCategories = null;
        private void setReportProblemCategories(String reportProblemCategories) { this.reportProblemCategories= reportProblemCategories; }

        /**
         * This and the other *OrEmpty and *Text getters map a null field to "", so callers never
         * receive null. A remote empty string passes through unchanged.
         */
        private String getInAppNotificationAlertOrEmpty() {
            if(inAppNotificationAlert != null) {
                return inAppNotificationAlert;
            }

            return "";
        }

        private String getTrackPublicIpAddressOrEmpty() {
            if(trackPublicIpAddress != null) {
                return trackPublicIpAddress;
            }

            return "";
        }

        private String learnMoreRfid = null;
        private void setLearnMoreRfid(String learnMoreRfid) { this.learnMoreRfid = learnMoreRfid;}
        /**
         * Returns the stored link text, or "" while unset.
         */
        private String getLearnMoreRfidOrEmpty() {
            if(learnMoreRfid != null) {
                return learnMoreRfid;
            }

            return "";
        }
        private String learnMoreKoalaUkRegulation = null;
        private void setLearnMoreKoalaUkRegulation(String learnMoreKoalaUkRegulation) { this.learnMoreKoalaUkRegulation = learnMoreKoalaUkRegulation;}

        /**
         * Same null-to-empty mapping for the regulation link text.
         */
        private String getKoalaUkRegulationLearnMoreOrEmpty() {
            if(learnMoreKoalaUkRegulation != null) {
                return learnMoreKoalaUkRegulation;
            }
            return ""; 
        }

        private String getReportProblemCategoriesOrEmpty() {
            if(reportProblemCategories != null) {
                return reportProblemCategories;
            }

            return "";
        }

        private String getCph50HomeChargerCardsText() {
            if (homeChargerCardsCph50 != null) {
                return homeChargerCardsCph50;
            }
            return "";
        }

        private String getCph32HomeChargerCardsText() {
            if (homeChargerCardsCph32 != null) {
                return homeChargerCardsCph32;
            }
            return "";
        }

        private String getCpfQrCodeLandingPageConfigText() {
            if (cpfQrCodeLandingPageConfig != null) {
                return cpfQrCodeLandingPageConfig;
            }
            return "";
        }

        private String getCpfQrCodeLandingPageConfigTtcNotSupportedText() {
            if (cpfQrCodeLandingPageConfigTtcNotSupported != null) {
                return cpfQrCodeLandingPageConfigTtcNotSupported;
            }
            return "";
        }

        private String getNewsAndOutageAlertText() {
            if(newsAndOutageAlert != null) {
                return newsAndOutageAlert;
            }
            return "";
        }

        private Boolean fraudAccountDetection = null;
        private void setFraudAccountDetection(Boolean isFraudAccount) { this.fraudAccountDetection = isFraudAccount; }
        /**
         * A null field means false, so detection is off until the remote flag arrives.
         */
        private Boolean isFakeAccountDetectionEnabled() {return (fraudAccountDetection != null ? fraudAccountDetection : false);}


        /**
         * Parses the stored text as whole seconds and converts it to milliseconds: "30" gives
         * 30000. Null text, or anything Integer.parseInt rejects such as "1.5" or " 30", gives 0.
         */
        private int getMapDragUserStatusTtlMillis(){
            if(mapDragUserStatusTtl == null) {
                return 0;
            }
            int ttlSec = 0;
            try {
                ttlSec = Integer.parseInt(mapDragUserStatusTtl);
            } catch (Exception e) {}

            return ttlSec * 1000;
        }

        /**
         * Same conversion as the map-drag TTL: "45" gives 45000, and null or malformed text gives
         * 0.
         */
        private int getUserStatusAutoRefreshRateMillis(){
            if(userStatusAutoRefreshRate == null) {
                return 0;
            }
            int userRate = 0;
            try {
                userRate = Integer.parseInt(userStatusAutoRefreshRate);
            } catch (Exception e) {
                //ignore.
            }

            return userRate * 1000;
        }
        private String getBottomTabsInfoOrEmpty() {
            if(bottomTabsInfo != null) {
                return bottomTabsInfo;
            }
            return "";
        }

        private String getBottomTabsIdOrEmpty() {
            if(bottomTabsId != null) {
                return bottomTabsId;
            }
            return "";
        }

        private String getAppUpdateInfoOrEmpty() {
            if(appUpdateInfo != null) {
                return appUpdateInfo;
            }
            return "";
        }

        /**
         * Returns the raw field: 0 until a nonzero remote value arrives.
         */
        private long getAppUpdateStalenessDays(){  return appUpdateClientStalenessDays; }

        /**
         * No caching: every call goes to SharedPrefs, so changes there show on the next read.
         */
        private boolean readConfigBoolean(final String key) {
            return SharedPrefs.getConfigBoolean(key);
        }

        private String readConfigString(final String key) {
            return SharedPrefs.getConfigString(key);
        }

        private long getBranchTimeoutValue() {
            if(null == branchTimeoutMillis) {
                // Used whenever the branch timeout has not been loaded.
                return 10000; /* milliseconds */
            }
            return branchTimeoutMillis;
        }

        private Boolean isShowAutocharge() {
            if (null == showAutocharge) {
                return false;
            }
            return this.showAutocharge;
        }

        private Boolean isShowCpSessionFee() {
            // Boolean.TRUE.equals treats null as false, which matches the explicit null checks in
            // the neighbouring getters.
            return Boolean.TRUE.equals(this.showCpSessionFee);
        }

        private Boolean getShowMexicanTaxEntryValue() {
            if (null == mexicanTaxInfo) {
                return false;
            }
            return this.mexicanTaxInfo;
        }

        private Boolean getPtrEnabledValue() {
            // Reads the static field shared across instances, not an instance field.
            if (null == ptrEnabled) {
                return false;
            }
            return ptrEnabled;
        }

        private Boolean getPtrLocationMandatoryValue() {
            if (null == ptrLocationMandatory) {
                return false;
            }
            return ptrLocationMandatory;
        }

        /**
         * Unset means false, so hot swapping stays off until the remote flag loads as true.
         */
        private boolean isHotSwappingAllow() {
            if(null == this.enableNavHotSwap) {
                return false;
            }
            return this.enableNavHotSwap;
        }

        /**
         * Defaults differ per flag. This one, monthly statements, Google Pay, manual price, API
         * response-time logging, SMS autofill and API event logging default to true when unset;
         * the other boolean getters default to false.
         */
        private boolean isNewAppPrompt() {
            if(null == this.newAppPrompt) {
                return true;
            }
            return this.newAppPrompt;
        }

        private boolean isMonthlyStatementAllow() {
            if(null == this.monthlyStatementAllow) {
                return true;
            }
            return this.monthlyStatementAllow;
        }

        private boolean isDeleteAccountThroughApi() {
            if(null == this.deleteAccountThroughApi) {
                return false;
            }
            return this.deleteAccountThroughApi;
        }

        private boolean isBetaMode() {
            if(null == this.betaMode) {
                return false;
            }
            return this.betaMode;
        }

        private Boolean getCtepChangesEnabledValue() {
            if(null == this.ctepChangesEnabled) {
                return false;
            }
            return this.ctepChangesEnabled;
        }

        private Boolean getPricingOnChargingDetailsCollapsedValue() {
            if(null == this.pricingOnChargingDetailsCollapsed) {
                return false;
            }
            return this.pricingOnChargingDetailsCollapsed;
        }

        /**
         * Defaults to true, so GOOGLEPAY_ALLOWED is true before remote config loads.
         */
        private boolean isGooglePayAllowed() {
            if(null == this.googlePayAllowed) {
                return true;
            }
            return this.googlePayAllowed;
        }

        private boolean isManualPriceAllow() {
            if(null == this.manualPriceAllow) {
                return true;
            }
            return this.manualPriceAllow;
        }

        private boolean isLogApiResponseTimeAllow() {
            if(null == this.logApiResponseTimeAllow) {
                return true;
            }
            return this.logApiResponseTimeAllow;
        }

        private boolean isLeasecoAllow() {
            if(null == this.leasecoAllow) {
                return false;
            }
            return this.leasecoAllow;
        }

        private boolean isFuelCardActivationAllow() {
            if(null == this.fuelCardActivationAllow) {
                return false;
            }
            return this.fuelCardActivationAllow;
        }

        private boolean isAchAllow() {
            if(null == this.achAllow) {
                return false;
            }
            return this.achAllow;
        }

        /**
         * Reads savedWaitlistAllow, loaded from config_saved_waitlist_allow, for
         * MANAGE_WAITLIST_ALLOW.
         */
        private boolean isManageWaitlistAllow() {
            if(null == this.savedWaitlistAllow) {
                return false;
            }
            return this.savedWaitlistAllow;
        }

        private boolean isVatAllow() {
            if(null == this.vatAllow) {
                return false;
            }
            return this.vatAllow;
        }

        private boolean isDevicePairingAllow() {
            if(null == this.devicePairingAllow) {
                return false;
            }
            return this.devicePairingAllow;
        }

        /**
         * Reads localReimbursementPushAllow for LOCAL_REIMBURSEMENT_ALERT_ALLOW, defaulting to
         * false.
         */
        private boolean isLocalReimbursementAlertAllow() {
            if(null == this.localReimbursementPushAllow) {
                return false;
            }
            return this.localReimbursementPushAllow;
        }

        /**
         * Defaults to true, so SMS autofill stays on while the remote value is absent.
         */
        private boolean isAndroidSmsAutofillAllow() {
            if(null == this.androidSmsAutofillAllow) {
                return true;
            }
            return this.androidSmsAutofillAllow;
        }

        /**
         * Defaults to true, while the success-event flag below defaults to false.
         */
        private boolean isLogApiEvents() {
            if(null == this.logApiEvents) {
                return true;
            }
            return this.logApiEvents;
        }

        private boolean isLogSuccessApiEvent() {
            if(null == this.logSuccessApiEvent) {
                return false;
            }
            return this.logSuccessApiEvent;
        }

        private boolean isRestrictedAccessLabelAllow() {
            if(null == this.restrictedAccessLabelAllow)
                return false;
            return this.restrictedAccessLabelAllow;
        }

        private boolean isShowInAppReview() {
            if(null == this.showInAppReview)
                return false;
            return this.showInAppReview;
        }

        private boolean isShowFreeSessionAsZero() {
            if(null == this.showFreeSessionAsZero)
                return false;
            return this.showFreeSessionAsZero;
        }

        private boolean isCurrentChargeLimitAllow() {
            if (null == this.currentChargeLimitAllow) {
                return false;
            }
            return this.currentChargeLimitAllow;
        }

        private boolean isKoalaUkRegulation() {
            // The null check is inverted compared with its neighbours, but the result is the same:
            // the stored value, or false when unset.
            if (null != this.koalaUkRegulation) {
                return this.koalaUkRegulation;
            }
            return false;
        }

        /**
         * If the value of remote config config_client_side_charging_details_update_timer is present, return that value.
         * Else return the default value of 5.
         */
        @NonNull
        private Long getClientSideChargingDetailsUpdateTimer() {
            // Returned while the remote timer has not loaded. @NonNull holds because both branches
            // return a value.
            if (null == clientSideChargingDetailsUpdateTimer) {
                return 5L; /* default value */
            }
            return clientSideChargingDetailsUpdateTimer;
        }

        @NonNull
        private Long getChargingUpdateDelayedTime() {
            if (null == chargingUpdateDelayedTime) {
                return 5L; /* default value */
            }
            return chargingUpdateDelayedTime;
        }

        private boolean isSignupPaymentOptional() {
            // Reads the default country on each call, so a country change is reflected
            // immediately. A null signupPaymentOptional gives false.
            Boolean isSignupPaymentOptional = CPNetworkSharedPrefs.getDefaultCountry().signupPaymentOptional;
            return (null == isSignupPaymentOptional) ? false : isSignupPaymentOptional;
        }

        private boolean isSignupPromptsTtc() {
            Boolean isSignupPromptsTtc = CPNetworkSharedPrefs.getDefaultCountry().signupPromptsTTC;
            return (null == isSignupPromptsTtc) ? false : isSignupPromptsTtc;
        }

        private boolean isSignupPromptsRfid() {
            Boolean isSignupPromptsRfid = CPNetworkSharedPrefs.getDefaultCountry().signupPromptsRFID;
            return (null == isSignupPromptsRfid) ? false : isSignupPromptsRfid;
        }

        /**
         * parse the json string for all company ids which support auto charge
         *
         * @return List<Long> of all company ids
         */
        private List<Long> parseAutoChargeCompanyIds() {
            List<Long> companies = new ArrayList<>();
            // TextUtils.isEmpty covers both null and "", returning an empty list without parsing.
            if(TextUtils.isEmpty(connectionsAutocharge)) {
                return companies;
            }
            // The anonymous TypeToken subclass keeps the generic List<Long> type at runtime, so
            // the parser knows the element type. Text "[101, 205]" yields a list holding 101 and
            // 205.
            Type type = new TypeToken<List<Long>>(){}.getType();
            companies = JsonUtil.fromJson(connectionsAutocharge, type);

            // A null result from fromJson becomes an empty list, so the method never returns null.
            if (companies == null) {
                companies = new ArrayList<>();
            }

            return companies;
        }

        /**
         * parse the json string for all company ids which support report bug
         *
         * @return List<Long> of all company ids
         */
        private List<Long> parseReportBugCompanyIds() {
            List<Long> companies = new ArrayList<>();
            // Empty or unset text gives an empty list without parsing, as in the auto-charge
            // variant.
            if(TextUtils.isEmpty(connectionsReportBug)) {
                return companies;
            }
            // Same List<Long> token as the auto-charge parser, applied to the report-bug text.
            Type type = new TypeToken<List<Long>>(){}.getType();
            companies = JsonUtil.fromJson(connectionsReportBug, type);

            // Replaces a null parse result with an empty list, so callers can iterate without a
            // check.
            if (companies == null) {
                companies = new ArrayList<>();
            }
            return companies;
        }
    }

}
