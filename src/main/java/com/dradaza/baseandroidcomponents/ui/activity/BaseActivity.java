package com.dradaza.baseandroidcomponents.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradaza.baseandroidcomponents.BaseAndroidCPComponents;
import com.dradaza.baseandroidcomponents.R;
import com.dradaza.baseandroidcomponents.inAppAlert.InAppMessageUtil;
import com.dradaza.baseandroidcomponents.inAppAlert.OutageAlertEvent;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.ui.dialog.OkDialogFragment;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.dradaza.baseandroidcomponents.util.LogsUploadUtil;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.log.Log;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.LocaleManager;
import com.dradaza.core.util.NotificationsUtil;
import com.dradaza.core.util.PhotoUtils;
import com.dradaza.core.util.ToastUtil;
import com.dradaza.network.account.logout.UserLogOutRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.filters.FiltersSharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Base class for all Activities that use this library
 */
public abstract class BaseActivity extends AppCompatActivity {

	public static final String LOG_TAG = BaseActivity.class.getName();
	public static String ES_PREFIX_LANGUAGE_TAG = "es";
	public static String ES_ES_LANGUAGE_TAG = "es-ES";
	public static String ES_MX_LANGUAGE_TAG = "es-MX";
	public static String ES_419_LANGUAGE_TAG = "es-419";
	public static String EN_US_LANGUAGE_TAG = "en";
	public boolean upButtonVisible = true;
	protected boolean mDestroyed = false;
	public boolean paused = true;
	protected LogsUploadUtil logsUploadUtil = new LogsUploadUtil();
	/**
	 * True between onResume and onPause while this activity is subscribed to the event buses.
	 */
	public boolean isRegisteredForEvents;
	/**
	 * Keep track of whether we are in an activity state that is safe to commit fragments. if an onSaveInstanceState()
	 * has run, and an enter, exit or pop transition hasn't been called, we are in a state that should not allow us to commit
	 * fragment transactions or you will get illegal stateexceptions
	 */
	public boolean isStateSafe;
	public boolean stopped;
	public boolean finishOnStop;
	/**
	 * This Idling Resource will be used as the general resource that will be set to
	 * busy whenever a task that may affect the Espresso tests are executed, and set
	 * to free when the task is complete.
	 */
	@Nullable
	public EspressoIdlingResource generalPurposeIdlingResource;
	public String cloudflareDialogTag = "CloudflareDialog";

	public static boolean isActivityDestroyed(@Nullable final Activity activity) {
		// isFinishing is checked first. isDestroyed covers the remaining cases.
		if (activity == null || activity.isFinishing()) {
			return true;
		}

		// Do not need to check other exceptional cases because they
		// are converted to destroyed (isDestroyed returns true)
		// case: activity is finished (or is null)
		// case: application is shutdown by back button (activity is destroyed, but activity.isFinishing() == false)
		return activity.isDestroyed();
	}

	public static boolean isContextDestroyed(Context context) {
		if (context == null) {
			return true;
		}

		// Non-Activity contexts, such as the application context, are always treated as alive.
		if (context instanceof Activity) {
			return isActivityDestroyed((Activity) context);
		}
		return false;
	}

	@SuppressWarnings("SameParameterValue")
	public static void startCmdLoginFor(final Context context, final boolean isAlert) {
		startCmdLogin(context, isAlert);
	}

	public static void startCmdLogin(final Context context, final boolean isAlert) { BaseAndroidCPComponents.getInstance().getLaunchIntentUtility().startCmdLogin(context, isAlert); }

	public static String getLogTag() {return LOG_TAG;}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Nullable
	public Pair<View, String> createNavigationBarSharedElement() {
		return createSharedElement(android.R.id.navigationBarBackground, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);
	}

	//region Base Activity Helpers
	@Nullable
	public Pair<View, String> createSharedElement(@IdRes int id, @NonNull String transitionName) {
		final View view = findViewById(id);
		if (view == null) {
			return null;
		}
		return Pair.create(view, transitionName);
	}

	@Nullable
	public Bundle createSharedElementOptionsBundle(View sharedElementView, @NonNull String transitionName) {
		return ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedElementView, transitionName).toBundle();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Nullable
	public Pair<View, String> createStatusBarSharedElement() {
		return createSharedElement(android.R.id.statusBarBackground, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME);
	}

	/**
	 * While the activity is still visible, finishing is put off until onStop so the shared-element
	 * transition can play out. If it is already stopped, it finishes at once.
	 */
	public void finishAfterSharedElementTransition() {
		if (!stopped) {
			finishOnStop = true;
		} else {
			finish();
		}
	}

	/**
	 * Retrieve the general purpose Idling Resource for this activity
	 *
	 * @return the general purpose Idling Resource
	 */
	public EspressoIdlingResource getGeneralPurposeIdlingResource() {
		return generalPurposeIdlingResource;
	}

	/**
	 * Override this to provide custom logic when the user taps the up button.
	 *
	 * @return Intent to use as the for the Up button
	 */
	@Nullable
	public Intent getIntentForParentActivity() {
		return null;
	}

	/**
	 * @return resource ID for the layout that should be used for building this activity.
	 */
	@SuppressWarnings("JavadocReference")
	@LayoutRes
	public abstract int getLayout();

	/**
	 * Side-effect free query of the flags of the intent that started this activity.
	 *
	 * @param flag the id of the flag entry ({@link Intent#FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY} or others)
	 *
	 * @return whether the current activity was start with the passed flag
	 */
	public boolean hasIntentFlag(int flag) {
		// True if any bit of flag is set in the intent's flags. For a mask of A|B, an intent
		// carrying only A gives true.
		return (flag & this.getIntent().getFlags()) != 0;
	}

	public void hideActionBarLogo() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setLogo(null);
		}
	}

	public void hideActionBarTitle() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * @return Default empty implementation returns <code>true</code>
	 */
	public boolean hideKeyboardOnStart() {
		return true;
	}

	/**
	 * Hide the keyboard (if there is keyboard open). Fails silently if there's no content view.
	 */
	public void hideSoftKeyboard() {
		final View view = findViewById(android.R.id.content);
		if (view != null) {
			final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void hideUpButton() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	public void initToolbar() {
		final Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

			if (shouldOverrideToolBarTheme()) {
				// The white toolbar is paired with a black title and a white status bar below.
				toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
				setTitleTextColorForLightThemeToolBar();
				setStatusBarForLightThemeToolBar();
			}
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Child classes should override this to return true if they are the root activity in a given context.
	 */
	public boolean isRootActivity() {
		return false;
	}

	public boolean isStopped() {
		return stopped;
	}

	public final int getStartFailureMessage(Intent intent) {
		int message = R.string.unable_to_start_activity;
		// The action match ignores case. Every other intent, including null, gets the generic
		// message.
		if (intent != null && "android.settings.NFC_SETTINGS".equalsIgnoreCase(intent.getAction())) {
			message = R.string.walkthrough_nfc_settings_not_found;
		}
		return message;
	}

	public void launchActivityWithDelay(Handler handler, final Class<?> activityClass, int delay) {
		// delay is in milliseconds. The runnable keeps this activity referenced until it runs, and
		// it starts the activity even if this one has finished by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(BaseActivity.this, activityClass);
				startActivity(intent);
			}
		}, delay);
	}

	public void onDialogResult(final int resultCode, final int dialogId, final Intent data) {
		// empty stub as the default implementation . The derived Activities may override this method and handle the result
	}

	//endregion

	public final void initGeneralPurposeIdlingResource() {
		// Named after the concrete subclass, so each activity type gets a distinct resource name.
		generalPurposeIdlingResource = new EspressoIdlingResource("GeneralPurpose" + this.getClass().getSimpleName());
	}

	/**
	 * Initialize the Report a bug button and report clicks on it
	 */
	public final void initReportBugButton() {
		// The report-bug button is optional. Layouts without R.id.reportBug skip log-upload setup.
		final ImageButton imageButton = findViewById(R.id.reportBug);
		if (imageButton != null) {
			final String userId = BaseAndroidCPComponents.getInstance().getUtility().getUserIdForLogsUpload();
			logsUploadUtil.initReportBug(false, userId, imageButton, getApplicationContext().getPackageName(), this);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Set before super.onCreate so that fragment commits are allowed during creation,
		// including from subclasses.
		isStateSafe = true;
		super.onCreate(savedInstanceState);
		// The debug test locale is applied before setContentView so that the inflated layout picks
		// it up.
		if (BaseAndroidCPComponents.getInstance().isDEBUG()) {
			final String language = BaseAndroidCPComponents.getInstance().getUtility().getTestLanguage();
			final String country = BaseAndroidCPComponents.getInstance().getUtility().getTestCountry();
			LocaleManager.setLocale(language, country, this);
		}
		// FLAG_SECURE is set before the content is shown and blocks screenshots and the recents
		// preview. Subclasses opt in by overriding shouldUseSecureFlag.
		if (shouldUseSecureFlag()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		BaseAndroidCPComponents.getInstance().getUtility().doGMSInitialization(this);
		// getLayout is called here. Subclasses must return a valid layout before any view lookup
		// below.
		setContentView(getLayout());

		if (hideKeyboardOnStart()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		// Toolbar setup must come before updateUpButton, which needs the support action bar it
		// installs.
		initToolbar();
		updateUpButton();
		initGeneralPurposeIdlingResource();
		initReportBugButton();
		AnalyticsWrapper.mMainInstance.registerSuperProperty("App Theme", AndroidUtil.isDarkTheme(this) ? "Dark" : "Light");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy, so it is still false while super runs.
		mDestroyed = true;
	}

	/**
	 * Logout order is: drop pending photos, notify the initializer, then clear local state, prefs,
	 * notifications and analytics. The login screen is started last.
	 */
	public void onLoggedOut(final boolean isAlert) {
		if (BaseAndroidCPComponents.getInstance().isDEBUG()) {
			Log.d(LOG_TAG, "onLoggedOut");
		}
		// make sure we loose any wait listed photos that might not have been uploaded
		PhotoUtils.deleteAllUnhandledPhotos();
		BaseAndroidCPComponents.getInstance().getUtility().waitListSessionLogOut();

		// Notify the Initializer of the logout
		try {
			BaseAndroidCPComponents.getInstance().getUtility().notifyInitializerOfLogout();
		} catch (InstanceT.InitializationException e) {
			if (BaseAndroidCPComponents.getInstance().isDEBUG()) {
				Log.d(LOG_TAG, "caught " + e);
			}
		}

		//Now clean up all resources, clear prefs and notify the UI of the logout
		BaseAndroidCPComponents.getInstance().getUtility().logout();
		NotificationsUtil.cancelNotification(this, NotificationsUtil.REIMBURSEMENT_NOTIFICATION_ID);
		BaseAndroidCPComponents.getInstance().getUtility().clearSessionCookies();
		FiltersSharedPrefs.resetUserFilterSettings();
		AndroidUtil.clearAndroidId();
		DialogUtil.dismissProgressDialogFragment(this);
		NotificationsUtil.removeAllNotifications(this);
		SharedPrefs.putDebugHomeChargerMacAddress("");
		BaseAndroidCPComponents.getInstance().getUtility().resetResponseTTL();
		BaseAndroidCPComponents.getInstance().getUtility().clearAcceptedUserAgreement();

		AnalyticsWrapper.mMainInstance.resetAnalyticsData();
		AnalyticsWrapper.mAndroidAutoInstance.resetAnalyticsData();

		// The login screen is started 100 ms later on the main thread, using the context held by
		// BaseAndroidCPComponents rather than this activity.
		Schedulers.MAIN.handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startCmdLoginFor(BaseAndroidCPComponents.getInstance().getCONTEXT(), isAlert);
			}
		}, 100);
	}

	public void onLogoutClick(final boolean isAlert) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.navigation_log_out_confirm)).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// isAlert only decides whether a progress dialog is shown here. onLogoutConfirm
				// always receives false.
				if (isAlert) {
					DialogUtil.showProgressDialog(BaseActivity.this, "", BaseActivity.this.getString(R.string.logging_out), false);
				}
				onLogoutConfirm(false);
				AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("Log Out", "Navigation Drawer");
			}
		});
		builder.create().show();
	}

	/**
	 * Local logout runs whether the server call succeeds or fails.
	 */
	public void onLogoutConfirm(final boolean isAlert) {
		new UserLogOutRequest().makeAsync(new NetworkCallbackCP<Void>() {
			@Override
			public void success(Void v) {
				onLoggedOut(isAlert);
			}

			@Override
			public void failure(final NetworkErrorCP error) {
				// even if the server fails, complete logging out to clear local caches
				onLoggedOut(isAlert);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
			// Up presses are routed to onUpButtonClick. Subclasses change the target through
			// getIntentForParentActivity.
			case android.R.id.home:
				if (BaseAndroidCPComponents.getInstance().isDEBUG()) {
					Log.d(LOG_TAG, "notifyDebug: onOptionsItemSelected");
				}
				onUpButtonClick();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onOutageAlertEvent(OutageAlertEvent outageAlert) {
		// Null or empty JSON skips parsing, but the sticky event is still removed below.
		if (outageAlert != null && !TextUtils.isEmpty(outageAlert.getOutageAlertJson())) {
			String outageStrJson = outageAlert.getOutageAlertJson();
			InAppMessageUtil.getLocalisedJson(outageStrJson, data -> {
                // With null data nothing is saved and the UI is not touched. Otherwise the stored
                // config follows showAlert, and the UI handler runs in both cases.
                if (data != null) {
                    if (data.getShowAlert()) {
                        SharedPrefs.saveCurrentInAppAlertConfigString(outageStrJson);
                    } else {
                        SharedPrefs.saveCurrentInAppAlertConfigString("");
                    }
                    BaseAndroidCPComponents.getInstance().getUtility().handleOutageAndNewsAlertUI(
                        getSupportFragmentManager(), data, false);
                }
			});
		}
		// Sticky events are handed to every subscriber when it registers. Removing the event here,
		// even when its JSON was empty, means only the first activity to resume handles the outage
		// alert; later activities registering in onResume will not see it again.
		EventBus.getDefault().removeStickyEvent(OutageAlertEvent.class);
	}

	@Override
	public void onPause() {
		// paused starts as true, so an onPause without a prior onResume skips
		// unregisterAsPreferredService.
		if (!paused) {

			BaseAndroidCPComponents.getInstance().getUtility().unregisterAsPreferredService(this);
			paused = true;
		}
		// Unregistering from all three buses is guarded by the same flag that onResume sets. This
		// keeps register and unregister paired, because registering the same subscriber twice with
		// greenrobot EventBus throws.
		if (isRegisteredForEvents) {
			com.dradaza.core.framework.events.EventBus.unregister(this);
			org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
			Schedulers.MAIN.eventbus().unregister(this);
			isRegisteredForEvents = false;
		}
		logsUploadUtil.unRegisterShakeListener();
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Only the save item is recolored, and only when the menu contains it.
		final MenuItem itemSave = menu.findItem(R.id.menu_save);
		if (itemSave != null) {
			setMenuItemTextColorForLightThemeToolBar(itemSave);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscriptions last from onResume to onPause only. Sticky and non-sticky events posted
		// while the activity is paused are not delivered to it.
		if (!isRegisteredForEvents) {
			com.dradaza.core.framework.events.EventBus.register(this);
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
			Schedulers.MAIN.eventbus().register(this);
			isRegisteredForEvents = true;
		}
		isStateSafe = true;
		// Registration here is not guarded by paused. onPause undoes it only once per resume.
		BaseAndroidCPComponents.getInstance().getUtility().registerAsPreferredService(this);
		paused = false;

		BaseAndroidCPComponents.getInstance().getUtility().showHomeReimbursementNotification(this);

		final ImageButton imageButton = findViewById(R.id.reportBug);
		logsUploadUtil.showHideReportBugButton(false, imageButton);
		// The shake listener is registered in onResume and removed in onPause.
		logsUploadUtil.registerShakeListener();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Cleared before super so that replaceFragment refuses commits from here on. Within this
		// class, onCreate and onResume set the flag back to true.
		isStateSafe = false;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
		// Completes a finish requested by finishAfterSharedElementTransition while the activity
		// was visible.
		if (finishOnStop) {
			finish();
		}
	}

	public void onUpButtonClick() {
		if (BaseAndroidCPComponents.getInstance().isDEBUG()) {
			Log.d(LOG_TAG, "notifyDebug: onUpButtonClick");
		}
		hideSoftKeyboard();
		// With no parent intent, the up button just finishes this activity.
		Intent parent = getIntentForParentActivity();
		if (parent != null) {
			navigateToParent(parent);
		} else {
			supportFinishAfterTransition();
		}
	}

	public final void navigateToParent(final Intent parentActivityIntent) {
		// CLEAR_TOP brings an existing parent instance in the task to the front and finishes the
		// activities above it.
		parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(parentActivityIntent);
		supportFinishAfterTransition();
	}

	public void preventSharedElementTransitionFlicker() {
		// The enter transition is held back until the first pre-draw of the decor view, when
		// shared views have been laid out.
		postponeEnterTransition();
		final View decor = getWindow().getDecorView();
		decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself so the transition is started only once. Returning
				// true lets that frame draw.
				decor.getViewTreeObserver().removeOnPreDrawListener(this);
				startPostponedEnterTransition();
				return true;
			}
		});
	}

	/**
	 * The extra is removed after it is read. A later call with the same name, for example after
	 * recreation with the same intent object, does not unwrap it again. A null name or a null
	 * intent returns null.
	 */
	public <T> T removeIntentParcelableExtra(String parcelableName) {
		Intent intent = getIntent();
		if (parcelableName == null || intent == null) {
			return null;
		}

		final Parcelable parcel = intent.getParcelableExtra(parcelableName);
		T parcelableObject = Parcels.unwrap(parcel);
		intent.removeExtra(parcelableName);
		return parcelableObject;
	}

	/**
	 * Replace the contents of a container with the specified fragment. <p> Note: This is only to be used if the container
	 * <em>should</em> be completely replaced.
	 *
	 * @param containerViewId The container view to where we add the fragment
	 * @param fragment        The new fragment to be placed in the container
	 * @param tag             The tag of the fragment
	 */
	public void replaceFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
		// Committing after onSaveInstanceState throws IllegalStateException. The replacement is
		// dropped and logged instead of being deferred.
		if (isStateSafe && !isFinishing()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(containerViewId, fragment, tag);
			fragmentTransaction.commit();
		} else {
			Log.w(LOG_TAG, "Attempting to call replaceFragment() after onSaveInstanceState or while finishing.");
		}
	}

	public void setActionBarLogo(@DrawableRes final int logoId) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setLogo(logoId);
		}
	}

	public void setActionBarTitle(final String title) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && title != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(title);
			setTitleTextColorForLightThemeToolBar();
		}
	}

	public void setActionBarTitle(@StringRes final int id) {
		setActionBarTitle(getString(id));
	}

	public void setEnterTransitionForSetupWizard() {
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void setExitTransitionForSetupWizard() {
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void setMenuItemIconColorForLightThemeToolBar(MenuItem item) {
		if (shouldOverrideToolBarTheme()) {
			item.getIcon().setTint(getResources().getColor(android.R.color.black));
		}
	}

	public void setMenuItemTextColorForLightThemeToolBar(MenuItem item) {
		if (shouldOverrideToolBarTheme()) {
			// Create a spannable string out of item title
			Spannable s = new SpannableString(item.getTitle());
			// Set color
			s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// Set the new format
			item.setTitle(s);
		}
	}

	public void setMenuItemTextColorForLightThemeToolBar(MenuItem item, boolean enabled) {
		if (shouldOverrideToolBarTheme()) {
			// Create a spannable string out of item title
			Spannable s = new SpannableString(item.getTitle());
			// Set color
			int color = enabled ? Color.BLACK : Color.GRAY;
			s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// Set the new format
			item.setTitle(s);
		}
	}

	public void setStatusBarForLightThemeToolBar() {
		// From Android 15, setStatusBarColor has no effect. The decor view is painted white each
		// time insets are applied instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					v.setBackgroundColor(Color.WHITE);
					return insets;
				}
			});
		} else {
			getWindow().setStatusBarColor(Color.WHITE);
		}

		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		// Dark status bar icons are always used, since the bar itself is always white.
		controller.setAppearanceLightStatusBars(true);
	}

	public void setTitleInCenter(final String stationName) {
		final Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			// The centered title view lives inside the toolbar. The built-in title is hidden so
			// the two do not both show.
			final TextView tv = toolbar.findViewById(R.id.toolbar_title);
			tv.setText(stationName);
			tv.setVisibility(View.VISIBLE);
		}
		hideActionBarTitle();
	}

	public void setTitleTextColorForLightThemeToolBar() {
		if (getSupportActionBar() != null && shouldOverrideToolBarTheme()) {
			// Create a spannable string out of existing title
			Spannable s = new SpannableString(getSupportActionBar().getTitle());
			// Set color
			s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// Set the new format
			getSupportActionBar().setTitle(s);
		}
	}

	public void setUpButtonVisible(boolean upButtonVisible) {
		this.upButtonVisible = upButtonVisible;
	}

	public boolean shouldOverrideToolBarTheme() {
		return BaseAndroidCPComponents.getInstance().getUtility().shouldSetLightThemeOnToolBar();
	}

	public boolean shouldUseSecureFlag() {
		return false;
	}

	/**
	 * Updates the visibility of the up button depending on whether the current activity is a root activity.
	 */
	public final void updateUpButton() {
		// Root activities leave the action bar's home setting untouched. upButtonVisible is read
		// only when this runs, so calling setUpButtonVisible after onCreate needs another call to
		// updateUpButton to take effect.
		if (!isRootActivity()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(upButtonVisible);
				if (shouldOverrideToolBarTheme()) {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24);
				}
			}
		}
	}

	@Subscribe
	public void showCloudFlareError(NetworkErrorCP.CloudFlareError error) {
		// Any Cloudflare dialog already showing is dismissed first, so only one is on screen.
		if (getSupportFragmentManager().findFragmentByTag(cloudflareDialogTag) != null) {
			((DialogFragment) getSupportFragmentManager().findFragmentByTag(cloudflareDialogTag)).dismiss();
		}
		OkDialogFragment.newInstance(error.message).show(getSupportFragmentManager(), cloudflareDialogTag);
	}

	public void showOkDialog(@NonNull String message) {
		// No dialog is shown once the activity is finishing or destroyed.
		if (!isActivityDestroyed(this)) {
			OkDialogFragment.newInstance(message).show(getSupportFragmentManager(), "OkDialogFragment");
		}
	}

	public void showPushNotificationAsDialog(Context context, String message) {
		showPushNotificationAsDialog(context, message, context.getString(R.string.cp_global_message_ok), null, null);
	}

	public void showPushNotificationAsDialog(final Context context, String message, String positiveButtonMessage, String neutralButtonMessage, final DialogInterface.OnClickListener listener) {
		final androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setPositiveButton(positiveButtonMessage != null ? positiveButtonMessage : context.getString(R.string.cp_global_message_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Log.d(getLogTag(), "Pressed OK on Push notif dialog");

				// The listener is called only when a custom positive label was given. With the
				// default label, a non-null listener is ignored.
				if (positiveButtonMessage != null && listener != null) {
					listener.onClick(dialog, id);
				}
			}
		});

		if (neutralButtonMessage != null) {
			builder.setNegativeButton(neutralButtonMessage, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Log.d(getLogTag(), "Pressed Ignore/Cancel on Push notif dialog");
				}
			});
		}
		final AlertDialog alert = builder.create();
		// When a second button is present, touching outside the dialog does not dismiss it.
		if (neutralButtonMessage != null) {
			alert.setCanceledOnTouchOutside(false);
		}
		alert.show();
	}

	@Override
	public void startActivity(final Intent intent) {
		// fall back to an empty intent so callers passing null do not crash
		Intent intentToStart = (intent == null) ? new Intent() : intent;
		// handle results gracefully for ActivityNotFoundExceptions
		try {
			super.startActivity(intentToStart);
		} catch (ActivityNotFoundException e) {
			// The toast text depends on the intent action. The extras are sent to analytics to
			// identify the missing target.
			ToastUtil.showMessage(this, getStartFailureMessage(intentToStart));
			String bundleString = BundleUtil.toString(intentToStart.getExtras());

			AnalyticsWrapper.mMainInstance.trackActivityNotFound(bundleString);
		}
	}

	@Override
	public void startActivityForResult(final Intent intent, final int requestCode) {
		// fall back to an empty intent so callers passing null do not crash
		Intent intentToStart = (intent == null) ? new Intent() : intent;
		// handle results gracefully for ActivityNotFoundExceptions
		try {
			super.startActivityForResult(intentToStart, requestCode);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMessage(this, getStartFailureMessage(intentToStart));
			String bundleString = BundleUtil.toString(intentToStart.getExtras());

			AnalyticsWrapper.mMainInstance.trackActivityNotFound(bundleString);
		}
	}

}
