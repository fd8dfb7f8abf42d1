/*
 * Lists the kinds of station list a screen can show: nearby and search lists, most with one
 * filter, plus saved-spot, recently visited and park-and-charge lists.
 */
package com.brivafen.auto.view.common

enum class StationListType {
    NEARBY_ALL,
    NEARBY_DC_ONLY,
    NEARBY_AVAILABLE_ONLY,
    NEARBY_FREE_ONLY,
    NEARBY_WORKS_WITH_MYEV_ONLY,
    NEARBY_DISABLED_PARKING_ONLY,
    SEARCH_LOCATION,
    SEARCH_LOCATION_DC_ONLY,
    SEARCH_AVAILABLE_ONLY,
    SEARCH_FREE_ONLY,
    SEARCH_WORKS_WITH_MYEV_ONLY,
    SEARCH_DEEPLINK,
    SEARCH_DISABLED_PARKING_ONLY,
    MYSPOTS,
    RECENTLY_VISTED,
    PARK_AND_CHARGE_STATIONS;
}
