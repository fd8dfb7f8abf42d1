/*
 * Holds a single price item kind, for callers to match on.
 */
package com.dradaza.stationdetailuicomponents.molecule

enum class PriceItemType {
    PRICE_ITEM_BELONGS_TO_SAME_DAY
}
