/*
 * Holds the bottom tab bar configuration parsed from the server: its tabs, its account tabs, and
 * separate light and dark colour sets. A static helper flattens account tabs to their destination
 * ids, and toString renders the whole object as JSON.
 */
package com.dradaza.network.uninos.bottomtabs;

import com.dradaza.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomTabsConfiguration {
    public List<Tab> tabs;
    public List<AccountTab> accountTabs;

    public static class Tab {
        public Icon icon;
        public String title;
        public String destinationId;
    }

    public static class Icon{
        public String url;
        public String name;
    }

    public static class AccountTab{
        String destinationId;
    }

    public BottomNavigationViewUIConfig bottomNavigationViewUIConfigLight;
    public BottomNavigationViewUIConfig bottomNavigationViewUIConfigDark;

    /**
     * Colours are kept as unparsed strings, with one set for each theme in the two fields above.
     */
    public static class BottomNavigationViewUIConfig{
        public String containerBgColor;
        public String tabItemIconColorActive;
        public String tabItemIconColorInActive;
        public String tabItemTextColorActive;
        public String tabItemTextColorInActive;
        public String tabItemActiveIndicatorColor;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    public static class AccountSectionTabData{
        public String event;
        public Integer textViewId;
        public Integer stringTitleRes;
        public Integer drawableLeftRes;
        public Class classToLaunch;
    }

    /**
     * Copies each destination id in list order, keeping nulls and duplicates. An empty list gives
     * an empty list, and a null list throws NullPointerException in the loop.
     */
    public static List<String> getAccountTabsIds(List<AccountTab> accountTabs) {
        List<String> accountTabsIds = new ArrayList<>();
        for (AccountTab accountTab : accountTabs) {
            accountTabsIds.add(accountTab.destinationId);
        }

        return accountTabsIds;
    }
}
