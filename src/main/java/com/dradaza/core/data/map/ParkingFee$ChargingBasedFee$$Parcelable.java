/*
 * Writes and reads a ChargingBasedFee as two Fee values, both handled by the Fee wrapper, with a
 * nullable gracePeriod between them. It shares the IdentityCollection of any enclosing write or
 * read, so a repeated instance is stored once and referenced by key. The order whileNotCharging,
 * gracePeriod, whileCharging must match on both sides.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParkingFee$ChargingBasedFee$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.ParkingFee.ChargingBasedFee>
{

    private com.dradaza.core.data.map.ParkingFee.ChargingBasedFee chargingBasedFee$$0;

    public ParkingFee$ChargingBasedFee$$Parcelable(com.dradaza.core.data.map.ParkingFee.ChargingBasedFee chargingBasedFee$$2) {
        chargingBasedFee$$0 = chargingBasedFee$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection here limits key sharing to this single top-level write.
        write(chargingBasedFee$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.ParkingFee.ChargingBasedFee chargingBasedFee$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // A result other than -1 means this object was already written in the current pass, so
        // only its key is emitted.
        int identity$$0 = identityMap$$0 . getKey(chargingBasedFee$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0 . put(chargingBasedFee$$1));
            com.dradaza.core.data.map.Fee$$Parcelable.write(chargingBasedFee$$1.whileNotCharging, parcel$$1, flags$$0, identityMap$$0);
            // A nullable Long is written with a presence marker: -1 for null, otherwise 1 followed
            // by the value. For example, a gracePeriod of 300 writes 1 and then 300L.
            if (chargingBasedFee$$1.gracePeriod == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // The unboxing cast is reached only after the null check above.
                parcel$$1.writeLong(
                        ((long) chargingBasedFee$$1.gracePeriod));
            }
            com.dradaza.core.data.map.Fee$$Parcelable.write(chargingBasedFee$$1.whileCharging, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public com.dradaza.core.data.map.ParkingFee.ChargingBasedFee getParcel() {
        return chargingBasedFee$$0;
    }

    public static final Parcelable.Creator<ParkingFee$ChargingBasedFee$$Parcelable> CREATOR = new Parcelable.Creator<ParkingFee$ChargingBasedFee$$Parcelable>() {
        @Override
        public ParkingFee$ChargingBasedFee$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ParkingFee$ChargingBasedFee$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ParkingFee$ChargingBasedFee$$Parcelable[] newArray(int size) {
            return new ParkingFee$ChargingBasedFee$$Parcelable[size];
        }
    }
    ;

    /**
     * Rebuilds the object from the parcel, or returns the instance already built for the leading
     * key.
     */
    public static com.dradaza.core.data.map.ParkingFee.ChargingBasedFee read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 . readInt();
        if (identityMap$$1 . containsKey(identity$$1)) {
            // The key is still only reserved, meaning its object is mid-construction, so no
            // finished instance can be returned.
            if (identityMap$$1 . isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.dradaza.core.data.map.ParkingFee.ChargingBasedFee) identityMap$$1 . get(identity$$1);
            }
        } else {
            int identity$$2 = identityMap$$1 . reserve();
            com.dradaza.core.data.map.ParkingFee.ChargingBasedFee chargingBasedFee$$3 = new com.dradaza.core.data.map.ParkingFee.ChargingBasedFee();
            // The instance is stored in its reserved slot before any field is read.
            identityMap$$1 . put(identity$$2, chargingBasedFee$$3);
            chargingBasedFee$$3.whileNotCharging = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel$$3, identityMap$$1);
            int int$$0 = parcel$$3 . readInt();
            java.lang.Long long$$0;
            // Only the sign of the marker is checked. A negative value restores null, and any
            // non-negative value means a long follows.
            if (int$$0 < 0) {
                long$$0 = null;
            } else {
                long$$0 = parcel$$3 . readLong();
            }
            chargingBasedFee$$3.gracePeriod = long$$0;
            chargingBasedFee$$3.whileCharging = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel$$3, identityMap$$1);
            // Later references with this key return this same instance.
            identityMap$$1 . put(identity$$1, chargingBasedFee$$3);
            return chargingBasedFee$$3;
        }
    }

}
