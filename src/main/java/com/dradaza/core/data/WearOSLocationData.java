package com.dradaza.core.data;

/**
 * The phone's location as sent to the Wear OS app in JSON; (0.0, 0.0) means no location.
 */
public class WearOSLocationData {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
