/*
 * Holds one title and description pair for a station's about list.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class StationAboutItemViewData(
    val aboutItemTitle: String,
    val aboutItemDesc: String
)
