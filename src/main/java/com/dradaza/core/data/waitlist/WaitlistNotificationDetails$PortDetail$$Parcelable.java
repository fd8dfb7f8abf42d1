/*
 * Writes a WaitlistNotificationDetails.PortDetail into a Parcel as an identity key followed by two
 * strings, status then outletNumber, and reads it back the same way. The parent details wrapper
 * calls read and write directly with its own IdentityCollection. CREATOR and writeToParcel start a
 * fresh map when a PortDetail is parcelled on its own. A PortDetail already written with the same
 * map is emitted as its key alone and read back as the earlier instance.
 */
package com.dradaza.core.data.waitlist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitlistNotificationDetails$PortDetail$$Parcelable implements Parcelable, ParcelWrapper<WaitlistNotificationDetails.PortDetail> {
    public static final Parcelable.Creator<WaitlistNotificationDetails$PortDetail$$Parcelable> CREATOR = new Parcelable.Creator<WaitlistNotificationDetails$PortDetail$$Parcelable>() {
        @Override
        public WaitlistNotificationDetails$PortDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new WaitlistNotificationDetails$PortDetail$$Parcelable(WaitlistNotificationDetails$PortDetail$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public WaitlistNotificationDetails$PortDetail$$Parcelable[] newArray(int size) {
            return new WaitlistNotificationDetails$PortDetail$$Parcelable[size];
        }
    };
    private WaitlistNotificationDetails.PortDetail portDetail$$0;

    public WaitlistNotificationDetails$PortDetail$$Parcelable(WaitlistNotificationDetails.PortDetail detail) {
        this.portDetail$$0 = detail;
    }

    public static WaitlistNotificationDetails.PortDetail read(Parcel parcel, IdentityCollection identityMap) {
        // Same identity check as the parent reader: a known key returns the earlier instance, and
        // a still-reserved one aborts with ParcelerRuntimeException.
        int identity = parcel.readInt();
        // An already known identity refers back to an instance read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WaitlistNotificationDetails.PortDetail) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        WaitlistNotificationDetails.PortDetail detail = new WaitlistNotificationDetails.PortDetail();
        identityMap.put(reservation, detail);
        // Order must match write: status first, then outletNumber; either string may be null.
        detail.status = parcel.readString();
        detail.outletNumber = parcel.readString();
        identityMap.put(identity, detail);
        return detail;
    }

    public static void write(WaitlistNotificationDetails.PortDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object has not yet been written with this map.
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(detail));
            parcel.writeString(detail.status);
            parcel.writeString(detail.outletNumber);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public WaitlistNotificationDetails.PortDetail getParcel() {
        return this.portDetail$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per top-level write keeps keys local to one parcel.
        write(this.portDetail$$0, parcel, flags, new IdentityCollection());
    }
}
