package com.cp.session.context;

import android.util.LruCache;

import com.dradaza.core.IDable;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.data.map.StationSummary.Summary.Address;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.map.StationData;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.map.StationInfo;
import com.dradaza.core.data.map.StationNetwork;
import com.dradaza.core.util.CollectionUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * Helper classes and methods to convert between station related data types,
 * and to cache and retrieve stations by deviceId
 */
public interface Stations {

    /*
     * Detail level enumeration
     */
    enum Level {
        ID,
        INFO,
        DATA,
        SUMMARY,
        DETAIL;

        /**
         * Returns a new array on every call, in declaration order from ID to DETAIL, so a caller
         * can change it without affecting other callers.
         */
        public static Level[] allLevels() {
            return new Level[]{ID, INFO, DATA, SUMMARY, DETAIL};
        }
    }

    /*
     * Generic data container; associates data with level and timestamp
     */
    class Data<T> {
        public Level detailLevel;
        public T data;
        public long timestamp;

        /**
         * Constructor
         * @param level detail level of the station
         * @param data detail data of the station
         */
        public Data(Level level, T data) {
            // Stores the level and data with the current time, as set does.
            set(level, data);
        }

        /**
         * Set the detail level, data, and the current timestamp.
         * @param level detail level of the station
         * @param data detail data of the station
         */
        public void set(Level level, T data) {
            this.detailLevel = level;
            this.data = data;
            // Wall-clock milliseconds at the moment of the call; the other overload takes the time
            // from the caller instead.
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Set the detail level, data, and timestamp.
         * @param level detail level of the station
         * @param data detail data of the station
         * @param currentTime time that the data was cached
         */
        public void set(Level level, T data, long currentTime) {
            this.detailLevel = level;
            this.data = data;
            this.timestamp = currentTime;
        }

        /**
         * Get the station detail data.
         * @return the station detail data.
         */
        public T getData() {
            return data;
        }

        /**
         * Get the station's data level.
         * @return the station's data level.
         */
        public Level getDetailLevel() {
            return detailLevel;
        }
    }

    final static long INVALID_DEVICE_ID = -1;

    final static double INVALID_LATITUDE = 0;

    final static double INVALID_LONGITUDE = 0;

    final static int DEFAULT_MAX_ITEMS = 100;

    /*
     * Helper methods to convert between various station presentation types
     */
    class Convert {

        /**
         * Initialize the station's device Id, latitude/longitude, and names.
         * @param info minimal station cluster data that may be used to retrieve station detail data.
         * @param iconName station icon name of the station marker displayed on the screen.
         * @return Station object
         */
        public static Station toStation(StationInfo info, String iconName) {
            Station station = new Station();
            station.deviceId = info.getDeviceId();
            station.lat = info.getLatitude();
            station.lon = info.getLongitude();
            station.name1 = info.getName();
            // StationInfo supplies a single name, so name2 is set to an empty string. The marker
            // icon name is stored as the status string.
            station.name2 = "";
            station.stationStatusV2 = iconName;
            return station;
        }

        /**
         * Initialize the station's coordinates, address, name, charging status, and port types.
         * @param data summary data of the station containing coordinates, address, name and port configuration details.
         *
         * @return Station object
         */
        public static Station toStation(StationData data) {
            return toStation(new Station(), data);
        }

        /**
         * Initialize the station's coordinates, network logo, address, name, charging status, and DC port flag.
         * @param data detail data of the station containing coordinates, network,
         *             address, name, charging status, and port configuration details.
         *
         * @return Station object
         */
        public static Station toStation(StationDetails data) {
            // Fields that StationDetails does not supply are explicitly reset to null or false.
            // network and address may each be null, but portsInfo must be non-null because its dc
            // flag is read directly.
            final Station station = new Station();
            station.deviceId = data.deviceId;
            station.lat = data.latitude;
            station.lon = data.longitude;
            station.chargingInfo = null;
            station.network = null;
            station.networkLogoUrl = data.network != null ? data.network.logoUrl : null;
            station.address1 = (data.address != null) ? data.address.address1 : null;
            station.parkingLabel = (data.address != null) ? data.address.floorLevel : null;
            station.city = (data.address != null) ? data.address.city : null;
            station.name1 = CollectionUtil.get(data.name, 1);
            station.name2 = CollectionUtil.get(data.name, 2);
            station.chargingStatus = data.chargingStatus;
            station.stationStatusV2 = data.stationStatusV2;
            station.touNextStatus = null;
            station.isHome = false;
            station.hasDc = data.portsInfo.dc;
            return station;
        }

        /**
         * Initialize the station's coordinates, address, name, charging status, and port types.
         * @param target target station to be updated
         * @param source summary data of the station containing coordinates, address, name and port configuration details.
         *
         * @return Station object
         */
        public static Station toStation(Station target, StationData source) {
            // Overwrites every listed field of target in place and returns that same object.
            // StationData carries no live status, so charging status becomes NOT_CHARGING, the
            // status string becomes "available", and parkingLabel is cleared.
            target.deviceId = source.getDeviceId();
            target.lat = source.getLat();
            target.lon = source.getLon();
            target.chargingInfo = null;
            target.chargingStatus = ChargingStatus.NOT_CHARGING;
            target.stationStatusV2 = "available";
            target.touNextStatus = null;
            target.network = null;
            target.name2 = source.getName2();
            target.name1 = source.getName1();
            target.isHome = false;
            target.address1 = source.getAddress1();
            target.parkingLabel = null;
            target.city = source.getCity();
            target.hasL1 = source.getHasL1();
            target.hasL2 = source.getHasL2();
            target.hasDc = source.getHasDc();
            return target;
        }


        /**
         * Creates a new StationInfo object with latitude, longitude, device id, and name from the Station object.
         * @param station Station object
         * @return StationInfo object
         */
        public static StationInfo toStationInfo(Station station) {
            // Null in, null out. Only id, coordinates and name1 are carried over.
            if (station == null) {
                return null;
            }
            return new StationInfo(station.deviceId, station.lat, station.lon, station.name1);
        }
    }

    /**
     * An encapsulation of LRU caches of station data keyed by device id.
     */
    class Cache {

        /**
         * All three caches have the same maximum size but evict independently, so a device id can
         * still be in one cache after it has been evicted from another.
         */
        public LruCache<Long, StationInfo> infoCache;
        public LruCache<Long, StationData> dataCache;
        public LruCache<Long, StationDetails> idCache;

        /**
         * Constructor that takes the LRU cache size to be used for the cache
         * @param maxSize number of station entries to hold in memory
         */
        public Cache(int maxSize) {
            idCache = new LruCache<>(maxSize);
            infoCache = new LruCache<>(maxSize);
            dataCache = new LruCache<>(maxSize);
        }

        /**
         * Constructor that uses a default LRU cache size of 100
         */
        public Cache() {
            this(DEFAULT_MAX_ITEMS);
        }

        /**
         * Finds the stations for which only info is cached, but no data
         * @return the device ids for which station data must be acquired
         */
        public long[] getMissingIds() {
            // An id whose data entry was evicted while its info entry remains is reported as
            // missing again.
            return findMissingKeys(infoCache, dataCache);
        }

        /**
         * Retrieves a station built from the cached station data for a given device id
         * @param deviceId the device id for which to retrieve station data
         * @return the station associated with the given device id, or null if no data is cached
         */
        public Station getStation(long deviceId) {
            Station station = null;
            // A hit also marks the entry as most recently used. Each call builds a new Station, so
            // changes to the returned object never reach the cache.
            StationData data = dataCache.get(deviceId);
            if (data != null) {
                station = Convert.toStation(data);
            }
            return station;
        }

        /**
         * Checks to see if the station data is available for a given device id
         * @param deviceId the device id for which to check station data
         * @return returns true if the station data is available for a given device id
         */
        public boolean hasStationData(long deviceId) {
            // This check uses get, so it also refreshes the entry's LRU position.
            return dataCache.get(deviceId) != null;
        }

        /**
         * Adds a list of station data to the data cache
         * @param datas a list of station data
         */
        public void putStationDatas(List<StationData> datas) {
            putAllById(datas, dataCache);
        }

        /**
         * Adds a list of station info data to the info cache
         * @param infos a list of station info data
         */
        public void putStationInfos(List<StationInfo> infos) {
            putAllById(infos, infoCache);
        }

        /**
         * Updates the contents of a given station object with cached station data
         * @param station the station object to be updated
         * @return the updated station object
         */
        public Station updateStation(Station station) {
            // station must be non-null. On a hit it is changed in place and returned; on a miss it
            // is returned unchanged.
            Station updated = station;
            final StationData data = dataCache.get(station.getId());
            if (data != null) {
                updated = Convert.toStation(station, data);
            }
            return updated;
        }

        /**
         * Adds items to a given cache, keyed by their id.
         * @param items a list of items
         * @param cache the cache to which the items should be added.
         */
        public final void putAllById(List<? extends IDable> items, LruCache cache) {
            // A later item with the same id replaces an earlier one. LruCache rejects null keys
            // and values, and a put beyond the maximum size evicts the least recently used
            // entries.
            for (IDable idable : items) {
                cache.put(idable.getId(), idable);
            }
        }

        /**
         * Finds keys present in one cache but not another. Keys are assumed to represent the same entities in both caches.
         * For example, if source contained {1,2,3} and dest contained {2,3,4}, the missing keys would be {1}.
         * @param source source cache of items to consider
         * @param dest target cache to check for missing keys in the source cache
         * @return a list containing keys present in source but absent from dest
         */
        public final long[] findMissingKeys(LruCache<Long, ?> source, LruCache<Long, ?> dest) {
            // snapshot returns a copy, so removing keys here leaves the source cache untouched.
            // The result follows the snapshot's order, from least to most recently used.
            final Set<Long> missingKeys = source.snapshot().keySet();
            missingKeys.removeAll(dest.snapshot().keySet());
            final long[] items = new long[missingKeys.size()];
            int i = 0;
            for (Long key : missingKeys) {
                items[i++] = key;
            }
            return items;
        }

    }

}
