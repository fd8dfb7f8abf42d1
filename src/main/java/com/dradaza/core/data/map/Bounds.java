package com.dradaza.core.data.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A map area by its north-east and south-west corners, as the map data response sends it.
 */
public class Bounds {
    public double neLat;
    public double neLon;
    public double swLat;
    public double swLon;

    public Bounds(double neLat, double neLon, double swLat, double swLon) {
        this.neLat = neLat;
        this.neLon = neLon;
        this.swLat = swLat;
        this.swLon = swLon;
    }

    public LatLngBounds toLatLngBounds() {
        // LatLngBounds takes the south-west corner first.
        return new LatLngBounds(new LatLng(swLat, swLon), new LatLng(neLat, neLon));
    }
}
