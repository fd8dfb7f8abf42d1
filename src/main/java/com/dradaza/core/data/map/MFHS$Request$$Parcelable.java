/*
 * Lets an MFHS.Request travel inside an Android Parcel. Request has no fields, so only an identity
 * key is written. write records the object in an IdentityCollection and writes its key. read turns
 * that key back into an instance, and a key it has already seen gives back the same object.
 * writeToParcel and CREATOR each start with a fresh collection, so sharing by key holds only
 * within one parcel operation.
 */
package com.dradaza.core.data.map;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MFHS$Request$$Parcelable
    implements Parcelable, ParcelWrapper<MFHS.Request>
{

    public MFHS$Request$$Parcelable(MFHS.Request request)
    {
        request$$0 = request;
    }

    /**
     * The key is read first. A known key returns the instance already built for it. A known key
     * that is still reserved throws, because that object is not finished yet.
     */
    public static MFHS.Request read(Parcel parcel, IdentityCollection identityCollection)
    {
        int id = parcel.readInt();
        if(identityCollection.containsKey(id))
        {
            if(identityCollection.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MFHS.Request)identityCollection.get(id);
        } else
        {
            // The new object is held under a reserved slot and then registered under the read key.
            // Request has no fields, so nothing is read between the two puts.
            int reserved = identityCollection.reserve();
            MFHS.Request request = new MFHS.Request();
            identityCollection.put(reserved, request);
            identityCollection.put(id, request);
            return request;
        }
    }

    public static void write(MFHS.Request request, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // getKey gives -1 for an object not yet written. A repeat write sends only its earlier
        // key.
        int key = identityCollection.getKey(request);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            parcel.writeInt(identityCollection.put(request));
            return;
        }
    }

    @Override
    public MFHS.Request getParcel()
    {
        return request$$0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(request$$0, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<MFHS$Request$$Parcelable> CREATOR = new Parcelable.Creator<MFHS$Request$$Parcelable>() {

    @Override
    public MFHS$Request$$Parcelable createFromParcel(Parcel parcel)
    {
        return new MFHS$Request$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MFHS$Request$$Parcelable[] newArray(int size)
    {
        return new MFHS$Request$$Parcelable[size];
    }

}
;
    /**
     * Wrapped instance, set only by the constructor.
     */
    private MFHS.Request request$$0;


}
