/*
 * Carries a charging session's live status between Android components as a hand-written
 * Parcelable. writeToParcel emits the fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. Adding, removing or reordering a field must therefore be done
 * in both places, or every later field is misread. CREATOR builds instances through that
 * constructor, while the no-argument constructor leaves every field at its Java default.
 */
package com.dradaza.core.data.charging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class EvChargingStatus implements Parcelable {

    public long sessionId;

    public String deviceId;

    public int outletNumber;

    public String distanceAdded;

    public String distanceUnit;

    public String currencySymbol;

    public String costInStr;

    public String durationInStr;

    public Float soc;

    public long chargeStateTimeStampInMS;

    public ChargingStatus chargingstatus;

    public boolean enableStopCharging;

    public String companyName;

    public String shortAddress;

    public String energyKwhDisplay;

    public String estimatedMilesRange;

    public int randomizedDelay;

    public long sessionTime;

    public Date randomDelayEndDate;

    public static final Creator<EvChargingStatus> CREATOR = new Creator<EvChargingStatus>() {
        @Override
        public EvChargingStatus createFromParcel(Parcel in) {
            return new EvChargingStatus(in);
        }

        @Override
        public EvChargingStatus[] newArray(int size) {
            return new EvChargingStatus[size];
        }
    };

    public EvChargingStatus() {}

    public EvChargingStatus(Parcel in) {
        sessionId = in.readLong();
        deviceId = in.readString();
        outletNumber = in.readInt();
        distanceAdded = in.readString();
        distanceUnit = in.readString();
        currencySymbol = in.readString();
        costInStr = in.readString();
        durationInStr = in.readString();
        // A presence byte precedes soc because the boxed Float may be null. 0 means null and no
        // float follows; any other value means a float follows, matching the 0 or 1 that
        // writeToParcel emits.
        if (in.readByte() == 0) {
            soc = null;
        } else {
            soc = in.readFloat();
        }
        chargeStateTimeStampInMS = in.readLong();
        // chargingstatus and randomDelayEndDate travel through Java serialization and are cast
        // back to their types on read.
        chargingstatus = (ChargingStatus) in.readSerializable();
        enableStopCharging = in.readByte() != 0;
        companyName = in.readString();
        shortAddress = in.readString();
        energyKwhDisplay = in.readString();
        estimatedMilesRange = in.readString();
        randomizedDelay = in.readInt();
        sessionTime = in.readLong();
        randomDelayEndDate = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeString(deviceId);
        dest.writeInt(outletNumber);
        dest.writeString(distanceAdded);
        dest.writeString(distanceUnit);
        dest.writeString(currencySymbol);
        dest.writeString(costInStr);
        dest.writeString(durationInStr);
        if (soc == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(soc);
        }
        dest.writeLong(chargeStateTimeStampInMS);
        dest.writeSerializable(chargingstatus);
        // The boolean is stored as a byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (enableStopCharging ? 1 : 0));
        dest.writeString(companyName);
        dest.writeString(shortAddress);
        dest.writeString(energyKwhDisplay);
        dest.writeString(estimatedMilesRange);
        dest.writeInt(randomizedDelay);
        dest.writeLong(sessionTime);
        dest.writeSerializable(randomDelayEndDate);
    }
}
