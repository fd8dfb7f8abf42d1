/*
 * Keeps a point as separate lon and lat doubles. From them it builds a LatLng and marker options
 * that place the spots pin icon at that point.
 */
package com.dradaza.core.data.map;

import com.dradaza.core.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.parceler.Parcel;

@Parcel
public class MySpot {
    public double lon;
    public double lat;

    public LatLng getLatLng() {
        // LatLng takes latitude first, so the fields go in the reverse of their declared order.
        return new LatLng(lat, lon);
    }

    public MarkerOptions getPinMarkerOptions() {
        MarkerOptions opts = new MarkerOptions();
        opts.position(getLatLng());
        opts.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_spot_myspots));
        // The anchor is given as fractions of the icon. The point sits centred across and about a
        // sixth of the way down from its top.
        opts.anchor(0.5f, 0.166667f);

        return opts;
    }
}
