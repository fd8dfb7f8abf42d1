/*
 * Parcels a ChargingBasedTouFee as a nullable gracePeriod followed by a nullable TouFee list, and
 * rebuilds it in that same order. Each TouFee goes through its own wrapper with the shared
 * IdentityCollection, so an entry already written anywhere in the current pass becomes a single
 * key. When called from ParkingFee's writer, this object's bytes sit between the TouFee list and
 * fixedFee.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParkingFee$ChargingBasedTouFee$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee>
{

    private com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee chargingBasedTouFee$$0;

    public ParkingFee$ChargingBasedTouFee$$Parcelable(com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee chargingBasedTouFee$$2) {
        chargingBasedTouFee$$0 = chargingBasedTouFee$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // The identity map lives only for this call, so duplicates are collapsed within one parcel
        // only.
        write(chargingBasedTouFee$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee chargingBasedTouFee$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // An object already written in this pass gets just its key, and none of its fields are
        // repeated.
        int identity$$0 = identityMap$$0 . getKey(chargingBasedTouFee$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0 . put(chargingBasedTouFee$$1));
            // Null writes -1. Otherwise 1 and the long are written; for example, 60 becomes 1 then
            // 60L.
            if (chargingBasedTouFee$$1.gracePeriod == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(
                        ((long) chargingBasedTouFee$$1.gracePeriod));
            }
            // A null list writes -1 and an empty list writes 0, so read can restore each case
            // exactly.
            if (chargingBasedTouFee$$1.touFeeList == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(chargingBasedTouFee$$1.touFeeList.size());
                // If the same TouFee instance appears twice, the second write is only its key, and
                // read returns one shared object for both slots.
                for (com.dradaza.core.data.map.TouFee touFee : chargingBasedTouFee$$1.touFeeList) {
                    com.dradaza.core.data.map.TouFee$$Parcelable.write(touFee, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee getParcel() {
        return chargingBasedTouFee$$0;
    }

    public static final Parcelable.Creator<ParkingFee$ChargingBasedTouFee$$Parcelable> CREATOR = new Parcelable.Creator<ParkingFee$ChargingBasedTouFee$$Parcelable>() {
        @Override
        public ParkingFee$ChargingBasedTouFee$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ParkingFee$ChargingBasedTouFee$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ParkingFee$ChargingBasedTouFee$$Parcelable[] newArray(int size) {
            return new ParkingFee$ChargingBasedTouFee$$Parcelable[size];
        }
    }
    ;

    /**
     * Reads the leading key and either reuses the instance already built for it or builds a new
     * one field by field.
     */
    public static com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 . readInt();
        if (identityMap$$1 . containsKey(identity$$1)) {
            if (identityMap$$1 . isReserved(identity$$1)) {
                // A reserved key marks an object still being built, so reading cannot go on.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee) identityMap$$1 . get(identity$$1);
            }
        } else {
            // The object is placed in its reserved slot before its fields are read.
            int identity$$2 = identityMap$$1 . reserve();
            com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee chargingBasedTouFee$$3 = new com.dradaza.core.data.map.ParkingFee.ChargingBasedTouFee();
            identityMap$$1 . put(identity$$2, chargingBasedTouFee$$3);
            int int$$0 = parcel$$3 . readInt();
            java.lang.Long long$$0;
            // Any negative marker restores a null gracePeriod. Other values mean a long follows.
            if (int$$0 < 0) {
                long$$0 = null;
            } else {
                long$$0 = parcel$$3 . readLong();
            }
            chargingBasedTouFee$$3.gracePeriod = long$$0;
            List<com.dradaza.core.data.map.TouFee> list$$3;
            int n$$1 = parcel$$3 . readInt();
            // A negative count gives a null list, and zero gives an empty ArrayList sized to the
            // count.
            if (n$$1 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new ArrayList<com.dradaza.core.data.map.TouFee>(n$$1);
                int int$$1 = 0;
                while (int$$1 < n$$1) {
                    list$$3 .add(com.dradaza.core.data.map.TouFee$$Parcelable.read(parcel$$3, identityMap$$1));
                    int$$1 = int$$1 + 1;
                }
            }
            chargingBasedTouFee$$3.touFeeList = list$$3;
            // Registering under the parcel's key lets later references to it resolve to this
            // instance.
            identityMap$$1 . put(identity$$1, chargingBasedTouFee$$3);
            return chargingBasedTouFee$$3;
        }
    }

}
