/*
 * Parcels a PopularTime as its identity key, then hour as an int and occupancy as a float, and
 * restores it in that order. Like the fee wrappers, it passes an IdentityCollection so an instance
 * met again in the same pass is written as just its key. Both sides must read and write hour
 * before occupancy.
 */
package com.dradaza.core.data.map;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PopularTime$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.PopularTime>
{

    /**
     * The wrapped PopularTime; writeToParcel serializes it and getParcel returns it.
     */
    private com.dradaza.core.data.map.PopularTime popularTime$$0;

    public PopularTime$$Parcelable(com.dradaza.core.data.map.PopularTime popularTime$$2) {
        popularTime$$0 = popularTime$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // The identity map is new for each call, so reuse is detected only within this single
        // write.
        write(popularTime$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.PopularTime popularTime$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 marks an object new to this pass. A known one is reduced to its key.
        int identity$$0 = identityMap$$0 . getKey(popularTime$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0 . put(popularTime$$1));
            parcel$$1.writeInt(popularTime$$1.hour);
            // occupancy is already a float, so the cast does not change the value written.
            parcel$$1.writeFloat(
                    (float) popularTime$$1.occupancy);
        }
    }

    @Override
    public com.dradaza.core.data.map.PopularTime getParcel() {
        return popularTime$$0;
    }

    public static final Parcelable.Creator<PopularTime$$Parcelable> CREATOR = new Parcelable.Creator<PopularTime$$Parcelable>() {
        @Override
        public PopularTime$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new PopularTime$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PopularTime$$Parcelable[] newArray(int size) {
            return new PopularTime$$Parcelable[size];
        }
    }
    ;

    /**
     * Returns the instance already built for the leading key, or reads hour then occupancy into a
     * new one.
     */
    public static com.dradaza.core.data.map.PopularTime read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 . readInt();
        if (identityMap$$1 . containsKey(identity$$1)) {
            // A reserved key means that object's construction never completed, so reading stops
            // with an exception.
            if (identityMap$$1 . isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.dradaza.core.data.map.PopularTime) identityMap$$1 . get(identity$$1);
            }
        } else {
            // The object takes its reserved slot before its two primitives are read.
            int identity$$2 = identityMap$$1 . reserve();
            com.dradaza.core.data.map.PopularTime popularTime$$3 = new com.dradaza.core.data.map.PopularTime();
            identityMap$$1 . put(identity$$2, popularTime$$3);
            popularTime$$3.hour = parcel$$3 . readInt();
            popularTime$$3.occupancy = parcel$$3 . readFloat();
            // Indexing under the parcel's key lets a repeated reference return this same instance.
            identityMap$$1 . put(identity$$1, popularTime$$3);
            return popularTime$$3;
        }
    }

}
