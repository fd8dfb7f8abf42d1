/*
 * Plain value for extra station details; only title lacks a default.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class ExtraStationDetailsInformation(
    val imgUrl: String? = "",
    val logoId: Int = 0,
    val title: String,
    val priceText: String = "",
    val boltCount: Int = 0
)
