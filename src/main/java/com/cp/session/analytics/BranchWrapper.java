/*
 * Builds a holder-managed object whose constructor reads the analytics config from shared prefs,
 * starts Branch (cookie-based matching plus the auto instance) only when Branch is enabled, and
 * records whether PII is allowed. disableBranchTrackingIfRequired later reads those two flags and
 * turns Branch tracking off when Branch is on but PII is not.
 */
package com.cp.session.analytics;

import com.dradaza.core.data.config.AnalyticsConfig;
import com.dradaza.core.templates.InstanceT;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.cp.CpApplication;

import io.branch.referral.Branch;

public class BranchWrapper {
    public static final InstanceT instanceHolder = new InstanceT<BranchWrapper>();
    public boolean branchEnabled;
    public boolean piiAllowed;

    public final void initBranch() {
        CpApplication cpApplication = CpApplication.getInstance();
        AnalyticsConfig ac = CPNetworkSharedPrefs.getAnalytics();

        branchEnabled = ac.branch.enabled;
        if (branchEnabled) {
            String customSubdomain = "app.link";
            Branch.enableCookieBasedMatching(customSubdomain);

            Branch.getAutoInstance(cpApplication);
        }

        // Forced false while Branch is off: enabled=false with piiAllowed=true in config still
        // gives false, so the disable step then never reaches Branch.getInstance().
        piiAllowed = branchEnabled && ac.branch.piiAllowed;
    }

    public static void disableBranchTrackingIfRequired() {
        BranchWrapper instance = ensureInstance();

        // If PII is not allowed, disable the Branch tracking
        if (instance.branchEnabled && !instance.piiAllowed) {
            Branch.getInstance().disableTracking(true);
        }
    }

    public static BranchWrapper ensureInstance() {
        return (BranchWrapper) instanceHolder.ensure();
    }

    public static BranchWrapper getInstance() {
        return (BranchWrapper) instanceHolder.get();
    }

    public static void init() {
        instanceHolder.set(new BranchWrapper());
    }

    public BranchWrapper() {
        initBranch();
    }
}
