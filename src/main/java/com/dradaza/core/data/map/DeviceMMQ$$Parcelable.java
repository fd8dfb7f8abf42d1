/*
 * Writes a DeviceMMQ to a Parcel as an identity int followed by unit and then value, and reads
 * them back in that order. The static write and read share a caller's IdentityCollection, so the
 * same instance met twice in one graph is written once and afterwards only as its key.
 * writeToParcel and the CREATOR each start a new map.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceMMQ$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.DeviceMMQ>
{

    public DeviceMMQ$$Parcelable(com.dradaza.core.data.map.DeviceMMQ deviceMMQ$$2)
    {
        deviceMMQ$$0 = deviceMMQ$$2;
    }

    @Override
    public com.dradaza.core.data.map.DeviceMMQ getParcel() {
        return deviceMMQ$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(deviceMMQ$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.DeviceMMQ deviceMMQ$$1, Parcel parcel$$3,
                             int flags$$1, IdentityCollection identityMap$$1)
    {
        // A key other than -1 means this instance was already written, so only its key goes out.
        int identity$$1 = identityMap$$1.getKey(deviceMMQ$$1);
        if (identity$$1 != -1)
        {
            parcel$$3.writeInt(identity$$1);
        }
        else {
            // unit is written before value, the reverse of the field order in DeviceMMQ, and read
            // must keep this same order.
            parcel$$3.writeInt(identityMap$$1.put(deviceMMQ$$1));
            parcel$$3.writeString(deviceMMQ$$1.unit);
            parcel$$3.writeString(deviceMMQ$$1.value);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<DeviceMMQ$$Parcelable> CREATOR = new Parcelable.Creator<DeviceMMQ$$Parcelable>()
    {

        public DeviceMMQ$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new DeviceMMQ$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public DeviceMMQ$$Parcelable[] newArray(int size)
        {
            return new DeviceMMQ$$Parcelable[size];
        }
    };

    public static com.dradaza.core.data.map.DeviceMMQ read(Parcel parcel$$4, IdentityCollection identityMap$$0)
    {
        int identity$$0 = parcel$$4.readInt();
        if (identityMap$$0.containsKey(identity$$0))
        {
            // A reserved key means the instance is still under construction, so reading stops with
            // an exception.
            if (identityMap$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.DeviceMMQ) identityMap$$0.get(identity$$0);
        }
        com.dradaza.core.data.map.DeviceMMQ deviceMMQ$$0 = new com.dradaza.core.data.map.DeviceMMQ();
            // The object is registered before its strings are read, then mapped again under the
            // written identity at the end.
            int key$$1 = identityMap$$0.reserve();
            identityMap$$0.put(key$$1, deviceMMQ$$0);
            deviceMMQ$$0.unit = parcel$$4.readString();
            deviceMMQ$$0.value = parcel$$4.readString();
        identityMap$$0.put(identity$$0, deviceMMQ$$0);
        return deviceMMQ$$0;
    }

    private com.dradaza.core.data.map.DeviceMMQ deviceMMQ$$0;
}
