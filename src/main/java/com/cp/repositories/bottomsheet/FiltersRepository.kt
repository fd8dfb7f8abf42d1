/*
 * Supplies the fixed set of filters shown in a bottom sheet. Each FILTERS constant becomes its own
 * FilterItem named after the constant. The items are added in declaration order: AVAILABLE, FREE,
 * DC_FAST, DISABLED_PARKING, VAN_ACCESSIBLE.
 */
package com.cp.repositories.bottomsheet

import com.dradaza.core.data.filters.FilterItem

class FiltersRepository {

    enum class FILTERS{
        AVAILABLE,
        FREE,
        DC_FAST,
        DISABLED_PARKING,
        VAN_ACCESSIBLE;
    }

    fun getFilterItemListForBottomSheet(): List<FilterItem>{
        // Every call builds a new list and new items, so a caller that edits them does not affect
        // later calls.
        val filterItems = ArrayList<FilterItem>()

        val availableFilterItem = FilterItem()
        availableFilterItem.name = FILTERS.AVAILABLE.name

        val freeFilterItem = FilterItem()
        freeFilterItem.name = FILTERS.FREE.name

        val dcFastFilterItem = FilterItem()
        dcFastFilterItem.name = FILTERS.DC_FAST.name

        val disabledParkingFilterItem  = FilterItem()
        disabledParkingFilterItem.name = FILTERS.DISABLED_PARKING.name

        val vanAccessibleFilterItem = FilterItem()
        vanAccessibleFilterItem.name = FILTERS.VAN_ACCESSIBLE.name


        filterItems.add(availableFilterItem)
        filterItems.add(freeFilterItem)
        filterItems.add(dcFastFilterItem)
        filterItems.add(disabledParkingFilterItem)
        filterItems.add(vanAccessibleFilterItem)

        return filterItems

    }
}
