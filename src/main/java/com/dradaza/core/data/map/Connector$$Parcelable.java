/*
 * Writes a Connector to a Parcel as an identity int followed by three of its string fields, its
 * plug type name and displayPlugType, then reads them back in the same order. writeToParcel and
 * the CREATOR each open a fresh IdentityCollection. The static write and read take a caller's map,
 * so a Connector reached twice in a larger graph is stored once and then referred to by key.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Connector$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.Connector>
{

    public Connector$$Parcelable(com.dradaza.core.data.map.Connector connector$$2)
    {
        connector$$0 = connector$$2;
    }

    @Override
    public com.dradaza.core.data.map.Connector getParcel() {
        return connector$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags)
    {
        write(connector$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.Connector connector$$1, Parcel parcel$$3,
                             int flags$$1, IdentityCollection identityMap$$1)
    {
        // -1 means this Connector has not yet been written through this map; otherwise only the
        // key is written.
        int identity$$1 = identityMap$$1.getKey(connector$$1);
        if (identity$$1 != -1)
        {
            parcel$$3.writeInt(identity$$1);
        }
        else {
            parcel$$3.writeInt(identityMap$$1.put(connector$$1));
            parcel$$3.writeString(connector$$1.adaptorGroupId);
            parcel$$3.writeString(connector$$1.plugSequenceNum);
            parcel$$3.writeString(connector$$1.statusV2);
            // A null plug type becomes a null string; otherwise the constant's name is written,
            // for example J1772 writes "J1772".
            parcel$$3.writeString(connector$$1.plugType == null ? null : connector$$1.plugType.name());
            parcel$$3.writeString(connector$$1.displayPlugType);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<Connector$$Parcelable> CREATOR = new Parcelable.Creator<Connector$$Parcelable>()
    {

        public Connector$$Parcelable createFromParcel(Parcel parcel$$1)
        {
            return new Connector$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        public Connector$$Parcelable[] newArray(int size)
        {
            return new Connector$$Parcelable[size];
        }
    };

    public static com.dradaza.core.data.map.Connector read(Parcel parcel$$4, IdentityCollection identityMap$$0)
    {
        int identity$$0 = parcel$$4.readInt();
        if (identityMap$$0.containsKey(identity$$0))
        {
            // A reserved key marks a Connector still being filled, so a reference to it cannot be
            // resolved and reading stops.
            if (identityMap$$0.isReserved(identity$$0))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.dradaza.core.data.map.Connector) identityMap$$0.get(identity$$0);
        }
        // The Connector is registered under a reserved key before its fields are read, so nested
        // references in the same map can find it.
        com.dradaza.core.data.map.Connector connector$$0 = new com.dradaza.core.data.map.Connector();
            int key$$1 = identityMap$$0.reserve();
            identityMap$$0.put(key$$1, connector$$0);
            connector$$0.adaptorGroupId = parcel$$4.readString();
            connector$$0.plugSequenceNum = parcel$$4.readString();
            connector$$0.statusV2 = parcel$$4.readString();
            String plugType = parcel$$4.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not a PlugType
            // constant.
            connector$$0.plugType = plugType == null ? null : (com.dradaza.core.data.map.Connector.PlugType)Enum.valueOf(com.dradaza.core.data.map.Connector.PlugType.class, plugType);
            connector$$0.displayPlugType = parcel$$4.readString();
        // Maps the written identity to the finished Connector for later back references.
        identityMap$$0.put(identity$$0, connector$$0);
        return connector$$0;
    }

    private com.dradaza.core.data.map.Connector connector$$0;
}
