/*
 * Drives the map screen's filters menu item, which has a badge counting active filter sections and
 * a dialog for editing them. All filter state lives in FiltersSharedPrefs. Before the dialog
 * opens, onFiltersMenuItemSelected stores a UserFilterSettings snapshot of those prefs, and
 * revertAllFilterPrefsFromSnapShot can later write the snapshot back and clear it, so edits can be
 * discarded. onCreateOptionsMenu must run first: it stores the FragmentManager that shows the
 * dialog and, when the bottom-tabs flag is off, wires the badge and click listener. A showing
 * flag, cleared by the dismiss listener, keeps a second tap from stacking another dialog.
 */
package com.cp.ui.activity.map;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.data.filters.FilterNetwork;
import com.dradaza.core.data.filters.FilterPowerLevelType;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.network.data.account.Program;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.data.filters.UserFilterSettings;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.filters.FiltersDialogFragment;
import com.cp.util.CrashLog;
import com.cp.util.log.Log;

import java.util.List;
import java.util.Map;

import static com.dradaza.network.data.filters.FiltersSharedPrefs.*;

/**
 * This class is an encapsulation of some of the MapActivity's menu items; filters and filters badges/flags
 */
public class FiltersMenuItem {
    private static final String TAG = "FiltersMenuItem";
    /**
     * Set in onCreateOptionsMenu and used by onFiltersMenuItemSelected to show and look up the
     * dialog fragment.
     */
    private FragmentManager fragmentManager;
    private FiltersDialogFragment filtersDialogFragment;
    /**
     * Set to true just before the dialog is shown. It goes back to false on dismissal or when
     * showing throws IllegalStateException.
     */
    private boolean filtersDialogShowing;
    /**
     * Stays null when the bottom-tabs build flag is on, which turns refreshFiltersCount into a
     * no-op.
     */
    private TextView filterBadgeCount;
    private MenuItem menuItem;

    public FiltersMenuItem() {
        filtersDialogShowing = false;
    }

    /**
     * Counts sections, not individual filters. Available, free, DC fast and parking (either
     * accessible or van accessible) each add one. Connectors, networks and programs each add at
     * most one, however many are selected. Example: free on, both parking flags on and three
     * networks selected gives 1 + 1 + 1 = 3.
     */
    public static int getAppliedFiltersSectionCount() {

        int totalCount = 0;
        //Step1 : For filters other than vehicle & pricing
        if (FiltersSharedPrefs.getFilterStatusAvailable()) {
            totalCount = totalCount + 1;
        }
        if (FiltersSharedPrefs.getFilterPriceFree()) {
            totalCount = totalCount + 1;
        }

        if (FiltersSharedPrefs.getFilterDCFastChargingSpeed()) {
            totalCount = totalCount + 1;
        }
        if (FiltersSharedPrefs.getFilterAccessibleParking() || FiltersSharedPrefs.getFilterVanAccessibleParking()) {
            totalCount = totalCount + 1;
        }

        //Step2 : For connectors if user has selected any.
        if ((Session.hasActiveSession() && isFilterIntroAlertShown()) || Session.isAnonymousSession() || (didUserCustomizeConnectors() && (getTotalSelectedConnectors() > 0))) {
            // Connectors count only when the outer gate passes and either an EV with core info is
            // chosen or at least one connector is selected. The gate passes for a signed-in user
            // who has seen the filter intro alert, for an anonymous session, or for connectors
            // customized with at least one selected.
            if ((getUserSelectedMyEVCoreInfo() != null && !TextUtils.isEmpty(getUserSelectedEV())) || getTotalSelectedConnectors() > 0) {
                totalCount = totalCount + 1;
            }
        }
        //Step3 : For Networks
        //step 4 : For Programs
        Filters filters = getFilters();
        Map<String, Boolean> networkMap = getStationNetworksByUser();
        if (filters != null && !CollectionUtil.isEmpty(filters.getNetworks())) {
            for (FilterNetwork network : filters.getNetworks()) {
                // A network counts only if the user map holds it as true. The break stops at the
                // first match, so any number of enabled networks adds just one.
                if (networkMap.containsKey(network.getName()) && networkMap.get(network.getName())) {
                    totalCount = totalCount + 1;
                    break;
                }
            }
        }
        List<Program> programs = Session.getPrograms();
        if (!CollectionUtil.isEmpty(programs)) {
            Map<String, Boolean> programsMap = FiltersSharedPrefs.getProgramsByUser();
            for (Program program : programs) {
                // Programs are keyed by name, falling back to filterId when the name is empty. The
                // revert uses the same key rule, so both read the same pref entries.
                String key = TextUtils.isEmpty(program.name) ? program.filterId : program.name;
                if (programsMap.containsKey(key) && programsMap.get(key)) {
                    totalCount = totalCount + 1;
                    break;
                }
            }
        }
        Log.d(TAG, "Total enabled filter section counts is " + totalCount);
        return totalCount;
    }

    /**
     * Method to revert selected filter prefs with Snapshot of filter prefs.
     */
    public static void revertAllFilterPrefsFromSnapShot() {
        UserFilterSettings userFilterSettings = getFilterPreferencesSnapshot();
        // A null snapshot means there is nothing to restore, so the current prefs are left
        // untouched.
        if (userFilterSettings == null) {
            Log.d(TAG, "Filters Prefs snapshot is NULL. Dont do anything. return");
            return;
        }
        putFilterStatusAvailable(userFilterSettings.isAvailable());
        putFilterPriceFree(userFilterSettings.isFree());

        putFilterDCFastChargingSpeed(userFilterSettings.isDcFastChargingSpeed());
        putFilterAccessibleParking(userFilterSettings.isAccessiblityParking());
        putFilterVanAccessibleParking(userFilterSettings.isVanAccessiblityParking());
        putUserSelectedEV(userFilterSettings.userSelectedEV());

        Filters filters = FiltersSharedPrefs.getFilters();
        // Only one connector source is restored, because the two conditions are complementary.
        // Vehicle connectors are used when the snapshot has a selected EV and a vehicle connector
        // map; otherwise the user-customized map is used. Every power level known to the current
        // Filters is written, and levels absent from the map are written as false.
        if (!TextUtils.isEmpty(userFilterSettings.userSelectedEV()) && userFilterSettings.getVehicleConnectors() != null
                && filters != null && filters.getPowerLevelTypes() != null) {
            List<FilterPowerLevelType> powerLevels = filters.getPowerLevelTypes();
            for (FilterPowerLevelType powerLevel : powerLevels) {
                boolean isSelected = false;
                if (userFilterSettings.getVehicleConnectors().get(powerLevel.getName()) != null) {
                    isSelected = userFilterSettings.getVehicleConnectors().get(powerLevel.getName());
                }
                putStationConnectorsByName(powerLevel.getName(), isSelected);
            }
        }
        if ((TextUtils.isEmpty(userFilterSettings.userSelectedEV()) || userFilterSettings.getVehicleConnectors() == null)
                && userFilterSettings.getUserCustomizedConnectors() != null
                && filters != null && filters.getPowerLevelTypes() != null) {
            List<FilterPowerLevelType> powerLevels = filters.getPowerLevelTypes();
            for (FilterPowerLevelType powerLevel : powerLevels) {
                boolean isSelected = false;
                if (userFilterSettings.getUserCustomizedConnectors().get(powerLevel.getName()) != null) {
                    isSelected = userFilterSettings.getUserCustomizedConnectors().get(powerLevel.getName());
                }
                putStationConnectorsByName(powerLevel.getName(), isSelected);
            }
        }

        // As with connectors, every network in the current Filters list is written. Networks
        // missing from the snapshot are turned off rather than left as they were.
        if (userFilterSettings.getNetworks() != null && filters != null && filters.getNetworks() != null) {
            List<FilterNetwork> networkList = filters.getNetworks();
            for (FilterNetwork network : networkList) {
                boolean isEnabled = false;
                if (userFilterSettings.getNetworks().get(network.getName()) != null) {
                    isEnabled = userFilterSettings.getNetworks().get(network.getName());
                }
                putStationNetworksByName(network.getName(), isEnabled);
            }
        }
        // Programs are taken from the session, not from Filters, and each one gets an explicit
        // true or false.
        if (Session.getPrograms() != null && userFilterSettings.getPrograms() != null) {
            List<Program> programs = Session.getPrograms();
            for (Program program : programs) {
                String key = TextUtils.isEmpty(program.name) ? program.filterId : program.name;
                boolean isProgramEnabled = false;
                if (userFilterSettings.getPrograms().get(key) != null) {
                    isProgramEnabled = userFilterSettings.getPrograms().get(key);
                }
                putProgramByName(key, isProgramEnabled);
            }

        }

        // This runs after all connector prefs are rewritten. Afterwards the snapshot is set to
        // null, so a second revert returns early.
        saveTotalSelectedConnectors();
        //We have restored the prefs. Hence clear the snapshot
        takeSnapshotOfFilterPreferences(null);
    }

    /**
     * Method that handles filter view clicks
     * @param view view
     */
    private void onFilterViewClicked(View view) {
        onFiltersMenuItemSelected();
    }

    /**
     * Method that handles dismissal of filter dialog fragment
     */
    private void onDialogDismissed() {
        filtersDialogShowing = false;
    }

    private void takeFilterSnapshot() {
        boolean isEVSelected = !TextUtils.isEmpty(getUserSelectedEV());
        UserFilterSettings.Builder builder = new UserFilterSettings.Builder().isAvailable(getFilterStatusAvailable())
                .isFree(getFilterPriceFree()).isDCFastChargingSpeed(getFilterDCFastChargingSpeed())
                .isAccessibilityParking(getFilterAccessibleParking()).isVanAccessibilityParking(getFilterVanAccessibleParking())
                .userSelectedEV(getUserSelectedEV()).networks(FiltersSharedPrefs.getStationNetworksByUser()).programs(FiltersSharedPrefs.getProgramsByUser());
        // Connectors go into vehicleConnectors only when an EV is selected and its core info
        // exists; otherwise they go into userCustomizedConnectors. On revert, the
        // empty-EV-or-null-vehicle-map branch restores the customized map, so either case
        // round-trips.
        if (isEVSelected && getUserSelectedMyEVCoreInfo() != null) {
            builder.vehicleConnectors(FiltersSharedPrefs.getStationConnectorsByUser());

        }
        else {
            builder.userCustomizedConnectors(FiltersSharedPrefs.getStationConnectorsByUser());
        }
        takeSnapshotOfFilterPreferences(builder.build());
    }

    public int getSelectedFiltersCount() {
        return getAppliedFiltersSectionCount();
    }

    public boolean isFiltersDialogShowing() {
        // This checks the fragment's live dialog rather than the filtersDialogShowing flag, so it
        // stays accurate even if the flag has drifted.
        return filtersDialogFragment != null && filtersDialogFragment.getDialog() != null && filtersDialogFragment.getDialog().isShowing();
    }

    public void onCreateOptionsMenu(final Menu menu, FragmentManager manager) {
        this.fragmentManager = manager;
        menuItem = menu.findItem(R.id.menu_filters);

        final View actionView = menuItem.getActionView();

        // With the flag off, the action view carries the badge and opens the dialog on tap. With
        // it on, neither is wired and the badge stays null.
        if (!BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS) {
            filterBadgeCount = (TextView) actionView.findViewById(R.id.filter_badge_count);

            actionView.setOnClickListener(this::onFilterViewClicked);
        }

        refreshFiltersCount();
    }

    /**
     * The snapshot is taken on every permitted open, before anything is shown, so a revert
     * restores the prefs as they were when the dialog opened.
     */
    public void onFiltersMenuItemSelected() {
        if (!filtersDialogShowing) {
            takeFilterSnapshot();
            try {
                if (filtersDialogFragment == null) {
                    filtersDialogFragment = new FiltersDialogFragment();
                }
                // If the fragment's dialog is still visible, its content is refreshed instead of
                // showing it a second time.
                if (filtersDialogFragment.getDialog() != null && filtersDialogFragment.getDialog().isShowing()) {
                    filtersDialogFragment.refreshFragment();
                }
                else {
                    // The fragment is shown only if it isn't already added and the manager holds
                    // no fragment under the same tag, so it never gets a duplicate dialog.
                    if (!filtersDialogFragment.isAdded() && (fragmentManager.findFragmentByTag("FiltersDialogFragment")== null)) {
                        filtersDialogShowing = true;
                        filtersDialogFragment.show(fragmentManager, "FiltersDialogFragment");
                        filtersDialogFragment.setDialogDismissListener(this::onDialogDismissed);
                    }
                }
            } catch (IllegalStateException ex) {
                // DialogFragment.show throws IllegalStateException once the host has saved its
                // state. Dropping the fragment and clearing the flag lets the next tap start with
                // a new one.
                CrashLog.log(ex, TAG);
                filtersDialogFragment = null;
                filtersDialogShowing = false;
            }
        }
    }

    public void refreshFiltersCount() {
        if (filterBadgeCount == null) {
            return;
        }

        int count = getAppliedFiltersSectionCount();

        // A count of zero hides the badge entirely rather than showing "0".
        if (count > 0) {
            filterBadgeCount.setVisibility(View.VISIBLE);
            filterBadgeCount.setText(String.valueOf(count));
        }
        else {
            filterBadgeCount.setVisibility(View.GONE);
        }
    }

    /**
     * This refreshes any fragment that has been created, whether or not its dialog is visible.
     */
    public void refreshFiltersFragmentIfShowing() {
        if (filtersDialogFragment != null) {
            filtersDialogFragment.refreshFragment();
        }
    }

    /**
     * Before onCreateOptionsMenu has found the item, calls do nothing.
     */
    public void showOrHideFilters(final boolean show) {
        if (menuItem != null) {
            menuItem.setVisible(show);
        }
    }
}
