package com.dradaza.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This represents one full TTC tap capture.
 */
public class TapToChargeEvent implements Parcelable {

    /* status field for nfc events */
    private final String status;
    /**
     * Set only by rebuildWithDeactivationStatus. It stays null when that is never called.
     */
    private final String nfcDeactivationStatus;
    /* the serial number of the charging station. */
    private final String serialNumber;
    /* the cdid of the charging station. */
    private final String cdid;
    /* id of the user on the phone */
    private final long userId;
    /* raw command exchange payload that is exchanged with the charging Station. */
    private final String commandPayload;

    /**
     * Coordinates stay mutable after build. Every other field except the APDU flags is final.
     */
    private double stationLatitude;
    private double stationLongitude;

    // APDU progress flags; not written to the parcel
    private boolean apduStarted;
    private boolean apduSelectResponse;
    private boolean apduReadRecordResponse;
    private boolean apduSecurityResponse;
    private boolean apduEnded;

    /**
     * Reads in the same order writeToParcel writes. The APDU flags are not in the parcel, so a
     * restored event has all five false.
     */
    private TapToChargeEvent(Parcel in) {
        status = in.readString();
        nfcDeactivationStatus = in.readString();
        serialNumber = in.readString();
        cdid = in.readString();
        userId = in.readLong();
        commandPayload = in.readString();
        this.stationLatitude = in.readDouble();
        this.stationLongitude = in.readDouble();
    }
    /**
     * Creates a new {@link TapToChargeEvent} from the values of the builder.
     */
    private TapToChargeEvent(Builder builder) {
        // Copies every builder value, APDU flags included. Later changes to the builder do not
        // reach this event.
        status = builder.status;
        nfcDeactivationStatus = builder.nfcDeactivationStatus;
        serialNumber = builder.serialNumber;
        cdid = builder.cdid;
        userId = builder.userId;
        commandPayload = builder.commandPayload;
        this.stationLatitude = builder.stationLatitude;
        this.stationLongitude = builder.stationLongitude;
        this.apduStarted = builder.apduStarted;
        this.apduSelectResponse = builder.apduSelectResponse;
        this.apduReadRecordResponse = builder.apduReadRecordResponse;
        this.apduSecurityResponse = builder.apduSecurityResponse;
        this.apduEnded = builder.apduEnded;
    }

    /**
     * Builder class for building an immutable {@link TapToChargeEvent}.
     */
    public static final class Builder {
        /* status field for nfc events */
        private String status;
        /**
         * Starts null. The constructor's deactStatus goes into status, not here.
         */
        private String nfcDeactivationStatus;
        /* the serial number of the charging station. */
        private final String serialNumber;
        /* the cdid of the charging station. */
        private final String cdid;
        /* id of the user on the phone */
        private final long userId;
        /* raw command exchange payload that is exchanged with the charging Station. */
        private String commandPayload;
        private boolean apduStarted;
        private boolean apduSelectResponse;
        private boolean apduReadRecordResponse;
        private boolean apduSecurityResponse;
        private boolean apduEnded;

        /**
         * Final on the builder, so coordinates can only be changed on the built event through its
         * setters.
         */
        private final double stationLatitude;
        private final double stationLongitude;

        /**
         * Starts building the new {@link TapToChargeEvent} object.
         *
         * @param id                id of the user on the phone.
         * @param cdid              the cdid of the charging station.
         * @param serialNumber      the serial number of the charging station.
         * @param deactStatus       status of the TTC session.
         * @param commandPayload    raw command exchange payload that is exchanged with the charging Station.
         * @param latitude          tap to charge stations latitude
         * @param longitude         tap to charge stations longitude
         */
        private Builder(long id, String cdid, String serialNumber, String deactStatus, String commandPayload, double latitude, double longitude) {
            this.userId = id;
            this.cdid = cdid;
            this.serialNumber = serialNumber;
            // The deactStatus argument becomes status, not nfcDeactivationStatus.
            this.status = deactStatus;
            this.commandPayload = commandPayload;
            this.stationLatitude = latitude;
            this.stationLongitude = longitude;
        }

        /**
         * Builds the instance of {@link TapToChargeEvent} from the values currently set.
         *
         * @return the new {@link TapToChargeEvent}.
         */
        public TapToChargeEvent build() {
            // Each call takes a snapshot of the current values. One builder can emit successive
            // events as the exchange progresses, and earlier events stay unchanged.
            return new TapToChargeEvent(this);
        }

        /**
         * Update the payload as updates come in from the charging station.
         *
         * @param payload the updated payload to set the builder with.
         *
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder rebuildWithPayload(String payload) {
            // Replaces the whole payload rather than appending to it. Events built earlier keep
            // the old payload.
            commandPayload = payload;
            return this;
        }

        /**
         * Update the status of the interface as changed from the charging station and or the interface.
         *
         * @param updatedStatus the updated status to set the builder with.
         *
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder rebuildWithStatus(String updatedStatus) {
            // Overwrites the status passed to builder(). Events built earlier keep their value.
            status = updatedStatus;
            return this;
        }

        /**
         * boolean to keep track of when the first apdu is prepared and sent to the charging station.
         * @param apduStarted boolean of apduStarted.
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder reBuildWithApduStarted(boolean apduStarted) {
            this.apduStarted = apduStarted;
            return this;
        }

        /**
         * boolean to keep track of when the station responds to the APDU select.
         * @param apduSelectResponse boolean of apduSelectResponse.
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder reBuildWithSelectResponse(boolean apduSelectResponse) {
            this.apduSelectResponse = apduSelectResponse;
            return this;
        }

        /**
         * boolean to keep track when the station responds to the readRecord instructions.
         * @param apduReadRecordResponse boolean of apduReadRecordResponse.
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder reBuildWithReadRecordResponse(boolean apduReadRecordResponse) {
            this.apduReadRecordResponse = apduReadRecordResponse;
            return this;
        }

        /**
         * boolean to keep track when the station responds to the apduSecurityResponse instructions.
         * @param apduSecurityResponse boolean of apduSecurityResponse.
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder reBuildWithSecurityResponse(boolean apduSecurityResponse) {
            this.apduSecurityResponse = apduSecurityResponse;
            return this;
        }

        /**
         * boolean to keep track when an APDU transaction has ended.
         * @param apduEnded boolean of apduEnded.
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder reBuildWithApduEnded(boolean apduEnded) {
            this.apduEnded = apduEnded;
            return this;
        }

        /**
         * Sets the deactivation status
         * @param deactivationStatus deactivation status
         * @return This {@code Builder} object to allow for chaining calls to set methods.
         */
        public Builder rebuildWithDeactivationStatus(String deactivationStatus) {
            // This is the only way to set nfcDeactivationStatus.
            this.nfcDeactivationStatus = deactivationStatus;
            return this;
        }
    }

    /**
     * This creates a new Builder object thru the mandatory fields required to create an TapToChargeEvent object.
     *
     * @param id                id of user.
     * @param cdid              the cdid of the charging station.
     * @param serialNumber      the serial number of the charging station.
     * @param status            TTC status of tap.
     * @param commandPayload    raw command exchange payload that is exchanged with the charging Station.
     * @return A new {@link TapToChargeEvent.Builder} object
     */
    public static Builder builder(long id, String cdid, String serialNumber, String status, String commandPayload) {
        // Coordinates always start at 0.0 here. Real values are set afterwards with
        // setStationLatitude and setStationLongitude.
        double latitude = 0.00;
        double longitude = 0.00;
        return new Builder(id, cdid, serialNumber, status, commandPayload, latitude, longitude);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCdid() {
        return cdid;
    }

    public String getCommandPayload() {
        return commandPayload;
    }

    public String getNfcDeactivationStatus() {
        return nfcDeactivationStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public double getStationLatitude() { return stationLatitude; }

    public double getStationLongitude() { return stationLongitude; }

    public String getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * These flags are false on any event restored from a parcel, whatever they were before.
     */
    public boolean isApduEnded() {
        return apduEnded;
    }

    public boolean isApduReadRecordResponse() {
        return apduReadRecordResponse;
    }

    public boolean isApduSecurityResponse() {
        return apduSecurityResponse;
    }

    public boolean isApduSelectResponse() {
        return apduSelectResponse;
    }

    public boolean isApduStarted() {
        return apduStarted;
    }

    /**
     * Coordinates are the only values that change after build, and they are written to the parcel.
     */
    public void setStationLatitude(double latitude) { this.stationLatitude = latitude; }

    public void setStationLongitude(double longitude) { this.stationLongitude = longitude; }

    /**
     * Order must match the Parcel constructor field by field. The five APDU flags are left out, so
     * they are lost across a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(nfcDeactivationStatus);
        dest.writeString(serialNumber);
        dest.writeString(cdid);
        dest.writeLong(userId);
        dest.writeString(commandPayload);
        dest.writeDouble(this.stationLatitude);
        dest.writeDouble(this.stationLongitude);
    }

    /**
     * Android uses this to restore an event from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TapToChargeEvent> CREATOR = new Parcelable.Creator<TapToChargeEvent>() {
        public TapToChargeEvent createFromParcel(Parcel in) {
            return new TapToChargeEvent(in);
        }

        public TapToChargeEvent[] newArray(int size) {
            return new TapToChargeEvent[size];
        }
    };
}
