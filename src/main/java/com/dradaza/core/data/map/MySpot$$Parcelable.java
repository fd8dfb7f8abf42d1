/*
 * Moves a MySpot through an Android Parcel as an identity key and two doubles, lon then lat. write
 * adds the object to an IdentityCollection and writes the returned key. read uses that key to give
 * back an already-built instance when the same spot appears again. The collection is new for each
 * writeToParcel and each CREATOR call.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MySpot$$Parcelable
    implements Parcelable, ParcelWrapper<MySpot>
{

    public MySpot$$Parcelable(MySpot mySpot)
    {
        mySpot$$0 = mySpot;
    }

    public static MySpot read(Parcel parcel, IdentityCollection identityCollection)
    {
        // A known key skips reading the coordinates and returns the stored instance. A reserved
        // key throws instead.
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MySpot)identityCollection.get(id);
        } else
        {
            int reserved = identityCollection.reserve();
            MySpot mySpot = new MySpot();
            identityCollection.put(reserved, mySpot);
            // Both values are doubles, so reading lat and lon in a different order than write
            // would swap them without any error.
            mySpot.lon = parcel.readDouble();
            mySpot.lat = parcel.readDouble();
            identityCollection.put(id, mySpot);
            return mySpot;
        }
    }

    public static void write(MySpot mySpot, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A spot already in the collection is written as its key only, with no coordinates.
        int key = identityCollection.getKey(mySpot);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityCollection.put(mySpot));
            // lon goes first, then lat, the order read uses.
            parcel.writeDouble(mySpot.lon);
            parcel.writeDouble(mySpot.lat);
            return;
        }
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
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(mySpot$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<MySpot$$Parcelable> CREATOR = new Parcelable.Creator<MySpot$$Parcelable>() {

    @Override
    public MySpot$$Parcelable createFromParcel(Parcel parcel)
    {
        return new MySpot$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MySpot$$Parcelable[] newArray(int size)
    {
        return new MySpot$$Parcelable[size];
    }

}
;
    private MySpot mySpot$$0;


}
