/*
 * Builds the help screen: a list of help entries that open web pages or activities and, in beta
 * mode, a preference-based debug panel. The debug panel toggles full-screen subfragments or the
 * bug-report dialog by preference key. One static DebugPrefsChangeListener reacts to beta-option
 * switches by turning network mocking on or off and storing the logs-upload setting. The
 * ReportBugButtonCallback is passed from the activity through DebugSettingsFragment and
 * NewFeaturesListFragment into that listener, which runs it to hide the report-bug button. A mock
 * tap-to-charge run feeds APDU commands to an NFCApduService, then uses chained 20-second delays
 * to simulate and stop a session.
 */
package com.cp.ui.activity.help;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.data.session.ChargingUpdate;
import com.dradaza.network.mock.DriverBFFApiMockService;
import com.dradaza.network.mock.MockCall;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.coulombtech.R;
import com.cp.CpApplication;
import com.cp.network.ApiManager;
import com.cp.service.hce.CommandApduContainer;
import com.cp.service.hce.MockAPDUParserFactory;
import com.cp.service.hce.MockApduParser;
import com.cp.service.hce.NFCApduService;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.session.routes.Shortcuts;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.common.MenuActivity;
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpActivity;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;
import com.cp.ui.fragment.EnumListFragment;
import com.cp.util.NfcUtil;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HelpActivity extends MenuActivity {
    /**
     * The lambda calls an instance method, so it captures this activity, and anything holding the
     * callback also holds the activity.
     */
    public ReportBugButtonCallback reportBugCallback = () -> hideReportBugButton();

    @Override
    public int getMainLayout() {
        return R.layout.help_activity;
    }

    @Override
    public void initMenuItems() {
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores them itself, and adding them again would stack duplicates.
        if (mSavedInstanceState == null) {
            final AppSettingsFragment appSettingsFragment = new AppSettingsFragment();
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.app_settings_container, appSettingsFragment);
            fragmentTransaction.commit();

            // The title and settings_fullscreen_content are made visible here because
            // toggleFragment later adds the debug subscreens into that container.
            if (Config.Dynamic.BETA_MODE()) {
                findViewById(R.id.demo_settings_title).setVisibility(View.VISIBLE);
                findViewById(R.id.settings_fullscreen_content).setVisibility(View.VISIBLE);

                final DebugSettingsFragment debugSettingsFragment = new DebugSettingsFragment();
                debugSettingsFragment.setAccessHelpActivity(reportBugCallback);

                final FragmentTransaction debugSettingsTransaction = supportFragmentManager.beginTransaction();
                debugSettingsTransaction.add(R.id.demo_settings_container, debugSettingsFragment);
                debugSettingsTransaction.commit();
            }
        }
    }

    public final void hideReportBugButton() {
        final ImageButton reportBugButton = (ImageButton) findViewById(R.id.reportBug);
        logsUploadUtil.showHideReportBugButton(false, reportBugButton);
    }

    /**
     * Each entry carries the string resource that AppSettingsFragment.getItemTitle shows as its
     * row title.
     */
    public enum HelpItem {
        HOW_TO_TAP(R.string.how_to_tap_to_charge), PUBLIC_CHARGING_FAQ(R.string.public_charging_faq), CHARGEPOINT_HOME(R.string.charge_point_home), CONTACT_US(R.string.help_contact_us),
        QA_HOME_CHARGER_FILTER(R.string.qa_home_charger_filter), MOCK_TTC_EVENTS(R.string.mock_ttc_event_filter);

        public final int titleRes;

        HelpItem(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public static class ShortcutsFragment extends EnumListFragment<Shortcuts.ShortCut> {
        @Override
        public Shortcuts.ShortCut[] getValues() {
            return Shortcuts.ShortCut.values();
        }


        @Override
        public void onItemClick(Shortcuts.ShortCut item) {
            item.launch(getActivity());
        }
    }

    public static class AppSettingsFragment extends EnumListFragment<HelpItem> {
        /**
         * Only the starting set; the constructor builds the list actually shown from these.
         */
        public static final HelpItem[] defaultItems = {HelpItem.PUBLIC_CHARGING_FAQ, HelpItem.CONTACT_US};
        public HelpItem[] items;

        /**
         * Builds the shown order from the two defaults. HOW_TO_TAP goes first when HCE is
         * supported. When the stored regional home chargers list is not empty, one more entry is
         * inserted before the last item, so CONTACT_US stays at the end. With both conditions
         * true, [PUBLIC_CHARGING_FAQ, CONTACT_US] becomes four items with HOW_TO_TAP first and
         * CONTACT_US last.
         */
        public AppSettingsFragment() {
            final List<HelpItem> itemsCopy = new ArrayList<>(Arrays.asList(defaultItems));
            if (NfcUtil.isHceSupported()) {
                itemsCopy.add(0, HelpItem.HOW_TO_TAP);
            }
            if (!CollectionUtil.isEmpty(CPNetworkSharedPrefs.getRegionalHomeChargers())) {
                itemsCopy.add(itemsCopy.size() - 1, HelpItem.CHARGEPOINT_HOME);
            }
            items = itemsCopy.toArray(new HelpItem[itemsCopy.size()]);
        }

        @Override
        public String getItemTitle(HelpItem item) {
            return getString(item.titleRes);
        }

        @Override
        public HelpItem[] getValues() {
            return items;
        }

        @Override
        public void onItemClick(HelpItem item) {
            // All six HelpItem values have a case. Web entries go through WebUrls by key, the QA
            // dialog is shown in the child fragment manager under its own tag, and the other cases
            // start an activity.
            switch (item) {
                case PUBLIC_CHARGING_FAQ:
                    WebUrls.launch(getActivity(), "publicChargingFAQs");
                    break;

                case MOCK_TTC_EVENTS:
                    startMockTtc(getActivity());
                    break;

                case QA_HOME_CHARGER_FILTER:
                    final DialogFragment qaFragment = new HomeChargerDebugSettingDialogFragment();
                    qaFragment.show(getChildFragmentManager(), "qa_home_charger_filter");
                    break;

                case HOW_TO_TAP:
                    TapToChargeWalkthroughActivity.startActivity(getActivity());
                    break;

                case CHARGEPOINT_HOME:
                    final Intent intent = new Intent(getActivity(), ChargePointHomeHelpActivity.class);
                    startActivity(intent);
                    break;
                case CONTACT_US:
                    WebUrls.launch(getActivity(), "contactUs");
                    break;
            }

        }
    }

    /**
     * Supplies no values; it is opened from the debug panel's web_urls preference.
     */
    public static class WebUrlListFragment extends EnumListFragment {
        @Override
        public Enum[] getValues() {
            return new Enum[0];
        }
    }


    public static void dumpDebugPreferences(PreferenceFragmentCompat fragment, PreferenceScreen prefs) {
        dumpPreferences(fragment, prefs);
    }

    public static void dumpPreferences(PreferenceFragmentCompat fragment, PreferenceScreen prefs) {

        for (Map.Entry<String, ?> pref : prefs.getSharedPreferences().getAll().entrySet()) {
            final String key = pref.getKey();
            final Object value = pref.getValue();
            final String string = Objects.toString(value);
        }
    }

    /**
     * Debug preference screen loaded from prefs_debug. Each key in prefKeys gets the same click
     * listener, which opens the matching subscreen or dialog by key.
     */
    public static class DebugSettingsFragment extends PreferenceFragmentCompat {
        public ReportBugButtonCallback helpActivityCallback;

        public String[] prefKeys = new String[]{"new_features", "bug_report", "web_urls", "ui_demo"};

        public void setAccessHelpActivity(ReportBugButtonCallback reportBugCallback) {
            helpActivityCallback = reportBugCallback;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.prefs_debug);

            for (final String key : prefKeys) {
                final Preference preference = findPreference(key);
                // Keys not present in prefs_debug come back null and are skipped.
                if (preference != null) {
                    preference.setOnPreferenceClickListener(clickListener);
                }
            }

            dumpDebugPreferences(this, getPreferenceScreen());
        }

        /**
         * Returning true marks the click as handled. Keys without a case return false, so the
         * preference's default handling still runs.
         */
        public final Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                switch (preference.getKey()) {
                    case "ui_demo":
                        showFragment(DebugSettingsFragment.this, new StationStatusFragment(), preference.getKey());
                        return true;

                    case "new_features":
                        final NewFeaturesListFragment newFeaturesListFragment = new NewFeaturesListFragment();
                        // The activity's callback is passed on so the shared listener can run it
                        // once this screen registers it.
                        newFeaturesListFragment.setAccessHelpActivity(helpActivityCallback);
                        showFragment(DebugSettingsFragment.this, newFeaturesListFragment, preference.getKey());
                        return true;

                    case "web_urls":
                        showFragment(DebugSettingsFragment.this, new WebUrlListFragment(), preference.getKey());
                        return true;

                    case "bug_report":
                        showDialog(DebugSettingsFragment.this, new BugReportFragment(), preference.getKey());
                        return true;

                }
                return false;
            }
        };

        public static void showDialog(DebugSettingsFragment settingsFragment, DialogFragment dialogFragment, String rootKey) {
            settingsFragment.showDialogFragment(dialogFragment, rootKey);
        }

        /**
         * Works as a toggle keyed by the preference key. If a dialog with that tag is already in
         * the child fragment manager, it is dismissed. Otherwise the new fragment gets the key as
         * ARG_PREFERENCE_ROOT and is shown under that tag, so a second click on the same
         * preference closes the dialog instead of opening a second one.
         */
        public final void showDialogFragment(DialogFragment fragment, String rootKey) {
            final DialogFragment dialogFragment = (DialogFragment) getChildFragmentManager().findFragmentByTag(rootKey);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            } else {
                final Bundle args = new Bundle();
                args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootKey);
                fragment.setArguments(args);
                fragment.show(getChildFragmentManager(), rootKey);
            }
        }

        public static void showFragment(DebugSettingsFragment settingsFragment, Fragment fragment, String rootKey) {
            settingsFragment.toggleFragment(fragment, rootKey);
        }

        /**
         * Toggle in the activity's fragment manager. It returns early when detached. If a fragment
         * with the key as tag exists, it is removed and the back stack is popped. Otherwise the
         * fragment is added to the full-screen container with the key as both tag and back-stack
         * name, so Back also removes it.
         */
        public final void toggleFragment(Fragment fragment, String rootKey) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            final Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(rootKey);
            if (existingFragment != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(existingFragment);
                transaction.commit();
                activity.getSupportFragmentManager().popBackStack();
            } else {
                final Bundle args = new Bundle();
                args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootKey);
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.settings_fullscreen_content, fragment, rootKey);
                transaction.addToBackStack(rootKey);
                transaction.commit();
            }
        }
    }

    /**
     * Beta options screen. While it exists, it registers the shared static sListener and gives it
     * this screen and the report-bug callback.
     */
    public static class NewFeaturesListFragment extends PreferenceFragmentCompat {
        public ReportBugButtonCallback helpActivityCallback;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null root key loads the whole prefs_beta_options hierarchy.
            setPreferencesFromResource(R.xml.prefs_beta_options, null);
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(sListener);
            sListener.setScreen(getPreferenceScreen());
            // Falls back to the hosting HelpActivity's callback when none was set, for example
            // when the framework recreates this fragment without setAccessHelpActivity being
            // called.
            if (helpActivityCallback == null && getActivity() instanceof HelpActivity) {
                helpActivityCallback = ((HelpActivity) getActivity()).reportBugCallback;
            }
            sListener.setAccessCallback(helpActivityCallback);
        }

        @Override
        public void onDestroy() {
            // sListener is static, so it is unregistered and its references are cleared here.
            // Otherwise it would keep receiving changes and hold this screen and, through the
            // callback, the activity.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(sListener);
            sListener.setScreen(null);
            sListener.setAccessCallback(null);
            super.onDestroy();
        }

        public void setAccessHelpActivity(ReportBugButtonCallback callback) {
            helpActivityCallback = callback;
        }
    }

    /**
     * A single instance is shared by every NewFeaturesListFragment, so its screen and callback are
     * whatever the most recent create or destroy set.
     */
    public static DebugPrefsChangeListener sListener = new DebugPrefsChangeListener();
    public static class DebugPrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public PreferenceScreen screen;
        public ReportBugButtonCallback accessCallback;

        public void setAccessCallback(ReportBugButtonCallback callback) {
            accessCallback = callback;
        }

        public void setScreen(PreferenceScreen preferenceScreen) {
            this.screen = preferenceScreen;
        }
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only these six keys are handled, each read as a boolean defaulting to false; changes
            // to any other key are ignored.
            switch (key) {
                case "config_station_pictures":
                case "config_skip_login_on_fail":
                case "config_mock_cp4113":
                case "config_deeplink":
                case "config_upload_logs":
                case "config_mock":
                    final boolean val = prefs.getBoolean(key, false);

                    if ("config_mock".equals(key)) {
                        // Turning mocking on resets the mock services, switches CPNetwork into
                        // mock mode and queues an HTTP 500 through MockCall.queueError.
                        if (val) {
                            ToastUtil.showMessage(CpApplication.getInstance(), "Mocking Mockable Network Requests");
                            ApiManager.resetMockServices();
                            CPNetwork.instance.setMock(true);
                            MockCall.queueError(HttpURLConnection.HTTP_INTERNAL_ERROR);

                        } else {
                            // Turning mocking off also unchecks the config_mock_cp4113 switch. If
                            // that switch was on, persisting the change fires this listener again
                            // for that key, which shows its disabled toast. screen is non-null
                            // here because it is set in the same onCreatePreferences that
                            // registers the listener and cleared in the onDestroy that unregisters
                            // it.
                            CPNetwork.instance.setMock(val);
                            ToastUtil.showMessage(CpApplication.getInstance(), "Mock disabled");
                            final SwitchPreferenceCompat p = (SwitchPreferenceCompat) screen.findPreference("config_mock_cp4113");
                            p.setChecked(false);
                        }
                        // Each special-case branch breaks out so the generic toast below is not
                        // shown as well.
                        break;

                    } else if ("config_mock_cp4113".equals(key)) {
                        if (val) {
                            ToastUtil.showMessage(CpApplication.getInstance(), "Mocking CP4113 Network Requests");
                            ApiManager.resetMockServices();
                            MockCall.queueError(HttpURLConnection.HTTP_INTERNAL_ERROR);

                        } else {
                            ToastUtil.showMessage(CpApplication.getInstance(), "CP4113 mock disabled");
                        }
                        break;

                    } else if ("config_upload_logs".equals(key)) {
                        // The value is stored in the core prefs before the callback runs.
                        // accessCallback is the one handed over by the open
                        // NewFeaturesListFragment.
                        com.dradaza.core.prefs.SharedPrefs.putLogsUploadConfig(val);
                        accessCallback.run();
                        break;
                    }

                    // Generic toast for the remaining keys; for example, turning config_deeplink
                    // on shows "Enabling config_deeplink".
                    ToastUtil.showMessage(CpApplication.getInstance(), (val ? "Enabling " : "Disabling ") + key);
                    break;
            }
        }
    }

    /**
     * Sends one more command to the service right away. After 20 seconds it deactivates the
     * service, turns off network and charging-status mocking, dismisses the progress dialog and
     * stores 0 as the last charging session id.
     */
    public static void stopMockTtcSession(NFCApduService nfcApduService, FragmentActivity activity) {
        nfcApduService.processCommandApdu(new byte[]{1, 2}, new Bundle());
        Schedulers.MAIN.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nfcApduService.onDeactivated(0);
                CPNetwork.instance.setMock(false);
                DriverBFFApiMockService.ENABLE_MOCK_CHARGING_STATUS = false;
                DialogUtil.dismissProgressDialogFragment(activity);
                SharedPrefs.putLastChargingSessionId(0l);
            }
        }, 20 * 1000);
    }

    public static void startMockTtc(FragmentActivity activity) {
        startMockTtcSession(activity);
    }

    /**
     * The select, read-record and perform-security commands are processed, the service is
     * deactivated and the parser is reset, all synchronously before either delayed step runs. At
     * 20 seconds, if a session is active, mocking and the TTC flag are turned on and a charging
     * update is broadcast. At 40 seconds stopMockTtcSession is called, which posts its own
     * 20-second cleanup, so the progress dialog is dismissed about 60 seconds after the start.
     */
    public static void startMockTtcSession(FragmentActivity activity) {
        DialogUtil.showProgressDialog(activity, activity.getString(R.string.mock_ttc_event_filter),"Mocking TTC events", false);
        NFCApduService nfcApduService = new NFCApduService();
        nfcApduService.commandApduContainer = CommandApduContainer.getInstance().with(new MockAPDUParserFactory()).with(activity);
        // The parser comes from the container's factory; the MockApduParser casts below depend on
        // MockAPDUParserFactory producing that type.
        nfcApduService.commandApduParser = nfcApduService.commandApduContainer.commandAPDUParserFactory.createInstance();
        ((MockApduParser) nfcApduService.commandApduParser).setSelectCommandApdu();
        nfcApduService.processCommandApdu(new byte[]{1, 2}, new Bundle());
        Schedulers.MAIN.handler().postDelayed(() -> {
            if (Session.hasActiveSession()) {
                CPNetwork.instance.setMock(true);
                DriverBFFApiMockService.ENABLE_MOCK_CHARGING_STATUS = true;
                SharedPrefs.putIsTTCChargingSession(true);
                ChargingUpdate.broadcast("public_station", 130294441L);
            }
            Schedulers.MAIN.handler().postDelayed(() -> {
                stopMockTtcSession(nfcApduService, activity);
            }, 20 * 1000);
        }, 20 * 1000);

        ((MockApduParser) nfcApduService.commandApduParser).setReadRecordCommandApdu();
        nfcApduService.processCommandApdu(new byte[]{1, 2}, new Bundle());
        ((MockApduParser) nfcApduService.commandApduParser).setPerformSecurityOperationCommandApdu();
        nfcApduService.processCommandApdu(new byte[]{1, 2}, new Bundle());
        nfcApduService.onDeactivated(0);
        ((MockApduParser) nfcApduService.commandApduParser).reset();
    }

    /**
     * Otto bus handler that shows an incoming push notification as a dialog over this screen.
     */
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

    public interface ReportBugButtonCallback {
        public void run();
    }
}
