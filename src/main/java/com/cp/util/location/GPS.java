package com.cp.util.location;

import android.location.Location;

/**
 * This class converts decimal coordinates to degrees minutes seconds form and rationalise them into
 * (numerator, denominator) pairs, as required by EXIF.
 */

public class GPS {
    /**
     * The sign is dropped, so latitudeRef gives the hemisphere. For example, 10.51 gives
     * "10/1,30/1," followed by about 36000/1000, which is 36 seconds.
     */
    public static final String convert(double latitude) {
        double latitudeDegrees = Math.abs(latitude);

        int latitudeDegreesFloor = (int) Math.floor(latitudeDegrees);
        int latitudeMinutesFloor = (int) Math.floor((latitudeDegrees-latitudeDegreesFloor)*60);

        // degrees left after whole degrees and minutes, written as thousandths of a second
        double remainingDegrees = latitudeDegrees - (latitudeDegreesFloor + latitudeMinutesFloor/60.0);
        return latitudeDegreesFloor + "/" + "1," +
                latitudeMinutesFloor + "/1," +
                remainingDegrees*(3600*1000) + "/1000";
    }

    /**
     * Builds continued-fraction convergents until the relative error is at most 1e-6. For example,
     * 0.75 steps through 0/1 and 1/1 to "3.0/4.0". Zero gives "0.0/1.0", and a negative value gets
     * a leading minus.
     */
    public static String convertDecimalToFraction(double decimal) {
        if (decimal < 0) {
            return "-" + convertDecimalToFraction(-decimal);
        }

        double originalValue = decimal;
        double n0 = 1.0;
        double d0 = 0.0;
        double n1 = 0.0;
        double d1 = 1.0;

        double tolerance = 1e-06;
        while (true) {
            double a = Math.floor(decimal);
            double n2 = a*n0+n1;
            double d2 = a*d0+d1;
            decimal = 1/(decimal - a);

            if (Math.abs(originalValue-n2/d2) > tolerance*originalValue) {
                n1 = n0;
                n0 = n2;
                d1 = d0;
                d0 = d2;
            } else {
                return Double.toString(n2) + "/" + Double.toString(d2);
            }
        }
    }

    public static boolean isLocationStale(Location location) {
        long ageInMillis = System.currentTimeMillis() - location.getTime();
        // Older than 60,000 ms counts as stale. A timestamp in the future gives a negative age, so
        // it is not stale.
        return ageInMillis > 1 * 60 * 1000;    // if location was received more than a minute ago, consider it stale
    }

    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }

    public static Short altitudeRef(double altitude) {
        // EXIF altitude reference: 0 means above sea level, 1 below. An altitude of exactly 0
        // returns 1.
        return altitude > 0 ? (short) 0 : (short) 1;
    }
}
