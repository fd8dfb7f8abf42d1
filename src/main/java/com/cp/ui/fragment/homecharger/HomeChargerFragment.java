/*
 * Shows the home charger screen: with no session or no charger it builds an intro screen (Compose
 * or legacy layout), otherwise it loads the charger's status and binds rows for the status pill,
 * action button, schedule, reminder, charge limit, settings, price and utility event. Loading
 * starts in onResume through downloadData, which first resolves a device id (the sentinel "-1"
 * means none) and then requests the status through statusCallback. Child activities, login and
 * Otto bus events report back by setting the shared static forceReload flag or calling refresh, so
 * the next resume or the refresh reloads the data. A schedule override is followed by a
 * main-thread polling runnable that refreshes a limited number of times.
 */
package com.cp.ui.fragment.homecharger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.app.BuildConfig;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.ChargingStatus;
import com.dradaza.core.data.map.MFHS;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.framework.events.data.HomeChargerChargeCurrentLimitChangedEvent;
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.PermissionUtil;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.HomeChargerError;
import com.dradaza.network.data.homecharger.HomeChargerStatus;
import com.dradaza.network.data.php.GetCurrentScheduleSlotResponse;
import com.dradaza.network.hcpo.charger.GetHomeChargerStatusRequestHCPO;
import com.dradaza.network.hcpo.charger.response.HomeChargerResponse;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.dradaza.network.php.schedule.GetCurrentScheduleSlotRequest;
import com.dradaza.network.php.schedule.GetCurrentScheduleSlotRequestPayload;
import com.dradaza.network.php.schedule.override.OverrideChargingSchedule;
import com.dradaza.network.php.schedule.override.OverrideChargingSchedulePayload;
import com.dradaza.network.php.schedule.override.OverrideChargingScheduleRequest;
import com.dradaza.network.php.schedule.override.OverrideChargingScheduleResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.util.AnalyticsUtil;
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.framework.events.data.HomeChargerStatusUpdateEvent;
import com.cp.service.wear.WearConstants;
import com.cp.service.wear.WearablesManager;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.routes.Launcher;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.charging.StationSessionRequestHandler;
import com.cp.ui.activity.charging.StopSessionDialogFragment;
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpLineItem;
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpModel;
import com.cp.ui.activity.homecharger.EnterMacAddressActivity;
import com.cp.ui.activity.homecharger.HomeChargerView;
import com.cp.ui.activity.homecharger.install.PrepareForHomeChargerSetupActivity;
import com.cp.ui.activity.homecharger.price.HomePriceDetailsActivity;
import com.cp.ui.activity.homecharger.schedule.RemindMeToPlugInActivity;
import com.cp.ui.activity.homecharger.schedule.ScheduleActivity;
import com.cp.ui.activity.homecharger.schedule.TouOptInActivity;
import com.cp.ui.activity.homecharger.settings.ReimbursementActivity;
import com.cp.ui.activity.homecharger.settings.SettingsActivity;
import com.cp.ui.activity.homecharger.settings.chargecurrent.ChargeCurrentActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerStatusUtil;
import com.cp.ui.activity.homecharger.status.HomeIntroSlidePageFragment;
import com.cp.ui.activity.homecharger.status.RetryChargingScheduleOverrideDialogFragment;
import com.cp.ui.activity.homecharger.status.SetupReimbursementDialogFragment;
import com.cp.ui.activity.homecharger.status.StartChargingConfirmationDialogFragment;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.webview.GetChargerWebViewActivity;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.ui.fragment.SimpleNetworkFragment;
import com.cp.ui.listener.OnDialogDismissListener;
import com.cp.ui.screenComposables.composeadapters.HomeChargerCardsComposeAdapter;
import com.cp.ui.screenComposables.homecharger.HomeChargerButton;
import com.cp.util.ActivityRequestCodes;
import com.cp.util.Constants;
import com.cp.util.HomeChargerUtil;
import com.cp.util.JsonUtil;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.ObjectsUtil;
import com.cp.util.TimeUtil;
import com.cp.util.ToastUtil;
import com.cp.util.log.Log;
import com.cp.util.text.TextFormatUtil;
import com.cp.viewmodels.HomeChargerViewModel;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * The generic type is the status model, so getData() returns the last HomeChargerStatus and
 * bindView receives each newly loaded one.
 */
public class HomeChargerFragment extends SimpleNetworkFragment<HomeChargerStatus> {

    //indicates when to force the full refresh on return to the activity
    public static boolean forceReload;
    //track if loading from intro page for reimbursement prompt show
    public static boolean showLoadingOnResume;

    public static final String STATE_DEVICE_ID = "STATE_DEVICE_ID";
    /**
     * "-1" (compared case-insensitively, together with the empty string) means no charger id is
     * known yet; downloadData then looks the id up before it requests the status.
     */
    public String deviceId = "-1";

    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    public static final String EXTRA_TOU_OPT_IN = "EXTRA_TOU_OPT_IN";
    public static final String EXTRA_SIGN_UP_MODE = "EXTRA_SIGN_UP_MODE";
    public static final String EXTRA_NETWORK_ERROR = "EXTRA_NETWORK_ERROR";
    public static final String EXTRA_REIMBURSEMENT_SETUP_MODE = "EXTRA_REIMBURSEMENT_SETUP_MODE";
    public static final String EXTRA_SKIP_BLUETOOTH_CHECK = "EXTRA_SKIP_BLUETOOTH_CHECK";

    /**
     * Set by the first downloadData; after that onResume skips reloading unless forceReload is
     * raised.
     */
    public boolean hasDownloaded = false;
    public boolean skipBluetoothCheck;
    public HomeChargerStatus status;
    public AlertDialog unableToReachDialog;
    public StopSessionDialogFragment stopSessionDialog;
    public StationSessionRequestHandler sessionRequestHandler;
    /**
     * True while a start or stop request or the stop dialog is active; the charging and status bus
     * events skip their refresh while it is set so a pending request is not overtaken.
     */
    public boolean sessionActionInProgress = false;
    /**
     * Keeps the reimbursement dialog to at most one showing per fragment instance.
     */
    public boolean reimbursementDialogShown;

    public TextView statusText;
    public LinearLayout statusProgressBar;
    public HomeChargerView homeChargerView;
    public TextView secondaryStatusText;
    public TextView sendDebugInfoText;
    public Button actionButton;
    public LinearLayout buttonProgressBar;

    public View scheduleLayout;
    public TextView scheduleValueText;
    public View scheduleDivider;
    public View remindMeLayout;
    public TextView remindMeValueText;
    public RelativeLayout chargeCurrentLayout;
    public TextView chargeCurrentText;
    public View chargeCurrentSeparator;
    public View settingsLayout;
    public View priceLayout;
    public TextView priceText;
    public View priceDivider;
    public View utilityEventLayout;
    public TextView utilityEventTimeText;
    public View utilityEventDivider;

    /**
     * Holds the last bluetooth permission outcome so onRequestPermissionsResult can combine it
     * with the new grant results.
     */
    public PermissionUtil.PermissionResultState bluetoothPermissionResult = new PermissionUtil.PermissionResultState();

    /**
     * Counts polling runs since the last startOverridePolling; the runnable refreshes only while
     * this is below maxOverridePollingCount.
     */
    public int overridePollingCount = 0;
    public final int maxOverridePollingCount = 4;
    /**
     * Posts the polling runnable on the main thread, so refresh and the view updates run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable overridePollingRunnable;

    public Runnable utilityEventRunnable;
    /**
     * Kept so onDestroy can remove the delayed authentication dialog before it runs on a destroyed
     * fragment.
     */
    public Runnable authenticatedDialogRunnable;
    /**
     * Holds the formatted time slot text passed to showUtilityEvent, not a separate name;
     * updateUtilityEventText and scheduleEventRefresh reuse it.
     */
    public String eventName;
    public boolean eventParticipating;
    /**
     * End of the current utility event in seconds, compared with System.currentTimeMillis() /
     * 1000.
     */
    public long eventEndTime;

    public HomeChargerViewModel viewModel;
    public HomeChargerCardsComposeAdapter cardsComposeAdapter;
    public ComposeView slidesComposeView;

    /**
     * Default constructor (do not remove).
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public HomeChargerFragment() {
        // Example: startOverridePolling resets the count to 0 and posts this at once; it refreshes
        // at 0, 5, 10 and 15 seconds (count 1 to 4), and the run at 20 seconds sees 4 and stops
        // polling.
        overridePollingRunnable = new Runnable() {
            @Override
            public void run() {
                if (overridePollingCount < maxOverridePollingCount) {
                    //call getPandaStatus API to know status of api
                    Log.d("HomeChargerActivity", "Runnable: call get Panda status & poll after 5 sec");
                    overridePollingCount++;
                    refresh();

                    // Reposts itself, so polling continues until the limit is hit or
                    // endOverridePolling removes the pending callback.
                    HomeChargerFragment.this.handler.postDelayed(this, 5 * 1000);
                } else {
                    Log.d("HomeChargerActivity", "Runnable:Limit reached, call stop polling");
                    endOverridePolling();
                }
            }
        };
    }

    @Override
    public void downloadData() {
        // Cleared before any request starts, so a flag raised while this load is running still
        // forces another load on the next resume.
        forceReload = false;
        hasDownloaded = true;

        // no active session: report an empty response, which brings up the intro screen
        if (!Session.hasActiveSession()) {
            // Reporting a null response sends the flow through downloadCallback's intro-screen
            // branch without any network call.
            downloadCallback.success(null);
            return;
        }

        // No usable id: first fetch the user's charger id through downloadCallback; a known id
        // goes straight to the status request. Each idling counter raised here is lowered in the
        // matching callback.
        if (TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("-1")) {
            getGeneralPurposeIdlingResource().increment();
            HomeChargerResponse.Companion.getAsync(downloadCallback);
        } else {
            getDownloadDataIdlingResource().increment();
            fetchChargerStatus();
        }

    }

    /**
     * Called after an id is known, from downloadData, downloadCallback and setupCallback; every
     * result arrives in statusCallback.
     */
    public final void fetchChargerStatus() {
        new GetHomeChargerStatusRequestHCPO(deviceId).makeAsync(statusCallback);
    }

    /**
     * Resolves the device id: a null response or "-1" shows the intro, sign-up mode closes the
     * activity with RESULT_OK because a charger already exists, and any other id leads to the
     * status request. The first analytics flag tells whether a charger was found.
     */
    public NetworkCallbackCP<HomeChargerResponse> downloadCallback = new NetworkCallbackCP<HomeChargerResponse>() {
        @Override
        public void success(HomeChargerResponse response) {
            // Returns early when the fragment is detached, so none of the view or activity calls
            // below run on a missing activity.
            if (getActivity() == null) {
                return;
            }

            if (response == null) {
                // There is no id on the response - showing the intro page
                showIntroScreen();
                AnalyticsWrapper.mMainInstance.trackAccessHomeChargerScreen(false, false, AnalyticsWrapper.EventStatus.SUCCESS.toString());
            } else {
                // Saved on the fragment, so fetchChargerStatus, onSaveInstanceState and the child
                // screens use the resolved id.
                deviceId = response.getDeviceId();
                if (deviceId.equalsIgnoreCase("-1")) {
                    // There is no id on the response - showing the intro page
                    showIntroScreen();

                    AnalyticsWrapper.mMainInstance.trackAccessHomeChargerScreen(false, false, AnalyticsWrapper.EventStatus.SUCCESS.toString());
                } else if (getArguments() != null && getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false) && getActivity() != null) {
                    // in sign-up mode the charger is already set up, so finish with success
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // we have an id, now we get the charger's status
                    getDownloadDataIdlingResource().increment();
                    fetchChargerStatus();
                    String statusComplete = AnalyticsWrapper.EventStatus.SUCCESS.toString();
                    AnalyticsWrapper.mMainInstance.trackAccessHomeChargerScreen(true, false, statusComplete);
                }
            }
            // Balances the general-purpose increment made in downloadData before getAsync.
            getGeneralPurposeIdlingResource().decrement();
        }

        @Override
        public void failure(NetworkErrorCP error) {
            getGeneralPurposeIdlingResource().decrement();
            onDownloadError(error);
            AnalyticsWrapper.mMainInstance.trackAccessHomeChargerScreen(true, true, AnalyticsUtil.getEventStatusFromThrowable(error));
        }
    };

    /**
     * Handles the status result in order: report error code and fault to analytics, stop on errors
     * that need a full-screen message, toast any other error but still bind, then decide whether
     * to open the reimbursement screen or dialog.
     */
    public NetworkCallbackCP<HomeChargerStatus> statusCallback = new NetworkCallbackCP<HomeChargerStatus>() {
        @Override
        public void success(HomeChargerStatus result) {
            if (getActivity() == null) {
                return;
            }
            // A zero errorCode means no error; every non-zero code is reported, but only some
            // replace the screen.
            int faultError = result.errorCode;
            if (faultError != 0) {
                AnalyticsWrapper.mMainInstance.trackHomeChargerPandaStatusError(AnalyticsUtil.getEventStatusFromThrowable(NetworkErrorCP.phpError(faultError)));
            }

            if (result.faultId != 0) {
                //Fault is separate from errors that pop as dialogs.  Errors are displayed as toasts, fault are persistent
                AnalyticsWrapper.mMainInstance.trackHomeChargerFault(result.faultId);
            }

            // For these codes the status is not bound at all; onDownloadError takes over the
            // screen and the method returns.
            if (faultError != 0 && HomeChargerError.needsFullScreenErrorMessage(faultError)) {
                onDownloadError(NetworkErrorCP.phpError(faultError));
                return;
            }
            if ((getActivity() != null) && faultError != 0) { //only show error if there is an error code
                ToastUtil.showMessage(getActivity(), HomeChargerError.getErrorMessage(faultError));
            }

            // A non-fatal error only produces the toast above; the status is still handed to the
            // base class for display.
            onDownloadSuccess(result);

            if (result.model != null && result.model.fullModelName != null) {
                AnalyticsWrapper.mMainInstance.setHomeChargerModelNumber(result.model.fullModelName);
            }
            // Reimbursement setup mode opens the reimbursement screen from the host activity, so
            // the result goes to the activity under
            // SettingsActivity.REQUEST_CODE_REIMBURSEMENT_ACTIVITY rather than to this fragment,
            // and the method returns before the dialog check.
            if (getArguments() != null && getArguments().getBoolean(EXTRA_REIMBURSEMENT_SETUP_MODE, false) && HomeChargerUtil.shouldPromptUserToSetupReimbursement()) {
                Intent intent = ReimbursementActivity.createIntent(getActivity(), deviceId, false, true);
                getActivity().startActivityForResult(intent, SettingsActivity.REQUEST_CODE_REIMBURSEMENT_ACTIVITY);
                getDownloadDataIdlingResource().decrement();
                return;
            } else if (shouldPromptReimbursement()) {
                SetupReimbursementDialogFragment dialog = SetupReimbursementDialogFragment.newInstance(deviceId, false, true);
                dialog.show(getChildFragmentManager(), "set_up_reimbursement_dialog_fragment");
                reimbursementDialogShown = true;
            }
            getDownloadDataIdlingResource().decrement();
        }

        @Override
        public void failure(NetworkErrorCP error) {
            onDownloadError(error);
            getDownloadDataIdlingResource().decrement();
        }
    };

    /**
     * Used after the bluetooth check in checkBluetoothAndConnect: no charger id ("-1") starts the
     * setup flow, sign-up mode finishes with RESULT_OK, and an existing id loads its status.
     * Unlike downloadCallback it touches no idling counters.
     */
    public final NetworkCallbackCP<HomeChargerResponse> setupCallback = new NetworkCallbackCP<HomeChargerResponse>() {
        @Override
        public void success(HomeChargerResponse response) {
            if (getActivity() == null) {
                return;
            }
            // Overwrites deviceId, so a later status fetch or setup result uses the id just
            // returned.
            deviceId = response.getDeviceId();
            if (deviceId.equalsIgnoreCase("-1")) {
                openSetupActivity();
            } else if (getArguments() != null && getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false) && getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                fetchChargerStatus();
            }
        }

        @Override
        public void failure(NetworkErrorCP error) {
            onDownloadError(error);
        }
    };

    public final void showIntroScreen() {
        if (getActivity() == null) {
            return;
        }
        // The build flag picks which of the two intro variants is inflated; both use the same
        // home_charger_intro layout and hide the other variant's container.
        if (BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS) {
            showComposeIntro();
        } else {
            showLegacyIntro();
        }
    }

    //region Intro Screen

    public final void showComposeIntro() {
        // Inflated without attaching; updateMainView places the finished view, so the layout can
        // be set up completely first.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_charger_intro, getRootViewGroup(), false);
        TextView toolbarTitle = rootView.findViewById(R.id.TextView_title);
        toolbarTitle.setVisibility(View.GONE);

        LinearLayout introLayout = rootView.findViewById(R.id.home_charger_intro_layout);
        LinearLayout composeIntro = rootView.findViewById(R.id.homeChargerComposeSlides);

        introLayout.setVisibility(View.GONE);
        composeIntro.setVisibility(View.VISIBLE);

        slidesComposeView = composeIntro.findViewById(R.id.hc_slides_compose_view);
        // Scoped to the activity, so the Compose adapter and the observers registered here share
        // one view model instance.
        viewModel = new ViewModelProvider(getActivity()).get(HomeChargerViewModel.class);
        observeViewModel(viewModel);
        // The adapter draws the slides into slidesComposeView and forwards taps to the view model,
        // whose events reach the observers registered above.
        cardsComposeAdapter = new HomeChargerCardsComposeAdapter(slidesComposeView, viewModel, this);

        updateMainView(rootView);
    }

    public final void showLegacyIntro() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_charger_intro, getRootViewGroup(), false);

        LinearLayout getChargerContainer = rootView.findViewById(R.id.LinearLayout_getCharger);
        LinearLayout introLayout = rootView.findViewById(R.id.home_charger_intro_layout);
        LinearLayout composeIntro = rootView.findViewById(R.id.homeChargerComposeSlides);

        TextView toolbarTitle = rootView.findViewById(R.id.TextView_title);
        toolbarTitle.setVisibility(View.GONE);
        composeIntro.setVisibility(View.GONE);
        introLayout.setVisibility(View.VISIBLE);

        // The get-charger box appears only when both session checks pass; the link opens the
        // request page with request code 5678, which onActivityResult only logs.
        if (Session.isLeasecoMode() && Session.isHomeChargerRequestAllowed()) {
            getChargerContainer.setVisibility(View.VISIBLE);
            TextView text = rootView.findViewById(R.id.TextView_getChargerMessage);
            TextView link = rootView.findViewById(R.id.TextView_getChargerLink);
            text.setText(getString(R.string.home_charger_get_charger_message, Session.getUserConfig().getBusinessName()));
            link.setText(getString(R.string.home_charger_get_charger_link));
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startActivity(GetChargerWebViewActivity.class,
                            getActivity(),
                            false,
                            CPNetworkSharedPrefs.getHomeChargerConfig().requestChargerUrl,
                            getString(R.string.home_charger_get_charger_webview_title),
                            5678);
                    AnalyticsWrapper.mMainInstance.trackGetHomeChargerLinkClick();
                }
            });
        } else {
            getChargerContainer.setVisibility(View.GONE);
        }

        TextView title = rootView.findViewById(R.id.TextView_home_charger_setup_intro_title);
        if (title != null) {
            title.setText(getString(R.string.charge_point_home));
        }

        // Appends the "learn more" text to the summary and makes only that substring clickable
        // through TextFormatUtil.setClickableSpan.
        TextView summary = rootView.findViewById(R.id.TextView_home_charger_setup_intro_summary);
        if (summary != null) {
            String summaryText = getString(R.string.home_charger_setup_intro_summary);
            String learnMoreText = getString(R.string.learn_more);
            String updatedSummaryText = summaryText + " " + learnMoreText;

            SpannableString spannableString = new SpannableString(updatedSummaryText);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    WebUrls.launch(getActivity(), "homeLearnMore");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default span underline and uses the link colour so the tappable
                    // part stands out without decoration.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.link_text));
                }
            };

            spannableString = TextFormatUtil.setClickableSpan(spannableString, learnMoreText, clickableSpan);

            summary.setText(spannableString);
            // A ClickableSpan receives taps only when the TextView has LinkMovementMethod; the
            // transparent highlight hides the tap background.
            summary.setMovementMethod(LinkMovementMethod.getInstance());
            summary.setHighlightColor(Color.TRANSPARENT);
        }

        TextView skipSetupTextView = rootView.findViewById(R.id.TextView_home_charger_setup_intro_skip);
        // The skip option exists only in sign-up mode, where it closes the host activity with
        // RESULT_CANCELED.
        if (getArguments() != null && getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false)) {
            skipSetupTextView.setVisibility(View.VISIBLE);
            skipSetupTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        AnalyticsWrapper.mMainInstance.trackHomeChargerSkipSetupTapped("HomeCharger - Skip Setup");
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                }
            });
        } else {
            skipSetupTextView.setVisibility(View.GONE);
        }

        Button setupButton = rootView.findViewById(R.id.Button_bottomBar);
        configureSetupButton(setupButton);

        ViewPager pager = rootView.findViewById(R.id.homeChargerPager);
        pager.setAdapter(new HomeIntroSlidePagerAdapter(getChildFragmentManager()));
        // Hides the pager's slides from accessibility services, descendants included.
        pager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        updateMainView(rootView);
    }

    /**
     * Every tap goes to onSetupChargerClick, the same entry point as the Compose setup event.
     */
    public final void configureSetupButton(Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.set_up);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSetupChargerClick();
            }
        });
    }

    /**
     * Creates one HomeIntroSlidePageFragment for each layout id, and getCount is the array length,
     * so adding a layout adds a slide.
     */
    public class HomeIntroSlidePagerAdapter extends FragmentStatePagerAdapter {
        public final int[] slideLayouts;

        public HomeIntroSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            slideLayouts = new int[]{R.layout.home_charger_intro_slide_home};
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return HomeIntroSlidePageFragment.newInstance(slideLayouts[position]);
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }
    }

    //endregion

    /**
     * Registers the live data observers of the view model.
     */
    public final void observeViewModel(HomeChargerViewModel viewModel) {
        // Each event arrives wrapped in a SingleUseEvent, and every handler below returns early
        // when getContentIfNotHandled yields nothing to act on; the fragment is the lifecycle
        // owner of all five observers.
        viewModel.getPrimaryButtonClicked().observe(this, eventData -> {
            onPrimaryButtonClicked(eventData);
        });
        viewModel.getSecondaryButtonClicked().observe(this, eventData -> {
            onSecondaryButtonClicked(eventData);
        });
        viewModel.getGetChargerClicked().observe(this, eventData -> {
            onGetChargerClicked(eventData);
        });
        viewModel.getSetupChargerClicked().observe(this, eventData -> {
            onSetupChargerEvent(eventData);
        });
        viewModel.getSetupChargerLongPressed().observe(this, eventData -> {
            onSetupChargerLongPressed(eventData);
        });
    }

    public final void onPrimaryButtonClicked(SingleUseEvent eventData) {
        // The title is sent to analytics as the deep-link label; a URL, when present, opens in a
        // web view.
        HomeChargerButton item = (HomeChargerButton) eventData.getContentIfNotHandled();
        if (item == null) {
            return;
        }
        String deepLink = item.getTitle();
        String url = item.getUrl();

        if (url != null) {
            WebViewActivity.startActivity(WebViewActivity.class, getActivity(), url, "", false);
        }

        // Tracked even when no URL was opened; the first argument true marks the primary button.
        AnalyticsWrapper.mMainInstance.trackHomeChargerCardButtonClick(true,
                deepLink, url);
    }

    public final void onSecondaryButtonClicked(SingleUseEvent eventData) {
        HomeChargerButton item = (HomeChargerButton) eventData.getContentIfNotHandled();
        if (item == null) {
            return;
        }
        String deepLink = item.getTitle();
        String url = item.getUrl();

        if (url != null) {
            WebViewActivity.startActivity(WebViewActivity.class, getActivity(), url, "", false);
        }

        // false marks the secondary button in the same analytics call.
        AnalyticsWrapper.mMainInstance.trackHomeChargerCardButtonClick(false,
                deepLink, url);
    }

    public final void onGetChargerClicked(SingleUseEvent eventData) {
        // Acts only on a Boolean.TRUE payload and opens the same request page as the legacy intro
        // link, with the same request code.
        if (Boolean.TRUE.equals(eventData.getContentIfNotHandled())) {
            String requestChargerUrl = CPNetworkSharedPrefs.getHomeChargerConfig().requestChargerUrl;
            String webViewTitle = getString(R.string.home_charger_get_charger_webview_title);

            WebViewActivity.startActivity(GetChargerWebViewActivity.class,
                    getActivity(),
                    false,
                    requestChargerUrl,
                    webViewTitle,
                    5678);
            AnalyticsWrapper.mMainInstance.trackGetHomeChargerLinkClick();
        }
    }

    public final void onSetupChargerEvent(SingleUseEvent eventData) {
        if (Boolean.TRUE.equals(eventData.getContentIfNotHandled())) {
            onSetupChargerClick();
        }
    }

    public final void onSetupChargerLongPressed(SingleUseEvent eventData) {
        if (Boolean.TRUE.equals(eventData.getContentIfNotHandled())) {
            AnalyticsWrapper.mMainInstance.trackSetupChargerLongPress();
            // The MAC address screen's RESULT_OK for MAC_ADDRESS_FILTER calls
            // viewModel.setUpCharger in onActivityResult.
            startActivityForResult(new Intent(getActivity(), EnterMacAddressActivity.class), ActivityRequestCodes.MAC_ADDRESS_FILTER);
        }
    }

    public final void openSetupActivity() {
        if (getActivity() == null) {
            return;
        }
        Intent setupActivity = new Intent(getActivity(), PrepareForHomeChargerSetupActivity.class);
        // Sign-up mode is read from the arguments and forwarded to the setup screen.
        boolean signUpMode = getArguments() != null && getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false);
        setupActivity.putExtra(EXTRA_SIGN_UP_MODE, signUpMode);

        //check for sign up mode
        if (signUpMode) {
            // FLAG_ACTIVITY_FORWARD_RESULT makes the setup screen return its result to whoever
            // started this activity, so this activity finishes instead of waiting for a result.
            setupActivity.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(setupActivity);
            getActivity().finish();
        } else {
            // Outside sign-up mode the result comes back here under 3479, handled with 3475 in
            // onActivityResult.
            startActivityForResult(setupActivity, 3479);
        }

        AnalyticsWrapper.mMainInstance.trackSetUpHomeCharger();

    }

    public final void checkBluetoothAndConnect(boolean skipPrompt) {
        if (getActivity() != null) {
            // skipPrompt bypasses the check; otherwise HomeChargerUtil.checkForBluetooth decides
            // whether to go on, with request code 27 for its prompt and a cancel listener that
            // closes a sign-up flow with RESULT_CANCELED.
            boolean hasBluetooth = skipPrompt || HomeChargerUtil.checkForBluetooth(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((getArguments() != null) && getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false) && getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                }
            }, 27);

            // With bluetooth ready the charger id is looked up again and setupCallback decides
            // between setup and status.
            if (hasBluetooth) {
                showLoading();
                HomeChargerResponse.Companion.getAsync(setupCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!PermissionUtil.hasAllPermissions(getActivity(), PermissionUtil.BLUETOOTH_PERMISSION)) {
                    PermissionUtil.requestBluetoothPermission(this, false, true);
                }
            }
        }
    }

    public final boolean hasMfhsData() {
        return getData() != null && getData().hasMFHS();
    }

    public final boolean isAuthenticated() {
        // Only an explicit false counts as authenticated; null (unknown) and true both return
        // false.
        return status != null && status.needsAuthentication != null && !status.needsAuthentication;
    }

    public final boolean shouldPromptReimbursement() {
        // Reads and clears the static flag in one step, so each call consumes it; calling this
        // twice for one result would drop the suppression.
        boolean loadingOnResume = showLoadingOnResume;
        showLoadingOnResume = false;
        return HomeChargerUtil.shouldPromptUserToSetupReimbursement() && !loadingOnResume && !reimbursementDialogShown;
    }

    @Subscribe
    public void onPermissionRationalDialogOkClick(PermissionUtil.PermissionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtil.hasAllPermissions(getActivity(), PermissionUtil.BLUETOOTH_PERMISSION)) {
                PermissionUtil.requestPermissions(this, PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS, PermissionUtil.BLUETOOTH_PERMISSION);
            }
        }
    }

    @Override
    @NonNull
    public View newView(@NonNull ViewGroup viewGroup) {
        // Looks up and caches every view that the bind methods use later; the initial state shows
        // the status text without the progress pill and hides both the action button and its
        // spinner.
        View statusView = LayoutInflater.from(getActivity()).inflate(R.layout.home_charger_activity_status, viewGroup, false);
        statusText = statusView.findViewById(R.id.TextView_status);
        statusProgressBar = statusView.findViewById(R.id.LinearLayout_Progressbar_status);
        setStatusVisibility(View.GONE, View.VISIBLE);
        homeChargerView = statusView.findViewById(R.id.HomeChargerView);
        secondaryStatusText = statusView.findViewById(R.id.TextView_secondaryStatus);
        sendDebugInfoText = statusView.findViewById(R.id.TextView_sendUsDebugInfo);
        actionButton = statusView.findViewById(R.id.button_homecharger_action);
        buttonProgressBar = statusView.findViewById(R.id.linearLayout_ProgressBarButton);

        setActionVisibility(View.GONE, View.GONE);

        scheduleLayout = statusView.findViewById(R.id.Layout_schedule);
        scheduleValueText = scheduleLayout.findViewById(R.id.TextView_scheduleValue);

        chargeCurrentLayout = statusView.findViewById(R.id.Layout_chargeCurrentLimit);
        chargeCurrentText = statusView.findViewById(R.id.TextView_chargeCurrentValue);
        chargeCurrentSeparator = statusView.findViewById(R.id.chargeCurrentLimitSeparator);

        scheduleDivider = statusView.findViewById(R.id.View_dividerLineSchedule);
        remindMeLayout = statusView.findViewById(R.id.Layout_remindMeToPlugIn);
        remindMeValueText = remindMeLayout.findViewById(R.id.TextView_remindMeToPlugInValue);
        settingsLayout = statusView.findViewById(R.id.Layout_settings);

        priceLayout = statusView.findViewById(R.id.Layout_price);
        priceText = priceLayout.findViewById(R.id.TextView_price);
        priceDivider = statusView.findViewById(R.id.View_dividerLinePrice);

        utilityEventLayout = statusView.findViewById(R.id.Layout_utilityEvent);
        utilityEventTimeText = statusView.findViewById(R.id.TextView_utilityEventTime);
        utilityEventDivider = statusView.findViewById(R.id.View_dividerLineUtilityEvent);

        return statusView;
    }

    @Override
    public boolean addDefaultTopPaddingOnMapActivity() {
        return true;
    }

    public final void openSettings(final HomeChargerStatus status, View view) {
        // Idle means neither plugged in nor charging; the flag and the connection state go to the
        // settings screen.
        boolean chargerIdle = !status.isPluggedIn && !status.isCharging();
        String modelFullName = status.model != null ? status.model.fullModelName : null;
        if (getActivity() == null) {
            return;
        }
        final Intent intent = SettingsActivity.createIntent(getActivity(), deviceId, status.isConnected, chargerIdle, status.macAddress, modelFullName);
        // Started from the activity, so result code 1001 goes to the activity, not to this
        // fragment's onActivityResult.
        getActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public void bindView(@NonNull View view, @NonNull final HomeChargerStatus status) {
        // Stored before binding because bindStatusPill, bindTroubleshootLink and the
        // authentication helpers read the field rather than the parameter.
        this.status = status;

        bindStatusPill(status);
        bindHomeChargerView(status);
        bindSecondaryStatus(status);
        bindDebugInfo(status);
        bindActionButton(status);
        bindSchedule(status);
        bindRemindMe(status);
        bindChargeLimit(status);
        bindSettings(status);
        bindPrice(status);

        // An offline charger greys out the schedule and reminder rows, which are enabled again
        // once it is connected.
        if (!status.isConnected) {
            ViewUtil.disableSettingView(scheduleLayout);
            ViewUtil.disableSettingView(remindMeLayout);
        } else {
            ViewUtil.enableSettingView(scheduleLayout);
            ViewUtil.enableSettingView(remindMeLayout);
        }

        // Fetches the utility event slot on every bind with a signed-in user, so each refresh also
        // updates that row.
        if (Session.getActiveUser() != null) {
            fetchCurrentScheduleSlot();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the resolved id after recreation.
        outState.putString(STATE_DEVICE_ID, deviceId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().getBoolean(EXTRA_SIGN_UP_MODE, false);
        }
        //drop the saved state while no device id is known

        if (deviceId.equalsIgnoreCase("-1") || TextUtils.isEmpty(deviceId)) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);

        // Prefers the saved id and falls back to the EXTRA_DEVICE_ID argument, defaulting to "-1"
        // so downloadData looks the id up.
        deviceId = BundleUtil.getString(savedInstanceState, STATE_DEVICE_ID);
        // When set, onSetupChargerClick and the login result skip the bluetooth prompt.
        skipBluetoothCheck = BundleUtil.getBoolean(getArguments(), EXTRA_SKIP_BLUETOOTH_CHECK);
        if ((TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("-1")) && getArguments() != null) {
            deviceId = getArguments().getString(EXTRA_DEVICE_ID, "-1");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setTitle(getString(R.string.home_charger));
    }

    public final void onSetupChargerClick() {
        // A signed-in user needs a home charger config with power sources before setup starts;
        // without it a plain "not yet available" dialog appears. Without a session, login starts
        // under request code 1640 and forceReload makes the screen load again on return.
        if (Session.hasActiveSession()) {
            if (CPNetworkSharedPrefs.getHomeChargerConfig() != null
                    && !CollectionUtil.isEmpty(CPNetworkSharedPrefs.getHomeChargerConfig().powerSources)) {
                checkBluetoothAndConnect(skipBluetoothCheck);

            } else {
                DialogUtil.getAlertDialogWithPositiveBtnOnly(getActivity(),
                        false,
                        "",
                        getString(R.string.home_flex_not_yet_available),
                        getString(R.string.cp_global_message_ok),
                        (dialog, which) -> dialog.dismiss()).show();
            }
        } else {
            if (getActivity() != null) {
                forceReload = true;
                CreateAccountOrLogInActivity.startActivityForResult(getActivity(), true, 1640);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);

        if (requestCode == PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS) {
            // Merges the new grant results with the earlier outcome: GRANTED retries the
            // connection, DENIED_DISABLED shows the denied dialog, and any other result does
            // nothing.
            bluetoothPermissionResult.setResult(
                    PermissionUtil.getBluetoothPermissionResult(getActivity(),
                            bluetoothPermissionResult.getResult(),
                            permissions,
                            results));

            if (bluetoothPermissionResult.getResult() == PermissionUtil.PermissionResult.GRANTED) {
                checkBluetoothAndConnect(skipBluetoothCheck);
            } else if (bluetoothPermissionResult.getResult() == PermissionUtil.PermissionResult.DENIED_DISABLED) {
                String message = getString(R.string.bluetooth_permission_required_rationale);
                PermissionUtil.showDeniedDialog((AppCompatActivity) getActivity(),
                        message,
                        PermissionUtil.REQUEST_CODE_BLUETOOTH_PERMISSIONS,
                        false);
            }
        }
    }

    public final MFHS.Response getMfhsResponse() {
        // Returns null when no data is loaded or the data carries no MFHS block, so callers check
        // hasMfhsData first.
        return getData() != null && getData().hasMFHS() ? getData().getMFHS() : null;
    }

    public final void fetchCurrentScheduleSlot() {
        // Requests the current utility schedule slot with a null payload argument; the row is
        // shown only for a slot with a non-empty schedule_slot_id.
        GetCurrentScheduleSlotRequestPayload payload = new GetCurrentScheduleSlotRequestPayload(null);
        GetCurrentScheduleSlotRequest request = new GetCurrentScheduleSlotRequest(payload);

        request.makeAsync(new NetworkCallbackCP<GetCurrentScheduleSlotResponse>() {
            @Override
            public void success(GetCurrentScheduleSlotResponse result) {
                if (result != null && result.getCurrentScheduleSlot != null && !ObjectsUtil.isEmpty(result.getCurrentScheduleSlot.schedule_slot_id)) {
                    long startTimeSeconds = result.getCurrentScheduleSlot.event_start_time;
                    eventEndTime = result.getCurrentScheduleSlot.event_end_time;
                    // Times are compared in whole seconds. Example: start 1000, end 4600, now 2000
                    // gives inProgress true; now equal to 1000 or 4600 gives false because both
                    // bounds are strict.
                    long currentTimeSeconds = System.currentTimeMillis() / 1000;

                    boolean inProgress = currentTimeSeconds > startTimeSeconds && currentTimeSeconds < eventEndTime;
                    String timeSlot = TimeUtil.formatTimeSlot(startTimeSeconds, eventEndTime);
                    showUtilityEvent(inProgress, timeSlot, result.getCurrentScheduleSlot.schedule_slot_id, Long.toString(result.getCurrentScheduleSlot.device_id), result.getCurrentScheduleSlot.opt_in);
                    // Called after showUtilityEvent, which creates the runnable that this
                    // schedules.
                    scheduleEventRefresh();
                } else {
                    // Without a slot the row and its divider are hidden; the null checks cover a
                    // call before newView has created them.
                    if (utilityEventDivider != null) {
                        utilityEventDivider.setVisibility(View.GONE);
                    }
                    if (utilityEventLayout != null) {
                        utilityEventLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(NetworkErrorCP error) {
                // A failed slot request goes through the same error handling as the main download.
                onDownloadError(error);
            }
        });
    }

    public final void showUtilityEvent(boolean inProgress, String startTimeString, String scheduleSlotId, String deviceId, boolean isParticipating) {
        utilityEventLayout.setVisibility(View.VISIBLE);
        // The formatted slot text is kept so the end-of-event update and the opt-in result can
        // show it again.
        this.eventName = startTimeString;
        this.eventParticipating = isParticipating;

        // A participating user sees "in progress" during the event and the slot time otherwise; a
        // non-participating user always sees the not-participating text.
        if (eventParticipating) {
            if (inProgress) {
                utilityEventTimeText.setText(R.string.utility_event_in_progress);
            } else {
                utilityEventTimeText.setText(startTimeString);
            }
        } else {
            utilityEventTimeText.setText(R.string.utility_event_not_participating);
        }

        utilityEventDivider.setVisibility(View.VISIBLE);
        utilityEventLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the opt-in screen with the slot details; its result arrives under 4657 and
                // carries EXTRA_TOU_OPT_IN.
                Intent intent = TouOptInActivity.createIntent(getActivity(), startTimeString, scheduleSlotId, deviceId, isParticipating);
                startActivityForResult(intent, 4657);
            }
        });

        // Created here, so scheduleEventRefresh and cancelEventRefresh do nothing until an event
        // has been shown once.
        utilityEventRunnable = () -> {
            postUtilityEventText();
        };
    }

    public final void scheduleEventRefresh() {
        if(utilityEventRunnable != null) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            // An event already over is shown again as not in progress; otherwise the update is
            // posted for the end time. Example: end 4600, now 4000 posts after (4600 - 4000) *
            // 1000 = 600000 ms.
            if (currentTimeSeconds > eventEndTime) {
                showUtilityEvent(false, eventName, "", deviceId, eventParticipating);
            } else {
                CpApplication.getInstance().postDelayed(utilityEventRunnable, (eventEndTime - currentTimeSeconds) * 1000);
            }
        }
    }

    public final void cancelEventRefresh() {
        if(utilityEventRunnable != null) {
            // Called from onPause so the application-level post does not update this fragment's
            // views while it is paused.
            CpApplication.getInstance().removeCallbacks(utilityEventRunnable);
        }
    }

    public final void updateUtilityEventText() {
        if (eventParticipating) {
            // At the end of the event a participating user sees the slot text again in place of
            // "in progress".
            utilityEventTimeText.setText(eventName);
        } else {
            utilityEventTimeText.setText(R.string.utility_event_not_participating);
        }
    }

    public final void postUtilityEventText() {
        // The runnable is posted on the application object, so the text change is moved onto the
        // main handler before it touches the view.
        Schedulers.MAIN.handler().post(() -> updateUtilityEventText());
    }

    /**
     * The first argument is for the progress pill, the second for the status text.
     */
    public final void setStatusVisibility(int progressVisibility, int textVisibility) {
        statusProgressBar.setVisibility(progressVisibility);
        statusText.setVisibility(textVisibility);
    }

    /**
     * The first argument is for the action button, the second for its spinner.
     */
    public final void setActionVisibility(int buttonVisibility, int progressVisibility) {
        actionButton.setVisibility(buttonVisibility);
        buttonProgressBar.setVisibility(progressVisibility);
    }

    public final void bindStatusPill(HomeChargerStatus status) {
        HomeChargerStatusUtil.bindHomeChargerStatus(statusText, statusProgressBar, status);

        // While an override is pending the spinner pill replaces the text; any other status shows
        // the text and stops polling, so a status that no longer reports an override ends polling
        // early.
        if (this.status.isChargingOverrideInProgress()) {
            setStatusVisibility(View.VISIBLE, View.GONE);
            Log.d("HomeChargerActivity", "Override-In-Progress, Show ProgressBar Pill");
        } else {
            Log.d("HomeChargerActivity", "Show Text Pill and call stop polling");
            setStatusVisibility(View.GONE, View.VISIBLE);
            endOverridePolling();
        }
    }

    public final void bindHomeChargerView(HomeChargerStatus status) {
        homeChargerView.setStatus(status);
    }

    public final void bindSecondaryStatus(HomeChargerStatus status) {

        if (getActivity() == null) {
            return;
        }

        // Checked in order: offline shows the troubleshoot link, unplugged shows grey text, and a
        // fault shows its message in the fault pill's background colour; otherwise the line is
        // hidden.
        if (!status.isConnected) {
            bindTroubleshootLink();
        } else if (!status.isPluggedIn) {
            secondaryStatusText.setVisibility(View.VISIBLE);
            secondaryStatusText.setText(R.string.not_plugged_in);
            secondaryStatusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
        } else if (status.isFault()) {
            HomeChargerStatus.Fault fault = status.getFault();
            // A fault without a message resource (0) has no text, so the line is hidden.
            if (fault.messageRes == 0) {
                secondaryStatusText.setVisibility(View.GONE);
            } else {
                secondaryStatusText.setVisibility(View.VISIBLE);
                secondaryStatusText.setText(fault.messageRes);
                int color = ContextCompat.getColor(getActivity(), fault.statusPillColor.backgroundColorRes);
                secondaryStatusText.setTextColor(color);
            }
        } else {
            secondaryStatusText.setVisibility(View.GONE);
        }
    }

    public final void bindDebugInfo(HomeChargerStatus status) {
        // Show the debug link if we have a fault
        if (status.isFault()) {
            int errorMessageRes = status.getFault().messageRes;
            if (errorMessageRes == 0) {
                sendDebugInfoText.setVisibility(View.GONE);
            } else {
                sendDebugInfoText.setVisibility(View.VISIBLE);
                sendDebugInfoText.setText(getString(R.string.send_us_debug_info));
                sendDebugInfoText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.link_text));
                sendDebugInfoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LocalizedResourcesUtil.startFeedback(getActivity());
                    }
                });
            }
        } else {
            sendDebugInfoText.setVisibility(View.GONE);
        }
    }

    public final void bindActionButton(final HomeChargerStatus status) {
        // Branches are checked in order. With MFHS data, a connected and available charger gets a
        // direct "start charging now" with no schedule or authentication handling.
        if (hasMfhsData() && status.isConnected && status.isAvailable()) {
            actionButton.setText(R.string.start_charging_now);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startChargingNow();
                }
            });

        } else if (status.supportsStartCharge() && status.isConnected && status.isPluggedIn && (status.isAvailable() || isAuthenticationSuccessful())) {
            if (status.hasSchedule()) {
                actionButton.setVisibility(View.VISIBLE);
                // With a schedule: unknown authentication on a stopped charger hides the button;
                // unknown or successful authentication otherwise offers "start charging now"; if
                // neither, "authenticate" when authentication is needed, else "start charge".
                if (isAuthenticationUnknown() || isAuthenticationSuccessful()) {
                    if (isAuthenticationUnknown() && status.isChargingStopped()) {
                        actionButton.setVisibility(View.GONE);
                    } else {
                        actionButton.setText(R.string.start_charging_now);
                    }
                } else {
                    if (needsAuthentication()) {
                        actionButton.setText(R.string.authenticate);
                    } else {
                        actionButton.setText(R.string.start_charge);
                    }
                }
            } else if (status.isChargingStopped()) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.start_charge);
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scheduled chargers that need authentication start at once; other scheduled
                    // chargers ask for confirmation first, and the answer reaches
                    // onStartChargingNowOkClick; without a schedule charging starts directly.
                    if (status.hasSchedule()) {
                        if (needsAuthentication()) {
                            startChargingNowAction();
                        } else {
                            showStartChargingConfirmation(getString(R.string.override_schedule_message), getString(R.string.sure_you_want_to_charge_now), getString(R.string.confirm));
                        }
                    } else {
                        startChargingNow();
                    }
                }
            });

        } else if (status.supportsStopCharge() && status.chargingStatus == ChargingStatus.CHARGING) {
            actionButton.setText(R.string.stop_charge);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStopSession();
                }
            });

        } else {
            // No other case shows an action, so the button is hidden.
            actionButton.setVisibility(View.GONE);
        }
    }

    public final void bindSchedule(HomeChargerStatus status) {
        // && binds tighter than ||, so the row hides when MFHS data asks to hide the schedule or
        // when the charger does not support scheduling.
        if (hasMfhsData() && getMfhsResponse().isHideSchedule() || !status.supportsScheduling()) {
            scheduleLayout.setVisibility(View.GONE);
            scheduleDivider.setVisibility(View.GONE);
        } else {
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleDivider.setVisibility(View.VISIBLE);

            // The row shows "on" whenever scheduledFor is non-null, whatever the value.
            int scheduleText = status.scheduledFor != null ? R.string.on : R.string.off;
            scheduleValueText.setText(scheduleText);
            scheduleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = ScheduleActivity.createIntent(getActivity(), deviceId);
                    // RESULT_OK for 8238 sets forceReload, so the new schedule is loaded on
                    // resume.
                    startActivityForResult(intent, 8238);
                }
            });
        }
    }

    public final void bindRemindMe(final HomeChargerStatus status) {
        // The listener captures this status, so the reminder screen opens with the values of the
        // last bind.
        int remindMeTextResourceId = status.isReminderEnabled ? R.string.on : R.string.off;
        remindMeValueText.setText(remindMeTextResourceId);
        remindMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = RemindMeToPlugInActivity.createIntent(getActivity(),
                        deviceId,
                        status.isReminderEnabled,
                        status.getPlugInReminderTime());
                // RESULT_OK for 9902 forces a reload on resume.
                startActivityForResult(intent, 9902);
            }
        });
    }

    public final void bindSettings(final HomeChargerStatus status) {
        settingsLayout.setOnClickListener(view -> {
            openSettings(status, view);
        });
    }

    public final void bindChargeLimit(final HomeChargerStatus status) {
        // Shown only when the dynamic config enables it and the status has amperage settings; a
        // missing chargeLimit leaves the value empty.
        if (Config.Dynamic.ENABLE_CURRENT_CHARGE_LIMIT() && status.chargeAmperageSettings != null) {
            chargeCurrentLayout.setVisibility(View.VISIBLE);
            chargeCurrentSeparator.setVisibility(View.VISIBLE);

            // Example: a chargeLimit of 32 is shown as "32" followed by the symbol_amperage
            // string.
            String chargeCurrentLimitVal = status.chargeAmperageSettings.chargeLimit != null
                    ? status.chargeAmperageSettings.chargeLimit + getString(R.string.symbol_amperage) : "";
            chargeCurrentText.setText(chargeCurrentLimitVal);

            // The row gets a click handler only with more than one possible limit; with one or
            // none there is nothing to choose.
            if (status.chargeAmperageSettings.possibleChargeLimit != null &&
                    status.chargeAmperageSettings.possibleChargeLimit.size() > 1) {
                chargeCurrentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ChargeCurrentActivity.class);
                        intent.putExtra(EXTRA_DEVICE_ID, deviceId);

                        intent.putExtra("EXTRA_CHARGE_AMP_SETTING", status.chargeAmperageSettings);
                        String model = "";
                        if (status.model != null)
                            model = status.model.name();
                        intent.putExtra("EXTRA_HC_MODEL", model);

                        // RESULT_OK for 9903 forces a reload with the new limit.
                        startActivityForResult(intent, 9903);
                    }
                });
            }
        } else {
            chargeCurrentLayout.setVisibility(View.GONE);
            chargeCurrentSeparator.setVisibility(View.GONE);
        }
    }

    public final void bindTroubleshootLink() {
        // The troubleshooting target comes from the help model entry keyed by the charger model
        // name; any missing piece hides the line.
        final Map<String, ChargePointHomeHelpModel> subItems = ChargePointHomeHelpModel.getInstance().getSubItemsCopy();
        if (subItems == null || status == null || status.model == null || status.model.name() == null) {
            secondaryStatusText.setVisibility(View.GONE);
            return;
        }
        ChargePointHomeHelpModel model = subItems.get(status.model.name());
        if (model == null) {
            Log.d("HomeChargerActivity", "Sub Items don't contain user's home charger model");
            secondaryStatusText.setVisibility(View.GONE);
            return;
        }
        String target = "";
        // break leaves only the inner loop, so when several lists hold a troubleshooting item the
        // last one's target is kept.
        for (List<ChargePointHomeHelpLineItem> lineItemList : model.getItemsCopy()) {
            for (ChargePointHomeHelpLineItem lineItem : lineItemList) {
                if (lineItem.id.equalsIgnoreCase("troubleshooting")) {
                    target = lineItem.target;
                    break;
                }
            }
        }
        // No target leaves nothing to open, so the line is hidden.
        if (target == null || target.isEmpty()) {
            secondaryStatusText.setVisibility(View.GONE);
            return;
        }

        final Uri uri = Uri.parse(target);
        if (uri == null) {
            secondaryStatusText.setVisibility(View.GONE);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Reused as a link: the same view holds the grey not-plugged-in text in other states.
        secondaryStatusText.setVisibility(View.VISIBLE);
        secondaryStatusText.setText(R.string.troubleshoot);
        secondaryStatusText.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.link_text));
        secondaryStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                Launcher.launchHelpWebUrl(getActivity(), uri, getString(R.string.troubleshooting), -1, false);
            }
        });
    }

    public final void bindPrice(HomeChargerStatus status) {
        // When MFHS data asks for a price, the row is shown at once and its content is filled in
        // later by stationDetailsCallback; the station details are fetched again on every bind.
        if (hasMfhsData() && getMfhsResponse().isShowPrice()) {
            fetchStationDetails();
            priceLayout.setVisibility(View.VISIBLE);
            priceDivider.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            priceDivider.setVisibility(View.GONE);
        }
    }

    public final void bindStationPrice(final StationDetails details) {
        if (details != null && details.stationPrice != null) {
            // A free station shows "free"; otherwise the price text is hidden and tapping the row
            // opens the price details screen for these details.
            if (details.stationPrice.free) {
                priceText.setText(R.string.free);
            } else {
                priceText.setVisibility(View.GONE);
                priceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomePriceDetailsActivity.startActivity(getActivity(), details);
                    }
                });
            }
        }
    }

    public void startChargingNow() {
        // Swaps the button for its spinner while the request runs.
        setActionVisibility(View.GONE, View.VISIBLE);
        if (sessionRequestHandler == null) {
            // Created on first use and reused; onPause cancels it.
            sessionRequestHandler = new StationSessionRequestHandler(getActivity());
        }
        // Blocks the websocket-driven refreshes until the completion callback clears the flag.
        sessionActionInProgress = true;
        sessionRequestHandler.requestStartSession(
                status != null && !status.isPluggedIn,
                status.externalId == null ? deviceId : Long.toString(status.externalId),
                null,
                null,
                needsAuthentication(),
                false,
                new OnStartChargingCompletedListener() {
                    @Override
                    public void onStartChargingCompeted(boolean success) {
                        sessionActionInProgress = false;
                        //If Authentication success , dialog to show before unplugging vehicle
                        //if success then call Panda Status
                        if (success && needsAuthentication()) {
                            // A successful start that needed authentication keeps the button
                            // spinner, waits 5 seconds, then shows the confirmation, unless the
                            // fragment is destroyed first. Refresh runs only once that dialog is closed.
                            Log.d("HomeChargerActivity", "Authentication success, delay 5 sec");

                            setActionVisibility(View.GONE, View.VISIBLE);
                            final String message;
                            if (status.isDuringScheduledTime) {
                                message = getString(R.string.session_authenticated_during_scheduled_desc);
                            } else if (status.scheduledFor != null && !status.scheduledFor.isEmpty()) {
                                Object[] formatArgs = {TimeUtil.iso8601ToSimpleTimeFormat(status.scheduledFor)};
                                message = getString(R.string.session_authenticated_desc, formatArgs);
                            } else {
                                message = "";
                            }
                            // Builds the dialog when the delay ends, using getContext at that
                            // moment; closing it hides the spinner and refreshes.
                            final Runnable r = new Runnable() {
                                public void onAuthenticationDismissed(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Log.d("HomeChargerActivity", "Authentication success,Call GetPandaStatus API");

                                    setActionVisibility(View.GONE, View.GONE);
                                    refresh();
                                }

                                public void run() {
                                    Context context = getContext();
                                    String title = getString(R.string.session_authenticated);

                                    String buttonText = getString(R.string.close_btn_content_decription);
                                    DialogUtil.getAlertDialogWithPositiveBtnOnly(context, false, title, message, buttonText, (dialog, which) -> {
                                        onAuthenticationDismissed(dialog, which);
                                    }).show();
                                }
                            };
                            final int delay = 5000;
                            authenticatedDialogRunnable = r;
                            com.dradaza.core.threading.Schedulers.MAIN.handler().postDelayed(r, delay);
                        } else {
                            // Also reached after a successful start that did not need
                            // authentication: the button returns and the status is refreshed at
                            // once.
                            Log.d("HomeChargerActivity", "Authentication Failed");
                            setActionVisibility(View.VISIBLE, View.GONE);
                            refresh();
                        }
                    }
                }, "Home Start Charge");
    }

    public final void startOverridePolling() {
        // Resets the count so every start allows the full number of polling runs, then posts the
        // first run immediately.
        if (handler != null && overridePollingRunnable != null) {
            overridePollingCount = 0;
            handler.post(overridePollingRunnable);
        }
    }

    public final void endOverridePolling() {
        if (handler != null && overridePollingRunnable != null) {
            Log.d("HomeChargerActivity", "Override Polling Stopped");
            // Removes only the pending run; the count stays, which swipeToRefreshCallback uses to
            // tell whether polling has run to its limit.
            handler.removeCallbacks(overridePollingRunnable);
        }
    }

    /**
     * onStartChargingNowOkClick subscribes to this dialog's OkClickEvent.
     */
    public final void showStartChargingConfirmation(String overrideTitle, String line1, String line2) {
        StartChargingConfirmationDialogFragment dialog = StartChargingConfirmationDialogFragment.newInstance(
                overrideTitle, line1, line2);
        dialog.show(getChildFragmentManager(), "StartChargingConfirmationDialogFragment");
    }

    public final void showRetryOverrideDialog() {
        // Dismisses a retry dialog that is already shown under the same tag, so at most one is
        // open.
        Fragment retrySchedulOverrideDialogFragment = getChildFragmentManager().findFragmentByTag("RetryChargingScheduleOverrideDialogFragment");
        if (retrySchedulOverrideDialogFragment != null && retrySchedulOverrideDialogFragment instanceof RetryChargingScheduleOverrideDialogFragment) {
            ((RetryChargingScheduleOverrideDialogFragment) retrySchedulOverrideDialogFragment).dismiss();
        }
        RetryChargingScheduleOverrideDialogFragment dialog = new RetryChargingScheduleOverrideDialogFragment();
        dialog.show(getChildFragmentManager(), "RetryChargingScheduleOverrideDialogFragment");
    }

    // Stop charging and related methods

    public final void showStopSession() {
        // The flag is cleared when the dialog is dismissed, or by the stop success and failure
        // events.
        sessionActionInProgress = true;
        // Uses the same id choice as startChargingNow: externalId when present, otherwise the
        // device id.
        stopSessionDialog = StopSessionDialogFragment.newInstance(status.externalId == null ? deviceId : Long.toString(status.externalId));
        stopSessionDialog.setOnDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                sessionActionInProgress = false;
            }
        });

        stopSessionDialog.show(getChildFragmentManager(), "HomeChargerActivity");
    }

    public final void showUnableToReachStation() {
        // Built once and reused on later calls.
        if (unableToReachDialog == null && getActivity() != null) {
            unableToReachDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.unable_to_reach_station)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
        unableToReachDialog.show();
    }

    //region Refresh

    @Override
    public void swipeToRefreshCallback() {
        // Hides the button during a manual refresh. Polling restarts only when an override is
        // still pending, no authentication is needed and earlier polling ran to its limit; while
        // polling is running the count is below the limit, so no second run is posted.
        setActionVisibility(View.GONE, View.GONE);
        if (status.isChargingOverrideInProgress() && !needsAuthentication() && overridePollingCount >= maxOverridePollingCount) {
            startOverridePolling();
        }
    }

    public final boolean isAuthenticationUnknown() {
        // needsAuthentication is three-state: null unknown, true required, false already
        // authenticated.
        return status != null && status.needsAuthentication == null;
    }

    public final boolean needsAuthentication() {
        return status != null && status.needsAuthentication != null && status.needsAuthentication;
    }

    public boolean isAuthenticationSuccessful() {
        // needsAuthentication() is false for null, so a stopped charger with unknown
        // authentication also counts as successful here.
        return status.isChargingStopped() && !needsAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.home_charger));
        setHasOptionsMenu(true);
        // After the first load, resuming keeps the current data unless a reload was requested.
        if (hasDownloaded && !forceReload) {
            return;
        }
        if (forceReload) {
            // Marks this load as forced so the reimbursement dialog is not prompted for it.
            showLoadingOnResume = true;
            showLoading(); // show loading spinner on the page if the data download was forced by us.
        }
        downloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending start request and the event-end refresh so neither runs against a
        // paused fragment.
        if (sessionRequestHandler != null) {
            sessionRequestHandler.cancel();
        }
        cancelEventRefresh();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending authentication dialog is removed here; without this it would run after the
        // fragment is gone.
        if (authenticatedDialogRunnable != null) {
            com.dradaza.core.threading.Schedulers.MAIN.handler().removeCallbacks(authenticatedDialogRunnable);
        }
    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3475:
            case 3479:
                // A successful setup supplies the new device id, or "-1" without data, and forces
                // a reload; otherwise a serialized network error from the setup screen is shown,
                // or the intro returns when none is passed.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null)
                        deviceId = "-1";
                    else
                        deviceId = data.getStringExtra(EXTRA_DEVICE_ID);
                    forceReload = true;
                } else {
                    String errorJson = data != null ? data.getStringExtra(EXTRA_NETWORK_ERROR) : null;
                    NetworkErrorCP error = errorJson != null ? JsonUtil.fromJson(errorJson, NetworkErrorCP.class) : null;
                    if (error != null) {
                        onDownloadError(error);
                    } else {
                        showIntroScreen();
                    }
                }
                break;
            case Constants.REQUEST_CODE_CONNECT_TO_NEST_ACTIVITY:
            // These screens only change charger settings, so RESULT_OK just forces a reload on
            // resume.
            case 9902:
                if (resultCode == Activity.RESULT_OK) {
                    forceReload = true;
                }
                break;
            case 4657:
                // Shows the row again as in progress with the returned participation choice; the
                // slot id passed here is empty.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final boolean isParticipating = data.getBooleanExtra(EXTRA_TOU_OPT_IN, false);
                    showUtilityEvent(true, eventName, "", deviceId, isParticipating);
                }
                break;
            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was turned on through the prompt, so the check is skipped this
                    // time.
                    checkBluetoothAndConnect(true);
                }
                break;
            case 1640:
                // After login the setup flow resumes with the usual bluetooth rule.
                if (resultCode == Activity.RESULT_OK) {
                    checkBluetoothAndConnect(skipBluetoothCheck);
                }
                break;
            case 9903:
            case 8238:
                if (resultCode == Activity.RESULT_OK) {
                    forceReload = true;
                }
                break;
            case 5678:
                Log.d("HomeChargerActivity", "onActivityResult: REQUEST_CODE_GET_CHARGER");
                break;
            case ActivityRequestCodes.MAC_ADDRESS_FILTER:
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the view model set up by showComposeIntro.
                    viewModel.setUpCharger();
                }
                break;
            default:
                // REQUEST_CODE_LOGIN comes from the base class; a successful login starts
                // fetchDataAfterLoginCheck.
                if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
                    fetchDataAfterLoginCheck();
                }
                break;
        }

    }

    // region Websocket Message events

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        // Otto subscriber that shows a pushed message as a dialog.
        showPushNotificationAsDialog(getContext(), event.message);
    }

    @Subscribe
    public void onHomeChargerStatusUpdated(@NonNull HomeChargerStatusUpdateEvent event) {
        //fetch new charger id
        deviceId = "-1";
        // The id is reset so the next load looks the charger up again; forceReload is set even
        // when the refresh is skipped, so the next resume still reloads.
        forceReload = true;
        if (!sessionActionInProgress) {
            Log.d("HomeChargerActivity", "Websocket: onHomeChargerStatusUpdated Received");
            endOverridePolling();
            refresh();
        }
    }

    @Subscribe
    public void onHomeChargerChargingUpdateEvent(@NonNull HomeChargerChargingUpdateEvent event) {
        // Ignored while a start or stop request is active; otherwise polling stops because the
        // pushed update replaces it.
        if (!sessionActionInProgress) {
            Log.d("HomeChargerActivity", "Websocket: onHomeChargerChargingUpdateEvent Received");
            endOverridePolling();
            refresh();
        }
    }

    @Subscribe
    public void onHomeChargerChargeCurrentChanged(@NonNull HomeChargerChargeCurrentLimitChangedEvent event) {
        Log.d("HomeChargerActivity", "Websocket: onHomeChargerChargeCurrentChanged Received");
        // Refreshes even during a session action, unlike the two events above.
        refresh();
    }

    /**
     * Allows the user to start a new session now, overriding the schedule.
     */
    @Subscribe
    public void onStartChargingNowOkClick(@NonNull StartChargingConfirmationDialogFragment.OkClickEvent event) {
        // if authentication is required, don't call override, simply authenticate the user to start the charging session
        if (status.hasSchedule() && isAuthenticated()) {
            // isAuthenticated needs an explicit false, so a scheduled charger with unknown
            // authentication starts a session here instead of overriding the schedule.
            overrideSchedule();
        } else {
            startChargingNow();
        }
    }

    public final void startChargingNowAction() {
        // Forwards to startChargingNow; bindActionButton uses it when a scheduled charger needs
        // authentication.
        startChargingNow();
    }

    public final void overrideSchedule() {
        // Shows the spinner pill, hides the button and stops any earlier polling before the
        // request is sent.
        setActionVisibility(View.GONE, View.GONE);
        setStatusVisibility(View.VISIBLE, View.GONE);
        endOverridePolling();

        // The override needs a numeric id: externalId when present, otherwise deviceId parsed as a
        // long.
        Long externalId =  status.externalId == null ? Long.parseLong(deviceId) : status.externalId;

        OverrideChargingScheduleRequest overrideChargingScheduleRequest =
                new OverrideChargingScheduleRequest(
                        new OverrideChargingSchedulePayload(
                                new OverrideChargingSchedule(externalId, 1),
                                CPNetwork.instance.sessionDetails().getActiveUserId()
                        )
                );

        overrideChargingScheduleRequest.makeAsync(new NetworkCallbackCP<OverrideChargingScheduleResponse>() {
            @Override
            public void success(OverrideChargingScheduleResponse result) {
                setStatusVisibility(View.VISIBLE, View.GONE);
                setActionVisibility(View.GONE, View.GONE);

                //Start polling automatically if the override succeeded
                if (result != null && result.getOverrideChargingSchedule() != null && result.getOverrideChargingSchedule().getStatus()) {
                    com.dradaza.core.threading.Schedulers.MAIN.handler().postDelayed(() -> {startPolling();}, 2000);
                } else {
                    Log.d("HomeChargerActivity", "Override Failed, Show Retry Override");
                    setActionVisibility(View.VISIBLE, View.GONE);
                    setStatusVisibility(View.GONE, View.VISIBLE);
                    showRetryOverrideDialog();
                }
            }

            //Show button to retry the override
            @Override
            public void failure(NetworkErrorCP error) {
                Log.d("HomeChargerActivity", "Override Failed, Show Retry Override");
                setActionVisibility(View.VISIBLE, View.GONE);
                setStatusVisibility(View.GONE, View.VISIBLE);
                showRetryOverrideDialog();
            }

            private void startPolling() {
                Log.d("HomeChargerActivity", "Override Success, Start Polling");
                startOverridePolling();
            }
        });
    }

    @Subscribe
    public void onStopFailure(@NonNull StopSessionDialogFragment.FailureEvent event) {
        // Clears the in-progress flag so websocket updates refresh the screen again.
        sessionActionInProgress = false;
        showUnableToReachStation();
    }

    @Subscribe
    public void onRetryChargingScheduleOverrideClick(@NonNull RetryChargingScheduleOverrideDialogFragment.RetryClickEvent event) {
        // Otto subscriber for the retry dialog; it repeats the whole override request.
        overrideSchedule();
    }

    @Subscribe
    public void onStopSessionSuccessEvent(@NonNull StopSessionDialogFragment.StopSessionSuccessEvent event) {
        if (stopSessionDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go through even after the state is
            // saved.
            stopSessionDialog.dismissAllowingStateLoss();
        }
        sessionActionInProgress = false;
        refresh();
        // Reports the successful stop to connected wearables.
        WearablesManager.getInstance().sendMessageToWearable(WearConstants.STOP_CHARGING_RESPONSE_PATH, "SUCCESS");
    }

    //endregion

    // region Network Callbacks

    public final void fetchStationDetails() {
        // Called from bindPrice; the result fills the price row through stationDetailsCallback.
        StationDetailApiRequest request = new StationDetailApiRequest(deviceId, false);
        request.makeAsync(stationDetailsCallback);
    }

    public NetworkCallbackCP<StationDetails> stationDetailsCallback = new NetworkCallbackCP<StationDetails>() {
        @Override
        public void success(StationDetails result) {
            bindStationPrice(result);
        }

        @Override
        public void failure(NetworkErrorCP error) {
            // Station details failures go through the same error handling as the main status
            // download.
            onDownloadError(error);
        }
    };

    // endregion
}
