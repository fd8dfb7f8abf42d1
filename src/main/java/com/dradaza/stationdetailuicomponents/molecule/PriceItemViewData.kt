/*
 * Holds one price entry as three display strings: type, description, value.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class PriceItemViewData (

    val type: String,

    val desc: String,

    val value: String
)
