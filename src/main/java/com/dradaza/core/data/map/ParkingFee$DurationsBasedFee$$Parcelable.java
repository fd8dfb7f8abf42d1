/*
 * Parcels a DurationsBasedFee as two Fee values, written and read through the Fee wrapper in the
 * order nextFee then initialFee. This is the reverse of the class's field declaration order, but
 * it must stay the same on both sides. Repeated instances are reduced to their identity key
 * through the shared IdentityCollection.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParkingFee$DurationsBasedFee$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.ParkingFee.DurationsBasedFee>
{

    private com.dradaza.core.data.map.ParkingFee.DurationsBasedFee durationsBasedFee$$0;

    public ParkingFee$DurationsBasedFee$$Parcelable(com.dradaza.core.data.map.ParkingFee.DurationsBasedFee durationsBasedFee$$2) {
        durationsBasedFee$$0 = durationsBasedFee$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // The fresh identity map confines instance sharing to this one parcel write.
        write(durationsBasedFee$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.ParkingFee.DurationsBasedFee durationsBasedFee$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means the object is new to this pass. Any other key is written alone, in place of the
        // fields.
        int identity$$0 = identityMap$$0 . getKey(durationsBasedFee$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The newly assigned key comes first so the reader can index the object before its two
            // fees follow.
            parcel$$1.writeInt(identityMap$$0 . put(durationsBasedFee$$1));
            // nextFee comes first here, and read assigns nextFee first too. Swapping one side
            // alone would swap the two fees.
            com.dradaza.core.data.map.Fee$$Parcelable.write(durationsBasedFee$$1.nextFee, parcel$$1, flags$$0, identityMap$$0);
            com.dradaza.core.data.map.Fee$$Parcelable.write(durationsBasedFee$$1.initialFee, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public com.dradaza.core.data.map.ParkingFee.DurationsBasedFee getParcel() {
        return durationsBasedFee$$0;
    }

    public static final Parcelable.Creator<ParkingFee$DurationsBasedFee$$Parcelable> CREATOR = new Parcelable.Creator<ParkingFee$DurationsBasedFee$$Parcelable>() {
        @Override
        public ParkingFee$DurationsBasedFee$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Unparcelling starts with an empty identity map, which mirrors the fresh map on the
            // writing side.
            return new ParkingFee$DurationsBasedFee$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ParkingFee$DurationsBasedFee$$Parcelable[] newArray(int size) {
            return new ParkingFee$DurationsBasedFee$$Parcelable[size];
        }
    }
    ;

    /**
     * Returns the instance already built for the leading key, or builds a new one from the two Fee
     * blocks that follow.
     */
    public static com.dradaza.core.data.map.ParkingFee.DurationsBasedFee read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 . readInt();
        if (identityMap$$1 . containsKey(identity$$1)) {
            if (identityMap$$1 . isReserved(identity$$1)) {
                // The key is still reserved, so its object never finished building and reading
                // stops with an exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.dradaza.core.data.map.ParkingFee.DurationsBasedFee) identityMap$$1 . get(identity$$1);
            }
        } else {
            int identity$$2 = identityMap$$1 . reserve();
            com.dradaza.core.data.map.ParkingFee.DurationsBasedFee durationsBasedFee$$3 = new com.dradaza.core.data.map.ParkingFee.DurationsBasedFee();
            // The object sits in its reserved slot before the nested Fee reads run.
            identityMap$$1 . put(identity$$2, durationsBasedFee$$3);
            durationsBasedFee$$3.nextFee = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel$$3, identityMap$$1);
            durationsBasedFee$$3.initialFee = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel$$3, identityMap$$1);
            // The object is indexed under the parcel's key so a repeated reference returns it.
            identityMap$$1 . put(identity$$1, durationsBasedFee$$3);
            return durationsBasedFee$$3;
        }
    }

}
