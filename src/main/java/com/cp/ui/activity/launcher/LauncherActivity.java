/*
 * Runs the launch screen and decides where the app goes first. onStart calls fetchGlobalConfig,
 * which loads the global config from the server or from prefs. On success it calls
 * startDeepLinkProcessing, which restores any saved session through resumeSessionLogin and
 * subscribes deepLinkObserver to the deep link processor. Three flags are shared by these paths:
 * the logo animation, the session restore and the deep link result each set one. Each of them then
 * calls proceedIfReady, so routeByIntent runs only after all three are set. Network and
 * maintenance failures instead show an error panel whose retry, skip and learn-more buttons
 * restart or bypass that chain.
 */
package com.cp.ui.activity.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.util.Pair;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.GatedFunctionality;
import com.dradaza.core.data.UserAgreement;
import com.dradaza.core.data.UserAgreementAcceptanceModel;
import com.dradaza.core.data.UserAgreementDecisionEnum;
import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.DeviceData;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.globalconfig.UniNosResponse;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationStatesInfoResponse;
import com.dradaza.core.data.wrappers.PaymentMethod;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.service.stationPhotos.PhotoManager;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.LogoAnimationHelper;
import com.dradaza.core.util.StationPinFetcher;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.account.userFromSession.UserFromSessionRequest;
import com.dradaza.network.base.CPResult;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.loader.CPConnectivityManager;
import com.dradaza.network.mapcache.stationstate.StationStatesInfoRequest;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.stationdetaillib.ui.map.bottomsheet.MapBottomSheet;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.data.OnSaveUserAgreementCompletedListener;
import com.cp.network.ApiManager;
import com.cp.network.Result;
import com.cp.service.fcm.FCMMessagingService;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.deeplink.DeepLink;
import com.cp.session.deeplink.Processor;
import com.cp.session.initializer.Initializer;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.payment.AddPaymentActivity;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.ui.dialog.HowToStartChargingBottomSheetDialog;
import com.cp.ui.listener.OnGetGlobalConfigResponseListener;
import com.cp.util.AnalyticsUtil;
import com.cp.util.ConnectionsUtil;
import com.cp.util.Constants;
import com.cp.util.DeepLinkUtil;
import com.cp.util.JsonUtil;
import com.cp.util.NfcUtil;
import com.cp.util.ToastUtil;
import com.cp.util.UserAgreementUtil;
import com.cp.util.log.Log;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * The readiness fields below are plain members set from main-thread callbacks, and proceedIfReady
 * reads them together each time one of them changes.
 */
public class LauncherActivity extends BaseActivity {

	public static final String TAG = LauncherActivity.class.getSimpleName();
	/**
	 * Delay in milliseconds before resumeSessionLogin re-checks whether the co-brand logo should
	 * be shown.
	 */
	public static final int CO_BRAND_VIEW_INIT_DELAY = 250;
	/**
	 * Boolean extra read by routeByIntent; when true, any resolved deep link is ignored and the
	 * add payment screen opens instead.
	 */
	public static final String EXTRA_SHOW_ADD_PAYMENT = "EXTRA_SHOW_ADD_PAYMENT";
	//This can be passed in even if there's not a valid session
	public static final String EXTRA_INTERNAL_ALLOW_ANONYMOUS_USER = "EXTRA_INTERNAL_ALLOW_ANONYMOUS_USER";
	/**
	 * Error panel holding the retry, skip and learn-more buttons; resumeSessionLogin reads its
	 * visibility to decide whether to touch the co-brand logo.
	 */
	public View networkErrorView;
	public ImageView coBrandLogo;
	public ImageView logoView;
	public TextView topMessageView;
	public TextView bottomMessageView;

	/**
	 * Set when an agreement screen is launched so checkUserAgreementsThenRoute does nothing until
	 * onActivityResult clears it.
	 */
	public boolean userAgreementShown = false;

	/**
	 * The three gates checked by proceedIfReady; routing starts only when all are true and the
	 * activity is not finishing.
	 */
	public boolean logoAnimationDone = false;
	public boolean sessionReady = false;
	/**
	 * False while a config fetch is pending or after an offline check in startDeepLinkProcessing;
	 * onRetryClicked uses it to choose between refetching config and only retrying the session
	 * login.
	 */
	public boolean globalConfigLoaded;
	public boolean deepLinkProcessed = false;
	/**
	 * Target of the resolved deep link, or null when there is none or processing failed.
	 */
	public Intent deepLinkIntent = null;
	/**
	 * Set only in onCreate; it turns fetchGlobalConfig into a no-op and makes onDestroy exit the
	 * whole app.
	 */
	public boolean blockedByEmulator = false;

	//region Lifecycle
	@Override
	public int getLayout() {
		return R.layout.launcher_activity;
	}

	@Override
	public boolean shouldOverrideToolBarTheme() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidUtil.applyInsetTo(findViewById(R.id.launcherActivityRootView), getWindow(), this, AndroidUtil.InsetCallFrom.DEFAULT);
		// The early return below leaves every view field unbound, which is why fetchGlobalConfig,
		// called from onStart, has to check blockedByEmulator before touching any view.
		if (com.cp.util.AndroidUtil.isProdBuildRunningOnEmulator()) {
			ToastUtil.showMessageWithLongDuration(this, R.string.cannot_run_production_app_on_emulator);
			blockedByEmulator = true;
			// Send message to exit the app after a couple of seconds
			Observable.just(true).delay(3000, TimeUnit.MILLISECONDS)
				  .subscribeOn(Schedulers.IO.scheduler())
				  .observeOn(Schedulers.MAIN_SCHEDULER)
				  .subscribe(new Consumer<Boolean>() {
					  @Override
					  public void accept(Boolean aBoolean) {
						  finish();
					  }
				  });
			return;
		}

		networkErrorView = findViewById(R.id.LinearLayout_networkError);
		coBrandLogo = findViewById(R.id.coBrandLogoView);
		logoView = findViewById(R.id.ImageView_logo);

		// The error panel is hidden at first, but its buttons are wired now so they work whenever
		// showNetworkErrorInstance or showMaintenanceMessageInstance reveals it.
		setRetryListener(networkErrorView);
		setSkipListener(networkErrorView);
		setLearnMoreListener(networkErrorView);
		updateCoBrandLogo();
		// The animation end callback sets the first of the three readiness gates.
		new LogoAnimationHelper(this, R.id.ImageView_logo, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				registerLogoAnimationComplete();
			}
		}).start();

		Session.sendDistanceUnitPreferenceToWearOS();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (blockedByEmulator) {
			CpApplication.getInstance().exit();
		}
	}

	/**
	 * One-shot listener: laidOut lets positionMessageViewsInstance run only on the first layout
	 * pass after the error panel is shown, and it is never reset for the life of this instance.
	 */
	public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public boolean laidOut = false;

		@Override
		public void onGlobalLayout() {
			if (!laidOut) {
				laidOut = true;
				positionMessageViewsInstance();
			}
		}
	};

	/**
	 * Builds up to three shared-element pairs (status bar, navigation bar, logo) for the
	 * transition to the account screen, skipping any that come back null. For example, with no
	 * status bar pair the array has two entries.
	 */
	public Pair<View, String>[] getSharedElements() {
		List<Pair<View, String>> pairs = new ArrayList<>();
		Pair<View, String> pair = createStatusBarSharedElement();
		if (pair != null) {
			pairs.add(pair);
		}
		pair = createNavigationBarSharedElement();
		if (pair != null) {
			pairs.add(pair);
		}
		pair = createSharedElement(R.id.ImageView_logo, "chargepointLogo");
		if (pair != null) {
			pairs.add(pair);
		}

		int size = pairs.size();
		return pairs.toArray(new Pair[size]);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		ApiManager.ApiServiceType serviceType = ApiManager.ApiServiceType.ACCOUNT_API;
		// A valid account API base URL means config is already loaded, so only the deep link is
		// reprocessed, with isRecreate true. Otherwise config is fetched again with clearCache
		// true.
		boolean baseURL_isNotNullAndNotEmpty = ApiManager.isBaseUrlValid(serviceType);

		setIntent(intent);
		if (baseURL_isNotNullAndNotEmpty) {
			startDeepLinkProcessing(true);
		} else {
			fetchGlobalConfig(true);
		}
	}

	/**
	 * Returns true here, so the early error branch in fetchGlobalConfig is only reached if a
	 * subclass returns false.
	 */
	public boolean isNetworkCheckRequired() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE:
			// user agreement screen
			userAgreementShown = false;
			// If the user logged out on the agreement screen, the launcher does not route again.
			// Any other result re-checks agreements now that userAgreementShown is false.
			if (resultCode != Constants.RESULT_USER_LOGGED_OUT) {
				checkUserAgreementsThenRoute();
			}
			break;
		case Constants.REQUEST_CODE_LOGIN_SIGNUP:
			// login / sign up screen
			Log.d(TAG, "REQUEST_CODE_LOGIN_SIGNUP: resultCode:" + resultCode);
			// A logged-in result returns without routing or finishing; a signup routes normally,
			// and any other result opens the map with the source intent stored under the extra
			// below.
			if (resultCode == Constants.RESULT_USER_LOGGED_IN) {
				return;
			} else if (resultCode == Constants.RESULT_USER_SIGNED_UP) {
				launchMapOrLogin();
				return;
			} else {
				MapActivityStatics.startInitialLaunch(this, (Intent) getIntent().getParcelableExtra("com.dradaza.EXTRA_SOURCE_INTENT"));
				finish();
			}
			break;
		case Constants.REQUEST_CODE_ADD_PAYMENT_NOTIFICATION:
			// add payment screen opened from a notification
			Log.d(TAG, "REQUEST_CODE_ADD_PAYMENT_NOTIFICATION: resultCode:" + resultCode);
			launchMapOrLogin();
			break;
		// The result is only logged, so this case neither routes nor reaches the super call.
		case Constants.REQUEST_CODE_NETWORK_SECURITY_PROVIDER_CHECK:
			Log.d(TAG, "checkNetworkSecurityProvider: resultCode:" + resultCode);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Branch is told to skip ad network callouts and to expect delayed session initialization.
		Branch.getInstance().disableAdNetworkCallouts(true);

		Branch.expectDelayedSessionInitialization(true);

		// Runs on every start, so returning to this screen restarts the config, session and deep
		// link chain with the cache kept.
		fetchGlobalConfig(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only the processor's timeout subscription is disposed here; deepLinkObserver itself
		// stays subscribed.
		if (deepLinkProcessor != null) {
			deepLinkProcessor.disposeBranchTimeOutDisposable();
		}
	}

	@UiThread
	public void registerLogoAnimationComplete() {
		logoAnimationDone = true;
		proceedIfReady();
	}
	//endregion

	//region API
	public final void fetchStationStates() {
		// Without a cached UniNos config there is nothing to compare against and no URL to fetch
		// from, so this returns quietly.
		if (CPNetworkSharedPrefs.getUniNosConfig() == null) {
			return;
		}
		long lastFetchedStationStatesTime = CPNetworkSharedPrefs.getStationStatesTimestamp();
		long stationStatesLastUpdate = CPNetworkSharedPrefs.getUniNosConfig().stationStatesLastUpdate;

		// if the last action timestamp is NOT == what you got in UNI-NoS cache request
		// then make a call to get all Station States in that Region
		if ((lastFetchedStationStatesTime == 0) || (lastFetchedStationStatesTime != stationStatesLastUpdate)) {
			String stationStatesUrl = CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl;
			new StationStatesInfoRequest(stationStatesUrl).makeAsync(new NetworkCallbackCP() {
				@Override public void success(Object result) {
					onStationStatesResponse((StationStatesInfoResponse)result);
				}

				@Override public void failure(NetworkErrorCP cpError) {
					Log.d(TAG, "Error while getting station states");
				}

				public void onStationStatesResponse(StationStatesInfoResponse response) {
					// The timestamp is saved only on success, so a failed fetch is retried on the
					// next launch.
					CPNetworkSharedPrefs.putStationStatesTimestamp(stationStatesLastUpdate);
					Log.d(TAG, "Received Station States response as: " + JsonUtil.toJson(response));
					SharedPrefs.putStationStatesIconsBaseUrl(CPNetworkSharedPrefs.getStationPillsUrl(response.iconsBaseUrl));
					SharedPrefs.putStationStates(response.states);
					// Pin prefetching runs after the states and icon base URL are stored, since
					// those are what it reads from.
					StationPinFetcher.INSTANCE.preFetchPins();
				}

			});
		} else {
			Log.d(TAG, "Last fetched Station States are still valid.");
		}

	}
	//endregion

	//region Authentication
	public final void resumeSessionLogin() {
		// The check is deferred so the co-brand logo is not redrawn over an error panel that has
		// appeared meanwhile.
		Schedulers.MAIN.handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// show the co-brand logo unless the error view or the logo is already showing
				if (networkErrorView.getVisibility() == View.VISIBLE || coBrandLogo.getVisibility() == View.VISIBLE) {
					return;
				}
				updateCoBrandLogo();
			}
		}, CO_BRAND_VIEW_INIT_DELAY);

		String token = com.cp.session.prefs.SharedPrefs.getSessionToken();
		EncryptedSharedPrefs.Companion encryptedSharedPrefs = EncryptedSharedPrefs.Companion;
		String encryptedToken = encryptedSharedPrefs.getSessionToken(CpApplication.getInstance().getApplicationContext());
		// A token found in the plain prefs takes priority: it is removed there, written to
		// encrypted prefs and then used. With no token in either store, the session counts as
		// ready at once so routing is not blocked.
		if (token != null) {
			// Move a token left in the plain prefs to the encrypted prefs.
			com.cp.session.prefs.SharedPrefs.clearSessionToken();
			encryptedSharedPrefs.putSessionToken(token, CpApplication.getInstance().getApplicationContext());
			loginWithSessionToken(token, false);
		} else if (encryptedToken != null) {
			loginWithSessionToken(encryptedToken, false);
		} else {
			markSessionReadyInstance();
		}
	}

	/**
	 * clearPrefs decides whether the plain prefs are wiped after the server answers, on success or
	 * on an API error.
	 */
	public final void loginWithSessionToken(String token, final boolean clearPrefs) {
		DeviceData deviceData = Session.getDeviceData();
		UserFromSessionRequest userFromSessionRequest =
			new UserFromSessionRequest(token, deviceData.manufacturer,
				deviceData.model, "Android", deviceData.udid,
				deviceData.notificationId, deviceData.notificationIdType, deviceData.version);
		userFromSessionRequest.makeAsync(new NetworkCallbackCP() {
			@Override
			public void success(Object result) {
				onLoginResponse((LoginResponse)result);
			}

			@Override
			public void failure(NetworkErrorCP cpError) {
				// A 401 goes to onLogoutConfirm. An API error marks the session ready as anonymous
				// and resets the privacy policy version and response TTL. Any other failure shows
				// the error panel and leaves sessionReady false, so routing waits for a retry.
				if (cpError.getHttpResponseCode() == 401) {
					onLogoutConfirm(false);
				} else {
					if (cpError.hasApiError()) {
						// The session token was rejected: clear prefs if asked to
						if (clearPrefs) {
							com.cp.session.prefs.SharedPrefs.clear();
						}

						markSessionReadyInstance();
						CPNetworkSharedPrefs.clearPrivacyPolicyVersion();
						CPNetworkSharedPrefs.resetResponseTTL();
					} else {
						showNetworkErrorInstance(cpError);
					}
				}
			}

			// Prefs are cleared before the new login response is stored, and
			// markSessionReadyInstance comes last so routing starts only after the session and
			// initializer are updated.
			private void onLoginResponse(LoginResponse loginResponse) {
				if (clearPrefs) {
					com.cp.session.prefs.SharedPrefs.clear();
				}

				ConnectionsUtil.saveUserActiveConnections();

				Session.setLoginResponse(loginResponse, false);
				Session.saveVehicleConnectorsInfoAndNotify(loginResponse);
				Initializer.ensureInstance().onLoggedIn();
				markSessionReadyInstance();
			}
		});
	}
	//endregion

	//region Open Screen
	public final void openChargingSessionFromWidget(){

		// For widget_button click analytics
		AnalyticsWrapper.mMainInstance.trackTodayWidget(0, "Charging", true);

		Intent showChargingIntent = MapActivityStatics.buildMapRelaunchIntentToShowChargingSession(LauncherActivity.this, getIntent().getLongExtra("ACTION_VIEW_CHARGING_ACTIVITY",0), "EXTRA_LAUNCH_SOURCE_ANDROID_WIDGET");
		showChargingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(showChargingIntent);
		finish();
	}


	public final void openNearbyStationFromWidget(){

		// The station's deviceId must be a decimal string, because Long.parseLong parses it for
		// both analytics and the select-station intent.
		Station station = (Station) Parcels.unwrap(getIntent().getParcelableExtra("clicked_station"));

		// For widget_button click analytics
		AnalyticsWrapper.mMainInstance.trackTodayWidget(Long.parseLong(station.deviceId), "Nearby Stations", true);

		Intent showChargingIntent = MapActivityStatics.createSelectStationIntent(LauncherActivity.this, Long.parseLong(station.deviceId), null);
		showChargingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		showChargingIntent.putExtra("isFromWidget", true);
		startActivity(showChargingIntent);
		finish();
	}

	public final void openWaitlist() {
		Intent goToWaitlistIntent = new Intent(LauncherActivity.this, MapActivity.class);
		goToWaitlistIntent.putExtra("EXTRAS_WAITLIST_CURRENT_STATE", getIntent().getSerializableExtra("EXTRAS_WAITLIST_CURRENT_STATE"));
		// CLEAR_TOP with SINGLE_TOP makes an existing MapActivity in the task receive the waitlist
		// state instead of a new copy being stacked.
		goToWaitlistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(goToWaitlistIntent);
		finish();
	}

	public final void openCreateAccountOrLogIn() {
		CreateAccountOrLogInActivity.startActivityForResult(this, Constants.REQUEST_CODE_LOGIN_SIGNUP);
	}

	/**
	 * Without an active user there is nothing to prefill, so the login or signup screen opens
	 * instead. The result returns through REQUEST_CODE_ADD_PAYMENT_NOTIFICATION, which then calls
	 * launchMapOrLogin.
	 */
	public final void openAddPaymentScreen() {
		User user = Session.getActiveUser();
		if (user != null) {
			Address address = Session.getAddress();
			String currency = Session.getCurrency();
			AddPaymentActivity.startActivityForResult(this, Constants.REQUEST_CODE_ADD_PAYMENT_NOTIFICATION, PaymentMethod.NO_PAYMENT_METHOD, user.email, user.getFullName(),
					user.givenName, user.familyName, address.zipCode, address.countryId, currency, AddPaymentActivity.AddPaymentTrigger.NOTIFICATION, -1);
		} else {
			openCreateAccountOrLogIn();
		}
	}

	public final void openAutochargeEnrollment() {
		startActivity(MapActivityStatics.buildMapRelaunchIntentToShowAutochargeEnrollment(CpApplication.getInstance()));
	}

	public final void openHomeChargerSettings() {
		// The reconfigure_wifi extra is a JSON object with mac_address and device_id. An empty MAC
		// falls back to normal routing, and a JSONException, including a missing key, is only
		// printed, so no screen is opened.
		String homeChargerInfo = BundleUtil.getString(getIntent().getExtras(), "reconfigure_wifi");
		try {
			JSONObject jsonObject = new JSONObject(homeChargerInfo);
			String macAddress = jsonObject.getString("mac_address");
			String deviceId = jsonObject.getString("device_id");
			if (!macAddress.isEmpty()) {
				startActivity(MapActivityStatics.buildMapRelaunchIntentToShowHomeChargerSettings(CpApplication.getInstance(), macAddress, deviceId));
			} else {
				launchMapOrLogin();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void openPaymentTypeScreen() {
		startActivity(MapActivityStatics.buildMapRelaunchIntentToShowPaymentType(CpApplication.getInstance()));
	}


	public final void openReimbursementScreen() {
		startActivity(MapActivityStatics.buildMapRelaunchIntentToShowReimbursement(CpApplication.getInstance()));
	}

	/**
	 * The shared elements let the logo animate into the account screen.
	 */
	public final void openCreateAccountWithTransition() {
		Pair<View, String>[] elements = getSharedElements();
		CreateAccountOrLogInActivity.startActivity(this, getIntent(), elements);
		AnalyticsWrapper.mMainInstance.trackAccountForkEvent("Launch");
	}

	public final void openTapToChargeWalkthrough() {
		startActivity(new Intent(this, TapToChargeWalkthroughActivity.class));
		overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
	}
	//endregion

	//region UI Logic
	public final void updateCoBrandLogo() {
		// Shows the active user's connection image through Picasso when a URL exists, and
		// otherwise collapses the view so it takes no space.
		if (Session.getActiveUserConnectionImageUrl() != null) {
			coBrandLogo.setVisibility(View.VISIBLE);
			Picasso.with(this)
			       .load(Session.getActiveUserConnectionImageUrl())
			       .into(coBrandLogo);
		} else {
			coBrandLogo.setVisibility(View.GONE);
		}
	}

	public final void setLearnMoreListener(View networkErrorView) {
		networkErrorView.findViewById(R.id.Button_learn_more).setOnClickListener(this::onLearnMoreClicked);
	}

	public final void setRetryListener(View networkErrorView) {
		networkErrorView.findViewById(R.id.Button_retry).setOnClickListener(this::onRetryClicked);
	}

	/**
	 * The skip button exists only when SKIP_LOGIN_ON_FAIL is on. Skipping hides the panel and
	 * calls routeLaunch directly, bypassing the readiness gates.
	 */
	public final void setSkipListener(View networkErrorView) {
		View skipButton = networkErrorView.findViewById(R.id.Button_skip);
		if (Config.Dynamic.SKIP_LOGIN_ON_FAIL()) {
			skipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					networkErrorView.setVisibility(View.GONE);
					routeLaunch();
				}
			});
		} else {
			skipButton.setVisibility(View.GONE);
		}
	}

	public final void onLearnMoreClicked(View view) {
		String analyticsEventLabel;
		// The walkthrough opens only when HCE is supported and the TTC signup prompt is enabled;
		// every other case shows the bottom sheet. The chosen label is sent to analytics.
		if(!NfcUtil.isHceSupported()) {
			analyticsEventLabel = "Generic Start Charge";
			showHowToStartCharging();
		} else if (Config.Dynamic.IS_SIGNUP_PROMPTS_TTC()) {
			analyticsEventLabel = "TTC Walk Through";
			openTapToChargeWalkthrough();
		} else {
			analyticsEventLabel = "Generic Start Charge";
			showHowToStartCharging();
		}
		AnalyticsWrapper.mMainInstance.trackLearnMoreCTAClickLauncher(analyticsEventLabel);
	}

	public final void onRetryClicked(View v) {
		AnalyticsWrapper.mMainInstance.track("Launcher Screen - Retry Click");

		// While offline, only a toast is shown and the error panel stays up. Once online, the
		// panel is hidden and the logo is centered again before retrying.
		if (CPConnectivityManager.getInstance(this).isNetworkAvailable()) {
			networkErrorView.setVisibility(View.GONE);
			setNetworkErrorCentered(true);
		} else {
			ToastUtil.showMessage(this, getString(R.string.no_internet_connection));
			return;
		}

		// Config not loaded means the failure happened at the config step, so it is refetched with
		// clearCache true. Otherwise only the session login is retried.
		if (!globalConfigLoaded) {
			fetchGlobalConfig(true);
		} else {
			resumeSessionLogin();
		}
	}

	public final void showUserAgreementPrompt(final AtomicBoolean userAgreementShowing) {
		// When this config flag is on, agreements whose name contains termsOfService are skipped.
		// Otherwise the first agreement gated on login, or prompting on login, is opened and the
		// loop stops. For example, with the flag on and [termsOfService, privacy] both gated, only
		// privacy opens.
		boolean adHocLogoutEnabled = Config.Dynamic.SHOW_CP_SESSION_FEE();
		for (UserAgreement agreement : CPNetworkSharedPrefs.getUserAgreements()) {
			final boolean isGatedOnLogin = agreement.getGatedFunctionality().contains(GatedFunctionality.login) || agreement.isPromptOnLogin();
			if (!adHocLogoutEnabled || !agreement.getName().contains("termsOfService")) {
				if (isGatedOnLogin) {
					userAgreementShowing.set(true);
					userAgreementShown = true;
					WebUrls.launch(this, agreement, GatedFunctionality.login, Constants.REQUEST_CODE_USER_AGREEMENT_ACCEPTANCE, null);
					break;
				}
			}
		}
		// If no agreement was launched, routing continues straight to the map or the login screen.
		if (!userAgreementShowing.get()) {
			launchMapOrLogin();
		}
	}

	public final void showHowToStartCharging() {
		new HowToStartChargingBottomSheetDialog().show(getSupportFragmentManager(), "HowToStartChargingBottomSheetDialog");
	}

	public final void trackNoInternetEvent(NetworkErrorCP cpError) {
		// A null error, as in the offline-before-fetch path, is not tracked.
		if (cpError != null) {
			String resultType = AnalyticsUtil.getEventStatusFromThrowable(cpError);
			int code = cpError.getHttpResponseCode();
			AnalyticsWrapper.mMainInstance.trackNoInternetLauncherScreenMobileApp(resultType, code);
		}
	}
	//endregion

	//region Routing
	public final void routeLaunch() {
		routeByIntent();
	}

	/**
	 * Checks run in a fixed order and the first match wins: push event types, then widget extras,
	 * then re-login and create-login flags. After that come the deep link, add payment, and
	 * finally the agreement check.
	 */
	public final void routeByIntent() {

		//Fetch station states only once older one expires
		fetchStationStates();

		// Starts from the explicit extra and can be switched on by the two add payment push types
		// below.
		boolean forceShowAddPaymentUI = BundleUtil.getBooleanExtra(getIntent(), EXTRA_SHOW_ADD_PAYMENT, false);

		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();

			String event = BundleUtil.getString(extras, "type");
			String eventType =  BundleUtil.getString(extras, "event_type");

			// These push types do not return: they only force add payment, which also suppresses
			// the deep link further down.
			if (FCMMessagingService.addPaymentEventType().equalsIgnoreCase(event)
					|| FCMMessagingService.showAddPaymentScreenEventType().equalsIgnoreCase(event)) {
				forceShowAddPaymentUI = true;
			} else if (FCMMessagingService.reimbursementAlertEventType().equalsIgnoreCase(event)) {
				openReimbursementScreen();
				return;
			} else if (FCMMessagingService.autoChargeEventType().equalsIgnoreCase(event)) {
				openAutochargeEnrollment();
				return;
			} else if(getIntent() != null && getIntent().getParcelableExtra("clicked_station") != null) {
				openNearbyStationFromWidget();
				return;
			} else if (getIntent() != null && getIntent().getLongExtra("ACTION_VIEW_CHARGING_ACTIVITY", 0)!= 0) {
				// Resets the map bottom sheet state and mode before a widget opens the charging
				// session or the waitlist on the map.
				MapBottomSheet.setState(5);
				MapBottomSheet.clearBottomSheetMode();
				openChargingSessionFromWidget();
				return;
			} else if (getIntent() != null && getIntent().getSerializableExtra("EXTRAS_WAITLIST_CURRENT_STATE") != null){
				MapBottomSheet.setState(5);
				MapBottomSheet.clearBottomSheetMode();
				openWaitlist();
				return;
			} else if (event != null && event.equalsIgnoreCase(FCMMessagingService.reconfigureWiFiEventType())) {
				openHomeChargerSettings();
				return;
			} else if ((event != null && event.equalsIgnoreCase(FCMMessagingService.addPaymentType()))
					|| (eventType != null && eventType.equalsIgnoreCase(FCMMessagingService.addPaymentType()))) {
				Log.d(TAG, "Calling Payment Type screen");
				openPaymentTypeScreen();
				return;
			} else if(getIntent() != null && getIntent().getBooleanExtra("EXTRAS_LOGIN_AGAIN_FROM_WIDGET", false)){
				onLogoutConfirm(true);
				return;
			} else if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_SHOW_CREATE_LOGIN_ACTIVITY", false)){
				openCreateAccountWithTransition();
				finishAfterSharedElementTransition();
				finish();
				return;
			}
		}

		// open the deep link if we have it and we are not explicitly routing to the add payment
		if (deepLinkIntent != null && !forceShowAddPaymentUI) {
			startActivity(deepLinkIntent);
			finish();
			return;
		}

		if (forceShowAddPaymentUI) {
			openAddPaymentScreen();
		} else {
			// Previously accepted agreements are re-saved without waiting for a result.
			List<UserAgreementAcceptanceModel> acceptedAgreements = CPNetworkSharedPrefs.getAcceptedUserAgreements();
			for (UserAgreementAcceptanceModel agreement : acceptedAgreements) {
				UserAgreementUtil.saveUserAgreementAcceptance(agreement, null);
			}

			UserAgreement userAgreement = CPNetworkSharedPrefs.getCurrentSavedUserAgreement();
			if (userAgreement != null) {
				UserAgreementAcceptanceModel userAgreementAcceptanceModel = new UserAgreementAcceptanceModel(userAgreement.getName(), userAgreement.version(), true, UserAgreementDecisionEnum.Accepted);
				// The pending agreement is saved as accepted. The privacy policy version is
				// cleared only if the save succeeds, but routing continues either way, and the
				// return keeps routing from running twice.
				UserAgreementUtil.saveUserAgreementAcceptance(userAgreementAcceptanceModel, new OnSaveUserAgreementCompletedListener() {
					@Override
					public void onSaveUserAgreementCompleted(Result userAgreementResult) {
						if (userAgreementResult.isSuccessful()) {
							CPNetworkSharedPrefs.clearPrivacyPolicyVersion();
						}

						checkUserAgreementsThenRoute();
					}
				});
				// exit early
				return;
			}

			checkUserAgreementsThenRoute();
		}
	}

	public final void launchMapOrLogin() {
		// Any one of an active session, the anonymous extra or the skip-login config is enough to
		// open the map and finish. Otherwise the account screen opens and this activity finishes
		// after the shared-element transition.
		boolean hasSessionToken = Session.hasActiveSession();
		boolean allowLaunchWithoutSession = BundleUtil.getBooleanExtra(getIntent(), EXTRA_INTERNAL_ALLOW_ANONYMOUS_USER, false);
		boolean anonymousOrSkippedLogin = Config.Dynamic.SKIP_LOGIN_ON_FAIL();
		if (hasSessionToken || allowLaunchWithoutSession || anonymousOrSkippedLogin) {
			MapActivityStatics.startInitialLaunch(this, getIntent());
			finish();
		} else {
			openCreateAccountWithTransition();
			finishAfterSharedElementTransition();
		}
	}

	private void checkUserAgreementsThenRoute() {
		// Guards against routing while an agreement screen opened by showUserAgreementPrompt is
		// still pending.
		if (userAgreementShown) {
			return;
		}

		// With a session and stored agreements, the prompt is delayed 5000 ms on the main thread.
		// A fresh AtomicBoolean per call records whether a screen was launched.
		if (Session.hasActiveSession() && !CPNetworkSharedPrefs.getUserAgreements().isEmpty()) {
			final AtomicBoolean userAgreementShowing = new AtomicBoolean(false);
			Schedulers.MAIN.handler().postDelayed(() -> {
				showUserAgreementPrompt(userAgreementShowing);
			}, 5000);

		} else {
			launchMapOrLogin();
		}
	}
	//endregion

	//region Deep Link

	public Observer deepLinkObserver = new Observer() {
		@Override
		public void onSubscribe(Disposable d) {
			//do nothing for now
		}

		@Override
		public void onComplete() {
		}

		@Override
		public void onError(Throwable e) {
			// A failed deep link is dropped and the gate is still set, so launch proceeds without
			// it. A message is shown only when the error has non-empty text.
			deepLinkIntent = null;
			if(e.getMessage() != null && !e.getMessage().isEmpty()) {
				showOkDialog(e.getMessage());
			}
			markDeepLinkProcessedInstance();
		}

		@Override
		public void onNext(Object o) {
			// Cast object to DeepLinkIntent result
			DeepLink.DeeplinkIntent result = (DeepLink.DeeplinkIntent) o;
			// The resolved intent may be null, meaning no deep link; when present, its extras are
			// stored as the application's launch context.
			deepLinkIntent = result.intent;
			if(deepLinkIntent != null){
				// Save it to the application
				CpApplication.getInstance().putLaunchContext(deepLinkIntent.getExtras());
			}
			markDeepLinkProcessedInstance();
		}
	};
	/**
	 * Kept so onStop can dispose its Branch timeout subscription.
	 */
	public Processor deepLinkProcessor;

	public final void startDeepLinkProcessing(boolean isRecreate) {
		// Offline, globalConfigLoaded is reset so that retry goes back through fetchGlobalConfig,
		// and the error panel is shown with a connection error.
		if (!CPConnectivityManager.getInstance(this).isNetworkAvailable()) {
			globalConfigLoaded = false;
			NetworkErrorCP cpError = NetworkErrorCP.connectionIO(null /* cause */);
			showNetworkErrorInstance(cpError);
		} else {
			// The session restore starts only once; a later call, such as from onNewIntent, reuses
			// the ready session.
			if (!sessionReady) {
				resumeSessionLogin();
			}

			// The result and gate are reset before subscribing, so a previous intent's deep link
			// cannot be routed and proceedIfReady waits for the new result.
			deepLinkIntent = null;
			deepLinkProcessed = false;
			deepLinkProcessor = (Processor)DeepLinkUtil.processDeepLink(this, isRecreate);
			deepLinkProcessor.subscribe(deepLinkObserver);
		}
	}
	//endregion

	//region Global Config
	public final void fetchGlobalConfig(boolean clearCache) {
		// nothing to do when the app is about to exit on an emulator
		if (blockedByEmulator) {
			return;
		}

		if (!isNetworkCheckRequired()) {
			showNetworkErrorInstance(null /* cause */);
			return;
		}

		globalConfigLoaded = false;

		// The server is asked when a retry happens while maintenance mode is cached, so the
		// maintenance state is re-checked, or when ApiManager says a fetch is due. Otherwise the
		// config cached in prefs is used.
		if ((clearCache && CPNetworkSharedPrefs.getMaintenanceMode()) || ApiManager.fetchGlobalConfigFromServer()) {
			ApiManager.getGlobalConfig(this, "", "", "", new OnGetGlobalConfigResponseListener() {
				@Override
				public void onGetGlobalConfigResponse(CPResult cpResult, UniNosResponse uniNosResponse) {
					if (cpResult.isSuccessful()) {
						// Maintenance mode is read again after the response, so a successful fetch
						// can still end on the maintenance message instead of routing.
						if (CPNetworkSharedPrefs.getMaintenanceMode()) {
							AnalyticsWrapper.mMainInstance.trackMaintenanceMode(CPNetworkSharedPrefs.getRegion());
							showMaintenanceMessageInstance();
						} else {
							globalConfigLoaded = true;
							// startDeepLinkProcessing also calls resumeSessionLogin()
							startDeepLinkProcessing(false);
						}
						AnalyticsUtil.trackFilters();
						return;
					}

					// Only NetworkErrorCP errors are passed on; any other error becomes null,
					// which the panel shows but analytics does not record.
					NetworkErrorCP cpError = null;
					if (cpResult.getError() != null && cpResult.getError() instanceof NetworkErrorCP) {
						cpError = (NetworkErrorCP)cpResult.getError();
					}

					showNetworkErrorInstance(cpError);
				}

			});
		} else {
			// use config from prefs.
			AnalyticsWrapper.mMainInstance.trackGlobalConfigFetch(true, CPNetworkSharedPrefs.getRegion(), CPNetworkSharedPrefs.getMaintenanceMode());

			// The prefs path makes the same maintenance decision as the server path, and it also
			// starts the photo manager when a session exists and broadcasts analytics
			// initialization.
			if (CPNetworkSharedPrefs.getMaintenanceMode()) {
				AnalyticsWrapper.mMainInstance.trackMaintenanceMode(CPNetworkSharedPrefs.getRegion());
				showMaintenanceMessageInstance();
			} else {
				globalConfigLoaded = true;

				// startDeepLinkProcessing also calls resumeSessionLogin()
				startDeepLinkProcessing(false);

				if (Session.hasActiveSession()) {
					PhotoManager.getInstance().initialize();
				}
			}

			AnalyticsWrapper.mMainInstance.broadcastMainAnalyticsWrapperInitializedEvent();
		}
	}

	public final void setNetworkErrorCentered(boolean centered) {
		// Adding CENTER_IN_PARENT with 0 removes the rule, so false lets the logo leave the center
		// while the error panel is showing.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)logoView.getLayoutParams();
		if (centered) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		}
		logoView.setLayoutParams(params);
	}

	public final void proceedIfReady() {
		// Called each time a gate is set, so whichever of the three finishes last triggers
		// routing. It can route again if a gate is set again after startDeepLinkProcessing resets
		// deepLinkProcessed.
		if (logoAnimationDone && sessionReady && deepLinkProcessed && !isFinishing()) {
			routeLaunch();
		}
	}

	public final void markSessionReadyInstance() {
		sessionReady = true;
		proceedIfReady();
	}

	public final void markDeepLinkProcessedInstance() {
		deepLinkProcessed = true;
		proceedIfReady();
	}

	public final void showNetworkErrorInstance(NetworkErrorCP cpError) {
		// The message views are looked up lazily on first use. The bottom text follows the same
		// HCE and TTC test as onLearnMoreClicked, so it matches what Learn More opens.
		trackNoInternetEvent(cpError);
		coBrandLogo.setVisibility(View.GONE);

		if (topMessageView == null) {
			topMessageView = findViewById(R.id.text_topMessage);
		}
		if (bottomMessageView == null) {
			bottomMessageView = findViewById(R.id.text_bottomMessage);
		}

		networkErrorView.setVisibility(View.VISIBLE);
		topMessageView.setText(R.string.uh_oh);
		if (NfcUtil.isHceSupported() && Config.Dynamic.IS_SIGNUP_PROMPTS_TTC()) {
			bottomMessageView.setText(R.string.you_can_start_charging);
		} else {
			bottomMessageView.setText(R.string.several_ways_start_charging);
		}
		topMessageView.setVisibility(View.VISIBLE);
		bottomMessageView.setVisibility(View.VISIBLE);

		setNetworkErrorCentered(false);

		// Button heights are only known after layout, so text positioning is deferred to
		// globalLayoutListener.
		networkErrorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	public final void showMaintenanceMessageInstance() {
		// Uses the same panel and message views as the network error, but without analytics, logo
		// repositioning or the layout pass.
		coBrandLogo.setVisibility(View.GONE);

		if (topMessageView == null) {
			topMessageView = findViewById(R.id.text_topMessage);
		}
		if (bottomMessageView == null) {
			bottomMessageView = findViewById(R.id.text_bottomMessage);
		}

		networkErrorView.setVisibility(View.VISIBLE);
		topMessageView.setText(R.string.maintenance_message);
		bottomMessageView.setText(R.string.maintenance_retry);
		topMessageView.setVisibility(View.VISIBLE);
		bottomMessageView.setVisibility(View.VISIBLE);
	}

	public final void positionMessageViewsInstance() {
		// The listener is removed first so repositioning cannot run again on later layout passes.
		networkErrorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		// We need to reposition depending on the size of the buttons, on larger screens we
		// need to make sure the top text doesn't span the center line.
		View textTopMessage = findViewById(R.id.text_topMessage);
		View retryButton = findViewById(R.id.Button_retry);
		View learnMoreView = findViewById(R.id.Button_learn_more);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textTopMessage.getLayoutParams();
		// Unequal button heights, for example learn-more at 120 px against retry at 96 px because
		// its text wrapped, keep the top text centered horizontally only. Equal heights center it
		// in the parent.
		if (learnMoreView.getHeight() != retryButton.getHeight()) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		textTopMessage.setLayoutParams(params);
	}
	//endregion

}
