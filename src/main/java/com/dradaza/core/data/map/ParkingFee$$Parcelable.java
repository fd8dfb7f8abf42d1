/*
 * Turns a ParkingFee into an Android Parcel and back. Each nested fee object goes through its own
 * wrapper's static write and read, and the TouFee list is handled inline. One IdentityCollection
 * is passed through the whole graph, so an object reached twice is written once and later referred
 * to by its integer key. write and read must handle fields in the same order: chargingBasedFee,
 * touFeeList, chargingBasedTouFee, fixedFee, durationBasedFee, durationBasedTouFee.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParkingFee$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.ParkingFee>
{

    private com.dradaza.core.data.map.ParkingFee parkingFee$$0;

    public ParkingFee$$Parcelable(com.dradaza.core.data.map.ParkingFee parkingFee$$2) {
        parkingFee$$0 = parkingFee$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Each call gets a fresh IdentityCollection, so shared instances are detected only within
        // this one parcel write.
        write(parkingFee$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.ParkingFee parkingFee$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written in this pass. Otherwise a repeated
        // reference costs one int instead of a second copy of its fields.
        int identity$$0 = identityMap$$0 . getKey(parkingFee$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key. The key is written ahead of the
            // fields so read can index the instance first.
            parcel$$1.writeInt(identityMap$$0 . put(parkingFee$$1));
            com.dradaza.core.data.map.ParkingFee$ChargingBasedFee$$Parcelable.write(parkingFee$$1.chargingBasedFee, parcel$$1, flags$$0, identityMap$$0);
            // A null list is written as size -1 and an empty list as 0, so read can tell them
            // apart. For example, two entries write 2 followed by two TouFee blocks.
            if (parkingFee$$1.touFeeList == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(parkingFee$$1.touFeeList.size());
                for (com.dradaza.core.data.map.TouFee touFee : parkingFee$$1.touFeeList) {
                    com.dradaza.core.data.map.TouFee$$Parcelable.write(touFee, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            com.dradaza.core.data.map.ParkingFee$ChargingBasedTouFee$$Parcelable.write(parkingFee$$1.chargingBasedTouFee, parcel$$1, flags$$0, identityMap$$0);
            com.dradaza.core.data.map.Fee$$Parcelable.write(parkingFee$$1.fixedFee, parcel$$1, flags$$0, identityMap$$0);
            com.dradaza.core.data.map.ParkingFee$DurationsBasedFee$$Parcelable.write(parkingFee$$1.durationBasedFee, parcel$$1, flags$$0, identityMap$$0);
            com.dradaza.core.data.map.ParkingFee$DurationsBasedTouFee$$Parcelable.write(parkingFee$$1.durationBasedTouFee, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public com.dradaza.core.data.map.ParkingFee getParcel() {
        return parkingFee$$0;
    }

    public static final Parcelable.Creator<ParkingFee$$Parcelable> CREATOR = new Parcelable.Creator<ParkingFee$$Parcelable>() {
        @Override
        public ParkingFee$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ParkingFee$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ParkingFee$$Parcelable[] newArray(int size) {
            return new ParkingFee$$Parcelable[size];
        }
    }
    ;

    /**
     * Reads the leading key, then either returns the instance already built for it or builds a new
     * one. A new one is filled in the order write used; any mismatch would shift every later
     * value.
     */
    public static com.dradaza.core.data.map.ParkingFee read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 . readInt();
        if (identityMap$$1 . containsKey(identity$$1)) {
            // A key still marked reserved belongs to an object whose construction has not
            // finished, so reading stops with an exception.
            if (identityMap$$1 . isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.dradaza.core.data.map.ParkingFee) identityMap$$1 . get(identity$$1);
            }
        } else {
            // The new instance fills its reserved slot before its fields are read, so nested reads
            // find an object there rather than a bare reservation.
            int identity$$2 = identityMap$$1 . reserve();
            com.dradaza.core.data.map.ParkingFee parkingFee$$3 = new com.dradaza.core.data.map.ParkingFee();
            identityMap$$1 . put(identity$$2, parkingFee$$3);
            parkingFee$$3.chargingBasedFee = com.dradaza.core.data.map.ParkingFee$ChargingBasedFee$$Parcelable.read(parcel$$3, identityMap$$1);
            List<com.dradaza.core.data.map.TouFee> list$$3;
            int n$$1 = parcel$$3 . readInt();
            // A negative count, as written for a null list, restores null, while zero gives an
            // empty ArrayList.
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
            parkingFee$$3.touFeeList = list$$3;
            parkingFee$$3.chargingBasedTouFee = com.dradaza.core.data.map.ParkingFee$ChargingBasedTouFee$$Parcelable.read(parcel$$3, identityMap$$1);
            parkingFee$$3.fixedFee = com.dradaza.core.data.map.Fee$$Parcelable.read(parcel$$3, identityMap$$1);
            parkingFee$$3.durationBasedFee = com.dradaza.core.data.map.ParkingFee$DurationsBasedFee$$Parcelable.read(parcel$$3, identityMap$$1);
            parkingFee$$3.durationBasedTouFee = com.dradaza.core.data.map.ParkingFee$DurationsBasedTouFee$$Parcelable.read(parcel$$3, identityMap$$1);
            // Registering under the key read from the parcel lets later occurrences of that key
            // resolve to this same object.
            identityMap$$1 . put(identity$$1, parkingFee$$3);
            return parkingFee$$3;
        }
    }

}
