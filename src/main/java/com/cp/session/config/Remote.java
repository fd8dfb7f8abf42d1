/*
 * Declares the keys of remote configuration entries plus two access contracts: Config reads typed
 * values by key and starts a fetch that reports through an ActionRelay, while Storage fetches a
 * file into a destination and reports through FetchObservable. FetchObservable is both an
 * Observable and an Observer that forwards every signal to one internal PublishSubject. When
 * storage hands it a file, it renames the file to the destination, loads that file with
 * ConfigLoader.FileLoader on the IO scheduler, and subscribes itself to the result on the Session
 * scheduler. Parsed values then reach whoever subscribed to the FetchObservable.
 */
package com.cp.session.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cp.framework.config.ConfigLoader;
import com.cp.framework.reactive.ActionRelay;
import com.cp.session.Schedulers;
import com.cp.util.CrashLog;
import com.cp.util.log.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Remote configuration keys and access interfaces.
 */
public interface Remote {
    /**
     * The string values are the keys actually looked up remotely, and constant names do not always
     * match them, e.g. CONFIG_KEY_DRIVER_RECEIPT_ALLOW reads "config_vat_allow" and
     * CONFIG_KEY_GOOGLEPAY_ALLOWED reads "config_androidpay_allowed", so search by value when
     * tracing a key.
     */
    String CONFIG_KEY_PTR_LOCATION_MANDATORY                                = "config_ptr_location_mandatory";
    String CONFIG_KEY_CTEP_CHANGES                                          = "config_enable_ctep_changes";
    String CONFIG_KEY_CONNECTIONS_AUTO_CHARGE                               = "config_connections_autocharge";
    String CONFIG_KEY_CHARGING_UPDATES_DELAYED_TIME_VALUE                   = "config_charging_update_delayed_time";
    String CONFIG_KEY_CHARGING_DETAILS_PRICING_SECTION_COLLAPSED_STATE      = "config_pricing_on_charging_details_collapsed";
    String CONFIG_STATION_STATES_TTL                                        = "config_station_states_ttl";
    String CONFIG_MAP_DRAG_USER_STATUS_TTL                                  = "config_map_drag_userstatus_ttl";
    String CONFIG_USER_STATUS_AUTO_REFRESH_RATE                             = "config_userstatus_auto_refresh_rate";
    String CONFIG_KEY_AUTOFILL_SMS_ALLOW                        			= "config_android_allow_sms_autofill";
    String CONFIG_KEY_ALLOW_COMMON_API_EVENT                                = "config_log_api_events";
	String CONFIG_KEY_ALLOW_SUCCESS_API_EVENT								= "config_log_success_api_event";
	String CONFIG_KEY_CP_SESSION_FEE                                        = "config_enable_cp_session_fee";

    /**
     * Unlike most keys, this value has no "config_" prefix; the same holds for
     * "tab_configuration_id" and "enable_nav_hot_swap", so the prefix is not a reliable filter.
     */
    String CONFIG_ENABLE_CURRENT_CHARGE_LIMIT                               = "enable_current_charge_limit";
    String CONFIG_DELETE_ACCOUNT_THROUGH_API                                = "config_delete_account_through_api";

    String CONFIG_ACH_ALLOW                                                 = "config_ach_allow";
	String CONFIG_KEY_LEASECO_ALLOW											= "config_leaseco_allow";

	String CONFIG_KEY_CPH32_HOME_CHARGER_CARDS = "home_charger_cards_cph32";
	String CONFIG_KEY_CPH50_HOME_CHARGER_CARDS = "home_charger_cards_cph50";
	String CONFIG_KEY_CPH50_QR_CODE_RANGE = "config_cph50_qr_code_range";

	String CONFIG_KEY_BRANCH_TIMEOUT_MILLISECONDS   = "config_branch_timeout_milliseconds";
	String CONFIG_KEY_LEARN_MORE_RFID               = "config_learn_more_RFID";

	String CONFIG_KEY_DEVICE_PAIRING_ALLOW                  	= "config_device_pairing_allow";
	String CONFIG_KEY_DRIVER_RECEIPT_ALLOW						= "config_vat_allow";
	String CONFIG_KEY_PROBLEM_CATEGORIES						= "config_report_problem_categories";
	String CONFIG_KEY_CLIENT_SIDE_CHARGING_DETAILS_UPDATE_TIMER   = "config_client_side_charging_details_update_timer";
	String CONFIG_KEY_ACTIVATE_FUEL_CARD_ALLOW					= "config_fuel_card_activation_allowed";
	String CONFIG_KEY_NEWS_AND_OUTAGE_ALERT                 	= "config_news_and_outage_alert";
    String CONFIG_KEY_IN_APP_NOTIFICATION_ALERT               	= "config_in_app_notification_alert";
	String CONFIG_KEY_ENABLE_PTR                            	= "config_enable_PTR";
	String CONFIG_KEY_APP_UPDATE_INFO                       	= "config_app_update_info";
	String CONFIG_KEY_APP_UPDATE_CLIENT_STALENESS_DAYS      	= "config_app_update_client_staleness_days";
	String CONFIG_KEY_BOTTOM_TABS_INFO                      	= "config_bottom_navigation_tabs";
	String CONFIG_KEY_BOTTOM_TABS_ID                           	= "tab_configuration_id";
	/**
	 * The constant says FAKE, but the remote key it reads is
	 * "config_enable_fraud_account_detection".
	 */
	String CONFIG_KEY_ENABLE_FAKE_ACCOUNT_DETECTION         	= "config_enable_fraud_account_detection";
	String CONFIG_KEY_SHOW_MEXICAN_TAX_ENTRY				    = "config_mexican_tax_info";
	String CONFIG_KEY_ENABLE_HOT_SWAP_TAB_NAVIGATION            = "enable_nav_hot_swap";
	String CONFIG_KEY_GOOGLEPAY_ALLOWED                         = "config_androidpay_allowed";
	String CONFIG_KEY_MONTHLY_STATEMENT_ALLOW	                = "config_monthly_statements_allow";
	String CONFIG_KEY_SHOW_AUTO_CHARGE	                        = "config_show_autocharge";
	String CONFIG_MANAGE_WAITLIST_ALLOW 	                    = "config_saved_waitlist_allow";
	String CONFIG_KEY_LOCAL_REIMBURSEMENT_ALERT_ALLOW	        = "config_reimbursement_local_push_allowed";
	String CONFIG_KEY_CONNECTIONS_REPORT_BUG                    = "config_connections_report_bug";
	String CONFIG_KEY_TRACK_PUBLIC_IP_ADDRESS                   = "config_track_public_ip_address";
	String CONFIG_KEY_SHOW_RESTRICTED_STATIONS_LABEL            = "config_restricted_access_label_allow";
	String CONFIG_KEY_STORAGE_ROOT_URI							= "global_config_storage_root_uri";
	String CONFIG_KEY_CPF_QR_CODE_LANDING_PAGE					= "config_cpf_qr_code_landing_page_config";
	String CONFIG_KEY_CPF_QR_CODE_LANDING_PAGE_TTC_NOT_SUPPORTED 			= "config_cpf_qr_code_landing_page_config_ttc_not_supported";
	String CONFIG_KEY_LOG_API_RESPONSE_TIME_ALLOW               = "config_log_api_response_time_allow";
	String CONFIG_KEY_SHOW_FREE_SESSION_AS_ZERO                 = "config_show_free_as_zero";
	String CONFIG_KEY_KOALA_UK_REGULATION                       = "config_koala_uk_regulation";
	String CONFIG_KEY_CPH50_NEC_FEATURE_ENABLED            		= "config_cph50_nec_allow";
	String CONFIG_KEY_SHOW_IN_APP_REVIEW               			= "config_show_in_app_review";
	String CONFIG_KEY_MANUAL_PRICE_ALLOW                        = "config_manual_price_allow";
	String CONFIG_KEY_LEARN_MORE_KOALA_UK_REGULATION            = "config_learn_more_koala_uk_regulation";
    String CONFIG_SHOW_NEW_APP_PROMPT                           = "config_new_app_prompt";
	String CONFIG_KEY_BETA_MODE                                 = "config_beta_mode";

    /**
     * Typed reads by key; FirebaseRemote.FirebaseConfig implements this by delegating each getter
     * to Firebase Remote Config.
     */
    interface Config {

        boolean getRemoteBoolean(@NonNull String key);
        long    getRemoteLong(@NonNull String key);
        String getRemoteString(@NonNull String key);

        /**
         * The relay may receive several values for one call; in FirebaseConfig it gets true after
         * defaults load, then the fetch result, then true on each later live update.
         */
        void fetchRemote(ActionRelay<Boolean> relay);
    }

    /**
     * Contract for copying a remote file to a local destination, with progress and results
     * reported through the passed FetchObservable.
     */
    interface Storage {

        /**
         * Acts as a bridge: the loader subscribes to it as an Observer, and callers subscribe to
         * it as an Observable, with the shared subject carrying signals between the two sides.
         */
        class FetchObservable<T> extends Observable<T> implements Observer<T> {
            /**
             * Needed by ConfigLoader.FileLoader when creating the load observable in
             * onStorageFetched.
             */
            public Context context;
            /**
             * Final location of the fetched file: the downloaded file is renamed to this path and
             * the loader then reads from here.
             */
            public File    destination;
            /**
             * Class the loaded file is parsed into; each value delivered to subscribers is of this
             * type.
             */
            public Class<T>       type;

            public FetchObservable(@NonNull Context context, @NonNull File destination, @NonNull Class<T> type) {
                this.context = context;
                this.destination = destination;
                this.type = type;
            }

            /**
             * Logs the failure to CrashLog first, then passes it to the subject, which ends the
             * stream for every current subscriber.
             */
            public void onStorageError(Exception e) {
                CrashLog.log(e, "RemoteConfig.Fetch<T>");
                this.onError(e);
            }

            /**
             * Subscribers attach to the PublishSubject, so they only see signals emitted after
             * they subscribe; subscribe before triggering fetchStorage or the loaded value can be
             * missed.
             */
            @Override
            public void subscribeActual(Observer<? super T> observer) {
                subject.subscribe(observer);
            }

            /**
             * Called by the storage side with the downloaded file; a null or missing file and a
             * failed rename both go to onError with a FileNotFoundException.
             */
            public void onStorageFetched(File file) {
                if (file != null && file.exists()) {
                    // renameTo returns false instead of throwing, so the boolean is the only
                    // signal that the move to destination did not happen.
                    if (!file.renameTo(destination)) {
                        Log.i("RemoteConfig.Fetch<T>", "onStorageFetched failed to rename " + file.getAbsolutePath());
                        onError(new FileNotFoundException(file.getAbsolutePath()));
                    }
                } else {
                    // With a null file the path stays null, so the log line ends in "null" and the
                    // exception carries no message.
                    String path = file != null ? file.getAbsolutePath() : null;
                    Log.i("RemoteConfig.Fetch<T>", "onStorageFetched failed for " + path);
                    CrashLog.log("RemoteConfig.Fetch<T>", "onStorageFetched failed for " + path);
                    onError(new FileNotFoundException(path));
                }

                // load
                ConfigLoader.FileLoader<T> loader = new ConfigLoader.FileLoader<>(destination, type);
                // Reading and parsing run on the IO scheduler, and results are delivered on the
                // Session scheduler into this object's Observer methods, which hand them on to the
                // subject.
                loader.createObservable(context)
                        .subscribeOn(Schedulers.IO.scheduler())
                        .observeOn(Schedulers.Session.scheduler())
                        .subscribe(FetchObservable.this);
            }

            /**
             * Each Observer callback below forwards to the subject unchanged, so loader signals
             * reach external subscribers one for one.
             */
            @Override
            public void onSubscribe(Disposable d) {
                subject.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                subject.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                subject.onError(e);
            }

            @Override
            public void onComplete() {
                subject.onComplete();
            }

            // wrap for internal
            public PublishSubject subject = PublishSubject.create();
        }

        <T> void fetchStorage(@NonNull String source, @NonNull File destination, @NonNull FetchObservable<T> fetchObservable);
    }
}
