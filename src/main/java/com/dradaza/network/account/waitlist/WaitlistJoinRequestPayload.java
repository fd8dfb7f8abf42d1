/*
 * Builds the request body for joining a waitlist from the visible map area, the screen size and,
 * when known, the device location. Both constructors funnel into init, which flattens the bounds
 * into four corner coordinates, copies the size, keeps the location only if complete, and attaches
 * the current filters as JSON. getMapBounds rebuilds a Bounds from the stored corners.
 */
package com.dradaza.network.account.waitlist;

import android.location.Location;

import com.dradaza.core.data.Dimens;
import com.dradaza.core.data.map.Bounds;
import com.dradaza.network.data.filters.FiltersSerializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;

public class WaitlistJoinRequestPayload {
    public double neLat;
    public double neLon;
    public double swLat;
    public double swLon;

    /**
     * Boxed Double so both stay null when no location is given.
     */
    public Double deviceLocationLat;
    public Double deviceLocationLon;

    public int screenWidth;
    public int screenHeight;

    private JsonElement mobileFilter;

    public WaitlistJoinRequestPayload(LatLngBounds bounds, int screenWidth, int screenHeight) {
        init(bounds, screenWidth, screenHeight, null, null);
    }

    public WaitlistJoinRequestPayload(LatLngBounds bounds, Dimens screendDims,
            Location location) {
        // A null location leaves both device fields null rather than failing on getLatitude.
        if (location == null) {
            init(bounds, screendDims.w, screendDims.h, null, null);
        } else {
            init(bounds, screendDims.w, screendDims.h, location.getLatitude(),
                    location.getLongitude());
        }
    }

    private void init(LatLngBounds bounds, int screenWidth, int screenHeight, Double deviceLocationLat,
                      Double deviceLocationLon) {
        LatLng northeast = bounds.northeast;
        this.neLat = northeast.latitude;
        this.neLon = northeast.longitude;
        LatLng southwest = bounds.southwest;
        this.swLat = southwest.latitude;
        this.swLon = southwest.longitude;

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // The location is kept only when both parts are present; with either one null, both fields
        // stay null.
        if (deviceLocationLat != null && deviceLocationLon != null) {
            this.deviceLocationLat = deviceLocationLat;
            this.deviceLocationLon = deviceLocationLon;
        }
        // Filters come from a static call with no arguments, so they reflect whatever
        // FiltersSerializer holds when this payload is built.
        this.mobileFilter = FiltersSerializer.serialize();
    }

    /**
     * Passes the corners in field order: north-east latitude and longitude, then south-west
     * latitude and longitude.
     */
    public Bounds getMapBounds() {
        return new Bounds(neLat, neLon, swLat, swLon);
    }
}
