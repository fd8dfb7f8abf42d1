package com.dradaza.core.data.map;

import com.dradaza.core.util.BlobMarkerUtil;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A cluster of stations that the map data response sends instead of single stations when the map
 * is zoomed out, with the port counts of all its stations.
 */
public class Blob {
    public double lat;
    public double lon;
    public PortCount portCount;

    /**
     * Set by the app, not sent: draws one plain ring instead of the status arcs.
     */
    public transient boolean ignoreAvailability;

    public static class PortCount {
        public int total;
        public int available;
        public int inUse;

        public int getTotal() {
            return total;
        }
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public int getPortCount() {
        return portCount == null ? 0 : portCount.getTotal();
    }

    public double getAvailableFraction() {
        return getPortCount() == 0 ? 0 : (double) portCount.available / getPortCount();
    }

    public double getInUseFraction() {
        return getPortCount() == 0 ? 0 : (double) portCount.inUse / getPortCount();
    }

    /**
     * Ports that are neither available nor in use; never below 0.
     */
    public double getOtherFraction() {
        if (getPortCount() == 0) {
            return 0;
        }
        int other = getPortCount() - portCount.available - portCount.inUse;
        return other <= 0 ? 0 : (double) other / getPortCount();
    }

    public MarkerOptions getPinMarkerOptions() {
        MarkerOptions opts = new MarkerOptions();
        opts.position(getLatLng());
        opts.icon(BitmapDescriptorFactory.fromBitmap(BlobMarkerUtil.createBlobMarkerBitmap(this)));
        // The marker is round, so it is centred on the position.
        opts.anchor(0.5f, 0.5f);
        return opts;
    }
}
