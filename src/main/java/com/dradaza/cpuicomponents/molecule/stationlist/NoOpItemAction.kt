/*
 * Click handler that ignores the item; CPStationListItem uses it as its default onClick.
 */
package com.dradaza.cpuicomponents.molecule.stationlist

object NoOpItemAction : (StationListItemData) -> Unit {
    override fun invoke(item: StationListItemData) {
    }
}
