/*
 * Builds the network filter dialog, whose radio choice between all networks and a custom set
 * decides whether a list of per-network switches is shown. getInstance reads the user's saved
 * network map to pick the checked option and passes it through the fragment arguments for the base
 * class to turn into radio buttons. Switch toggles and radio changes write network states straight
 * to FiltersSharedPrefs and then recompute currentSummary, while savedSummary is taken once at
 * creation from the preferences snapshot.
 */
package com.cp.ui.activity.filters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.dradaza.core.data.filters.FilterNetwork;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.dradaza.network.data.filters.UserFilterSettings;
import com.coulombtech.R;
import com.cp.ui.activity.filters.adapters.FiltersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Network Filter Dialog
 */
public class NetworkFiltersDialog extends FiltersListDialogFragment<FilterNetwork> {

    public String currentSummary;
    public String savedSummary;

    /**
     * Must be used instead of the bare constructor so the arguments carry the options; without
     * them the base class hides the radio group and its title.
     */
    public static NetworkFiltersDialog getInstance(Context context, final NotifyMainFilterDialogCallback callback) {
        final NetworkFiltersDialog networkFiltersDialog = new NetworkFiltersDialog(callback);

        //all or custom predifined state
        boolean personalCheckState = true;
        boolean allCheckState = false;
        // detect station network check state, custom if anything is checked
        Map<String, Boolean> networks = FiltersSharedPrefs.getStationNetworksByUser();
        // With {A=false, B=true} the second (custom) option starts checked; with an empty map or
        // all false, the first stays checked.
        if (networks != null && networks.size() > 0 && networks.containsValue(true)) {
            personalCheckState = false;
            allCheckState = !personalCheckState;
        }

        // The order and the ids matter: the base class gives these buttons radioBtn1 and radioBtn2
        // by position, and onOptionSelected treats uniqueId 1 as the all-networks choice.
        ArrayList<OptionsDataItem> list = new ArrayList<>();
        list.add(new OptionsDataItem(context.getString(R.string.all_networks), personalCheckState, 1));
        list.add(new OptionsDataItem(context.getString(R.string.custom_network), allCheckState, 2));
        OptionsData dialogData = new OptionsData(list, context.getString(R.string.network_options));

        Bundle arg = new Bundle();
        arg.putParcelable(KEY_OPTIONS_DATA, dialogData);
        networkFiltersDialog.setArguments(arg);

        return networkFiltersDialog;
    }

    public NetworkFiltersDialog(final NotifyMainFilterDialogCallback callback) {
        super(callback);
    }

    public NetworkFiltersDialog() {
    }

    // no extra back handling
    @Override
    public DialogInterface.OnClickListener getBackButtonClickListener() {
        // An empty listener, so the base handleBack still notifies the parent and dismisses the
        // dialog with no extra step.
        return (dialog, id) -> {
        };
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.network);
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.NETWORK;
    }

    @Override
    public RadioGroup.OnCheckedChangeListener getRadioButtonCheckedChangeListener() {
        return this::onOptionSelected;
    }

    @Override
    public FilterSwitchListener<FilterNetwork> getFilterSwitchListener() {
        return this::onNetworkToggled;
    }

    /**
     * Implement this to populate filter data
     *
     * @return filter data built from the cached filters in shared prefs
     */
    @Override
    public ArrayList<ArrayList<FiltersAdapter.FilterViewData<FilterNetwork>>> getMultiFilterData() {
        // Only one category is built, at index 0, which is the index onOptionSelected refreshes.
        ArrayList<ArrayList<FiltersAdapter.FilterViewData<FilterNetwork>>> list = new ArrayList<>();
        ArrayList<FiltersAdapter.FilterViewData<FilterNetwork>> networkFilters = buildNetworkItems();
        list.add(networkFilters);
        return list;
    }

    public final ArrayList<FiltersAdapter.FilterViewData<FilterNetwork>> buildNetworkItems() {
        Filters f = FiltersSharedPrefs.getFilters();

        ArrayList<FiltersAdapter.FilterViewData<FilterNetwork>> list = new ArrayList<>();

        // With no cached filters or networks the list stays empty and no switches appear.
        if (f != null && f.getNetworks() != null && f.getNetworks().size() > 0) {
            Map<String, Boolean> networks = FiltersSharedPrefs.getStationNetworksByUser();

            for (FilterNetwork network : f.getNetworks()) {
                FiltersAdapter.FilterViewData<FilterNetwork> networkFilterItem = new FiltersAdapter.FilterViewData<>();
                networkFilterItem.listTitle = getString(R.string.only_show);
                networkFilterItem.mLabel = network.getDisplayName();
                // A network missing from the user's map shows unchecked; one stored as true shows
                // checked.
                networkFilterItem.mIsChecked = networks.containsKey(network.getName()) ? networks.get(network.getName()) : false;
                networkFilterItem.filterItemData = network;
                list.add(networkFilterItem);
            }
        }

        return list;
    }

    public final void onNetworkToggled(FilterNetwork network, boolean isSelected) {

        // Each toggle is saved at once, so closing the dialog needs no separate save step.
        FiltersSharedPrefs.putStationNetworksByName(network.getName(), isSelected);
        updateCurrentSummary();
    }

    public final void onOptionSelected(RadioGroup group, int checkedId) {

        RadioButton selectedButton = group.findViewById(checkedId);
        OptionsDataItem data = (OptionsDataItem) selectedButton.getTag();

        // Runs only for the first option, and only when it is now checked.
        if (data.uniqueId == 1 && selectedButton.isChecked()) {
            //all networks position 0 is selected
            filterCategoryList.setVisibility(View.GONE);
            Filters f = FiltersSharedPrefs.getFilters();
            if (f != null && f.getNetworks() != null) {
                for (FilterNetwork fn : f.getNetworks()) {
                    // Setting every network to false makes the user's map hold no true value, so
                    // the summary below becomes "All Networks".
                    FiltersSharedPrefs.putStationNetworksByName(fn.getName(), false);
                }
            }
            // Rebuilds from the updated preferences so the hidden switches show unchecked if the
            // custom option is chosen again.
            updateMultiAdapterListItem(buildNetworkItems(), 0);
        } else {
            filterCategoryList.setVisibility(View.VISIBLE);
        }
        updateCurrentSummary();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured during creation, before any change in this dialog, so it reflects the state
        // held in the preferences snapshot.
        loadSavedSummary();
    }

    public final void loadSavedSummary() {
        UserFilterSettings savedSettings = FiltersSharedPrefs.getFilterPreferencesSnapshot();
        Map<String, Boolean> networks = savedSettings != null ? savedSettings.getNetworks() : new HashMap<>();

        // A null snapshot falls back to an empty map and gives "All Networks".
        if (networks != null && networks.size() > 0 && networks.containsValue(true)) {
            savedSummary = "Custom";
        } else {
            savedSummary = "All Networks";
        }
    }

    public final void updateCurrentSummary() {
        Map<String, Boolean> networks = FiltersSharedPrefs.getStationNetworksByUser();

        // Same rule as loadSavedSummary but on the live preferences: {A=true} gives "Custom",
        // {A=false} gives "All Networks".
        if (networks != null && networks.size() > 0 && networks.containsValue(true)) {
            currentSummary = "Custom";
        } else {
            currentSummary = "All Networks";
        }
    }
}
