package com.dradaza.core.constants;

import com.dradaza.core.util.MapUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface MapConstants {

    // a very small amount by which we don't expect two doubles containing a latitude/longitude
    // value to differ between sessions, normally these values are the same but the conversion
    // and parsing to and from double can result in the least significant bit occasionally
    // changing, so we use this epsilon to check if latitude and longitude values are basically the
    // same
    double LAT_LON_INSIGNIFICANT_EPSILON = 1.0E-13;

    // default zoom level when user's location not known or when a station was just selected
    float DEFAULT_ZOOM_LEVEL = 16.0F;
    // the zoom level that keeps nearby stations on the screen when searching by zip code
    float ZIP_CODE_ZOOM_LEVEL = 11.0F;

    // center point of NA, in lat/lng
    LatLng NA_CENTER_LATLNG = new LatLng(32.459522527691334, -100.23601971566677);
    // diameter of the NA bounds
    double NA_LATLNGBOUNDS_DIAMETER = 8000000.0; // meters, approx 5000 miles
    // bounds of NA, in lat/lng measurements
    LatLngBounds NA_LATLNG_BOUNDS = MapUtil.computeBounds(NA_CENTER_LATLNG, NA_LATLNGBOUNDS_DIAMETER, 90.0);

    /**
     * amount that the map center would have to be off by before
     * we refresh the stations being displayed by the map; any
     * smaller difference basically doesn't affect what is displayed
     * on the map, but at 50.0 the accuracy from one refresh to the next is more
     * than adequate for that map display purpose
     */
    double MAP_CENTER_MAX_NEGLIGIBLE_CHANGE = 50.0; // 50 meters, a very small fraction of a mile
    /**
     * amount that the map diameter would have to be off by before
     * we refresh the stations being displayed by the map, as with the map
     * center, any smaller difference basically doesn't affect what is displayed
     * on the map, and at 50.0 the accuracy of diameter from one refresh to the next
     * is more than adequate for that map display purpose
     */
    double MAP_DIAMETER_MAX_NEGLIGIBLE_CHANGE = 50.0;// 50 meters, a very small fraction of a mile
}
