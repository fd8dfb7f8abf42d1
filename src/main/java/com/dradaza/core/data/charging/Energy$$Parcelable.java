/*
 * Moves an Energy through an Android Parcel by wrapping one instance. writeToParcel and CREATOR
 * each open a fresh IdentityCollection and hand off to the static write and read, which other
 * wrappers reuse with a shared collection. Each record starts with an identity int. On first
 * sighting it is followed by publicUsage and then home, and read consumes them in that same order.
 */
package com.dradaza.core.data.charging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class Energy$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.Energy> {

    private com.dradaza.core.data.charging.Energy energy$$0;

    public Energy$$Parcelable(com.dradaza.core.data.charging.Energy energy$$2) {
        energy$$0 = energy$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(energy$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.charging.Energy energy$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A result of -1 means this instance is new to the current pass. Any other value is its
        // earlier id, which is written alone as a back-reference instead of repeating the fields.
        int identity$$0 = identityMap$$0.getKey(energy$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(energy$$1));
            parcel$$1.writeInt(energy$$1.publicUsage);
            parcel$$1.writeInt(energy$$1.home);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dradaza.core.data.charging.Energy read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.charging.Energy) identityMap$$1.get(identity$$1);
        }
        com.dradaza.core.data.charging.Energy energy$$3;
        // The instance is held under a reserved id while its fields are read, then stored under
        // the id from the parcel, so later back-references resolve to this same object.
        int reservedId$$0 = identityMap$$1.reserve();
        energy$$3 = new com.dradaza.core.data.charging.Energy();
        identityMap$$1.put(reservedId$$0, energy$$3);
        energy$$3.publicUsage = parcel$$2.readInt();
        energy$$3.home = parcel$$2.readInt();
        identityMap$$1.put(identity$$1, energy$$3);
        return energy$$3;
    }

    public static final Creator<Energy$$Parcelable> CREATOR = new Creator<Energy$$Parcelable>() {

        @Override
        public Energy$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new Energy$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public Energy$$Parcelable[] newArray(int size) {
            return new Energy$$Parcelable[size];
        }
    };

    @Override
    public com.dradaza.core.data.charging.Energy getParcel() {
        return energy$$0;
    }
}
