/*
 * Enumerates three grid call-to-action kinds: directions, favourites and share.
 */
package com.dradaza.stationdetailuicomponents.molecule

enum class StationDetailGridCTA_TYPE {
    DIRECTIONS, FAVOURITES, SHARE
}
