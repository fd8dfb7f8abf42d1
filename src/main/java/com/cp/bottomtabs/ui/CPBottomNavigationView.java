/*
 * Builds and styles a Material bottom navigation bar from a tab configuration, and holds static
 * tables that other code reads. The tables map configured destination names to menu ids, list the
 * tabs that need login, describe destinations that can be moved into the account section, and name
 * analytics events for tab clicks and exits. inflateBottomNavigationView must run first, because
 * it creates picassoTargets and stores the view that setSelectedItemId and loadIconIntoMenuItem
 * use. It then adds one menu item per mapped tab and applies theme colors. Tab data comes from the
 * session's stored configuration when a bottom-tabs id is set, otherwise from the bundled
 * bottom_tabs.json asset.
 */
package com.cp.bottomtabs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.dradaza.app.BuildConfig;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.mapcache.monthly.GetChargingActivityMonthlyResponse;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.uninos.bottomtabs.BottomTabsConfiguration;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.charging.ChargingListActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.map.MapCacheFragment;
import com.cp.ui.fragment.account.AccountsFragment;
import com.cp.ui.fragment.charging.ChargingListFragment;
import com.cp.ui.fragment.homecharger.HomeChargerFragment;
import com.cp.util.AndroidUtil;
import com.cp.util.log.Log;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customized UI to display bottom navigation and associated drawables.
 */

public class CPBottomNavigationView {

    public  static final String   TAG = "CPBottomNavigationView";
    //keeps Picasso targets referenced while their images load
    public               List     picassoTargets;
    /**
     * Set by inflateBottomNavigationView and null before it, so setSelectedItemId fails if called
     * earlier.
     */
    public               BottomNavigationView bottomNavigationView;
    /**
     * Only stored and returned through the accessors below; nothing in this class reads it.
     */
    public               GetChargingActivityMonthlyResponse chargingActivityMonthlyResponse;

    /**
     * Keys are the destinationId strings from the tab configuration; a configured tab whose
     * destinationId is not a key here gets no menu item.
     */
    public  static Map<String, Integer> destinationMapping = new HashMap<>();
    public  static final String HOME_CHARGER = "Home Charger";
    public  static List<Class<? extends Fragment>> tabsWhichRequireLogin = new ArrayList<>();
    /**
     * Keyed by the same destination names as destinationMapping; each entry carries a drawable,
     * title string, text view id, activity class and event name.
     */
    public  static Map<String, BottomTabsConfiguration.AccountSectionTabData> fragmentsThatCanBeMovedToAccountSection = new HashMap<>();
    public  static Map<Class<? extends Fragment>, String> tabsClickEventMapping = new HashMap<>();
    /**
     * Only MapCacheFragment has an exit event; lookups for other fragment classes return null.
     */
    public  static Map<Class<? extends Fragment>, String> tabsExitEventMapping = new HashMap<>();

    static {
        destinationMapping.put("Map View", R.id.fragment_supportMapFragment);
        destinationMapping.put("Charging Activities", R.id.clist_dest);
        destinationMapping.put(HOME_CHARGER, R.id.hcharger_dest);
        destinationMapping.put("Accounts View", R.id.settings_dest);

        // ChargingListFragment is the only entry, so loginRequiredForTab returns true for that
        // class alone.
        tabsWhichRequireLogin.add(ChargingListFragment.class);

        BottomTabsConfiguration.AccountSectionTabData chargingActivityAccountSectionTabData = new BottomTabsConfiguration.AccountSectionTabData();
        chargingActivityAccountSectionTabData.drawableLeftRes = R.drawable.ic_nav_chargingactivity;
        chargingActivityAccountSectionTabData.stringTitleRes = R.string.charging_activity;
        chargingActivityAccountSectionTabData.textViewId = R.id.TextView_chargingActivity;
        chargingActivityAccountSectionTabData.classToLaunch = ChargingListActivity.class;
        chargingActivityAccountSectionTabData.event = "Charging Activity";

        BottomTabsConfiguration.AccountSectionTabData homeChargerAccountSectionTabData = new BottomTabsConfiguration.AccountSectionTabData();
        homeChargerAccountSectionTabData.drawableLeftRes = R.drawable.ic_cphome;
        homeChargerAccountSectionTabData.stringTitleRes = R.string.home_charger;
        homeChargerAccountSectionTabData.textViewId = R.id.TextView_homeCharger;
        homeChargerAccountSectionTabData.classToLaunch = HomeChargerActivity.class;
        homeChargerAccountSectionTabData.event = AnalyticsEvents.EVENT_HOME_CHARGER_NAV_MENU_CLICKED;
        fragmentsThatCanBeMovedToAccountSection.put(HOME_CHARGER, homeChargerAccountSectionTabData);

        // The charging entry built above is registered under "Charging Activities", the same key
        // destinationMapping uses for that destination.
        fragmentsThatCanBeMovedToAccountSection.put("Charging Activities", chargingActivityAccountSectionTabData);

        // Clicked events mapping
        tabsClickEventMapping.put(HomeChargerFragment.class, AnalyticsEvents.EVENT_HOME_CHARGER_NAV_MENU_CLICKED);
        tabsClickEventMapping.put(ChargingListFragment.class, "Charging Activity");
        tabsClickEventMapping.put(AccountsFragment.class, "Account");
        tabsClickEventMapping.put(MapCacheFragment.class, "Map Tab");

        // Exit event mapping
        tabsExitEventMapping.put(MapCacheFragment.class, "Map Tab Exit");
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isBottomTabsAvailable() {
        // Fixed at build time, so the result cannot change while the app runs.
        return BuildConfig.ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS;
    }

    public static boolean loginRequiredForTab(Class<? extends Fragment> tabClass) {
        // Class equality is identity, so a subclass of a listed fragment does not count as
        // requiring login.
        return tabsWhichRequireLogin.contains(tabClass);
    }

    /**
     * @return bottom tabs configuration data
     */
    public static BottomTabsConfiguration getBottomTabsConfiguration() {
        // Whether a stored configuration exists for the id is not checked here;
        // inflateBottomNavigationView falls back to the asset when this returns null.
        return !TextUtils.isEmpty(Session.getBottomTabsId()) ?
                CPNetworkSharedPrefs.getBottomTabsConfig(Session.getBottomTabsId()) :
                getLocalBottomTabsConfiguration();
    }

    /**
     * @return bottom tabs configuration data
     */
    public static BottomTabsConfiguration getLocalBottomTabsConfiguration() {
        // Parsed with the shared Gson instance, using the network singleton's context rather than
        // a caller's context.
        return JsonUtil.fromJsonAssets(JsonUtil.GSON,
                                       CPNetwork.instance.getContext(),
                                       "bottom_tabs.json",
                                       BottomTabsConfiguration.class);
    }

    /**
     * Create a color state list.
     * @param activeColor color selected.
     * @param inactiveColor color when not selected.
     * @return color state list.
     */
    public final ColorStateList createColorStateList(String activeColor, String inactiveColor) {
        // ColorStateList uses the first state set that matches, so the empty default row must stay
        // last; placed first, it would match every state and the checked color would never show.
        int[][] states = new int[][]
                  {
                          new int[] { android.R.attr.state_checked }, // checked
                          new int[] {  }              // default
                  };

        // Colors line up with the state rows by index; Color.parseColor accepts "#RRGGBB" or
        // "#AARRGGBB" and throws IllegalArgumentException on a malformed string.
        int[] colors = new int[]
                  {
                          Color.parseColor(activeColor),
                          Color.parseColor(inactiveColor)
                  };

        return new ColorStateList(states, colors);
    }

    /**
     * Load image from a url to a Menu Item
     * @param context
     * @param menuItem
     * @param url
     */
    public final void loadIconIntoMenuItem(Context context, @NonNull MenuItem menuItem, @NonNull final String url) {
        // The callbacks run after the load finishes, so the item has no icon from this URL until
        // onBitmapLoaded sets it.
        final Target utilTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.d(TAG, "onBitmapLoaded");
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                menuItem.setIcon(bitmapDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                Log.d(TAG, "onPrepareLoad");
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                // A failed load is only logged, and the menu item keeps whatever icon it already
                // had.
                Log.d(TAG, "onBitmapFailed");
            }
        };

        Picasso.with(context).load(url).into(utilTarget);
        // picassoTargets is created in inflateBottomNavigationView, so this method needs that call
        // first; targets are never removed from the list.
        picassoTargets.add(utilTarget);
    }

    /**
     * method to apply bottom navigation style
     * @param bottomNavigationView
     * @param context
     */
    public final void applyBottomNavigationStyle(@NonNull BottomNavigationView bottomNavigationView, Context context) {
        // Colors always come from the bundled asset, even when the tabs were built from the
        // session's stored configuration.
        final BottomTabsConfiguration bottomTabsJson = getLocalBottomTabsConfiguration();

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        BottomTabsConfiguration.BottomNavigationViewUIConfig defaultConfig = AndroidUtil.isDarkTheme((Activity) context) ?
                bottomTabsJson.bottomNavigationViewUIConfigDark :
                bottomTabsJson.bottomNavigationViewUIConfigLight;

        // Without a themed config, resource colors are turned into hex strings so both branches
        // can feed Color.parseColor in createColorStateList.
        String activeTabItemTextColor = (defaultConfig != null ? defaultConfig.tabItemTextColorActive : com.dradaza.core.util.AndroidUtil.getHexadecimalColorCodeFromResource(R.color.black0, context));
        String inActiveTabItemTextColor =(defaultConfig != null ? defaultConfig.tabItemTextColorInActive : com.dradaza.core.util.AndroidUtil.getHexadecimalColorCodeFromResource(R.color.bottom_tab_item_color_inactive, context));

        ColorStateList colorStateListText = createColorStateList(
                activeTabItemTextColor,
                inActiveTabItemTextColor
        );

        String activeTabItemIconColor = (defaultConfig != null ? defaultConfig.tabItemIconColorActive : com.dradaza.core.util.AndroidUtil.getHexadecimalColorCodeFromResource(R.color.black0, context));
        String inActiveTabItemIconColor = (defaultConfig != null ? defaultConfig.tabItemIconColorInActive : com.dradaza.core.util.AndroidUtil.getHexadecimalColorCodeFromResource(R.color.bottom_tab_item_color_inactive, context));
        ColorStateList colorStateListIcon = createColorStateList(
                activeTabItemIconColor,
                inActiveTabItemIconColor
        );

        // set icon color state.
        bottomNavigationView.setItemIconTintList(colorStateListIcon);

        // set text color state
        bottomNavigationView.setItemTextColor(colorStateListText);

        // set selected text style
        bottomNavigationView.setItemTextAppearanceActive(R.style.bottom_tab_text_style_active);

        // set normal text style.
        bottomNavigationView.setItemTextAppearanceInactive(R.style.bottom_tab_text_style_inactive);

        // set icon size.
        int paddingFactor = (int) AndroidUtil.dpToPixels(24);
        // The icon size is 24dp converted to pixels for the current screen density.
        bottomNavigationView.setItemIconSize(paddingFactor);

        // set container background color.
        String backgroundColor = String.format("#%06x", (ContextCompat.getColor(context, android.R.color.white) & 0xffffff));
        // The fallback masks white to its RGB bits and formats it as six hex digits, e.g.
        // 0xFFFFFFFF becomes "#ffffff"; it is used only when no themed config exists.
        bottomNavigationView.setBackgroundColor(Color.parseColor(defaultConfig != null ? defaultConfig.containerBgColor : backgroundColor));
    }

    public GetChargingActivityMonthlyResponse getChargingActivityMonthlyResponse() {
        return chargingActivityMonthlyResponse;
    }

    public void setChargingActivityMonthlyResponse(GetChargingActivityMonthlyResponse chargingActivityMonthlyResponse) {
        this.chargingActivityMonthlyResponse = chargingActivityMonthlyResponse;
    }

    public void setSelectedItemId(int fragmentId) {
        // Selecting an item whose id was never added to the menu has no matching tab.
        bottomNavigationView.setSelectedItemId(fragmentId);
    }

    public boolean inflateBottomNavigationView(final BottomNavigationView deviceBottomNavigationView,
                                            final Context context) {
        //setup the download of images which come from an external Uri
        picassoTargets = new ArrayList();
        bottomNavigationView = deviceBottomNavigationView;
        // Either the session's stored configuration or the bundled asset, depending on whether a
        // bottom-tabs id is set.
        BottomTabsConfiguration bottomNavigationConfig = getBottomTabsConfiguration();
        if(bottomNavigationConfig == null){
            //retry loading the bundled config from assets
            bottomNavigationConfig = JsonUtil.fromJsonAssets(JsonUtil.GSON, CPNetwork.instance.getContext(), "bottom_tabs.json", BottomTabsConfiguration.class);
        }
        // A parsed config whose tabs field is missing counts as having no tabs.
        List<BottomTabsConfiguration.Tab> tabJsonBeans = bottomNavigationConfig != null ? bottomNavigationConfig.tabs : null;

        // The check counts configured tabs, not mapped ones: three tabs with one unknown
        // destinationId pass and show only two items, while two tabs hide the bar and return
        // false.
        if (tabJsonBeans == null || tabJsonBeans.size() < 3) {
            bottomNavigationView.setVisibility(View.GONE);
            return false;
        }
        // Menu order argument; it only advances for tabs that got an icon name or URL.
        int menu_index = 0;

        // Cleared here; applyBottomNavigationStyle sets the icon tint again after the items are
        // added.
        bottomNavigationView.setItemIconTintList(null);

        for (BottomTabsConfiguration.Tab tabJsonBean : tabJsonBeans) {

            if (destinationMapping.containsKey(tabJsonBean.destinationId)
                    && destinationMapping.get(tabJsonBean.destinationId) != null) {

                // The item id is the destination's resource id, so two tabs with the same
                // destinationId add two items sharing one id.
                MenuItem menuItem = bottomNavigationView.getMenu().add(0, destinationMapping.get(tabJsonBean.destinationId), menu_index, tabJsonBean.title);

                if (tabJsonBean.icon != null && !TextUtils.isEmpty(tabJsonBean.icon.name)) {

                    int res_drawable = 0;
                    int res_title = 0;

                    // An unknown name leaves res_drawable at 0, and getDrawable throws for id 0;
                    // "ic_favorites" sets an icon but leaves res_title at 0, so setTitle throws.
                    // In both cases the exception is caught below and the configured title stays.
                    switch (tabJsonBean.icon.name) {
                        case "ic_favorites":
                            res_drawable = R.drawable.ic_favorites;
                            break;
                        case "ic_home_charger_tab":
                            res_drawable = R.drawable.ic_home_charger_tab;
                            res_title = R.string.home_charger_tab_title;
                            break;
                        case "ic_charging_activity_tab":
                            res_drawable = R.drawable.ic_charging_activity_tab;
                            res_title = R.string.charging_tab_title;
                            break;
                        case "ic_map_tab":
                            res_drawable = R.drawable.ic_map_tab;
                            res_title = R.string.maps_tab_title;
                            break;
                        case "ic_accounts_tab":
                            res_drawable = R.drawable.ic_accounts_tab;
                            res_title = R.string.accounts_tab_title;
                            break;
                    }

                    try {
                        menuItem.setIcon(ResourcesCompat.getDrawable(context.getResources(), res_drawable, null));
                        menuItem.setTitle(res_title);
                    } catch (Exception e) {
                        // A failed icon or title lookup is logged without removing the item, so
                        // the tab still appears.
                        Log.e(TAG, e.getMessage());
                    }

                } else if (tabJsonBean.icon != null && !TextUtils.isEmpty(tabJsonBean.icon.url)) {
                    // The item is shown at once without an icon; the bitmap is applied whenever
                    // Picasso delivers it.
                    loadIconIntoMenuItem(context, menuItem, tabJsonBean.icon.url);
                } else {
                    // a tab without any icon does not advance the menu order
                    continue;
                }

                // Reached only for items that got an icon name or URL; tabs without either skip it
                // through the continue above.
                menu_index++;

            }
        }

        // Styling runs after all items exist, and it replaces the null icon tint set before the
        // loop.
        applyBottomNavigationStyle(bottomNavigationView, context);
        return true;
    }
}
