/*
 * Writes a DistanceRange to a Parcel as an identity int, then min and max, and rebuilds it in the
 * same order. Either bound may be null, so each one is preceded by a marker int. The static write
 * and read share a caller's IdentityCollection, so a range met twice in one graph is written once
 * and then referred to by key.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DistanceRange$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.DistanceRange>
{

    public DistanceRange$$Parcelable(com.dradaza.core.data.map.DistanceRange distanceRange$$2)
    {
        distanceRange$$0 = distanceRange$$2;
    }

    @Override
    public com.dradaza.core.data.map.DistanceRange getParcel() {
        return distanceRange$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(distanceRange$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.DistanceRange distanceRange$$1, Parcel parcel$$3,
                             int flags$$1, IdentityCollection identityMap$$1)
    {
        // -1 means this range has not yet been written through this map; otherwise only its key is
        // written.
        int identity$$1 = identityMap$$1.getKey(distanceRange$$1);
        if (identity$$1 != -1)
        {
            parcel$$3.writeInt(identity$$1);
        }
        else {
            parcel$$3.writeInt(identityMap$$1.put(distanceRange$$1));
            // A null bound writes -1 alone, and a set bound writes 1 then the float. For min = 0.5
            // and max null, the values written are 1, 0.5, -1.
            if (distanceRange$$1.min == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeFloat(distanceRange$$1.min.floatValue());
            }
            if (distanceRange$$1.max == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeFloat(distanceRange$$1.max.floatValue());
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<DistanceRange$$Parcelable> CREATOR = new Parcelable.Creator<DistanceRange$$Parcelable>()
    {

        public DistanceRange$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new DistanceRange$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public DistanceRange$$Parcelable[] newArray(int size)
        {
            return new DistanceRange$$Parcelable[size];
        }
    };

    public static com.dradaza.core.data.map.DistanceRange read(Parcel parcel$$4, IdentityCollection identityMap$$0)
    {
        int identity$$0 = parcel$$4.readInt();
        // A key already in the map returns the stored range, unless the key is only reserved,
        // which means the range is still being built.
        if (identityMap$$0.containsKey(identity$$0))
        {
            if (identityMap$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.DistanceRange) identityMap$$0.get(identity$$0);
        }
        com.dradaza.core.data.map.DistanceRange distanceRange$$0 = new com.dradaza.core.data.map.DistanceRange();
            int key$$1 = identityMap$$0.reserve();
            identityMap$$0.put(key$$1, distanceRange$$0);
            // A negative marker yields null without reading a float; otherwise the float is read
            // and boxed.
            distanceRange$$0.min = parcel$$4.readInt() < 0 ? null : parcel$$4.readFloat();
            distanceRange$$0.max = parcel$$4.readInt() < 0 ? null : parcel$$4.readFloat();
        // Maps the written identity to the finished range for later back references.
        identityMap$$0.put(identity$$0, distanceRange$$0);
        return distanceRange$$0;
    }

    private com.dradaza.core.data.map.DistanceRange distanceRange$$0;
}
