/*
 * Writes one MySpot.Station to an Android Parcel and rebuilds it, using Parceler's identity keys.
 * It is used on its own through CREATOR and writeToParcel, each of which starts a new
 * IdentityCollection. MySpot$$Parcelable also calls the static write and read methods directly
 * with its own shared collection. Values go in the order distance, stationStatus, lon, deviceId,
 * lat, and read must follow the same order.
 */
package com.dradaza.network.data.myspots;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class MySpot$Station$$Parcelable implements Parcelable, ParcelWrapper<MySpot.Station>
{
    private MySpot.Station station$$0;
    public static final Parcelable.Creator<MySpot$Station$$Parcelable> CREATOR = new Creator<MySpot$Station$$Parcelable>() {
        @Override
        public MySpot$Station$$Parcelable createFromParcel(Parcel parcel)
        {
            return new MySpot$Station$$Parcelable(MySpot$Station$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MySpot$Station$$Parcelable[] newArray(final int size)
        {
            return new MySpot$Station$$Parcelable[size];
        }
    };

    public MySpot$Station$$Parcelable(final MySpot.Station station$$2)
    {
        station$$0 = station$$2;
    }

    @Override
    public MySpot.Station getParcel()
    {
        return station$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        write(station$$0, parcel, i, new IdentityCollection());
    }

    /**
     * An instance already in the collection is written as its key alone. Otherwise a fresh key
     * precedes the five fields.
     */
    public static void write(final MySpot.Station station$$1, final Parcel parcel$$2, final int i, final IdentityCollection identityCollection)
    {
        int identity = identityCollection.getKey(station$$1);
        if (identity != -1)
        {
            parcel$$2.writeInt(identity);
        }
        else
        {
            parcel$$2.writeInt(identityCollection.put(station$$1));
            // distance is a primitive int, so unlike MySpot's nullable distance it is written with
            // no null flag.
            parcel$$2.writeInt(station$$1.distance);
            parcel$$2.writeString(station$$1.stationStatus);
            parcel$$2.writeDouble(station$$1.lon);
            parcel$$2.writeLong(station$$1.deviceId);
            parcel$$2.writeDouble(station$$1.lat);
        }
    }

    /**
     * Reads the key first and returns the existing Station for a known key.
     */
    public static MySpot.Station read(final Parcel parcel$$3, final IdentityCollection identityCollection)
    {
        int identity = parcel$$3.readInt();
        if (identityCollection.containsKey(identity))
        {
            if (identityCollection.isReserved(identity))
            {
                // A reserved key is a Station whose fields are still being read, so the stream
                // refers back into an incomplete object.
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (MySpot.Station) identityCollection.get(identity);
        }
        else
        {
            // Reserving a slot and registering the blank Station before reading lets a loop be
            // detected instead of recursing.
            int reservedIdentity = identityCollection.reserve();
            MySpot.Station station$$2 = new MySpot.Station();
            identityCollection.put(reservedIdentity, station$$2);
            station$$2.distance = parcel$$3.readInt();
            station$$2.stationStatus = parcel$$3.readString();
            station$$2.lon = parcel$$3.readDouble();
            station$$2.deviceId = parcel$$3.readLong();
            station$$2.lat = parcel$$3.readDouble();
            // Maps the key from the stream to this Station, so a repeated key elsewhere in the
            // same stream yields the same instance.
            identityCollection.put(identity, station$$2);
            return station$$2;
        }
    }
}
