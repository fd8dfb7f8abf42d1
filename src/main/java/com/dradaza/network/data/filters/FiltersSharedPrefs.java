/*
 * Keeps the charging-station filter state in the shared preferences file that CPNetworkSharedPrefs
 * supplies. Each region's filter catalog (Filters) is stored as JSON under the region string
 * itself as its key. The user's choices are one JSON map from region to UserFilterSettings, and
 * there are also the driver's vehicles, the selected EV, pending events and several flags. Every
 * getter parses JSON fresh from preferences, and every filter setter reads the whole region map,
 * rebuilds the current region's entry and writes the whole map back. Connector counts combine the
 * catalog's power level types, the user's explicit connector choices and the primary vehicle's
 * connectors, and the user's choices take precedence.
 */
package com.dradaza.network.data.filters;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dradaza.core.data.filters.EventModel;
import com.dradaza.core.data.filters.FilterPowerLevelType;
import com.dradaza.core.data.filters.Filters;
import com.dradaza.core.data.filters.MyEVCoreInfo;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FiltersSharedPrefs
{
    /**
     * Immutable value holding two flags, both fixed in the constructor.
     */
    public static class FilterUpdatedEvent
    {
        public final boolean mapRefreshNeeded;
        public final boolean fragmentRefreshNeeded;

        public FilterUpdatedEvent(boolean mapRefreshNeeded, boolean fragmentRefreshNeeded)
        {
            this.mapRefreshNeeded = mapRefreshNeeded;
            this.fragmentRefreshNeeded = fragmentRefreshNeeded;
        }
    }

    /**
     * Keys in the shared preferences file; the filter catalog is stored under the bare region
     * string, so a region equal to one of these keys would overwrite that entry.
     */
    private static final String KEY_DRIVER_VEHICLES_INFO = "KEY_DRIVER_VEHICLES_INFO";
    private static final String KEY_SKIP_SHOULD_CLEAR_CONNECTORS = "KEY_SKIP_SHOULD_CLEAR_CONNECTORS";
    private static final String KEY_USER_SELECTED_EV = "KEY_USER_SELECTED_EV";
    private static final String KEY_USER_CUSTOMIZED_CONNECTORS = "KEY_USER_CUSTOMIZED_CONNECTORS";
    private static final String KEY_SELECTED_CONNECTORS_COUNT = "KEY_SELECTED_CONNECTORS_COUNT";
    private static final String KEY_USER_FILTER_SNAPSHOT = "KEY_USER_FILTER_SNAPSHOT";
    /**
     * The stored string values are what identify saved data, so changing any of them leaves
     * earlier data unread under the new key.
     */
    private static final String KEY_EV_CONNECTORS_AUTOMOTIVE = "key_vehicle_connectors_automotive";
    private static final String KEY_USER_FILTER_SETTINGS = "key_user_filter_settings";
    private static final String KEY_FILTER_INTRO_ALERT = "KEY_FILTER_INTRO_ALERT";
    private static final String KEY_MY_EV_FILTER_STATUS = "KEY_MY_EV_FILTER_STATUS";
    private static final String KEY_PENDING_EVENTS = "KEY_PENDING_EVENTS";

    /**
     * Uses apply: the in-memory preferences change at once, so a following getUserFilterSettings
     * sees the new map, while the disk write happens in the background.
     */
    private static void saveUserFilterSettings(Map<String, UserFilterSettings> filterSettings)
    {
        saveUserFilterSettings(filterSettings, false);
    }

    /**
     * A null map is stored as an empty JSON object, so getUserFilterSettings parses it to an empty
     * map; commit blocks until the disk write finishes, while apply returns at once.
     */
    private static void saveUserFilterSettings(Map<String, UserFilterSettings> filterSettings, boolean shouldSaveImmediately)
    {
        if (filterSettings == null)
        {
            filterSettings = new HashMap<>();
        }

        String filterSettingsString = JsonUtil.toJson(filterSettings);
        if (shouldSaveImmediately)
        {
            getEditor().putString(KEY_USER_FILTER_SETTINGS, filterSettingsString).commit();
        }
        else
        {
            getEditor().putString(KEY_USER_FILTER_SETTINGS, filterSettingsString).apply();
        }
    }

    /**
     * Parses the bundled filters.json asset with the shared Gson instance; every call builds a new
     * Filters object.
     */
    private static Filters createDefaultFilters()
    {
        return JsonUtil.fromJsonAssets(JsonUtil.GSON,
                CPNetwork.instance.getContext(),
                "filters.json", Filters.class);
    }

    /**
     * False until putUserCustomizedConnectors has stored a value.
     */
    public static boolean didUserCustomizeConnectors()
    {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getBoolean(KEY_USER_CUSTOMIZED_CONNECTORS, false);
    }

    /**
     * True when any DC power level type in the current region's catalog is mapped to true in the
     * user's explicit connector choices; a type missing from those choices counts as unselected,
     * and the primary vehicle is not consulted.
     */
    public static boolean didUserSelectAtleastOneDCFast()
    {
        Map<String, Boolean> stationConnectorsByUser = getStationConnectorsByUser();
        List<FilterPowerLevelType> powerLevelTypes = getFilters().getDCPowerLevelTypes();

        for (FilterPowerLevelType type : powerLevelTypes)
        {
            if (stationConnectorsByUser.containsKey(type.getName()) &&
                    stationConnectorsByUser.get(type.getName()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Same test as didUserSelectAtleastOneDCFast, but applied to the connectors of the vehicle the
     * user selected; false when no vehicle matches the stored selection or it has no connector
     * map.
     */
    public static boolean doesDriverSelectedEVSupportDCFast()
    {
        MyEVCoreInfo selectedEVInfo = getUserSelectedMyEVCoreInfo();
        if (selectedEVInfo == null || selectedEVInfo.vehicleConnectors == null)
        {
            return false;
        }
        Map<String, Boolean> evConnectors = selectedEVInfo.vehicleConnectors;
        List<FilterPowerLevelType> powerLevelTypes = getFilters().getDCPowerLevelTypes();

        for (FilterPowerLevelType type : powerLevelTypes)
        {
            if (evConnectors.containsKey(type.getName()) &&
                    evConnectors.get(type.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts catalog power level types that are enabled, taking the user's explicit choice when
     * one exists and otherwise the primary vehicle's value. For example, with types A, B and C,
     * user choices {A:false} and primary connectors {A:true, B:true}, A counts 0 because the
     * user's false wins, B counts 1 from the primary vehicle and C counts 0, giving 1.
     */
    public static int fetchTotalSelectedConnectors()
    {
        Map<String, Boolean> primaryEvConnectors = getPrimaryVehicleConnectors();
        Map<String, Boolean> userSelectedConnectors = getStationConnectorsByUser();
        int counter = 0;
        for (FilterPowerLevelType type :
                getFilters().getPowerLevelTypes())
        {
            if (userSelectedConnectors.containsKey(type.getName()))
            {
                if (userSelectedConnectors.get(type.getName()))
                {
                    counter++;
                }
            }
            else if (primaryEvConnectors.containsKey(type.getName()))
            {
                if (primaryEvConnectors.get(type.getName()))
                {
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * Parses the stored JSON array of vehicles; null, not an empty list, when nothing is stored,
     * because putDriverVehiclesInfo removes the key for an empty list.
     */
    public static List<MyEVCoreInfo> getDriverVehicleInfo()
    {
        // The user's stored vehicle information; null when nothing has been saved
        String driverVehiclesInfo = getSharedPreferences().getString(KEY_DRIVER_VEHICLES_INFO, null);

        if (driverVehiclesInfo != null)
        {
            return JsonUtil.fromJsonArray(driverVehiclesInfo, MyEVCoreInfo.class);
        }

        return null;
    }

    @NonNull
    private static SharedPreferences.Editor getEditor()
    {
        return CPNetworkSharedPrefs.getEditor();
    }

    /**
     * Returns a new list copied from the stored set, so callers may change it freely; order is not
     * preserved, and the list is empty when the key is absent.
     */
    public static ArrayList<String> getEvCompatibleConnectors()
    {
        SharedPreferences prefs = getSharedPreferences();

        Set<String> compatibleConnectors = prefs.getStringSet(KEY_EV_CONNECTORS_AUTOMOTIVE, new HashSet<String>());
        return new ArrayList<>(compatibleConnectors);
    }

    /**
     * These flag getters return false when the current region has no settings entry yet, which
     * matches the default before the user touches a filter.
     */
    public static boolean getFilterAccessibleParking()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null)
        {
            return false;
        }
        return settings.isAccessiblityParking();
    }

    public static boolean getFilterDCFastChargingSpeed()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null)
        {
            return false;
        }
        return settings.isDcFastChargingSpeed();
    }

    /**
     * Returns null when no snapshot was stored or the stored string is empty.
     */
    public static UserFilterSettings getFilterPreferencesSnapshot()
    {
        String data = getSharedPreferences().getString(KEY_USER_FILTER_SNAPSHOT, null);
        if (!TextUtils.isEmpty(data))
        {
            return JsonUtil.fromJson(data, UserFilterSettings.class);
        }
        return null;
    }

    public static boolean getFilterPriceFree()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null)
        {
            return false;
        }
        return settings.isFree();
    }

    public static boolean getFilterStatusAvailable()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null)
        {
            return false;
        }
        return settings.isAvailable();
    }

    public static boolean getFilterVanAccessibleParking()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null)
        {
            return false;
        }
        return settings.isVanAccessiblityParking();
    }

    /**
     * Uses the stored catalog only when it parses and has at least one power level type. Otherwise
     * it loads the asset, stores it under the current region with apply and returns it. putFilters
     * ignores an empty region, so with no region set the asset is parsed again on every call.
     */
    public static Filters getFilters()
    {
        Filters filters = null;
        String resp = getSharedPreferences().getString(getRegion(), null);
        if (resp != null)
        {
            filters = JsonUtil.fromJson(resp, Filters.class);
        }

        if (filters != null &&
                filters.getPowerLevelTypes() != null &&
                filters.getPowerLevelTypes().size() > 0)
        {
            return filters;
        }

        // if no filter set, return the filter we have locally
        Filters defaultFilters = createDefaultFilters();
        putFilters(getRegion(), defaultFilters);
        return defaultFilters;
    }

    /**
     * Null means that no events are stored, since putPendingEvents removes the key rather than
     * storing an empty list.
     */
    public static List<EventModel> getPendingEvents()
    {
        String pendingEvents = getSharedPreferences().getString(FiltersSharedPrefs.KEY_PENDING_EVENTS, null);

        if (pendingEvents != null)
        {
            return JsonUtil.fromJsonArray(pendingEvents, EventModel.class);
        }

        return null;
    }

    /**
     * Returns the first non-null vehicle in stored order whose primaryVehicle flag is set; the
     * later vehicles are not checked.
     */
    public static MyEVCoreInfo getPrimaryEVCoreInfo()
    {
        List<MyEVCoreInfo> myVehicles = getDriverVehicleInfo();
        if (myVehicles == null)
        {
            return null;
        }
        for (MyEVCoreInfo myVehicle : myVehicles)
        {
            if (myVehicle != null &&
                    myVehicle.primaryVehicle)
            {
                return myVehicle;
            }
        }
        return null;
    }

    /**
     * getUniqueMyEVText is the same string that getUserSelectedMyEVCoreInfo compares against the
     * stored selection.
     */
    public static String getPrimaryEVDisplayForFilters()
    {
        MyEVCoreInfo primaryVehicle = getPrimaryEVCoreInfo();
        if (primaryVehicle == null)
        {
            return null;
        }
        return primaryVehicle.getUniqueMyEVText();
    }

    /**
     * Returns an empty map rather than null, so callers can call containsKey directly; the map is
     * freshly parsed, so changes to it are not persisted.
     */
    public static Map<String, Boolean> getPrimaryVehicleConnectors()
    {
        MyEVCoreInfo primaryEV = getPrimaryEVCoreInfo();
        if (primaryEV != null && primaryEV.vehicleConnectors != null)
        {
            return primaryEV.vehicleConnectors;
        }
        return new HashMap<>();
    }

    /**
     * The returned map comes from freshly parsed settings, so editing it changes nothing stored;
     * use putProgramByName.
     */
    public static Map<String, Boolean> getProgramsByUser()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null || settings.getPrograms() == null)
        {
            return new HashMap<>();
        }
        return settings.getPrograms();
    }

    public static String getRegion()
    {
        return CPNetworkSharedPrefs.getRegion();
    }

    @NonNull
    private static SharedPreferences getSharedPreferences()
    {
        return CPNetworkSharedPrefs.getSharedPreferences();
    }

    /**
     * Explicit per-connector choices for the current region; a connector missing from this map has
     * no user choice, which fetchTotalSelectedConnectors treats as deferring to the primary
     * vehicle.
     */
    public static Map<String, Boolean> getStationConnectorsByUser()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null || settings.getVehicleConnectors() == null)
        {
            return new HashMap<>();
        }
        return settings.getVehicleConnectors();
    }

    /**
     * Same as getProgramsByUser, but for networks; changes go through putStationNetworksByName.
     */
    public static Map<String, Boolean> getStationNetworksByUser()
    {
        UserFilterSettings settings = (UserFilterSettings) getUserFilterSettings().get(getRegion());
        if (settings == null || settings.getNetworks() == null)
        {
            return new HashMap<>();
        }
        return settings.getNetworks();
    }

    /**
     * Returns the count cached by saveTotalSelectedConnectors. Java evaluates the default argument
     * first, so fetchTotalSelectedConnectors runs on every call even when a cached value exists.
     */
    public static int getTotalSelectedConnectors()
    {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getInt(KEY_SELECTED_CONNECTORS_COUNT,
                fetchTotalSelectedConnectors());
    }

    /**
     * Returns an empty map when the key is missing or empty; the put methods below change the
     * returned map and write it back whole, so entries for other regions are kept.
     */
    public static Map<String, UserFilterSettings> getUserFilterSettings()
    {
        Map<String, UserFilterSettings> driverFilterPreferences = new HashMap<>();

        String userFilterSettings = getSharedPreferences().getString(KEY_USER_FILTER_SETTINGS, null);
        if (!TextUtils.isEmpty(userFilterSettings))
        {
            driverFilterPreferences = JsonUtil.fromJson(userFilterSettings, new TypeToken<Map<String, UserFilterSettings>>() {}.getType());
        }

        return driverFilterPreferences;
    }

    public static String getUserSelectedEV()
    {
        return getSharedPreferences().getString(KEY_USER_SELECTED_EV, null);
    }

    /**
     * Null when there are no stored vehicles, no selection or an empty one, or no vehicle whose
     * unique text equals the stored selection.
     */
    public static MyEVCoreInfo getUserSelectedMyEVCoreInfo()
    {
        List<MyEVCoreInfo> myVehicles = getDriverVehicleInfo();
        if (myVehicles == null)
        {
            return null;
        }
        String userSelectedEV = getUserSelectedEV();
        if (TextUtils.isEmpty(userSelectedEV))
        {
            return null;
        }
        for (MyEVCoreInfo myVehicle : myVehicles)
        {
            if (myVehicle != null &&
                    userSelectedEV.equals(myVehicle.getUniqueMyEVText()))
            {
                return myVehicle;
            }
        }
        return null;
    }

    /**
     * Seeds the user's connector choices from the primary vehicle. Only connectors that are true,
     * are catalog power level types and have no explicit user choice yet are added, as true. For
     * example, with catalog types A and B, primary {A:true, B:true, C:true} and user choices
     * {B:false}, it writes {A:true}; B stays false and C is dropped.
     */
    public static void initializePrimaryVehicleConnectorsToUserData()
    {
        Filters filters = getFilters();
        if (filters != null &&
                filters.getPowerLevelTypes() != null &&
                filters.getPowerLevelTypes().size() > 0)
        {

            List<FilterPowerLevelType> filterPowerLevelTypes = filters.getPowerLevelTypes();

            Set<String> fixedPowerConnectors = new HashSet<>();
            if (filterPowerLevelTypes != null && filterPowerLevelTypes.size() > 0)
            {
                for (FilterPowerLevelType type : filterPowerLevelTypes)
                {
                    fixedPowerConnectors.add(type.getName());
                }
            }

            Map<String, Boolean> connectorsForFilters = new HashMap<>();
            Map<String, Boolean> primaryVehicleConnectors = getPrimaryVehicleConnectors();
            Map<String, Boolean> stationConnectorsByUser = getStationConnectorsByUser();
            for (Map.Entry<String, Boolean> entry : primaryVehicleConnectors.entrySet())
            {
                if (!stationConnectorsByUser.containsKey(entry.getKey()) &&
                        entry.getValue() &&
                        fixedPowerConnectors.contains(entry.getKey()))
                {
                    connectorsForFilters.put(entry.getKey(), true);
                }
            }

            // putStationConnectorsByUser merges, so existing choices survive; even an empty map is
            // committed and creates a region entry when none exists.
            putStationConnectorsByUser(connectorsForFilters);
        }
    }

    public static boolean isFilterIntroAlertShown()
    {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(KEY_FILTER_INTRO_ALERT, false);
    }

    /**
     * Stores the asset under the fixed "NA-US" key, whatever the current region is.
     */
    private static void putDefaultFilters()
    {
        Filters filters = createDefaultFilters();
        putFilters("NA-US", filters);
    }

    /**
     * A non-empty list is serialized as a whole and replaces the stored one; a null or empty list
     * removes the key, always with commit, and only when the key is present.
     */
    public static void putDriverVehiclesInfo(List<MyEVCoreInfo> driverVehicleInfo, boolean shouldSaveImmediately)
    {
        if (driverVehicleInfo != null && driverVehicleInfo.size() > 0)
        {
            String vehicleInfo = JsonUtil.toJson(driverVehicleInfo);
            if (shouldSaveImmediately)
            {
                getEditor().putString(KEY_DRIVER_VEHICLES_INFO, vehicleInfo).commit();
            }
            else
            {
                getEditor().putString(KEY_DRIVER_VEHICLES_INFO, vehicleInfo).apply();
            }
        }
        else
        {
            //user has no Vehicles
            if (getSharedPreferences().getString(KEY_DRIVER_VEHICLES_INFO, null) != null)
            {
                getEditor().remove(KEY_DRIVER_VEHICLES_INFO).commit();
            }
        }
    }

    public static void putDriverVehiclesInfoImmediately(List<MyEVCoreInfo> myEVCoreInfos)
    {
        putDriverVehiclesInfo(myEVCoreInfos, true);
    }

    /**
     * Duplicate names collapse in the set and order is lost; the whole stored set is replaced, not
     * merged, and written with commit.
     */
    public static void putEvCompatibleConnectors(@NonNull ArrayList<String> connectorNames)
    {
        Set<String> connectorsSet = new HashSet<>(connectorNames);
        getEditor().putStringSet(KEY_EV_CONNECTORS_AUTOMOTIVE, connectorsSet).commit();
    }

    /**
     * Pattern shared by the flag setters below: a new region entry gets only this field set and
     * builder defaults elsewhere, while an existing entry is rebuilt through getBuilder, so its
     * other fields are kept.
     */
    public static void putFilterAccessibleParking(boolean isChecked)
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            driverFilterPreferences.put(region, new UserFilterSettings.Builder().isAccessibilityParking(isChecked).build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().isAccessibilityParking(isChecked).build());
        }
        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * Written with apply, unlike the connector setters, which commit.
     */
    public static void putFilterDCFastChargingSpeed(boolean isChecked)
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            driverFilterPreferences.put(region, new UserFilterSettings.Builder().isDCFastChargingSpeed(isChecked).build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().isDCFastChargingSpeed(isChecked).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * Committed at once, so the flag survives even if the process ends right after.
     */
    public static void putFilterIntroAlertShown(boolean isShown)
    {
        getEditor().putBoolean(KEY_FILTER_INTRO_ALERT, isShown).commit();
    }

    public static void putFilterPriceFree(boolean isChecked)
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            driverFilterPreferences.put(region, new UserFilterSettings.Builder().isFree(isChecked).build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().isFree(isChecked).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    public static void putFilterStatusAvailable(boolean isChecked)
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            driverFilterPreferences.put(region, new UserFilterSettings.Builder().isAvailable(isChecked).build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().isAvailable(isChecked).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    public static void putFilterVanAccessibleParking(boolean isChecked)
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            driverFilterPreferences.put(region, new UserFilterSettings.Builder().isVanAccessibilityParking(isChecked).build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().isVanAccessibilityParking(isChecked).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * An empty region is ignored; the JSON is stored under the region string itself with apply,
     * replacing any earlier catalog for that region.
     */
    public static void putFilters(String region, Filters filters)
    {
        if (TextUtils.isEmpty(region))
        {
            return;
        }

        String filterString = JsonUtil.toJson(filters);
        getEditor().putString(region, filterString).apply();
    }

    /**
     * Enabling the My EV filter also resets the customized-connectors flag to false; disabling
     * leaves that flag as it is.
     */
    public static void putMyEVFilterStatus(boolean enable)
    {
        getEditor().putBoolean(KEY_MY_EV_FILTER_STATUS, enable).commit();
        if (enable)
        {
            putUserCustomizedConnectors(false);
        }
    }

    /**
     * Same store-or-remove rule as putDriverVehiclesInfo; a null or empty list removes the key.
     */
    public static void putPendingEvents(List<EventModel> events)
    {
        if (events != null && events.size() > 0)
        {
            String eventsString = JsonUtil.toJson(events);
            getEditor().putString(KEY_PENDING_EVENTS, eventsString).commit();
        }
        else
        {
            if (getSharedPreferences().getString(KEY_PENDING_EVENTS, null) != null)
            {
                getEditor().remove(KEY_PENDING_EVENTS).commit();
            }
        }
    }

    /**
     * An empty name is ignored. For an existing entry, the freshly parsed program map is updated
     * in place and passed back through the builder, so the other programs are kept.
     */
    public static void putProgramByName(String programName, boolean isEnabled)
    {
        if (TextUtils.isEmpty(programName))
        {
            return;
        }

        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            UserFilterSettings.Builder driverFilterBuilder = new UserFilterSettings.Builder();
            Map<String, Boolean> programFilterSettings = new HashMap<>();
            programFilterSettings.put(programName, isEnabled);
            driverFilterBuilder.programs(programFilterSettings);
            driverFilterPreferences.put(region, driverFilterBuilder.build());
        }
        else
        {
            Map<String, Boolean> programFilterSettings = settings.getPrograms();
            if (programFilterSettings == null)
            {
                programFilterSettings = new HashMap<>();
            }

            programFilterSettings.put(programName, isEnabled);

            driverFilterPreferences.put(region, settings.getBuilder().programs(programFilterSettings).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * Merges a single entry through putStationConnectorsByUser, so the other connector choices
     * stay as they are.
     */
    public static void putStationConnectorsByName(String name, boolean isEnabled)
    {
        if (TextUtils.isEmpty(name))
        {
            return;
        }

        Map<String, Boolean> stationConnectorsSettings = new HashMap<>();
        stationConnectorsSettings.put(name, isEnabled);

        putStationConnectorsByUser(stationConnectorsSettings);
    }

    /**
     * Merges rather than replaces: given entries overwrite and the others remain. For example,
     * stored {A:true, B:false} with argument {B:true} becomes {A:true, B:true}. When no map is
     * stored, the argument becomes the map. A null argument acts as empty. The result is committed
     * at once.
     */
    public static void putStationConnectorsByUser(Map<String, Boolean> stationConnectorsSettings)
    {
        if (stationConnectorsSettings == null)
        {
            stationConnectorsSettings = new HashMap<>();
        }

        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            UserFilterSettings.Builder driverFilterBuilder = new UserFilterSettings.Builder();
            driverFilterBuilder.vehicleConnectors(stationConnectorsSettings);
            driverFilterPreferences.put(region, driverFilterBuilder.build());
        }
        else
        {
            Map<String, Boolean> connectorFilterSettings = settings.getVehicleConnectors();
            if (connectorFilterSettings != null)
            {
                for (Map.Entry<String, Boolean> entry : stationConnectorsSettings.entrySet())
                {
                    connectorFilterSettings.put(entry.getKey(), entry.getValue());
                }
                stationConnectorsSettings = connectorFilterSettings;
            }
            driverFilterPreferences.put(region, settings.getBuilder().vehicleConnectors(stationConnectorsSettings).build());
        }

        saveUserFilterSettingsImmediately(driverFilterPreferences);
    }

    /**
     * Same read-update-rebuild flow as putProgramByName, applied to the networks map.
     */
    public static void putStationNetworksByName(String name, boolean isEnabled)
    {
        if (TextUtils.isEmpty(name))
        {
            return;
        }

        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();

        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            UserFilterSettings.Builder driverFilterBuilder = new UserFilterSettings.Builder();
            Map<String, Boolean> networkFilterSettings = new HashMap<>();
            networkFilterSettings.put(name, isEnabled);
            driverFilterBuilder.networks(networkFilterSettings);
            driverFilterPreferences.put(region, driverFilterBuilder.build());
        }
        else
        {
            Map<String, Boolean> networkFilterSettings = settings.getNetworks();
            if (networkFilterSettings == null)
            {
                networkFilterSettings = new HashMap<>();
            }

            networkFilterSettings.put(name, isEnabled);

            driverFilterPreferences.put(region, settings.getBuilder().networks(networkFilterSettings).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * Committed at once; putMyEVFilterStatus and resetUserFilterSettings both reset this flag
     * through here.
     */
    public static void putUserCustomizedConnectors(boolean didUserCustomizeConnectors)
    {
        getEditor().putBoolean(KEY_USER_CUSTOMIZED_CONNECTORS, didUserCustomizeConnectors).commit();
    }

    /**
     * Null removes the stored selection when one exists; an empty string is stored, and
     * getUserSelectedMyEVCoreInfo treats it as no selection.
     */
    public static void putUserSelectedEV(String userSelectedEv)
    {
        if (userSelectedEv != null)
        {
            getEditor().putString(KEY_USER_SELECTED_EV, userSelectedEv).commit();
        }
        else
        {
            if (getUserSelectedEV() != null)
            {
                getEditor().remove(KEY_USER_SELECTED_EV).commit();
            }
        }
    }

    /**
     * The argument is stored as-is and read back by shouldRemoveAllConnectorsFromPrevVersion.
     */
    public static void removeAllConnectorsFromPrevVersion(boolean toRemove)
    {
        getEditor().putBoolean(KEY_SKIP_SHOULD_CLEAR_CONNECTORS, toRemove).commit();
    }

    /**
     * Clears only the current region's connector choices and keeps its other fields; this is
     * needed because putStationConnectorsByUser merges and cannot remove entries. Saved with
     * apply.
     */
    public static void resetStationConnectorByUser()
    {
        Map<String, UserFilterSettings> driverFilterPreferences = getUserFilterSettings();
        String region = getRegion();
        UserFilterSettings settings = driverFilterPreferences.get(region);

        if (settings == null)
        {
            UserFilterSettings.Builder driverFilterBuilder = new UserFilterSettings.Builder();
            driverFilterBuilder.vehicleConnectors(new HashMap<String, Boolean>());
            driverFilterPreferences.put(region, driverFilterBuilder.build());
        }
        else
        {
            driverFilterPreferences.put(region, settings.getBuilder().vehicleConnectors(new HashMap<String, Boolean>()).build());
        }

        saveUserFilterSettings(driverFilterPreferences);
    }

    /**
     * Wipes the settings for every region, then the flag, the selected EV and the vehicles.
     * saveTotalSelectedConnectors runs last so that it counts the emptied data: with no user
     * choices and no primary vehicle it caches 0.
     */
    public static void resetUserFilterSettings()
    {
        saveUserFilterSettingsImmediately(new HashMap<String, UserFilterSettings>());
        putUserCustomizedConnectors(false);
        putUserSelectedEV(null);
        putDriverVehiclesInfoImmediately(null);
        saveTotalSelectedConnectors();
    }

    /**
     * A null catalog stores the asset defaults under "NA-US" rather than the current region.
     */
    public static void saveFilters(Filters filters)
    {
        if (filters != null)
        {
            putFilters(FiltersSharedPrefs.getRegion(), filters);
        }
        else
        {
            FiltersSharedPrefs.putDefaultFilters();
        }
    }

    /**
     * Caches the live count for getTotalSelectedConnectors; until this runs again after connector
     * or vehicle changes, that getter returns the old value.
     */
    public static void saveTotalSelectedConnectors()
    {
        getEditor().putInt(KEY_SELECTED_CONNECTORS_COUNT, fetchTotalSelectedConnectors()).commit();
    }

    private static void saveUserFilterSettingsImmediately(Map<String, UserFilterSettings> filterSettings)
    {
        saveUserFilterSettings(filterSettings, true);
    }

    /**
     * False until removeAllConnectorsFromPrevVersion has stored a value.
     */
    public static boolean shouldRemoveAllConnectorsFromPrevVersion()
    {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(KEY_SKIP_SHOULD_CLEAR_CONNECTORS, false);
    }

    /**
     * Stored under its own key, apart from the per-region map, and read back by
     * getFilterPreferencesSnapshot; committed at once.
     */
    public static void takeSnapshotOfFilterPreferences(UserFilterSettings settings)
    {
        String filterData = JsonUtil.toJson(settings);
        getEditor().putString(KEY_USER_FILTER_SNAPSHOT, filterData).commit();
    }

    /**
     * Appends with no check for duplicates, so adding a vehicle that is already stored keeps both
     * copies; the list is then committed at once.
     */
    public static void updateDriverVehicleInfoImmediately(MyEVCoreInfo newEvCoreInfo)
    {
        List<MyEVCoreInfo> driverVehicles = getDriverVehicleInfo();
        if (driverVehicles == null)
        {
            driverVehicles = new ArrayList<>();
        }

        driverVehicles.add(newEvCoreInfo);
        putDriverVehiclesInfoImmediately(driverVehicles);
    }
}
