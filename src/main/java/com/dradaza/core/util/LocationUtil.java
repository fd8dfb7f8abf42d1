package com.dradaza.core.util;

import androidx.annotation.Nullable;

import com.dradaza.core.data.Dimens;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Geometry helpers for map bounds; computeBounds, computeHeading, computeHeight and computeWidth
 * match the MapUtil methods of the same names.
 */
public class LocationUtil {
    /**
     * Computes a {@link LatLngBounds} reflecting the rectangular area covered by the
     * <code>diameter</code> given the center and orientation.
     *
     * @param center      a LatLng
     * @param diameter    diameter of the region in meters
     * @param orientation orientation of map in degrees
     * @return LatLngBounds equivalent to given region.
     */
    public static LatLngBounds computeBounds(LatLng center, double diameter, double orientation) {
        // The diameter is the diagonal: each corner lies radius meters from the center, at
        // opposite headings. For 8,000,000 m, each corner is 4,000,000 m out.
        double radius = diameter / 2;
        LatLng southwest = SphericalUtil.computeOffset(center, radius, orientation + 180);
        LatLng northeast = SphericalUtil.computeOffset(center, radius, orientation);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Computes compass heading given dimensions.
     *
     * @param dimens Dimens to base heading calculation on.  If null, device screen dimensions
     *               used instead.
     * @return a heading, in degrees.
     */
    public static double computeHeading(@Nullable Dimens dimens) {
        int w, h;
        if (dimens == null) {
            int[] hw = AndroidUtil.getDisplaySize();
            w = hw[0];
            h = hw[1];
        } else {
            w = dimens.w;
            h = dimens.h;
        }

        // The cast to double avoids integer division, which would give 0 for any portrait size.
        // 1080 x 1920 gives atan(0.5625), about 29.36 degrees. A zero height with positive width
        // gives 90 degrees.
        return Math.toDegrees(Math.atan((double) w / h));
    }

    /**
     * Computes the height of a latlng bound viewport in meters.
     *
     * @param viewport LatLngBounds denoting map viewport.
     * @return height of viewport in meters.
     */
    public static double computeHeight(LatLngBounds viewport) {
        // A null viewport measures 0 rather than throwing.
        if (viewport == null) {
            return 0;
        }
        final LatLng middleRight = new LatLng(viewport.southwest.latitude, viewport.northeast.longitude);
        return SphericalUtil.computeDistanceBetween(viewport.northeast, middleRight);
    }

    /**
     * Computes the width of a latlng bound viewport in meters.
     *
     * @param viewport LatLngBounds denoting map viewport.
     * @return width of viewport in meters.
     */
    public static double computeWidth(LatLngBounds viewport) {
        // Same null rule as computeHeight.
        if (viewport == null) {
            return 0;
        }
        final LatLng bottomMiddle = new LatLng(viewport.southwest.latitude, viewport.northeast.longitude);
        return SphericalUtil.computeDistanceBetween(bottomMiddle, viewport.southwest);
    }

    /**
     * Test that all points defining a {@link LatLngBounds} reside within valid ranges.
     *
     * @param north NE Latitude
     * @param west  SW Longitude
     * @param south SW Latitude
     * @param east  NE Longitude
     * @return true if all values satisfy {@link LatLng} conditions.
     */
    public static boolean isValidBound(double north, double west, double south, double east) {
        // Check if each of these values are inside the allowed ranges, taking early returns if not.
        if (north < -90.0 || north > 90.0) {
            return false;
        }
        // Each range is inclusive, so a latitude of exactly -90.0 or 90.0 passes, as does a
        // longitude of exactly -180.0 or 180.0.
        if (south < -90.0 || south > 90.0) {
            return false;
        }
        if (west < -180.0 || west > 180.0) {
            return false;
        }
        if (east < -180.0 || east > 180.0) {
            return false;
        }
        // Lastly also check that latitudes and longitudes of the bounding box itself make sense.
        return !(north - south <= 0 || east - west <= 0);
    }
}
