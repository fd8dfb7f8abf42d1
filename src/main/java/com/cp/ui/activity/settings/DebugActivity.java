/*
 * Builds a debug screen that shows where the app is pointed and offers test controls.
 * initMenuItems first wires the controls, then fills the labels for the server, the file provider
 * and the search provider. Most controls write to shared preferences: the privacy policy version,
 * the global config response TTL, a chosen or typed discovery endpoint, and three checkbox flags.
 * The endpoint changes also reset the config TTL and, as their toasts say, take effect after an
 * app restart. The remaining controls open GlobalConfigInfoActivity, show the dynamic config
 * detail as a toast, or crash the app.
 */
package com.cp.ui.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;
import com.coulombtech.R;
import com.cp.session.config.Config;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.common.MenuActivity;
import com.cp.util.ToastUtil;

/**
 * Debug Connection Information Activity.
 */
public class DebugActivity extends MenuActivity
{
    /**
     * Log tag for the handlers below; getClassName exposes the same value, and the fake-location
     * listener reads it through that method.
     */
    public static final String CLASS_NAME = DebugActivity.class.getName();

    public DebugActivity() {
    }

    /**
     * Returns a plain explicit intent with no extras; the caller starts it.
     */
    public static Intent createLaunchIntent(Activity activity) {
        return new Intent(activity, DebugActivity.class);
    }

    public static String getClassName() {
        return CLASS_NAME;
    }

    @Override
    public int getMainLayout() {
        return R.layout.debug_activity_contents;
    }

    @Override
    public void initMenuItems() {
        this.setupDebugItems();
        this.setupServerName();
        this.setupFileProviderName();
        this.setupSearchProviderName();
    }

    /**
     * Shows the file provider authority string from resources, and skips it when the layout has no
     * such view.
     */
    public final void setupFileProviderName() {
        TextView fileProviderNameView = findViewById(R.id.TextView_fileProviderName);
        if (fileProviderNameView != null) {
            fileProviderNameView.setText(this.getString(R.string.file_authority));
            fileProviderNameView.setVisibility(View.VISIBLE);
        }
    }

    public final void setupDebugItems() {
        // The views in this method are used without null checks, so the layout must contain every
        // one of them.
        TextView clearPPVResponse = (TextView) this.findViewById(R.id.text_clear_privacy_policy);
        clearPPVResponse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the stored privacy policy version; the toast only confirms the tap.
                CPNetworkSharedPrefs.clearPrivacyPolicyVersion();
                ToastUtil.showMessage(DebugActivity.this, "Clear Privacy Policy data successfully.");
            }
        });

        TextView globalConfigInfoView = (TextView) this.findViewById(R.id.text_globalConfigInfo);
        globalConfigInfoView.setText(this.getString(R.string.title_global_config_info));
        globalConfigInfoView.setVisibility(View.VISIBLE);
        globalConfigInfoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = GlobalConfigInfoActivity.createLaunchIntent(DebugActivity.this);
                DebugActivity.this.startActivity(intent);
            }
        });

        TextView crashMyAppBtn = findViewById(R.id.text_crash_my_app);
        crashMyAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deliberate crash to test crash reporting
                throw null;
            }

        });

        TextView resetTtl = this.findViewById(R.id.text_resetTtl);
        resetTtl.setText(R.string.reset_global_config_ttl);
        resetTtl.setOnClickListener((View v) -> {
            // Resets the TTL of the stored global config response so that, per the toast, the
            // config is fetched again on the next app start.
            CPNetworkSharedPrefs.resetResponseTTL();
            ToastUtil.showMessage(this, "Restart the App to refetch Global Config");
        });

        TextView selectDiscoveryEndPoint = this.findViewById(R.id.text_selectDiscoveryEndpoint);
        selectDiscoveryEndPoint.setOnClickListener((View v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_discovery_endpoint);

            // Selectable Discovery End point names
            String[] validDiscoveryEndpoints = new String[] {
                    "QA", "QA - EU", "QA - US", "Staging - EU", "Prod", "Prod - AU", "Prod - CA", "Prod - EU", "Prod - US"
            };
            // Corresponding Discovery End point base URL
            String[] baseUrls = new String[] {
                    "https://discovery.qa.example/",
                    "https://discovery-eu.qa.example/",
                    "https://discovery-us.qa.example/",
                    "https://discovery-eu-stg.qa.example/",
                    "https://discovery.prod.example/",
                    "https://discovery-au.prod.example/",
                    "https://discovery-ca.prod.example/",
                    "https://discovery-eu.prod.example/",
                    "https://discovery-us.prod.example/",
            };

            // Preselects the item whose index is stored in prefs. Each tap stores the new index
            // and resets the TTL. For example, tapping "Prod" stores 4, and the toast shows
            // baseUrls[4].
            builder.setSingleChoiceItems(validDiscoveryEndpoints, SharedPrefs.getDebugDiscoveryEndPointSelected(), (dialog, which) -> {
                SharedPrefs.putDebugDiscoveryEndPointSelected(which);
                CPNetworkSharedPrefs.resetResponseTTL();
                // Reads the index back from prefs instead of using which; after the put above both
                // hold the same value.
                String name = baseUrls[SharedPrefs.getDebugDiscoveryEndPointSelected()];
                ToastUtil.showMessage(DebugActivity.this, "Setting Discovery Endpoint to: '" + name + "' Restart the App.");
            });
            Dialog customAlert = builder.create();
            // The dialog has no buttons, and picking an item does not close it, so a tap outside
            // the dialog or back dismisses it.
            customAlert.setCanceledOnTouchOutside(true);
            customAlert.show();
        });

        TextView overrideDiscoveryEndpoint = this.findViewById(R.id.text_overrideDiscoveryEndpoint);
        overrideDiscoveryEndpoint.setOnClickListener((View v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final EditText input = new EditText(this);

            builder.setTitle(R.string.override_discovery_endpoint);
            builder.setView(input);

            builder.setMessage("Specify the Discovery Endpoint to use. Make sure to restart the App after overriding. The specified endpoint will be used for ALL future operations, unless explicitly overridden via this option. The original endpoint can be restored by clearing App's Cache or re-installing the App.");
            // Prefills the field with the endpoint currently stored, so the user edits it instead
            // of retyping it.
            input.setText(CPNetworkSharedPrefs.getDiscoveryEndpoint());
            builder.setPositiveButton("Override", (dialog, which) -> {
                String updatedEndpoint = input.getText().toString();
                // The text is stored exactly as typed, and an empty field stores an empty
                // endpoint; the TTL reset then makes the next start fetch config again.
                CPNetworkSharedPrefs.putDiscoveryEndpoint(updatedEndpoint);
                CPNetworkSharedPrefs.resetResponseTTL();
                ToastUtil.showMessage(DebugActivity.this, "Setting Discovery Endpoint to: '" + updatedEndpoint + "' Restart the App.");
            });
            // Cancel has no action: the dialog closes and nothing is saved.
            builder.setNegativeButton("Cancel", (dialog, which) -> {});
            builder.show();
        });

        TextView checkFeatureFlags = this.findViewById(R.id.text_check_firebase_config);
        checkFeatureFlags.setOnClickListener((View v) -> {
            // Shows the dynamic configuration detail as a toast message.
            String configuration = Config.Dynamic.getConfigurationDetail();
            ToastUtil.showMessage(DebugActivity.this, configuration);
        });

        // Fake Location for Testing WearOS
        CheckBox enableFakeLocationForWearTesting = (CheckBox) findViewById(R.id.checkBox_fake_location);
        Log.d(CLASS_NAME,"Are we Showing socket messages "+ SharedPrefs.getFakeLocationEnabled());
        // The stored state is applied before the listener is attached, so setting it does not fire
        // the listener and rewrite the same pref.
        enableFakeLocationForWearTesting.setChecked(SharedPrefs.getFakeLocationEnabled());
        enableFakeLocationForWearTesting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.d(DebugActivity.getClassName(), "isChecked for Sending Fake location to WearOS "+ isChecked);
                        SharedPrefs.putFakeLocationEnabled(isChecked);

                    }
                }
        );


        CheckBox enableUserAgentForIxbenia = (CheckBox) findViewById(R.id.checkBox_enable_qa_ixbenia);
        // Uses the same order as above, but this flag lives in the core module's SharedPrefs, not
        // in the app's SharedPrefs.
        enableUserAgentForIxbenia.setChecked(com.dradaza.core.prefs.SharedPrefs.getIxbeNiaUserAgentType());
        enableUserAgentForIxbenia.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    Log.d(CLASS_NAME, "isChecked for Ixbenia UserAgent " + isChecked);
                    com.dradaza.core.prefs.SharedPrefs.putIxbeNiaUserAgentType(isChecked);
                }
        );

        CheckBox enableNetworkLogger = (CheckBox) findViewById(R.id.checkBox_enable_qa_loggers);
        // The network logger flag follows the same pattern: the initial state is read first, and
        // the listener that writes changes back is attached afterwards.
        enableNetworkLogger.setChecked(com.dradaza.core.prefs.SharedPrefs.getTurnOnNetworkLogger());
        enableNetworkLogger.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    Log.d(CLASS_NAME, "isChecked for Network Logger " + isChecked);
                    com.dradaza.core.prefs.SharedPrefs.putTurnOnNetworkLogger(isChecked);
                }
        );

    }

    public final void setupSearchProviderName() {
        TextView searchProviderNameView = findViewById(R.id.TextView_searchProviderName);
        if (searchProviderNameView != null) {
            searchProviderNameView.setText(this.getString(R.string.search_authority));
            searchProviderNameView.setVisibility(View.VISIBLE);
        }
    }

    public final void setupServerName() {
        TextView serverName = (TextView) this.findViewById(R.id.TextView_serverName);
        if (serverName != null) {
            // Shows the endpoint stored under the PHP_API_URL key, and skips it when the layout
            // has no such view.
            serverName.setText(CPNetworkSharedPrefs.getUniNosEndpoint(ApiUrls.ApiUrl.PHP_API_URL));
            serverName.setVisibility(View.VISIBLE);
        }
    }
}
