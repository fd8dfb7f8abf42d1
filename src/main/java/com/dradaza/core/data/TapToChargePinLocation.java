/*
 * Holds an immutable snapshot of an Android Location taken for a tap-to-charge pin, plus a flag
 * telling whether it was captured at the tap. Callers call builder(location, flag), which reads
 * every value from the Location at once, then build(), which copies them into the final object.
 * Only primitives are kept, so later changes to the Location do not reach an already built
 * snapshot.
 */
package com.dradaza.core.data;

import android.location.Location;

/**
 * Location data captured for a tap to charge pin.
 */
public class TapToChargePinLocation {

    /**
     * Horizontal accuracy in metres, widened from the float that Location.getAccuracy returns.
     */
    private final double acc;
    private final double lat;
    private final double lon;
    /**
     * Milliseconds since the Unix epoch, as given by Location.getTime.
     */
    private final long timeStamp;
    private final double alt;
    private final double bearing;
    private final double verticalAcc;
    private final double bearingAcc;
    private final boolean isCapturedAtTap;

    /**
     * Builder class for building an immutable {@link TapToChargePinLocation}.
     */
    public static final class Builder {
        private final double acc;
        private final double lat;
        private final double lon;
        private final long timeStamp;
        private final double alt;
        private final double bearing;
        /**
         * Held as floats here and widened to double when copied into the outer object.
         */
        private final float verticalAcc;
        private final float bearingAcc;
        private final boolean isCapturedAtTap;


        /**
         * The location must not be null, since every field is read from it right away.
         */
        private Builder(Location location, boolean tap) {
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
            this.acc = location.getAccuracy();
            this.timeStamp = location.getTime();
            this.alt = location.getAltitude();
            this.bearing = location.getBearing();
            // getVerticalAccuracyMeters and getBearingAccuracyDegrees exist only from Android API
            // level 26 onward.
            this.verticalAcc = location.getVerticalAccuracyMeters();
            this.bearingAcc = location.getBearingAccuracyDegrees();
            this.isCapturedAtTap = tap;
        }

        public TapToChargePinLocation build() {
            return new TapToChargePinLocation(this);
        }
    }

    private TapToChargePinLocation(Builder builder) {
        this.lat = builder.lat;
        this.lon = builder.lon;
        this.acc = builder.acc;
        this.timeStamp = builder.timeStamp;
        this.alt = builder.alt;
        this.bearing = builder.bearing;
        this.verticalAcc = builder.verticalAcc;
        this.bearingAcc = builder.bearingAcc;
        this.isCapturedAtTap = builder.isCapturedAtTap;
    }

    public static Builder builder(Location location, boolean isCapturedAtTap) {
        return new Builder(location, isCapturedAtTap);
    }

    public double getAccuracy() { return acc; }

    public double getAltitude() { return alt; }

    public double getBearing() { return bearing; }

    /**
     * Bearing accuracy in degrees, unlike getAccuracy, which is in metres.
     */
    public double getBearingAccuracy() { return bearingAcc; }

    /**
     * True when the fix was taken at the moment of the tap, as passed to builder.
     */
    public boolean getIsCapturedAtTap() { return isCapturedAtTap; }

    public double getLatitude() { return lat; }

    public double getLongitude() { return lon; }

    public long getTimeStamp() { return timeStamp; }

    public double getVerticalAccuracy() { return verticalAcc; }

}
