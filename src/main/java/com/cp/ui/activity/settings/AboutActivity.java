/*
 * Builds the About screen: initMenuItems, an override of MenuActivity, wires each row of
 * about_activity_contents to its action. Most rows are looked up by id and, when present, get a
 * click listener that hands off to a shared launcher for a web page, app rating, sharing or
 * feedback. The license row opens the open-source licenses list, and the debug row opens
 * DebugActivity. The version row is filled in during setup. The activity also subscribes on the
 * Otto event bus to push notification events and shows each one as a dialog.
 */
package com.cp.ui.activity.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.session.routes.Shortcuts;
import com.cp.session.routes.WebUrls;
import com.cp.ui.activity.common.MenuActivity;
import com.cp.util.LocalizedResourcesUtil;
import com.cp.util.log.Log;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.squareup.otto.Subscribe;

/**
 * The Activity for Show App Version and Other Info.
 */
public class AboutActivity extends MenuActivity
{
    // Constants
    public static final String CLASS_NAME = AboutActivity.class.getName();
    /**
     * Compile-time switch for the debug row: setupDebugView shows the row and its link to
     * DebugActivity only when this is true, and hides it otherwise.
     */
    public static final boolean DEBUG_ENABLED = false;

    // ***********************************************************************************************
    // ******************************************** OTTO *********************************************
    // ***********************************************************************************************
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent message)
    {
        // Otto calls this for each posted push notification event while this activity is
        // registered on the bus; the message text is shown as a dialog over this screen.
        showPushNotificationAsDialog(this, message.message);
    }

    @Override
    public int getMainLayout()
    {
        // This layout must contain TextView_debug and TextView_action_license, because
        // setupDebugView and setupLicenseLink use those views without a null check.
        return R.layout.about_activity_contents;
    }

    @Override
    public void initMenuItems()
    {
        // Setup the Items
        setupSendFeedbackLink();
        setupRateThisAppLink();
        setupShareThisAppLink();
        setupPrivacyPolicyLink();
        setupTermsAndConditionsLink();
        setupVersionName();
        setupDebugView();
        setupLicenseLink();
    }

    public final void setupDebugView()
    {
        // This view is required in the layout; unlike most rows here it is not null-checked before
        // use.
        TextView debugView = (TextView) findViewById(R.id.TextView_debug);
        if (DEBUG_ENABLED) {
            debugView.setVisibility(View.VISIBLE);
            // Handle the On Click
            debugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start new Activity
                    Intent intent = DebugActivity.createLaunchIntent(AboutActivity.this);
                    startActivity(intent);
                }
            });
        }
        else
        {
            debugView.setVisibility(View.GONE);
        }
    }

    public final void setupLicenseLink()
    {
        TextView licenseView = (TextView) findViewById(R.id.TextView_action_license);
        licenseView.setVisibility(View.VISIBLE);
        licenseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start next activity
                OssLicensesMenuActivity.setActivityTitle(getString(R.string.title_open_source_licenses));
                Intent intent = new Intent(getApplicationContext(), OssLicensesMenuActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void setupPrivacyPolicyLink()
    {
        // Setup the Private Policy
        View privacyPolicyView = findViewById(R.id.TextView_privacyPolicy);
        if (privacyPolicyView != null) {
            privacyPolicyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show webpage
                    WebUrls.launch(AboutActivity.this, "privacyPolicy");
                }
            });
        }
    }

    public final void setupRateThisAppLink()
    {
        // Rate This App
        View rateThisAppView = findViewById(R.id.TextView_rateThisApp);
        if (rateThisAppView!= null) {
            rateThisAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launch Rate This App
                    Shortcuts.VIEW_APP_RATING.launch(AboutActivity.this);
                }
            });
        }
    }

    public final void setupSendFeedbackLink()
    {
        // Send Feedback
        View sendFeedbackView = findViewById(R.id.TextView_sendUsFeedback);
        if (sendFeedbackView!= null) {
            sendFeedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Track send us feedback
                    AnalyticsWrapper.mMainInstance.trackSendUsFeedback();
                    // Launch Feedback
                    LocalizedResourcesUtil.startFeedback(AboutActivity.this);
                }
            });
        }
    }

    public final void setupShareThisAppLink()
    {
        // Share this app.
        View shareThisAppView = findViewById(R.id.TextView_shareThisApp);
        if (shareThisAppView!= null) {
            shareThisAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing goes through the same Shortcuts launcher as the rating row, with
                    // this activity as the context.
                    Shortcuts.SEND_APP_SHARE.launch(AboutActivity.this);
                }
            });
        }
    }

    public final void setupTermsAndConditionsLink()
    {
        // Setup Terms and Conditions
        View termsAndConditionsView = findViewById(R.id.TextView_termsAndConditions);
        if (termsAndConditionsView != null) {
            termsAndConditionsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle the Link of Terms and Conditions Clicked.
                    // Show the webpage
                    WebUrls.launch(AboutActivity.this, "termsAndConditions");
                }
            });
        }
    }

    public final void setupVersionName()
    {
        // UI
        TextView versionNameView = (TextView) findViewById(R.id.TextView_versionName);
        if (versionNameView != null) {
            try {
                // Reads this app's own package info, with flags 0 so no extra fields are
                // requested, and inserts its versionName into the version_x format string.
                versionNameView.setText(getString(R.string.version_x, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
            } catch (PackageManager.NameNotFoundException e) {
                // The lookup of the app's own package is a checked exception that must be caught;
                // on failure only a log line is written and the view keeps its layout text.
                Log.e(CLASS_NAME, "Error getting version name: " + e);
            }
        }
    }
}
