/*
 * Carries a Miles instance across an Android Parcel for Parceler. The public constructor wraps an
 * instance for writeToParcel, and CREATOR rebuilds one through read; both start a new
 * IdentityCollection. The static write and read also serve enclosing wrappers that pass their own
 * collection. A record is an identity int, followed by publicMiles and home when the instance has
 * not been seen before in the pass.
 */
package com.dradaza.core.data.charging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class Miles$$Parcelable implements Parcelable, ParcelWrapper<com.dradaza.core.data.charging.Miles> {

    private com.dradaza.core.data.charging.Miles miles$$0;

    public Miles$$Parcelable(com.dradaza.core.data.charging.Miles miles$$2) {
        miles$$0 = miles$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(miles$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.charging.Miles miles$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // Any key other than -1 means this exact instance was already written in the pass, so only
        // its id goes out, and read returns the object it built earlier.
        int identity$$0 = identityMap$$0.getKey(miles$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(miles$$1));
            parcel$$1.writeInt(miles$$1.publicMiles);
            parcel$$1.writeInt(miles$$1.home);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.dradaza.core.data.charging.Miles read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An id that is present but still reserved belongs to an object whose fields are still
        // being read, so the reader throws rather than hand back a half-built instance.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.charging.Miles) identityMap$$1.get(identity$$1);
        }
        com.dradaza.core.data.charging.Miles miles$$3;
        int reservedId$$0 = identityMap$$1.reserve();
        miles$$3 = new com.dradaza.core.data.charging.Miles();
        identityMap$$1.put(reservedId$$0, miles$$3);
        miles$$3.publicMiles = parcel$$2.readInt();
        miles$$3.home = parcel$$2.readInt();
        identityMap$$1.put(identity$$1, miles$$3);
        return miles$$3;
    }

    public static final Creator<Miles$$Parcelable> CREATOR = new Creator<Miles$$Parcelable>() {

        @Override
        public Miles$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new Miles$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public Miles$$Parcelable[] newArray(int size) {
            return new Miles$$Parcelable[size];
        }
    };

    @Override
    public com.dradaza.core.data.charging.Miles getParcel() {
        return miles$$0;
    }
}
