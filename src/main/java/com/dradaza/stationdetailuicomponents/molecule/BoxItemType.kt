/*
 * Names the four box item kinds that callers can switch on.
 */
package com.dradaza.stationdetailuicomponents.molecule

enum class BoxItemType {
    STATION_PHOTOS, ADD_PHOTO, MORE_PHOTO, MAP_PHOTO
}
