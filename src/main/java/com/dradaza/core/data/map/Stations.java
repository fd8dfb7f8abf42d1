/*
 * Gathers station-map helpers under one interface: sentinel constants, a detail-level enum, a
 * timestamped data holder, and converters that build a Station from StationDetails, StationData or
 * StationInfo plus a status. Cache keeps StationInfo and StationData in bounded LRU caches keyed
 * by device id. Callers load entries with putStationInfos and putStationDatas. getMissingIds then
 * lists the ids that have info but no data yet, and getStation and updateStation build or refresh
 * a Station from whatever data is cached.
 */
package com.dradaza.core.data.map;

import android.util.LruCache;

import com.dradaza.core.IDable;
import com.dradaza.core.data.charging.ChargingStatus;
import com.dradaza.core.util.CollectionUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface Stations {
    /**
     * 0.0 serves as the invalid marker for both coordinates.
     */
    double INVALID_LATITUDE = 0.0;
    double INVALID_LONGITUDE = 0.0;
    long INVALID_DEVICE_ID = -1L;
    /**
     * The default entry limit for each LRU cache in Cache.
     */
    int DEFAULT_MAX_ITEMS = 100;

    enum Level {
        ID, INFO, DATA, SUMMARY, DETAIL
    }

    /**
     * Pairs a value with the Level it was fetched at and the time it was set.
     */
    class Data<T> {
        T data;
        Level level;
        long timestamp; //timestamp in milliseconds

        /**
         * The constructor leaves timestamp at 0; only the set methods write one.
         */
        public Data(Level level, T data) {
            this.level = level;
            this.data = data;
        }

        /**
         * Stamps the current wall-clock time, while the three-argument set takes one from the
         * caller.
         */
        public void set(Level level, T data) {
            this.level = level;
            this.data = data;
            this.timestamp = System.currentTimeMillis();
        }

        public void set(Level level, T data, long timestamp) {
            this.level = level;
            this.data = data;
            this.timestamp = timestamp;
        }

        public T getData() {
            return data;
        }

        public Level getDetailLevel() {
            return level;
        }
    }

    public class Convert {
        private Convert() {
        }

        /**
         * A null address gives null address1, parkingLabel and city, and a null portsInfo gives
         * hasDc false. name1 and name2 come from positions 0 and 1 of the name list.
         */
        public static Station toStation(StationDetails stationInfo) {
            Station station = new Station();
            station.deviceId = stationInfo.deviceId;
            station.lat = stationInfo.latitude;
            station.lon = stationInfo.longitude;
            station.network = null;
            station.networkLogoUrl = stationInfo.network == null ? null : stationInfo.network.logoUrl;
            station.address1 = stationInfo.address == null ? null : stationInfo.address.address1;
            station.parkingLabel = stationInfo.address == null ? null : stationInfo.address.floorLevel;
            station.city = stationInfo.address == null ? null : stationInfo.address.city;
            station.name1 = CollectionUtil.get(stationInfo.name, 0);
            station.name2 = CollectionUtil.get(stationInfo.name, 1);
            station.chargingInfo = null;
            station.chargingStatus = stationInfo.chargingStatus;
            station.stationStatusV2 = stationInfo.stationStatusV2;
            station.touNextStatus = null;
            station.isHome = false;

            station.hasDc = (stationInfo.portsInfo != null) && stationInfo.portsInfo.dc;

            return station;
        }

        /**
         * Writes into the Station passed in and returns it, overwriting its status fields with
         * NOT_CHARGING, "available" and no charging info, whatever they held before.
         */
        public static Station toStation(Station station, StationData stationData) {
            station.deviceId = stationData.getDeviceId();
            station.lat = stationData.getLat();
            station.lon = stationData.getLon();

            station.chargingInfo = null;
            station.chargingStatus = ChargingStatus.NOT_CHARGING;
            station.stationStatusV2 = "available";
            station.touNextStatus = null;

            station.network = null;

            station.name2 = stationData.getName2();
            station.name1 = stationData.getName1();

            station.isHome = false;
            station.address1 = stationData.getAddress1();
            station.parkingLabel = null;
            station.city = stationData.getCity();


            station.hasL1 = stationData.getHasL1();
            station.hasL2 = stationData.getHasL2();
            station.hasDc = stationData.getHasDc();

            return station;
        }

        /**
         * Sets only id, position, name1, an empty name2 and the status name; every other field
         * keeps the Station's defaults.
         */
        public static Station toStation(StationInfo stationInfo, StatusV2 status) {
            Station station = new Station();
            station.deviceId = stationInfo.getDeviceId();
            station.lat = stationInfo.getLatitude();
            station.lon = stationInfo.getLongitude();
            station.name1 = stationInfo.getName();
            station.name2 = "";

            station.stationStatusV2 = status.getName();

            return station;
        }

        public static Station toStation(StationData stationData) {
            Station station = new Station();
            return toStation(station, stationData);
        }

        /**
         * A null station gives null; otherwise the id, coordinates and name1 are copied.
         */
        public static StationInfo toStationInfo(Station station) {
            if (station == null) {
                return null;
            } else {
                return new StationInfo(station.deviceId, station.lat, station.lon, station.name1);
            }
        }
    }

    class Cache {
        LruCache<Long, StationInfo> mStationInfo;  //Contains StationInfo's
        LruCache<Long, StationData> mStationData;  //Contains StationData's
        LruCache<Long, PortsInfoData> mPortsInfo;  //Contains PortInfo's for a station

        public Cache() {
            this(DEFAULT_MAX_ITEMS);
        }

        /**
         * Each LruCache counts entries under its default sizing, so each of the three caches holds
         * at most maxItemSize entries before it evicts the least recently used one.
         */
        public Cache(int maxItemSize) {
            mPortsInfo = new LruCache<>(maxItemSize);
            mStationInfo = new LruCache<>(maxItemSize);
            mStationData = new LruCache<>(maxItemSize);
        }

        /**
         * Returns the device ids that have a StationInfo but no StationData.
         */
        public long[] getMissingIds() {
            return findMissingItems(mStationInfo, mStationData);
        }

        /**
         * Builds a new Station from the cached data on each call. The lookup also marks that entry
         * as most recently used.
         */
        public Station getStation(long deviceId) {
            StationData data = mStationData.get(deviceId);
            if (data != null) {
                return Convert.toStation(data);
            } else {
                return null;
            }
        }

        public boolean hasStationData(long deviceId) {
            return mStationData.get(deviceId) != null;
        }

        private <T extends IDable> T findItem(long id, LruCache<Long, T> cache) {
            return cache.get(id);
        }

        private <T1 extends IDable, T2 extends IDable> long[] findMissingItems(LruCache<Long, T1> cache1, LruCache<Long, T2> cache2) {
            // snapshot returns a copy, so removeAll below leaves the caches untouched. For
            // example, info ids {1,2,3} and data ids {2} give [1,3], ordered from least to most
            // recently used.
            Set<Long> ids1 = cache1.snapshot().keySet();

            Set<Long> ids2 = cache2.snapshot().keySet();

            ids1.removeAll(ids2);

            long[] idArray = new long[ids1.size()];
            Iterator<Long> iterator = ids1.iterator();
            for (int index = 0; iterator.hasNext(); index++) {
                idArray[index] = iterator.next();
            }

            return idArray;
        }

        /**
         * Each item is keyed by getId. A repeated id replaces the older entry and becomes the most
         * recently used, and going past the limit evicts the oldest entries.
         */
        private <T extends IDable> void putItems(List<T> list, LruCache<Long, T> cache) {
            for (T item : list) {
                cache.put(item.getId(), item);
            }
        }

        public void putStationInfos(List<StationInfo> stationInfos) {
            putItems(stationInfos, mStationInfo);
        }

        public void putStationDatas(List<StationData> stationDatas) {
            putItems(stationDatas, mStationData);
        }

        /**
         * With cached data the Station is updated in place and its status reset through Convert.
         * Without it the same object comes back unchanged.
         */
        public Station updateStation(Station station) {
            StationData stationData = findItem(station.getId(), mStationData);

            if (stationData != null) {
                return Convert.toStation(station, stationData);
            } else {

                return station;
            }
        }


    }
}
