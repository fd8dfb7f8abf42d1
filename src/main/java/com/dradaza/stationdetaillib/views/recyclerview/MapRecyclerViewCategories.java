package com.dradaza.stationdetaillib.views.recyclerview;

/**
 * Helper class to easily extract the correct category type and item type from an integer that is based on all available categories.
 * <p/>
 * Note that a different class is needed for each different section of recyclerview items.
 */
public interface MapRecyclerViewCategories {

    /**
     * Each section owns a block of 16 view values that starts at its base: map 0–15, station
     * details 16–31, station list 32–47, charging details 48–63. An item's value is its section
     * base plus its enum ordinal.
     */
    static final int SECTION_CATEGORY_MAP_TYPE = 0;
    static final int SECTION_CATEGORY_STATION_DETAILS_TYPE = 16;
    static final int SECTION_CATEGORY_STATION_LIST_TYPE = 32;
    static final int SECTION_CATEGORY_CHARGING_DETAILS_TYPE = 48;
    /**
     * This is the block size for each section. It must equal the spacing between the bases above
     * and the four bits cleared by the mask below.
     */
    static final int SECTION_CATEGORY_MAX_TYPES = 16;
    /**
     * Clearing these low four bits leaves the section base. For example, 28 & ~0xF = 16, which is
     * station details.
     */
    static final int SECTION_CATEGORY_MAX_MASK = 0xF; // 15

    /**
     * SectionCategory represents the section of the recyclerview the item represents
     */
    enum SectionCategory {
        CATEGORY_MAP {
            @Override
            public int type() {
                return SECTION_CATEGORY_MAP_TYPE;
            }
        },
        CATEGORY_STATION_DETAILS {
            @Override
            public int type() {
                return SECTION_CATEGORY_STATION_DETAILS_TYPE;
            }
        },
        CATEGORY_STATION_LIST {
            @Override
            public int type() {
                return SECTION_CATEGORY_STATION_LIST_TYPE;
            }
        },
        CATEGORY_CHARGING_DETAILS {
            @Override
            public int type() {
                return SECTION_CATEGORY_CHARGING_DETAILS_TYPE;
            }
        };

        /**
         * This list is written out by hand in declaration order, separately from values(). A new
         * constant must be added here as well.
         */
        public static SectionCategory[] getAllCategories() {
            return new SectionCategory[]{
                    CATEGORY_MAP,
                    CATEGORY_STATION_DETAILS,
                    CATEGORY_STATION_LIST,
                    CATEGORY_CHARGING_DETAILS};
        }

        /**
         * Given the type of a potential section category, find out which category that is and return it. If no matches that's weird.
         *
         * @param Type A number that represents the "type" from which we can extract the category.
         * @return The category we were looking for, or null if no matches were found.
         */
        public static SectionCategory getCategory(int Type) {
            // Expects the adapter view type, which is value() + 1000. For example, TYPE_TIP is 16
            // + 12 = 28 and is reported as 1028. Then 1028 - 1000 = 28, and 28 & ~15 = 16 matches
            // CATEGORY_STATION_DETAILS. A value passed without the offset goes negative, matches
            // no base, and gives null.
            SectionCategory categories[] = SectionCategory.values();
            // regular item view types are offset by 1000
            Type -= MapPaginatedRecyclerView.REGULAR_VIEW_START_VIEW_TYPE_VALUE;
            for (SectionCategory category : categories) {
                if (category.type() == (Type & ~SECTION_CATEGORY_MAX_MASK)) {
                    return category;
                }
            }
            return null;
        }

        abstract public int type();
    }

    enum CategoryMapType {
        TYPE_SUMMARY;

        public static CategoryMapType[] getAllTypes() {
            return new CategoryMapType[]{TYPE_SUMMARY};
        }

        /**
         * Helper method to extract the type from an "value".
         *
         * @param Type Called "type" but in reality it's the value (which is the category.type() + actual internal type() )
         * @return The matching type, or null if none matches.
         */
        public static CategoryMapType getType(int Type) {
            // Needs an exact match after removing the 1000 offset. For example, TYPE_SUMMARY has
            // value 0, so its view type is 1000.
            CategoryMapType types[] = CategoryMapType.values();
            Type -= MapPaginatedRecyclerView.REGULAR_VIEW_START_VIEW_TYPE_VALUE;
            for (CategoryMapType mapType : types) {
                if (mapType.value() == Type) {
                    return mapType;
                }
            }
            return null;
        }

        public SectionCategory category() {
            return SectionCategory.CATEGORY_MAP;
        }

        /**
         * The type is the ordinal. Inserting or reordering constants changes the value of every
         * later constant. A 17th constant would land on the next section's base and be read as
         * that section.
         */
        public int type() {
            return this.ordinal();
        }

        public int value() {
            return category().type() + type();
        }
    }

    /**
     * There are 13 types here, with values 16 (TYPE_PHOTOS) to 28 (TYPE_TIP).
     */
    enum CategoryStationDetailsType {
        TYPE_PHOTOS,
        TYPE_SUMMARY,
        TYPE_PROGRESS,
        TYPE_LOADING,
        TYPE_NETWORK,
        TYPE_START_CHARGE_CONFIG_HINT,
        TYPE_INFO,
        TYPE_HOURS,
        TYPE_PRICE,
        TYPE_POPULAR_TIMES,
        TYPE_LAST_USED,
        TYPE_TIPS_HEADER,
        TYPE_TIP;

        public static CategoryStationDetailsType[] getAllTypes() {
            return new CategoryStationDetailsType[]{TYPE_PHOTOS, TYPE_SUMMARY, TYPE_PROGRESS, TYPE_LOADING, TYPE_NETWORK, TYPE_START_CHARGE_CONFIG_HINT, TYPE_INFO, TYPE_HOURS,
                    TYPE_PRICE, TYPE_POPULAR_TIMES, TYPE_LAST_USED, TYPE_TIPS_HEADER, TYPE_TIP};
        }

        /**
         * Helper method to extract the type from an "value".
         *
         * @param Type Called "type" but in reality it's the value (which is the category.type() + actual internal type() )
         * @return The matching type, or null if none matches.
         */
        public static CategoryStationDetailsType getType(int Type) {
            CategoryStationDetailsType types[] = CategoryStationDetailsType.values();
            Type -= MapPaginatedRecyclerView.REGULAR_VIEW_START_VIEW_TYPE_VALUE;
            for (CategoryStationDetailsType mapType : types) {
                if (mapType.value() == Type) {
                    return mapType;
                }
            }
            return null;
        }

        public SectionCategory category() {
            return SectionCategory.CATEGORY_STATION_DETAILS;
        }

        public int type() {
            return this.ordinal();
        }

        public int value() {
            return category().type() + type();
        }
    }

    /**
     * Values run from 32 (TYPE_SPACER) to 35 (TYPE_STATION).
     */
    enum CategoryStationListType {
        TYPE_SPACER,
        TYPE_LOADING,
        TYPE_EMPTY,
        TYPE_STATION;

        public static CategoryStationListType[] getAllTypes() {
            return new CategoryStationListType[]{TYPE_SPACER, TYPE_LOADING, TYPE_EMPTY, TYPE_STATION};
        }

        /**
         * Helper method to extract the type from an "value".
         *
         * @param Type Called "type" but in reality it's the value (which is the category.type() + actual internal type() )
         * @return The matching type, or null if none matches.
         */
        public static CategoryStationListType getType(int Type) {
            CategoryStationListType types[] = CategoryStationListType.values();
            Type -= MapPaginatedRecyclerView.REGULAR_VIEW_START_VIEW_TYPE_VALUE;
            for (CategoryStationListType stationListType : types) {
                if (stationListType.value() == Type) {
                    return stationListType;
                }
            }
            return null;
        }

        public SectionCategory category() {
            return SectionCategory.CATEGORY_STATION_LIST;
        }

        public int type() {
            return this.ordinal();
        }

        public int value() {
            return category().type() + type();
        }
    }

    /**
     * There are 9 types here, with values 48 to 56, so 7 slots of the block are still free.
     */
    enum CategoryChargingDetailsType {
        TYPE_SPACER,
        TYPE_LOADING,
        TYPE_STATUS,
        TYPE_POWER_GRAPH,
        TYPE_EXACT_STATS,
        TYPE_COST,
        TYPE_CURRENT_POWER,
        TYPE_ESTIMATED_STATS,
        TYPE_ABOUT_YOUR_EV;

        public static CategoryChargingDetailsType[] getAllTypes() {
            return new CategoryChargingDetailsType[]{TYPE_SPACER, TYPE_LOADING, TYPE_STATUS, TYPE_POWER_GRAPH, TYPE_EXACT_STATS, TYPE_COST, TYPE_CURRENT_POWER, TYPE_ESTIMATED_STATS,
                    TYPE_ABOUT_YOUR_EV};
        }

        /**
         * Helper method to extract the type from an "value".
         *
         * @param Type Called "type" but in reality it's the value (which is the category.type() + actual internal type() )
         * @return The matching type, or null if none matches.
         */
        public static CategoryChargingDetailsType getType(int Type) {
            CategoryChargingDetailsType types[] = CategoryChargingDetailsType.values();
            Type -= MapPaginatedRecyclerView.REGULAR_VIEW_START_VIEW_TYPE_VALUE;
            for (CategoryChargingDetailsType chargingDetailsType : types) {
                if (chargingDetailsType.value() == Type) {
                    return chargingDetailsType;
                }
            }
            return null;
        }

        public SectionCategory category() {
            return SectionCategory.CATEGORY_CHARGING_DETAILS;
        }

        public int type() {
            return this.ordinal();
        }

        public int value() {
            return category().type() + type();
        }
    }
}
