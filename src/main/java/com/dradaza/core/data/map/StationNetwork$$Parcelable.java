/*
 * Parcels a StationNetwork and restores it: write emits an identity key, then inNetwork as an int,
 * then displayName, name and logoUrl, and read consumes the same sequence. StationNetwork has a
 * no-argument constructor, so read creates the instance first and fills its public fields
 * afterward. An IdentityCollection passed through one pass records each instance, so a repeat
 * occurrence is written as a bare key.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationNetwork$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.StationNetwork>
{

    private com.dradaza.core.data.map.StationNetwork stationNetwork$$0;

    /**
     * A fresh IdentityCollection is used for each parcel, so keys never carry over between
     * parcels.
     */
    public static final Parcelable.Creator<StationNetwork$$Parcelable> CREATOR = new Creator<StationNetwork$$Parcelable>() {


        public StationNetwork$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StationNetwork$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StationNetwork$$Parcelable[] newArray(int size)
        {
            return new StationNetwork$$Parcelable[size];
        }

    }
    ;

    public StationNetwork$$Parcelable(com.dradaza.core.data.map.StationNetwork stationNetwork)
    {
        this.stationNetwork$$0 = stationNetwork;
    }

    public com.dradaza.core.data.map.StationNetwork getParcel()
    {
        return stationNetwork$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(stationNetwork$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.StationNetwork stationNetwork, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means this instance has not been written in this pass yet; a known instance is
        // written only as its key.
        int key = identityMap .getKey(stationNetwork);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(stationNetwork));
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel .writeInt(stationNetwork .inNetwork ? 1 : 0);
            parcel .writeString(stationNetwork .displayName);
            parcel .writeString(stationNetwork .name);
            parcel .writeString(stationNetwork .logoUrl);
        }
    }

    public static com.dradaza.core.data.map.StationNetwork read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel .readInt();
        if (identityMap .containsKey(id)) {
            // A reserved id belongs to an instance that is still being built, so it cannot be
            // returned here.
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.dradaza.core.data.map.StationNetwork) identityMap .get(id));
            }
        } else {
            int reservedId = identityMap .reserve();
            com.dradaza.core.data.map.StationNetwork stationNetwork = new com.dradaza.core.data.map.StationNetwork();

            // The new instance takes the reserved slot before any field is read, unlike
            // StationInfo, which must read its fields before it can be constructed.
            identityMap .put(reservedId, stationNetwork);
            stationNetwork .inNetwork = (parcel .readInt()==1);
            stationNetwork .displayName = parcel .readString();
            stationNetwork .name = parcel .readString();
            stationNetwork .logoUrl = parcel .readString();
            // Registering under the written id lets later keys in the same parcel return this
            // instance.
            identityMap .put(id, stationNetwork);
            return stationNetwork;
        }
    }

    public int describeContents()
    {
        return 0;
    }

}
