/*
 * Pairs a label with touDaysPrices, a reassignable list of price-item lists.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class PriceSectionViewData (

    val label: String,

    var touDaysPrices: List<List<PriceItemViewData>>
)
