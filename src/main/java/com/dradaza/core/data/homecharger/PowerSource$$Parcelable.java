/*
 * Wraps a PowerSource so it can travel in an Android Parcel, writing and reading its amps, enabled
 * flag and type in one fixed order. The static write and read methods take a shared
 * IdentityCollection, so an object already seen in the same pass goes out as just its identity key
 * and comes back as the same instance. writeToParcel and CREATOR each start with an empty
 * collection, and any change to the field order in write must be made in read too.
 */
package com.dradaza.core.data.homecharger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PowerSource$$Parcelable implements Parcelable, ParcelWrapper<PowerSource> {

    private PowerSource powerSource$$0;

    public PowerSource$$Parcelable(PowerSource powerSource) {
        powerSource$$0 = powerSource;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(powerSource$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PowerSource powerSource, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 when this object has not been written yet in this pass; otherwise only
        // the earlier key is written and the fields are skipped.
        int identity = identityCollection.getKey(powerSource);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The newly assigned key goes first, and read takes it as the identity for this object.
        parcel.writeInt(identityCollection.put(powerSource));
        parcel.writeInt(powerSource.amps);
        parcel.writeInt(powerSource.isEnabled ? 1 : 0);
        PowerSource.Type type = powerSource.type;
        // The enum goes out by constant name, or null for no type; read maps it back with
        // Enum.valueOf, which throws if the name matches no constant.
        parcel.writeString(type == null ? null : type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PowerSource getParcel() {
        return powerSource$$0;
    }

    public static final Parcelable.Creator<PowerSource$$Parcelable> CREATOR = new Parcelable.Creator<PowerSource$$Parcelable>() {
        @Override
        public PowerSource$$Parcelable createFromParcel(Parcel parcel) {
            return new PowerSource$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PowerSource$$Parcelable[] newArray(int size) {
            return new PowerSource$$Parcelable[size];
        }
    };

    public static PowerSource read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A reserved key means this object is still being built higher up the same read, so
        // handing it back would give out an unfinished object.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PowerSource) identityCollection.get(identity);
        }
        // Reserving a slot before reading fields marks the object as in progress for the loop
        // check above.
        int reservation = identityCollection.reserve();
        PowerSource powerSource = new PowerSource();
        identityCollection.put(reservation, powerSource);
        powerSource.amps = parcel.readInt();
        powerSource.isEnabled = parcel.readInt() == 1;
        String typeName = parcel.readString();
        powerSource.type = typeName == null ? null : (PowerSource.Type) Enum.valueOf(PowerSource.Type.class, typeName);
        // Registering under the key from the parcel lets later references to that key resolve to
        // this instance.
        identityCollection.put(identity, powerSource);
        return powerSource;
    }
}
