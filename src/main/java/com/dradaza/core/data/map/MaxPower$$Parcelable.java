/*
 * Carries a MaxPower through an Android Parcel as an identity key followed by its unit and max
 * strings. write registers the object in an IdentityCollection and writes the key that put
 * returns. read looks that key up so a repeated object comes back as one shared instance. Fields
 * follow the key only the first time an object is written. Every top-level write and CREATOR read
 * starts a new collection.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MaxPower$$Parcelable
    implements Parcelable, ParcelWrapper<MaxPower>
{

    public MaxPower$$Parcelable(MaxPower maxPower)
    {
        maxPower$$0 = maxPower;
    }

    public static MaxPower read(Parcel parcel, IdentityCollection identityCollection)
    {
        // An unseen key builds a new MaxPower from the next two strings. A seen key returns the
        // stored instance, or throws if it is still reserved.
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MaxPower)identityCollection.get(id);
        } else
        {
            int reserved = identityCollection.reserve();
            MaxPower maxPower = new MaxPower();
            identityCollection.put(reserved, maxPower);
            // unit comes before max, matching write. Parcel strings keep null, so a null field
            // reads back as null.
            maxPower.unit = parcel.readString();
            maxPower.max = parcel.readString();
            identityCollection.put(id, maxPower);
            return maxPower;
        }
    }

    public static void write(MaxPower maxPower, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // getKey returns -1 for a new object. Anything else means the object was already written,
        // so only its key is repeated.
        int key = identityCollection.getKey(maxPower);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityCollection.put(maxPower));
            // This string order is the layout read depends on.
            parcel.writeString(maxPower.unit);
            parcel.writeString(maxPower.max);
            return;
        }
    }

    @Override
    public MaxPower getParcel()
    {
        return maxPower$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(maxPower$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Android rebuilds the wrapper through this creator, which reads with an empty
     * IdentityCollection.
     */
    public static final Parcelable.Creator<MaxPower$$Parcelable> CREATOR = new Parcelable.Creator<MaxPower$$Parcelable>() {

    @Override
    public MaxPower$$Parcelable createFromParcel(Parcel parcel)
    {
        return new MaxPower$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MaxPower$$Parcelable[] newArray(int size)
    {
        return new MaxPower$$Parcelable[size];
    }

}
;
    private MaxPower maxPower$$0;


}
