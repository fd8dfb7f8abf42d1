/*
 * Sends a Vehicle through an Android Parcel for Parceler. The wrapper holds one instance,
 * writeToParcel and CREATOR each start a new IdentityCollection, and the static write and read do
 * the work. A first sighting writes its identity int, then year, model, vehicleId as a long, and
 * make. That order differs from the field declarations, and read must match it exactly.
 */
package com.dradaza.core.data.charging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class Vehicle$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.Vehicle> {

    private com.dradaza.core.data.charging.Vehicle vehicle$$0;

    public Vehicle$$Parcelable(com.dradaza.core.data.charging.Vehicle vehicle$$2) {
        vehicle$$0 = vehicle$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(vehicle$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.charging.Vehicle vehicle$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // Repeat references to one Vehicle within a pass are written as the earlier id only, so
        // both ends see a single shared object.
        int identity$$0 = identityMap$$0.getKey(vehicle$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(vehicle$$1));
            parcel$$1.writeInt(vehicle$$1.year);
            parcel$$1.writeString(vehicle$$1.model);
            parcel$$1.writeLong(vehicle$$1.vehicleId);
            parcel$$1.writeString(vehicle$$1.make);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dradaza.core.data.charging.Vehicle read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.charging.Vehicle) identityMap$$1.get(identity$$1);
        }
        com.dradaza.core.data.charging.Vehicle vehicle$$3;
        // A reserved slot holds the new Vehicle while its fields are read. Finding that slot still
        // reserved during a lookup is what triggers the loop exception.
        int reservedId$$0 = identityMap$$1.reserve();
        vehicle$$3 = new com.dradaza.core.data.charging.Vehicle();
        identityMap$$1.put(reservedId$$0, vehicle$$3);
        vehicle$$3.year = parcel$$2.readInt();
        // model and make use writeString and readString, so a null string written by write comes
        // back as null.
        vehicle$$3.model = parcel$$2.readString();
        vehicle$$3.vehicleId = parcel$$2.readLong();
        vehicle$$3.make = parcel$$2.readString();
        identityMap$$1.put(identity$$1, vehicle$$3);
        return vehicle$$3;
    }

    public static final Creator<Vehicle$$Parcelable> CREATOR = new Creator<Vehicle$$Parcelable>() {

        @Override
        public Vehicle$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new Vehicle$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public Vehicle$$Parcelable[] newArray(int size) {
            return new Vehicle$$Parcelable[size];
        }
    };

    @Override
    public com.dradaza.core.data.charging.Vehicle getParcel() {
        return vehicle$$0;
    }
}
