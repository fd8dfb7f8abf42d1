package com.dradaza.network.mapcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.map.Station;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.MapUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class encapsulates all stations and bounds to support search within bounds.
 */
public class MapStations {
    @SerializedName (value = "stations")
    private List<Station> stations = null;
    @SerializedName (value = "latLngBounds")
    private LatLngBounds latLngBounds = null;

    public MapStations() {
    }

    public MapStations(List<Station> stations, LatLngBounds bounds) {
        this.stations = stations;
        this.latLngBounds = bounds;
    }

    /**
     * @return true if the bounds we contain the lat lng
     */
    public boolean contains(LatLng center) {
        if (latLngBounds == null || center == null) {
            return false;
        }
        return latLngBounds.contains(center);
    }

    /**
     * @param bounds bounds to be tested against
     * @return true if our bounds contains the passed in one
     */
    public boolean contains(LatLngBounds bounds) {
        if (latLngBounds == null || bounds == null) {
            return false;
        }
        // A rectangle lies inside ours when both its northeast and southwest corners do. Returns
        // false when either bounds is null.
        return latLngBounds.contains(bounds.northeast) && latLngBounds.contains(bounds.southwest);
    }

    private static Comparator<Station> getDefaultComparator(LatLng latLng) {
        return new DistanceComparator(latLng);
    }

    /**
     * Uses MapUtil.equalsIgnoreEpsilon, so centers that differ only by tiny rounding count as
     * equal. Returns false when either side has no location.
     */
    public boolean centerEquals(LatLng center) {
        if (center == null || latLngBounds == null) {
            return false;
        }
        return MapUtil.equalsIgnoreEpsilon(center, getCenter());
    }

    /**
     * This is the reverse of contains(LatLngBounds): it is true when the passed bounds enclose
     * ours.
     */
    public boolean containedBy(LatLngBounds bounds) {
        if (bounds == null || latLngBounds == null) {
            return false;
        }

        return bounds.contains(latLngBounds.northeast) && bounds.contains(latLngBounds.southwest);
    }

    /**
     * Find stations within the bounds. If the bounds contain all the stations, all stations will be copied and
     * sorted by distance from the bounds center.
     *
     * @param bounds bounds to search in
     * @return stations found within the bounds sorted by distance from the bounds center
     */
    @NonNull
    public List<Station> findStations(@NonNull LatLngBounds bounds) {
        // With null bounds or no stations, the result is an immutable empty list, so callers must
        // not add to it.
        if (isEmpty() || bounds == null) {
            return Collections.emptyList();
        }

        // When the search area covers our whole area, every station is taken without checking each
        // coordinate.
        if (containedBy(bounds)) {
            // the stations and bounds we have is contained by the bounds we are searching stations in
            final List<Station> l = new ArrayList<>(stations);
            // The copy keeps the cached list's order untouched. When the centers match, the cached
            // order is returned without sorting.
            if (!centerEquals(bounds.getCenter())) {
                // if the center we search is not equal to our center, then we need to sort
                Collections.sort(l, getDefaultComparator(bounds.getCenter()));
            }
            return l;
        }

        // The list stays null until the first match, so a search with no hits allocates nothing.
        List<Station> s = null;
        // look for all stations in the bounds
        for (Station station : stations) {
            // Null stations and stations without coordinates are skipped before bounds.contains is
            // called.
            if (station != null && station.hasLatLng() && bounds.contains(station.getLatLng())) {
                if (s == null) {
                    // lazy init
                    s = new ArrayList<>();
                }
                s.add(station);
            }
        }
        if (s == null) {
            return Collections.emptyList();
        }
        // Sorted by distance from the search center, nearest first.
        Collections.sort(s, getDefaultComparator(bounds.getCenter()));
        return s;
    }

    @Nullable
    public LatLngBounds getBounds() {
        return latLngBounds;
    }

    @Nullable
    public LatLng getCenter() {
        if (latLngBounds == null) {
            return null;
        }
        return latLngBounds.getCenter();
    }

    @NonNull
    public List<Station> getStations() {
        // Never returns null. An unset list becomes an immutable empty list.
        return stations == null ? Collections.emptyList() : stations;
    }

    public boolean isEmpty() {
        return CollectionUtil.isEmpty(stations);
    }

    /**
     * Replaces both fields. With stations but null bounds, the bounds become the smallest box
     * around all station coordinates. For example, stations at (10,20) and (12,25) give southwest
     * (10,20) and northeast (12,25).
     */
    public void setData(List<Station> stations, LatLngBounds bounds) {
        this.stations = stations;
        this.latLngBounds = bounds;

        //we have station data but no bounds, so build them from the stations
        if (!CollectionUtil.isEmpty(stations) && this.latLngBounds == null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            boolean included = false;
            for (Station station : stations) {
                if (station != null) {
                    builder.include(station.getLatLng());
                    included = true;
                }
            }
            if (included) {
                this.latLngBounds = builder.build();
            }
        }
    }

    /**
     * Latitude and longitude comparator comparing with lower longitude before higher, if equal,
     * then compare latitude.
     */
    public static class LonComparator implements Comparator<Station> {
        private LatLng mLatLng;

        public LonComparator(@NonNull LatLng latLng) {
            mLatLng = latLng;
        }

        /**
         * Nulls sort first. Otherwise stations sort by longitude ascending, then latitude. For
         * example, lon 5 comes before lon 7, and at equal lon 5, lat 1 comes before lat 3.
         */
        @Override
        public int compare(Station leftStation, Station rightStation) {
            if (leftStation == rightStation) {
                return 0;
            }
            if (leftStation == null) {
                return -1;
            } else {
                if (rightStation == null) {
                    return 1;
                }
            }
            double longDiff = leftStation.lon - rightStation.lon;
            if (longDiff == 0.0D) {
                longDiff = leftStation.lat - rightStation.lat;
            }
            if (longDiff > 0) {
                return 1;
            } else if (longDiff < 0) {
                return -1;
            }
            return 0;
        }
    }

    public static class DistanceComparator implements Comparator<Station> {
        private LatLng mLatLng;

        public DistanceComparator(@NonNull LatLng latLng) {
            mLatLng = latLng;
        }

        /**
         * Nulls sort first. Otherwise stations sort by distance from mLatLng, nearest first, and
         * Double.compare reports equal distances as 0.
         */
        @Override
        public int compare(Station leftStation, Station rightStation) {
            if (leftStation == rightStation) {
                return 0;
            }
            if (leftStation == null) {
                return -1;
            } else {
                if (rightStation == null) {
                    return 1;
                }
            }
            double leftLatLon = MapUtil.computeDistance(mLatLng, leftStation.getLatLng());
            double rightLatLon = MapUtil.computeDistance(mLatLng, rightStation.getLatLng());
            return Double.compare(leftLatLon, rightLatLon);
        }
    }
}
