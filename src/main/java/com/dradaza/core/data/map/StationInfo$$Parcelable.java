/*
 * Flattens a StationInfo into an Android Parcel and rebuilds it, wrapping the instance so it can
 * go wherever a Parcelable is expected. write emits an identity key followed by deviceId, lat, lon
 * and name, and read consumes them in that same order, so the two methods must change together. An
 * IdentityCollection shared across one write or read pass lets an instance seen twice be stored
 * once as a bare key and restored as the same object.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StationInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.dradaza.core.data.map.StationInfo>
{

    private com.dradaza.core.data.map.StationInfo stationInfo$$0;

    /**
     * Each parcel is decoded with a fresh IdentityCollection, so shared identity holds only within
     * a single parcel.
     */
    public static final Parcelable.Creator<StationInfo$$Parcelable> CREATOR = new Creator<StationInfo$$Parcelable>() {


        public StationInfo$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StationInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StationInfo$$Parcelable[] newArray(int size)
        {
            return new StationInfo$$Parcelable[size];
        }

    }
    ;

    public StationInfo$$Parcelable(com.dradaza.core.data.map.StationInfo stationInfo)
    {
        this.stationInfo$$0 = stationInfo;
    }

    public com.dradaza.core.data.map.StationInfo getParcel()
    {
        return stationInfo$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(stationInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.dradaza.core.data.map.StationInfo stationInfo, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an instance not yet written in this pass; otherwise only its earlier
        // key is written, and read resolves that key back to the same object.
        int key = identityMap .getKey(stationInfo);
        if (key != -1) {
            parcel .writeInt(key);
        } else {
            parcel .writeInt(identityMap .put(stationInfo));
            parcel .writeString(stationInfo .deviceId);
            parcel .writeDouble(stationInfo .lat);
            parcel .writeDouble(stationInfo .lon);
            parcel .writeString(stationInfo .name);
        }
    }

    public static com.dradaza.core.data.map.StationInfo read(Parcel parcel, IdentityCollection identityMap)
    {
        int id = parcel .readInt();
        if (identityMap .containsKey(id)) {
            // A reserved id marks an instance that is still being built, so a reference to it
            // cannot be resolved here.
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.dradaza.core.data.map.StationInfo) identityMap .get(id));
            }
        } else {
            // All four fields are read before construction because the four-argument constructor
            // needs them, and the reserved slot marks the instance as in progress meanwhile.
            int reservedId = identityMap .reserve();
            String deviceId;
            double lat;
            double lon;
            String name;
            deviceId = parcel .readString();
            lat = parcel .readDouble();
            lon = parcel .readDouble();
            name = parcel .readString();

            com.dradaza.core.data.map.StationInfo stationInfo = new com.dradaza.core.data.map.StationInfo(deviceId, lat, lon, name);

            identityMap .put(reservedId, stationInfo);
            // Registering under the written id lets later keys in the same parcel return this very
            // instance.
            identityMap .put(id, stationInfo);
            return stationInfo;
        }
    }

    public int describeContents()
    {
        return 0;
    }

}
