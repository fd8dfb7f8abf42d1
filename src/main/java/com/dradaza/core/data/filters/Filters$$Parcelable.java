/*
 * Moves a Filters instance through an Android Parcel under Parceler's ParcelWrapper contract.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and hand off to the
 * static write and read, which other wrappers can call with a shared collection. Each instance is
 * stored as an identity number followed by its fields. If that same instance was already written,
 * only the number is stored, so the reader can restore shared references.
 */
package com.dradaza.core.data.filters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Filters$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.filters.Filters>
{

    private com.dradaza.core.data.filters.Filters filters$$0;

    public com.dradaza.core.data.filters.Filters getParcel() {
        return filters$$0;
    }

    public Filters$$Parcelable(com.dradaza.core.data.filters.Filters filters$$2) {
        filters$$0 = filters$$2;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(filters$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.filters.Filters filters$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identitycollection$$2) {
        // getKey returns -1 for an instance not yet written in this parcel. Otherwise only its
        // existing key goes out and the fields are skipped.
        int identity$$0 = identitycollection$$2.getKey(filters$$1);
        if (identity$$0 != -1) {
            parcel$$3.writeInt(identity$$0);
        } else {
            parcel$$3.writeInt(identitycollection$$2.put(filters$$1));
            // Both lists go through Java serialization, and read must take them back in this same
            // order: powerLevelTypes, then networks.
            parcel$$3.writeSerializable(filters$$1.powerLevelTypes);
            parcel$$3.writeSerializable(filters$$1.networks);
        }
    }

    public static com.dradaza.core.data.filters.Filters read(Parcel parcel$$4, IdentityCollection identitycollection$$3) {
        int identity$$1 = parcel$$4.readInt();
        if (identitycollection$$3.containsKey(identity$$1)) {
            // A key that is still only reserved names an instance whose reading has not finished.
            // Returning it would hand back a half-filled object, so read throws instead.
            if (identitycollection$$3.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.dradaza.core.data.filters.Filters) identitycollection$$3.get(identity$$1));
        } else {
            // The new instance is registered under a reservation before its fields are read, so a
            // nested reference back to it is caught by the reserved check rather than recursing.
            int reservation$$4 = identitycollection$$3.reserve();
            com.dradaza.core.data.filters.Filters filters$$3 = new com.dradaza.core.data.filters.Filters();
            identitycollection$$3.put(reservation$$4, filters$$3);
            filters$$3.powerLevelTypes = ((ArrayList) parcel$$4.readSerializable());
            filters$$3.networks = ((ArrayList) parcel$$4.readSerializable());
            // Mapping the identity read from the parcel to the finished object lets later
            // occurrences of that identity return this same instance.
            identitycollection$$3.put(identity$$1, filters$$3);
            return filters$$3;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the wrapper, and getParcel then yields the Filters.
     */
    public static final android.os.Parcelable.Creator<com.dradaza.core.data.filters.Filters$$Parcelable> CREATOR = new Creator<com.dradaza.core.data.filters.Filters$$Parcelable>() {


        public com.dradaza.core.data.filters.Filters$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.dradaza.core.data.filters.Filters$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.dradaza.core.data.filters.Filters$$Parcelable[] newArray(int size) {
            return new com.dradaza.core.data.filters.Filters$$Parcelable[size];
        }

    };

}
