/*
 * Writes a MySpot and its list of Station summaries into an Android Parcel and rebuilds them,
 * using Parceler's identity scheme. The static write and read methods pass one IdentityCollection
 * down to MySpot$Station$$Parcelable, so a Station object that appears more than once in a stream
 * is stored once and then referred to by key. Field order is distance, name, description, lon, id,
 * lat, then summaries, and read depends on exactly this order.
 */
package com.dradaza.network.data.myspots;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unused")
public class MySpot$$Parcelable implements Parcelable, ParcelWrapper<MySpot>
{
    private MySpot mySpot$$0;
    public static final Parcelable.Creator<MySpot$$Parcelable> CREATOR = new Creator<MySpot$$Parcelable>() {
        @Override
        public MySpot$$Parcelable createFromParcel(Parcel parcel)
        {
            return new MySpot$$Parcelable(MySpot$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MySpot$$Parcelable[] newArray(final int size)
        {
            return new MySpot$$Parcelable[size];
        }
    };

    public MySpot$$Parcelable(final MySpot mySpot$$2)
    {
        mySpot$$0 = mySpot$$2;
    }

    @Override
    public MySpot getParcel()
    {
        return mySpot$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        write(mySpot$$0, parcel, i, new IdentityCollection());
    }

    /**
     * A repeat instance is written as its key alone. A new one gets a fresh key and then all of
     * its fields.
     */
    public static void write(final MySpot mySpot$$1, final Parcel parcel$$2, final int i, final IdentityCollection identityCollection)
    {
        int identity = identityCollection.getKey(mySpot$$1);
        if (identity != -1)
        {
            parcel$$2.writeInt(identity);
        }
        else
        {
            parcel$$2.writeInt(identityCollection.put(mySpot$$1));
            // distance is a nullable Integer: -1 marks null, and otherwise a 1 flag precedes the
            // value.
            if (mySpot$$1.distance == null)
            {
                parcel$$2.writeInt(-1);
            }
            else
            {
                parcel$$2.writeInt(1);
                parcel$$2.writeInt(mySpot$$1.distance);
            }
            parcel$$2.writeString(mySpot$$1.name);
            parcel$$2.writeString(mySpot$$1.description);
            parcel$$2.writeDouble(mySpot$$1.lon);
            parcel$$2.writeLong(mySpot$$1.id);
            parcel$$2.writeDouble(mySpot$$1.lat);
            // The list is written as its size followed by each element. -1 stands for a null list,
            // which keeps null apart from an empty list, written as 0.
            if (mySpot$$1.summaries == null)
            {
                parcel$$2.writeInt(-1);
            }
            else
            {
                parcel$$2.writeInt(mySpot$$1.summaries.size());

                for (MySpot.Station station : mySpot$$1.summaries)
                {
                    // Passing the same identityCollection keeps Station keys unique across the
                    // whole MySpot stream.
                    MySpot$Station$$Parcelable.write(station, parcel$$2, i, identityCollection);
                }
            }
        }
    }

    /**
     * A known key returns the existing instance. A reserved key means the stream loops back into
     * an object still being built.
     */
    public static MySpot read(final Parcel parcel$$3, final IdentityCollection identityCollection)
    {
        int identity = parcel$$3.readInt();
        if (identityCollection.containsKey(identity))
        {
            if (identityCollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (MySpot) identityCollection.get(identity);
        }
        else
        {
            // The empty MySpot is registered under a reserved slot before any field is read, so a
            // nested reference back to it is detected.
            int reservedIdentity = identityCollection.reserve();
            MySpot mySpot$$2 = new MySpot();
            identityCollection.put(reservedIdentity, mySpot$$2);
            int int$$0 = parcel$$3.readInt();
            mySpot$$2.distance = int$$0 < 0 ? null : parcel$$3.readInt();
            mySpot$$2.name = parcel$$3.readString();
            mySpot$$2.description = parcel$$3.readString();
            mySpot$$2.lon = parcel$$3.readDouble();
            mySpot$$2.id = parcel$$3.readLong();
            mySpot$$2.lat = parcel$$3.readDouble();
            int int$$1 = parcel$$3.readInt();
            // A count of -1 restores null, and a count of 3 gives a list presized to 3 that is
            // then filled by three Station reads.
            List<MySpot.Station> arrayList$$0 = int$$1 < 0 ? null : new ArrayList<MySpot.Station>(int$$1);
            if (arrayList$$0 != null)
            {
                for (int i$$2 = 0; i$$2 < int$$1; ++i$$2)
                {
                    arrayList$$0.add(MySpot$Station$$Parcelable.read(parcel$$3, identityCollection));
                }
            }

            mySpot$$2.summaries = arrayList$$0;
            // Registers the completed object under the key from the stream, so later references to
            // it resolve to this instance.
            identityCollection.put(identity, mySpot$$2);
            return mySpot$$2;
        }
    }
}
