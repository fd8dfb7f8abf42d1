package com.dradaza.core.util;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

/**
 * Utility functions for spherical geometry. For the purpose of this class, the earth is assumed to
 * be a perfect sphere.
 */
public class SphericalUtil {
  /**
   * Mean Earth radius in meters. Distances scale linearly with it.
   */
  private static final double EARTH_RADIUS = 6371009;

  /**
   * Returns the angle between two LatLngs.
   */
  public static double computeAngleBetween(LatLng from, LatLng to) {
    return distanceRadians(toRadians(from.latitude), toRadians(from.longitude),
        toRadians(to.latitude), toRadians(to.longitude));
  }

  /**
   * Returns the angle between two points given in radians.
   */
  public static double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
    // The result is the central angle in radians on a unit sphere.
    return MathUtil.centralAngle(MathUtil.haversineDistance(lat1, lat2, lng1 - lng2));
  }

  /**
   * Returns the distance between two LatLngs, in meters.
   */
  public static double computeDistanceBetween(LatLng from, LatLng to) {
    // For example, one degree (0.01745 rad) times 6371009 is about 111,195 m.
    return computeAngleBetween(from, to) * EARTH_RADIUS;
  }

  /**
   * Returns the LatLng reached by moving the given distance from the origin LatLng in the given heading.
   * @param from The LatLng from which to start.
   * @param distance The distance, in meters, from the origin
   * @param heading The heading in degrees clockwise from north.
   */
  public static LatLng computeOffset (LatLng from, double distance, double heading) {
    // Converted to an angular distance in radians.
    distance /= EARTH_RADIUS;
    heading = toRadians(heading);
    double fromLat = toRadians(from.latitude);
    double fromLng = toRadians(from.longitude);
    double cosDistance = cos(distance);
    double sinDistance = sin(distance);
    double sinFromLat = sin(fromLat);
    double cosFromLat = cos(fromLat);
    double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * cos(heading);
    double dLng = Math.atan2(
            sinDistance * cosFromLat * sin(heading),
            cosDistance - sinFromLat * sinLat);
    // The longitude is not wrapped here, so fromLng + dLng can pass ±180°.
    return new LatLng(toDegrees(asin(sinLat)), toDegrees(fromLng + dLng));
  }
}
