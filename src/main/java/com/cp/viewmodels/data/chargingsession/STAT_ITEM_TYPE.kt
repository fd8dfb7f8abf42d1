package com.cp.viewmodels.data.chargingsession

/**
 * The kind of a charging stat, which also fixes the type of its value: ENERGY and COST hold a
 * String, EST_DISTANCE and EST_RANGE a Double, TIME_ELAPSED a Long.
 */
enum class STAT_ITEM_TYPE {
    TIME_ELAPSED,
    COST,
    ENERGY,
    EST_DISTANCE,
    EST_RANGE
}
