/*
 * Observer contract for map data changes. It has per-station callbacks for additions, updates and
 * selection, plus a general onDataChanged that carries a ChangeInfo. Observers attach through
 * Utility.registerMapDataObserver.
 */
package com.dradaza.stationdetaillib.listeners;

import com.dradaza.core.data.map.Station;

/**
 * Observer for map data like blob updates.
 */
public interface MapDataObserver {
    enum ChangeType {
        ADDED, REMOVED, UPDATED, CHANGED
    }

    enum ItemType {
        BLOB, STATION
    }

    /**
     * Immutable pair saying what kind of change happened and whether it concerns a blob or a
     * station.
     */
    class ChangeInfo {
        public final ChangeType changeType;
        public final ItemType itemType;

        public ChangeInfo(ChangeType changeType, ItemType itemType) {
            this.changeType = changeType;
            this.itemType = itemType;
        }
    }

    void onItemAdded(Station station);
    void onItemUpdated(Station station);
    void onSelectionChanged(Station station);
    void onDataChanged(ChangeInfo changeInfo);
}
